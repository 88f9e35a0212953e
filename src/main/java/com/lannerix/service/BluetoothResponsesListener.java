package com.lannerix.service;

import com.lannerix.bean.UnlockRecord;

import java.util.List;

/**
 * One listener receives both scan and connection events and the per-command results, because
 * startLeScan hands the client a single object of this type.
 */
public interface BluetoothResponsesListener extends BluetoothLibListener {
    /**
     * set 设置是否
     *
     * @param type    type
     * @param isAdmin 是否
     */
    void onSet(int type, boolean isAdmin);

    /**
     * settingAdmin 设置管理员是否成功
     *
     * @param type 设置管理员是否成功
     */
    void onSettingAdmin(int type);

    /**
     * settingDynPasswd 设置动态密码是否成功
     *
     * @param type 设置密码是否成功
     */
    void onSettingDynPasswd(int type);

    /**
     * modifyPasswd 修改密码是否成功
     *
     * @param type 修改密码是否成功
     */
    void onModifyPasswd(int type);

    /**
     * settingTime 设置时间是否成功
     *
     * @param type 设置时间是否成功
     */
    void onSettingTime(int type);

    /**
     * setFingerprint 设置指纹是否成功
     *
     * @param type 设置指纹是否成功
     */
    void onSetFingerprint(int type);

    /**
     * onUnlock 手机开锁是否成功
     *
     * @param type 手机开锁是否成功
     */
    void onUnlock(int type);

    /**
     * deleteFingerprint 删除指纹是否成功
     *
     * @param type 删除指纹是否成功
     */
    void onDeleteFingerprint(int type);

    /**
     * onDeleteRecord 删除开锁记录是否成功
     *
     * @param type 删除开锁记录是否成功
     */
    void onDeleteRecord(int type);

    /**
     * onUnlockRecord 获取开锁记录是否成功
     *
     * @param type 获取开锁记录是否成功
     */
    void onUnlockRecord(int type, List<UnlockRecord> unlockRecord);

    /**
     * queryLockDetails 获取锁信息是否成功
     *
     * @param type             获取锁信息是否成功
     * @param serialNumber     设备唯一序列号
     * @param soc              设备电量
     * @param softwareVersion  固件版本
     * @param doorState        门状态
     */
    void queryLockDetails(int type, String serialNumber, Float soc, String softwareVersion, Integer doorState);

    //其他异常
    void onUnknowError();
}
