/*
 * Looks up device rows scoped to a logged-in user. Every query filters on the Myuserid column, and
 * single lookups also filter on Fdeviceid, taking the first match when several rows share both
 * values. Queries are built from the base class's queryBuilder, and results go back through its
 * update.
 */
package com.peldelia.doorbell.greendao.service;

import com.peldelia.doorbell.entity.Device;
import com.peldelia.doorbell.greendao.DeviceDao;
import com.peldelia.liblog.LogUtils;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

public class DeviceService extends BaseService<Device, Long> {
    private static final String TAG = "DeviceService";

    public DeviceService(AbstractDao dao) {
        super(dao);
    }

    /**
     * Returns every device row whose Myuserid equals userId, or an empty list when none match.
     */
    public List<Device> getAllDoorbell(String userId){
        QueryBuilder<Device> queryBuilder = queryBuilder();

        try {
            queryBuilder.where(DeviceDao.Properties.Myuserid.eq(userId));
        } catch (Exception ex) {
            LogUtils.e(TAG, "getAllDoorbell ex = " + ex.getMessage());
            ex.printStackTrace();
        }
        return queryBuilder.list();
    }

    /**
     * 通过门铃id查找设备并更新
     * @param userId 登录用户id
     * @param doorbellId 门铃id
     */
    public void updateGroupInfoByDeviceId(String userId, String doorbellId, String groupRealName, String groupBabyName) {
        // The two where calls are combined with AND, so only rows matching both the user and the
        // device id are found.
        List<Device> doorbells = queryBuilder().where(DeviceDao.Properties.Myuserid.eq(userId))
                .where(DeviceDao.Properties.Fdeviceid.eq(doorbellId))
                .list();
        if (!doorbells.isEmpty()) {
            // Only the first match is passed to update; any further rows with the same ids are
            // left untouched.
            Device currentDoorbell = doorbells.get(0);

            update(currentDoorbell);
        }
    }

    /**
     * Returns the first device matching both ids, or null when none match or the query throws.
     */
    public Device getDeviceByDeviceId(String userId, String deviceId){
        try {
            Device device = null;
            LogUtils.i(TAG, "getDeviceByDeviceId: getDeviceId start");
            List<Device> deviceIdslist = queryBuilder().where(DeviceDao.Properties.Myuserid.eq(userId))
                    .where(DeviceDao.Properties.Fdeviceid.eq(deviceId)).list();


            LogUtils.i(TAG, "getDeviceByDeviceId size = " + deviceIdslist.size());

            if (!deviceIdslist.isEmpty()) {
                device = deviceIdslist.get(0);
            }

            return device;
        } catch (Exception ex) {
            LogUtils.e(TAG, "getDeviceByDeviceId Exception:" + ex.getMessage());
            return null;
        }
    }
}
