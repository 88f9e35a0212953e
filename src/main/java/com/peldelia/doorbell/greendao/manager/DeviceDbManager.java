/*
 * Gives the app one lazily created holder for six greenDAO DAOs, all working on the database of
 * the shared DaoSession from DbCore. The first getInstance call runs the constructor, which
 * creates each table if it is missing and then builds each DAO with its own DaoConfig using
 * session identity scope. The static getters all go through getInstance, so calling any of them
 * triggers that setup. The inner manager classes are non-static and read the outer DAO fields at
 * call time, adding queries that combine several conditions on top of the plain DAO calls.
 */
package com.peldelia.doorbell.greendao.manager;

import com.peldelia.doorbell.blelock.entity.BleLockJyd;
import com.peldelia.doorbell.blelock.entity.BleLockOwner;
import com.peldelia.doorbell.blelock.entity.ShareUser;
import com.peldelia.doorbell.blelock.entity.UnBleLockRecord;
import com.peldelia.doorbell.entity.ChatGroup;
import com.peldelia.doorbell.entity.GroupMember;
import com.peldelia.doorbell.greendao.BleLockJydDao;
import com.peldelia.doorbell.greendao.BleLockOwnerDao;
import com.peldelia.doorbell.greendao.ChatGroupDao;
import com.peldelia.doorbell.greendao.DaoSession;
import com.peldelia.doorbell.greendao.GroupMemberDao;
import com.peldelia.doorbell.greendao.ShareUserDao;
import com.peldelia.doorbell.greendao.UnBleLockRecordDao;
import com.peldelia.doorbell.greendao.service.DbCore;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 旧版（智能锁、群组）数据表的入口：锁、开锁记录、锁的绑定人、分享用户、群组和群成员。
 * 这些表不在 DaoMaster 的版本37表集合里，和它们放在同一个数据库文件中，第一次使用时创建（IF NOT EXISTS）。
 */
public class DeviceDbManager {

    private static DeviceDbManager instance;

    private final BleLockJydDao lockDao;
    private final UnBleLockRecordDao recordDao;
    private final BleLockOwnerDao ownerDao;
    private final ShareUserDao shareUserDao;
    private final ChatGroupDao chatGroupDao;
    private final GroupMemberDao groupMemberDao;

    /**
     * Field initializers create these inner objects before the constructor body assigns the DAO
     * fields. This works because their methods read the DAOs when called, not when the objects are
     * built.
     */
    private final UnlockRecordManager unlockRecordManager = new UnlockRecordManager();
    private final LockManager lockManager = new LockManager();
    private final ShareUserManager shareUserManager = new ShareUserManager();
    private final GroupMemberManager groupMemberManager = new GroupMemberManager();

    private DeviceDbManager() {
        DaoSession session = DbCore.getDaoSession();
        Database db = session.getDatabase();
        // IF NOT EXISTS leaves existing tables and their rows untouched, so this can run on every
        // first use. A changed column layout is therefore never applied to a table that already
        // exists.
        BleLockJydDao.createTable(db, true);
        UnBleLockRecordDao.createTable(db, true);
        BleLockOwnerDao.createTable(db, true);
        ShareUserDao.createTable(db, true);
        ChatGroupDao.createTable(db, true);
        GroupMemberDao.createTable(db, true);
        // Each DAO gets a fresh DaoConfig rather than one from the session, so its identity cache
        // belongs to that DAO alone. The session is still passed on to AbstractDao.
        lockDao = new BleLockJydDao(config(db, BleLockJydDao.class), session);
        recordDao = new UnBleLockRecordDao(config(db, UnBleLockRecordDao.class), session);
        ownerDao = new BleLockOwnerDao(config(db, BleLockOwnerDao.class), session);
        shareUserDao = new ShareUserDao(config(db, ShareUserDao.class), session);
        chatGroupDao = new ChatGroupDao(config(db, ChatGroupDao.class), session);
        groupMemberDao = new GroupMemberDao(config(db, GroupMemberDao.class), session);
    }

