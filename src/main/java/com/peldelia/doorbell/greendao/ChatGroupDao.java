/*
 * Maps ChatGroup objects to rows of the CHAT_GROUP SQLite table for greenDAO's AbstractDao, which
 * drives inserts, loads and updates through the overrides here. Writes go from an entity through
 * bindGroup into a prepared statement's numbered parameters. Reads go from a cursor row through
 * readGroup or readGroupFields back into an entity. The Properties ordinals, the column order in
 * createTable, the bind indexes and the cursor offsets must stay in step: column n is Property
 * ordinal n, statement parameter n+1 and cursor column offset+n.
 */
package com.peldelia.doorbell.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.peldelia.doorbell.entity.ChatGroup;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ChatGroupDao extends AbstractDao<ChatGroup, Long> {


    public static final String TABLENAME = "CHAT_GROUP";


    /**
     * Query constants for each column; the first argument is the column position used by the
     * binders and readers below, and only id is flagged as the primary key, stored in the _id
     * column.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property groupId = new Property(1, String.class, "fgroupid", false, "FGROUPID");
        public final static Property name = new Property(2, String.class, "fname", false, "FNAME");
        public final static Property ownerId = new Property(3, String.class, "fownerid", false, "FOWNERID");
        public final static Property memberCount = new Property(4, Integer.class, "fmembercount", false, "FMEMBERCOUNT");
        /**
         * The only primitive field, so it is always bound and read without a null check, matching
         * the NOT NULL column in createTable.
         */
        public final static Property noDisturb = new Property(5, int.class, "fnodisturb", false, "FNODISTURB");
        public final static Property myUserId = new Property(6, String.class, "myuserid", false, "MYUSERID");
    }


    public ChatGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }


    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ChatGroup entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ChatGroup entity) {
        // Unlike getKey, this expects a non-null entity; a null id means the row has not been
        // inserted yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ChatGroup entity, long rowId) {
        // Stores the row id SQLite assigned on insert back into the entity, so a later update or
        // delete of the same object finds its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return readId(cursor, offset);
    }    

    /** @inheritdoc */
    @Override    
    public ChatGroup readEntity(Cursor cursor, int offset) {
        ChatGroup entity = readGroup(cursor, offset);
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ChatGroup entity, int offset) {
        // Overwrites every field of an existing instance, id included, from the row at offset.
        readGroupFields(cursor, entity, offset);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(DatabaseStatement stmt, ChatGroup entity) {
        bindGroup(stmt, entity);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ChatGroup entity) {
        bindGroup(stmt, entity);
    }

    public static void createTable(Database db, boolean ifNotExists)
    {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so repeated
        // calls succeed; with false, SQLite rejects it when the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        String sql = "CREATE TABLE " + constraint +
                     "\"CHAT_GROUP\" (" +
                     "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                     "\"FGROUPID\" TEXT," +
                     "\"FNAME\" TEXT," +
                     "\"FOWNERID\" TEXT," +
                     "\"FMEMBERCOUNT\" INTEGER," +
                     "\"FNODISTURB\" INTEGER NOT NULL ," +
                     "\"MYUSERID\" TEXT);";
        db.execSQL(sql);
    }


    /**
     * Binds fields to the statement's 1-based parameters, so Property ordinal n goes to parameter
     * n+1; for example FNODISTURB, ordinal 5, is parameter 6.
     */
    protected final void bindGroup(SQLiteStatement stmt, ChatGroup group) {
        // The statement may be reused across rows; clearing first makes each skipped null field
        // bind as SQL NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = group.getId();
        // An unset id is left unbound so SQLite assigns the AUTOINCREMENT key, which
        // updateKeyAfterInsert then copies into the entity.
        if(id != null) {
            stmt.bindLong(1, id);
        }

        String groupId = group.getFgroupid();
        if(groupId != null) {
            stmt.bindString(2, groupId);
        }

        String name = group.getFname();
        if(name != null) {
            stmt.bindString(3, name);
        }

        String ownerId = group.getFownerid();
        if(ownerId != null) {
            stmt.bindString(4, ownerId);
        }

        Integer memberCount = group.getFmembercount();
        if(memberCount != null) {
            stmt.bindLong(5, memberCount);
        }

        stmt.bindLong(6, group.getFnodisturb());

        String myUserId = group.getMyuserid();
        if(myUserId != null) {
            stmt.bindString(7, myUserId);
        }
    }


    /**
     * Same binding as the SQLiteStatement overload, for greenDAO's database wrapper; a change to
     * one must be mirrored in the other.
     */
    protected final void bindGroup(DatabaseStatement stmt, ChatGroup group) {
        stmt.clearBindings();

        Long id = group.getId();
        if(id != null) {
            stmt.bindLong(1, id);
        }

        String groupId = group.getFgroupid();
        if(groupId != null) {
            stmt.bindString(2, groupId);
        }

        String name = group.getFname();
        if(name != null) {
            stmt.bindString(3, name);
        }

        String ownerId = group.getFownerid();
        if(ownerId != null) {
            stmt.bindString(4, ownerId);
        }

        Integer memberCount = group.getFmembercount();
        if(memberCount != null) {
            stmt.bindLong(5, memberCount);
        }

        stmt.bindLong(6, group.getFnodisturb());

        String myUserId = group.getMyuserid();
        if(myUserId != null) {
            stmt.bindString(7, myUserId);
        }
    }

    public Long readId(Cursor cursor, int offset) {
        // Column offset+0 holds the id; a NULL there yields null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    


    /**
     * Builds a new entity from the row whose first column sits at offset, so a joined cursor can
     * place these seven columns after others; with offset 3, the id comes from column 3 and
     * MYUSERID from column 9.
     */
    public ChatGroup readGroup(Cursor cursor, int offset) {
        ChatGroup entity = new ChatGroup(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4),
            cursor.getInt(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6)
        );
        return entity;
    }


    /**
     * Same column mapping as readGroup, written through setters; noDisturb uses getInt with no
     * null check because its column is NOT NULL.
     */
    public void readGroupFields(Cursor cursor, ChatGroup entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFgroupid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFownerid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFmembercount(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setFnodisturb(cursor.getInt(offset + 5));
        entity.setMyuserid(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }



}
