/*
 * Singleton over one private SharedPreferences file. Strings are stored XOR-encoded through a
 * shared XORCrypto, and booleans are stored as plain values. Strings decode correctly only when
 * the key set through setXorCryptoKey matches the one in use when they were written;
 * DHRegistrant.init sets it.
 */
package com.obdero.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.obdero.http.utils.XORCrypto;
import com.peldelia.liblog.LogUtils;

public class DHSharedPrefreUtils {

    private static final String TAG = "DHSharedPrefreUtils";

    public static final String SP_FILE_RALTARA = "peldelia_doorbell_http";

    /**
     * Static, so one key is shared by every caller in the process.
     */
    private static XORCrypto xorCrypto = new XORCrypto();

    public static DHSharedPrefreUtils getInstance() {
        return SharedPrefreHolder.INSTANCE;
    }

    private static class SharedPrefreHolder {
        private static final DHSharedPrefreUtils INSTANCE = new DHSharedPrefreUtils();
    }

    public void setXorCryptoKey(String key) {
        LogUtils.i(TAG, "setXorCryptoKey");
        xorCrypto.setKey(key);
    }

    /**
     * Null or empty values are stored as given, without encoding. If encoding throws or returns
     * null, the plain value is stored instead, so the file can hold both encoded and plain
     * strings. apply writes asynchronously.
     */
    public void putStringData(Context context, String sharePrefreName, String value) {
        SharedPreferences sp = context.getSharedPreferences(SP_FILE_RALTARA,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        if (!TextUtils.isEmpty(value)) {
            String encryValue = null;
            try {
                encryValue = xorCrypto.encoding(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (encryValue != null) {
                value = encryValue;
            }
        }
        edit.putString(sharePrefreName, value);
        edit.apply();
    }

    /**
     * A missing key returns the empty string. If decoding throws or yields null, the stored text
     * is returned as it is.
     */
    public String getStringData(Context context, String sharePrefreName) {
        SharedPreferences sp = context.getSharedPreferences(SP_FILE_RALTARA,Context.MODE_PRIVATE);
        String value = sp.getString(sharePrefreName, "");
        if (!TextUtils.isEmpty(value)) {
            String decryValue = null;
            try {
                decryValue = xorCrypto.decoding(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (decryValue != null) {
                value = decryValue;
            }
        }
        return value;
    }

    /**
     * Booleans bypass the XOR encoding.
     */
    public void putBooleanData(Context context, String sharePrefreName, boolean value) {
        SharedPreferences sp = context.getSharedPreferences(SP_FILE_RALTARA,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(sharePrefreName, value);
        edit.apply();
    }

    /**
     * Returns false when the key is absent.
     */
    public boolean getBooleanData(Context context, String sharePrefreName) {
        SharedPreferences sp = context.getSharedPreferences(SP_FILE_RALTARA,Context.MODE_PRIVATE);
        return sp.getBoolean(sharePrefreName, false);
    }
}
