/*
 * Encrypts and decrypts strings for local storage with AES in CBC mode. getKey derives the key on
 * each call. encryptStr puts a fresh random IV in front of the ciphertext before Base64 encoding,
 * and decryptStr splits that layout apart again. Both methods return an empty string for empty
 * input and for any failure, so callers cannot tell the two cases apart.
 */
package com.peldelia.libhilinkwork.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import com.peldelia.liblog.LogUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 本地保存信息的加解密：AES/CBC，密钥由包名和ANDROID_ID生成，随机IV放在密文前面，结果Base64
 */
public class AesUtils {

    private static final String TAG = "AesUtils";

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private static final int IV_LENGTH = 16;

    private static SecretKeySpec getKey(Context context) throws Exception {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The key is the first 16 bytes of SHA-256 over "package:ANDROID_ID", which makes it
        // AES-128. A different package or ANDROID_ID gives a different key, and data written with
        // the old key then decrypts to an empty string.
        byte[] digest = MessageDigest.getInstance("SHA-256")
                .digest((context.getPackageName() + ":" + androidId).getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
    }

    public static String encryptStr(String content, Context context) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, getKey(context), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
            // Output layout is IV followed by ciphertext. For example, a 5-byte UTF-8 string pads
            // to one 16-byte block, which makes 32 bytes and 44 Base64 characters.
            byte[] out = new byte[IV_LENGTH + encrypted.length];
            System.arraycopy(iv, 0, out, 0, IV_LENGTH);
            System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtils.e(TAG, "encryptStr failure:" + e.getMessage());
            return "";
        }
    }

    public static String decryptStr(String content, Context context) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        try {
            byte[] data = Base64.decode(content, Base64.NO_WRAP);
            // Input of 16 bytes or fewer has no ciphertext after the IV, so it is rejected before
            // any decryption.
            if (data.length <= IV_LENGTH) {
                return "";
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, getKey(context), new IvParameterSpec(data, 0, IV_LENGTH));
            // Only the bytes after the 16-byte IV are decrypted. A wrong key or corrupted data
            // typically fails the padding check and throws, and the catch then returns an empty
            // string.
            byte[] decrypted = cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            LogUtils.e(TAG, "decryptStr failure:" + e.getMessage());
            return "";
        }
    }
}
