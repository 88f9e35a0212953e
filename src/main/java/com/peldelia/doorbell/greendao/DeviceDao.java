/*
 * Maps Device objects to rows of one SQLite table of 59 columns and back, by overriding the hooks
 * of the greenDAO base DAO. The Properties class fixes each field's ordinal, and that number does
 * two jobs: it is the field's column offset in a cursor, and plus one it is the field's parameter
 * index in a statement. createTable, both bindValues overloads and both readEntity methods walk
 * the columns in that same order. On insert the base class calls bindValues, and afterwards
 * updateKeyAfterInsert copies the new row id into the object; on queries it calls readKey and
 * readEntity. Any column change must be made in every one of these places together.
 */
package com.peldelia.doorbell.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.peldelia.doorbell.entity.Device;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DEVICE".
*/
public class DeviceDao extends AbstractDao<Device, Long> {

    /**
     * Unquoted table name. createTable and dropTable spell the same name inline in quotes, so
     * renaming the table means changing all three.
     */
    public static final String TABLENAME = "DEVICE";

    /**
     * Properties of entity Device.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes an ordinal, a Java type, the entity field name, a primary-key flag
         * and the column name. The ordinal must equal the column's position in createTable,
         * because readEntity reads column offset + ordinal and bindValues binds parameter ordinal
         * + 1. Id is the only property flagged as primary key, and it maps to the column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * String properties map to TEXT columns that accept NULL, so every one of them may be null
         * in the entity.
         */
        public final static Property Fdeviceid = new Property(1, String.class, "fdeviceid", false, "FDEVICEID");
        public final static Property Fsort = new Property(2, String.class, "fsort", false, "FSORT");
        public final static Property FsubType = new Property(3, String.class, "fsubType", false, "FSUB_TYPE");
        public final static Property Fcustomerid = new Property(4, String.class, "fcustomerid", false, "FCUSTOMERID");
        public final static Property Fshield = new Property(5, String.class, "fshield", false, "FSHIELD");
        public final static Property Fspec = new Property(6, String.class, "fspec", false, "FSPEC");
        public final static Property Fmodel = new Property(7, String.class, "fmodel", false, "FMODEL");
        public final static Property Fbellname = new Property(8, String.class, "fbellname", false, "FBELLNAME");
        /**
         * Boxed Integer properties mark nullable INTEGER columns. The binders skip a null value,
         * and the readers turn a NULL column back into null rather than 0.
         */
        public final static Property Fvolumeout = new Property(9, Integer.class, "fvolumeout", false, "FVOLUMEOUT");
        public final static Property Fvolumein = new Property(10, Integer.class, "fvolumein", false, "FVOLUMEIN");
        public final static Property Fmusicno = new Property(11, Integer.class, "fmusicno", false, "FMUSICNO");
        public final static Property Fetotal = new Property(12, Integer.class, "fetotal", false, "FETOTAL");
        public final static Property Fvcode1 = new Property(13, String.class, "fvcode1", false, "FVCODE1");
        public final static Property Fvcode2 = new Property(14, String.class, "fvcode2", false, "FVCODE2");
        public final static Property Fversionno = new Property(15, String.class, "fversionno", false, "FVERSIONNO");
        /**
         * Nullable like the other Integer fields above, so code reading this value must handle
         * null as well as a number.
         */
        public final static Property Binding = new Property(16, Integer.class, "binding", false, "BINDING");
        public final static Property Myuserid = new Property(17, String.class, "myuserid", false, "MYUSERID");
        public final static Property Fuser = new Property(18, String.class, "fuser", false, "FUSER");
        public final static Property Ftimezone = new Property(19, Integer.class, "ftimezone", false, "FTIMEZONE");
        public final static Property Fsummertime = new Property(20, Integer.class, "fsummertime", false, "FSUMMERTIME");
        public final static Property Fvideoformat = new Property(21, String.class, "fvideoformat", false, "FVIDEOFORMAT");
        public final static Property Fvmdswitch = new Property(22, String.class, "fvmdswitch", false, "FVMDSWITCH");
        public final static Property Fvmdlevel = new Property(23, String.class, "fvmdlevel", false, "FVMDLEVEL");
        public final static Property Ftamperalarm = new Property(24, String.class, "ftamperalarm", false, "FTAMPERALARM");
        public final static Property Flowbattery = new Property(25, String.class, "flowbattery", false, "FLOWBATTERY");
        public final static Property Fownerid = new Property(26, String.class, "fownerid", false, "FOWNERID");
        public final static Property Fmcuver = new Property(27, String.class, "fmcuver", false, "FMCUVER");
        public final static Property Fstandbymode = new Property(28, String.class, "fstandbymode", false, "FSTANDBYMODE");
        /**
         * Primitive types such as this int mark NOT NULL columns. They are always bound and always
         * read without a null check, so the entity never holds null for them.
         */
        public final static Property Fworkmode = new Property(29, int.class, "fworkmode", false, "FWORKMODE");
        /**
         * Even though it sits between primitive columns, this String column stays nullable;
         * nullability follows the type, not the position.
         */
        public final static Property WatchSwitch = new Property(30, String.class, "watchSwitch", false, "WATCH_SWITCH");
        public final static Property PicInversion = new Property(31, String.class, "picInversion", false, "PIC_INVERSION");
        public final static Property Fdevnodisturb = new Property(32, String.class, "fdevnodisturb", false, "FDEVNODISTURB");
        public final static Property LookHomeTableCount = new Property(33, int.class, "lookHomeTableCount", false, "LOOK_HOME_TABLE_COUNT");
        public final static Property AlarmAllSensitivity = new Property(34, int.class, "alarmAllSensitivity", false, "ALARM_ALL_SENSITIVITY");
        public final static Property LookHomeTimeTable = new Property(35, String.class, "lookHomeTimeTable", false, "LOOK_HOME_TIME_TABLE");
        public final static Property Fvolume = new Property(36, String.class, "fvolume", false, "FVOLUME");
        public final static Property NetState = new Property(37, int.class, "netState", false, "NET_STATE");
        public final static Property PowerState = new Property(38, int.class, "powerState", false, "POWER_STATE");
        public final static Property CameraLookHomeState = new Property(39, int.class, "cameraLookHomeState", false, "CAMERA_LOOK_HOME_STATE");
        public final static Property SmokeFaultState = new Property(40, int.class, "smokeFaultState", false, "SMOKE_FAULT_STATE");
        /**
         * The only long field apart from the key. It is bound and read as a full 64-bit long, so
         * no bit of the mask is lost on the way through the table.
         */
        public final static Property Ffunctionmask = new Property(41, long.class, "ffunctionmask", false, "FFUNCTIONMASK");
        public final static Property CountLatestRecord = new Property(42, int.class, "countLatestRecord", false, "COUNT_LATEST_RECORD");
        public final static Property OldPromptVersion = new Property(43, String.class, "oldPromptVersion", false, "OLD_PROMPT_VERSION");
        public final static Property PowerFull = new Property(44, int.class, "powerFull", false, "POWER_FULL");
        public final static Property WifiSignalLevel = new Property(45, int.class, "wifiSignalLevel", false, "WIFI_SIGNAL_LEVEL");
        public final static Property FloodLightSwitch = new Property(46, int.class, "floodLightSwitch", false, "FLOOD_LIGHT_SWITCH");
        public final static Property AlarmSoundIndex = new Property(47, int.class, "alarmSoundIndex", false, "ALARM_SOUND_INDEX");
        public final static Property AlarmSoundList = new Property(48, String.class, "alarmSoundList", false, "ALARM_SOUND_LIST");
        public final static Property AlarmLightDuration = new Property(49, int.class, "alarmLightDuration", false, "ALARM_LIGHT_DURATION");
        public final static Property FloodLightWorkMode = new Property(50, int.class, "floodLightWorkMode", false, "FLOOD_LIGHT_WORK_MODE");
        public final static Property FloodLightTableCount = new Property(51, int.class, "floodLightTableCount", false, "FLOOD_LIGHT_TABLE_COUNT");
        public final static Property FloodLightTimeTable = new Property(52, String.class, "floodLightTimeTable", false, "FLOOD_LIGHT_TIME_TABLE");
        /**
         * A short field. It is widened to long when bound and read back with getShort, which keeps
         * every value a short can hold, -32768 to 32767.
         */
        public final static Property P2pLibVersion = new Property(53, short.class, "p2pLibVersion", false, "P2P_LIB_VERSION");
        public final static Property Recorden = new Property(54, int.class, "recorden", false, "RECORDEN");
        public final static Property AlarmInterval = new Property(55, int.class, "alarmInterval", false, "ALARM_INTERVAL");
        public final static Property AlarmRecordDuration = new Property(56, int.class, "alarmRecordDuration", false, "ALARM_RECORD_DURATION");
        public final static Property RecordType = new Property(57, int.class, "recordType", false, "RECORD_TYPE");
        /**
         * Last property, at ordinal 58. This gives 59 columns, and the highest parameter index
         * used by bindValues is 59.
         */
        public final static Property Pid = new Property(58, String.class, "pid", false, "PID");
    }


    /**
     * Hands the table configuration to the base class; this class keeps no state of its own.
     */
    public DeviceDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the one-argument form, but also passes the session object on to the base class.
     */
    public DeviceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Example: with ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS "DEVICE"
        // and does nothing when the table is already present; with false, SQLite raises an error
        // in that case. Neither form alters an existing table, so a column added below never
        // reaches a database created earlier unless it is added separately or the table is dropped
        // and recreated.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns follow ordinal order, with _id first. Because _id is INTEGER PRIMARY KEY
        // AUTOINCREMENT, inserting NULL there makes SQLite assign a new row id that is never
        // reused. Columns for primitive fields carry NOT NULL; the TEXT and INTEGER columns for
        // String and boxed fields accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FDEVICEID\" TEXT," + // 1: fdeviceid
                "\"FSORT\" TEXT," + // 2: fsort
                "\"FSUB_TYPE\" TEXT," + // 3: fsubType
                "\"FCUSTOMERID\" TEXT," + // 4: fcustomerid
                "\"FSHIELD\" TEXT," + // 5: fshield
                "\"FSPEC\" TEXT," + // 6: fspec
                "\"FMODEL\" TEXT," + // 7: fmodel
                "\"FBELLNAME\" TEXT," + // 8: fbellname
                "\"FVOLUMEOUT\" INTEGER," + // 9: fvolumeout
                "\"FVOLUMEIN\" INTEGER," + // 10: fvolumein
                "\"FMUSICNO\" INTEGER," + // 11: fmusicno
                "\"FETOTAL\" INTEGER," + // 12: fetotal
                "\"FVCODE1\" TEXT," + // 13: fvcode1
                "\"FVCODE2\" TEXT," + // 14: fvcode2
                "\"FVERSIONNO\" TEXT," + // 15: fversionno
                "\"BINDING\" INTEGER," + // 16: binding
                "\"MYUSERID\" TEXT," + // 17: myuserid
                "\"FUSER\" TEXT," + // 18: fuser
                "\"FTIMEZONE\" INTEGER," + // 19: ftimezone
                "\"FSUMMERTIME\" INTEGER," + // 20: fsummertime
                "\"FVIDEOFORMAT\" TEXT," + // 21: fvideoformat
                "\"FVMDSWITCH\" TEXT," + // 22: fvmdswitch
                "\"FVMDLEVEL\" TEXT," + // 23: fvmdlevel
                "\"FTAMPERALARM\" TEXT," + // 24: ftamperalarm
                "\"FLOWBATTERY\" TEXT," + // 25: flowbattery
                "\"FOWNERID\" TEXT," + // 26: fownerid
                "\"FMCUVER\" TEXT," + // 27: fmcuver
                "\"FSTANDBYMODE\" TEXT," + // 28: fstandbymode
                "\"FWORKMODE\" INTEGER NOT NULL ," + // 29: fworkmode
                "\"WATCH_SWITCH\" TEXT," + // 30: watchSwitch
                "\"PIC_INVERSION\" TEXT," + // 31: picInversion
                "\"FDEVNODISTURB\" TEXT," + // 32: fdevnodisturb
                "\"LOOK_HOME_TABLE_COUNT\" INTEGER NOT NULL ," + // 33: lookHomeTableCount
                "\"ALARM_ALL_SENSITIVITY\" INTEGER NOT NULL ," + // 34: alarmAllSensitivity
                "\"LOOK_HOME_TIME_TABLE\" TEXT," + // 35: lookHomeTimeTable
                "\"FVOLUME\" TEXT," + // 36: fvolume
                "\"NET_STATE\" INTEGER NOT NULL ," + // 37: netState
                "\"POWER_STATE\" INTEGER NOT NULL ," + // 38: powerState
                "\"CAMERA_LOOK_HOME_STATE\" INTEGER NOT NULL ," + // 39: cameraLookHomeState
                "\"SMOKE_FAULT_STATE\" INTEGER NOT NULL ," + // 40: smokeFaultState
                "\"FFUNCTIONMASK\" INTEGER NOT NULL ," + // 41: ffunctionmask
                "\"COUNT_LATEST_RECORD\" INTEGER NOT NULL ," + // 42: countLatestRecord
                "\"OLD_PROMPT_VERSION\" TEXT," + // 43: oldPromptVersion
                "\"POWER_FULL\" INTEGER NOT NULL ," + // 44: powerFull
                "\"WIFI_SIGNAL_LEVEL\" INTEGER NOT NULL ," + // 45: wifiSignalLevel
                "\"FLOOD_LIGHT_SWITCH\" INTEGER NOT NULL ," + // 46: floodLightSwitch
                "\"ALARM_SOUND_INDEX\" INTEGER NOT NULL ," + // 47: alarmSoundIndex
                "\"ALARM_SOUND_LIST\" TEXT," + // 48: alarmSoundList
                "\"ALARM_LIGHT_DURATION\" INTEGER NOT NULL ," + // 49: alarmLightDuration
                "\"FLOOD_LIGHT_WORK_MODE\" INTEGER NOT NULL ," + // 50: floodLightWorkMode
                "\"FLOOD_LIGHT_TABLE_COUNT\" INTEGER NOT NULL ," + // 51: floodLightTableCount
                "\"FLOOD_LIGHT_TIME_TABLE\" TEXT," + // 52: floodLightTimeTable
                "\"P2P_LIB_VERSION\" INTEGER NOT NULL ," + // 53: p2pLibVersion
                "\"RECORDEN\" INTEGER NOT NULL ," + // 54: recorden
                "\"ALARM_INTERVAL\" INTEGER NOT NULL ," + // 55: alarmInterval
                "\"ALARM_RECORD_DURATION\" INTEGER NOT NULL ," + // 56: alarmRecordDuration
                "\"RECORD_TYPE\" INTEGER NOT NULL ," + // 57: recordType
                "\"PID\" TEXT);"); // 58: pid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL throw; with true the
        // statement does nothing in that case. Either way, every stored row is lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE\"";
        // Runs as a single statement; an existing transaction, if any, belongs to the caller.
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Device entity) {
        // Resets every parameter to NULL first, because null fields below are skipped rather than
        // bound. Without this, a reused statement would keep the previous entity's value in those
        // slots.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so the AUTOINCREMENT column chooses the key on
        // insert. An id that is set is written as given, so inserting an id already stored breaks
        // the primary-key constraint.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // String fields follow one pattern: the parameter index is the Property ordinal plus one,
        // because statement parameters start at 1 and ordinals start at 0. For example, fdeviceid
        // has ordinal 1 and binds to index 2.
        String fdeviceid = entity.getFdeviceid();
        if (fdeviceid != null) {
            stmt.bindString(2, fdeviceid);
        }
 
        // Ordinal 2, so index 3; the pattern continues unchanged through index 59.
        String fsort = entity.getFsort();
        if (fsort != null) {
            stmt.bindString(3, fsort);
        }
 
        String fsubType = entity.getFsubType();
        if (fsubType != null) {
            stmt.bindString(4, fsubType);
        }
 
        String fcustomerid = entity.getFcustomerid();
        if (fcustomerid != null) {
            stmt.bindString(5, fcustomerid);
        }
 
        String fshield = entity.getFshield();
        if (fshield != null) {
            stmt.bindString(6, fshield);
        }
 
        String fspec = entity.getFspec();
        if (fspec != null) {
            stmt.bindString(7, fspec);
        }
 
        String fmodel = entity.getFmodel();
        if (fmodel != null) {
            stmt.bindString(8, fmodel);
        }
 
        String fbellname = entity.getFbellname();
        if (fbellname != null) {
            stmt.bindString(9, fbellname);
        }
 
        // Integer values are unboxed and widened to long for bindLong. A null value is skipped, so
        // it stays NULL after clearBindings.
        Integer fvolumeout = entity.getFvolumeout();
        if (fvolumeout != null) {
            stmt.bindLong(10, fvolumeout);
        }
 
        Integer fvolumein = entity.getFvolumein();
        if (fvolumein != null) {
            stmt.bindLong(11, fvolumein);
        }
 
        Integer fmusicno = entity.getFmusicno();
        if (fmusicno != null) {
            stmt.bindLong(12, fmusicno);
        }
 
        Integer fetotal = entity.getFetotal();
        if (fetotal != null) {
            stmt.bindLong(13, fetotal);
        }
 
        String fvcode1 = entity.getFvcode1();
        if (fvcode1 != null) {
            stmt.bindString(14, fvcode1);
        }
 
        String fvcode2 = entity.getFvcode2();
        if (fvcode2 != null) {
            stmt.bindString(15, fvcode2);
        }
 
        String fversionno = entity.getFversionno();
        if (fversionno != null) {
            stmt.bindString(16, fversionno);
        }
 
        // Ordinal 16 gives index 17; a null value leaves the column NULL.
        Integer binding = entity.getBinding();
        if (binding != null) {
            stmt.bindLong(17, binding);
        }
 
        String myuserid = entity.getMyuserid();
        if (myuserid != null) {
            stmt.bindString(18, myuserid);
        }
 
        String fuser = entity.getFuser();
        if (fuser != null) {
            stmt.bindString(19, fuser);
        }
 
        Integer ftimezone = entity.getFtimezone();
        // Unboxed before binding; a null time zone is stored as NULL, not as 0.
        if (ftimezone != null) {
            stmt.bindLong(20, ftimezone);
        }
 
        Integer fsummertime = entity.getFsummertime();
        if (fsummertime != null) {
            stmt.bindLong(21, fsummertime);
        }
 
        String fvideoformat = entity.getFvideoformat();
        if (fvideoformat != null) {
            stmt.bindString(22, fvideoformat);
        }
 
        String fvmdswitch = entity.getFvmdswitch();
        if (fvmdswitch != null) {
            stmt.bindString(23, fvmdswitch);
        }
 
        String fvmdlevel = entity.getFvmdlevel();
        if (fvmdlevel != null) {
            stmt.bindString(24, fvmdlevel);
        }
 
        String ftamperalarm = entity.getFtamperalarm();
        if (ftamperalarm != null) {
            stmt.bindString(25, ftamperalarm);
        }
 
        String flowbattery = entity.getFlowbattery();
        if (flowbattery != null) {
            stmt.bindString(26, flowbattery);
        }
 
        String fownerid = entity.getFownerid();
        if (fownerid != null) {
            stmt.bindString(27, fownerid);
        }
 
        String fmcuver = entity.getFmcuver();
        if (fmcuver != null) {
            stmt.bindString(28, fmcuver);
        }
 
        String fstandbymode = entity.getFstandbymode();
        if (fstandbymode != null) {
            stmt.bindString(29, fstandbymode);
        }
        // A primitive field is bound without a null check, matching its NOT NULL column. Ordinal
        // 29 gives index 30, and readEntity reads it back from offset + 29.
        stmt.bindLong(30, entity.getFworkmode());
 
        String watchSwitch = entity.getWatchSwitch();
        if (watchSwitch != null) {
            stmt.bindString(31, watchSwitch);
        }
 
        String picInversion = entity.getPicInversion();
        if (picInversion != null) {
            stmt.bindString(32, picInversion);
        }
 
        String fdevnodisturb = entity.getFdevnodisturb();
        if (fdevnodisturb != null) {
            stmt.bindString(33, fdevnodisturb);
        }
        // From here on, primitive and String fields alternate; each keeps ordinal-plus-one
        // numbering, so no index is skipped or shared.
        stmt.bindLong(34, entity.getLookHomeTableCount());
        stmt.bindLong(35, entity.getAlarmAllSensitivity());
 
        String lookHomeTimeTable = entity.getLookHomeTimeTable();
        if (lookHomeTimeTable != null) {
            stmt.bindString(36, lookHomeTimeTable);
        }
 
        String fvolume = entity.getFvolume();
        if (fvolume != null) {
            stmt.bindString(37, fvolume);
        }
        // Six primitive values in a row, indexes 38 to 43, each bound unconditionally.
        stmt.bindLong(38, entity.getNetState());
        stmt.bindLong(39, entity.getPowerState());
        stmt.bindLong(40, entity.getCameraLookHomeState());
        stmt.bindLong(41, entity.getSmokeFaultState());
        // The long mask is passed unchanged, so all 64 bits are stored.
        stmt.bindLong(42, entity.getFfunctionmask());
        stmt.bindLong(43, entity.getCountLatestRecord());
 
        String oldPromptVersion = entity.getOldPromptVersion();
        if (oldPromptVersion != null) {
            stmt.bindString(44, oldPromptVersion);
        }
        // More NOT NULL ints, indexes 45 to 48, bound with no check.
        stmt.bindLong(45, entity.getPowerFull());
        stmt.bindLong(46, entity.getWifiSignalLevel());
        stmt.bindLong(47, entity.getFloodLightSwitch());
        stmt.bindLong(48, entity.getAlarmSoundIndex());
 
        String alarmSoundList = entity.getAlarmSoundList();
        if (alarmSoundList != null) {
            stmt.bindString(49, alarmSoundList);
        }
        // Indexes 50 to 52, all primitive and always bound.
        stmt.bindLong(50, entity.getAlarmLightDuration());
        stmt.bindLong(51, entity.getFloodLightWorkMode());
        stmt.bindLong(52, entity.getFloodLightTableCount());
 
        String floodLightTimeTable = entity.getFloodLightTimeTable();
        if (floodLightTimeTable != null) {
            stmt.bindString(53, floodLightTimeTable);
        }
        // The short is widened to long here. Because it came from a short, it always fits back
        // into one when read with getShort.
        stmt.bindLong(54, entity.getP2pLibVersion());
        stmt.bindLong(55, entity.getRecorden());
        // Indexes 55 to 58 for the remaining NOT NULL ints.
        stmt.bindLong(56, entity.getAlarmInterval());
        stmt.bindLong(57, entity.getAlarmRecordDuration());
        stmt.bindLong(58, entity.getRecordType());
 
        // Highest parameter, index 59 for ordinal 58. A new column would continue from index 60 in
        // both bindValues overloads.
        String pid = entity.getPid();
        if (pid != null) {
            stmt.bindString(59, pid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Device entity) {
        // Binds exactly as the DatabaseStatement overload, but on Android's SQLiteStatement type.
        // The two must stay identical in order and indexes, or a row would be stored differently
        // depending on which statement type the base class passes in.
        stmt.clearBindings();
 
        // As in the other overload, a null id leaves the key for SQLite to assign.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String fdeviceid = entity.getFdeviceid();
        if (fdeviceid != null) {
            stmt.bindString(2, fdeviceid);
        }
 
        // String fields again bind to ordinal + 1 and are skipped when null.
        String fsort = entity.getFsort();
        if (fsort != null) {
            stmt.bindString(3, fsort);
        }
 
        String fsubType = entity.getFsubType();
        if (fsubType != null) {
            stmt.bindString(4, fsubType);
        }
 
        String fcustomerid = entity.getFcustomerid();
        if (fcustomerid != null) {
            stmt.bindString(5, fcustomerid);
        }
 
        String fshield = entity.getFshield();
        if (fshield != null) {
            stmt.bindString(6, fshield);
        }
 
        String fspec = entity.getFspec();
        if (fspec != null) {
            stmt.bindString(7, fspec);
        }
 
        String fmodel = entity.getFmodel();
        if (fmodel != null) {
            stmt.bindString(8, fmodel);
        }
 
        String fbellname = entity.getFbellname();
        if (fbellname != null) {
            stmt.bindString(9, fbellname);
        }
 
        // Integer fields are unboxed and widened; null ones stay NULL after clearBindings.
        Integer fvolumeout = entity.getFvolumeout();
        if (fvolumeout != null) {
            stmt.bindLong(10, fvolumeout);
        }
 
        Integer fvolumein = entity.getFvolumein();
        if (fvolumein != null) {
            stmt.bindLong(11, fvolumein);
        }
 
        Integer fmusicno = entity.getFmusicno();
        if (fmusicno != null) {
            stmt.bindLong(12, fmusicno);
        }
 
        Integer fetotal = entity.getFetotal();
        if (fetotal != null) {
            stmt.bindLong(13, fetotal);
        }
 
        String fvcode1 = entity.getFvcode1();
        if (fvcode1 != null) {
            stmt.bindString(14, fvcode1);
        }
 
        String fvcode2 = entity.getFvcode2();
        if (fvcode2 != null) {
            stmt.bindString(15, fvcode2);
        }
 
        String fversionno = entity.getFversionno();
        if (fversionno != null) {
            stmt.bindString(16, fversionno);
        }
 
        // Ordinal 16, index 17, nullable as in the other overload.
        Integer binding = entity.getBinding();
        if (binding != null) {
            stmt.bindLong(17, binding);
        }
 
        String myuserid = entity.getMyuserid();
        if (myuserid != null) {
            stmt.bindString(18, myuserid);
        }
 
        String fuser = entity.getFuser();
        if (fuser != null) {
            stmt.bindString(19, fuser);
        }
 
        Integer ftimezone = entity.getFtimezone();
        if (ftimezone != null) {
            stmt.bindLong(20, ftimezone);
        }
 
        Integer fsummertime = entity.getFsummertime();
        if (fsummertime != null) {
            stmt.bindLong(21, fsummertime);
        }
 
        String fvideoformat = entity.getFvideoformat();
        if (fvideoformat != null) {
            stmt.bindString(22, fvideoformat);
        }
 
        String fvmdswitch = entity.getFvmdswitch();
        if (fvmdswitch != null) {
            stmt.bindString(23, fvmdswitch);
        }
 
        String fvmdlevel = entity.getFvmdlevel();
        if (fvmdlevel != null) {
            stmt.bindString(24, fvmdlevel);
        }
 
        String ftamperalarm = entity.getFtamperalarm();
        if (ftamperalarm != null) {
            stmt.bindString(25, ftamperalarm);
        }
 
        String flowbattery = entity.getFlowbattery();
        if (flowbattery != null) {
            stmt.bindString(26, flowbattery);
        }
 
        String fownerid = entity.getFownerid();
        if (fownerid != null) {
            stmt.bindString(27, fownerid);
        }
 
        String fmcuver = entity.getFmcuver();
        if (fmcuver != null) {
            stmt.bindString(28, fmcuver);
        }
 
        String fstandbymode = entity.getFstandbymode();
        if (fstandbymode != null) {
            stmt.bindString(29, fstandbymode);
        }
        // NOT NULL column bound without a check, as in the other overload.
        stmt.bindLong(30, entity.getFworkmode());
 
        String watchSwitch = entity.getWatchSwitch();
        if (watchSwitch != null) {
            stmt.bindString(31, watchSwitch);
        }
 
        String picInversion = entity.getPicInversion();
        if (picInversion != null) {
            stmt.bindString(32, picInversion);
        }
 
        String fdevnodisturb = entity.getFdevnodisturb();
        if (fdevnodisturb != null) {
            stmt.bindString(33, fdevnodisturb);
        }
        stmt.bindLong(34, entity.getLookHomeTableCount());
        stmt.bindLong(35, entity.getAlarmAllSensitivity());
 
        String lookHomeTimeTable = entity.getLookHomeTimeTable();
        if (lookHomeTimeTable != null) {
            stmt.bindString(36, lookHomeTimeTable);
        }
 
        String fvolume = entity.getFvolume();
        if (fvolume != null) {
            stmt.bindString(37, fvolume);
        }
        // Indexes 38 to 43, primitive and unconditional.
        stmt.bindLong(38, entity.getNetState());
        stmt.bindLong(39, entity.getPowerState());
        stmt.bindLong(40, entity.getCameraLookHomeState());
        stmt.bindLong(41, entity.getSmokeFaultState());
        // The 64-bit mask is stored unchanged.
        stmt.bindLong(42, entity.getFfunctionmask());
        stmt.bindLong(43, entity.getCountLatestRecord());
 
        String oldPromptVersion = entity.getOldPromptVersion();
        if (oldPromptVersion != null) {
            stmt.bindString(44, oldPromptVersion);
        }
        // Indexes 45 to 48, as in the DatabaseStatement version.
        stmt.bindLong(45, entity.getPowerFull());
        stmt.bindLong(46, entity.getWifiSignalLevel());
        stmt.bindLong(47, entity.getFloodLightSwitch());
        stmt.bindLong(48, entity.getAlarmSoundIndex());
 
        String alarmSoundList = entity.getAlarmSoundList();
        if (alarmSoundList != null) {
            stmt.bindString(49, alarmSoundList);
        }
        // Indexes 50 to 52, always bound.
        stmt.bindLong(50, entity.getAlarmLightDuration());
        stmt.bindLong(51, entity.getFloodLightWorkMode());
        stmt.bindLong(52, entity.getFloodLightTableCount());
 
        String floodLightTimeTable = entity.getFloodLightTimeTable();
        if (floodLightTimeTable != null) {
            stmt.bindString(53, floodLightTimeTable);
        }
        // The short is widened to long for binding.
        stmt.bindLong(54, entity.getP2pLibVersion());
        // Indexes 55 to 58 close the run of NOT NULL ints.
        stmt.bindLong(55, entity.getRecorden());
        stmt.bindLong(56, entity.getAlarmInterval());
        stmt.bindLong(57, entity.getAlarmRecordDuration());
        stmt.bindLong(58, entity.getRecordType());
 
        // Last parameter, index 59, matching the other overload.
        String pid = entity.getPid();
        if (pid != null) {
            stmt.bindString(59, pid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this table's columns, at offset + 0. The offset lets the same
        // code read rows whose columns start later in a wider cursor. A NULL there yields null
        // rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Device readEntity(Cursor cursor, int offset) {
        // Builds a new Device through its all-fields constructor, so the argument order must match
        // that constructor exactly. Each value comes from column offset + ordinal: with offset 0,
        // pid is column 58, and with offset 10 it is column 68. Nullable columns are checked with
        // isNull first so that a NULL becomes null in a boxed field; NOT NULL columns are read
        // directly.
        Device entity = new Device(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // fdeviceid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fsort
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // fsubType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // fcustomerid
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // fshield
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // fspec
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // fmodel
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // fbellname
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // fvolumeout
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // fvolumein
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // fmusicno
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // fetotal
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // fvcode1
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // fvcode2
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // fversionno
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // binding
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // myuserid
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // fuser
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // ftimezone
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // fsummertime
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // fvideoformat
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // fvmdswitch
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // fvmdlevel
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // ftamperalarm
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // flowbattery
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // fownerid
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // fmcuver
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // fstandbymode
            cursor.getInt(offset + 29), // fworkmode
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // watchSwitch
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // picInversion
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // fdevnodisturb
            cursor.getInt(offset + 33), // lookHomeTableCount
            cursor.getInt(offset + 34), // alarmAllSensitivity
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // lookHomeTimeTable
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // fvolume
            cursor.getInt(offset + 37), // netState
            cursor.getInt(offset + 38), // powerState
            cursor.getInt(offset + 39), // cameraLookHomeState
            cursor.getInt(offset + 40), // smokeFaultState
            cursor.getLong(offset + 41), // ffunctionmask
            cursor.getInt(offset + 42), // countLatestRecord
            cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // oldPromptVersion
            cursor.getInt(offset + 44), // powerFull
            cursor.getInt(offset + 45), // wifiSignalLevel
            cursor.getInt(offset + 46), // floodLightSwitch
            cursor.getInt(offset + 47), // alarmSoundIndex
            cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48), // alarmSoundList
            cursor.getInt(offset + 49), // alarmLightDuration
            cursor.getInt(offset + 50), // floodLightWorkMode
            cursor.getInt(offset + 51), // floodLightTableCount
            cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52), // floodLightTimeTable
            cursor.getShort(offset + 53), // p2pLibVersion
            cursor.getInt(offset + 54), // recorden
            cursor.getInt(offset + 55), // alarmInterval
            cursor.getInt(offset + 56), // alarmRecordDuration
            cursor.getInt(offset + 57), // recordType
            cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58) // pid
        );
        // The new object already carries the row's id, so the caller can use it as the key without
        // another lookup.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Device entity, int offset) {
        // Refreshes an existing object in place from the same column layout, overwriting every
        // field including the id. Only the offsets matter, not the order of the setter calls.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFdeviceid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFsort(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFsubType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFcustomerid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFshield(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFspec(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFmodel(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFbellname(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // Integer fields get null for a NULL column, as in the constructor call above.
        entity.setFvolumeout(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setFvolumein(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setFmusicno(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setFetotal(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setFvcode1(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setFvcode2(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setFversionno(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setBinding(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setMyuserid(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setFuser(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setFtimezone(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setFsummertime(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setFvideoformat(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setFvmdswitch(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setFvmdlevel(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setFtamperalarm(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setFlowbattery(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setFownerid(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setFmcuver(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setFstandbymode(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        // NOT NULL column, read with no null check.
        entity.setFworkmode(cursor.getInt(offset + 29));
        entity.setWatchSwitch(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setPicInversion(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setFdevnodisturb(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setLookHomeTableCount(cursor.getInt(offset + 33));
        entity.setAlarmAllSensitivity(cursor.getInt(offset + 34));
        entity.setLookHomeTimeTable(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setFvolume(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        // Four NOT NULL ints at offsets 37 to 40, read directly.
        entity.setNetState(cursor.getInt(offset + 37));
        entity.setPowerState(cursor.getInt(offset + 38));
        entity.setCameraLookHomeState(cursor.getInt(offset + 39));
        entity.setSmokeFaultState(cursor.getInt(offset + 40));
        // Read as long so the whole 64-bit mask is kept.
        entity.setFfunctionmask(cursor.getLong(offset + 41));
        entity.setCountLatestRecord(cursor.getInt(offset + 42));
        entity.setOldPromptVersion(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        // Offsets 44 to 47, primitive and read without checks.
        entity.setPowerFull(cursor.getInt(offset + 44));
        entity.setWifiSignalLevel(cursor.getInt(offset + 45));
        entity.setFloodLightSwitch(cursor.getInt(offset + 46));
        entity.setAlarmSoundIndex(cursor.getInt(offset + 47));
        entity.setAlarmSoundList(cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48));
        entity.setAlarmLightDuration(cursor.getInt(offset + 49));
        entity.setFloodLightWorkMode(cursor.getInt(offset + 50));
        entity.setFloodLightTableCount(cursor.getInt(offset + 51));
        entity.setFloodLightTimeTable(cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52));
        // Read with getShort to match the short field; stored values came from a short, so they
        // fit.
        entity.setP2pLibVersion(cursor.getShort(offset + 53));
        entity.setRecorden(cursor.getInt(offset + 54));
        entity.setAlarmInterval(cursor.getInt(offset + 55));
        entity.setAlarmRecordDuration(cursor.getInt(offset + 56));
        entity.setRecordType(cursor.getInt(offset + 57));
        // Last column, offset + 58. A new column would be read from offset + 59, both here and in
        // the constructor call above.
        entity.setPid(cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Device entity, long rowId) {
        // After an insert, the row id SQLite assigned becomes the entity's id, so a later update
        // or delete of the same object addresses that row. The id is overwritten even if one was
        // already set; for an INTEGER PRIMARY KEY table the row id equals that column's value.
        entity.setId(rowId);
        // Returned boxed, as the key the base class works with.
        return rowId;
    }
    
    @Override
    public Long getKey(Device entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            // A Device that has not been inserted, and was built without an id, returns null here.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Device entity) {
        // Unlike getKey, this reads the id without a null check, so the entity must not be null. A
        // Device with no id reports false, which is the state of a new object before insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true: Device objects are changed in place, as updateKeyAfterInsert and the
        // three-argument readEntity both do.
        return true;
    }
    
}
