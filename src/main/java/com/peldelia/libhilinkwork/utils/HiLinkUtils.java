/*
 * Converts device data between Android Intent extras and HiLinkDeviceInfo objects, using the
 * string key constants below in both directions. The two spliceIntentData overloads write an alarm
 * or a VoIP call message into an Intent's extras. getIntentDataString reads those extras back into
 * a HiLinkDeviceInfo and calls parseDevStatusAndCloudType to fill in the server type and device
 * status. Which extras are written or read depends on the flavor reported by PluginFlavorsManager,
 * so the writer and the reader must run under the same flavor for keys such as setupType to line
 * up.
 */
package com.peldelia.libhilinkwork.utils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.p2p.core.MediaPlayer;
import com.peldelia.libhilinkwork.entity.HiLinkDeviceInfo;
import com.peldelia.libhilinkwork.entity.aidl.AIDLNotifyAlarmMsg;
import com.peldelia.libhilinkwork.entity.aidl.AIDLVOIPCallMsg;
import com.peldelia.libhilinkwork.global.Constants;
import com.peldelia.libhilinkwork.global.FList;
import com.peldelia.liblog.LogUtils;
import com.peldelia.xthilinkapi.PluginFlavorsManager;

import java.util.Arrays;
import java.util.Locale;

public class HiLinkUtils {

	private final static String TAG = "HiLinkUtils";
	/**
	 * Extra keys shared by the writers and the reader below; changing a value breaks any Intent
	 * built with the old key.
	 */
	public static final String DEV_ID = "deviceId";
	public static final String UUID = "uuid";
	public static final String DEV_NAME = "deviceName";
	public static final String MAC = "mac";
	public static final String SDK_VERSION = "sdkVersion";
    public static final String DEVICESTATUS = "deviceStatus";
	/**
	 * Private, so only this class uses it; the writers add it only in the isHiLink flavor and only
	 * when it is non-empty.
	 */
	private static final String SETUP_TYPE = "setupType";
	public static final String ACCESS_ID = "accessId";
	public static final String ROLE = "role";
	public static final String ALARM_EVENT_TYPE = "messageType";
	public static final String ALARM_EVENT_ID = "alarmId";

	public static final String ROOM_NAME = "roomName";
	public static final String DEV_ROOM_NAME = "deviceRoomName";
	public static final String ROOM_LIST = "roomList";
	public static final String INVOKE_INTENT = "invoke_intent";
	public static final String LOCALE = "locale"; // 应用的语言

	/**
	 * The same condition that sets this flag also forces the invoke action in the alarm writer, so
	 * the reader sees both together.
	 */
	public static final String SHOW_TODAY_NO_HINT = "showToadyNoHint";

	// 设备是否可以升级的标志
	public static final String HAS_DEVICE_NEW_VERSION = "hasDeviceNewVersion";

	public static final String CLOUD_TYPE = "cloudSettingType";

	public static final String FMODEL = "fmodel";

	// 用户Id,产品id,用户登陆令牌
	public static final String USER_ID = "userId";

	public static final String HTTP_TOKEN = "httpToken";

	// 设备的功能
	public static final String FUNCTION_MASK = "functionMask";

	public static final String PRODUCT_ID = "productId";

	public static final String VERSION_NO = "versionNo";


