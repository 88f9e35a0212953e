/*
 * Logs a framed message when the received broadcast reports that the system has finished booting;
 * it starts and stores nothing itself.
 */
package com.peldelia.doorbell.global;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.peldelia.doorbell.util.LogUtil;

/*
 * 开机自启动广播接收器
 */
public class AutoStartReceiver extends BroadcastReceiver {
	private static final String TAG = AutoStartReceiver.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtil.d(TAG, "************************************************");
		// Any other action still logs both separator lines, with no message between them.
		if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)){//系统完成开机
			LogUtil.d(TAG, "MainService 开机自启动了");
		}
		LogUtil.d(TAG, "************************************************");
	}

}
