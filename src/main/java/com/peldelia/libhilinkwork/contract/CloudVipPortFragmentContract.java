package com.peldelia.libhilinkwork.contract;

/**
 *  监听 云  （HILINK VIP） 竖屏
 */
public class CloudVipPortFragmentContract {

    public interface Presenter<V extends View> {

        /**
         * 更新 标题信息
         * @param hidden
         */
        void onViewHideChanged(boolean hidden);

        /**
         * The int position is the same index type the view receives in setEventSelection.
         */
        void startPlayAlarmEvent(int positon);
    }

    public interface View<T extends Presenter> extends CloudVipFragmentBaseContract.View {

        /**
         * 设置事件选择状态
         * @param position
         */
        void setEventSelection(int position);

    }
}
