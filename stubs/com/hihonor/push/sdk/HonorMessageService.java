// Stand-in for the Honor Push SDK, which no public registry serves.
// The base of the app's Honor push service: HonorPushClient.init hands it the token through onNewToken.
package com.hihonor.push.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HonorMessageService extends Service {
    /** The action the app's service declares in the manifest. */
    public static final String ACTION = "com.hihonor.push.action.MESSAGING_EVENT";

    public void onNewToken(String pushToken) {
    }

    public void onMessageReceived(HonorPushDataMsg msg) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
