/*
 * Answers questions about the current device's capabilities for the plugin's pages. Most methods
 * get the device through FList and treat a missing device as null; some then match its model
 * against PluginManager.productList. Picture quality uses the values 7, 5 and 6 throughout:
 * getSupportDefinitionArray picks the supported ones, the text helpers map them to string
 * resources, and getDefinition derives one from a video size.
 */
package com.peldelia.libhilinkwork.utils;

import android.content.Context;
import android.text.TextUtils;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.entity.HiLinkDeviceInfo;
import com.peldelia.libhilinkwork.entity.HilinkAuthResult;
import com.peldelia.libhilinkwork.entity.PrivacyBean;
import com.peldelia.libhilinkwork.entity.ProductConfigResult;
import com.peldelia.libhilinkwork.global.FList;
import com.peldelia.libhilinkwork.global.PluginManager;

import java.util.List;

/**
 * 插件设备能力判断：画质（7 极高清，5 高清，6 流畅）、产品配置、隐私协议状态
 */
public class DeviceUtils {

    /**
     * 能力集中表示支持高清监控模式的位（紧接FunctionMaskBitValue中已用的位）
     */
    private static final int BIT_INDEX_HD_MODE_MONITOR = 19;

    /**
     * Used whenever the product config cannot say which qualities apply. It is cloned on return,
     * so callers cannot change the shared array.
     */
    private static final int[] DEFAULT_DEFINITIONS = {7, 5, 6};

    private static HiLinkDeviceInfo getCurrentDevice() {
        // Turns the missing-device exception into null, so callers only need a null check.
        try {
            return FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            return null;
        }
    }

    /**
     * 当前设备是否支持高清监控模式
     */
    public static boolean isSupportHDModeMonitor() {
        HiLinkDeviceInfo deviceInfo = getCurrentDevice();
        return deviceInfo != null && isSupportHDModeMonitor(deviceInfo.getFunctionMask());
    }

    /**
     * Takes any mask, not only the current device's, so callers can test other devices too.
     */
    public static boolean isSupportHDModeMonitor(long functionMask) {
        return new FunctionMaskUtils(functionMask).isSupportByBitIndex(BIT_INDEX_HD_MODE_MONITOR);
    }

    /**
     * 产品配置中与型号对应的产品（需带功能配置）
     */
    public static ProductConfigResult.Product getDeviceSupportProduct(String fmodel) {
        if (TextUtils.isEmpty(fmodel)) {
            return null;
        }
        // The first product whose model equals fmodel and that has a function block is returned. A
        // product without a function block is skipped even when its model matches.
        for (ProductConfigResult.Product product : PluginManager.productList) {
            if (product != null && fmodel.equals(product.getModel()) && product.getFunction() != null) {
                return product;
            }
        }
        return null;
    }

    /**
     * 当前设备可选的画质，按产品配置：FHD 极高清(7)，HD 高清(5)，LD 流畅(6)
     */
    public static int[] getSupportDefinitionArray() {
        HiLinkDeviceInfo deviceInfo = getCurrentDevice();
        ProductConfigResult.Product product = deviceInfo == null ? null : getDeviceSupportProduct(deviceInfo.getFmodel());
        if (product == null) {
            return DEFAULT_DEFINITIONS.clone();
        }
        ProductConfigResult.Product.FunctionBean function = product.getFunction();
        // The flags are summed to size the array; for example, FHD=1, HD=0 and LD=1 give a count
        // of 2 and the result {7, 6}.
        int count = function.getFHD() + function.getHD() + function.getLD();
        if (count <= 0) {
            return DEFAULT_DEFINITIONS.clone();
        }
        int[] range = new int[count];
        int sign = 0;
        if (function.getFHD() == 1) {
            range[sign++] = 7;
        }
        if (function.getHD() == 1) {
            range[sign++] = 5;
        }
        if (function.getLD() == 1) {
            // LD fills the last slot, so sign is not incremented after it.
            range[sign] = 6;
        }
        return range;
    }

    /**
     * 画质对应的文字资源
     */
    public static int getDefinitionText(int definition) {
        // Any value other than 7 or 5 falls back to the smooth text.
        switch (definition) {
            case 7:
                return R.string.very_high_quality;
            case 5:
                return R.string.high_definition_plugin;
            default:
                return R.string.smooth;
        }
    }

    /**
     * Output keeps the order of the input, so position i in the result always labels
     * definitions[i].
     */
    public static int[] getSupportDefinitionTextArray(int[] definitions) {
        int[] texts = new int[definitions.length];
        for (int i = 0; i < definitions.length; i++) {
            texts[i] = getDefinitionText(definitions[i]);
        }
        return texts;
    }

    public static String[] getSupportDefinitionStringArray(Context context, int[] definitions) {
        String[] texts = new String[definitions.length];
        for (int i = 0; i < definitions.length; i++) {
            texts[i] = context.getString(getDefinitionText(definitions[i]));
        }
        return texts;
    }

    /**
     * 按视频分辨率得出画质：短边1080及以上为极高清，720及以上为高清，其他为流畅
     */
    public static int getDefinition(int videoHeight, int videoWidth) {
        // The shorter side decides, so portrait and landscape rate the same: 1280x720 gives 5,
        // 1920x1080 gives 7 and 640x360 gives 6.
        int shortSide = Math.min(videoHeight, videoWidth);
        if (shortSide >= 1080) {
            return 7;
        } else if (shortSide >= 720) {
            return 5;
        }
        return 6;
    }

    /**
     * 云事件长按菜单：下载到本地、删除、多选（顺序与调用处的下标对应）
     */
    public static String[] getCloudEventEditOptions(Context context) {
        return new String[]{context.getString(R.string.cloud_event_long_click_download),
                context.getString(R.string.cloud_event_long_click_delete),
                context.getString(R.string.cloud_event_long_click_select)};
    }

    /**
     * 隐私协议是否已同意：以第一条协议的状态为准，"1"为同意
     */
    public static boolean isAgreePrivacy(HilinkAuthResult authResult) {
        if (authResult == null) {
            return false;
        }
        List<PrivacyBean> privacy = authResult.getPrivacy();
        // A null list, an empty list or a null first entry all count as not agreed, and entries
        // after the first are ignored.
        return privacy != null && privacy.size() > 0 && privacy.get(0) != null
                && "1".equals(privacy.get(0).getStatus());
    }
}
