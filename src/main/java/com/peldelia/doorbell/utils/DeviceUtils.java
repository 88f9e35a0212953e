/*
 * Answers questions about a camera or doorbell device in two ways: by testing bits of a firmware
 * function mask, and by looking up the device's model string in the shared product list
 * InitOtherSdkUtils.productList. Most model-based checks go through getDeviceSupportProduct or
 * getDeviceSupportFunction. Both match exact model strings and accept only products with a
 * non-null function block, so callers can read getFunction() from any product they return. When
 * the list is empty or the model is blank, lookups return null, false, an empty string or a fixed
 * fallback, so results depend on that list being filled before these methods run. Other helpers
 * turn resolution and alarm-sound codes into string resources, build a log summary of a device,
 * and store a new latest-record count and then broadcast it within the app.
 */
package com.peldelia.doorbell.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.entity.Device;
import com.peldelia.doorbell.entity.ProductConfigResult;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.greendao.service.DbUtil;
import com.peldelia.liblog.LogUtils;

import java.util.Locale;

/**
 * Holds no state of its own: every method is static and reads only its arguments, the shared
 * product list, and the current user held by MyApp.
 */
public class DeviceUtils {
    /**
     * Log tag used by the function-mask checks, which log the raw mask on every call.
     */
    private static final String TAG = "DeviceUtils";

    /**
     * 设备固件是否支持移动侦测
     * @param functionMask  功能掩码
     * @return  true 支持; false 不支持;
     */
    public static boolean isFirmwareSupportMonitor(long functionMask) {
        LogUtils.d(TAG, "functionMask = " + functionMask);
        // Tests bit 0 (value 1). Each mask check compares the masked value with the same power of
        // two, so all other bits are ignored; e.g. mask 19 (16 + 2 + 1) passes this check, the
        // upgrade check and the light-mode check, and fails the others.
        return (functionMask & 1) == 1;
    }

    /**
     * 设备固件是否支持远程升级
     * @param functionMask 设备固件功能掩码
     * @return  true 支持; false 不支持
     */
    public static boolean isSupportFirmwareUpgrade(long functionMask) {
        LogUtils.d(TAG, "functionMask = " + functionMask);
        // Bit 1 (value 2); 19 & 2 = 2, so mask 19 reports upgrade support.
        return (functionMask & 2) == 2;
    }

    /**
     * 设备固件是否支持切换语言
     * @param functionMask 设备固件功能掩码
     * @return  true 支持; false 不支持
     */
    public static boolean isSupportChangeLanguage(long functionMask) {
        LogUtils.d(TAG, "functionMask = " + functionMask);
        // Bit 2 (value 4); 19 & 4 = 0, so mask 19 reports no language switching.
        return (functionMask & 4) == 4;
    }

    /**
     * 设备固件是否支持夏令时
     * @param functionMask 设备固件功能掩码
     * @return  true 支持; false 不支持
     */
    public static boolean isSupportSummerTime(long functionMask) {
        LogUtils.d(TAG, "functionMask = " + functionMask);
        // Bit 3 (value 8).
        return (functionMask & 8) == 8;
    }

    /**
     * 设备固件是否支持光感切换模式
     * @param functionMask 设备固件功能掩码
     * @return  true 支持; false 不支持
     */
    public static boolean isSupportLightMode(long functionMask) {
        LogUtils.d(TAG, "functionMask = " + functionMask);
        // Bit 4 (value 16).
        return (functionMask & 16) == 16;
    }

    /**
     * 设备固件是否支持防闪烁
     * @param functionMask 设备固件功能掩码
     * @return  true 支持; false 不支持
     */
    public static boolean isSupportAntiFlicker(long functionMask) {
        LogUtils.d(TAG, "functionMask = " + functionMask);
        // Bit 5 (value 32).
        return (functionMask & 32) == 32;
    }

    /**
     * 设备固件是否支持画面翻转
     * @param functionMask 设备固件功能掩码
     * @return  true 支持; false 不支持
     */
    public static boolean isSupportPictureFlip(long functionMask) {
        LogUtils.d(TAG, "functionMask = " + functionMask);
        // Bit 6 (value 64).
        return (functionMask & 64) == 64;
    }

    /**
     * 固件是否支持录像类型
     * @param functionMask 设备固件功能掩码
     * @return  true 支持; false 不支持
     */
    public static boolean isSupportRecordType(long functionMask) {
        LogUtils.d(TAG, "functionMask = " + functionMask);
        // Bit 7 (value 128).
        return (functionMask & 128) == 128;
    }

    /**
     * 是否单工通话
     * @param functionMask 设备固件功能掩码
     * @return  true 支持; false 不支持
     */
    public static boolean isSimplexSpeaking(long functionMask) {
        LogUtils.d(TAG, "functionMask = " + functionMask);
        // Bit 8 (value 256), the highest bit tested here; a set bit means simplex speaking, not a
        // supported feature.
        return (functionMask & 256) == 256;
    }


