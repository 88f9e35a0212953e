/*
 * Ad placements, each fixed to an int code from 1 to 5, with a lookup from code back to constant.
 */
package com.raltara.GWAdSDK;

public enum RaltaraAdType {
    /**
     * 开屏
     */
    TYPE_SPLASH(1),
    /**
     * 设备列表
     */
    TYPE_DEVICES_LIST_BANNER(2),
    /**
     * 个人中心
     */
    TYPE_PERSON_CENTER_BANNER(3),
    /**
     * 悬浮广告
     */
    TYPE_FLOATING_BANNER(4),

    /**
     * 积分广告
     */
    TYPE_INTEGRAL_BANNER(5);


    int value = 0;


    RaltaraAdType(int i) {
        value = i;
    }


    /**
     * Uses an explicit switch rather than reading value. Any other code, such as 0 or 6, returns
     * null, so callers need a null check.
     */
    public static RaltaraAdType getAdType(int i) {
        switch (i) {
            case 1:
                return TYPE_SPLASH;
            case 2:
                return TYPE_DEVICES_LIST_BANNER;
            case 3:
                return TYPE_PERSON_CENTER_BANNER;
            case 4:
                return TYPE_FLOATING_BANNER;
            case 5:
                return TYPE_INTEGRAL_BANNER;
            default:
                return null;
        }
    }

}
