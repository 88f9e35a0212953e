/*
 * Reads, counts, marks and deletes doorbell event records, with each query scoped to one user and
 * one doorbell through the Myuserid and Fdeviceid columns. Optional filters on time and record
 * type are added only when their strings are non-empty. The listing queries sort by Ftime, newest
 * first, then trim the result with limit, and with offset when paging. Reading state lives in the
 * readed field, where 0 counts as unread and readAllRecord sets it to 1.
 */
package com.peldelia.doorbell.greendao.service;

import android.text.TextUtils;

import com.peldelia.doorbell.entity.DoorbellRecord;
import com.peldelia.doorbell.greendao.DoorbellRecordDao;
import com.peldelia.liblog.LogUtils;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * 门铃事件记录表
 */
public class DoorbellRecordService extends BaseService<DoorbellRecord, Long> {

    public DoorbellRecordService(AbstractDao dao) {
        super(dao);
    }

    /**
     * 通过时间或者第几页来获取消息
     * @param userId 用户id
     * @param doorbellId 门铃id
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @param recordType 消息类型
     * @param limit 获取数量
     */
    public List<DoorbellRecord> getRecordByTimeOrPage(String userId, String doorbellId, String startTime, String endTime, String recordType, int limit) {
        QueryBuilder<DoorbellRecord> queryBuilder = queryBuilder();

        queryBuilder.where(DoorbellRecordDao.Properties.Myuserid.eq(userId));
        queryBuilder.where(DoorbellRecordDao.Properties.Fdeviceid.eq(doorbellId));

        // The time range is applied only when both ends are given, so with startTime "" and any
        // endTime the list has no time bound. SQL BETWEEN includes both ends.
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            queryBuilder.where(DoorbellRecordDao.Properties.Ftime.between(startTime, endTime));
        }

        if (!TextUtils.isEmpty(recordType)) {
            queryBuilder.where(DoorbellRecordDao.Properties.Ftype.eq(recordType));
        }

        // Sorting in descending order before the limit means the limit keeps the newest records;
        // for example, limit 10 returns the 10 latest matching rows.
        queryBuilder.orderDesc(DoorbellRecordDao.Properties.Ftime);

        queryBuilder.limit(limit);

        return queryBuilder.list();
    }

    public DoorbellRecord getRecordByUUId(String userId, String doorbellId,String  uuid) {
        List<DoorbellRecord> list = queryBuilder().where(DoorbellRecordDao.Properties.Myuserid.eq(userId))
                .where(DoorbellRecordDao.Properties.Fdeviceid.eq(doorbellId))
                .where(DoorbellRecordDao.Properties.Uuid.eq(uuid)).list();

        // Returns null when no record has this uuid for the user and doorbell, and otherwise the
        // first row found.
        if (list.isEmpty()) {
            return null;
        } else {
            return list.get(0);
        }
    }

    /**
     * 直接通过数量逻辑
     */
    public List<DoorbellRecord> getRecordPageByTimeOrLimit(String userId, String doorbellId, String startTime, String endTime, String recordType, int page, int limit) {
        QueryBuilder<DoorbellRecord> queryBuilder = queryBuilder();

        queryBuilder.where(DoorbellRecordDao.Properties.Myuserid.eq(userId));
        queryBuilder.where(DoorbellRecordDao.Properties.Fdeviceid.eq(doorbellId));

        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            queryBuilder.where(DoorbellRecordDao.Properties.Ftime.between(startTime, endTime));
        }

        if (!TextUtils.isEmpty(recordType)) {
            queryBuilder.where(DoorbellRecordDao.Properties.Ftype.eq(recordType));
        }

        queryBuilder.orderDesc(DoorbellRecordDao.Properties.Ftime);
        //从第几条开始获取
        queryBuilder.offset(page);
        queryBuilder.limit(limit);

        return queryBuilder.list();
    }

    /**
     * 通过门铃 id 和记录类型查询未读消息的数量
     * @param user_id 用户id
     * @param door_bell_id 门铃id
     * @param record_type 记录类型
     */
    public int getUnReadRecordSizeByDeviceId(String user_id, String door_bell_id, String record_type) {
        QueryBuilder<DoorbellRecord> queryBuilder = queryBuilder();
        WhereCondition userCondition = DoorbellRecordDao.Properties.Myuserid.eq(user_id);
        // All matching rows are loaded and counted in memory. Unlike in the listing methods, the
        // type condition here is added unconditionally.
        List<DoorbellRecord> recordInfoList = queryBuilder.where(userCondition)
                .where(DoorbellRecordDao.Properties.Fdeviceid.eq(door_bell_id))
                .where(DoorbellRecordDao.Properties.Ftype.eq(record_type))
                .list();

        int unreadRecordSize = 0;

        if (recordInfoList.isEmpty()) {
            return unreadRecordSize;
        } else {
            for (DoorbellRecord recordInfo : recordInfoList) {
                // Only rows with readed equal to 0 are counted; for example, three rows with
                // readed 0, 1 and 0 give 2.
                if (recordInfo != null && recordInfo.getReaded() == 0) {
                    unreadRecordSize ++;
                }
            }
        }

        return unreadRecordSize;
    }

    /**
     * 通过门铃id 和记录情况来删除数据
     * @param userId 用户id
     * @param doorbellId 门铃id
     * @param recordType 删除的记录类型
     */
    public void clearRecordByRecordType(String userId, String doorbellId,String  recordType) {
        QueryBuilder queryBuilder = queryBuilder();

        queryBuilder.where(DoorbellRecordDao.Properties.Myuserid.eq(userId));
        queryBuilder.where(DoorbellRecordDao.Properties.Fdeviceid.eq(doorbellId));

        // With an empty recordType no type filter is added, so every record of this user and
        // doorbell is deleted.
        if (!TextUtils.isEmpty(recordType)) {
            queryBuilder.where(DoorbellRecordDao.Properties.Ftype.eq(recordType));
        }

        // The matching rows are fetched first, and the whole list is handed to the inherited
        // delete.
        delete(queryBuilder.list());
    }

    //已读
    public void readAllRecord(String  userId, String doorbellId) {
        try {
            List<DoorbellRecord> list = queryBuilder().where(DoorbellRecordDao.Properties.Myuserid.eq(userId))
                    .where(DoorbellRecordDao.Properties.Fdeviceid.eq(doorbellId)).list();
            // Nothing is written when no record matches.
            if (list == null || list.size() <= 0) return;
            for (DoorbellRecord doorbellRecord : list) {
                doorbellRecord.setReaded(1);
            }
            // The changed records go to the inherited update as one list. Any exception is logged
            // and not rethrown, so callers get no signal that the update failed.
            update(list);
        } catch (Exception e) {
            LogUtils.e("readAllRecord","readAllRecord:"+e.getMessage());
        }
    }

}
