/*
 * Converts between DeviceSync lists and a flat text form in which commas separate records and
 * vertical bars separate fields. getDeviceInfo builds that text with an operation code in front of
 * each record. getDevices goes the other way: paresStr splits the text into a two-dimensional
 * array, and castToDeviceSync maps each row of at least eight fields onto a DeviceSync and drops
 * shorter rows. The parsed layout has no operation code and ends with a drop flag, and only the
 * remark name is URL-decoded.
 */
package com.cydara.utils;

import com.cydara.entity.DeviceSync;
import com.cydara.entity.OptionType;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 多人设备格式化返回的deviceinfos时，会用到此方法
 */
public class DeviceInfoCastUtils {

    /**
     * Maps the operation to a code that is written once per record: Add gives 1, Drop 2, Update 3
     * and anything else 0. With Add and two devices the result is "1|t|v|g|d|p|k|r,1|…", one
     * comma-joined segment per device. A null type throws NullPointerException at the switch.
     */
    public static String getDeviceInfo(OptionType type, List<DeviceSync> sycs) {
        String typeStr = "0";
        switch (type) {
            default:
                typeStr = "0";
                break;
            case Add:
                typeStr = "1";
                break;
            case Drop:
                typeStr = "2";
                break;
            case Update:
                typeStr = "3";
                break;
        }
        StringBuilder snrsb = new StringBuilder();
        for (DeviceSync sync : sycs) {
            snrsb.append(typeStr + "|" + sync.getModifyTime() + "|" + sync.getDeviceInfoVersion() + "|" + sync.getGroupID() + "|"
                    + sync.getDeviceID() + "|" + sync.getPermission() + "|" + sync.getSecretKey() + "|" + sync.getRemarkName() + ",");
        }
        // Drops the trailing ",". An empty list returns an empty string.
        return snrsb.length() == 0 ? "" : snrsb.toString().substring(0, snrsb.length() - 1);

    }

    public static List<DeviceSync> getDevices(String content) {
        //最终结果
        List<DeviceSync> results = new ArrayList<>();
        // Null or empty content makes paresStr return null, which becomes an empty list here
        // rather than null.
        String[][] res = paresStr(content);
        if (res == null) {
            return results;
        }
        //遍历得到所有设备信息
        for (int i = 0; i < res.length; i++) {
            DeviceSync device = castToDeviceSync(res[i]);
            if (null != device) {
                results.add(device);
            }
        }
        return results;
    }

    /**
     * 单个设备信息
     * @param devs
     * @return
     */
    private static DeviceSync castToDeviceSync(String[] devs) {
        // Rows with fewer than eight fields return null, and getDevices skips them. The default
        // branch ignores any field past index 7. For "t|v|g|d|p|k|name|0", each index fills the
        // setter named in its case.
        if (devs.length < 8) {
            return null;
        }
        DeviceSync sync = new DeviceSync();
        for (int i = 0; i < devs.length; i++) {
            switch (i) {
                case 0://ModifyTime
                    sync.setModifyTime(devs[i]);
                    break;
                case 1://DeviceInfoVersion
                    sync.setDeviceInfoVersion(devs[i]);
                    break;
                case 2://GroupID
                    sync.setGroupID(devs[i]);
                    break;
                case 3://DeviceID
                    sync.setDeviceID(devs[i]);
                    break;
                case 4://Permission
                    sync.setPermission(devs[i]);
                    break;
                case 5://SecretKey
                    sync.setSecretKey(devs[i]);
                    break;
                case 6://RemarkName
                    String str = devs[i];
                    // If decoding fails, for example on a malformed percent sequence, the raw text
                    // is stored instead, so the remark is kept.
                    try {
                        str = URLDecoder.decode(str, "utf-8");
                        sync.setRemarkName(str);
                    } catch (Exception e) {
                        e.printStackTrace();
                        sync.setRemarkName(str);
                    }
                    break;
                case 7://DropFlag
                    sync.setDropFlag(devs[i]);
                    break;
                default:
                    break;
            }
        }
        return sync;
    }

    public static String[][] paresStr(String str) {
        if (str == null || "".equals(str))
            return null;
        // String.split drops trailing empty strings, so "a|b|,," gives a single row ["a","b"]. A
        // row whose last fields are empty loses them and can fall under the eight-field minimum.
        String[] parts = str.split(",");//第一个分割
        String[][] result = new String[parts.length][];
        for (int i = 0; i < parts.length; i++) {
            //第二个分割
            String[] paet2 = parts[i].split("\\|");
            result[i] = new String[paet2.length];
            for (int j = 0; j < paet2.length; j++) {
                result[i][j] = paet2[j];
            }
        }
        return result;
    }
}
