package com.peldelia.libhilinkwork.contract;

/**
 * House-keep settings contract.
 */
public interface HouseKeepActivityContract {

    /**
     * Every status setter takes an int, except baby cry and object move, which carry a String
     * value.
     */
    interface ContentView extends BaseActivityContract.View {
        /**
         *  监控
         * @param status
         */
        void setNoPersonGuardStatus(int status);

        /**
         * 停留报警
         * @param status
         * @param sound
         */
        void setStayAlarmStatus(int status,int sound);

        /**
         *  婴儿
         * @param value
         */
        void setBabyCryValue(String value);

        /**
         *  物体
         * @param value
         * @param status
         */
        void setObjectMoveValue(String value, int status);

        /**
         * 声音
         * @param status
         */
        void setVoiceWarnStatus(int status);
        /**
         *  灯光
         * @param status
         */
        void setLightWarnStatus(int status);

        /**
         * 消息推送
         * @param status
         */
        void setMsgPushStatus(int status);

        /**
         *  人体移动
         * @param status
         */
        void setHumanMoveStatus(int status);
        /**
         *  移动
         * @param status
         */
        void setMobileTrackStatus(int status);
        /**
         *  云盘
         * @param status
         */
        void setCloudServiceStatus(int status);

        /**
         * Takes four independent visibility flags in this order: stay alarm row, its switch,
         * no-person guard row, its switch.
         */
        void setStayAlarmAndNoPersonGuardVisibility(boolean isShowStayAlarm, boolean isShowStayAlarmSwitch, boolean isShowNoPersonGuard, boolean isShowNoPersonGuardSwitch);
    }

    /**
     * Each switch call receives both the current value and the target status, so the
     * implementation sees the old and the new state together.
     */
    interface ContentPresenter extends BaseActivityContract.Presenter {
        /**
         * Uses the same current/target argument pair as the other switch calls.
         */
        void switchStayAlarmStatus(int currnetGuardAlarmValue, int targetGuardAlarmSatus);

        void switchNoPersonGuardStatus(int currentPersonValue, int targetPersonStatus);
        /**
         *  切换声音状态
         * @param currentDviShareState
         * @param targetStatus
         */
        void switchVoiceWarnStatus(int currentDviShareState, int targetStatus);
        /**
         *  切换灯光状态
         * @param targetStatus
         */
        void switchLightsWarnStatus(int currentDviShareState, int targetStatus);

        /**
         *  切换消息
         * @param targetStatus
         */
        void switchMsgPushStatus(int currentDviShareState, int targetStatus);
        /**
         *  切换人体移动
         * @param currentDviShareState
         * @param targetStatus
         */
        void switchHumanMoveStatus(int currentDviShareState, int targetStatus);
        /**
         *  切换移动追踪
         * @param currentDviShareState
         * @param targetStatus
         */
        void switchMobileMoveStatus(int currentDviShareState, int targetStatus);
        /**
         * 切换移动云盘
         * @param currentDviShareState
         * @param targetStatus
         */
        void switchCloudServiceStatus(int currentDviShareState, int targetStatus);

        void getHouseKeepHomeAttr();

        void initData();

        /**
         * 保存guard,person
         * @param toString
         * @param currentSelectValue
         */
        void setObjectMoveStatus(String toString, int currentSelectValue);

        /**
         *  保存cryValue status
         * @param toString
         * @param currentCryValueStatus
         */
        void setBabyCryStatus(String toString, int currentCryValueStatus);

        /**
         * The object move and baby cry getters return String, matching their setters. The
         * remaining status getters return int.
         */
        String getObjectMoveStatus();

        String getBabyCryStatus();

        int getMobileMoveStatus();

        int getHumanMoveStatus();

        int getMsgPushStatus();

        int getCloudServiceStatus();

        /**
         *  销毁视图
         */
        void onViewDestroy();
        /**
         *  看护时间点击
         */
        void onKeepHouseTimeClick();

    }
}