    /**
     * 设备是否带电池(低功耗设备)
     *
     * @param fmodel 设备型号
     * @return true: 带电池, false：不带电池
     */
    public static boolean isDeviceWithBattery(String fmodel) {
        // A blank model returns false without scanning the product list.
        if (TextUtils.isEmpty(fmodel)) {
            return false;
        }

        ProductConfigResult.Product product = DeviceUtils.getDeviceSupportProduct(fmodel);
        if (product != null) {
            // Only the exact power type "battery" counts. An unknown model, or a product whose
            // function block is null (for which getDeviceSupportProduct returns null), is reported
            // as having no battery.
            if ("battery".equals(product.getPowerType())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 设置最新录像条数
     *
     * @param device 设备
     * @param count  最新录像条数
     */
    public static void setDeviceCountLatestRecord(final Device device, final int count) {
        if (device == null) {
            return;
        }
        // Negative counts are ignored, but zero is stored, so this can also clear the count.
        if (count <= -1) {
            return;
        }
        // Devices without an id are skipped, so only devices that carry a database key are updated
        // and announced.
        if (device.getId() == null) {
            return;
        }
        // The in-memory device is changed before it is persisted, so the same object sent in the
        // broadcast below already carries the new count.
        device.setCountLatestRecord(count);
        DbUtil.getDeviceService().update(device);

        Intent intent = new Intent();
        intent.setAction("com.peldelia.doorbell.DEVICE_NEW_MOTION_DETECTION_RECORD");
        intent.putExtra("newRecordDevice", device);
        //指定接收该广播的包名
        intent.setPackage(MyApp.app.getPackageName());
        MyApp.app.sendBroadcast(intent);
    }

    /**
     * 获取服务器S3返回的设备名称
     *
     * @param context  上下文
     * @param nameBean 设备名结构体
     */
    public static String getDeviceName(Context context, ProductConfigResult.Product.NameBean nameBean) {
        if (nameBean == null) {
            return "";
        }

        // The lookup key joins language and country with no separator. For example, English in the
        // United States gives "en" + "US" = "enUS", and a locale with no country gives just the
        // language code.
        Locale locale = context.getResources().getConfiguration().locale;
        String country = locale.getCountry();
        return nameBean.getName(locale.getLanguage() + country);
    }

    /**
     * 获取服务器S3返回的设备名称
     *
     * @param context 上下文
     * @param device  设备
     */
    public static String getDeviceName(Context context, Device device) {
        if (device == null) {
            return "";
        }

        // A blank or unknown model, or a matching product without a function block, makes
        // getDeviceSupportProduct return null, and the method then returns an empty string.
        String fmodel = device.getFmodel();
        ProductConfigResult.Product product = getDeviceSupportProduct(fmodel);
        if (product == null) {
            return "";
        }

        ProductConfigResult.Product.NameBean nameBean = product.getName();
        if (nameBean == null) {
            return "";
        }

        // Builds the key the same way as the NameBean overload, so both overloads pick the same
        // localized name for a given product.
        Locale locale = context.getResources().getConfiguration().locale;
        String country = locale.getCountry();
        return nameBean.getName(locale.getLanguage() + country);
    }

    /***
     * 获取服务器S3返回的设备头像
     *
     * @param fmodel  设备型号
     */
    public static String getDeviceHead(String fmodel) {
        String head = "";
        if (TextUtils.isEmpty(fmodel)) {
            return head;
        }

        // Expects productList to be non-null. An empty list means there is nothing to match, so
        // the empty default is returned.
        if (InitOtherSdkUtils.productList.isEmpty()) {
            return head;
        }

        // The loop does not stop at the first match. If several products share this model, the
        // avatar of the last one wins, and a match without a function block still counts here,
        // unlike getDeviceSupportProduct.
        for (ProductConfigResult.Product product : InitOtherSdkUtils.productList) {
            if (!TextUtils.isEmpty(product.getModel())) {
                if (fmodel.equals(product.getModel())) {
                    head = product.getAvatar();
                }
            }
        }
        return head;
    }

    /***
     * 获取服务器S3返回的设备摘要图片
     *
     * @param fmodel  设备型号
     */
    public static String getAbstractPicture(String fmodel) {
        String abstractPic = "";
        if (TextUtils.isEmpty(fmodel)) {
            return abstractPic;
        }

        if (InitOtherSdkUtils.productList.isEmpty()) {
            return abstractPic;
        }

        // Same scan as getDeviceHead: the last product with a matching model supplies the picture,
        // and an empty string means no match.
        for (ProductConfigResult.Product product : InitOtherSdkUtils.productList) {
            if (!TextUtils.isEmpty(product.getModel())) {
                if (fmodel.equals(product.getModel())) {
                    abstractPic = product.getAbstractPicture();
                }
            }
        }
        return abstractPic;
    }

    /**
     * 设备是否是支持列表中的
     *
     * @param fmodel 设备型号
     * @return true：是支持列表中的设备, false为不是支持列表中的设备
     */
    public static boolean isSupportDevice(String fmodel) {
        if (TextUtils.isEmpty(fmodel)) {
            return false;
        }

        if (InitOtherSdkUtils.productList.isEmpty()) {
            return false;
        }

        // Matches on model alone. A product without a function block is still reported as
        // supported, so this can return true while getDeviceSupportProduct returns null for the
        // same model.
        for (ProductConfigResult.Product product : InitOtherSdkUtils.productList) {
            if (!TextUtils.isEmpty(product.getModel())) {
                if (fmodel.equals(product.getModel())) {
                    return true;
                }
            }
        }
        return false;
    }

    /***
     * 设备支持的功能
     */
    public static ProductConfigResult.Product.FunctionBean getDeviceSupportFunction(String fmodel) {
        if (TextUtils.isEmpty(fmodel)) {
            return null;
        }

        if (InitOtherSdkUtils.productList.isEmpty()) {
            return null;
        }

        // Returns the function block of the first matching product whose block is non-null. A
        // match with a null block is skipped and the scan goes on, so a later entry with the same
        // model can still supply one.
        for (ProductConfigResult.Product product : InitOtherSdkUtils.productList) {
            if (!TextUtils.isEmpty(product.getModel())) {
                if (fmodel.equals(product.getModel())) {
                    if (product.getFunction() != null) {
                        return product.getFunction();
                    }
                }
            }
        }
        return null;
    }

    /***
     * 设备支持的产品
     */
    public static ProductConfigResult.Product getDeviceSupportProduct(String fmodel) {
        if (TextUtils.isEmpty(fmodel)) {
            return null;
        }

        if (InitOtherSdkUtils.productList.isEmpty()) {
            return null;
        }

        // Uses the same matching rule as getDeviceSupportFunction, so for any model the two agree:
        // this returns a product exactly when that method returns its function block. The checks
        // below rely on this to call getFunction() without a null check.
        for (ProductConfigResult.Product product : InitOtherSdkUtils.productList) {
            if (!TextUtils.isEmpty(product.getModel())) {
                if (fmodel.equals(product.getModel())) {
                    if (product.getFunction() != null) {
                        return product;
                    }
                }
            }
        }
        return null;
    }

    /***
     * 设备支持的产品
     */
    public static ProductConfigResult.Product getHilinkDeviceSupportProduct(String hmodel) {
        if (TextUtils.isEmpty(hmodel)) {
            return null;
        }

        if (InitOtherSdkUtils.productList.isEmpty()) {
            return null;
        }

        // Matches on the getHilinkModel() field instead of getModel(), with the same rule that the
        // function block must be non-null.
        for (ProductConfigResult.Product product : InitOtherSdkUtils.productList) {
            if (!TextUtils.isEmpty(product.getHilinkModel())) {
                if (hmodel.equals(product.getHilinkModel())) {
                    if (product.getFunction() != null) {
                        return product;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 设备是否支持视频直播
     *
     * @return true:支持；false：不支持
     */
    public static boolean isSupportVideoLive(String fmodel) {
        ProductConfigResult.Product.FunctionBean functionBean = DeviceUtils.getDeviceSupportFunction(fmodel);
        if (functionBean != null) {
            // Feature flags in the function block are ints, and only the value 1 means supported;
            // any other value, or no function block, gives false.
            if (functionBean.getBase_monitor() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * 视频直播是否支持对讲
     *
     * @return true:支持；false：不支持
     */
    public static boolean isSupportVideoLiveTalk(String fmodel) {
        ProductConfigResult.Product.FunctionBean functionBean = DeviceUtils.getDeviceSupportFunction(fmodel);
        if (functionBean != null) {
            // The talk flag is read on its own. Live-talk support is not tied to the live-video
            // flag checked in isSupportVideoLive.
            if (functionBean.getMonitor_speak() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * 设备是否支持方向控制
     *
     * @param device device
     * @return true: 支持，false：不支持
     */
    public static boolean isSupportDirectionControl(Device device) {
        if (device == null) {
            return false;
        }

        if (TextUtils.isEmpty(device.getFmodel())) {
            return false;
        }

        // getDeviceSupportFunction repeats the blank-model check above, so a blank model returns
        // false either way.
        ProductConfigResult.Product.FunctionBean functionBean = DeviceUtils.getDeviceSupportFunction(device.getFmodel());

        boolean flag = false;
        if (functionBean != null) {
            flag = functionBean.getMonitor_ptz() == 1;
        }

        boolean owner;
        owner = isOwner(device);

        // Both the monitor_ptz flag and ownership are required, so a shared user of a capable
        // device gets false.
        return flag && owner;
    }

    /**
     * 支持回看功能的设备返回true；否则返回false
     */
    public static boolean isSupportVideoPlayback(String fmodel, Device device) {
        // Returns false when either argument is null. Otherwise the answer comes from the
        // base_playback flag of fmodel's function block.
        if (fmodel == null || device == null) {
            return false;
        }

        boolean flag = false;

        ProductConfigResult.Product.FunctionBean functionBean = DeviceUtils.getDeviceSupportFunction(fmodel);
        if (functionBean != null) {
            if (functionBean.getBase_playback() == 1) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * @return true: 支持显示快照，false ：不支持显示快照
     */
    public static boolean getDeviceSupportShowSnapshot(String fmodel) {
        if (TextUtils.isEmpty(fmodel)) {
            return false;
        }

        if (InitOtherSdkUtils.productList.isEmpty()) {
            return false;
        }

        // Scans the list directly instead of using getDeviceSupportFunction.
        for (ProductConfigResult.Product product : InitOtherSdkUtils.productList) {
            if (!TextUtils.isEmpty(product.getModel())) {
                if (fmodel.equals(product.getModel())) {
                    if (product.getFunction() != null) {
                        // Unlike the first-match lookups, the scan continues past a matching
                        // product whose flag is not 1. It returns true if any product with this
                        // model and a function block has ui_showSnapshot equal to 1.
                        if (product.getFunction().getUi_showSnapshot() == 1) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * @return true: 支持定时回看列表，false ：不支持
     */
    public static boolean isSupportLookHomeRecord(String fmodel) {
        ProductConfigResult.Product.FunctionBean functionBean = DeviceUtils.getDeviceSupportFunction(fmodel);
        if (functionBean != null) {
            // The base_look_home_plan flag decides this; an unknown model gives false.
            if (functionBean.getBase_look_home_plan() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return true: 支持云存储功能，false ：不支持
     */
    public static boolean isSupportCloudRecord(String fmodel) {
        ProductConfigResult.Product.FunctionBean functionBean = DeviceUtils.getDeviceSupportFunction(fmodel);
        if (functionBean != null) {
            // The base_cloudRecord flag decides this; as with the other flags, only the value 1
            // counts.
            if (functionBean.getBase_cloudRecord() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * 设备是否自己是机主
     *
     * @param device device
     * @return true: 机主，false：共享用户
     */
    public static boolean isOwner(Device device) {
        if (device == null) {
            return false;
        }

        // An empty owner id never matches, so the current user is reported as not the owner.
        if (TextUtils.isEmpty(device.getFownerid())) {
            return false;
        }

        // Compares the logged-in user's id from MyApp.mUserBean, which must be set when this runs,
        // with the device's owner id as exact strings.
        return MyApp.mUserBean.getFuserid().equals(device.getFownerid());
    }

    /**
     * 获取设备支持的分辨率
     *
     * @return 可选分辨率数组
     */
    public static int[] getSupportDefinitionArray(Device device) {
        // The fallback {7, 5, 6} is returned for a null device, a missing model, an unknown model,
        // or no enabled levels. getSupportDefinitionTextArray maps it to the high_definition,
        // south_dakota and smooth texts.
        if (device == null) {
            return new int[]{7, 5, 6};
        }

        if (device.getFmodel() == null) {
            return new int[]{7, 5, 6};
        }

        ProductConfigResult.Product product = DeviceUtils.getDeviceSupportProduct(device.getFmodel());
        // Both lookups use the same matching rule, so product is null exactly when functionBean is
        // null.
        ProductConfigResult.Product.FunctionBean functionBean = DeviceUtils.getDeviceSupportFunction(device.getFmodel());

        if (product == null || functionBean == null) {
            return new int[]{7, 5, 6};
        }

        // The four level flags are summed to size the result. This assumes each flag is 0 or 1,
        // matching the == 1 tests that fill the array below.
        int flag = 0;

        //超清
        flag = flag + functionBean.getFHD();
        //高清
        flag = flag + functionBean.getHD();
        //标清
        flag = flag + functionBean.getSD();
        //流畅
        flag = flag + functionBean.getLD();

        if (flag == 0) {
            return new int[]{7, 5, 6};
        }

        // sign holds the next free slot, and levels are written in the fixed order FHD, HD, SD,
        // LD. For example, FHD=1, HD=0, SD=1, LD=1 gives flag 3 and range {8, 5, 6}.
        int[] range = new int[flag];

        //标志位
        int sign = 0;
        //超清
        if (functionBean.getFHD() == 1) {
            range[sign] = 8;
            sign = sign + 1;
        }
        //高清
        if (functionBean.getHD() == 1) {
            range[sign] = 7;
            sign = sign + 1;
        }
        //标清
        if (functionBean.getSD() == 1) {
            range[sign] = 5;
            sign = sign + 1;
        }
        //流畅
        if (functionBean.getLD() == 1) {
            // This is the last level, so sign is not advanced.
            range[sign] = 6;
        }

        return range;
    }

    /**
     * 获取分辨率对应的文字资源
     *
     * @return 分辨率文字资源数组
     */
    public static int[] getSupportDefinitionTextArray(int[] itemValues) {
        if (itemValues == null) {
            // This default text array matches the default code array {7, 5, 6} returned by
            // getSupportDefinitionArray.
            return new int[]{R.string.high_definition, R.string.south_dakota, R.string.smooth};
        }

        if (itemValues.length == 0) {
            return new int[]{R.string.high_definition, R.string.south_dakota, R.string.smooth};
        }

        // Each output index matches the input index. Codes other than 8, 7, 5 and 6 leave 0 at
        // that position instead of a resource id.
        int[] itemTextArray = new int[itemValues.length];

        for (int i = 0; i < itemValues.length; i++) {
            if (itemValues[i] == 8) {
                itemTextArray[i] = R.string.very_high_quality;
            } else if (itemValues[i] == 7) {
                itemTextArray[i] = R.string.high_definition;
            } else if (itemValues[i] == 5) {
                itemTextArray[i] = R.string.south_dakota;
            } else if (itemValues[i] == 6) {
                itemTextArray[i] = R.string.smooth;
            }
        }

        return itemTextArray;
    }


    /**
     * 设备是否支持警报时间
     *
     * @return true:支持；false：不支持
     */
    public static boolean isSupportAlarmStay(Device device) {
        if (device == null) {
            return false;
        }

        ProductConfigResult.Product product = DeviceUtils.getDeviceSupportProduct(device.getFmodel());
        if (product == null) {
            return false;
        }
        // getFunction() is non-null here because getDeviceSupportProduct returns only products
        // with a function block. The same holds for every check below that reads
        // product.getFunction().
        return (product.getFunction().getAlarm_stay() == 1);
    }

    /**
     * 设备是否支持警报声音
     *
     * @return true:支持；false：不支持
     */
    public static boolean isSupportAlarmWhistle(Device device) {
        if (device == null) {
            return false;
        }

        ProductConfigResult.Product product = DeviceUtils.getDeviceSupportProduct(device.getFmodel());
        if (product == null) {
            return false;
        }

        // The alarm_whistle flag decides this; a null device or an unknown model gives false.
        return (product.getFunction().getAlarm_whistle() == 1);
    }

    /**
     * 设备是否支持补光灯
     *
     * @return true:支持；false：不支持
     */
    public static boolean isSupportFloodLight(Device device) {
        if (device == null) {
            return false;
        }

        ProductConfigResult.Product product = DeviceUtils.getDeviceSupportProduct(device.getFmodel());
        if (product == null) {
            return false;
        }

        // The flood_light flag decides this.
        return (product.getFunction().getFlood_light() == 1);
    }

    /**
     * 设备是否支持信号强度的设置
     */
    public static boolean isSupportWifiSingleLevel(Device device) {
        if (device == null) {
            return false;
        }

        ProductConfigResult.Product product = DeviceUtils.getDeviceSupportProduct(device.getFmodel());
        if (product == null) {
            return false;
        }

        // The flag is read through getWifi_signle_level() exactly as named.
        return product.getFunction().getWifi_signle_level() == 1;
    }

    /**
     * 设备是否支持线音量设置
     */
    public static boolean isSupportLineSoundSetting(Device device) {
        if (device == null) {
            return false;
        }

        ProductConfigResult.Product product = DeviceUtils.getDeviceSupportProduct(device.getFmodel());
        if (product == null) {
            return false;
        }

        // The audio_volume_line flag decides this.
        return product.getFunction().getAudio_volume_line() == 1;
    }

    /**
     * 支持铃声的label数组
     *
     * @return 铃声文字数组
     */
    public static String[] getAlarmSoundTextArray(Context context, String[] prompt_itemValueArray) {
        if (prompt_itemValueArray == null || prompt_itemValueArray.length == 0) {
            // Returns null, not an empty array, for missing or empty input.
            return null;
        }

        String[] prompt_itemTextArray = new String[prompt_itemValueArray.length];
        for (int i = 0; i < prompt_itemValueArray.length; ++i) {
            // Each entry must parse as an integer, because Integer.valueOf throws
            // NumberFormatException otherwise. Unknown codes fall back to the alarm_sound text
            // inside getAlarmSoundText.
            prompt_itemTextArray[i] = DeviceUtils.getAlarmSoundText(context, Integer.valueOf(prompt_itemValueArray[i]));
        }

        return prompt_itemTextArray;
    }

    /**
     * @param context    Context
     * @param alarmSound 声音类型
     * @return string
     */
    public static String getAlarmSoundText(Context context, int alarmSound) {
        // Both 0 and 255 map to the close text.
        if (alarmSound == 0) {
            //无
            return context.getString(R.string.close);

        } else if (alarmSound == 1) {
            //警报声
            return context.getString(R.string.alarm_sound);

        } else if (alarmSound == 2) {
            //狗叫声
            return context.getString(R.string.dog_sound);

        } else if (alarmSound == 3) {
            return context.getString(R.string.may_i_help_you);

        } else if (alarmSound == 4) {
            return context.getString(R.string.busy_now);

        } else if (alarmSound == 5) {
            return context.getString(R.string.interested_in);

        } else if (alarmSound == 255) {
            //固件下发255，关闭声音
            return context.getString(R.string.close);
        }
        // Any code other than 0 to 5 and 255 falls through to the alarm_sound text.
        return context.getString(R.string.alarm_sound);
    }

    /**
     * 支持铃声的label数组
     *
     * @return 铃声文字资源数组，首项为点击播放提示
     */
    public static int[] getAlarmSoundTextResArray(String[] prompt_itemValueArray) {
        if (prompt_itemValueArray == null || prompt_itemValueArray.length == 0) {
            // Returns null for missing or empty input, like getAlarmSoundTextArray.
            return null;
        }

        // There is one extra slot: index 0 holds the play prompt, so the text for input i goes to
        // i + 1. For example, {"1", "2"} gives {click_to_play_alarm_sound, alarm_sound,
        // dog_sound}.
        int[] prompt_itemTextArray = new int[prompt_itemValueArray.length + 1];
        prompt_itemTextArray[0] = R.string.click_to_play_alarm_sound;

        for (int i = 0; i < prompt_itemValueArray.length; ++i) {

            // Unlike getAlarmSoundText, an unknown code has no fallback here and leaves 0 in its
            // slot. A non-numeric entry makes Integer.valueOf throw NumberFormatException.
            int sound = Integer.valueOf(prompt_itemValueArray[i]);
            if (sound == 0) {
                //无
                prompt_itemTextArray[i + 1] =  R.string.close;

            } else if (sound == 1) {
                //警报声
                prompt_itemTextArray[i + 1] =  R.string.alarm_sound;

            } else if (sound == 2) {
                //狗叫声
                prompt_itemTextArray[i + 1] = R.string.dog_sound;

            } else if (sound == 3) {
                prompt_itemTextArray[i + 1] = R.string.may_i_help_you;

            } else if (sound == 4) {
                prompt_itemTextArray[i + 1] = R.string.busy_now;

            } else if (sound == 5) {
                prompt_itemTextArray[i + 1] = R.string.interested_in;

            } else if (sound == 255) {
                //固件下发255，关闭声音
                prompt_itemTextArray[i + 1] = R.string.close;
            }
        }
        return prompt_itemTextArray;
    }

    /**
     * 获取以"&"分隔的时间表中的第一项
     */
    public static int getFirstTimeTable(String timeTable) {
        if (TextUtils.isEmpty(timeTable)) {
            return 0;
        }

        // A string made only of separators, such as "&&", splits into an empty array and returns 0
        // here.
        String[] items = timeTable.split("&");
        if (items.length < 1) {
            return 0;
        }

        // "30&60&90" returns 30. A first item that is not an integer makes Integer.valueOf throw
        // NumberFormatException.
        return Integer.valueOf(items[0]);
    }

    /**
     * 获取设备默认的视频比例
     */
    public static int getDefaultVideoRatio(Device device) {
        if (device == null) {
            return 0;
        }

        ProductConfigResult.Product product = DeviceUtils.getDeviceSupportProduct(device.getFmodel());
        if (product == null) {
            return 0;
        }

        // Reads the ratio from the product's network config. A null device or an unknown model
        // returns 0.
        return product.getNetworkConfig().getDefaultVideoRatio();
    }

    /**
     * 是否支持自动录像
     */
    public static boolean isSupportAutoRecording(Device device) {
        if (device == null) {
            return false;
        }

        if (TextUtils.isEmpty(device.getFmodel())) {
            return false;
        }

        ProductConfigResult.Product product = DeviceUtils.getDeviceSupportProduct(device.getFmodel());
        // The short-circuit ensures getFunction() is reached only for a found product. A null or
        // blank model, an unknown model, or a flag other than 1 all give false, and the same
        // pattern repeats in the checks that follow.
        return product != null && product.getFunction().getAutomaticRecording() == 1;
    }

    /**
     * 是否支持切换录像类型
     */
    public static boolean isSupportRecordingTypeChange(Device device) {
        if (device == null) {
            return false;
        }

        if (TextUtils.isEmpty(device.getFmodel())) {
            return false;
        }

        ProductConfigResult.Product product = DeviceUtils.getDeviceSupportProduct(device.getFmodel());
        // The record_type_change flag decides this.
        return product != null && product.getFunction().getRecord_type_change() == 1;
    }

    /**
     * 是否支持夜视灵敏度切换
     */
    public static boolean isSupportNightVisionChange(Device device) {
        if (device == null) {
            return false;
        }

        if (TextUtils.isEmpty(device.getFmodel())) {
            return false;
        }

        ProductConfigResult.Product product = DeviceUtils.getDeviceSupportProduct(device.getFmodel());
        // The night_vision_change flag decides this.
        return product != null && product.getFunction().getNight_vision_change() == 1;
    }

    /**
     * 是否支持SD卡、SD卡格式化、SD卡录像
     */
    public static boolean isSupportSDCard(Device device) {
        if (device == null) {
            return false;
        }

        if (TextUtils.isEmpty(device.getFmodel())) {
            return false;
        }

        ProductConfigResult.Product product = DeviceUtils.getDeviceSupportProduct(device.getFmodel());
        // The single base_sd_card flag decides this.
        return product != null && product.getFunction().getBase_sd_card() == 1;
    }

    /**
     * 警报间隔
     */
    public static boolean isSupportAlarmInterval(Device device) {
        if (device == null) {
            return false;
        }

        if (TextUtils.isEmpty(device.getFmodel())) {
            return false;
        }

        ProductConfigResult.Product product = DeviceUtils.getDeviceSupportProduct(device.getFmodel());
        // The alarm_interval flag decides this.
        return product != null && product.getFunction().getAlarm_interval() == 1;
    }

    /**
     * 获取设备的主要信息
     */
    public static String getMainInfo(Device device) {

        // Each of the four branches below assigns mainInfo, so it is always set before the return.
        String mainInfo;
        if (device == null) {
            // A null device gives a fixed message instead of throwing, so the result can be logged
            // directly.
            return "device is null!";
        }


        // Fsort "7" selects the IPC-labelled layouts and any other value selects the Doorbell
        // ones. Within each, owners get extra settings fields such as timezone, summer time and
        // volume, which shared users' summaries leave out.
        if ("7".equals(device.getFsort())) {
            if (isOwner(device)) {
                //自己的IPC
                mainInfo = "own IPC{" +
                        "fdeviceid='" + device.getFdeviceid() + '\'' +
                        ", fbellname='" + device.getFbellname() + '\'' +
                        ", fetotal=" + device.getFetotal() +
                        ", ftimezone=" + device.getFtimezone() +
                        ", fsummertime=" + device.getFsummertime() +
                        ", flowbattery='" + device.getFlowbattery() + '\'' +
                        ", watchSwitch='" + device.getWatchSwitch() + '\'' +
                        ", fvmdlevel='" + device.getFvmdlevel() + '\'' +
                        ", picInversion='" + device.getPicInversion() + '\'' +
                        ", fdevnodisturb='" + device.getFdevnodisturb() + '\'' +
                        ", fvolume='" + device.getFvolume() + '\'' +
                        ", netState=" + device.getNetState() + '\'' +
                        ", powerState=" + device.getPowerState() + '\'' +
                        ", cameraLookHomeState=" + device.getCameraLookHomeState() + '\'' +
                        ", ffunctionmask=" + device.getFfunctionmask() + '\'' +
                        ", recorden=" + device.getRecorden() + '\'' +
                        '}';
            } else {
                //共享的IPC
                mainInfo = "shared IPC{" +
                        "fdeviceid='" + device.getFdeviceid() + '\'' +
                        ", fbellname='" + device.getFbellname() + '\'' +
                        ", fetotal=" + device.getFetotal() +
                        ", fdevnodisturb='" + device.getFdevnodisturb() + '\'' +
                        ", netState=" + device.getNetState() + '\'' +
                        ", powerState=" + device.getPowerState() + '\'' +
                        ", cameraLookHomeState=" + device.getCameraLookHomeState() + '\'' +
                        ", ffunctionmask=" + device.getFfunctionmask() + '\'' +
                        '}';
            }
        } else {
            // isOwner reads MyApp.mUserBean here too, so a current user must be set even for a
            // summary.
            if (isOwner(device)) {
                //自己的 Doorbell
                mainInfo = "own Doorbell{" +
                        "fdeviceid='" + device.getFdeviceid() + '\'' +
                        ", fbellname='" + device.getFbellname() + '\'' +
                        ", fetotal=" + device.getFetotal() +
                        ", ftimezone=" + device.getFtimezone() +
                        ", fsummertime=" + device.getFsummertime() +
                        ", fvmdswitch='" + device.getFvmdswitch() + '\'' +
                        ", fvmdlevel='" + device.getFvmdlevel() + '\'' +
                        ", ftamperalarm='" + device.getFtamperalarm() + '\'' +
                        ", flowbattery='" + device.getFlowbattery() + '\'' +
                        ", fworkmode='" + device.getFworkmode() + '\'' +
                        ", fdevnodisturb='" + device.getFdevnodisturb() + '\'' +
                        ", fvolume='" + device.getFvolume() + '\'' +
                        ", netState=" + device.getNetState() + '\'' +
                        ", powerState=" + device.getPowerState() + '\'' +
                        ", ffunctionmask=" + device.getFfunctionmask() + '\'' +
                        '}';
            } else {
                //共享的Doorbell
                mainInfo = "shared Doorbell{" +
                        "fdeviceid='" + device.getFdeviceid() + '\'' +
                        ", fbellname='" + device.getFbellname() + '\'' +
                        ", fetotal=" + device.getFetotal() +
                        ", fworkmode='" + device.getFworkmode() + '\'' +
                        ", fdevnodisturb='" + device.getFdevnodisturb() + '\'' +
                        ", netState=" + device.getNetState() + '\'' +
                        ", powerState=" + device.getPowerState() + '\'' +
                        ", ffunctionmask=" + device.getFfunctionmask() + '\'' +
                        '}';
            }
        }
        return mainInfo;
    }

    /**
     * 设备是否支持解除侦测
     */
    public static boolean isSupportCancelDefense(Device device) {
        if (device == null) {
            return false;
        }

        if (TextUtils.isEmpty(device.getFmodel())) {
            return false;
        }

        boolean battery = false;
        ProductConfigResult.Product product = DeviceUtils.getDeviceSupportProduct(device.getFmodel());
        if (product != null) {
            //判断是否带电池
            battery = "battery".equals(product.getPowerType());
        }

        // An unknown model counts as having no battery, so only fsort "7" decides the result then.
        // A battery-powered product with fsort "7" returns false.
        return "7".equals(device.getFsort()) && !battery;
    }

    /**
     * 是否DPH-Q1设备
     */
    public static boolean isDPH_Q1(Device device) {
        if (device == null) {
            return false;
        }

        if (TextUtils.isEmpty(device.getFmodel())) {
            return false;
        }

        ProductConfigResult.Product product = DeviceUtils.getDeviceSupportProduct(device.getFmodel());
        // Compares the group type with "4" as is, with no trimming.
        return product != null && "4".equals(product.getGroupType());
    }

    /**
     * 警报灯持续时间
     */
    public static boolean isSupportAlarmLight(Device device) {
        if (device == null) {
            return false;
        }

        if (TextUtils.isEmpty(device.getFmodel())) {
            return false;
        }

        ProductConfigResult.Product product = DeviceUtils.getDeviceSupportProduct(device.getFmodel());
        return product != null && product.getFunction().getAlarm_light() == 1;
    }

    /**
     * 是否是HiLink设备
     */
    public static boolean isHiLinkDevice(Device device) {
        if (device == null) {
            return false;
        }

        if (TextUtils.isEmpty(device.getFmodel())) {
            return false;
        }

        ProductConfigResult.Product product = DeviceUtils.getDeviceSupportProduct(device.getFmodel());
        // Trims the group type before comparing it with "6", so padded values still match.
        return product != null && "6".equals(product.getGroupType().trim());
    }


    /**
     * 是否是HiLink设备
     */
    public static boolean isHiLinkDevice(ProductConfigResult.Product product) {
        if (product == null) {
            return false;
        }

        // Overload for callers that already hold a product; it uses the same trimmed "6"
        // comparison.
        return "6".equals(product.getGroupType().trim());
    }

    /**
     * 是否是够支持留家监控灵敏度(高中低)
     */
    public static boolean isSupportLookHomeSensitivity(Device device) {

        if (device == null) {
            return false;
        }

        if (TextUtils.isEmpty(device.getFmodel())) {
            return false;
        }

        ProductConfigResult.Product product = DeviceUtils.getDeviceSupportProduct(device.getFmodel());
        return product != null && product.getFunction().getBase_look_home_sensitivity() == 1;
    }

    /**
     * 是否是音频门铃
     */
    public static boolean isAudioDoorbell(Device device) {
        if (device == null) {
            return false;
        }

        if (TextUtils.isEmpty(device.getFmodel())) {
            return false;
        }

        ProductConfigResult.Product product = DeviceUtils.getDeviceSupportProduct(device.getFmodel());
        if (product == null) {
            return false;
        }
        // Both sort "12" and subtype "1" are required, each compared exactly without trimming.
        return "12".equals(product.getSort()) && "1".equals(product.getSubtype());
    }

    /**
     * 是否需要唤醒
     */
    public static boolean isNeedWakeUpDevice(Device device) {
        if (device == null) {
            return false;
        }

        if (TextUtils.isEmpty(device.getFmodel())) {
            return false;
        }

        ProductConfigResult.Product.FunctionBean functionBean = DeviceUtils.getDeviceSupportFunction(device.getFmodel());
        boolean flag = false;
        if (functionBean != null) {
            // The need_wake_up flag decides this; an unknown model gives false.
            flag = functionBean.getNeed_wake_up() == 1;
        }

        return flag;
    }

    /**
     * 是否DPH-D2设备
     */
    public static boolean isDphD2(Device device) {
        if (device == null) {
            return false;
        }

        if (TextUtils.isEmpty(device.getFmodel())) {
            return false;
        }

        ProductConfigResult.Product product = DeviceUtils.getDeviceSupportProduct(device.getFmodel());
        boolean flag = false;
        if (product != null && !TextUtils.isEmpty(product.getModel())) {
            // Requires group type "0" after trimming and a model equal to the string literal in
            // this line once upper-cased. The model is checked for being non-empty first.
            flag = "0".equals(product.getGroupType().trim()) && "DPH-D2".equals(product.getModel().toUpperCase());
        }

        return flag;
    }

    /**
     * 是否MINI L2设备
     */
    public static boolean isMiniL2(Device device) {
        if (device == null) {
            return false;
        }

        if (TextUtils.isEmpty(device.getFmodel())) {
            return false;
        }

        // Delegates to the product overload, so both paths share one rule.
        return isMiniL2(DeviceUtils.getDeviceSupportProduct(device.getFmodel()));
    }

    /**
     * 是否MINI L2设备
     */
    public static boolean isMiniL2(ProductConfigResult.Product product) {
        if (product == null) {
            return false;
        }

        boolean flag = false;
        if (!TextUtils.isEmpty(product.getModel())) {
            // The model must be non-empty, but the decision itself uses sort "7" after trimming
            // and subtype "3" compared exactly.
            flag = "7".equals(product.getSort().trim())
                    && "3".equals(product.getSubtype());
        }
        return flag;
    }

    /**
     * 是否支持指示灯及其设置
     */
    public static boolean isSupportIndicatorLight(Device device) {
        if (device == null) {
            return false;
        }

        if (TextUtils.isEmpty(device.getFmodel())) {
            return false;
        }

        ProductConfigResult.Product product = DeviceUtils.getDeviceSupportProduct(device.getFmodel());
        // The hint_light flag decides this.
        return product != null && product.getFunction().getHint_light() == 1;
    }

    /**
     * 是否支持录像间隔监测
     */
    public static boolean isSupportRecordInterval(Device device) {
        if (device == null) {
            return false;
        }

        if (TextUtils.isEmpty(device.getFmodel())) {
            return false;
        }

        ProductConfigResult.Product product = DeviceUtils.getDeviceSupportProduct(device.getFmodel());
        // The record_interval flag decides this.
        return product != null && product.getFunction().getRecord_interval() == 1;
    }

    /**
     * 获取留家模式的配置类型
     * 1为留家显示，10为移动侦测，-1为不支持
     */
    public static int getHouseKeepingSupport(Device device) {
        if (device == null) {
            return -1;
        }

        if (TextUtils.isEmpty(device.getFmodel())) {
            return -1;
        }

        ProductConfigResult.Product product = DeviceUtils.getDeviceSupportProduct(device.getFmodel());
        if (product != null) {
            // The stay flag is checked first, so a product with both flags set yields 1. With only
            // the motion flag it yields 10, and otherwise -1.
            if (1 == product.getFunction().getHouse_keeping_support_stay()) {
                return 1;
            } else if (1 == product.getFunction().getHouse_keeping_support_motion()) {
                return 10;
            }
        }
        return -1;
    }

    /**
     * 默认录像类型
     */
    public static String getLookHomeRecordType(Device device) {
        int support = getHouseKeepingSupport(device);
        // Maps the unsupported result -1 to "10". Since getHouseKeepingSupport returns only -1, 1
        // or 10, the result is always "1" or "10".
        if (support < 0) {
            return String.valueOf(10);
        } else {
            return String.valueOf(support);
        }
    }

}
