package com.raltara.GWAdSDK.listener;

import android.app.Activity;
import android.content.Context;

import com.raltara.GWAdSDK.GwAdSdkCallBack;
import com.raltara.GWAdSDK.entity.GwAdPositionInfo;
import com.raltara.GWAdSDK.entity.GwAdSlot;

/**
 * 广告加载
 */
public interface GwAdLoader {
    /**
     * 初始化广告SDK
     *
     * @param context  上下文
     * @param channel  渠道
     * @param callBack SDK初始化成功或者失败的回调
     */
    void initSDK(Context context, String channel, GwAdSdkCallBack callBack);

    /**
     * @param activity        当前view的Activity
     * @param positionInfo    广告位信息
     * @param adSlot          广告位对象
     * @param statisticsLister 广告数据上传Lister
     */
    void loadGwAD(Activity activity, GwAdPositionInfo positionInfo, GwAdSlot adSlot, final GwAdStatisticsListener statisticsLister);

    /**
     * 销毁广告加载器
     */
    void onDestroyAdLoader();

    /**
     * 清除UserId
     */
    void clearUserId();
}
