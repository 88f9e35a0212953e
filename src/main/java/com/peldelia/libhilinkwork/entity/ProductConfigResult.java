/*
 * Holds a product configuration result: a list of products and an upgrade flag. Each Product
 * groups a localized name (NameBean), model and grouping strings, capability values (FunctionBean)
 * and network-setup settings (NetworkConfigBean). The @SerializedName annotations on the locale
 * keys show that the structure is bound to JSON through Gson. Products order themselves by the
 * network-setup index in compareTo. NameBean chooses a localized name by looking up a Java field
 * name through reflection, and falls back to English when the lookup fails.
 */
package com.peldelia.libhilinkwork.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

/**
 * @Package: com.peldelia.libhilinkwork.entity
 * @Description: 产品配置结果集
 */
public class ProductConfigResult {

	/**
	 * Null until it is set. The getter returns this same list, so sorting the returned list with
	 * Collections.sort reorders the stored products in place, using Product.compareTo.
	 */
	private List<Product> productList;
	/**
	 * Plain int that reads 0 when nothing has set it; nothing in this class interprets its values.
	 */
	private int              upgradeFlag;
	public int getUpgradeFlag() {
		return upgradeFlag;
	}

	public void setUpgradeFlag(int upgradeFlag) {
		this.upgradeFlag = upgradeFlag;
	}

	/**
	 * 获取产品列表
	 *
	 * @return
	 */
	public List<Product> getProductList() {
		return productList;
	}

	/**
	 * 设置产品列表
	 *
	 * @param productList
	 */
	public void setProductList(List<Product> productList) {
		this.productList = productList;
	}

	/**
	 * @Description: 产品类
	 */
	public static class Product implements Comparable<Product>, Serializable {

		/**
		 * Holds every localized variant of the product name. Use NameBean.getName(lan) to pick one
		 * by locale field name.
		 */
		private NameBean               name;
		private String                 model;
		private String                 groupType;
		private String                 groupIndex;
		/**
		 * groupIndex and sort are kept as strings and take no part in compareTo, which orders only
		 * by networkConfig.index.
		 */
		private String                 sort;
		private String                 subtype;
		private String                 powerType;
		private String                 avatar;
		private String                 abstractPicture;
		private NetworkConfigBean      networkConfig;
		private FunctionBean           function;

		public NameBean getName() {
			return name;
		}

		public void setName(NameBean name) {
			this.name = name;
		}

		public String getModel() {
			return model;
		}

		public void setModel(String model) {
			this.model = model;
		}

		public String getGroupType() {
			return groupType;
		}

		public void setGroupType(String groupType) {
			this.groupType = groupType;
		}

		public String getGroupIndex() {
			return groupIndex;
		}

		public void setGroupIndex(String groupIndex) {
			this.groupIndex = groupIndex;
		}

		public String getSort() {
			return sort;
		}

		public void setSort(String sort) {
			this.sort = sort;
		}

		public String getSubtype() {
			return subtype;
		}

		public void setSubtype(String subtype) {
			this.subtype = subtype;
		}

		/**
		 * Maps a null powerType to the empty string, so callers can compare or test the result
		 * without a null check. The other String getters return their field unchanged, which may
		 * be null.
		 */
		public String getPowerType() {
			return powerType == null ? "" : powerType;
		}

		public void setPowerType(String powerType) {
			this.powerType = powerType;
		}

		public String getAvatar() {
			return avatar;
		}

		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}

		public String getAbstractPicture() {
			return abstractPicture;
		}

		public void setAbstractPicture(String abstractPicture) {
			this.abstractPicture = abstractPicture;
		}

		public NetworkConfigBean getNetworkConfig() {
			return networkConfig;
		}

		public void setNetworkConfig(NetworkConfigBean networkConfig) {
			this.networkConfig = networkConfig;
		}

		public FunctionBean getFunction() {
			return function;
		}

		public void setFunction(FunctionBean function) {
			this.function = function;
		}

		@Override
		public String toString() {
			// Prints only model, avatar and abstractPicture. The name, grouping fields and nested
			// beans are left out of log output.
			return "Product{, model='" + model + "', avatar='" + avatar
					+ "', abstractPicture='" + abstractPicture + "'}";
		}

