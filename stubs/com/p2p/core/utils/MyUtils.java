// Stand-in for the closed P2P SDK (com.p2p.core.utils.MyUtils): the SDK's Java helpers the app and
// com.p2p.core call, written from their callers.
package com.p2p.core.utils;

import android.content.Context;
import android.media.AudioFormat;

import com.p2p.core.MediaPlayer;
import com.p2p.core.codec.AVConstants;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MyUtils {
    public static Context context;

    public static void setContext(Context app) {
        context = app;
    }

    public static int dip2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    // The device reports its audio bit width as an AVConstants.AUDIO_BIT_WIDTH_* code; the app takes the
    // result as the AudioFormat encoding of its audio track (AudioTrackManager.initAudioTrack).
    public static int getAudioBitWidth(int code) {
        switch (code) {
            case AVConstants.AUDIO_BIT_WIDTH_8:
                return AudioFormat.ENCODING_PCM_8BIT;
            case AVConstants.AUDIO_BIT_WIDTH_16:
                return AudioFormat.ENCODING_PCM_16BIT;
            case AVConstants.AUDIO_BIT_WIDTH_32:
                return AudioFormat.ENCODING_PCM_FLOAT;
            default:
                return AudioFormat.ENCODING_INVALID;
        }
    }

    // The device reports its sample rate in Hz (AVConstants.AUDIO_SAMPLE_RATE_*).
    public static int getAudioSampleRate(int sampleRate) {
        return sampleRate;
    }

    // Apps may no longer read the IMEI or the Wi-Fi MAC address; the SDK gets empty strings.
    public static String getIMEI(Context context) {
        return "";
    }

    public static String getLocalMacAddress(Context context) {
        return "";
    }

    // Masks the middle of an id for logs: "12345678" -> "12****78".
    public static String getPrivateMsg(String msg) {
        if (msg == null || msg.length() <= 4) {
            return msg;
        }
        StringBuilder sb = new StringBuilder(msg.substring(0, 2));
        for (int i = 2; i < msg.length() - 2; i++) {
            sb.append('*');
        }
        return sb.append(msg.substring(msg.length() - 2)).toString();
    }

    // Root folder of the app's files: the app-specific external files folder, else internal files.
    public static String getRootFilesDir() {
        Context c = context != null ? context : MediaPlayer.mAppContext;
        File dir = c.getExternalFilesDir(null);
        if (dir == null) {
            dir = c.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    // seconds -> "HH:mm:ss"
    public static String getTime(long seconds) {
        return new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date(seconds * 1000));
    }

    // little-endian, as the device protocol and ByteUtils.bytesToInt read it
    public static byte[] intToBytes(int value) {
        return ByteUtils.intToBytes(value);
    }

    public static boolean isNumeric(String str) {
        return str != null && str.matches("-?\\d+");
    }

    // The user id as used in folder names.
    public static String userFormat(String userId) {
        return userId == null ? "" : userId.trim();
    }
}
