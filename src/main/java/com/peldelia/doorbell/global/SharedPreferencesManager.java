/*
 * Persists small app settings and per-device or per-user flags in one private SharedPreferences
 * file, behind typed getter and setter pairs on a lazily created singleton. Each public method
 * builds a key, sometimes suffixed with a device id, Wi-Fi SSID or the current user's id, and
 * delegates to a private put/get helper for one value type. Writes use apply, so the in-memory
 * value changes at once and the disk write is queued. Missing keys read as an empty string, -1 for
 * int, false for boolean and 0 for long.
 */
package com.peldelia.doorbell.global;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesManager {

    /**
     * Public name of the single preferences file that every accessor opens.
     */
    public static final String SP_FILE_PELDELIA = "peldelia_doorbell";

    private static final String USER_ACCOUNT = "user_account";

    private static final String USER_PHONE_NUMBER = "user_phone_number";

    private static final String USER_COUNTRY_CODE = "user_country_code";

    private static final String USER_EMAIL = "user_email";

    private static final String IS_SHOW_GROUP_GUIDE_PAGE = "is_show_group_guide_page";

    private static final String IS_SHOW_GROUP_MESSAGE = "is_show_group_message";

    private static final String IS_SHOW_DEVICE_GUIDE_PAGE = "is_show_device_guide_page";

    private static final String IS_NOT_NEED_SHOW_MESG_SETTINGS_GUIDE = "is_not_need_show_mesg_settings_guide";

    private static final String SHOW_MESG_SETTINGS_GUIDE_TIME = "show_mesg_settings_guide_time";

    private static final String LAST_CANCLE_UPDATE_TIME = "last_cancle_update_time";

    private static final String AP_CONNECTION_WIFI_PASSWORD = "ap_connection_wifi_password";

    private static final String MATCH_NET_WIFI_SSID = "match_net_wifi_ssid";

    private static final String TIMEOFFSET_SERVER = "timeoffset_server";

    /**
     * The stored key is first_launch1, not the constant's name; changing this string makes every
     * install read the default -1 again.
     */
    private static final String FIRST_LAUNCH = "first_launch1";

    private static final String IS_FIRST_TIME_ENTER_MONITOR_PAGE = "is_first_time_enter_monitor_page";

    private static final String IS_FIRST_TIME_ENTER_PLAYBACK_PAGE = "is_first_time_enter_playback_page";

    private static final String IS_ADD_DEVICE_FIRST_TIME = "is_add_device_first_time";

    /**
     * Changing this key string resets consent to false for every user, because a missing boolean
     * reads as false and initOtherSdk then skips the other SDKs.
     */
    private static final String IS_USER_AGREE_PRIVACY_POLICY = "is_user_agree_privacy_policy2";

    private static final String IS_USER_OPEN_LOG = "is_user_open_log";

    private static final String LAST_MONITOR_DEFINITION = "last_monitor_definition";

    private static final String FIREBASE_PUSH_TOKEN = "fcm_push_token";

    private static final String SINGLE_MSG_NOTIFY_ID = "single_msg_notify_id";

    private static final String HAS_SHOW_CANCEL_DEFENCE_TIP_DIALOG = "has_show_cancel_defence_tip_dialog";

    private static final String LAST_DEVICE_USED = "last_device_used";

    private static final String HAS_SHOW_4G_TIPS = "has_show_4g_tips";

    private static final String VIDEO_MONITOR_OFFLINE_TIME = "video_monitor_offline_time";

    /**
     * Holder idiom: SharedPreferencesManagerHolder is initialised on the first call, and JVM class
     * initialisation creates exactly one INSTANCE even under concurrent first calls.
     */
    public static SharedPreferencesManager getInstance() {
        return SharedPreferencesManagerHolder.INSTANCE;
    }

    private void putStringData(Context context,String sp,String key,String value){
        // Within a process, getSharedPreferences returns the same cached object for a name, so
        // reopening the file on each call costs a lookup after the first load.
        SharedPreferences  sharedPreferences = context.getSharedPreferences(sp, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        // apply updates memory immediately and writes to disk in the background without reporting
        // failure, unlike commit, which blocks and returns a result.
        editor.apply();
    }

    private String getStringData(Context context,String sp,String key){
        SharedPreferences  sharedPreferences = context.getSharedPreferences(sp, Context.MODE_PRIVATE);
        // A missing key gives an empty string. Storing null removes the key, so it also reads back
        // as empty.
        return sharedPreferences.getString(key, "");
    }

    private void putIntData(Context context,String sp,String key,int value){
        SharedPreferences  sharedPreferences = context.getSharedPreferences(sp, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    private int getIntData(Context context,String sp,String key){
        SharedPreferences  sharedPreferences = context.getSharedPreferences(sp, Context.MODE_PRIVATE);
        // -1 marks a key that was never stored, so a stored -1 cannot be told apart from "unset".
        return sharedPreferences.getInt(key, -1);
    }

    private void putBooleanData(Context context,String sp,String key,boolean value){
        SharedPreferences  sharedPreferences = context.getSharedPreferences(sp, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    private boolean getBooleanData(Context context,String sp,String key){
        SharedPreferences  sharedPreferences = context.getSharedPreferences(sp, Context.MODE_PRIVATE);
        // false is the default, so "never stored" and "stored false" look the same.
        return sharedPreferences.getBoolean(key, false);
    }

    private void putLongData(Context context,String sp,String key,long value){
        SharedPreferences  sharedPreferences = context.getSharedPreferences(sp, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    private long getLongData(Context context,String sp,String key){
        SharedPreferences  sharedPreferences = context.getSharedPreferences(sp, Context.MODE_PRIVATE);
        // 0 is the default, so a stored 0 looks the same as unset.
        return sharedPreferences.getLong(key, 0);
    }

    public void putUserAccount(Context context, String value){
        putStringData(context, SP_FILE_PELDELIA, USER_ACCOUNT, value);
    }

    public String getUserAccount(Context context){
        return getStringData(context, SP_FILE_PELDELIA, USER_ACCOUNT);
    }

    public void putUserPhoneNumber(Context context, String value){
        putStringData(context, SP_FILE_PELDELIA, USER_PHONE_NUMBER, value);
    }

    public String getUserPhoneNumber(Context context){
        return getStringData(context, SP_FILE_PELDELIA, USER_PHONE_NUMBER);
    }


    public void putUserCountryCode(Context context, String value){
        putStringData(context, SP_FILE_PELDELIA, USER_COUNTRY_CODE, value);
    }

    public String getUserCountryCode(Context context){
        return getStringData(context, SP_FILE_PELDELIA, USER_COUNTRY_CODE);
    }

    public void putUserEmail(Context context, String value){
        putStringData(context, SP_FILE_PELDELIA, USER_EMAIL, value);
    }

    public String getUserEmail(Context context){
        return getStringData(context, SP_FILE_PELDELIA, USER_EMAIL);
    }

    /**
     * Per-device key: deviceId 123 gives is_show_group_guide_page_123. A null deviceId gives the
     * literal suffix _null, so every null caller shares one entry.
     */
    public void putIsShowGroupGuidePage(Context context, String deviceId, boolean value){
        putBooleanData(context, SP_FILE_PELDELIA, IS_SHOW_GROUP_GUIDE_PAGE + "_" + deviceId, value);
    }

    public boolean getIsShowGroupGuidePage(Context context, String deviceId){
        return getBooleanData(context, SP_FILE_PELDELIA, IS_SHOW_GROUP_GUIDE_PAGE + "_" + deviceId);
    }

    public void putIsShowDeviceGuidePage(Context context, String deviceId, boolean value){
        putBooleanData(context, SP_FILE_PELDELIA, IS_SHOW_DEVICE_GUIDE_PAGE + "_" + deviceId, value);
    }

    public boolean getIsShowDeviceGuidePage(Context context, String deviceId){
        return getBooleanData(context, SP_FILE_PELDELIA, IS_SHOW_DEVICE_GUIDE_PAGE + "_" + deviceId);
    }

    /**
     * Same per-device key scheme as the guide-page flags; a device never written reads false.
     */
    public void putIsNotNeedShowMesgSettingsGuide(Context context, String deviceId, boolean value){
        putBooleanData(context, SP_FILE_PELDELIA, IS_NOT_NEED_SHOW_MESG_SETTINGS_GUIDE + "_" + deviceId, value);
    }

    public boolean getIsNotNeedShowMesgSettingsGuide(Context context, String deviceId){
        return getBooleanData(context, SP_FILE_PELDELIA, IS_NOT_NEED_SHOW_MESG_SETTINGS_GUIDE + "_" + deviceId);
    }

    /**
     * Pairs with getShowMesgSettingsGuideTime under the same per-device key; unset reads as 0.
     */
    public void putShowMesgSttingsGuideTime(Context context, String deviceId, long value){
        putLongData(context, SP_FILE_PELDELIA, SHOW_MESG_SETTINGS_GUIDE_TIME + "_" + deviceId, value);
    }

    public long getShowMesgSettingsGuideTime(Context context, String deviceId){
        return getLongData(context, SP_FILE_PELDELIA, SHOW_MESG_SETTINGS_GUIDE_TIME + "_" + deviceId);
    }

    public void putLastCancleUpdateTime(Context context, String deviceId, long value){
        putLongData(context, SP_FILE_PELDELIA, LAST_CANCLE_UPDATE_TIME + "_" + deviceId, value);
    }

    public long getLastCancleUpdateTime(Context context, String deviceId){
        return getLongData(context, SP_FILE_PELDELIA, LAST_CANCLE_UPDATE_TIME + "_" + deviceId);
    }

    /**
     * Keyed by both device and SSID: device d1 with SSID Home gives
     * ap_connection_wifi_password_d1_Home, so each device and network pair keeps its own stored
     * string.
     */
    public void putApConnectionWifiPwd(Context context, String deviceId, String wifiSSId, String pwd){
        putStringData(context, SP_FILE_PELDELIA, AP_CONNECTION_WIFI_PASSWORD + "_" + deviceId + "_" + wifiSSId, pwd);
    }

    public String getApConnectionWifiPwd(Context context, String deviceId, String wifiSSId){
        return getStringData(context, SP_FILE_PELDELIA, AP_CONNECTION_WIFI_PASSWORD + "_" + deviceId + "_" + wifiSSId);
    }

    /**
     * One SSID per device; writing again replaces the previous value for that device.
     */
    public void putMatchNetWifiSSID(Context context, String deviceId, String value){
        putStringData(context, SP_FILE_PELDELIA, MATCH_NET_WIFI_SSID + "_" + deviceId, value);
    }

    public String getMatchNetWifiSSID(Context context, String deviceId){
        return getStringData(context, SP_FILE_PELDELIA, MATCH_NET_WIFI_SSID + "_" + deviceId);
    }

    /**
     * Unset reads as 0, the same as a stored zero offset.
     */
    public void putTimeOffsetFromeServer(Context context, long value){
        putLongData(context, SP_FILE_PELDELIA, TIMEOFFSET_SERVER, value);
    }

    public long getTimeOffsetFromeServer(Context context){
        return getLongData(context, SP_FILE_PELDELIA, TIMEOFFSET_SERVER);
    }

    /**
     * Int flag under the key first_launch1; unset reads as -1, so callers can tell a fresh install
     * from any stored value other than -1.
     */
    public void putFirstLaunch(Context context, int value){
        putIntData(context, SP_FILE_PELDELIA, FIRST_LAUNCH, value);
    }

    public int getFirstLaunch(Context context){
        return getIntData(context, SP_FILE_PELDELIA, FIRST_LAUNCH);
    }

    public void putVideoMonitorOfflineTime(Context context, long value){
        putLongData(context, SP_FILE_PELDELIA, VIDEO_MONITOR_OFFLINE_TIME, value);
    }

    public long getVideoMonitorOfflineTime(Context context){
        return getLongData(context, SP_FILE_PELDELIA, VIDEO_MONITOR_OFFLINE_TIME);
    }

    public void putFirstTimeEnterMonitor(Context context, int value){
        putIntData(context, SP_FILE_PELDELIA, IS_FIRST_TIME_ENTER_MONITOR_PAGE, value);
    }

    /**
     * Stored as an int but widened to long on return; unset reads as -1.
     */
    public long getFirstTimeEnterMonitor(Context context){
        return getIntData(context, SP_FILE_PELDELIA, IS_FIRST_TIME_ENTER_MONITOR_PAGE);
    }

    public void putFirstTimeEnterPlayback(Context context, int value){
        putIntData(context, SP_FILE_PELDELIA, IS_FIRST_TIME_ENTER_PLAYBACK_PAGE, value);
    }

    /**
     * Same int-to-long widening as getFirstTimeEnterMonitor, with -1 when unset.
     */
    public long getFirstTimeEnterPlayback(Context context){
        return getIntData(context, SP_FILE_PELDELIA, IS_FIRST_TIME_ENTER_PLAYBACK_PAGE);
    }

    public void putAddDeviceFirstTime(Context context, int value){
        putIntData(context, SP_FILE_PELDELIA, IS_ADD_DEVICE_FIRST_TIME, value);
    }

    public int getAddDeviceFirstTime(Context context){
        return getIntData(context, SP_FILE_PELDELIA, IS_ADD_DEVICE_FIRST_TIME);
    }

    public void putUserAgreePrivacyPolicy(Context context, boolean value){
        putBooleanData(context, SP_FILE_PELDELIA, IS_USER_AGREE_PRIVACY_POLICY, value);
    }

    public boolean getUserAgreePrivacyPolicy(Context context){
        return getBooleanData(context, SP_FILE_PELDELIA, IS_USER_AGREE_PRIVACY_POLICY);
    }

    /**
     * Stored under the key fcm_push_token; reads as an empty string until first saved.
     */
    public void putFcmPushToken(Context context, String value){
        putStringData(context, SP_FILE_PELDELIA, FIREBASE_PUSH_TOKEN, value);
    }

    public String getFcmPushToken(Context context){
        return getStringData(context, SP_FILE_PELDELIA, FIREBASE_PUSH_TOKEN);
    }

    public void putUserOpenLog(Context context, boolean value){
        putBooleanData(context, SP_FILE_PELDELIA, IS_USER_OPEN_LOG, value);
    }

    public boolean getUserOpenLog(Context context){
        return getBooleanData(context, SP_FILE_PELDELIA, IS_USER_OPEN_LOG);
    }

    /**
     * Per-device value; a device with nothing saved reads as -1.
     */
    public void putLastMonitorDefinition(Context context, String deviceId, int value){
        putIntData(context, SP_FILE_PELDELIA, LAST_MONITOR_DEFINITION + "_" + deviceId, value);
    }

    public int getLastMonitorDefinition(Context context, String deviceId){
        return getIntData(context, SP_FILE_PELDELIA, LAST_MONITOR_DEFINITION + "_" + deviceId);
    }

    public void putSingleMsgNotifyID(Context context, long offset){
        // The key includes the current user's id, so each account keeps its own value.
        // MyApp.mUserBean must be non-null, or this throws NullPointerException.
        putLongData(context, SP_FILE_PELDELIA, SINGLE_MSG_NOTIFY_ID + "_" + MyApp.mUserBean.getFuserid(), offset);
    }

    public long getSingleMsgNotifyID(Context context){
        // Needs the same non-null MyApp.mUserBean as the setter and reads 0 for a user with
        // nothing stored.
        return getLongData(context, SP_FILE_PELDELIA, SINGLE_MSG_NOTIFY_ID + "_" + MyApp.mUserBean.getFuserid());
    }

    public void putHasShowCancelDefenceTipDialog(Context context, boolean value){
        putBooleanData(context, SP_FILE_PELDELIA, HAS_SHOW_CANCEL_DEFENCE_TIP_DIALOG, value);
    }

    public boolean getHasShowCancelDefenceTipDialog(Context context){
        return getBooleanData(context, SP_FILE_PELDELIA, HAS_SHOW_CANCEL_DEFENCE_TIP_DIALOG);
    }

    /**
     * A single global entry, not per user, so switching accounts keeps the last stored device.
     */
    public void putLastDeviceUsed(Context context, String value){
        putStringData(context, SP_FILE_PELDELIA, LAST_DEVICE_USED, value);
    }

    public String getLastDeviceUsed(Context context){
        return getStringData(context, SP_FILE_PELDELIA, LAST_DEVICE_USED);
    }

    public void putHasShow4GTips(Context context, boolean value){
        putBooleanData(context, SP_FILE_PELDELIA, HAS_SHOW_4G_TIPS, value);
    }

    public boolean getHasShow4GTips(Context context){
        return getBooleanData(context, SP_FILE_PELDELIA, HAS_SHOW_4G_TIPS);
    }

    /**
     * Not loaded until getInstance first refers to it, which defers creating the instance.
     */
    private static class SharedPreferencesManagerHolder {
        private static final SharedPreferencesManager INSTANCE = new SharedPreferencesManager();
    }
}
