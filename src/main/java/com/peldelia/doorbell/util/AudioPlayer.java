/*
 * One shared instance that vibrates for the given milliseconds through the system vibrator of the
 * application. If the vibrator service is missing, it does nothing.
 */
package com.peldelia.doorbell.util;

import android.content.Context;
import android.os.Vibrator;

import com.peldelia.doorbell.global.MyApp;

/**
 * 旧版声音/振动工具（这里只用到振动）
 */
public class AudioPlayer {
    private static final AudioPlayer INSTANCE = new AudioPlayer();

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    public void vibrate(long milliseconds) {
        Vibrator vibrator = (Vibrator) MyApp.app.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(milliseconds);
        }
    }
}
