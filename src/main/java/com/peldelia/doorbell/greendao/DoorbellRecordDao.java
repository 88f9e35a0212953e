/*
 * Maps DoorbellRecord objects to rows of the DOORBELL_RECORD table and back. Properties gives each
 * field an ordinal that is also its column position in createTable, its bind position minus one in
 * both bindValues methods, and its cursor offset in readEntity, so all four must keep the same
 * order. The table has 19 columns with an autoincrement _id key and a unique index on UUID. An
 * inserted row's id is written back into the entity.
 */
package com.peldelia.doorbell.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.peldelia.doorbell.entity.DoorbellRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DOORBELL_RECORD".
*/
public class DoorbellRecordDao extends AbstractDao<DoorbellRecord, Long> {

    /**
     * The table name is also written literally in createTable and dropTable, so renaming it means
     * changing all three.
     */
    public static final String TABLENAME = "DOORBELL_RECORD";

    /**
     * Properties of entity DoorbellRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the flag true makes this the primary key, stored in column _id. getKey,
         * hasKey and updateKeyAfterInsert all read or write this field.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Fields of primitive int type map to NOT NULL INTEGER columns and are read and bound
         * without null checks. String fields map to nullable TEXT columns.
         */
        public final static Property Fdst = new Property(1, int.class, "fdst", false, "FDST");
        public final static Property Fvideourl = new Property(2, String.class, "fvideourl", false, "FVIDEOURL");
        public final static Property Ftimezone = new Property(3, int.class, "ftimezone", false, "FTIMEZONE");
        public final static Property Ftime = new Property(4, int.class, "ftime", false, "FTIME");
        public final static Property Ftype = new Property(5, String.class, "ftype", false, "FTYPE");
        public final static Property Fpicurl = new Property(6, String.class, "fpicurl", false, "FPICURL");
        public final static Property Flogid = new Property(7, String.class, "flogid", false, "FLOGID");
        public final static Property Fdeviceid = new Property(8, String.class, "fdeviceid", false, "FDEVICEID");
        public final static Property Faudiourl = new Property(9, String.class, "faudiourl", false, "FAUDIOURL");
        public final static Property Fduration = new Property(10, String.class, "fduration", false, "FDURATION");
        public final static Property Myuserid = new Property(11, String.class, "myuserid", false, "MYUSERID");
        public final static Property Fvalue = new Property(12, String.class, "fvalue", false, "FVALUE");
        public final static Property Expire = new Property(13, int.class, "expire", false, "EXPIRE");
        public final static Property Readed = new Property(14, int.class, "readed", false, "READED");
        /**
         * The column name differs from the field name (BUCKET_NAME for bucketName), so queries
         * should use this Property rather than the field name.
         */
        public final static Property BucketName = new Property(15, String.class, "bucketName", false, "BUCKET_NAME");
        public final static Property Validity = new Property(16, int.class, "validity", false, "VALIDITY");
        public final static Property Uuid = new Property(17, String.class, "uuid", false, "UUID");
        public final static Property CloudPlatform = new Property(18, int.class, "cloudPlatform", false, "CLOUD_PLATFORM");
    }


    public DoorbellRecordDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The form DaoSession uses, passing its own cloned config.
     */
    public DoorbellRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix guards both the table and its index. With true, a second call does
        // nothing; with false, it fails if either one exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here sets the cursor positions that readEntity relies on. The unique index
        // rejects a second row with the same non-null UUID, while SQLite still allows many rows
        // whose UUID is NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DOORBELL_RECORD\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FDST\" INTEGER NOT NULL ," + // 1: fdst
                "\"FVIDEOURL\" TEXT," + // 2: fvideourl
                "\"FTIMEZONE\" INTEGER NOT NULL ," + // 3: ftimezone
                "\"FTIME\" INTEGER NOT NULL ," + // 4: ftime
                "\"FTYPE\" TEXT," + // 5: ftype
                "\"FPICURL\" TEXT," + // 6: fpicurl
                "\"FLOGID\" TEXT," + // 7: flogid
                "\"FDEVICEID\" TEXT," + // 8: fdeviceid
                "\"FAUDIOURL\" TEXT," + // 9: faudiourl
                "\"FDURATION\" TEXT," + // 10: fduration
                "\"MYUSERID\" TEXT," + // 11: myuserid
                "\"FVALUE\" TEXT," + // 12: fvalue
                "\"EXPIRE\" INTEGER NOT NULL ," + // 13: expire
                "\"READED\" INTEGER NOT NULL ," + // 14: readed
                "\"BUCKET_NAME\" TEXT," + // 15: bucketName
                "\"VALIDITY\" INTEGER NOT NULL ," + // 16: validity
                "\"UUID\" TEXT," + // 17: uuid
                "\"CLOUD_PLATFORM\" INTEGER NOT NULL );"); // 18: cloudPlatform
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_DOORBELL_RECORD_UUID ON \"DOORBELL_RECORD\"" +
                " (\"UUID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOORBELL_RECORD\"";
        db.execSQL(sql);
    }

    /**
     * Binds one entity into an insert or update statement. Each bind position is the Property
     * ordinal plus one, so fdst with ordinal 1 goes to position 2.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DoorbellRecord entity) {
        // Statements are reused between calls. Clearing first makes each skipped null field bind
        // as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, which lets SQLite pick the next row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getFdst());
 
        String fvideourl = entity.getFvideourl();
        if (fvideourl != null) {
            stmt.bindString(3, fvideourl);
        }
        // int values are bound with bindLong. Their columns are NOT NULL, so they are bound
        // unconditionally.
        stmt.bindLong(4, entity.getFtimezone());
        stmt.bindLong(5, entity.getFtime());
 
        String ftype = entity.getFtype();
        if (ftype != null) {
            stmt.bindString(6, ftype);
        }
 
        String fpicurl = entity.getFpicurl();
        if (fpicurl != null) {
            stmt.bindString(7, fpicurl);
        }
 
        String flogid = entity.getFlogid();
        if (flogid != null) {
            stmt.bindString(8, flogid);
        }
 
        String fdeviceid = entity.getFdeviceid();
        if (fdeviceid != null) {
            stmt.bindString(9, fdeviceid);
        }
 
        String faudiourl = entity.getFaudiourl();
        if (faudiourl != null) {
            stmt.bindString(10, faudiourl);
        }
 
        String fduration = entity.getFduration();
        if (fduration != null) {
            stmt.bindString(11, fduration);
        }
 
        String myuserid = entity.getMyuserid();
        if (myuserid != null) {
            stmt.bindString(12, myuserid);
        }
 
        String fvalue = entity.getFvalue();
        if (fvalue != null) {
            stmt.bindString(13, fvalue);
        }
        stmt.bindLong(14, entity.getExpire());
        stmt.bindLong(15, entity.getReaded());
 
        String bucketName = entity.getBucketName();
        if (bucketName != null) {
            stmt.bindString(16, bucketName);
        }
        stmt.bindLong(17, entity.getValidity());
 
        // A null uuid stays NULL and does not clash with the unique index. A non-null duplicate
        // makes the statement fail.
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(18, uuid);
        }
        // Position 19 is the last of the 19 columns.
        stmt.bindLong(19, entity.getCloudPlatform());
    }

    /**
     * The same mapping for the platform SQLite statement type. Any column change must be made here
     * and in the method above alike.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DoorbellRecord entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getFdst());
 
        String fvideourl = entity.getFvideourl();
        if (fvideourl != null) {
            stmt.bindString(3, fvideourl);
        }
        stmt.bindLong(4, entity.getFtimezone());
        stmt.bindLong(5, entity.getFtime());
 
        String ftype = entity.getFtype();
        if (ftype != null) {
            stmt.bindString(6, ftype);
        }
 
        String fpicurl = entity.getFpicurl();
        if (fpicurl != null) {
            stmt.bindString(7, fpicurl);
        }
 
        String flogid = entity.getFlogid();
        if (flogid != null) {
            stmt.bindString(8, flogid);
        }
 
        String fdeviceid = entity.getFdeviceid();
        if (fdeviceid != null) {
            stmt.bindString(9, fdeviceid);
        }
 
        String faudiourl = entity.getFaudiourl();
        if (faudiourl != null) {
            stmt.bindString(10, faudiourl);
        }
 
        String fduration = entity.getFduration();
        if (fduration != null) {
            stmt.bindString(11, fduration);
        }
 
        String myuserid = entity.getMyuserid();
        if (myuserid != null) {
            stmt.bindString(12, myuserid);
        }
 
        String fvalue = entity.getFvalue();
        if (fvalue != null) {
            stmt.bindString(13, fvalue);
        }
        stmt.bindLong(14, entity.getExpire());
        stmt.bindLong(15, entity.getReaded());
 
        String bucketName = entity.getBucketName();
        if (bucketName != null) {
            stmt.bindString(16, bucketName);
        }
        stmt.bindLong(17, entity.getValidity());
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(18, uuid);
        }
        stmt.bindLong(19, entity.getCloudPlatform());
    }

    /**
     * The key is the first column of the entity's slice of the row, and a NULL there gives a null
     * key.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * offset is where this entity's 19 columns start in the cursor row. With offset 0 fdst is
     * column 1, and with offset 19 it is column 20. Arguments must follow the DoorbellRecord
     * constructor's parameter order.
     */
    @Override
    public DoorbellRecord readEntity(Cursor cursor, int offset) {
        DoorbellRecord entity = new DoorbellRecord(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // fdst
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fvideourl
            cursor.getInt(offset + 3), // ftimezone
            cursor.getInt(offset + 4), // ftime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // ftype
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // fpicurl
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // flogid
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // fdeviceid
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // faudiourl
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // fduration
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // myuserid
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // fvalue
            cursor.getInt(offset + 13), // expire
            cursor.getInt(offset + 14), // readed
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // bucketName
            cursor.getInt(offset + 16), // validity
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // uuid
            cursor.getInt(offset + 18) // cloudPlatform
        );
        return entity;
    }
     
    /**
     * Refreshes an existing object in place, using the same column offsets as the constructor form
     * and overwriting every field, including id.
     */
    @Override
    public void readEntity(Cursor cursor, DoorbellRecord entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // NOT NULL columns are read with getInt directly; only nullable columns are checked with
        // isNull first.
        entity.setFdst(cursor.getInt(offset + 1));
        entity.setFvideourl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFtimezone(cursor.getInt(offset + 3));
        entity.setFtime(cursor.getInt(offset + 4));
        entity.setFtype(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFpicurl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFlogid(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFdeviceid(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFaudiourl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFduration(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMyuserid(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFvalue(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setExpire(cursor.getInt(offset + 13));
        entity.setReaded(cursor.getInt(offset + 14));
        entity.setBucketName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setValidity(cursor.getInt(offset + 16));
        entity.setUuid(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCloudPlatform(cursor.getInt(offset + 18));
     }
    
    /**
     * Runs after an insert with SQLite's new row id. Storing it in the entity lets later updates
     * and deletes find the row. Example: a record inserted with id null that lands as row 42 then
     * returns 42 from getId().
     */
    @Override
    protected final Long updateKeyAfterInsert(DoorbellRecord entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * A null entity yields a null key rather than an exception.
     */
    @Override
    public Long getKey(DoorbellRecord entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * An entity whose id is still null counts as not yet stored.
     */
    @Override    
    public boolean hasKey(DoorbellRecord entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets the base class run update statements for this table.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    

}
