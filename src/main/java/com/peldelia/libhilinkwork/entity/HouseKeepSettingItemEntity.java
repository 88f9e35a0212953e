/*
 * Groups the settings of one feature: seven status integers that each start at -1, two
 * package-visible support flags that start false, and a time configuration object.
 */
package com.peldelia.libhilinkwork.entity;

// “设备管家”功能的设置项
public final class HouseKeepSettingItemEntity {

    // 云服务状态，默认为-1
    private int cloudServiceStatus = -1;
    // 物品移动情况，默认为-1
    private int objectMoveStatus = -1;
    // 人员入侵警报，默认为-1
    private int humanMoveStatus = -1;
    // 宝宝哭声检测，默认为-1
    private int babyCryStatus = -1;
    // 手机实时追踪，默认为-1
    private int mobileTrackStatus = -1;
    // 消息推送状态，默认为-1
    private int msgPushStatus = -1;
    // 停留检测 今日不再提示开关
    private int todayNoHintStayAlarmStatus = -1;
    // 是否支持停留检测（取物检测）
    boolean isSupportStayAlarm = false;
    // 是否支持无人守护
    boolean isSupportNoPersonGuard = false;
    //时间配置
    private RemoteMsgKeepHouseTime houseTime;

    public static class Builder {

    }
}
