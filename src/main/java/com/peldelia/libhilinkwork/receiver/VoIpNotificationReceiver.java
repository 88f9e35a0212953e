/*
 * Turns a tap on a VoIP notification into an activity launch. onReceive reads the broadcast action
 * and a JSON string extra, and parses the extra into an AIDLVOIPCallMsg. It records whether the
 * tap came from the "today no hint" action, then passes the message to invokePluginApp, which
 * builds the launch intent from it through HiLinkUtils.spliceIntentData. The same launch runs
 * whether or not FList reports the main activity finished; the foreground case only adds a log
 * line.
 */
package com.peldelia.libhilinkwork.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.peldelia.libhilinkwork.entity.aidl.AIDLVOIPCallMsg;
import com.peldelia.libhilinkwork.global.FList;
import com.peldelia.libhilinkwork.utils.HiLinkUtils;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.liblog.LogUtils;

public class VoIpNotificationReceiver extends BroadcastReceiver {

    /**
     * Key of the string extra that carries the call message as JSON; the receiver drops any
     * broadcast that lacks it.
     */
    public static final String RECEIVER_EXTRA_NAME = "receiver_extra_name";
    public static final String RECEIVER_ACTION_VOIP_CLICK_NOTIFICATION = "receiver.voip.click.notification.action";
    public static final String RECEIVER_ACTION_VOIP_CLICK_TODAY_NO_HINT ="receiver.voip.click.today.no.hint.action";
    private static final String TAG = "VoIpNotificationReceiver";

    @Override public void onReceive(Context context, Intent intent) {
        String intentAction = intent.getAction();
        String extraData = intent.getStringExtra(RECEIVER_EXTRA_NAME);
        if (TextUtils.isEmpty(intentAction) || extraData == null) {
            LogUtils.e(TAG, "NotificationReceiver onReceive failure:input data is null");
            return;
        }
        AIDLVOIPCallMsg aidlVoipCallMsg = Utils.JsonToEntity(extraData, AIDLVOIPCallMsg.class);
        // Only the no-hint action sets the flag true; the click action, or any other non-empty
        // action, sets it false.
        boolean isClickToadyNoHint = RECEIVER_ACTION_VOIP_CLICK_TODAY_NO_HINT.equals(intentAction);
        LogUtils.i(TAG, "intentAction:" + intentAction + "; isClickToadyNoHint:" + isClickToadyNoHint);
        // A null result from JsonToEntity ends the broadcast here without a launch.
        if (aidlVoipCallMsg != null) {
            aidlVoipCallMsg.setClickTodayNoHint(isClickToadyNoHint);
        } else {
            LogUtils.e(TAG, "NotificationReceiver onReceive failure:input data is null");
            return;
        }

        FList fList = FList.getInstance();

        if (fList.isMainActivityIsFinished()) {
            invokePluginApp(context, aidlVoipCallMsg);
        } else {
            LogUtils.i(TAG, "app is foreground:" + aidlVoipCallMsg.getFunctionName());
            invokePluginApp(context, aidlVoipCallMsg);
        }
    }

    private void invokePluginApp(Context context, AIDLVOIPCallMsg aidlVoipCallMsg) {
        LogUtils.i(TAG, "start MainMonitorActivity by click voip msg:" + aidlVoipCallMsg.getFunctionName());
        Intent intentInvoke = new Intent();
        HiLinkUtils.spliceIntentData(intentInvoke, aidlVoipCallMsg);
        // FLAG_ACTIVITY_NEW_TASK is required because the context handed to a receiver is not an
        // activity.
        intentInvoke.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intentInvoke);
    }
}
