/*
 * Converts User objects to and from rows of the USER SQLite table for greenDAO's AbstractDao,
 * which calls these hooks whenever it inserts, updates, loads or deletes. bindValues turns an
 * entity into the 15 parameters of a prepared statement, and readKey and both readEntity methods
 * turn a cursor row back into an entity. updateKeyAfterInsert and getKey tie each object to its
 * _id row. The same column order runs through Properties, createTable, the bind indexes and the
 * cursor offsets, so a column change must be made in all of them at once. createTable and
 * dropTable are static and are the only code here that changes the schema.
 */
package com.peldelia.doorbell.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.peldelia.doorbell.entity.User;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER".
*/
public class UserDao extends AbstractDao<User, Long> {

    /**
     * The quoted table name in createTable and dropTable repeats this value, so all three must
     * change together.
     */
    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only primary-key Property. Its column _id is declared INTEGER PRIMARY KEY and
         * therefore aliases the SQLite rowid.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Fuserid = new Property(1, String.class, "fuserid", false, "FUSERID");
        public final static Property Fnick = new Property(2, String.class, "fnick", false, "FNICK");
        public final static Property Flogo = new Property(3, String.class, "flogo", false, "FLOGO");
        public final static Property Fvcode1 = new Property(4, String.class, "fvcode1", false, "FVCODE1");
        public final static Property Fvcode2 = new Property(5, String.class, "fvcode2", false, "FVCODE2");
        public final static Property Sessionid = new Property(6, String.class, "sessionid", false, "SESSIONID");
        /**
         * HaveGroup is the only non-key Integer property. Its column HAVE_GROUP splits the
         * camel-case field name with an underscore, while the other columns are simply the
         * upper-cased field name.
         */
        public final static Property HaveGroup = new Property(7, Integer.class, "haveGroup", false, "HAVE_GROUP");
        public final static Property Faccount = new Property(8, String.class, "faccount", false, "FACCOUNT");
        public final static Property Ftel = new Property(9, String.class, "ftel", false, "FTEL");
        public final static Property Fcountrycode = new Property(10, String.class, "fcountrycode", false, "FCOUNTRYCODE");
        public final static Property Femail = new Property(11, String.class, "femail", false, "FEMAIL");
        public final static Property Fregtype = new Property(12, String.class, "fregtype", false, "FREGTYPE");
        public final static Property Fwechat = new Property(13, String.class, "fwechat", false, "FWECHAT");
        /**
         * Facebook has the highest ordinal, 14, so it binds as parameter 15 and is read from
         * offset + 14. A new property would take ordinal 15.
         */
        public final static Property Facebook = new Property(14, String.class, "facebook", false, "FACEBOOK");
    }


    public UserDao(DaoConfig config) {
        super(config);
    }
    
    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // If ifNotExists is false the prefix is empty, so the CREATE fails on a database that
        // already has USER instead of leaving the existing table untouched.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except _id is nullable with no default, which is why bindValues can skip a
        // null field's bind without error.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FUSERID\" TEXT," + // 1: fuserid
                "\"FNICK\" TEXT," + // 2: fnick
                "\"FLOGO\" TEXT," + // 3: flogo
                "\"FVCODE1\" TEXT," + // 4: fvcode1
                "\"FVCODE2\" TEXT," + // 5: fvcode2
                "\"SESSIONID\" TEXT," + // 6: sessionid
                "\"HAVE_GROUP\" INTEGER," + // 7: haveGroup
                "\"FACCOUNT\" TEXT," + // 8: faccount
                "\"FTEL\" TEXT," + // 9: ftel
                "\"FCOUNTRYCODE\" TEXT," + // 10: fcountrycode
                "\"FEMAIL\" TEXT," + // 11: femail
                "\"FREGTYPE\" TEXT," + // 12: fregtype
                "\"FWECHAT\" TEXT," + // 13: fwechat
                "\"FACEBOOK\" TEXT);"); // 14: facebook
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, the DROP fails when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // The statement can be reused for many entities. Clearing its bindings first makes each
        // skipped null field NULL rather than keep a value bound for the previous User.
        stmt.clearBindings();
 
        // If the id is null, parameter 1 stays unbound and SQLite assigns the next AUTOINCREMENT
        // value. A non-null id is written as the row's key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String fuserid = entity.getFuserid();
        if (fuserid != null) {
            stmt.bindString(2, fuserid);
        }
 
        String fnick = entity.getFnick();
        if (fnick != null) {
            stmt.bindString(3, fnick);
        }
 
        String flogo = entity.getFlogo();
        if (flogo != null) {
            stmt.bindString(4, flogo);
        }
 
        String fvcode1 = entity.getFvcode1();
        if (fvcode1 != null) {
            stmt.bindString(5, fvcode1);
        }
 
        String fvcode2 = entity.getFvcode2();
        if (fvcode2 != null) {
            stmt.bindString(6, fvcode2);
        }
 
        String sessionid = entity.getSessionid();
        if (sessionid != null) {
            stmt.bindString(7, sessionid);
        }
 
        // HaveGroup has ordinal 7 and binds at 8, one higher because SQLite parameters start at 1.
        // Its Integer value is widened to long for bindLong.
        Integer haveGroup = entity.getHaveGroup();
        if (haveGroup != null) {
            stmt.bindLong(8, haveGroup);
        }
 
        String faccount = entity.getFaccount();
        if (faccount != null) {
            stmt.bindString(9, faccount);
        }
 
        String ftel = entity.getFtel();
        if (ftel != null) {
            stmt.bindString(10, ftel);
        }
 
        String fcountrycode = entity.getFcountrycode();
        if (fcountrycode != null) {
            stmt.bindString(11, fcountrycode);
        }
 
        String femail = entity.getFemail();
        if (femail != null) {
            stmt.bindString(12, femail);
        }
 
        String fregtype = entity.getFregtype();
        if (fregtype != null) {
            stmt.bindString(13, fregtype);
        }
 
        String fwechat = entity.getFwechat();
        if (fwechat != null) {
            stmt.bindString(14, fwechat);
        }
 
        String facebook = entity.getFacebook();
        if (facebook != null) {
            stmt.bindString(15, facebook);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        // Uses the same mapping as the DatabaseStatement overload above, but for the platform
        // SQLiteStatement type. The two must stay identical, because AbstractDao calls one or the
        // other depending on the statement it holds.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String fuserid = entity.getFuserid();
        if (fuserid != null) {
            stmt.bindString(2, fuserid);
        }
 
        String fnick = entity.getFnick();
        if (fnick != null) {
            stmt.bindString(3, fnick);
        }
 
        String flogo = entity.getFlogo();
        if (flogo != null) {
            stmt.bindString(4, flogo);
        }
 
        String fvcode1 = entity.getFvcode1();
        if (fvcode1 != null) {
            stmt.bindString(5, fvcode1);
        }
 
        String fvcode2 = entity.getFvcode2();
        if (fvcode2 != null) {
            stmt.bindString(6, fvcode2);
        }
 
        String sessionid = entity.getSessionid();
        if (sessionid != null) {
            stmt.bindString(7, sessionid);
        }
 
        Integer haveGroup = entity.getHaveGroup();
        if (haveGroup != null) {
            stmt.bindLong(8, haveGroup);
        }
 
        String faccount = entity.getFaccount();
        if (faccount != null) {
            stmt.bindString(9, faccount);
        }
 
        String ftel = entity.getFtel();
        if (ftel != null) {
            stmt.bindString(10, ftel);
        }
 
        String fcountrycode = entity.getFcountrycode();
        if (fcountrycode != null) {
            stmt.bindString(11, fcountrycode);
        }
 
        String femail = entity.getFemail();
        if (femail != null) {
            stmt.bindString(12, femail);
        }
 
        String fregtype = entity.getFregtype();
        if (fregtype != null) {
            stmt.bindString(13, fregtype);
        }
 
        String fwechat = entity.getFwechat();
        if (fwechat != null) {
            stmt.bindString(14, fwechat);
        }
 
        String facebook = entity.getFacebook();
        if (facebook != null) {
            stmt.bindString(15, facebook);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key column is at offset + 0. The offset allows a row whose earlier columns belong to
        // something else to be read. The isNull test gives a null key instead of a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public User readEntity(Cursor cursor, int offset) {
        // The constructor arguments are in ordinal order. With offset 0, the User gets fuserid
        // from column 1, haveGroup from column 7 via getInt, and facebook from column 14.
        User entity = new User( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // fuserid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fnick
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // flogo
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // fvcode1
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // fvcode2
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // sessionid
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // haveGroup
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // faccount
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // ftel
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // fcountrycode
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // femail
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // fregtype
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // fwechat
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // facebook
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Fills an existing User with the same mapping as the constructor version. Every field is
        // overwritten, and a NULL column sets the field to null rather than leaving the old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFuserid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFnick(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFlogo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFvcode1(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFvcode2(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSessionid(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setHaveGroup(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setFaccount(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFtel(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFcountrycode(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFemail(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFregtype(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setFwechat(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setFacebook(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(User entity, long rowId) {
        // Because _id aliases the rowid, the rowId from the insert is the stored key. Setting it
        // lets later update, delete or hasKey calls treat this object as stored.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(User entity) {
        // A null argument returns null instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(User entity) {
        // Needs a non-null entity because it calls getId directly. A null id means the object has
        // no row yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao refresh existing User instances in place through the
        // setters used by readEntity.
        return true;
    }
    
}