		@Override
		public int compareTo(Product o) {
			// Orders ascending by the network-setup index. For example, this index 3 against other
			// index 5 gives -2, so this product sorts first.
			if (networkConfig != null && o.getNetworkConfig() != null) {
				return networkConfig.getIndex() - o.getNetworkConfig().getIndex();
			}
			// When either product has no networkConfig, the two compare as equal. A stable sort
			// such as Collections.sort then keeps their existing relative order.
			return 0;
		}

		/**
		 * Capability and setting values for a product, one int per feature, with no logic beyond
		 * its getters and setters. A feature that has no value assigned reads as 0. Callers decide
		 * what each number means.
		 */
		public static class FunctionBean implements Serializable {

			private int base_low_power; //低电量检测功能
			private int audio_volume_line; //音量条
			private int alarm_whistle; //哨声警报
			private int flood_light; //灯光
			private int wifi_signle_level;//wifi 信号强度等级
			private int speaker; //扬声器
			private int automaticRecording; //支持定时录像
			private int simplex; //支持半双工
			private int record_interval; //录像间隔
			private int record_type_change;//录像模式切换
			private int night_vision_change; //夜视切换
			/**
			 * A separate field from record_interval, with its own getter and setter; assigning one
			 * leaves the other unchanged.
			 */
			private int recore_interval;//录像间隔
			private int alarm_light;
			private int hint_light;

			public int getAudio_ringtone() {

				return audio_ringtone;
			}


			public void setAudio_ringtone(int audio_ringtone) {
				this.audio_ringtone = audio_ringtone;
			}

			public int getAudio_outdoorVolume() {
				return audio_outdoorVolume;
			}

			public void setAudio_outdoorVolume(int audio_outdoorVolume) {
				this.audio_outdoorVolume = audio_outdoorVolume;
			}

			public int getAudio_indoorVolume() {
				return audio_indoorVolume;
			}

			public void setAudio_indoorVolume(int audio_indoorVolume) {
				this.audio_indoorVolume = audio_indoorVolume;
			}
			/**
			 * These three audio fields are declared after the accessors that use them, which Java
			 * allows for instance fields. Like the rest, they read 0 until assigned.
			 */
			private int audio_ringtone;
			private int audio_outdoorVolume;
			private int audio_indoorVolume;



			/**
			 * Each field from here to LD has exactly one matching getter and setter below, named
			 * by the field with its first letter capitalized, for example getBase_audioCall.
			 */
			private int base_audioCall;
			private int base_cloudRecord;
			private int alarm_stay;
			private int alarm_tamper;
			private int alarm_interval;
			private int alarm_battery;

			private int time_timezone;
			private int base_videoCall;
			private int base_monitor;
			private int base_playback;
			private int monitor_speak;
			private int monitor_ptz;
			private int base_unlock;
			private int base_gateway;
			private int ui_showSnapshot;
			private int base_look_home_plan;
			private int video_image_flip;
			private int base_sd_card;
			private int base_firmwareUpdate;
			private int base_changeWifi;
			private int FHD;
			private int HD;
			private int SD;
			private int LD;


			public int getBase_audioCall() {
				return base_audioCall;
			}

			public void setBase_audioCall(int base_audioCall) {
				this.base_audioCall = base_audioCall;
			}

			public int getBase_cloudRecord() {
				return base_cloudRecord;
			}

			public void setBase_cloudRecord(int base_cloudRecord) {
				this.base_cloudRecord = base_cloudRecord;
			}

			public int getAlarm_stay() {
				return alarm_stay;
			}

			public void setAlarm_stay(int alarm_stay) {
				this.alarm_stay = alarm_stay;
			}

			public int getAlarm_tamper() {
				return alarm_tamper;
			}

			public void setAlarm_tamper(int alarm_tamper) {
				this.alarm_tamper = alarm_tamper;
			}

			public int getAlarm_interval() {
				return alarm_interval;
			}

			public void setAlarm_interval(int alarm_interval) {
				this.alarm_interval = alarm_interval;
			}

			public int getAlarm_battery() {
				return alarm_battery;
			}

			public void setAlarm_battery(int alarm_battery) {
				this.alarm_battery = alarm_battery;
			}

