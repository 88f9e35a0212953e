package com.peldelia.libhilinkwork.contract;

/**
 *  监听 云  （HILINK VIP） 全屏
 */
public class CloudVipLandFragmentContract {

    /**
     * Extends no other contract and declares only these two calls.
     */
    public interface Presenter<V extends View> {

        /**
         * 更新数据
         * @param hidden
         */
        void onFragmentHide(boolean hidden);

        /**
         *  加载数据
         */
        void loadData();

    }

    public interface View<T extends Presenter> extends CloudVipFragmentBaseContract.View {

    }
}
