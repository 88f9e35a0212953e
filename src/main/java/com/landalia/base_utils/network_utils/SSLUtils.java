/*
 * Builds an SSLSocketFactory from an SSLContext set up with the default key and trust managers.
 * Provides a HostnameVerifier that defers to HttpsURLConnection's default verifier. A failure to
 * build the context surfaces as a null factory rather than an exception.
 */
package com.landalia.base_utils.network_utils;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

/**
 * SSL工具类
 */
public class SSLUtils {

    public static SSLSocketFactory createSSLSocketFactory() {
        try {
            // If getSSLContext returns null, the resulting NullPointerException is caught here and
            // null is returned.
            return getSSLContext().getSocketFactory();
        } catch (Exception e) {
            return null;
        }
    }

    private static SSLContext getSSLContext() {
        try {
            SSLContext sc = SSLContext.getInstance("SSL");
            // Null key and trust managers make SSLContext use the installed default ones; only the
            // random source is supplied.
            sc.init(null, null, new SecureRandom());
            return sc;
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
        }
        return null;
    }

    // 使用系统默认的主机名校验
    public static class TrustAllHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            // Every check is delegated to the platform default verifier, so hostnames are verified
            // as HttpsURLConnection does by default.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }
}
