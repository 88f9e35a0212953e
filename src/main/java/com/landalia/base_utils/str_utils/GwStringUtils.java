/*
 * Static helpers that decode device byte buffers into strings and check phone numbers, emails and
 * passwords with regex or length rules. They also shorten and mask strings for display, build
 * capture file names and parse numbers with a fallback. The methods keep no shared state, and the
 * phone checks reuse isNumeric.
 */
package com.landalia.base_utils.str_utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GwStringUtils {
    /**
     * Returns "" if the range runs past the end, e.g. length 10, align_pos 4, len 8. Bytes use the
     * default charset, and trim() also strips NUL padding, since it removes chars up to U+0020.
     */
    public static String getStringByByte(byte[] data, int align_pos, int len) {
        if((align_pos + len) > data.length) return "";

        byte[] tmp = new byte[len];
        System.arraycopy(data, align_pos, tmp, 0, len);

        return new String(tmp).trim();
    }
    
    public static boolean isNumeric(String str) {
        if (str == null || "".equals(str)) {
            return false;
        }
        // Empty input was rejected above, so this accepts only one or more ASCII digits.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();        
    }

    public static boolean isEmailValid(String email) {
        if (TextUtils.isEmpty(email)) return false;
        return email.contains("@");
    }

    public static boolean isEmpty(String str) {
        // The literal strings "null" and "NULL" also count as empty, but "Null" does not.
        return TextUtils.isEmpty(str) || str.equals("null") || str.equals("NULL");
    }

    public static boolean isMobileNOAddCountryCode(String userName) {
        // Plus sign, 1 to 5 country-code digits, one hyphen, then 6 to 15 digits, e.g.
        // "+86-13800000000".
        final Pattern pattern = Pattern.compile("^\\+\\d{1,5}\\-{1}\\d{6,15}$", Pattern.CASE_INSENSITIVE);
        return pattern.matcher(userName).matches();
    }

    public static String getMobileNumberFromAccountName(String userName) {
        final Pattern pattern = Pattern.compile("^\\+\\d{1,5}\\-{1}(\\d{6,15})$", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(userName);
        if (matcher.matches()) {
            // Group 1 is the part after the hyphen, so "+86-13800000000" gives "13800000000";
            // other input comes back unchanged.
            return matcher.group(1);
        }else {
            return userName;
        }
    }

    /**
     * 是否是手机号码，不含+86
     * @param phone 待检测手机号码
     */
    public static boolean isMobileNO(String phone){
        if(isNumeric(phone) && phone.length() >5 && phone.length() <16){
            return true;
        }else{
            return false;
        }
    }

    /** 验证是否是中国大陆手机号 */
    public static boolean isZhMobileNO(String phone) {
        if(isNumeric(phone) && phone.length() == 11 && phone.startsWith("1")) {
            return true;
        }else {
            return false;
        }
    }
    
    /**
     * 将字节数组转成字符串，自动去0
     */
    public static String arrayToString(byte[] data){
        // After the first zero byte, every later byte is set to zero in the caller's array. So
        // {'A','B',0,'C'} becomes {'A','B',0,0}, and trim() leaves "AB".
        int zeroIndex = data.length;
        for (int i = 0; i < data.length; i++) {			
			if(data[i] == 0){
				zeroIndex = i;
			}
			if(i > zeroIndex){
				data[i] = 0;
			}
		}
        
        return new String(data).trim();
    }
    public static String formatStr(String resid, Object... o) {
        String rstr = resid;
        try {
            // If the pattern and arguments don't fit, e.g. formatStr("%d", "x"), the pattern
            // itself is returned.
            rstr = String.format(resid, o);
        } catch (Exception e) {
        }
        return rstr;
    }

    public static boolean isEmail(String email) {
        Pattern pattern = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*",
                Pattern.CASE_INSENSITIVE);
        return pattern.matcher(email).matches();
    }

    public static boolean isEmail_2(String email) {
        return email.contains("@") && email.contains(".");
    }

    public static boolean hasDigit(String content) {
        boolean flag = false;
        Pattern p = Pattern.compile(".*\\d+.*");
        Matcher m = p.matcher(content);
        if (m.matches())
            flag = true;
        return flag;
    }

    public static String getEmaiStringlimit24(String email) {
        String shortEmail = email;
        if (shortEmail.length() > 24) {
            int emaStart = 0;
            int p;
            try {
                    p = shortEmail.lastIndexOf("@");
                    if (p > 0) {
                        String lastString = shortEmail.substring(p);
                        shortEmail = shortEmail.substring(emaStart, p);
                        shortEmail = shortEmail.substring(0, 21 - lastString.length());
                        shortEmail=shortEmail + "..." + lastString;
                    } else {
                        shortEmail = shortEmail.substring(emaStart, 24);
                    }

            } catch (StringIndexOutOfBoundsException e) {
                e.printStackTrace();
                shortEmail = email.substring(emaStart, 24);
            }
        }
        return shortEmail;
    }

    public static boolean checkPassword(String pwd) {
        // Rejects only all-digit passwords under 10 characters that start with '0': "0123" fails,
        // "0123456789" passes.
        if (pwd.length() < 10 && isNumeric(pwd)  && pwd.charAt(0) == '0') {
            return false;
        }
        return true;
    }

    public static String getWifiName(String scanSSId) {
        if(scanSSId != null && scanSSId.length() > 2) {
            // A quoted SSID loses its first and last characters: "\"Home\"" becomes Home.
            if(scanSSId.charAt(0) == '\"') {
                scanSSId = scanSSId.substring(1, scanSSId.length() - 1);
            }
        }
        return scanSSId;
    }


    /**
     * 拍照路径获取
     * @param devId 设备ID或对等端ID
     * @return 拍照路径
     */
    public static String getCapturePath(String devId) {
        String path;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");        
        Locale locale = Locale.getDefault();        
        Calendar calendar = Calendar.getInstance(locale);        
        String strPicTime = dateFormat.format(calendar.getTime());
        // Only a file name is returned: device id, "_", the current local time as
        // yyyy_MM_dd_HH_mm_ss, then ".jpg".
        String Filename = devId+"_"+strPicTime+".jpg";
        path = Filename;
        
        return path; 
    }

    /**
     * 4个*表示
     */
    public static String getStringFourAsterisk(String str) {
        if (str.length() <= 4) {
            return str;
        }
        // 找到首尾中间下标(实际是中心点的下标)
        int startAP = (str.length() - 4) / 2;
        StringBuffer strAP = new StringBuffer(str);
        // "abcdefgh" starts at (8 - 4) / 2 = 2, giving "ab****gh"; for odd lengths the extra kept
        // character is on the right.
        strAP.replace(startAP, startAP + 4, "****");//每4个*表示
        return strAP.toString();
    }

    public static String stringArrayToString(String[] array){
        StringBuilder builder;
        // A null or empty array gives null, not "[]"; null elements print as "null".
        if (array!=null&&array.length>0){
            builder=new StringBuilder();
            builder.append("[");
            for (int i = 0; i < array.length; i++) {
                builder.append(array[i]);
                if (i<array.length-1){
                    builder.append(", ");
                }
            }
            builder.append("]");
            return builder.toString();
        }
        return null;
    }

    public static long str2Long(String str,long defVal){
        try {
        return Long.parseLong(str);
        } catch (Exception e) {
        }
        return defVal;
    }

    public static int str2Int(String str,int defVal) {
        // Any parse failure, such as null, "12a" or an out-of-range value, returns defVal.
        try {
            return Integer.parseInt(str);
        } catch (Exception e) {
        }
        return defVal;
    }
}
