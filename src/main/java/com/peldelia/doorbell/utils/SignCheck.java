package com.peldelia.doorbell.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.peldelia.liblog.LogUtils;

import java.security.MessageDigest;

/**
 * APK签名校验：把安装包签名证书的SHA-1指纹与发布证书的指纹比较。
 * The release certificate's fingerprint is not in the source, so RELEASE_SIGN_SHA1 is empty and no
 * certificate matches it: the check reports false until the release fingerprint is filled in.
 */
public class SignCheck {
    private static final String TAG = "SignCheck";

    /**
     * 发布证书的SHA-1指纹（大写十六进制，冒号分隔）
     */
    private static final String RELEASE_SIGN_SHA1 = "";

    /**
     * @return true only when one of the app's signing certificates has the release fingerprint
     */
    public static boolean checkSign(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNING_CERTIFICATES);
            Signature[] signatures = info.signingInfo == null ? null
                    : info.signingInfo.getApkContentsSigners();
            if (signatures != null) {
                for (Signature signature : signatures) {
                    String sha1 = getSha1(signature.toByteArray());
                    if (!RELEASE_SIGN_SHA1.isEmpty() && RELEASE_SIGN_SHA1.equals(sha1)) {
                        return true;
                    }
                    LogUtils.e(TAG, "sign check failed, certificate SHA-1: " + sha1);
                }
            } else {
                LogUtils.e(TAG, "sign check failed, no signing certificate");
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "sign check error: " + e.getMessage());
        }
        return false;
    }

    private static String getSha1(byte[] cert) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-1").digest(cert);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digest.length; i++) {
            if (i > 0) {
                sb.append(':');
            }
            sb.append(String.format("%02X", digest[i] & 0xFF));
        }
        return sb.toString();
    }
}