			public int getTime_timezone() {
				return time_timezone;
			}

			public void setTime_timezone(int time_timezone) {
				this.time_timezone = time_timezone;
			}

			public int getBase_videoCall() {
				return base_videoCall;
			}

			public void setBase_videoCall(int base_videoCall) {
				this.base_videoCall = base_videoCall;
			}

			public int getBase_monitor() {
				return base_monitor;
			}

			public void setBase_monitor(int base_monitor) {
				this.base_monitor = base_monitor;
			}

			public int getBase_playback() {
				return base_playback;
			}

			public void setBase_playback(int base_playback) {
				this.base_playback = base_playback;
			}

			public int getMonitor_speak() {
				return monitor_speak;
			}

			public void setMonitor_speak(int monitor_speak) {
				this.monitor_speak = monitor_speak;
			}

			public int getMonitor_ptz() {
				return monitor_ptz;
			}

			public void setMonitor_ptz(int monitor_ptz) {
				this.monitor_ptz = monitor_ptz;
			}

			public int getBase_unlock() {
				return base_unlock;
			}

			public void setBase_unlock(int base_unlock) {
				this.base_unlock = base_unlock;
			}

			public int getBase_low_power() {
				return base_low_power;
			}

			public void setBase_low_power(int base_low_power) {
				this.base_low_power = base_low_power;
			}

			public int getBase_gateway() {
				return base_gateway;
			}

			public void setBase_gateway(int base_gateway) {
				this.base_gateway = base_gateway;
			}

			public int getUi_showSnapshot() {
				return ui_showSnapshot;
			}

			public void setUi_showSnapshot(int ui_showSnapshot) {
				this.ui_showSnapshot = ui_showSnapshot;
			}

			public int getBase_look_home_plan() {
				return base_look_home_plan;
			}

			public void setBase_look_home_plan(int base_look_home_plan) {
				this.base_look_home_plan = base_look_home_plan;
			}

			public int getVideo_image_flip() {
				return video_image_flip;
			}

			public void setVideo_image_flip(int video_image_flip) {
				this.video_image_flip = video_image_flip;
			}

			public int getBase_sd_card() {
				return base_sd_card;
			}

			public void setBase_sd_card(int base_sd_card) {
				this.base_sd_card = base_sd_card;
			}

			public int getBase_firmwareUpdate() {
				return base_firmwareUpdate;
			}

			public void setBase_firmwareUpdate(int base_firmwareUpdate) {
				this.base_firmwareUpdate = base_firmwareUpdate;
			}

			public int getBase_changeWifi() {
				return base_changeWifi;
			}

			public void setBase_changeWifi(int base_changeWifi) {
				this.base_changeWifi = base_changeWifi;
			}

			public int getFHD() {
				return FHD;
			}

			public void setFHD(int FHD) {
				this.FHD = FHD;
			}

			public int getHD() {
				return HD;
			}

			public void setHD(int HD) {
				this.HD = HD;
			}

			public int getSD() {
				return SD;
			}

			public void setSD(int SD) {
				this.SD = SD;
			}

			public int getLD() {
				return LD;
			}

			public void setLD(int LD) {
				this.LD = LD;
			}


			public int getAudio_volume_line() {
				return audio_volume_line;
			}

			public void setAudio_volume_line(int audio_volume_line) {
				this.audio_volume_line = audio_volume_line;
			}

			public int getAlarm_whistle() {
				return alarm_whistle;
			}

			public void setAlarm_whistle(int alarm_whistle) {
				this.alarm_whistle = alarm_whistle;
			}

			public int getFlood_light() {
				return flood_light;
			}

			public void setFlood_light(int flood_light) {
				this.flood_light = flood_light;
			}

			public int getWifi_signle_level() {
				return wifi_signle_level;
			}

			public void setWifi_signle_level(int wifi_signle_level) {
				this.wifi_signle_level = wifi_signle_level;
			}

			public int getSpeaker() {
				return speaker;
			}

			public void setSpeaker(int speaker) {
				this.speaker = speaker;
			}

			public int getAutomaticRecording() {
				return automaticRecording;
			}