	/**
	 * Returns null when the Intent or its extras bundle is null. String extras that are missing
	 * leave their fields null unless a default is passed. In the isHiLink flavor the uuid is
	 * converted to a decimal id, and in the isXT flavor it is kept as is. If neither flavor
	 * matches, only the shared fields are read.
	 */
	public static HiLinkDeviceInfo getIntentDataString(Intent intent) {

		if(intent == null) return null;

		Bundle bundle = intent.getExtras();

		if(bundle == null){
			return null;
		}

		HiLinkDeviceInfo hiLinkDeviceInfo = new HiLinkDeviceInfo();

		if(PluginFlavorsManager.getInstance().isHiLink()) {
			hiLinkDeviceInfo.setUid(getDecimalDeviceId(bundle.getString(UUID)));
		}else if(PluginFlavorsManager.getInstance().isXT()){
			hiLinkDeviceInfo.setUid(bundle.getString(UUID));
		}


		hiLinkDeviceInfo.setMac(bundle.getString(MAC));
		hiLinkDeviceInfo.setSdkVersion(bundle.getString(SDK_VERSION));

		hiLinkDeviceInfo.setHasDeviceUpgrade(bundle.getBoolean(HAS_DEVICE_NEW_VERSION));

		hiLinkDeviceInfo.setDeviceId(bundle.getString(DEV_ID));

		hiLinkDeviceInfo.setDeviceName(bundle.getString(DEV_NAME));

		hiLinkDeviceInfo.setRoomName(bundle.getString(DEV_ROOM_NAME));


		String[] roomList = bundle.getStringArray(ROOM_LIST);
		if(roomList != null) {
			hiLinkDeviceInfo.setRoomList(Arrays.asList(roomList));
		}

		hiLinkDeviceInfo.setAccessId(bundle.getString(ACCESS_ID));

		hiLinkDeviceInfo.setRole(bundle.getString(ROLE));
		hiLinkDeviceInfo.setInvoke(bundle.getString(INVOKE_INTENT));

		if(PluginFlavorsManager.getInstance().isHiLink()) {
			// setupType travels as a string. It is stored as an int only when it is non-empty and
			// Utils.isNumeric accepts it; otherwise the field keeps its default.
			String setupType = bundle.getString(SETUP_TYPE);
			if (setupType != null && !TextUtils.isEmpty(setupType)) {
				if (Utils.isNumeric(setupType)) {
					hiLinkDeviceInfo.setSetupType(Integer.parseInt(setupType));
				}
			}

			parseDevStatusAndCloudType(bundle, hiLinkDeviceInfo);

			hiLinkDeviceInfo.setAlarmId(bundle.getString(ALARM_EVENT_ID));

			// The locale extra is read untyped because it may arrive as a String or as a Locale. A
			// String is only logged and the device default Locale is stored instead, a Locale is
			// stored directly, and any other type leaves the app locale unset.
			Object localeObj = bundle.get(LOCALE);
			if (localeObj != null) {
				if(localeObj instanceof String)
				{
					LogUtils.i(TAG, "locale:" + localeObj);
					hiLinkDeviceInfo.setAppLocale(Locale.getDefault());
				}else if(localeObj instanceof Locale) {
					hiLinkDeviceInfo.setAppLocale((Locale) localeObj);
				}
				LogUtils.i(TAG, "locale instanceof:" + localeObj.getClass().getSimpleName());
			}
		}else if(PluginFlavorsManager.getInstance().isXT()){

			bundle.getString(DEVICESTATUS,"");

			parseDevStatusAndCloudType(bundle, hiLinkDeviceInfo);

			hiLinkDeviceInfo.setAlarmId(bundle.getString(ALARM_EVENT_ID));

			// Here the value must be a Locale, as the alarm writer stores it, because it is cast
			// without a type check.
			if(bundle.getSerializable(LOCALE)!= null) {
				hiLinkDeviceInfo.setAppLocale((Locale) bundle.getSerializable(LOCALE));
			}

			// When these isXT-only extras are absent, the string fields get an empty string and
			// the function mask gets 0.
			hiLinkDeviceInfo.setFmodel(bundle.getString(FMODEL,""));

			hiLinkDeviceInfo.setUserId(bundle.getString(USER_ID,""));

			hiLinkDeviceInfo.setHttpToken(bundle.getString(HTTP_TOKEN,""));

			hiLinkDeviceInfo.setFunctionMask(bundle.getLong(FUNCTION_MASK,0));

			hiLinkDeviceInfo.setPid(bundle.getString(PRODUCT_ID,""));

			hiLinkDeviceInfo.setVersionNo(bundle.getString(VERSION_NO,""));

		}

		LogUtils.d(TAG, "hiLinkDeviceInfo--------is not null -----------" + hiLinkDeviceInfo.toString());

		// With no room name, the first entry of the room list is used: roomList ["Hall","Bed"]
		// gives the room name "Hall". An empty or absent list leaves the name empty.
		if (TextUtils.isEmpty(hiLinkDeviceInfo.getRoomName())) {
			if (hiLinkDeviceInfo.getRoomList() != null && hiLinkDeviceInfo.getRoomList().size() > 0) {
				hiLinkDeviceInfo.setRoomName(hiLinkDeviceInfo.getRoomList().get(0));
			}
		}

		hiLinkDeviceInfo.setIsShowToadyNoHint(bundle.getBoolean(SHOW_TODAY_NO_HINT,false));

		return hiLinkDeviceInfo;
	}