    private static DaoConfig config(Database db, Class<? extends AbstractDao<?, ?>> daoClass) {
        DaoConfig config = new DaoConfig(db, daoClass);
        // Session scope makes the DAO keep loaded entities by key, so loading the same row twice
        // through one DAO returns the same object.
        config.initIdentityScope(IdentityScopeType.Session);
        return config;
    }

    /**
     * Synchronized so that two threads calling it for the first time at once cannot both run the
     * constructor and build two sets of DAOs.
     */
    public static synchronized DeviceDbManager getInstance() {
        if (instance == null) {
            instance = new DeviceDbManager();
        }
        return instance;
    }

    public static BleLockJydDao getLockDao() {
        return getInstance().lockDao;
    }

    public static UnBleLockRecordDao getRecordDao() {
        return getInstance().recordDao;
    }

    public static LockManager getLockManager() {
        return getInstance().lockManager;
    }

    public static UnlockRecordManager getUnlockRecordManager() {
        return getInstance().unlockRecordManager;
    }

    /**
     * 开锁记录表（按时间段查询和批量保存）
     */
    public static UnlockRecordManager getDaoSession() {
        // Returns the same UnlockRecordManager object as getUnlockRecordManager.
        return getInstance().unlockRecordManager;
    }

    public static ShareUserManager getShareUserManager() {
        return getInstance().shareUserManager;
    }

    public static ChatGroupDao getChatGroupManager() {
        return getInstance().chatGroupDao;
    }

    public static GroupMemberManager getGroupMemberManager() {
        return getInstance().groupMemberManager;
    }

    /** 设备绑定人，没有时为null */
    public BleLockOwner queryOwner(String deviceId) {
        // limit(1) means unique never sees more than one row. When several rows match one device,
        // the first one found is returned, and when none match the result is null.
        return ownerDao.queryBuilder().where(BleLockOwnerDao.Properties.Deviceid.eq(deviceId)).limit(1).unique();
    }

    /** 保存绑定人（同一设备只保留一条） */
    public void saveOwner(BleLockOwner owner) {
        ownerDao.insertOrReplace(owner);
    }

    /** 该锁还没有上传到服务器的开锁记录 */
    public List<UnBleLockRecord> queryUnlockRecords(String deviceId) {
        return unlockRecordManager.queryRecords(deviceId);
    }

    public void updateRecords(List<UnBleLockRecord> records) {
        // updateInTx writes all records in one transaction and matches each by its id, so every
        // record must already be stored and carry its key.
        recordDao.updateInTx(records);
    }

    public class LockManager {
        /** 保存绑定的锁（已有同一设备id的锁时替换它） */
        public void saveLock(BleLockJyd lock) {
            // The lookup uses both device id and user id, so the same device saved for two users
            // stays as two rows.
            BleLockJyd old = lockDao.queryBuilder().where(BleLockJydDao.Properties.Fdeviceid.eq(lock.getFdeviceid()),
                    BleLockJydDao.Properties.Myuserid.eq(lock.getMyuserid())).limit(1).unique();
            if (old != null) {
                // Copying the old row's id makes insertOrReplace overwrite that row instead of
                // adding one. For example, if row 5 holds device A for user U, a newly saved A/U
                // lock is stored as row 5.
                lock.setId(old.getId());
            }
            lockDao.insertOrReplace(lock);
        }
    }

    public class UnlockRecordManager {
        /** 保存从锁中读出的记录，已保存过（uuid相同）的跳过 */
        public void saveRecords(List<UnBleLockRecord> records) {
            List<UnBleLockRecord> newRecords = new ArrayList<>();
            for (UnBleLockRecord record : records) {
                // Runs one count query per record. Records repeated within the same list are not
                // checked against each other, because every check runs before the single
                // insertInTx below.
                if (recordDao.queryBuilder().where(UnBleLockRecordDao.Properties.uuid.eq(record.getUuid())).count() == 0) {
                    newRecords.add(record);
                }
            }
            recordDao.insertInTx(newRecords);
        }

