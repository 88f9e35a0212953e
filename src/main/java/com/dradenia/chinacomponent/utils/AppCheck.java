/*
 * Reports whether the app with package WEIBO_PACKAGE_NAME is installed by asking the package
 * manager for its package info.
 */
package com.dradenia.chinacomponent.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 检查第三方应用是否安装
 */
public class AppCheck {

    private static final String WEIBO_PACKAGE_NAME = "com.sina.weibo";

    /**
     * 微博客户端是否已安装
     */
    public static boolean isWbInstall(Context context) {
        try {
            context.getPackageManager().getPackageInfo(WEIBO_PACKAGE_NAME, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
