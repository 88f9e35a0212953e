/*
 * Wraps two private SharedPreferences files behind a lazily created singleton. String values in
 * the main file are stored Base64-encoded and decoded on read, booleans are stored as they are,
 * and the http-mode file holds plain strings. Writes use apply, so memory is updated at once and
 * the disk in the background. HttpUtils.getVersion reads the appVersion key through getStringData.
 */
package com.obdero.http.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.peldelia.liblog.LogUtils;

import java.io.UnsupportedEncodingException;

public class SharedPrefreUtils {
    private static final String SP_FILE_RALTARA = "raltara_http";
    private final String TAG = "XTPlugin";
    public static final String SP_FILE_HTTPMODE_RALTARA = "raltara_http_mode";

    public SharedPrefreUtils() {
    }

    /**
     * The holder class is loaded on the first getInstance call, which creates INSTANCE once
     * without locking. The public constructor still allows other instances, and they share the
     * same files.
     */
    private static class SharedPrefreHolder {
        private static final SharedPrefreUtils INSTANCE = new SharedPrefreUtils();
    }

    public static SharedPrefreUtils getInstance() {
        return SharedPrefreHolder.INSTANCE;
    }

    public void putStringData(Context mContext, String key, String value) {

        SharedPreferences.Editor editer = mContext.getSharedPreferences(SP_FILE_RALTARA, mContext.MODE_PRIVATE).edit();
        String textData = value;
        // Null and empty values are stored unencoded; if encoding fails, textData stays empty and
        // the raw value is stored instead.
        if (!TextUtils.isEmpty(value)) {
            textData = "";
            try {
                textData = Base64Util.encodeString(value);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                LogUtils.e(TAG, "Base64Util encode failure:" + key);
            }
            if (TextUtils.isEmpty(textData)) {
                textData = value;
            }
        }
        editer.putString(key, textData);
        //保存到本地
        editer.apply();

    }

    public String getStringData(Context mContext, String key) {
        SharedPreferences sp = mContext.getSharedPreferences(SP_FILE_RALTARA, mContext.MODE_PRIVATE);
        String returnValue = sp.getString(key, "");
        // Mirrors putStringData: a non-empty value is decoded, an empty decode result returns the
        // stored text, and a missing key gives an empty string.
        if (!TextUtils.isEmpty(returnValue)) {
            String textData = "";
            try {
                textData = Base64Util.decodeString(returnValue);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                LogUtils.e(TAG, "Base64Util decode failure:" + key);
            }
            if (!TextUtils.isEmpty(textData)) {
                returnValue = textData;
            }
        }
        return returnValue;
    }

    public void putBooleanData(Context mContext, String key, boolean vlue) {
        SharedPreferences.Editor edit = mContext.getSharedPreferences(SP_FILE_RALTARA, mContext.MODE_PRIVATE).edit();
        edit.putBoolean(key, vlue);
        edit.apply();
    }

    public boolean getBooleanData(Context mContext, String key) {
        SharedPreferences sp = mContext.getSharedPreferences(SP_FILE_RALTARA, mContext.MODE_PRIVATE);
        // A missing key reads as false.
        return sp.getBoolean(key, false);

    }

    /**
     *  记录有效的通信模式
     */
    public void putHttpMode(Context mContext, String key, String values){

        // These entries live in a separate file without Base64, so they must be read with
        // getHttpMode, not getStringData.
        SharedPreferences.Editor editer = mContext.getSharedPreferences(SP_FILE_HTTPMODE_RALTARA, mContext.MODE_PRIVATE).edit();
        editer.putString(key, values);
        editer.apply();

    }

    public String getHttpMode(Context mContext, String key){
        SharedPreferences sp = mContext.getSharedPreferences(SP_FILE_HTTPMODE_RALTARA, mContext.MODE_PRIVATE);
        return  sp.getString(key,"");

    }
}
