/*
 * Configures the shared HTTP layer. init passes app, server and signing settings to the DHSender
 * singleton and hands a fixed key to DHSharedPrefreUtils for string encoding. initSever and
 * OpenHttpLog forward to DHSender. getInstance returns a lazily created holder instance, though
 * the constructor is also public.
 */
package com.obdero.http;

import android.content.Context;

public class DHRegistrant {
    /**
     * Parameter names that DHSender writes into the common request headers.
     */
    public static final String APP_NAME = "appName";
    public static final String APP_VERSION = "appVersion";
    public static final String USER_ID = "userId";
    public static final String SDK_VERSION = "sdkVersion";
    public static final String APP_ID = "appId";
    public static final String SECRET_ID = "secretId";

    private final String xOrCryptKey = "1234567890qwertyuiop";

    private Context context;

    public static final DHRegistrant getInstance() {
        return HttpRegistrantHolder.INSTANCE;
    }

    private static class HttpRegistrantHolder {
        private static final DHRegistrant INSTANCE = new DHRegistrant();
    }

    public DHRegistrant() {
    }

    /**
     * Must run before any request, because DHSender's interceptor reads the context and the
     * identity and signing values set here.
     */
    public void init(Context context, String appName, String appVersion, String appId, String userId, String region, String sdkVersion, String serverUrl, String baseSecretId, String baseSecretKey) {
        this.context = context;
        DHSender.getInstance().initPublicParam(context, appName, appVersion, appId, userId, region, sdkVersion, serverUrl, baseSecretId, baseSecretKey);
        DHSharedPrefreUtils.getInstance().setXorCryptoKey(xOrCryptKey);
    }

    /**
     * Only stores the URL; DHSender rebuilds its service on the next request.
     */
    public void initSever(String httpUrl) {
        DHSender.getInstance().setSeverUrl(httpUrl);
    }

    public void OpenHttpLog() {
        DHSender.getInstance().OpenHttpLog();
    }

}
