/*
 * Wraps one private SharedPreferences file in typed save and read pairs, one pair per key, so
 * callers pass only a Context and the value. Each public method goes through a private helper for
 * its type, and the string helpers add a Base64 layer. Every helper looks the file up again by
 * name, and writers commit with apply(). The object keeps no fields of its own, so the singleton
 * and any other instance read and write the same stored data.
 */
package com.raltara.GWAdSDK.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

/**
 * Stores SDK data in the private preferences file named by SP_FILE_PELDELIA. Most string entries go
 * through Base64, but the Weibo JSON and the long timestamps are stored as is. A key must keep the
 * same read and write path, or values already stored stop decoding.
 */
public class SharedPreferencesManager {
    private static final String TAG = "SharedPreferencesManager";
    /**
     * Every public method reads and writes this one file, so renaming it leaves everything already
     * stored under the old name unread.
     */
    private static final String SP_FILE_PELDELIA = "raltara_ad_sdk";
    /**
     * json串，sdk初始化数据，存入时进行base64编码，调用方法时进行base64解码处理
     */
    private static final String SDK_INFO = "raltara_sdk_info";
    /**
     * 最后一次显示的开屏数据，存入时进行base64编码，调用方法时进行base64解码处理
     */
    private static final String LAST_SHOW_SPLASH_INFO = "last_show_splash";
    /**
     * 最后一次设备banner数据
     */
    private static final String LAST_SHOW_DEVICE_BANNER_INFO = "last_show_device_banner";
    /**
     * 最后一次个人banner数据
     */
    private static final String LAST_SHOW_PERSONAL_BANNER_INFO = "last_show_personal_banner";
    /**
     * 最后一次积分商城页面banner数据
     */
    private static final String LAST_SHOW_INTEGRAL_BANNER_INFO = "last_show_integral_banner";
    /**
     * 本地已展示广告信息
     */
    private static final String LOCAL_HAD_SHOWED_AD_INFO = "local_showed_ad_info";
    /**
     * 最后一次上传banner展示数据时间
     */
    private static final String LAST_UPLOAD_DATA_TIME = "last_upload_data_time";

    /**
     * 最后一次使用webview加载的url
     */
    private static final String LAST_USED_WEB_URL = "last_used_web_url";

    /**
     * 清除广告配置缓存的时间
     */
    private static final String KEY_CLEAR_AD_CONFIG_TIME = "key_clear_ad_config_time";

    /**
     * 最后一次请求微博广告
     */
    private static final String LAST_REQUEST_WEIBO_AD_TIME = "last_request_weibo_time";
    /**
     * 微博广告数据json
     */
    private static final String WEIBO_AD_DATA_JSON = "weibo_ad_data_json";

    /**
     * The JVM initializes SharedPreferencesManagerHolder on the first call here, so the instance
     * is built once and thread-safely without locking. No constructor is declared, so other
     * instances can still be made, but they hold no state and act on the same file.
     */
    public static SharedPreferencesManager getInstance() {
        return SharedPreferencesManagerHolder.INSTANCE;
    }

    private static class SharedPreferencesManagerHolder {
        private static final SharedPreferencesManager INSTANCE =
                new SharedPreferencesManager();
    }