			public void setAutomaticRecording(int automaticRecording) {
				this.automaticRecording = automaticRecording;
			}

			public int getSimplex() {
				return simplex;
			}

			public void setSimplex(int simplex) {
				this.simplex = simplex;
			}

			public int getRecord_type_change() {
				return record_type_change;
			}

			public void setRecord_type_change(int record_type_change) {
				this.record_type_change = record_type_change;
			}

			public int getNight_vision_change() {
				return night_vision_change;
			}

			public void setNight_vision_change(int night_vision_change) {
				this.night_vision_change = night_vision_change;
			}

			public int getRecore_interval() {
				return recore_interval;
			}

			public void setRecore_interval(int recore_interval) {
				this.recore_interval = recore_interval;
			}

			public int getAlarm_light() {
				return alarm_light;
			}

			public void setAlarm_light(int alarm_light) {
				this.alarm_light = alarm_light;
			}

			public int getRecord_interval() {
				return record_interval;
			}

			public void setRecord_interval(int record_interval) {
				this.record_interval = record_interval;
			}

			public int getHint_light() {
				return hint_light;
			}

			public void setHint_light(int hint_light) {
				this.hint_light = hint_light;
			}
		}

		public static class NameBean implements Serializable {

			private String en;
			@SerializedName("zh-CN")
			private String zhCN;
			@SerializedName("zh-HK")
			private String zhHK;
			@SerializedName("zh-MO")
			private String zhMO;
			@SerializedName("zh-TW")
			private String zhTW;

			public String getEn() {
				return en;
			}

			public void setEn(String en) {
				this.en = en;
			}

			public String getZhCN() {
				return zhCN;
			}

			public void setZhCN(String zhCN) {
				this.zhCN = zhCN;
			}

			public String getZhTW() {
				return zhTW;
			}

			public void setZhTW(String zhTW) {
				this.zhTW = zhTW;
			}

			public String getZhHK() {
				return zhHK;
			}

			public void setZhHK(String zhHK) {
				this.zhHK = zhHK;
			}

			public String getZhMO() {
				return zhMO;
			}

			public void setZhMO(String zhMO) {
				this.zhMO = zhMO;
			}

			/**
			 * Returns the String stored in the field whose Java name equals lan. For example,
			 * getName("zhTW") returns zhTW. getName("zh-TW") fails because no field has that name,
			 * so it returns en.
			 */
			public String getName(String lan){
				try {
					// Looks up the Java field name, not the JSON key. A null or unknown lan throws
					// here and ends up in the fallback below.
					Field field = getClass().getDeclaredField(lan);
					// The locale fields are private, so reflection must make them accessible
					// before reading them.
					field.setAccessible(true);
					// The cast succeeds only because every field declared here is a String. A
					// field of another type would throw ClassCastException and fall back to en.
					String name = (String) field.get(NameBean.this);
					return name;
				} catch (Exception e) {
					// Every failure returns the English name, which itself may be null. The caller
					// therefore always gets a String or null, never an exception.
					return getEn();
				}
			}
		}

		/**
		 * Network-setup settings for one product: sort position, visibility, supported and default
		 * connection methods, 5G support and the URLs of the setup help pages. The only logic is
		 * getIsSupportWay, which checks membership in supportWays.
		 */
		public static class NetworkConfigBean implements Serializable {

			/**
			 * This value drives Product.compareTo. A lower index sorts earlier, and a product with
			 * no NetworkConfigBean compares equal to every other.
			 */
			private int         index; // 配网列表排序
			/* 是否为不可见 */
			private int         shouldBeHidden;
			/* 支持的配置连接方式列表 */
			private List<Integer> supportWays;
			/**
			 * Stored as an int, like shouldBeHidden, and read as 0 when not assigned.
			 */
			private int         support5G;
			/* 默认连接方式 */
			private int         defaultWay;
			/**
			 * The URL fields start as empty strings rather than null, so a freshly built object
			 * returns "" until a value is assigned.
			 */
			private String wifiHelpUrl = "";
			private String bluetoothHelpUrl = "";
			private String QRScanQuestionURL = "";
			/* 准备设备页面url */
			private String beforePrepareUrl = "";
			/* 开启设备页面url */
			private String prepareUrl = "";
			/* 连接设备热点页面url */
			private String connectAPUrl = "";
			private String connectFailureUrl = "";
			private String deviceBindUrl = "";
			/**
			 * Like before_prepare_page, a plain int with matching accessors; nothing here
			 * interprets it.
			 */
			private int defaultVideoRatio ;
			private  int before_prepare_page;

