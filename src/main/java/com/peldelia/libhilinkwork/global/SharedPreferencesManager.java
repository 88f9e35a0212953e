/*
 * Stores and reads the app's settings through Android SharedPreferences, using one lazily created
 * singleton. Each public accessor passes to a private typed put/get helper. The helper opens the
 * named preference file in private mode, writes with apply() or reads with a fixed default. Values
 * go either to the shared SP_FILE_PELDELIA file or to a per-device file named by getFileName, and
 * per-id values kept in the shared file get the id, encoded by mXORCrypto, appended to the key.
 * Some accessors take the device uid from FList or the context from PluginManager rather than from
 * the caller, and getAllFiles lists both kinds of file on disk.
 */
package com.peldelia.libhilinkwork.global;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.p2p.core.utils.XORCrypto;
import com.peldelia.libhilinkwork.utils.AesUtils;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.liblog.LogUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Map;
import java.util.Set;

public class SharedPreferencesManager {
    private static final String TAG = "SharedPreferencesManager";
    private static final String SP_FILE_PELDELIA = "peldelia_doorbell";
    private static final String IS_FIRST_TIME_ENTER_MONITOR_PAGE = "is_first_time_enter_monitor_page";
    private static final String HAS_SHOW_SHARE_MANAGE_NEW_FUNCTION = "showed_setting_item_new_function_version";
    private static final String HAS_SHOW_SETTING_BUTTON_NEW_FUNCTION = "setting_button_new_function_version";
    private static final String LAST_MONITOR_DEFINITION = "last_monitor_definition";
    private static final String SINGLE_MSG_NOTIFY_ID = "single_msg_notify_id";
    private static final String LAST_CLOUD_SERVICE_URL = "last_cloud_service_url";
    private static final String IS_CLOSE_EVENT_OPENT_CLOUD_SERVICE_TIP = "open_cloud_service";
    private static final String P2P_CONNECT_AUTH_CODE = "p2p_connect_auth_code";
    private static final String CLOUD_SERVICE_EXPIRATION_REMINDER = "cloud_service_expiration_reminder";
    private static final String CLOUD_VIP_GUIDE_SHOW_FLAG = "cloud_vip_guide_show_flag"; //vip引导提示页面展示标志
    private static final String CLOUD_EVENT_LIST_GUIDE_SHOW_FLAG = "cloud_event_list_guide_show_flag";
    private static final String AUTO_USING_MOBILE_DATA = "auto_using_mobile_data";
    private static final String PHONE_DEVICES_UUID = "phone_devices_uuid";
    private static final String CLOUD_SERVER_TYPE = "cloud_server_type";
    private static final String AGREE_SAVE_FILE_SD = "agree_save_file_sd";
    private static final String PRE_AUTH_INFO = "pre_auth_info";
    private static final String LAST_TOKEN_CREATE_TIME = "last_token_create_time";
    private static final String FIRST_PRE_CALL = "first_pre_call";
    private static final String IS_SHOW_SETTING_GUIDE_PAGE = "is_show_setting_guide_page";
    private static final String IS_SHOW_DOUBLE_CLICK_MONITOR_GUIDE_PAGE = "is_show_double_click_monitor_guide_page";
    private static final String IS_SHOW_MOVE_MONITOR_GUIDE_PAGE = "is_show_move_monitor_guide_page";
    private static final String AES_ENCRYPT_DECRYPT_SALT = "app_solt_info";
    private static final String NO_SHOW_H5_DISCOUNT = "no_show_h5_discount";
    private static final String APP_VOICE_IS_MUTE = "app_voice_is_mute";
    private static final String IS_SHOWED_OPEN_SPEAK_GUIDE = "is_showed_open_speak_guide";
    private static final String USER_CLOSE_ACTIVITY_ID = "user_close_activity_id";
    private static final String LAST_RECEIVE_VOIP_ALARM_ID = "last_receive_voip_alarm_id";
    private static final String DEVICE_ACTIVATE_TIME = "DEVICE_ACTIVATE_TIME";
    private static final String NPS_TIP_WARN_TIME = "NPS_TIP_WARN_TIME";
    private static final String NPS_INFO = "NPS_INFO";
    private static final String NPS_EQUAL_DEVICE_TYPE_SUBMIT_STATUS = "NPS_EQUAL_DEVICE_TYPE_SUBMIT_STATUS";
    private static final String PRIVACY_AGREEMENT_STATUS = "privacy_agreement_status";
    private static final String DOWNLOAD_FILE_PROGRESS = "DOWNLOAD_FILE_PROGRESS";

