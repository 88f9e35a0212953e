/*
 * Maps BleLockJyd objects to rows of the BLE_LOCK_JYD SQLite table for greenDAO's AbstractDao,
 * which calls these methods when it inserts, updates, loads and refreshes. createTable defines
 * seventeen columns in a fixed order, and every other method relies on that order. Properties
 * gives each column a zero-based ordinal. The bindValues methods write field N to statement
 * parameter N+1. The readEntity methods read field N from cursor column offset+N. After an insert,
 * updateKeyAfterInsert writes the generated row id back into the object, so later updates and
 * deletes can find the row by key.
 */
package com.peldelia.doorbell.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.peldelia.doorbell.blelock.entity.BleLockJyd;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BLE_LOCK_JYD".
*/
public class BleLockJydDao extends AbstractDao<BleLockJyd, Long> {

    /**
     * Must stay equal to the quoted table name in the createTable SQL.
     */
    public static final String TABLENAME = "BLE_LOCK_JYD";

    /**
     * Properties of entity BleLockJyd.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * In each Property the first argument is the column's ordinal, which matches the bind and
         * cursor positions used below; true marks the primary key, and the last argument is the
         * real column name, here "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Fdeviceid = new Property(1, String.class, "fdeviceid", false, "FDEVICEID");
        public final static Property FdeviceNum = new Property(2, String.class, "fdeviceNum", false, "FDEVICE_NUM");
        public final static Property Fname = new Property(3, String.class, "fname", false, "FNAME");
        public final static Property Ffirmware = new Property(4, String.class, "ffirmware", false, "FFIRMWARE");
        /**
         * Declared as a primitive int, so its column is NOT NULL and it is bound and read without
         * a null check.
         */
        public final static Property Fenergy = new Property(5, int.class, "fenergy", false, "FENERGY");
        public final static Property Fgroupname = new Property(6, String.class, "fgroupname", false, "FGROUPNAME");
        public final static Property Fright = new Property(7, String.class, "fright", false, "FRIGHT");
        public final static Property Fgroupid = new Property(8, String.class, "fgroupid", false, "FGROUPID");
        public final static Property Fsort = new Property(9, String.class, "fsort", false, "FSORT");
        public final static Property FsubType = new Property(10, String.class, "fsubType", false, "FSUB_TYPE");
        public final static Property Ftype = new Property(11, String.class, "ftype", false, "FTYPE");
        public final static Property Fbluetooth = new Property(12, String.class, "fbluetooth", false, "FBLUETOOTH");
        public final static Property Myuserid = new Property(13, String.class, "myuserid", false, "MYUSERID");
        public final static Property Ftel = new Property(14, String.class, "ftel", false, "FTEL");
        public final static Property Managerid = new Property(15, String.class, "managerid", false, "MANAGERID");
        /**
         * Its column is UNIQUE, so inserting a second row with the same non-null uuid fails with a
         * constraint error; SQLite still allows several rows whose uuid is NULL.
         */
        public final static Property Uuid = new Property(16, String.class, "uuid", false, "UUID");
    }


    /**
     * Hands the table configuration and the owning session to AbstractDao, which keeps them and
     * calls the overrides below.
     */
    public BleLockJydDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes "CREATE TABLE IF NOT EXISTS ...", which
        // leaves an existing table as it is; with false, running it on an existing table raises an
        // SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BLE_LOCK_JYD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FDEVICEID\" TEXT," + // 1: fdeviceid
                "\"FDEVICE_NUM\" TEXT," + // 2: fdeviceNum
                "\"FNAME\" TEXT," + // 3: fname
                "\"FFIRMWARE\" TEXT," + // 4: ffirmware
                "\"FENERGY\" INTEGER NOT NULL ," + // 5: fenergy
                "\"FGROUPNAME\" TEXT," + // 6: fgroupname
                "\"FRIGHT\" TEXT," + // 7: fright
                "\"FGROUPID\" TEXT," + // 8: fgroupid
                "\"FSORT\" TEXT," + // 9: fsort
                "\"FSUB_TYPE\" TEXT," + // 10: fsubType
                "\"FTYPE\" TEXT," + // 11: ftype
                "\"FBLUETOOTH\" TEXT," + // 12: fbluetooth
                "\"MYUSERID\" TEXT," + // 13: myuserid
                "\"FTEL\" TEXT," + // 14: ftel
                "\"MANAGERID\" TEXT," + // 15: managerid
                "\"UUID\" TEXT UNIQUE );"); // 16: uuid
    }

    /**
     * Binds the fields in column order; SQLite parameters start at 1, so a field's index is its
     * ordinal plus one, for example fname with ordinal 3 goes to index 4.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BleLockJyd entity) {
        // Clearing first matters because a field that is null is skipped below; without this, that
        // index would keep a value bound for an earlier entity rather than being NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so on insert SQLite assigns the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String fdeviceid = entity.getFdeviceid();
        if (fdeviceid != null) {
            stmt.bindString(2, fdeviceid);
        }
 
        String fdeviceNum = entity.getFdeviceNum();
        if (fdeviceNum != null) {
            stmt.bindString(3, fdeviceNum);
        }
 
        String fname = entity.getFname();
        if (fname != null) {
            stmt.bindString(4, fname);
        }
 
        String ffirmware = entity.getFfirmware();
        if (ffirmware != null) {
            stmt.bindString(5, ffirmware);
        }
        // Always bound, because fenergy is a primitive int and the column rejects NULL; the int is
        // widened to a long.
        stmt.bindLong(6, entity.getFenergy());
 
        String fgroupname = entity.getFgroupname();
        if (fgroupname != null) {
            stmt.bindString(7, fgroupname);
        }
 
        String fright = entity.getFright();
        if (fright != null) {
            stmt.bindString(8, fright);
        }
 
        String fgroupid = entity.getFgroupid();
        if (fgroupid != null) {
            stmt.bindString(9, fgroupid);
        }
 
        String fsort = entity.getFsort();
        if (fsort != null) {
            stmt.bindString(10, fsort);
        }
 
        String fsubType = entity.getFsubType();
        if (fsubType != null) {
            stmt.bindString(11, fsubType);
        }
 
        String ftype = entity.getFtype();
        if (ftype != null) {
            stmt.bindString(12, ftype);
        }
 
        String fbluetooth = entity.getFbluetooth();
        if (fbluetooth != null) {
            stmt.bindString(13, fbluetooth);
        }
 
        String myuserid = entity.getMyuserid();
        if (myuserid != null) {
            stmt.bindString(14, myuserid);
        }
 
        String ftel = entity.getFtel();
        if (ftel != null) {
            stmt.bindString(15, ftel);
        }
 
        String managerid = entity.getManagerid();
        if (managerid != null) {
            stmt.bindString(16, managerid);
        }
 
        // Last of the seventeen parameters; its index must equal the number of columns in
        // createTable.
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(17, uuid);
        }
    }

    /**
     * Does the same binding as the DatabaseStatement overload, for Android's SQLiteStatement; the
     * indexes in both overloads must change together whenever a column is added or moved.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BleLockJyd entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String fdeviceid = entity.getFdeviceid();
        if (fdeviceid != null) {
            stmt.bindString(2, fdeviceid);
        }
 
        String fdeviceNum = entity.getFdeviceNum();
        if (fdeviceNum != null) {
            stmt.bindString(3, fdeviceNum);
        }
 
        String fname = entity.getFname();
        if (fname != null) {
            stmt.bindString(4, fname);
        }
 
        String ffirmware = entity.getFfirmware();
        if (ffirmware != null) {
            stmt.bindString(5, ffirmware);
        }
        stmt.bindLong(6, entity.getFenergy());
 
        String fgroupname = entity.getFgroupname();
        if (fgroupname != null) {
            stmt.bindString(7, fgroupname);
        }
 
        String fright = entity.getFright();
        if (fright != null) {
            stmt.bindString(8, fright);
        }
 
        String fgroupid = entity.getFgroupid();
        if (fgroupid != null) {
            stmt.bindString(9, fgroupid);
        }
 
        String fsort = entity.getFsort();
        if (fsort != null) {
            stmt.bindString(10, fsort);
        }
 
        String fsubType = entity.getFsubType();
        if (fsubType != null) {
            stmt.bindString(11, fsubType);
        }
 
        String ftype = entity.getFtype();
        if (ftype != null) {
            stmt.bindString(12, ftype);
        }
 
        String fbluetooth = entity.getFbluetooth();
        if (fbluetooth != null) {
            stmt.bindString(13, fbluetooth);
        }
 
        String myuserid = entity.getMyuserid();
        if (myuserid != null) {
            stmt.bindString(14, myuserid);
        }
 
        String ftel = entity.getFtel();
        if (ftel != null) {
            stmt.bindString(15, ftel);
        }
 
        String managerid = entity.getManagerid();
        if (managerid != null) {
            stmt.bindString(16, managerid);
        }
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(17, uuid);
        }
    }

    /**
     * Reads only the primary key, so a caller can get the key without building an entity.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row; with offset 3, the id is
        // read from column 3 and the uuid from column 19.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BleLockJyd readEntity(Cursor cursor, int offset) {
        // The constructor arguments must follow the column order exactly, because the values are
        // passed by position.
        BleLockJyd entity = new BleLockJyd( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // fdeviceid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fdeviceNum
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // fname
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // ffirmware
            cursor.getInt(offset + 5), // fenergy
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // fgroupname
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // fright
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // fgroupid
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // fsort
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // fsubType
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // ftype
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // fbluetooth
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // myuserid
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // ftel
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // managerid
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // uuid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BleLockJyd entity, int offset) {
        // Overwrites every field of the given object, including id, so a NULL column sets the
        // matching field to null rather than keeping the old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFdeviceid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFdeviceNum(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFfirmware(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFenergy(cursor.getInt(offset + 5));
        entity.setFgroupname(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFright(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFgroupid(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFsort(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFsubType(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFtype(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFbluetooth(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setMyuserid(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setFtel(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setManagerid(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setUuid(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BleLockJyd entity, long rowId) {
        // Stores the row id that SQLite generated on the entity and also returns it as the key, so
        // the object now refers to its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BleLockJyd entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(BleLockJyd entity) {
        // True once an id is present, whether the caller set it or updateKeyAfterInsert did.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that entities of this type may be updated and
        // refreshed, not only inserted and loaded.
        return true;
    }
    
}
