/*
 * Converts SystemMessage objects to and from rows of the SYSTEM_MESSAGE SQLite table for
 * greenDAO's AbstractDao, which runs each insert, update, load and delete and calls the hooks
 * here. Writes go through bindValues, which fills a prepared statement with one 1-based parameter
 * per column. Reads go through readKey and the two readEntity methods, which take the same columns
 * from a cursor starting at a given offset. One column order runs through Properties, createTable,
 * the bind indexes and the cursor offsets, so a column that is added or moved has to change in all
 * of them together.
 */
package com.peldelia.doorbell.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.peldelia.doorbell.entity.SystemMessage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SYSTEM_MESSAGE".
*/
public class SystemMessageDao extends AbstractDao<SystemMessage, Long> {

    /**
     * The table name is also hard-coded inside the SQL of createTable and dropTable, so renaming
     * it here alone leaves those statements pointing at the old table.
     */
    public static final String TABLENAME = "SYSTEM_MESSAGE";

    /**
     * Properties of entity SystemMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, field name, primary-key flag and column
         * name. Id is the only key, and its column _id is declared INTEGER PRIMARY KEY, so SQLite
         * treats it as an alias of the rowid.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Fid = new Property(1, String.class, "fid", false, "FID");
        public final static Property Fmsg = new Property(2, String.class, "fmsg", false, "FMSG");
        public final static Property Fpublishtime = new Property(3, String.class, "fpublishtime", false, "FPUBLISHTIME");
        public final static Property Ftype = new Property(4, String.class, "ftype", false, "FTYPE");
        public final static Property Furl = new Property(5, String.class, "furl", false, "FURL");
        public final static Property Ftag = new Property(6, String.class, "ftag", false, "FTAG");
        public final static Property Fname = new Property(7, String.class, "fname", false, "FNAME");
        public final static Property Fmsgcontent = new Property(8, String.class, "fmsgcontent", false, "FMSGCONTENT");
        /**
         * Fisread and Fisdelete are the only Integer properties. They are bound with bindLong and
         * read with getInt, while every other non-key column is TEXT.
         */
        public final static Property Fisread = new Property(9, Integer.class, "fisread", false, "FISREAD");
        public final static Property Fisdelete = new Property(10, Integer.class, "fisdelete", false, "FISDELETE");
        public final static Property Myuserid = new Property(11, String.class, "myuserid", false, "MYUSERID");
    }


    public SystemMessageDao(DaoConfig config) {
        super(config);
    }
    
    public SystemMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is false the prefix is empty, so running createTable on a database that
        // already has the table makes execSQL fail rather than keep the old table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in ordinal order, and all except _id are nullable with no default.
        // AUTOINCREMENT stops SQLite from reusing the id of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"SYSTEM_MESSAGE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FID\" TEXT," + // 1: fid
                "\"FMSG\" TEXT," + // 2: fmsg
                "\"FPUBLISHTIME\" TEXT," + // 3: fpublishtime
                "\"FTYPE\" TEXT," + // 4: ftype
                "\"FURL\" TEXT," + // 5: furl
                "\"FTAG\" TEXT," + // 6: ftag
                "\"FNAME\" TEXT," + // 7: fname
                "\"FMSGCONTENT\" TEXT," + // 8: fmsgcontent
                "\"FISREAD\" INTEGER," + // 9: fisread
                "\"FISDELETE\" INTEGER," + // 10: fisdelete
                "\"MYUSERID\" TEXT);"); // 11: myuserid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SYSTEM_MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SystemMessage entity) {
        // The statement can be reused for many entities. A null field skips its bind call, so
        // clearing first is what makes that column NULL instead of keeping the previous entity's
        // value.
        stmt.clearBindings();
 
        // If the id is null, parameter 1 stays unbound, the insert stores NULL into _id, and
        // SQLite assigns the next id. If the id is set, that exact key is written.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String fid = entity.getFid();
        if (fid != null) {
            stmt.bindString(2, fid);
        }
 
        String fmsg = entity.getFmsg();
        if (fmsg != null) {
            stmt.bindString(3, fmsg);
        }
 
        String fpublishtime = entity.getFpublishtime();
        if (fpublishtime != null) {
            stmt.bindString(4, fpublishtime);
        }
 
        String ftype = entity.getFtype();
        if (ftype != null) {
            stmt.bindString(5, ftype);
        }
 
        String furl = entity.getFurl();
        if (furl != null) {
            stmt.bindString(6, furl);
        }
 
        String ftag = entity.getFtag();
        if (ftag != null) {
            stmt.bindString(7, ftag);
        }
 
        String fname = entity.getFname();
        if (fname != null) {
            stmt.bindString(8, fname);
        }
 
        String fmsgcontent = entity.getFmsgcontent();
        if (fmsgcontent != null) {
            stmt.bindString(9, fmsgcontent);
        }
 
        // The parameter index is the Property ordinal plus one, because SQLite parameters count
        // from 1. For example, Fisread has ordinal 9, binds at 10, and is read back from offset +
        // 9.
        Integer fisread = entity.getFisread();
        if (fisread != null) {
            stmt.bindLong(10, fisread);
        }
 
        Integer fisdelete = entity.getFisdelete();
        if (fisdelete != null) {
            stmt.bindLong(11, fisdelete);
        }
 
        String myuserid = entity.getMyuserid();
        if (myuserid != null) {
            stmt.bindString(12, myuserid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SystemMessage entity) {
        // This overload must bind the same indexes as the DatabaseStatement version above.
        // AbstractDao calls whichever one matches the statement it holds, so changing only one of
        // them makes writes differ by path.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String fid = entity.getFid();
        if (fid != null) {
            stmt.bindString(2, fid);
        }
 
        String fmsg = entity.getFmsg();
        if (fmsg != null) {
            stmt.bindString(3, fmsg);
        }
 
        String fpublishtime = entity.getFpublishtime();
        if (fpublishtime != null) {
            stmt.bindString(4, fpublishtime);
        }
 
        String ftype = entity.getFtype();
        if (ftype != null) {
            stmt.bindString(5, ftype);
        }
 
        String furl = entity.getFurl();
        if (furl != null) {
            stmt.bindString(6, furl);
        }
 
        String ftag = entity.getFtag();
        if (ftag != null) {
            stmt.bindString(7, ftag);
        }
 
        String fname = entity.getFname();
        if (fname != null) {
            stmt.bindString(8, fname);
        }
 
        String fmsgcontent = entity.getFmsgcontent();
        if (fmsgcontent != null) {
            stmt.bindString(9, fmsgcontent);
        }
 
        Integer fisread = entity.getFisread();
        if (fisread != null) {
            stmt.bindLong(10, fisread);
        }
 
        Integer fisdelete = entity.getFisdelete();
        if (fisdelete != null) {
            stmt.bindLong(11, fisdelete);
        }
 
        String myuserid = entity.getMyuserid();
        if (myuserid != null) {
            stmt.bindString(12, myuserid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the position of this entity's first column in the cursor row, so the key is at
        // offset + 0. The isNull check turns a NULL key into null instead of a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SystemMessage readEntity(Cursor cursor, int offset) {
        // The arguments follow the constructor's parameter order, which must match the column
        // order. With offset 0, fisread comes from column 9 and myuserid from column 11.
        SystemMessage entity = new SystemMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // fid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fmsg
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // fpublishtime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // ftype
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // furl
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // ftag
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // fname
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // fmsgcontent
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // fisread
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // fisdelete
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // myuserid
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SystemMessage entity, int offset) {
        // Refreshes an existing instance with the same mapping as the constructor-based
        // readEntity, so the two must change together. Every field is overwritten, and a NULL
        // column sets the field to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFmsg(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFpublishtime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFtype(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFurl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFtag(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFname(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFmsgcontent(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFisread(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setFisdelete(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setMyuserid(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SystemMessage entity, long rowId) {
        // Because _id aliases the rowid, the returned row id is the stored key. Setting it on the
        // entity lets later updates or deletes of this object find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SystemMessage entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(SystemMessage entity) {
        // Unlike getKey, this calls getId directly, so the argument must not be null. A null id
        // means the object has no row yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao write row values back into existing SystemMessage
        // instances through the setters used in readEntity.
        return true;
    }
    
}