    /**
     * Shared by every accessor that builds a file name or key from an id. A getter reaches the
     * entry its setter wrote only because both pass the same id through this same encoder.
     */
    private static final XORCrypto mXORCrypto = new XORCrypto();

    /**
     * Every caller gets the same instance. The object keeps no fields of its own, so all state
     * lives in the preference files.
     */
    public static SharedPreferencesManager getInstance(){
        return SharedPreferencesManagerHolder.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE is created when this nested class is first loaded, which happens on
     * the first getInstance call. JVM class initialization makes that creation happen once even
     * under concurrent calls.
     */
    private static class SharedPreferencesManagerHolder{
        private static final SharedPreferencesManager INSTANCE = new SharedPreferencesManager();
    }

    /**
     * Name of the per-device preference file: "plugin_peldelia_doorbell_" followed by the encoded
     * uid. It contains "peldelia_doorbell", so getAllFiles lists these files along with the shared
     * one.
     */
    public static String getFileName(String uid) {
        String encodeUUID = mXORCrypto.encoding(uid);
        String fileName = "peldelia_doorbell_" + encodeUUID;
        return "plugin_" + fileName;
    }

    /**
     * Each helper fetches the preference file anew on every call. apply() updates the in-memory
     * copy at once and writes to disk in the background, so a get straight after a put already
     * sees the new value.
     */
    private void putIntData(Context context, String sharedPreferencesName,
                           String key, int value) {
        SharedPreferences.Editor editor = context.
                getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    private int getIntData(Context context, String sharedPreferencesName, String key) {
        SharedPreferences sharedPreferences = context.
                getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        // Unset keys read as -1. hasShowNewSettingItem, hasShowSettingButtonRedPoint and the
        // status getters treat -1 as "never saved".
        return sharedPreferences.getInt(key, -1);
    }

    private void putBooleanData(Context context, String sharedPreferencesName,
                                String key, boolean value) {
        SharedPreferences.Editor editor = context.
                getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    private boolean getBooleanData(Context context, String sharedPreferencesName, String key) {
        // Unset boolean keys read as false unless a caller passes another default, as getVoiceMute
        // does.
        return getBooleanData(context, sharedPreferencesName, key, false);
    }

    private boolean getBooleanData(Context context, String sharedPreferencesName, String key, boolean defaultValue) {
        SharedPreferences sharedPreferences = context.
                getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    private void putLongData(Context context, String sharedPreferencesName,
                            String key, long value) {
        SharedPreferences.Editor editor = context.
                getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        editor.apply();
    }

    private long getLongData(Context context, String sharedPreferencesName, String key) {
        SharedPreferences sharedPreferences = context.
                getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        // Unset long keys read as 0, so a zero time, id or progress cannot be told apart from
        // "never saved".
        return sharedPreferences.getLong(key, 0L);
    }

    private void putStringData(Context context, String sharedPreferencesName,
                              String key, String value) {
        SharedPreferences.Editor editor = context.
                getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }

    private String getStringData(Context context, String sharedPreferencesName, String key) {
        SharedPreferences sharedPreferences = context.
                getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        // Unset string keys read as null. getP2PConnectAuthCode and getPreAuthInfo check for empty
        // before decoding.
        return sharedPreferences.getString(key, null);
    }

    /** 保存是否第一次进入监控页面的标记 */
    public void putFirstTimeEnterMonitor(Context context, int flag) {
        putIntData(context, SP_FILE_PELDELIA, IS_FIRST_TIME_ENTER_MONITOR_PAGE, flag);
    }

    /** 是否第一次进入监控页面 */
    public long getFirstTimeEnterMonitor(Context context) {
        // The int from getIntData is widened to long; a value never saved comes back as -1.
        return getIntData(context, SP_FILE_PELDELIA, IS_FIRST_TIME_ENTER_MONITOR_PAGE);
    }

    /** 保存上一次监控画质 */
    public void putLastMonitorDefinition(Context context, String uuid, int type) {
        // Stored in the per-device file, so each uuid keeps its own last definition under the same
        // key name.
        putIntData(context, getFileName(uuid), LAST_MONITOR_DEFINITION, type);
    }

    /** 获取上一次监控画质 */
    public int getLastMonitorDefinition(Context context, String uuid) {
        // Returns -1 when no definition was ever saved for this uuid.
        return getIntData(context, getFileName(uuid), LAST_MONITOR_DEFINITION);
    }

    /** 保存单条消息通知ID */
    public void putSingleMsgNotifyID(Context context, long notifyID) {
        putLongData(context, SP_FILE_PELDELIA, SINGLE_MSG_NOTIFY_ID, notifyID);
    }

    /** 获取单条消息通知ID */
    public long getSingleMsgNotifyID(Context context) {
        return getLongData(context, SP_FILE_PELDELIA, SINGLE_MSG_NOTIFY_ID);
    }

    /** 保存上次云服务地址 */
    public void putLastCloudUrl(Context context, String lastCloudUrl) {
        putStringData(context, SP_FILE_PELDELIA, LAST_CLOUD_SERVICE_URL, lastCloudUrl);
    }

    /** 获取上次云服务地址 */
    public String getLastCloudUrl(Context context) {
        return getStringData(context, SP_FILE_PELDELIA, LAST_CLOUD_SERVICE_URL);
    }

    /** 是否关闭开启云服务提示 */
    public void putOpenCloudServiceTipFlag(Context context, String uuid, boolean flag) {
        // The flag lives in the shared file, with the encoded uuid appended to the key so each
        // device gets its own entry. It reads false until set.
        putBooleanData(context, SP_FILE_PELDELIA, IS_CLOSE_EVENT_OPENT_CLOUD_SERVICE_TIP + mXORCrypto.encoding(uuid), flag);
    }

    /** 是否关闭开启云服务提示 */
    public boolean getOpenCloudServiceTipFlag(Context context, String uuid) {
        return getBooleanData(context, SP_FILE_PELDELIA, IS_CLOSE_EVENT_OPENT_CLOUD_SERVICE_TIP + mXORCrypto.encoding(uuid));
    }

    public void putP2PConnectAuthCode(Context context, String uuid, String authCode, String appID, String appSingKey) {
        // The three parts are joined with "_" and then encoded as one string. The getter can split
        // them back only when no part itself contains "_".
        String authinfo = authCode + "_" + appID + "_" + appSingKey;
        String encodeAuthInfo= new XORCrypto().encoding(authinfo);
        putStringData(context, getFileName(uuid), P2P_CONNECT_AUTH_CODE, encodeAuthInfo);
    }

    public String[] getP2PConnectAuthCode(Context context, String uuid) {
        String encodedAuthInfo = getStringData(context, getFileName(uuid), P2P_CONNECT_AUTH_CODE);
        // Nothing stored (null) or an empty string gives null without decoding.
        if (TextUtils.isEmpty(encodedAuthInfo)) {
            return null;
        }

        String authInfo = new XORCrypto().decoding(encodedAuthInfo);
        // A decoded value with no separator cannot hold three parts, so it returns null.
        if (!authInfo.contains("_")) {
            return null;
        }

        // For example "code_12_key" splits into three parts and is returned. An authCode of "a_b"
        // gives four parts, and "code_12_" gives two because String.split drops trailing empty
        // strings; both return null.
        String[] split = authInfo.split("_");
        if (3 != split.length) {
            return null;
        }

        return split;
    }

    public void putCloudExpirationReminder(Context context, String treeCloudid, String uuid, long time) {
        // Two ids shape this entry: uuid picks the per-device file and the encoded treeCloudid is
        // appended to the key, so each cloud id on a device keeps its own reminder time. The
        // getter returns 0 when none is saved.
        putLongData(context, getFileName(uuid), CLOUD_SERVICE_EXPIRATION_REMINDER + mXORCrypto.encoding(treeCloudid), time);
    }

    public long getCloudExpirationReminder(Context context, String treeCloudid, String uuid) {
        return getLongData(context, getFileName(uuid), CLOUD_SERVICE_EXPIRATION_REMINDER + mXORCrypto.encoding(treeCloudid));
    }

    public void putAutoUsingMobileData(Context context, String group, String subgroup, boolean selectedStatus) {
        // subgroup picks the file and the encoded group extends the key. The getter must receive
        // the same pair in the same roles, or it reads false.
        putBooleanData(context, getFileName(subgroup), AUTO_USING_MOBILE_DATA + mXORCrypto.encoding(group), selectedStatus);
    }

    public boolean getAutoUsingMobileData(Context context, String group, String subgroup) {
        return getBooleanData(context, getFileName(subgroup),  AUTO_USING_MOBILE_DATA + mXORCrypto.encoding(group));
    }

    /** 存储手机UUID */
    public void putPhoneDevicesUuid(Context context, String uuid) {
        putStringData(context, SP_FILE_PELDELIA, PHONE_DEVICES_UUID, uuid);
    }

    /** 获取手机UUID */
    public String getPhoneDevicesUuid(Context context) {
        return getStringData(context, SP_FILE_PELDELIA, PHONE_DEVICES_UUID);
    }

    /** 切换服务器类型 */
    public void putServerType(Context context, String serverType) {
        putStringData(context, SP_FILE_PELDELIA, CLOUD_SERVER_TYPE, serverType);
    }

    /** 获取切换服务器类型 */
    public String getServerType(Context context) {
        return getStringData(context, SP_FILE_PELDELIA, CLOUD_SERVER_TYPE);
    }

    /** 存储下载文件的，是否同意下载到sd卡 */
    public void putAgreeSaveFileToSD(Context context, boolean flag) {
        putBooleanData(context, SP_FILE_PELDELIA, AGREE_SAVE_FILE_SD, flag);
    }

    /** 获取下载文件的，是否同意下载到sd卡 */
    public boolean getAgreeSaveFileToSD(Context context) {
        return getBooleanData(context, SP_FILE_PELDELIA, AGREE_SAVE_FILE_SD);
    }

    /** 存储预登录Token信息字符串 */
    public void putPreAuthInfo(Context context, String authInfo) {
        // Null or empty input is stored as "" without calling AesUtils. Otherwise the
        // AES-encrypted form is stored, never the plain text.
        putStringData(context, SP_FILE_PELDELIA, PRE_AUTH_INFO, TextUtils.isEmpty(authInfo) ? "" : AesUtils.encryptStr(authInfo, context));
    }

    /** 获取预登录Token信息字符串 */
    public String getPreAuthInfo(Context context) {
        String encodeAuthInfo = getStringData(context, SP_FILE_PELDELIA, PRE_AUTH_INFO);
        // Null or "" returns "" at once, so decryption only runs on a value that putPreAuthInfo
        // encrypted.
        if(TextUtils.isEmpty(encodeAuthInfo)) {
            return "";
        }

        return AesUtils.decryptStr(encodeAuthInfo, context);
    }

    /** 存储上次Token创建时间 */
    public void putLastTokenCreateTime(Context context, long createTime) {
        putLongData(context, SP_FILE_PELDELIA, LAST_TOKEN_CREATE_TIME, createTime);
    }

    /** 获取上次Token创建时间 */
    public long getLastTokenCreateTime(Context context) {
        return getLongData(context, SP_FILE_PELDELIA, LAST_TOKEN_CREATE_TIME);
    }

    public void putHasFirstPreCall(Context context, String treeCloudid, String uuid,  boolean isPreCall) {
        // Keyed like the cloud expiration reminder: file by uuid, key suffix by encoded
        // treeCloudid. It reads false until set.
        putBooleanData(context, getFileName(uuid), FIRST_PRE_CALL + mXORCrypto.encoding(treeCloudid), isPreCall);
    }

    public boolean getHasFirstPreCall(Context context, String treeCloudid, String uuid) {
        return getBooleanData(context, getFileName(uuid),FIRST_PRE_CALL + mXORCrypto.encoding(treeCloudid));
    }

    public void putIsShowSettingGuide(Context context, boolean state){
        putBooleanData(context, SP_FILE_PELDELIA, IS_SHOW_SETTING_GUIDE_PAGE, state);
    }

    public boolean getIsShowSettingGuide(Context context){
        return getBooleanData(context, SP_FILE_PELDELIA, IS_SHOW_SETTING_GUIDE_PAGE);
    }

    public void putIsShowDoubleClickMonitorGuide(Context context, boolean state){
        putBooleanData(context, SP_FILE_PELDELIA, IS_SHOW_DOUBLE_CLICK_MONITOR_GUIDE_PAGE, state);
    }

    public boolean getIsShowDoubleClickMonitorGuide(Context context){
        return getBooleanData(context, SP_FILE_PELDELIA, IS_SHOW_DOUBLE_CLICK_MONITOR_GUIDE_PAGE);
    }

    public void putIsShowMoveMonitorGuide(Context context, boolean state){
        putBooleanData(context, SP_FILE_PELDELIA, IS_SHOW_MOVE_MONITOR_GUIDE_PAGE, state);
    }

    public boolean getIsShowMoveMonitorGuide(Context context){
        return getBooleanData(context, SP_FILE_PELDELIA, IS_SHOW_MOVE_MONITOR_GUIDE_PAGE);
    }

    public void putAesSaltInfo(Context context, String info){
        putStringData(context, SP_FILE_PELDELIA, AES_ENCRYPT_DECRYPT_SALT, info);
    }

    public String getAesSaltInfo(Context context){
        return getStringData(context, SP_FILE_PELDELIA, AES_ENCRYPT_DECRYPT_SALT);
    }

    public void putNoShowH5DiscountInfo(Context context,String groupId,  String h5Url){
        putStringData(context, SP_FILE_PELDELIA, NO_SHOW_H5_DISCOUNT+ mXORCrypto.encoding(groupId), h5Url);
    }

    public String getNoShowH5DiscountInfo(Context context, String groupId){
        return getStringData(context, SP_FILE_PELDELIA, NO_SHOW_H5_DISCOUNT+ mXORCrypto.encoding(groupId));
    }

    public boolean getVoiceMute(Context context){
        // Default true: when the user has never chosen, the app voice counts as muted.
        return getBooleanData(context, SP_FILE_PELDELIA, APP_VOICE_IS_MUTE,true);
    }

    public void setVoiceMuteState(Context context, boolean isMute){
        LogUtils.i(TAG,"setVoiceMuteState:"+isMute);
       putBooleanData(context, SP_FILE_PELDELIA, APP_VOICE_IS_MUTE,isMute);
    }

    public boolean isShowedOpenSpeakGuide(Context context){
        return getBooleanData(context, SP_FILE_PELDELIA, IS_SHOWED_OPEN_SPEAK_GUIDE,false);
    }

    public void setIsShowedOpenSpeakGuide(Context context,boolean isShowed){
        LogUtils.i(TAG,"setIsShowedOpenSpeakGuide:"+isShowed);
        putBooleanData(context, SP_FILE_PELDELIA, IS_SHOWED_OPEN_SPEAK_GUIDE,isShowed);
    }


    public long getUserCloseFloatingActivityId( Context context,String uuid){
       // Per-device value that reads 0 when no activity id has been saved for this uuid.
       return getLongData(context,getFileName(uuid), USER_CLOSE_ACTIVITY_ID);
    }

    public void setUserCloseFloatingActivityId( Context context,String uuid,long id){
        putLongData(context,getFileName(uuid), USER_CLOSE_ACTIVITY_ID, id);
    }

    public static File[] getAllFiles(Context context) {
        // Builds the app's shared_prefs directory from the plugin package name, where Android
        // keeps one XML file per preference name.
        String path = "/data/data/" + Utils.getPluginPackageName(context) + File.separator + "shared_prefs";
        File[] files = null;
        try {
            File file = new File(path);
            // A missing directory returns null, as does any exception below, so callers must
            // handle null as well as an empty array.
            if (!file.exists()) {
                return null;
            }
            files = file.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    // Matches the shared SP_FILE_PELDELIA file and every per-device file from
                    // getFileName.
                    if (name.contains("peldelia_doorbell")) {
                        return true;
                    }
                    return false;
                }
            });
        } catch (Exception e) {
        }
        return files;
    }

    /** 是否显示过新设置项的功能 */
    public boolean hasShowNewSettingItem(Context context){
        int newFunctionVersion = 1;//目前记录的版本号
        // With nothing saved the read gives -1, and -1 >= 1 is false. After
        // setNewSettingItemShowed stores 1, 1 >= 1 is true. Raising newFunctionVersion here and in
        // the setter to 2 makes the item count as unseen again for users who stored 1.
        int tempShowedVersion = getIntData(context, SP_FILE_PELDELIA, HAS_SHOW_SHARE_MANAGE_NEW_FUNCTION);
        return tempShowedVersion >= newFunctionVersion;
    }

    /** 设置显示过新版本的功能 */
    public void setNewSettingItemShowed(Context context){
        int newFunctionVersion = 1;//目前记录的版本号
        // Must store the same number that hasShowNewSettingItem compares against, or the item
        // keeps showing as new.
        putIntData(context, SP_FILE_PELDELIA, HAS_SHOW_SHARE_MANAGE_NEW_FUNCTION,newFunctionVersion);
    }

    /** 是否显示过设置按钮上新功能的小红点 */
    public boolean hasShowSettingButtonRedPoint(Context context){
        int newFunctionVersion = 1;//目前记录的版本号
        // Same scheme as hasShowNewSettingItem with a separate key: -1 (unset) or a stored version
        // below 1 means the red point has not been shown.
        int tempShowedVersion = getIntData(context, SP_FILE_PELDELIA, HAS_SHOW_SETTING_BUTTON_NEW_FUNCTION);
        return tempShowedVersion >= newFunctionVersion;
    }

    /** 设置显示过新版本的小红点 */
    public void setShowSettingButtonRedFlag(Context context){
        int newFunctionVersion = 1;//目前记录的版本号
        // Keep this number equal to the one in hasShowSettingButtonRedPoint so the check passes
        // after this call.
        putIntData(context, SP_FILE_PELDELIA, HAS_SHOW_SETTING_BUTTON_NEW_FUNCTION,newFunctionVersion);
    }

    public void setLastVoIpMsgAlarmId(Context context, String msgAlarmId){
        putStringData(context, SP_FILE_PELDELIA, LAST_RECEIVE_VOIP_ALARM_ID,msgAlarmId);
    }

    public String getLastVoIpMsgAlarmId(Context context){
        return getStringData(context, SP_FILE_PELDELIA, LAST_RECEIVE_VOIP_ALARM_ID);
    }

    public boolean hasShowVipCloudGuide(Context context){
        return getBooleanData(context, SP_FILE_PELDELIA, CLOUD_VIP_GUIDE_SHOW_FLAG,false);
    }

    public void setVipCloudGuideShowState(Context context,boolean showed){
        putBooleanData(context, SP_FILE_PELDELIA, CLOUD_VIP_GUIDE_SHOW_FLAG,showed);
    }

    public boolean hasShowCloudEventListGuide(Context context){
        return getBooleanData(context, SP_FILE_PELDELIA, CLOUD_EVENT_LIST_GUIDE_SHOW_FLAG,false);
    }

    public void setCloudEventListGuideShowState(Context context,boolean showed){
        putBooleanData(context, SP_FILE_PELDELIA, CLOUD_EVENT_LIST_GUIDE_SHOW_FLAG,showed);
    }

    public void saveDeviceActivateTime(Context context, long activateTime) {
        try {
            // If FList throws InvalidDeviceException, the log and the write are both skipped, so
            // nothing is saved without a uid.
            String uid = FList.getInstance().getHiLinkDeviceInfo().getUid();
            LogUtils.d(TAG, "save " + DEVICE_ACTIVATE_TIME.toLowerCase() + uid + " time " + activateTime);
            putLongData(context, SP_FILE_PELDELIA, DEVICE_ACTIVATE_TIME + uid, activateTime);
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
        }
    }

    public long getDeviceActivateTime(Context context) {
        // On InvalidDeviceException uid stays "", so the read uses the bare DEVICE_ACTIVATE_TIME
        // key. That key is never written by saveDeviceActivateTime, which skips the write on the
        // same exception, and reads 0.
        String uid = "";
        try {
            uid = FList.getInstance().getHiLinkDeviceInfo().getUid();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
        }
        LogUtils.d(TAG, "get " + DEVICE_ACTIVATE_TIME.toLowerCase() + uid);
        return getLongData(context, SP_FILE_PELDELIA, DEVICE_ACTIVATE_TIME + uid);
    }

    public void saveNpsTipWarnTime(Context context, long npsTipWarnTime) {
        String uid = "";
        try {
            uid = FList.getInstance().getHiLinkDeviceInfo().getUid();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
        }
        // Returns without writing when the stored value is greater than the argument. An unset
        // value (0) or an equal or smaller one is replaced. The comparison uses the raw argument,
        // while the stored value is what Utils.getTimeLength13 returned.
        if (getNpsTipWarnTime(context) > npsTipWarnTime) {
            return;
        }
        LogUtils.d(TAG, "save " + NPS_TIP_WARN_TIME.toLowerCase() + uid + " time " + npsTipWarnTime);
        // If FList threw, uid is "" and the value goes under the bare NPS_TIP_WARN_TIME key, which
        // getNpsTipWarnTime also reads in that case.
        putLongData(context, SP_FILE_PELDELIA, NPS_TIP_WARN_TIME + uid, Utils.getTimeLength13(npsTipWarnTime));
    }

    public long getNpsTipWarnTime(Context context) {
        String uid = "";
        try {
            uid = FList.getInstance().getHiLinkDeviceInfo().getUid();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
        }
        LogUtils.d(TAG, "get " + NPS_TIP_WARN_TIME.toLowerCase() + uid);
        return getLongData(context, SP_FILE_PELDELIA, NPS_TIP_WARN_TIME + uid);
    }

    public void saveNpsInfo(Context context, String npsInfo) {
        String uid = "";
        try {
            uid = FList.getInstance().getHiLinkDeviceInfo().getUid();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
        }
        LogUtils.i(TAG, "save " + NPS_INFO.toLowerCase() + uid + " npsInfo " + npsInfo);
        // Keyed by NPS_INFO plus the raw uid, so each device keeps its own info. With no valid
        // device both this and getNpsInfo fall back to the bare NPS_INFO key.
        putStringData(context, SP_FILE_PELDELIA, NPS_INFO + uid, npsInfo);
    }

    public String getNpsInfo(Context context) {
        String uid = "";
        try {
            uid = FList.getInstance().getHiLinkDeviceInfo().getUid();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
        }
        String npsInfo = getStringData(context, SP_FILE_PELDELIA, NPS_INFO + uid);
        LogUtils.i(TAG, "get " + NPS_INFO.toLowerCase() + uid + " npsInfo  " + npsInfo);
        return npsInfo;
    }

    public void save131FEqualDeviceTypeSubmitStatus(String deviceId) {
        LogUtils.i(TAG, "saveEqualDeviceTypeSubmitStatus ");
        // Records only that a submission happened, always as 1. The key is the prefix, "131F" and
        // the deviceId, so the 201T variant below never shares an entry with this one.
        putIntData(PluginManager.getInstance().getAppContext(),SP_FILE_PELDELIA, NPS_EQUAL_DEVICE_TYPE_SUBMIT_STATUS + "131F" + deviceId, 1);
    }

    public int get131FEqualDeviceTypeSubmitStatus(String deviceId) {
        // Returns 1 once save131FEqualDeviceTypeSubmitStatus has run for this deviceId, otherwise
        // -1.
        int equalDeviceTypeSubmitStatus = getIntData(PluginManager.getInstance().getAppContext(), SP_FILE_PELDELIA, NPS_EQUAL_DEVICE_TYPE_SUBMIT_STATUS + "131F" + deviceId);
        LogUtils.i(TAG, "get131FEqualDeviceTypeSubmitStatus = " + equalDeviceTypeSubmitStatus);
        return equalDeviceTypeSubmitStatus;
    }

    public void save201TEqualDeviceTypeSubmitStatus(String deviceId) {
        LogUtils.i(TAG, "saveEqualDeviceTypeSubmitStatus ");
        // Same layout as the 131F variant, with "201T" in the key, storing 1.
        putIntData(PluginManager.getInstance().getAppContext(),SP_FILE_PELDELIA, NPS_EQUAL_DEVICE_TYPE_SUBMIT_STATUS + "201T" + deviceId, 1);
    }

    public int get201TEqualDeviceTypeSubmitStatus(String deviceId) {
        // Returns 1 after save201TEqualDeviceTypeSubmitStatus for this deviceId, otherwise -1.
        int equalDeviceTypeSubmitStatus = getIntData(PluginManager.getInstance().getAppContext(), SP_FILE_PELDELIA, NPS_EQUAL_DEVICE_TYPE_SUBMIT_STATUS + "201T" + deviceId);
        LogUtils.i(TAG, "get131FEqualDeviceTypeSubmitStatus = " + equalDeviceTypeSubmitStatus);
        return equalDeviceTypeSubmitStatus;
    }

    // 存储门铃的隐私协议同意状态
    public void setPrivacyAgreementStatus(Context context, String deviceId, int agreeStatus) {
        LogUtils.d(TAG, "setPrivacyAgreementStatus deviceId:" + deviceId + "; agreeStatus:" + agreeStatus);
        // The status is stored as given under a key carrying the encoded deviceId, so each
        // doorbell has its own entry in the shared file.
        putIntData(context, SP_FILE_PELDELIA, PRIVACY_AGREEMENT_STATUS + mXORCrypto.encoding(deviceId), agreeStatus);
    }

    // 获取门铃的隐私协议同意状态
    public int getPrivacyAgreementStatus(Context context, String deviceId) {
        // -1 means no status was ever saved for this device, which stays distinct from any status
        // a caller stores.
        int agreeStatus = getIntData(context, SP_FILE_PELDELIA, PRIVACY_AGREEMENT_STATUS + mXORCrypto.encoding(deviceId));
        LogUtils.d(TAG, "getPrivacyAgreementStatus deviceId:" + deviceId + "; agreeStatus:" + agreeStatus);
        return agreeStatus;
    }

    /** 存储文件下载进度 */
    public void saveDownloadFileProgress(String url, long downloadFileProgress) {
        LogUtils.i(TAG, "saveDownloadFileProgress url = " + url + " downloadFileProgress = " + downloadFileProgress);
        // The raw url becomes part of the key, so progress is kept per url in the shared file and
        // reads 0 until saved.
        putLongData(PluginManager.getInstance().getAppContext(), SP_FILE_PELDELIA, DOWNLOAD_FILE_PROGRESS + url, downloadFileProgress);
    }

    public void removeDownloadFileProgress(String url) {
        SharedPreferences sharedPreferences = PluginManager.getInstance().getAppContext()
                .getSharedPreferences(SP_FILE_PELDELIA, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // getAll() gives a snapshot of every entry. Removals go through the editor, not the map,
        // so iterating the key set stays valid.
        Map<String, ?> all = sharedPreferences.getAll();
        Set<String> strings = all.keySet();
        for(String str: strings) {
            // This is a prefix match, so it also removes entries for longer urls that start with
            // this one. For example, removing "x/file" also clears the progress saved for
            // "x/file2".
            if (str.startsWith(DOWNLOAD_FILE_PROGRESS + url)) {
                editor.remove(str);
            }
        }
        // One apply() commits all the collected removals together after the loop.
        editor.apply();
    }

    /** 获取文件下载进度 */
    public long getDownloadFileProgress(String url) {
        // Returns 0 when no progress is stored for the url, including after
        // removeDownloadFileProgress.
        long value = getLongData(PluginManager.getInstance().getAppContext(), SP_FILE_PELDELIA, DOWNLOAD_FILE_PROGRESS + url);
        LogUtils.i(TAG, "getDownloadFileProgress url = " + url + " progress = " + value);
        return value;
    }
}
