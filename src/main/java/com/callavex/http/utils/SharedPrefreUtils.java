/*
 * Lazily created singleton that reads and writes values in two private preference files on the
 * passed Context. Strings in the main file are stored as Base64 of their UTF-8 text and decoded on
 * read, and booleans are stored plainly. The HTTP mode pair uses a second file without encoding,
 * so its keys are kept apart from the main file's.
 */
package com.callavex.http.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.peldelia.liblog.LogUtils;

import java.io.UnsupportedEncodingException;

public class SharedPrefreUtils {
    private final String TAG = "XTPlugin";

    private static final String SP_FILE_RALTARA = "raltara_http";
    public static final String SP_FILE_HTTPMODE_RALTARA = "raltara_http_mode";

    /**
     * The holder class is loaded on the first getInstance call, giving one shared instance without
     * locking.
     */
    private static class SharedPrefreHolder {
        private static final SharedPrefreUtils INSTANCE = new SharedPrefreUtils();
    }

    public static SharedPrefreUtils getInstance() {
        return SharedPrefreHolder.INSTANCE;
    }

    public void putStringData(Context context, String key, String data) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE_RALTARA, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();

        // Null or empty data skips encoding and is written unchanged; if encoding fails, the plain
        // text is written instead.
        String enValue = "";
        if (!TextUtils.isEmpty(data)) {
            try {
                enValue = Base64Util.encodeString(data);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                LogUtils.e(TAG, "Base64Util encode failure:" + key);
            }
        }

        if (!TextUtils.isEmpty(enValue)) {
            data = enValue;
        }

        edit.putString(key, data);
        edit.apply();
    }

    public String getStringData(Context context, String key) {
        String value = "";
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE_RALTARA, Context.MODE_PRIVATE);
        value = sharedPreferences.getString(key, "");

        // Missing keys and empty stored values come back as an empty string without decoding.
        if (TextUtils.isEmpty(value)) {
            return value;
        }

        String decValue = "";
        try {
            decValue = Base64Util.decodeString(value);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            LogUtils.e(TAG, "Base64Util decode failure:" + key);
        }

        // If decoding yields an empty string, the stored text is returned as is.
        if (!TextUtils.isEmpty(decValue)) {
            value = decValue;
        }

        return value;
    }

    public void putBooleanData(Context context, String key, boolean data) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE_RALTARA, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean(key, data);
        edit.apply();
    }

    public boolean getBooleanData(Context context, String key) {
        boolean value = false;
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE_RALTARA, Context.MODE_PRIVATE);
        // Absent keys read as false, so a stored false and a missing key look the same.
        value = sharedPreferences.getBoolean(key, false);
        return value;
    }

    public void putHttpMode(Context context, String key, String data) {
        // Writes to the separate mode file without Base64, so getStringData does not read these
        // keys.
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE_HTTPMODE_RALTARA, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(key, data);
        edit.apply();
    }

    public String getHttpMode(Context context, String key) {
        String value = "";
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE_HTTPMODE_RALTARA, Context.MODE_PRIVATE);
        value = sharedPreferences.getString(key, "");
        return value;
    }
}
