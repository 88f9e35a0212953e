package com.obdero.http.utils;

/**
 * 广告SDK请求的Http地址
 */
public class Constant {
    // 正式服 ：
    public static String BASE_AD_URL = "https://advertise.adhost.example";
}
