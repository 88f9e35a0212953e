/*
 * Maps ChatMessage objects to rows of the CHAT_MESSAGE SQLite table for greenDAO's AbstractDao,
 * which calls the overrides here when it inserts, loads, refreshes or updates messages. An
 * entity's fields go through bindMessage into a prepared statement, and a cursor row comes back
 * through readMessage, for a new object, or readMessageFields, for an existing one. Fifteen
 * columns are kept in one fixed order across Properties, createTable, the bind indexes and the
 * cursor offsets, so adding or moving a column means changing all four together. The Long row id
 * is the key and is filled in by SQLite on insert.
 */
package com.peldelia.doorbell.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.peldelia.doorbell.entity.ChatMessage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ChatMessageDao extends AbstractDao<ChatMessage, Long> {


    public static final String TABLENAME = "CHAT_MESSAGE";


    /**
     * Query constants for the fifteen columns; the first argument is the column position, matching
     * cursor offset+n and bind parameter n+1, and only id is the primary key, stored in _id.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property groupId = new Property(1, String.class, "groupId", false, "GROUP_ID");
        public final static Property userId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property mesgTime = new Property(3, Long.class, "mesgTime", false, "MESG_TIME");
        public final static Property mesgType = new Property(4, Integer.class, "mesgType", false, "MESG_TYPE");
        public final static Property mesgText = new Property(5, String.class, "mesgText", false, "MESG_TEXT");
        public final static Property send = new Property(6, Integer.class, "send", false, "SEND");
        public final static Property read = new Property(7, Integer.class, "read", false, "READ");
        public final static Property download = new Property(8, Integer.class, "download", false, "DOWNLOAD");
        public final static Property alarmType = new Property(9, Integer.class, "alarmType", false, "ALARM_TYPE");
        /**
         * mediaType and fileDuration are Short fields kept in plain INTEGER columns and read back
         * through getShort.
         */
        public final static Property mediaType = new Property(10, Short.class, "mediaType", false, "MEDIA_TYPE");
        public final static Property fileFormat = new Property(11, Integer.class, "fileFormat", false, "FILE_FORMAT");
        public final static Property fileSize = new Property(12, Integer.class, "fileSize", false, "FILE_SIZE");
        public final static Property fileDuration = new Property(13, Short.class, "fileDuration", false, "FILE_DURATION");
        public final static Property myUserId = new Property(14, String.class, "myuserid", false, "MYUSERID");
    }


    public ChatMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }


    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ChatMessage entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ChatMessage entity) {
        // Expects a non-null entity, unlike getKey; a null id marks a message that has not been
        // inserted.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ChatMessage entity, long rowId) {
        // Copies the row id SQLite assigned into the entity so later updates and deletes address
        // the same row.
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
    public ChatMessage readEntity(Cursor cursor, int offset) {
        // Delegates to readMessage, which reads columns starting at offset.
        ChatMessage entity = readMessage(cursor, offset);
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ChatMessage entity, int offset) {
        // Overwrites all fifteen fields of an existing instance, id included, from the row at
        // offset.
        readMessageFields(cursor, entity, offset);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(DatabaseStatement stmt, ChatMessage entity) {
        bindMessage(stmt, entity);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ChatMessage entity) {
        bindMessage(stmt, entity);
    }

    public static void createTable(Database db, boolean ifNotExists)
    {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and a second call
        // is harmless; with false, SQLite rejects it when CHAT_MESSAGE already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        String sql = "CREATE TABLE " + constraint +
                     "\"CHAT_MESSAGE\" (" +
                     "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                     "\"GROUP_ID\" TEXT," +
                     "\"USER_ID\" TEXT," +
                     "\"MESG_TIME\" INTEGER," +
                     "\"MESG_TYPE\" INTEGER," +
                     "\"MESG_TEXT\" TEXT," +
                     "\"SEND\" INTEGER," +
                     "\"READ\" INTEGER," +
                     "\"DOWNLOAD\" INTEGER," +
                     "\"ALARM_TYPE\" INTEGER," +
                     "\"MEDIA_TYPE\" INTEGER," +
                     "\"FILE_FORMAT\" INTEGER," +
                     "\"FILE_SIZE\" INTEGER," +
                     "\"FILE_DURATION\" INTEGER," +
                     "\"MYUSERID\" TEXT);";
        db.execSQL(sql);
    }


    /**
     * Binds each field to the 1-based parameter one past its Property ordinal; for example
     * FILE_SIZE, ordinal 12, is parameter 13.
     */
    protected final void bindMessage(SQLiteStatement stmt, ChatMessage message) {
        // Clearing first matters because null fields are skipped: on a reused statement they would
        // otherwise keep the previous message's value instead of binding as SQL NULL.
        stmt.clearBindings();

        Long id = message.getId();
        // A null id stays unbound so SQLite assigns the AUTOINCREMENT key on insert.
        if(id != null) {
            stmt.bindLong(1, id);
        }

        String groupId = message.getGroupId();
        if(groupId != null) {
            stmt.bindString(2, groupId);
        }

        String userId = message.getUserId();
        if(userId != null) {
            stmt.bindString(3, userId);
        }

        Long msgTime = message.getMesgTime();
        if(msgTime != null) {
            stmt.bindLong(4, msgTime);
        }

        Integer msgType = message.getMesgType();
        if(msgType != null) {
            // Integer and Short values are unboxed and widened to long, since integer columns are
            // bound through bindLong.
            stmt.bindLong(5, msgType);
        }

        String msgText = message.getMesgText();
        if(msgText != null) {
            stmt.bindString(6, msgText);
        }

        Integer send = message.getSend();
        if(send != null) {
            stmt.bindLong(7, send);
        }

        Integer read = message.getRead();
        if(read != null) {
            stmt.bindLong(8, read);
        }

        Integer download = message.getDownload();
        if(download != null) {
            stmt.bindLong(9, download);
        }

        Integer alarmType = message.getAlarmType();
        if(alarmType != null) {
            stmt.bindLong(10, alarmType);
        }

        Short mediaType = message.getMediaType();
        if(mediaType != null) {
            stmt.bindLong(11, mediaType);
        }

        Integer fileFormat = message.getFileFormat();
        if(fileFormat != null) {
            stmt.bindLong(12, fileFormat);
        }

        Integer fileSize = message.getFileSize();
        if(fileSize != null) {
            stmt.bindLong(13, fileSize);
        }

        Short fileDuration = message.getFileDuration();
        if(fileDuration != null) {
            stmt.bindLong(14, fileDuration);
        }

        String myuserid = message.getMyuserid();
        if(myuserid != null) {
            // Parameter 15 is the last, matching ordinals 0 through 14.
            stmt.bindString(15, myuserid);
        }
    }


    /**
     * Same binding as the SQLiteStatement overload, for greenDAO's database wrapper; both
     * overloads must keep identical indexes.
     */
    protected final void bindMessage(DatabaseStatement stmt, ChatMessage message) {
        stmt.clearBindings();

        Long id = message.getId();
        if(id != null) {
            stmt.bindLong(1, id);
        }

        String groupId = message.getGroupId();
        if(groupId != null) {
            stmt.bindString(2, groupId);
        }

        String userId = message.getUserId();
        if(userId != null) {
            stmt.bindString(3, userId);
        }

        Long msgTime = message.getMesgTime();
        if(msgTime != null) {
            stmt.bindLong(4, msgTime);
        }

        Integer msgType = message.getMesgType();
        if(msgType != null) {
            stmt.bindLong(5, msgType);
        }

        String msgText = message.getMesgText();
        if(msgText != null) {
            stmt.bindString(6, msgText);
        }

        Integer send = message.getSend();
        if(send != null) {
            stmt.bindLong(7, send);
        }

        Integer read = message.getRead();
        if(read != null) {
            stmt.bindLong(8, read);
        }

        Integer download = message.getDownload();
        if(download != null) {
            stmt.bindLong(9, download);
        }

        Integer alarmType = message.getAlarmType();
        if(alarmType != null) {
            stmt.bindLong(10, alarmType);
        }

        Short mediaType = message.getMediaType();
        if(mediaType != null) {
            stmt.bindLong(11, mediaType);
        }

        Integer fileFormat = message.getFileFormat();
        if(fileFormat != null) {
            stmt.bindLong(12, fileFormat);
        }

        Integer fileSize = message.getFileSize();
        if(fileSize != null) {
            stmt.bindLong(13, fileSize);
        }

        Short fileDuration = message.getFileDuration();
        if(fileDuration != null) {
            stmt.bindLong(14, fileDuration);
        }

        String myuserid = message.getMyuserid();
        if(myuserid != null) {
            stmt.bindString(15, myuserid);
        }
    }

    public Long readId(Cursor cursor, int offset) {
        // Reads the key from offset+0, returning null when the column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    


    /**
     * Builds a new entity from the row whose columns start at offset; the constructor arguments
     * follow column order, so with offset 2 the id comes from column 2, MESG_TEXT from column 7
     * and MYUSERID from column 16.
     */
    public ChatMessage readMessage(Cursor cursor, int offset) {
        ChatMessage entity = new ChatMessage(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7),
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8),
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9),
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10),
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11),
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12),
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13),
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14)
        );
        return entity;
    }


    /**
     * Same mapping as readMessage but through setters, so a refresh reuses the instance; any NULL
     * column sets the field to null.
     */
    public void readMessageFields(Cursor cursor, ChatMessage entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMesgTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setMesgType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setMesgText(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSend(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setRead(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setDownload(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setAlarmType(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setMediaType(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10));
        entity.setFileFormat(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setFileSize(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setFileDuration(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13));
        entity.setMyuserid(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
    }



}
