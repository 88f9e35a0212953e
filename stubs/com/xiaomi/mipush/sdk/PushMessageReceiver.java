// Stand-in for the Xiaomi MiPush SDK, which no public registry serves.
// The base of the app's MiPush receiver: MiPushClient broadcasts command results to it (the receiver
// declares the action MiPushClient.ACTION_RECEIVE_MESSAGE in the manifest), and onReceive hands them
// to onCommandResult and, for "register", onReceiveRegisterResult. No message ever arrives.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        MiPushCommandMessage command = (MiPushCommandMessage) intent.getSerializableExtra(MiPushClient.KEY_COMMAND);
        if (command == null) {
            return;
        }
        onCommandResult(context, command);
        if (MiPushClient.COMMAND_REGISTER.equals(command.getCommand())) {
            onReceiveRegisterResult(context, command);
        }
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveMessage(Context context, MiPushMessage message) {
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onRequirePermissions(Context context, String[] permissions) {
    }
}
