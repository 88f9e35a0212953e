/*
 * Opens the greenDAO database through DaoMaster.OpenHelper and overrides only the upgrade step. On
 * an upgrade it passes the database to MigrationHelper with the Dao classes of five entities, so
 * existing tables are carried into the new schema.
 */
package com.peldelia.doorbell.greendao.service;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.peldelia.doorbell.greendao.DaoMaster;
import com.peldelia.doorbell.greendao.DeviceDao;
import com.peldelia.doorbell.greendao.DoorbellRecordDao;
import com.peldelia.doorbell.greendao.SystemMessageDao;
import com.peldelia.doorbell.greendao.TestDao;
import com.peldelia.doorbell.greendao.UserDao;

import org.greenrobot.greendao.database.Database;

public class MySQLiteOpenHelper extends DaoMaster.OpenHelper {
    public MySQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    /**
     * Both oldVersion and newVersion are ignored, so every upgrade path runs the same migration
     * over the same list of Dao classes.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // 无论是增删字段还是新建表都需要传入所有的实体类Dao
        MigrationHelper.getInstance().migrate(db, TestDao.class, UserDao.class, DeviceDao.class, SystemMessageDao.class, DoorbellRecordDao.class);
    }
}
