/*
 * Maps ShareUser objects to the SHARE_USER table for greenDAO. Properties fixes the nine column
 * positions; createTable builds the table plus a unique index on UUID; bindValues writes an entity
 * into a statement; and readEntity reads one back. Bind indexes are the position plus one and
 * cursor columns are the offset plus the position, so every method must agree on that order. An
 * insert sets the key through updateKeyAfterInsert, after which getKey and hasKey report it.
 */
package com.peldelia.doorbell.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.peldelia.doorbell.blelock.entity.ShareUser;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SHARE_USER".
*/
public class ShareUserDao extends AbstractDao<ShareUser, Long> {

    /**
     * Must match the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "SHARE_USER";

    /**
     * Properties of entity ShareUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are position, Java type, field name, primary key flag and column; id at
         * position 0 is the key stored in _id. The names are lower case, so queries refer to
         * ShareUserDao.Properties.uuid and so on.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property fid = new Property(1, String.class, "fid", false, "FID");
        public final static Property fuser = new Property(2, String.class, "fuser", false, "FUSER");
        public final static Property fnick = new Property(3, String.class, "fnick", false, "FNICK");
        public final static Property ftime = new Property(4, String.class, "ftime", false, "FTIME");
        public final static Property flogourl = new Property(5, String.class, "flogourl", false, "FLOGOURL");
        public final static Property masterid = new Property(6, String.class, "masterid", false, "MASTERID");
        public final static Property deviceid = new Property(7, String.class, "deviceid", false, "DEVICEID");
        /**
         * uuid takes the last position, 8, and its column carries the unique index built in
         * createTable.
         */
        public final static Property uuid = new Property(8, String.class, "uuid", false, "UUID");
    }


    /**
     * Builds the DAO without a session; the second constructor also passes a DaoSession to
     * AbstractDao.
     */
    public ShareUserDao(DaoConfig config) {
        super(config);
    }
    
    public ShareUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS goes into both the table statement and the index statement, so a repeated
        // call with true leaves both untouched; with false, a repeated call fails on the existing
        // table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The table is created first because the unique index on UUID depends on it. That index
        // rejects a second row carrying a uuid already stored, so a plain insert of such a row
        // fails; any number of rows with a NULL uuid are allowed, because SQLite treats NULLs in a
        // unique index as distinct.
        db.execSQL("CREATE TABLE " + constraint + "\"SHARE_USER\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FID\" TEXT," + // 1: fid
                "\"FUSER\" TEXT," + // 2: fuser
                "\"FNICK\" TEXT," + // 3: fnick
                "\"FTIME\" TEXT," + // 4: ftime
                "\"FLOGOURL\" TEXT," + // 5: flogourl
                "\"MASTERID\" TEXT," + // 6: masterid
                "\"DEVICEID\" TEXT," + // 7: deviceid
                "\"UUID\" TEXT);"); // 8: uuid
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_SHARE_USER_UUID ON \"SHARE_USER\"" +
                " (\"UUID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table also removes its UUID index, so createTable rebuilds both.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHARE_USER\"";
        db.execSQL(sql);
    }

    /**
     * Fills parameters 1 to 9 from the entity for greenDAO's statement wrapper; the
     * SQLiteStatement overload below must bind in exactly the same way.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ShareUser entity) {
        // Resets all parameters to NULL, so a null field is stored as NULL rather than as a value
        // left from a previous bind.
        stmt.clearBindings();
 
        // Leaving id NULL lets SQLite pick the next _id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String fid = entity.getFid();
        if (fid != null) {
            stmt.bindString(2, fid);
        }
 
        String fuser = entity.getFuser();
        if (fuser != null) {
            stmt.bindString(3, fuser);
        }
 
        String fnick = entity.getFnick();
        if (fnick != null) {
            stmt.bindString(4, fnick);
        }
 
        String ftime = entity.getFtime();
        if (ftime != null) {
            stmt.bindString(5, ftime);
        }
 
        String flogourl = entity.getFlogourl();
        if (flogourl != null) {
            stmt.bindString(6, flogourl);
        }
 
        String masterid = entity.getMasterid();
        if (masterid != null) {
            stmt.bindString(7, masterid);
        }
 
        String deviceid = entity.getDeviceid();
        if (deviceid != null) {
            stmt.bindString(8, deviceid);
        }
 
        // Bound last, at parameter 9; a value already present in the table makes the insert fail
        // on the unique index.
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(9, uuid);
        }
    }

    /**
     * Raw Android SQLiteStatement version of the same binding; keep both overloads in step when a
     * column changes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ShareUser entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String fid = entity.getFid();
        if (fid != null) {
            stmt.bindString(2, fid);
        }
 
        String fuser = entity.getFuser();
        if (fuser != null) {
            stmt.bindString(3, fuser);
        }
 
        String fnick = entity.getFnick();
        if (fnick != null) {
            stmt.bindString(4, fnick);
        }
 
        String ftime = entity.getFtime();
        if (ftime != null) {
            stmt.bindString(5, ftime);
        }
 
        String flogourl = entity.getFlogourl();
        if (flogourl != null) {
            stmt.bindString(6, flogourl);
        }
 
        String masterid = entity.getMasterid();
        if (masterid != null) {
            stmt.bindString(7, masterid);
        }
 
        String deviceid = entity.getDeviceid();
        if (deviceid != null) {
            stmt.bindString(8, deviceid);
        }
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(9, uuid);
        }
    }

    /**
     * Reads _id at offset; a NULL column gives null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Creates a ShareUser from the row starting at offset, passing the nine values in constructor
     * order; each isNull check keeps a NULL column as null instead of reading it through a plain
     * getter.
     */
    @Override
    public ShareUser readEntity(Cursor cursor, int offset) {
        ShareUser entity = new ShareUser( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // fid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fuser
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // fnick
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // ftime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // flogourl
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // masterid
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // deviceid
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // uuid
        );
        return entity;
    }
     
    /**
     * Overwrites all nine fields of the given entity, id included, so nothing from its previous
     * row remains.
     */
    @Override
    public void readEntity(Cursor cursor, ShareUser entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFuser(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFnick(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFtime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFlogourl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMasterid(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDeviceid(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUuid(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /**
     * SQLite's row id is the new _id because _id is INTEGER PRIMARY KEY; rowId 7 sets id to 7 and
     * returns 7.
     */
    @Override
    protected final Long updateKeyAfterInsert(ShareUser entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null for a null entity and for an entity not yet inserted.
     */
    @Override
    public Long getKey(ShareUser entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True once id is set; getId is called on the argument directly, so it must not be null here.
     */
    @Override    
    public boolean hasKey(ShareUser entity) {
        return entity.getId() != null;
    }

    /**
     * Marks ShareUser as writable by the framework, matching the setters used in
     * updateKeyAfterInsert and the refilling readEntity.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
