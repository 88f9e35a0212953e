/*
 * Maps UnBleLockRecord objects to rows of the SQLite table UN_BLE_LOCK_RECORD through greenDAO's
 * AbstractDao, keyed by a Long id. createTable builds the schema with an autoincrement "_id" and a
 * unique index on UUID. The bindValues pair writes entity fields into prepared statements, and
 * readKey and the readEntity pair read rows back by cursor offset. updateKeyAfterInsert stores the
 * generated row id on the entity. Column order in createTable, the Properties ordinals, the bind
 * positions and the cursor offsets must all agree, since each method addresses columns by position
 * rather than by name.
 */
package com.peldelia.doorbell.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.peldelia.doorbell.blelock.entity.UnBleLockRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "UN_BLE_LOCK_RECORD".
*/
public class UnBleLockRecordDao extends AbstractDao<UnBleLockRecord, Long> {

    /**
     * Must match the table name written literally in createTable, since queries built by the base
     * class use this constant.
     */
    public static final String TABLENAME = "UN_BLE_LOCK_RECORD";

    /**
     * Properties of entity UnBleLockRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position in the table, and bind positions are the ordinal
         * plus one; for example, fuserid has ordinal 1 and is bound at 2. Only id is marked as the
         * primary key, and it maps to the "_id" column.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property fuserid = new Property(1, String.class, "fuserid", false, "FUSERID");
        public final static Property fdeviceid = new Property(2, String.class, "fdeviceid", false, "FDEVICEID");
        public final static Property fnick = new Property(3, String.class, "fnick", false, "FNICK");
        public final static Property flogourl = new Property(4, String.class, "flogourl", false, "FLOGOURL");
        public final static Property ftime = new Property(5, long.class, "ftime", false, "FTIME");
        public final static Property ftype = new Property(6, int.class, "ftype", false, "FTYPE");
        public final static Property fway = new Property(7, int.class, "fway", false, "FWAY");
        public final static Property faccount = new Property(8, String.class, "faccount", false, "FACCOUNT");
        public final static Property uploadtype = new Property(9, int.class, "uploadtype", false, "UPLOADTYPE");
        public final static Property uuid = new Property(10, String.class, "uuid", false, "UUID");
    }


    /**
     * The config supplies the table's prepared statements and the session links this DAO to the
     * other DAOs.
     */
    public UnBleLockRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, both statements gain "IF NOT EXISTS", so calling this on an
        // existing schema does not fail. The unique UUID index makes an insert with a non-null
        // UUID already in the table fail, while SQLite still allows any number of NULL UUIDs.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"UN_BLE_LOCK_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FUSERID\" TEXT," + // 1: fuserid
                "\"FDEVICEID\" TEXT," + // 2: fdeviceid
                "\"FNICK\" TEXT," + // 3: fnick
                "\"FLOGOURL\" TEXT," + // 4: flogourl
                "\"FTIME\" INTEGER NOT NULL ," + // 5: ftime
                "\"FTYPE\" INTEGER NOT NULL ," + // 6: ftype
                "\"FWAY\" INTEGER NOT NULL ," + // 7: fway
                "\"FACCOUNT\" TEXT," + // 8: faccount
                "\"UPLOADTYPE\" INTEGER NOT NULL ," + // 9: uploadtype
                "\"UUID\" TEXT);"); // 10: uuid
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_UN_BLE_LOCK_RECORD_UUID" +
                " ON \"UN_BLE_LOCK_RECORD\"" +
                " (\"UUID\" ASC);");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UnBleLockRecord entity) {
        // Clearing first keeps a reused statement from carrying over the previous entity's values.
        // Each null field below is simply skipped, so it goes in as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves "_id" as NULL, so SQLite assigns the next autoincrement value on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String fuserid = entity.getFuserid();
        if (fuserid != null) {
            stmt.bindString(2, fuserid);
        }
 
        String fdeviceid = entity.getFdeviceid();
        if (fdeviceid != null) {
            stmt.bindString(3, fdeviceid);
        }
 
        String fnick = entity.getFnick();
        if (fnick != null) {
            stmt.bindString(4, fnick);
        }
 
        String flogourl = entity.getFlogourl();
        if (flogourl != null) {
            stmt.bindString(5, flogourl);
        }
        // The primitive fields are bound unconditionally, because their columns are NOT NULL and
        // the entity cannot hold null for them. The int values are widened to long.
        stmt.bindLong(6, entity.getFtime());
        stmt.bindLong(7, entity.getFtype());
        stmt.bindLong(8, entity.getFway());
 
        String faccount = entity.getFaccount();
        if (faccount != null) {
            stmt.bindString(9, faccount);
        }
        stmt.bindLong(10, entity.getUploadtype());
 
        String uuid = entity.getUuid();
        // A null UUID is stored as NULL, which the unique index permits more than once.
        if (uuid != null) {
            stmt.bindString(11, uuid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UnBleLockRecord entity) {
        // Mirrors the DatabaseStatement overload step for step; the two must be changed together
        // or rows written through each path will differ.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String fuserid = entity.getFuserid();
        if (fuserid != null) {
            stmt.bindString(2, fuserid);
        }
 
        String fdeviceid = entity.getFdeviceid();
        if (fdeviceid != null) {
            stmt.bindString(3, fdeviceid);
        }
 
        String fnick = entity.getFnick();
        if (fnick != null) {
            stmt.bindString(4, fnick);
        }
 
        String flogourl = entity.getFlogourl();
        if (flogourl != null) {
            stmt.bindString(5, flogourl);
        }
        stmt.bindLong(6, entity.getFtime());
        stmt.bindLong(7, entity.getFtype());
        stmt.bindLong(8, entity.getFway());
 
        String faccount = entity.getFaccount();
        if (faccount != null) {
            stmt.bindString(9, faccount);
        }
        stmt.bindLong(10, entity.getUploadtype());
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(11, uuid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, so offset + 0 is "_id";
        // with offset 0 the key is read from column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UnBleLockRecord readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull first, while the NOT NULL primitive columns are
        // read directly. The argument order must match the UnBleLockRecord constructor exactly.
        UnBleLockRecord entity = new UnBleLockRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // fuserid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fdeviceid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // fnick
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // flogourl
            cursor.getLong(offset + 5), // ftime
            cursor.getInt(offset + 6), // ftype
            cursor.getInt(offset + 7), // fway
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // faccount
            cursor.getInt(offset + 9), // uploadtype
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // uuid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UnBleLockRecord entity, int offset) {
        // Refills an existing instance in place instead of creating one, using the same offsets
        // and null checks as the constructing overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFuserid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFdeviceid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFnick(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFlogourl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFtime(cursor.getLong(offset + 5));
        entity.setFtype(cursor.getInt(offset + 6));
        entity.setFway(cursor.getInt(offset + 7));
        entity.setFaccount(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUploadtype(cursor.getInt(offset + 9));
        entity.setUuid(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(UnBleLockRecord entity, long rowId) {
        // The row id returned by the insert is written back to the entity, so later updates and
        // deletes find the row by its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UnBleLockRecord entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(UnBleLockRecord entity) {
        // Unlike getKey, this dereferences entity directly, so it must be non-null. It is true
        // once an id has been set, for example after updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Reports that entities have setters and can be updated in place by the base class.
        return true;
    }
    
}