        /** 该锁还没有上传（uploadtype 为 0）的记录 */
        public List<UnBleLockRecord> queryRecords(String deviceId) {
            return recordDao.queryBuilder().where(UnBleLockRecordDao.Properties.fdeviceid.eq(deviceId),
                    UnBleLockRecordDao.Properties.uploadtype.eq(0)).list();
        }

        /**
         * 该锁在时间段内的前 count 条记录，新的在前
         *
         * @param sTime 开始时间（秒，0 为不限）
         * @param eTime 结束时间（秒，0 为不限）
         */
        public List<UnBleLockRecord> queryRecords(String deviceId, long sTime, long eTime, int count) {
            QueryBuilder<UnBleLockRecord> qb = recordDao.queryBuilder().where(UnBleLockRecordDao.Properties.fdeviceid.eq(deviceId));
            if (sTime > 0) {
                // Both bounds are inclusive. For example, sTime 100 with eTime 0 keeps every
                // record whose ftime is at or above 100, and then orderDesc and limit return the
                // newest count of those.
                qb.where(UnBleLockRecordDao.Properties.ftime.ge(sTime));
            }
            if (eTime > 0) {
                qb.where(UnBleLockRecordDao.Properties.ftime.le(eTime));
            }
            // Records with equal ftime have no further sort key, so their order within the result
            // is not fixed.
            return qb.orderDesc(UnBleLockRecordDao.Properties.ftime).limit(count).list();
        }

        /** 保存服务器上的记录，已有的（uuid相同）被替换 */
        public void insertOrReplaceInTx(List<UnBleLockRecord> records) {
            recordDao.insertOrReplaceInTx(records);
        }
    }

    public class ShareUserManager {
        public QueryBuilder<ShareUser> queryBuilder() {
            // Returns the raw builder so callers can build their own queries on the share user
            // table.
            return shareUserDao.queryBuilder();
        }

        public void insertOrReplace(ShareUser user) {
            shareUserDao.insertOrReplace(user);
        }

        public void insertOrReplaceAll(List<ShareUser> users) {
            shareUserDao.insertOrReplaceInTx(users);
        }

        /** masterId 的设备 deviceId 分享给的用户 */
        public List<ShareUser> getShareUsers(String masterId, String deviceId) {
            return shareUserDao.queryBuilder().where(ShareUserDao.Properties.masterid.eq(masterId),
                    ShareUserDao.Properties.deviceid.eq(deviceId)).list();
        }

        public void delete(ShareUser user) {
            shareUserDao.delete(user);
        }

        public void deleteAll(List<ShareUser> users) {
            // deleteInTx removes the whole list in one transaction.
            shareUserDao.deleteInTx(users);
        }
    }

    public class GroupMemberManager {
        /** 群组中没有退出、且不在 exceptUserIds 里的成员 */
        public List<GroupMember> getMembersExcept(ChatGroup group, List<String> exceptUserIds) {
            // The query already restricts rows to the group's id and owning user, and excludes
            // every Fuserid in exceptUserIds.
            QueryBuilder<GroupMember> qb = groupMemberDao.queryBuilder()
                    .where(GroupMemberDao.Properties.Fgroupid.eq(group.getFgroupid()),
                            GroupMemberDao.Properties.Myuserid.eq(group.getMyuserid()),
                            GroupMemberDao.Properties.Fuserid.notIn(exceptUserIds));
            List<GroupMember> members = new ArrayList<>();
            for (GroupMember member : qb.list()) {
                // dropOut is tested in Java so that members whose dropOut is NULL are kept, which
                // a SQL not-equal test on that column would skip. For example, a dropOut of null
                // or 0 is kept, while 1 is left out.
                if (member.getDropOut() == null || member.getDropOut() != 1) {
                    members.add(member);
                }
            }
            return members;
        }
    }
}