			public int getQrCodeHintType() {
				return qrCodeHintType;
			}

			public void setQrCodeHintType(int qrCodeHintType) {
				this.qrCodeHintType = qrCodeHintType;
			}

			/**
			 * 配网时二维码提示
			 */
			private int qrCodeHintType;


			public int getIndex() {
				return index;
			}

			public void setIndex(int index) {
				this.index = index;
			}

			public int getShouldBeHidden() {
				return shouldBeHidden;
			}

			public void setShouldBeHidden(int shouldBeHidden) {
				this.shouldBeHidden = shouldBeHidden;
			}

			public int getDefaultWay() {
				return defaultWay;
			}

			public void setDefaultWay(int defaultWay) {
				this.defaultWay = defaultWay;
			}

			public int getSupport5G() {
				return support5G;
			}

			public void setSupport5G(int support5G) {
				this.support5G = support5G;
			}

			public String getWifiHelpUrl() {
				return wifiHelpUrl;
			}

			public void setWifiHelpUrl(String wifiHelpUrl) {
				this.wifiHelpUrl = wifiHelpUrl;
			}

			public String getBluetoothHelpUrl() {
				return bluetoothHelpUrl;
			}

			public void setBluetoothHelpUrl(String bluetoothHelpUrl) {
				this.bluetoothHelpUrl = bluetoothHelpUrl;
			}

			public String getQRScanQuestionURL() {
				return QRScanQuestionURL;
			}

			public void setQRScanQuestionURL(String QRScanQuestionURL) {
				this.QRScanQuestionURL = QRScanQuestionURL;
			}

			public String getPrepareUrl() {
				return prepareUrl;
			}

			public void setPrepareUrl(String prepareUrl) {
				this.prepareUrl = prepareUrl;
			}

			public String getBeforePrepareUrl() {
				return beforePrepareUrl;
			}

			public void setBeforePrepareUrl(String beforePrepareUrl) {
				this.beforePrepareUrl = beforePrepareUrl;
			}

			public String getConnectAPUrl() {
				return connectAPUrl;
			}

			public void setConnectAPUrl(String connectAPUrl) {
				this.connectAPUrl = connectAPUrl;
			}

			public String getConnectFailureUrl() {
				return connectFailureUrl;
			}

			public void setConnectFailureUrl(String connectFailureUrl) {
				this.connectFailureUrl = connectFailureUrl;
			}

			public String getDeviceBindUrl() {
				return deviceBindUrl;
			}

			public void setDeviceBindUrl(String deviceBindUrl) {
				this.deviceBindUrl = deviceBindUrl;
			}

			public List<Integer> getSupportWays() {
				return supportWays;
			}

			public void setSupportWays(List<Integer> supportWays) {
				this.supportWays = supportWays;
			}

			/**
			 * Returns whether type appears in supportWays, using a linear scan. For example, with
			 * supportWays [1, 3], the call getIsSupportWay(3) returns true and getIsSupportWay(2)
			 * returns false.
			 */
			public boolean getIsSupportWay(int type) {
				if (supportWays != null && !supportWays.isEmpty()) {
					for (int i = 0; i < supportWays.size(); i++) {
						// Because type is an int, the Integer element is unboxed and compared by
						// numeric value, not by object identity.
						if (supportWays.get(i) == type) {
							return true;
						}
					}
				}
				// Also returns false when supportWays is null or empty, so callers need no
				// separate null check.
				return false;
			}

			public int getDefaultVideoRatio() {
				return defaultVideoRatio;
			}

			public void setDefaultVideoRatio(int defaultVideoRatio) {
				this.defaultVideoRatio = defaultVideoRatio;
			}

			public int getBefore_prepare_page() {
				return before_prepare_page;
			}

			public void setBefore_prepare_page(int before_prepare_page) {
				this.before_prepare_page = before_prepare_page;
			}
		}
	}
}
