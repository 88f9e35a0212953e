/*
 * Maps BleLockOwner objects to rows of the BLE_LOCK_OWNER table for greenDAO's AbstractDao, using
 * six columns in a fixed order. createTable also adds a unique index on DEVICEID, so the table
 * holds at most one row for each non-null device id. The bindValues methods put field N into
 * statement parameter N+1, and the readEntity methods take field N from cursor column offset+N.
 * After an insert, updateKeyAfterInsert copies the generated row id into the object.
 */
package com.peldelia.doorbell.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.peldelia.doorbell.blelock.entity.BleLockOwner;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BLE_LOCK_OWNER".
*/
public class BleLockOwnerDao extends AbstractDao<BleLockOwner, Long> {

    /**
     * Must match the table name used in both statements in createTable.
     */
    public static final String TABLENAME = "BLE_LOCK_OWNER";

    /**
     * Properties of entity BleLockOwner.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinal passed first is the position used for binding and reading; the id is the
         * primary key and is stored in "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Fnick = new Property(1, String.class, "fnick", false, "FNICK");
        public final static Property Fuser = new Property(2, String.class, "fuser", false, "FUSER");
        public final static Property Fuserid = new Property(3, String.class, "fuserid", false, "FUSERID");
        public final static Property Flogourl = new Property(4, String.class, "flogourl", false, "FLOGOURL");
        /**
         * The unique index created in createTable is built on this column.
         */
        public final static Property Deviceid = new Property(5, String.class, "deviceid", false, "DEVICEID");
    }


    public BleLockOwnerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is used for the table and the index, so with ifNotExists true both
        // statements leave existing objects alone; with false, either one fails if its object
        // already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The table is created before its index, because the index statement needs the table to
        // exist; an owner row with a device id that is already stored will fail the later unique
        // check.
        db.execSQL("CREATE TABLE " + constraint + "\"BLE_LOCK_OWNER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FNICK\" TEXT," + // 1: fnick
                "\"FUSER\" TEXT," + // 2: fuser
                "\"FUSERID\" TEXT," + // 3: fuserid
                "\"FLOGOURL\" TEXT," + // 4: flogourl
                "\"DEVICEID\" TEXT);"); // 5: deviceid
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_BLE_LOCK_OWNER_DEVICEID" +
                " ON \"BLE_LOCK_OWNER\"" +
                " (\"DEVICEID\" ASC);");
    }

    /**
     * Binds the six fields at their ordinal plus one, for example deviceid with ordinal 5 goes to
     * parameter 6.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BleLockOwner entity) {
        // Clears earlier bindings, so a null field that is skipped below becomes NULL instead of
        // keeping a previous value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving the id unbound lets the AUTOINCREMENT key be assigned on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String fnick = entity.getFnick();
        if (fnick != null) {
            stmt.bindString(2, fnick);
        }
 
        String fuser = entity.getFuser();
        if (fuser != null) {
            stmt.bindString(3, fuser);
        }
 
        String fuserid = entity.getFuserid();
        if (fuserid != null) {
            stmt.bindString(4, fuserid);
        }
 
        String flogourl = entity.getFlogourl();
        if (flogourl != null) {
            stmt.bindString(5, flogourl);
        }
 
        String deviceid = entity.getDeviceid();
        if (deviceid != null) {
            stmt.bindString(6, deviceid);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's SQLiteStatement; keep the two in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BleLockOwner entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String fnick = entity.getFnick();
        if (fnick != null) {
            stmt.bindString(2, fnick);
        }
 
        String fuser = entity.getFuser();
        if (fuser != null) {
            stmt.bindString(3, fuser);
        }
 
        String fuserid = entity.getFuserid();
        if (fuserid != null) {
            stmt.bindString(4, fuserid);
        }
 
        String flogourl = entity.getFlogourl();
        if (flogourl != null) {
            stmt.bindString(5, flogourl);
        }
 
        String deviceid = entity.getDeviceid();
        if (deviceid != null) {
            stmt.bindString(6, deviceid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // With offset 2, the key is read from column 2 and the device id from column 7.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BleLockOwner readEntity(Cursor cursor, int offset) {
        // The arguments are positional and must stay in column order.
        BleLockOwner entity = new BleLockOwner( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // fnick
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fuser
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // fuserid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // flogourl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // deviceid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BleLockOwner entity, int offset) {
        // Replaces all six fields, so NULL columns clear the matching fields.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFnick(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFuser(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFuserid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFlogourl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDeviceid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BleLockOwner entity, long rowId) {
        // Writes the id that SQLite generated back into the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BleLockOwner entity) {
        // A null entity yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(BleLockOwner entity) {
        // Counts an entity as keyed as soon as its id is non-null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Allows AbstractDao to update and refresh stored owners.
        return true;
    }
    
}
