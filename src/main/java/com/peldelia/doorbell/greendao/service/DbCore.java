package com.peldelia.doorbell.greendao.service;

import android.content.Context;

import com.peldelia.doorbell.greendao.DaoMaster;
import com.peldelia.doorbell.greendao.DaoSession;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Opens the app database (through MySQLiteOpenHelper, so a schema upgrade migrates the rows) and
 * hands out its sessions.
 */
public class DbCore {
    private static final String DB_NAME = "peldelia_doorbell.db";

    private static Context mContext;
    private static DaoMaster daoMaster;
    private static DaoSession daoSession;
    private static DaoSession noCacheSession;

    public static void init(Context context) {
        mContext = context.getApplicationContext();
    }

    private static synchronized DaoMaster getDaoMaster() {
        if (daoMaster == null) {
            MySQLiteOpenHelper helper = new MySQLiteOpenHelper(mContext, DB_NAME, null);
            daoMaster = new DaoMaster(helper.getWritableDb());
        }
        return daoMaster;
    }

    /**
     * The shared session: an entity loaded twice is the same object.
     */
    public static synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            daoSession = getDaoMaster().newSession();
        }
        return daoSession;
    }

    /**
     * @param identityScope true gives the shared session; false a session without the entity cache,
     *                      whose queries always build fresh objects from the rows
     */
    public static synchronized DaoSession getDaoSession(boolean identityScope) {
        if (identityScope) {
            return getDaoSession();
        }
        if (noCacheSession == null) {
            noCacheSession = getDaoMaster().newSession(IdentityScopeType.None);
        }
        return noCacheSession;
    }
}
