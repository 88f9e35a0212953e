/*
 * Groups the advertising SDK app id, app name and the secret id and key as compile-time string
 * constants that callers read directly.
 */
package com.peldelia.doorbell.entity.ad;

public class AdConstants {
    public static final String AD_SDK_APP_ID_RELEASE = "YOUR_AD_SDK_APP_ID";

    public static final String AD_APP_NAME = "\u5c0f\u8c5a\u4e91_android";//默认不需要改动！
    public static final String AD_SECRETID = "YOUR_AD_SECRETID";//填充你申请到的SECRETID
    public static final String AD_SECRETIDKEY = "YOUR_AD_SECRETIDKEY";//填充你申请到的SECRETIDKEY

}
