/*
 * Holds one DAO per entity table for a single database session. For each table, the constructor
 * clones the config from the master's map and sets up its identity scope with the requested type.
 * It then builds the DAO on that copy and registers it under its entity class. clear later empties
 * those scopes.
 */
package com.peldelia.doorbell.greendao;

import com.peldelia.doorbell.entity.Device;
import com.peldelia.doorbell.entity.DoorbellRecord;
import com.peldelia.doorbell.entity.SystemMessage;
import com.peldelia.doorbell.entity.Test;
import com.peldelia.doorbell.entity.User;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Session-owned copies of the master configs, so identity caches are never shared between
     * sessions.
     */
    private final DaoConfig deviceDaoConfig;
    private final DaoConfig doorbellRecordDaoConfig;
    private final DaoConfig systemMessageDaoConfig;
    private final DaoConfig testDaoConfig;
    private final DaoConfig userDaoConfig;

    private final DeviceDao deviceDao;
    private final DoorbellRecordDao doorbellRecordDao;
    private final SystemMessageDao systemMessageDao;
    private final TestDao testDao;
    private final UserDao userDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope leaves the master's map untouched. If a DAO class was
        // never registered, get returns null and the clone call throws.
        deviceDaoConfig = daoConfigMap.get(DeviceDao.class).clone();
        deviceDaoConfig.initIdentityScope(type);

        doorbellRecordDaoConfig = daoConfigMap.get(DoorbellRecordDao.class).clone();
        doorbellRecordDaoConfig.initIdentityScope(type);

        systemMessageDaoConfig = daoConfigMap.get(SystemMessageDao.class).clone();
        systemMessageDaoConfig.initIdentityScope(type);

        testDaoConfig = daoConfigMap.get(TestDao.class).clone();
        testDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its identity scope, since each DAO receives
        // its config at construction.
        deviceDao = new DeviceDao(deviceDaoConfig, this);
        doorbellRecordDao = new DoorbellRecordDao(doorbellRecordDaoConfig, this);
        systemMessageDao = new SystemMessageDao(systemMessageDaoConfig, this);
        testDao = new TestDao(testDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);

        // Maps each entity class to its DAO, so generic session calls such as insert(entity) can
        // find the right DAO from the object's class.
        registerDao(Device.class, deviceDao);
        registerDao(DoorbellRecord.class, doorbellRecordDao);
        registerDao(SystemMessage.class, systemMessageDao);
        registerDao(Test.class, testDao);
        registerDao(User.class, userDao);
    }
    
    /**
     * Empties only the cached entity objects and leaves database rows untouched. Later loads build
     * fresh objects from the database.
     */
    public void clear() {
        deviceDaoConfig.clearIdentityScope();
        doorbellRecordDaoConfig.clearIdentityScope();
        systemMessageDaoConfig.clearIdentityScope();
        testDaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
    }

    public DeviceDao getDeviceDao() {
        return deviceDao;
    }

    public DoorbellRecordDao getDoorbellRecordDao() {
        return doorbellRecordDao;
    }

    public SystemMessageDao getSystemMessageDao() {
        return systemMessageDao;
    }

    public TestDao getTestDao() {
        return testDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

}
