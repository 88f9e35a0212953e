/*
 * Maps GroupMember objects to the GROUP_MEMBER SQLite table for greenDAO's AbstractDao. Properties
 * fixes each field's column position; createTable and dropTable manage the schema; bindValues
 * writes an entity's fields into a statement; and readEntity rebuilds entities from cursor rows.
 * All of them rely on the same fifteen-column order, with position 0 as the _id key, so a bind
 * index is always the position plus one and a cursor column is the offset plus the position. After
 * an insert, updateKeyAfterInsert copies the new row id into the entity, which getKey and hasKey
 * then report.
 */
package com.peldelia.doorbell.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.peldelia.doorbell.entity.GroupMember;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GROUP_MEMBER".
*/
public class GroupMemberDao extends AbstractDao<GroupMember, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable; renaming one without the
     * others separates the DAO from its table.
     */
    public static final String TABLENAME = "GROUP_MEMBER";

    /**
     * Properties of entity GroupMember.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property is built from position, Java type, field name, primary key flag and column
         * name; Id is the only key, and its column is _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Fgroupid = new Property(1, String.class, "fgroupid", false, "FGROUPID");
        public final static Property Fnick = new Property(2, String.class, "fnick", false, "FNICK");
        public final static Property Fuserid = new Property(3, String.class, "fuserid", false, "FUSERID");
        public final static Property Ftime = new Property(4, String.class, "ftime", false, "FTIME");
        /**
         * Ftype and DropOut are the only Integer columns; they are bound with bindLong and read
         * with getInt, while every other field is text.
         */
        public final static Property Ftype = new Property(5, Integer.class, "ftype", false, "FTYPE");
        public final static Property Flogo = new Property(6, String.class, "flogo", false, "FLOGO");
        public final static Property Myuserid = new Property(7, String.class, "myuserid", false, "MYUSERID");
        public final static Property DropOut = new Property(8, Integer.class, "dropOut", false, "DROP_OUT");
        public final static Property Faccount = new Property(9, String.class, "faccount", false, "FACCOUNT");
        public final static Property Fsort = new Property(10, String.class, "fsort", false, "FSORT");
        public final static Property FsubType = new Property(11, String.class, "fsubType", false, "FSUB_TYPE");
        public final static Property Fcustomerid = new Property(12, String.class, "fcustomerid", false, "FCUSTOMERID");
        public final static Property Fshield = new Property(13, String.class, "fshield", false, "FSHIELD");
        /**
         * Fmodel holds position 14, the last. A new column would take position 15, bind index 16
         * and offset + 15 in both readEntity methods, and would also need a clause in createTable.
         */
        public final static Property Fmodel = new Property(14, String.class, "fmodel", false, "FMODEL");
    }


    /**
     * Builds the DAO without a session; the second constructor also hands a DaoSession to
     * AbstractDao.
     */
    public GroupMemberDao(DaoConfig config) {
        super(config);
    }
    
    public GroupMemberDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing; with false, a second run fails because the table
        // already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, which in SQLite makes it the row id, and AUTOINCREMENT keeps
        // the ids of deleted rows from being handed out again. No other column is NOT NULL, so
        // every field may be stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_MEMBER\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FGROUPID\" TEXT," + // 1: fgroupid
                "\"FNICK\" TEXT," + // 2: fnick
                "\"FUSERID\" TEXT," + // 3: fuserid
                "\"FTIME\" TEXT," + // 4: ftime
                "\"FTYPE\" INTEGER," + // 5: ftype
                "\"FLOGO\" TEXT," + // 6: flogo
                "\"MYUSERID\" TEXT," + // 7: myuserid
                "\"DROP_OUT\" INTEGER," + // 8: dropOut
                "\"FACCOUNT\" TEXT," + // 9: faccount
                "\"FSORT\" TEXT," + // 10: fsort
                "\"FSUB_TYPE\" TEXT," + // 11: fsubType
                "\"FCUSTOMERID\" TEXT," + // 12: fcustomerid
                "\"FSHIELD\" TEXT," + // 13: fshield
                "\"FMODEL\" TEXT);"); // 14: fmodel
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false this fails when the table is missing; with true it is a no-op.
        // Either way, dropping removes every stored group member.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_MEMBER\"";
        db.execSQL(sql);
    }

    /**
     * Binds one entity through greenDAO's Database wrapper. The SQLiteStatement overload below
     * does the same for a raw Android statement, and the two must stay identical when a column
     * changes.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupMember entity) {
        // Clearing first resets every parameter to NULL, so a field skipped by its null check
        // below is stored as NULL instead of keeping a value bound for an earlier entity on the
        // same statement.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL, which lets SQLite assign the next row id; an id
        // that is already set is written as it is.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String fgroupid = entity.getFgroupid();
        if (fgroupid != null) {
            stmt.bindString(2, fgroupid);
        }
 
        String fnick = entity.getFnick();
        if (fnick != null) {
            stmt.bindString(3, fnick);
        }
 
        String fuserid = entity.getFuserid();
        if (fuserid != null) {
            stmt.bindString(4, fuserid);
        }
 
        String ftime = entity.getFtime();
        if (ftime != null) {
            stmt.bindString(5, ftime);
        }
 
        // The Integer widens to a long for bindLong, so 3 binds as 3L and reads back through
        // getInt as 3.
        Integer ftype = entity.getFtype();
        if (ftype != null) {
            stmt.bindLong(6, ftype);
        }
 
        String flogo = entity.getFlogo();
        if (flogo != null) {
            stmt.bindString(7, flogo);
        }
 
        String myuserid = entity.getMyuserid();
        if (myuserid != null) {
            stmt.bindString(8, myuserid);
        }
 
        // Same widening as ftype; a null dropOut stays NULL rather than 0, so readers can tell
        // "not set" from a stored 0.
        Integer dropOut = entity.getDropOut();
        if (dropOut != null) {
            stmt.bindLong(9, dropOut);
        }
 
        String faccount = entity.getFaccount();
        if (faccount != null) {
            stmt.bindString(10, faccount);
        }
 
        String fsort = entity.getFsort();
        if (fsort != null) {
            stmt.bindString(11, fsort);
        }
 
        String fsubType = entity.getFsubType();
        if (fsubType != null) {
            stmt.bindString(12, fsubType);
        }
 
        String fcustomerid = entity.getFcustomerid();
        if (fcustomerid != null) {
            stmt.bindString(13, fcustomerid);
        }
 
        String fshield = entity.getFshield();
        if (fshield != null) {
            stmt.bindString(14, fshield);
        }
 
        String fmodel = entity.getFmodel();
        if (fmodel != null) {
            stmt.bindString(15, fmodel);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, but for a plain SQLiteStatement; parameters
     * 1 to 15 follow the Properties positions plus one.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupMember entity) {
        // As in the other overload, clearing stops stale values from a previous bind surviving
        // into fields that are null now.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String fgroupid = entity.getFgroupid();
        if (fgroupid != null) {
            stmt.bindString(2, fgroupid);
        }
 
        String fnick = entity.getFnick();
        if (fnick != null) {
            stmt.bindString(3, fnick);
        }
 
        String fuserid = entity.getFuserid();
        if (fuserid != null) {
            stmt.bindString(4, fuserid);
        }
 
        String ftime = entity.getFtime();
        if (ftime != null) {
            stmt.bindString(5, ftime);
        }
 
        Integer ftype = entity.getFtype();
        if (ftype != null) {
            stmt.bindLong(6, ftype);
        }
 
        String flogo = entity.getFlogo();
        if (flogo != null) {
            stmt.bindString(7, flogo);
        }
 
        String myuserid = entity.getMyuserid();
        if (myuserid != null) {
            stmt.bindString(8, myuserid);
        }
 
        Integer dropOut = entity.getDropOut();
        if (dropOut != null) {
            stmt.bindLong(9, dropOut);
        }
 
        String faccount = entity.getFaccount();
        if (faccount != null) {
            stmt.bindString(10, faccount);
        }
 
        String fsort = entity.getFsort();
        if (fsort != null) {
            stmt.bindString(11, fsort);
        }
 
        String fsubType = entity.getFsubType();
        if (fsubType != null) {
            stmt.bindString(12, fsubType);
        }
 
        String fcustomerid = entity.getFcustomerid();
        if (fcustomerid != null) {
            stmt.bindString(13, fcustomerid);
        }
 
        String fshield = entity.getFshield();
        if (fshield != null) {
            stmt.bindString(14, fshield);
        }
 
        String fmodel = entity.getFmodel();
        if (fmodel != null) {
            stmt.bindString(15, fmodel);
        }
    }

    /**
     * Reads only the key at the given offset; a NULL _id yields null rather than a number.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new GroupMember from the row that starts at column offset, which is nonzero when
     * the cursor holds other columns in front of this table's.
     */
    @Override
    public GroupMember readEntity(Cursor cursor, int offset) {
        // The isNull checks keep NULL as null; for example, a NULL DROP_OUT gives dropOut null,
        // whereas getInt alone could only return a number. The arguments follow the constructor's
        // parameter order, which must match the positions in Properties.
        GroupMember entity = new GroupMember( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // fgroupid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fnick
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // fuserid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // ftime
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // ftype
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // flogo
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // myuserid
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // dropOut
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // faccount
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // fsort
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // fsubType
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // fcustomerid
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // fshield
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // fmodel
        );
        // A fresh instance each time, so callers never share it with earlier reads.
        return entity;
    }
     
    /**
     * Refills an existing entity in place from the row at offset. It sets all fifteen fields, id
     * included, so no value from the entity's previous state survives.
     */
    @Override
    public void readEntity(Cursor cursor, GroupMember entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFgroupid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFnick(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFuserid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFtime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFtype(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setFlogo(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMyuserid(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDropOut(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setFaccount(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFsort(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFsubType(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFcustomerid(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setFshield(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setFmodel(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
    
    /**
     * Called after an insert with SQLite's row id, which for this table is the new _id; rowId 42
     * sets id to 42 and returns 42 as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(GroupMember entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for one that has not been inserted yet.
     */
    @Override
    public Long getKey(GroupMember entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * A GroupMember counts as keyed once its id is non-null, whether the id was set by hand or by
     * updateKeyAfterInsert; the entity itself must not be null.
     */
    @Override    
    public boolean hasKey(GroupMember entity) {
        return entity.getId() != null;
    }

    /**
     * true tells AbstractDao the entity can be written to, matching the setters used by
     * updateKeyAfterInsert and the three-argument readEntity.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
