/*
 * Builds the greenDAO database layer for five entity tables at schema version 37. Static helpers
 * create or drop every table, OpenHelper creates them when the database file is new, and
 * DevOpenHelper rebuilds them on any version change. Constructing a DaoMaster registers each DAO
 * class, so every DaoSession it opens starts from the same per-table configs.
 */
package com.peldelia.doorbell.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 37): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Handed to the open helpers. When a stored database has a lower version, onUpgrade runs, and
     * in DevOpenHelper that discards all data.
     */
    public static final int SCHEMA_VERSION = 37;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // onCreate calls this with false, so a table that already exists makes the statement fail.
        DeviceDao.createTable(db, ifNotExists);
        DoorbellRecordDao.createTable(db, ifNotExists);
        SystemMessageDao.createTable(db, ifNotExists);
        TestDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        DeviceDao.dropTable(db, ifExists);
        DoorbellRecordDao.dropTable(db, ifExists);
        SystemMessageDao.dropTable(db, ifExists);
        TestDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
    }
    
    /**
     * Supplies table creation for a fresh database but leaves onUpgrade to subclasses.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
    
    /** Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Every table is dropped along with its rows and then rebuilt empty. The two version
            // numbers are only logged and are not used to migrate anything.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public static DaoSession newDevSession(Context context, String name) {
        // The helper is not kept. Only the writable database it opens lives on, inside the
        // returned session.
        Database db = new DevOpenHelper(context,name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registered class gets a DaoConfig in daoConfigMap, which DaoSession looks up by
        // class. A DAO missing here makes session creation fail.
        registerDaoClass(DeviceDao.class);
        registerDaoClass(DoorbellRecordDao.class);
        registerDaoClass(SystemMessageDao.class);
        registerDaoClass(TestDao.class);
        registerDaoClass(UserDao.class);
    }
    
    public DaoSession newSession() {
        // Session scope caches entities per session, so loading the same key twice in one session
        // returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
