/*
 * Holds a product configuration result: an integer upgrade flag and a list of product entries.
 * Each entry describes one device model through its grouping strings, images, localized names,
 * network-setup options and a block of integer feature flags. The nested Product, FunctionBean,
 * NetworkConfigBean and NameBean types are data holders filled through setters, and their
 * SerializedName annotations tell Gson how to map the hyphenated language keys onto NameBean
 * fields. A few methods derive values from the stored data. Product.isSupport5G and compareTo read
 * the network config, getIsSupportWay scans its list of ways, and NameBean.getName picks a
 * localized name by field name through reflection, falling back to English.
 */
package com.peldelia.doorbell.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

/**
 * @类描述:产品配置
 */
public class ProductConfigResult {
    private int upgradeFlag;
    /**
     * May be null if never set. Product implements Comparable, so sorting this list with
     * Collections.sort orders the entries by their network-config index, as defined in compareTo.
     */
    private List<Product> productList;

    public int getUpgradeFlag() {
        return upgradeFlag;
    }

    public void setUpgradeFlag(int upgradeFlag) {
        this.upgradeFlag = upgradeFlag;
    }

    public List<Product> getProductList() {
        return productList;
    }

    public void setProductList(List<Product> productList) {
        this.productList = productList;
    }

    /**
     * One device model entry. It is Serializable, and so are its three nested bean types, so a
     * Product and everything it holds can go through Java serialization; the outer result class is
     * not Serializable. Its natural order comes from compareTo, not from the sort string field.
     */
    public static class Product implements Comparable<Product>, Serializable {
        /**
         * model and powerType are declared together but handled differently: only powerType has a
         * getter that turns null into an empty string.
         */
        private String model, powerType;
        /**
         * These grouping and ordering values are kept as strings, and nothing in this class parses
         * them, so sort plays no part in compareTo.
         */
        private String groupType, groupIndex, sort, subtype;
        private String avatar, abstractPicture;
        /**
         * May be null; isSupport5G and compareTo both check for that before reading it.
         */
        private NetworkConfigBean networkConfig;
        private FunctionBean function;
        private String hilinkModel;
        /**
         * Localized display names; NameBean.getName shows how one is picked for a language.
         */
        private NameBean name;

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

        public String getHilinkModel() {
            return hilinkModel;
        }

        public void setHilinkModel(String hilinkModel) {
            this.hilinkModel = hilinkModel;
        }

        /**
         * Unlike the other string getters, this one never returns null. An unset or null powerType
         * comes back as "", so callers can compare it or call methods on it without a null check.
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

        /**
         * True only when a network config exists and its support5G value is positive. For example,
         * support5G 1 gives true, while 0, a negative value or a missing config all give false.
         * Any positive value counts, not just the 1 named in the field's comment.
         */
        public boolean isSupport5G() {
            return networkConfig != null && networkConfig.getSupport5G() > 0;
        }

        @Override
        public String toString() {
            // Debug text that covers only model, avatar and abstractPicture; the other fields,
            // including the nested beans, are left out.
            return "Product{" +
                    ", model='" + model + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", abstractPicture='" + abstractPicture + '\'' +
                    '}';
        }

        @Override
        public int compareTo(Product product) {
            // Orders by NetworkConfigBean.index, smallest first. With indexes 2 and 5 the result
            // is 2 - 5 = -3, so the first product sorts ahead. If either product lacks a network
            // config the two are reported equal, and a stable sort such as Collections.sort then
            // keeps their existing relative order. The argument must not be null, because its
            // getter is called unconditionally.
            if (networkConfig !=null&& product.getNetworkConfig() !=null)
                return this.networkConfig.index-product.getNetworkConfig().getIndex();
            else
                return     0;
        }