    /**
     * apply() updates the in-memory preferences at once and saves to disk in the background, with
     * no result to check; the other writers below follow the same pattern.
     */
    private void putIntData(Context context, String fileName, String key, int data) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(key, data);
        edit.apply();
    }

    /**
     * A missing key reads as -1, so it cannot be told apart from a stored -1.
     */
    private int getIntData(Context context, String fileName, String key) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return sp.getInt(key, -1);
    }

    private void putBooleanData(Context context, String fileName, String key, boolean data) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(key, data);
        edit.apply();
    }
    private boolean getBooleanData(Context context, String fileName, String key) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return sp.getBoolean(key, false);
    }

    private void putLongData(Context context, String fileName, String key, long data) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putLong(key, data);
        edit.apply();
    }

    /**
     * A missing key reads as 0, so each timestamp getter below returns 0 until its setter has run
     * once.
     */
    private long getLongData(Context context, String fileName, String key) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return sp.getLong(key, 0);
    }

    private void putStringData(Context context, String fileName, String key, String data) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(key, data);
        edit.apply();
    }

    /**
     * Returns null when the key is absent, and the encoded getter relies on that to skip decoding.
     */
    private String getStringData(Context context, String fileName, String key) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return sp.getString(key, null);
    }

    /**
     * Null and empty strings skip encoding, and the Android Editor treats putString with null as a
     * remove, so saving null clears the entry. Otherwise the default-charset bytes are encoded
     * without line breaks, e.g. "abc" is stored as "YWJj".
     */
    private void putEncodeStringData(Context context, String fileName, String key, String data) {
        if (!TextUtils.isEmpty(data)) {
            data = Base64.encodeToString(data.getBytes(), Base64.NO_WRAP);
        }
        putStringData(context, fileName, key, data);
    }

    /**
     * Reverses putEncodeStringData with the same default charset and NO_WRAP flag, and returns
     * null or empty values unchanged. A stored value that is not valid Base64 makes Base64.decode
     * throw IllegalArgumentException, which is not caught here.
     */
    private String getEncodeStringData(Context context, String fileName, String key) {
        String string = getStringData(context, fileName, key);
        if (!TextUtils.isEmpty(string)) {
            string = new String(Base64.decode(string, Base64.NO_WRAP));
        }
        return string;
    }

    /**
     * The string saved here comes back decoded from getSDKInitInfo, or as null if nothing was
     * saved.
     */
    public void saveSDKInitInfo(Context context, String sdkInfo) {
        putEncodeStringData(context, SP_FILE_PELDELIA, SDK_INFO, sdkInfo);
    }
    public String getSDKInitInfo(Context context) {
        return getEncodeStringData(context, SP_FILE_PELDELIA, SDK_INFO);
    }

    public void saveLastShowSplashInfo(Context context, String splashInfo) {
        putEncodeStringData(context, SP_FILE_PELDELIA, LAST_SHOW_SPLASH_INFO, splashInfo);
    }

    public String getLastShowSplashInfo(Context context) {
        return getEncodeStringData(context, SP_FILE_PELDELIA, LAST_SHOW_SPLASH_INFO);
    }

    /**
     * The DL banner pair reads and writes the device banner key.
     */
    public void saveLastDLBannerInfo(Context context, String listBannerInfo) {
        putEncodeStringData(context, SP_FILE_PELDELIA, LAST_SHOW_DEVICE_BANNER_INFO, listBannerInfo);
    }

    public String getLastDLBannerInfo(Context context) {
        return getEncodeStringData(context, SP_FILE_PELDELIA, LAST_SHOW_DEVICE_BANNER_INFO);
    }

    public void savePersonalBannerInfo(Context context, String personalInfo) {
        putEncodeStringData(context, SP_FILE_PELDELIA, LAST_SHOW_PERSONAL_BANNER_INFO, personalInfo);
    }
    public String getPersonalBannerInfo(Context context) {
        return getEncodeStringData(context, SP_FILE_PELDELIA, LAST_SHOW_PERSONAL_BANNER_INFO);
    }

    public void saveIntegralBannerInfo(Context context, String personalInfo) {
        putEncodeStringData(context, SP_FILE_PELDELIA, LAST_SHOW_INTEGRAL_BANNER_INFO, personalInfo);
    }
    public String getIntegralBannerInfo(Context context) {
        return getEncodeStringData(context, SP_FILE_PELDELIA, LAST_SHOW_INTEGRAL_BANNER_INFO);
    }

    /**
     * The shown-ad record is one encoded string, and each save replaces the whole value rather
     * than adding to it.
     */
    public void saveShowedAdInfo(Context context, String hadShowedAdInfo) {
        putEncodeStringData(context, SP_FILE_PELDELIA, LOCAL_HAD_SHOWED_AD_INFO, hadShowedAdInfo);
    }

    public String getShowedAdInfo(Context context) {
        return getEncodeStringData(context, SP_FILE_PELDELIA, LOCAL_HAD_SHOWED_AD_INFO);
    }

    /**
     * Stored as a plain long with no encoding, in whatever unit the caller passes; reads return 0
     * before the first save.
     */
    public void saveLastUploadAdDataTime(Context context, long lastUploadAdData) {
        putLongData(context, SP_FILE_PELDELIA, LAST_UPLOAD_DATA_TIME, lastUploadAdData);
    }

    public long getLastUploadAdDataTime(Context context) {
        return getLongData(context, SP_FILE_PELDELIA, LAST_UPLOAD_DATA_TIME);
    }

    /**
     * The last WebView URL goes through Base64 like the other strings, so it must be read back
     * through this getter and not the plain string helper.
     */
    public String getLastWebUrl(Context context) {
        return getEncodeStringData(context, SP_FILE_PELDELIA, LAST_USED_WEB_URL);
    }

    public void setLastWebUrl(Context context, String url) {
        putEncodeStringData(context, SP_FILE_PELDELIA, LAST_USED_WEB_URL, url);
    }

    public void saveClearAdConfigTime(Context context, long data) {
        putLongData(context, SP_FILE_PELDELIA, KEY_CLEAR_AD_CONFIG_TIME, data);
    }

    public long getClearAdConfigTime(Context context) {
        return getLongData(context, SP_FILE_PELDELIA, KEY_CLEAR_AD_CONFIG_TIME);
    }

    public long getWeiBoLastRequestTime(Context context) {
        return getLongData(context, SP_FILE_PELDELIA, LAST_REQUEST_WEIBO_AD_TIME);
    }

    public void setWeiBoLastRequestTime(Context context, long time) {
        putLongData(context, SP_FILE_PELDELIA, LAST_REQUEST_WEIBO_AD_TIME, time);
    }

    /**
     * Plain, unencoded read that returns null when nothing has been stored.
     */
    public String getWeiboAdDataJson(Context context){
        return getStringData(context, SP_FILE_PELDELIA, WEIBO_AD_DATA_JSON);
    }
    /**
     * Raw write, so passing null removes the entry.
     */
    public void setWeiboAdDataJson(Context context, String adDataJson){
        putStringData(context, SP_FILE_PELDELIA, WEIBO_AD_DATA_JSON, adDataJson);
    }
}
