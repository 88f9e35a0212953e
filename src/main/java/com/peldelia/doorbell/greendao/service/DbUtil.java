/*
 * Hands out one lazily created service per table, each wrapping the dao taken from DbCore's
 * session on its first request. Every public getter checks its static field, builds the service
 * once, then returns that same instance. A dao is therefore read from the session only at first
 * use, and later session changes do not reach an existing service.
 */
package com.peldelia.doorbell.greendao.service;

import com.peldelia.doorbell.greendao.DeviceDao;
import com.peldelia.doorbell.greendao.DoorbellRecordDao;
import com.peldelia.doorbell.greendao.SystemMessageDao;
import com.peldelia.doorbell.greendao.TestDao;
import com.peldelia.doorbell.greendao.UserDao;

public class DbUtil {
    private static TestService testService;
    /**
     * Called only from getTestService, and only while the cached service is still null.
     */
    private static TestDao getTestDao() {
        return DbCore.getDaoSession().getTestDao();
    }
    public static TestService getTestService() {
        if (testService == null) {
            testService = new TestService(getTestDao());
        }
        return testService;
    }

    private static UserService userService;
    private static UserDao getUserDao() {
        return DbCore.getDaoSession().getUserDao();
    }
    public static UserService getUserService() {
        if (userService == null) {
            userService = new UserService(getUserDao());
        }
        return userService;
    }

    private static DeviceService deviceService;
    private static DeviceDao getDeviceDao() {
        // Unlike the other dao getters, this one asks DbCore for the session with false as its
        // argument.
        return DbCore.getDaoSession(false).getDeviceDao();
    }
    public static DeviceService getDeviceService() {
        if (deviceService == null) {
            deviceService = new DeviceService(getDeviceDao());
        }
        return deviceService;
    }

    private static SystemMessageService systemMessageService;
    private static SystemMessageDao getSystemMessageDao() {
        return DbCore.getDaoSession().getSystemMessageDao();
    }
    public static SystemMessageService getSystemMessageService() {
        if (systemMessageService == null) {
            systemMessageService = new SystemMessageService(getSystemMessageDao());
        }
        return systemMessageService;
    }

    private static DoorbellRecordService doorbellRecordService;
    /**
     * This getter is public, unlike the other dao getters, so callers can reach this dao without
     * going through the service.
     */
    public static DoorbellRecordDao getDoorbellRecordDao() {
        return DbCore.getDaoSession().getDoorbellRecordDao();
    }
    public static DoorbellRecordService getDoorbellRecordService() {
        if (doorbellRecordService == null) {
            doorbellRecordService = new DoorbellRecordService(getDoorbellRecordDao());
        }
        return doorbellRecordService;
    }
}