        /**
         * Feature switches and settings for a model, all stored as plain ints. Any field that is
         * never set stays 0, so to callers an unset value and an explicit 0 look the same. No
         * method here gives meaning to any value; the getters and setters only store and return
         * them.
         */
        public static class FunctionBean implements Serializable {
            private int audio_ringtone;//用于切换铃声
            private int audio_outdoorVolume;//大门口音量
            private int audio_indoorVolume;//室内音量(呼叫)
            private int base_audioCall;//语音呼叫
            private int base_cloudRecord;//方块支持录像
            private int alarm_stay;//留守是否开启
            private int alarm_tamper;//防拆是否开启
            private int alarm_interval;//报警时间间隔
            private int alarm_battery;//报警开关
            private int time_timezone;//时区
            private int base_videoCall;//引脚支持
            private int base_monitor;//引脚支持
            private int base_playback;//是否支持回望
            private int monitor_speak;//对讲功能
            private int monitor_ptz;//是否支持云台
            private int base_unlock;//远程开锁
            private int base_low_power;//支持低功耗
            private int base_gateway;//支持网关
            private int ui_showSnapshot;
            private int base_look_home_plan;//看家计划
            private int video_image_flip;//镜像翻转 镜像=0x01，翻转=0x02
            private int base_sd_card;//是否支持 sd卡 和铃声同步
            private int base_firmwareUpdate;
            private int base_changeWifi;//是否支持换wifi
            /**
             * The four clarity levels are separate ints rather than one level field, and their
             * accessors keep the upper-case names, as in getFHD and setLD.
             */
            private int FHD;//视频清晰度
            private int HD;//视频清晰度
            private int SD;//视频清晰度
            private int LD;//视频清晰度
            private int audio_volume_line;//音量音阶 音量音阶分为1-4，需要发送对应的值到设备 1=1，2=2，3=5，4=8
            private int alarm_whistle; //报警口哨
            private int flood_light; //白灯
            private int wifi_signle_level;// wifi状态 1-3 1表示微弱;2表示一般;3表示强
            private int speaker;// 1 10W;  2 30W; 4 无喇叭
            private int record_type_change;//支持完整录像和时间录像切换
            private int recore_interval;//录像时长间隔或者录像大小
            private int night_vision_change;//是否支持切换智能灯和灯 1表示支持
            private int alarm_light;//报警开关灯
            private int simplex;//对讲方式 1半双工，2全双工
            private int base_look_home_sensitivity;//看家宝灵敏度
            private int need_wake_up;//休眠后需要先发起唤醒包唤醒
            /**
             * This class keeps no separate presence flag. Both interval fields start at 0, so a
             * record_interval that was never sent reads the same as one sent as 0.
             */
            private int record_interval;//录像间隔 单位秒 这个字段存在就用这个上传。不存在就用recore_interval
            private int hint_light;//提示灯
            private int house_keeping_support_motion;//是否支持看家宝移动侦测时间
            private int house_keeping_support_stay;//是否支持看家宝看护时间
            private int automaticRecording; // 门灯面板是否支持自动录像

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

            public int getBase_look_home_sensitivity() {
                return base_look_home_sensitivity;
            }

