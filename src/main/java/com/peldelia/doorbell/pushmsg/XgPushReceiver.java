/*
 * Receives callbacks from the XG push SDK. The registration result and each shown notification are
 * logged. A shown notification also triggers JsonUtil.onPushShown, but only while
 * MyApp.handleShownPush is set. The unregister, tag, text-message and click callbacks have empty
 * bodies, so those events are dropped here.
 */
package com.peldelia.doorbell.pushmsg;

import android.content.Context;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.util.JsonUtil;
import com.peldelia.doorbell.util.LogUtil;

/**
 * 自定义接收器
 */
public class XgPushReceiver extends XGPushBaseReceiver{
    @Override
    public void onRegisterResult(Context context, int i, XGPushRegisterResult xgPushRegisterResult) {
        // The int result code is not checked, and the register result is logged whatever it holds.
        LogUtil.d("DoorbellApp", "XG onToken:" + xgPushRegisterResult.toString());
    }

    @Override
    public void onUnregisterResult(Context context, int i) {

    }

    @Override
    public void onSetTagResult(Context context, int i, String s) {

    }

    @Override
    public void onDeleteTagResult(Context context, int i, String s) {

    }


    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult xgPushShowedResult) {
        LogUtil.d("DoorbellApp","onNotifactionShowedResult = " + xgPushShowedResult.toString());
        // The static flag is read on each notification, so changing it elsewhere takes effect from
        // the next shown push.
        if(MyApp.handleShownPush){
            JsonUtil.onPushShown();
        }
    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage xgPushTextMessage) {

    }

    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult xgPushClickedResult) {

    }
}
