/*
 * Holds the Context and pushes app-level settings into the DHSharedPrefreUtils and DHSender
 * singletons for later requests. One lazily built instance is reached through getInstance, though
 * the public constructor allows others. An init overload must run first, because saveHttpAuthInfo,
 * saveHttpIsToLogin and getHttpToken use the stored context. The overloads taking a key set the
 * XOR key and package name, and the ones taking an IP address store that instead. The longer forms
 * also configure server URLs.
 */
package com.callavex.http;

import android.content.Context;

import com.obdero.http.DHSharedPrefreUtils;

public class DHRegistrant {

    /**
     * Keys for DHSharedPrefreUtils entries. Both save methods write HTTP_SESSIONID, and
     * getHttpToken reads it back.
     */
    public static final String APP_VERSION = "APP_VERSION";
    public static final String HTTP_HAS_AUTH = "HTTP_HAS_AUTH";
    public static final String HTTP_SESSIONID = "HTTP_SESSIONID";
    public static final String PACKAGE_NAME = "PACKAGE_NAME";
    public static final String HTTP_FAPPVERSION = "HTTP_FAPPVERSION";

    public static final String HTTP_FIPADDR = "HTTP_FIPADDR";
    public static final String HTTP_IS_TO_LOGIN = "HTTP_IS_TO_LOGIN";

    private Context context;

    public static final DHRegistrant getInstance(){
        return HttpRegistrantHolder.INSTANCE;
    }

    /**
     * Holder idiom: the JVM initialises INSTANCE on the first getInstance call, which gives lazy,
     * thread-safe creation without locking.
     */
    private static class HttpRegistrantHolder {
        private static final DHRegistrant INSTANCE = new DHRegistrant();
    }


    public DHRegistrant() {
    }

    public void init(Context context,String appBuildVersion, String packageName,String xor_key) {
        this.context = context;
        DHSender.getInstance().initContext(context);
        DHSharedPrefreUtils.getInstance().setXorCryptoKey(xor_key);
        DHSharedPrefreUtils.getInstance().putStringData(context, HTTP_FAPPVERSION, appBuildVersion);
        DHSharedPrefreUtils.getInstance().putStringData(context,PACKAGE_NAME,packageName);
    }

    public void init(Context context,String appBuildVersion, String packageName,String serverUrl,String speedPlaybackServerUrl, String xor_key) {
        this.context = context;
        DHSender.getInstance().initContext(context);
        DHSharedPrefreUtils.getInstance().setXorCryptoKey(xor_key);
        DHSharedPrefreUtils.getInstance().putStringData(context, HTTP_FAPPVERSION, appBuildVersion);
        DHSharedPrefreUtils.getInstance().putStringData(context,PACKAGE_NAME,packageName);
        // Does the same as the four-argument init, then sets the main and speed-playback URLs on
        // DHSender.
        initSever(serverUrl,speedPlaybackServerUrl);

    }

    /**
     * 记录登录验证信息
     */
    public void saveHttpAuthInfo(boolean hasMac, String sessionId) {
        DHSharedPrefreUtils.getInstance().putBooleanData(context, HTTP_HAS_AUTH, hasMac);
        DHSharedPrefreUtils.getInstance().putStringData(context, HTTP_SESSIONID, sessionId);
    }

    /**
     * 卡片机url
     * 倍速播放url
     * @param urlAll
     */
    public void initSever(String urlAll,String speedPlaybackServerUrl) {
        // Both URLs go to DHSender in separate calls, while the five-argument overload below
        // passes all of them in one call.
        DHSender.getInstance().setSeverUrl(urlAll);
        DHSender.getInstance().setSpeedPlaybackApiUrl(speedPlaybackServerUrl);
    }

    /**
     * 门铃初始化
     */

    public void init(Context context,String appBuildVersion, String ipAddress) {
        this.context = context;
        DHSender.getInstance().initContext(context);
        DHSharedPrefreUtils.getInstance().putStringData(context, HTTP_FAPPVERSION, appBuildVersion);
        DHSharedPrefreUtils.getInstance().putStringData(context,HTTP_FIPADDR,ipAddress);
    }

    public void init(Context context,String appBuildVersion, String ipAddress,String severUrl,String speedPlaybackServerUrl,String ordinaryUrl,String resUploadUrl,String pushUrl) {
        this.context = context;
        DHSender.getInstance().initContext(context);
        DHSharedPrefreUtils.getInstance().putStringData(context, HTTP_FAPPVERSION, appBuildVersion);
        DHSharedPrefreUtils.getInstance().putStringData(context,HTTP_FIPADDR,ipAddress);
        // Passes all five URLs to DHSender in one call.
        initSever(severUrl,speedPlaybackServerUrl,ordinaryUrl,resUploadUrl,pushUrl);
    }

    /**
     * 记录登录验证信息
     */
    public void saveHttpIsToLogin(boolean isToLogin, String sessionId) {
        // Overwrites any session id saved by saveHttpAuthInfo, since both methods use
        // HTTP_SESSIONID.
        DHSharedPrefreUtils.getInstance().putBooleanData(context, HTTP_IS_TO_LOGIN, isToLogin);
        DHSharedPrefreUtils.getInstance().putStringData(context, HTTP_SESSIONID, sessionId);
    }

    /**
     * 获取token
     */
    public String getHttpToken(){
        // Returns whichever session id either save method wrote last, read back from preferences.
        return DHSharedPrefreUtils.getInstance().getStringData(context,HTTP_SESSIONID);
    }

    /**
     * 普通请求接口url
     * @param ordinaryApiUrl
     */
    public void initOrdinaryApiUrl(String ordinaryApiUrl){
        DHSender.getInstance().setOrdinaryApiUrl(ordinaryApiUrl);
    }

    /**
     * 资源上传url
     * @param resUploadUrl
     */
    public void initResourcesUploadUrl(String resUploadUrl){
        DHSender.getInstance().setResUploadUrl(resUploadUrl);
    }

    /**
     * 推送url
     */
    public void initPushUrl(String pushUrl){
        DHSender.getInstance().setPushUrl(pushUrl);
    }

    /**
     * 门铃提供外部调用的method
     * @param urlAll
     * @param speedPlaybackServerUrl
     * @param ordinaryApiUrl
     * @param resUploadUrl
     * @param pushUrl
     */
    public void initSever(String urlAll,String speedPlaybackServerUrl,String ordinaryApiUrl,String resUploadUrl,String pushUrl) {
        DHSender.getInstance().setSeverUrl(urlAll,speedPlaybackServerUrl,ordinaryApiUrl,resUploadUrl,pushUrl);
    }

    /**
     * 打开请求log日志
     */
    public void OpenHttpLog(){
        // Only delegates; DHSender decides what logging is turned on.
        DHSender.getInstance().openHttpLog();
    }

}