            public void setBase_look_home_sensitivity(int base_look_home_sensitivity) {
                this.base_look_home_sensitivity = base_look_home_sensitivity;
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

            public int getNeed_wake_up() {
                return need_wake_up;
            }

            public void setNeed_wake_up(int need_wake_up) {
                this.need_wake_up = need_wake_up;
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

            public int getHouse_keeping_support_stay() {
                return house_keeping_support_stay;
            }

            public void setHouse_keeping_support_stay(int house_keeping_support_stay) {
                this.house_keeping_support_stay = house_keeping_support_stay;
            }

            public int getHouse_keeping_support_motion() {
                return house_keeping_support_motion;
            }

            public void setHouse_keeping_support_motion(int house_keeping_support_motion) {
                this.house_keeping_support_motion = house_keeping_support_motion;
            }

            /**
             * Prints every field of this bean for logging. A field added to the class must also be
             * added here, or it will be missing from the output.
             */
            @Override
            public String toString() {
                return "FunctionBean{" +
                        "audio_ringtone=" + audio_ringtone +
                        ", audio_outdoorVolume=" + audio_outdoorVolume +
                        ", audio_indoorVolume=" + audio_indoorVolume +
                        ", base_audioCall=" + base_audioCall +
                        ", base_cloudRecord=" + base_cloudRecord +
                        ", alarm_stay=" + alarm_stay +
                        ", alarm_tamper=" + alarm_tamper +
                        ", alarm_interval=" + alarm_interval +
                        ", alarm_battery=" + alarm_battery +
                        ", time_timezone=" + time_timezone +
                        ", base_videoCall=" + base_videoCall +
                        ", base_monitor=" + base_monitor +
                        ", base_playback=" + base_playback +
                        ", monitor_speak=" + monitor_speak +
                        ", monitor_ptz=" + monitor_ptz +
                        ", base_unlock=" + base_unlock +
                        ", base_low_power=" + base_low_power +
                        ", base_gateway=" + base_gateway +
                        ", ui_showSnapshot=" + ui_showSnapshot +
                        ", base_look_home_plan=" + base_look_home_plan +
                        ", video_image_flip=" + video_image_flip +
                        ", base_sd_card=" + base_sd_card +
                        ", base_firmwareUpdate=" + base_firmwareUpdate +
                        ", base_changeWifi=" + base_changeWifi +
                        ", FHD=" + FHD +
                        ", HD=" + HD +
                        ", SD=" + SD +
                        ", LD=" + LD +
                        ", audio_volume_line=" + audio_volume_line +
                        ", alarm_whistle=" + alarm_whistle +
                        ", flood_light=" + flood_light +
                        ", wifi_signle_level=" + wifi_signle_level +
                        ", speaker=" + speaker +
                        ", automaticRecording=" + automaticRecording +
                        ", record_type_change=" + record_type_change +
                        ", recore_interval=" + recore_interval +
                        ", night_vision_change=" + night_vision_change +
                        ", alarm_light=" + alarm_light +
                        ", simplex=" + simplex +
                        ", base_look_home_sensitivity=" + base_look_home_sensitivity +
                        ", need_wake_up=" + need_wake_up +
                        ", record_interval=" + record_interval +
                        ", hint_light=" + hint_light +
                        ", house_keeping_support_stay=" + house_keeping_support_stay +
                        ", house_keeping_support_motion=" + house_keeping_support_motion +
                        '}';
            }
        }

        /**
         * Network-setup options for a model. Its index drives Product.compareTo and supportWays
         * backs getIsSupportWay. The help and page URL strings start as empty strings, so their
         * getters return "" rather than null unless a setter or deserializer assigns null.
         */
        public static class NetworkConfigBean implements Serializable {
            /**
             * index	 二维码连接时从小到大排列
             * shouldBeHidden	 可选配网列表中，是否显示？隐藏/不隐藏
             * defaultWay	 默认选中的配网方式
             */
            public static final int QRCODE_HINT_NONE = 0;
            /**
             * Named hint codes next to NONE = 0. Values 0 to 3 carry the same meanings the
             * qrCodeHintType comment lists, and HILINK = 4 goes beyond that list. Nothing in this
             * class checks qrCodeHintType against these constants.
             */
            public static final int QRCODE_HINT_SOUND = 1;
            public static final int QRCODE_HINT_GREENLIGHT = 2;
            public static final int QRCODE_HINT_BLUELIGHT = 3;
            public static final int QRCODE_HINT_HILINK = 4;

            /**
             * index is the value Product.compareTo subtracts; shouldBeHidden and defaultWay are
             * only stored and returned here.
             */
            private int index, shouldBeHidden;
            private int defaultWay;
            private int support5G;//5G是否支持  1-支持
            private String wifiHelpUrl = "";//wifi连接失败的帮助
            private String bluetoothHelpUrl = "";//蓝牙连接失败的帮助
            private String QRScanQuestionURL = "";//二维码配网常见问题
            /**
             * May be null; getIsSupportWay treats null the same as an empty list.
             */
            private List<Integer> supportWays;//支持的配网方式，排在前面的优先级高
            private String beforePrepareUrl = "";
            private String prepareUrl = "";
            private String connectAPUrl = "";
            private String connectFailureUrl = "";
            private String deviceBindUrl = "";

            private int defaultVideoRatio;//比例模式  0:默认   1:16:9模式  2:4:3模式
            private int before_prepare_page; //display = 1 表示页面隐藏;else 显示。
            private int qrCodeHintType;//二维码配网提示方式，0 无提示; 1 声音;2 绿灯;  3 蓝灯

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

            public void setBeforePrepareUrl(String preparePage) {
                this.beforePrepareUrl = preparePage;
            }

            public String getConnectAPUrl() {
                return connectAPUrl;
            }

            public void setConnectAPUrl(String connectAP) {
                this.connectAPUrl = connectAP;
            }

            public String getConnectFailureUrl() {
                return connectFailureUrl;
            }

            public void setConnectFailureUrl(String connectFailure) {
                this.connectFailureUrl = connectFailure;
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
             * Linear scan for way in supportWays; a null or empty list gives false. The list
             * order, which sets priority, does not matter here: with supportWays [3, 1], both
             * getIsSupportWay(1) and getIsSupportWay(3) return true. Each Integer is unboxed to
             * int for the == test, so values are compared by number and not by object identity,
             * even outside the Integer cache range.
             */
            public boolean getIsSupportWay(int way) {
                if (supportWays != null && !supportWays.isEmpty()) {
                    for (int i = 0; i < supportWays.size(); i++) {
                        if (supportWays.get(i) == way) {
                            return true;
                        }
                    }
                }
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

            public int getQrCodeHintType() {
                return qrCodeHintType;
            }

            public void setQrCodeHintType(int qrCodeHintType) {
                this.qrCodeHintType = qrCodeHintType;
            }
        }

        /**
         * Localized names keyed by language. The JSON keys zh-CN, zh-TW, zh-HK and zh-MO are not
         * valid Java identifiers, so SerializedName maps them to camel-case fields; en needs no
         * mapping.
         */
        public static class NameBean implements Serializable{
            private String en;
            @SerializedName("zh-CN")
            private String zhCN;
            @SerializedName("zh-TW")
            private String zhTW;
            @SerializedName("zh-HK")
            private String zhHK;
            @SerializedName("zh-MO")
            private String zhMO;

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
             * Returns the value of the field whose Java name equals languageTag, read by
             * reflection. The tag must be a field name such as "zhTW" or "en", not a JSON key:
             * "zh-TW" has no matching field, so the lookup throws and the English name is
             * returned. A null tag also throws inside the try and yields English. A field that
             * matches but holds null returns null, not the English fallback.
             */
            public String getName(String languageTag) {
                try {
                    Field field = getClass().getDeclaredField(languageTag);
                    // The fields are private, so access has to be enabled before reading.
                    // getDeclaredField finds only fields declared on the runtime class itself, not
                    // inherited ones.
                    field.setAccessible(true);
                    // The cast relies on every NameBean field being a String. If a non-String
                    // field were added and its name passed as the tag, the cast would throw
                    // ClassCastException, and the catch below would turn that into the English
                    // name.
                    String value = (String) field.get(this);
                    return value;
                } catch (Exception e) {
                    // Every failure lands here, whether a missing field, a null tag, an access
                    // error or a cast error. The fallback is en, which may itself be null.
                    return getEn();

                }
            }

        }
    }
}