	/**
	 * Writes an alarm message under the same keys getIntentDataString reads. A null message leaves
	 * the Intent untouched, and a non-null message needs a non-null Intent. putExtras merges, so
	 * extras under other keys stay.
	 */
	public static void spliceIntentData(Intent intent, AIDLNotifyAlarmMsg message) {

		if(message == null) return;
		Bundle bundle = new Bundle();
		bundle.putString(ROLE, message.getRole());
		bundle.putString(DEV_ID, message.getDeviceId());
		bundle.putString(UUID, message.getUuid());

		bundle.putString(DEV_NAME, message.getDeviceName());

		bundle.putString(MAC, message.getMac());

		bundle.putString(DEVICESTATUS, message.getDeviceStatus());

		bundle.putString(ACCESS_ID, message.getAccessId());
		bundle.putString(DEV_ROOM_NAME, message.getDeviceRoomName());

		bundle.putString(ALARM_EVENT_TYPE, message.getMessageType());
		bundle.putString(ALARM_EVENT_ID, message.getAlarmId());

		bundle.putString(SDK_VERSION, message.getSdkVersion());

		if(PluginFlavorsManager.getInstance().isHiLink()) {
			String setupType = message.getSetupType();
			if (!TextUtils.isEmpty(setupType)) {
				bundle.putString(SETUP_TYPE, setupType);
			}
		}

		// 如果用户勾选了当天不再提醒，直接启动VOIP页面
		if (message.getVoIPCustomData() != null && message.getVoIPCustomData().isClickTodayNoHint()) {
			// This constant replaces whatever invoke action the message carried.
			bundle.putString(INVOKE_INTENT, "open_viop_call");
		} else {
			bundle.putString(INVOKE_INTENT, message.getInvoke_intent());
		}

		bundle.putBoolean(SHOW_TODAY_NO_HINT, message.getVoIPCustomData() != null && message.getVoIPCustomData().isClickTodayNoHint());

		// The room list is written only when it is non-empty, so the reader gets a null array and
		// its room-name fallback does nothing.
		if (message.getRoomList() != null && message.getRoomList().size() > 0) {
			String[] strings = new String[message.getRoomList().size()];
			message.getRoomList().toArray(strings);
			bundle.putStringArray(ROOM_LIST, strings);
		}

		// 添加应用的语言
		try {
			// The locale comes from the device info held by the FList singleton, not from the
			// message. Any exception while reading it is caught, so the remaining extras are still
			// attached.
			if(FList.getInstance().getHiLinkDeviceInfo().getAppLocale() != null)
			{
				bundle.putSerializable(LOCALE, FList.getInstance().getHiLinkDeviceInfo().getAppLocale());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		intent.putExtras(bundle);
	}


	/**
	 * 解析设备状态信息
	 *
	 * @param bundle 代表通知的信息
	 * @param deviceInfo 设备信息对象
	 * */
	public static void parseDevStatusAndCloudType(Bundle bundle, HiLinkDeviceInfo deviceInfo) {
		// Null arguments are logged and ignored, leaving deviceInfo unchanged.
		if(bundle == null || deviceInfo == null) {
			LogUtils.e(TAG,"parseDevStatusAndCloudType failure: bundle is null or deviceInfo is null");
			return;
		}

		String deviceStatus = bundle.getString(DEVICESTATUS, "");
		String cloudType = bundle.getString(CLOUD_TYPE);

		LogUtils.i(TAG, "parseDevStatusAndCloudType receive deviceStatus:" + deviceStatus + "; cloudType:" + cloudType);

		// An empty status means online. Otherwise the value is either "key=server&key=status" or
		// the bare word online or offline. For example, "a=test&b=offline" gives server type
		// "test" and status "offline". In "a=&b=offline" the server part splits to ["a"], so only
		// the status is set, and other shapes set neither field.
		if(TextUtils.isEmpty(deviceStatus)) {
			deviceInfo.setDeviceStatus("online");
		}else {
			// 形如 "xxx=服务器类型&xxx=设备状态"
			if (deviceStatus.contains("&")) {
				String[] statusParts = deviceStatus.split("&");
				if(2 == statusParts.length){
					String serverPart = statusParts[0];
					String statusPart = statusParts[1];
					if(!TextUtils.isEmpty(serverPart)&serverPart.contains("=")){
						String[] serverKeyValue = serverPart.split("=");
						if(2 == serverKeyValue.length){
							deviceInfo.setServerType(serverKeyValue[1]);
						}
					}
					if(!TextUtils.isEmpty(statusPart)&statusPart.contains("=")){
						String[] statusKeyValue = statusPart.split("=");
						if(2 == statusKeyValue.length){
							deviceInfo.setDeviceStatus(statusKeyValue[1]);
						}
					}
				}
			} else if ("online".equals(deviceStatus)
					|| "offline".equals(deviceStatus)) {
				deviceInfo.setDeviceStatus(deviceStatus);
			}
		}

		// A non-empty cloudSettingType extra overrides any server type taken from the status
		// string.
		if(!TextUtils.isEmpty(cloudType)){
			deviceInfo.setServerType(cloudType);
		}

		// Fields still null fall back to RELEASE_CLOUD[1] and "online", so after a call with
		// non-null arguments both are non-null.
		if(deviceInfo.getServerType() == null) {
			deviceInfo.setServerType(Constants.CloudServerType.RELEASE_CLOUD[1]);
		}

		if(deviceInfo.getDeviceStatus() == null) {
			deviceInfo.setDeviceStatus("online");
		}
	}

	/**
	 * The role is always "owner" and the uuid comes from getDevSn(). Unlike the alarm writer, this
	 * one adds no room list or locale, so on the reader side those stay unset.
	 */
	public static void spliceIntentData(Intent intent,AIDLVOIPCallMsg aidlvoipCallMsg) {
		if(aidlvoipCallMsg == null) return;
		Bundle bundle = new Bundle();

		bundle.putString(ROLE, "owner");

		bundle.putString(INVOKE_INTENT, aidlvoipCallMsg.getInvoke_intent());

		bundle.putString(DEV_ID, aidlvoipCallMsg.getDeviceId());

		bundle.putString(UUID, aidlvoipCallMsg.getDevSn());

		bundle.putString(DEV_NAME, aidlvoipCallMsg.getDevName());

		bundle.putString(MAC, aidlvoipCallMsg.getMac());

		bundle.putString(DEVICESTATUS, aidlvoipCallMsg.getDeviceStatus());

		bundle.putString(ACCESS_ID, aidlvoipCallMsg.getAccessId());
		bundle.putString(DEV_ROOM_NAME, aidlvoipCallMsg.getDeviceRoomName());

		bundle.putString(ALARM_EVENT_TYPE, aidlvoipCallMsg.getMessageType());

		bundle.putString(ALARM_EVENT_ID, aidlvoipCallMsg.getAlarmId());

		bundle.putString(SDK_VERSION, aidlvoipCallMsg.getSdkVersion());

		bundle.putBoolean(SHOW_TODAY_NO_HINT, aidlvoipCallMsg.isClickTodayNoHint());

		if(PluginFlavorsManager.getInstance().isHiLink()) {
			String setupType = aidlvoipCallMsg.getSetupType();
			if (!TextUtils.isEmpty(setupType)) {
				bundle.putString(SETUP_TYPE, setupType);
			}
		}

		intent.putExtras(bundle);
	}

	/**
	 * Converts the id with MediaPlayer.deviceId32ToDec and returns it as decimal text. An empty
	 * input or a conversion exception yields an empty string, so callers never get null.
	 */
	public static String getDecimalDeviceId(String deviceId32) {
		if(!TextUtils.isEmpty(deviceId32)) {
			LogUtils.i(TAG, "raltara device 32 id:" + Utils.getPrivateMsg(deviceId32));
			try {
				return String.valueOf(MediaPlayer.deviceId32ToDec(deviceId32));
			}catch (Exception e) {
				e.printStackTrace();
				LogUtils.e(TAG, "raltara device id 32 to 10 failure");
			}
		}else {
			LogUtils.e(TAG,"raltara device id is null");
		}
		return "";
	}

}
