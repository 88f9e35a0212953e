/*
 * Answers whether particular client apps are installed and whether the device's API level reaches
 * a given value. Most checks hand a package-name constant to one private helper, which scans the
 * full installed-package list. Checks that cover two variants of a client return true if either
 * name is found. The URI-based check instead asks the package manager whether any activity can
 * handle a view intent for a URI scheme, so it reports any handler of that scheme.
 */
package com.landalia.base_utils.package_utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import com.raltara.loglibs.RaltaraLogUtils

object PackageUtils {

    private const val TAG = "PackageUtils"

    // 淘宝
    private const val PACKAGE_TAO_BAO = "com.taobao.taobao"

    // 支付宝
    private const val URI_ALIPAY = "alipays://platformapi/startApp"

    // 微信
    private const val PACKAGE_WECHAT = "com.tencent.mm"

    // qq
    private const val PACKAGE_QQ_MOBILE = "com.tencent.mobileqq" //手机QQ
    private const val PACKAGE_QQ_LITE = "com.tencent.qqlite" //QQ轻聊版

    // 微博
    private const val PACKAGE_SINA_WEIBO = "com.sina.weibo"

    //facebook
    private const val PACKAGE_FACEBOOK = "com.facebook.katana"
    private const val PACKAGE_FACEBOOK_LITE = "com.facebook.lite"

    //WhatsApp
    private const val PACKAGE_WHATSAPP = "com.whatsapp"

    //Line
    private const val PACKAGE_LINE = "jp.naver.line.android"


    /**
     * 判断手机系统版本号
     */
    @JvmStatic
    fun isSpecification(androidVersion: Int): Boolean {
        // The comparison is inclusive: with SDK_INT 30, an argument of 29 or 30 gives true and 31
        // gives false.
        return Build.VERSION.SDK_INT >= androidVersion
    }

    /**
     * 判断是否安装了Weibo客户端
     * @param context
     * @return 有安装就返回true,没有安装就返回false
     */
    @JvmStatic
    fun isWeiboInstalled(context: Context): Boolean {
        return isDesignatedAppInstalled(context, PACKAGE_SINA_WEIBO)
    }

    /**
     * 判断是否安装了微信客户端
     * @param context
     * @return
     */
    @JvmStatic
    fun isWeChatInstalled(context: Context): Boolean {
        return isDesignatedAppInstalled(context, PACKAGE_WECHAT)
    }

    /**
     * 判断是否安装了QQ客户端
     * @param context
     * @return
     */
    @JvmStatic
    fun isQQClientInstalled(context: Context): Boolean {
        // True when either package name is installed; the second name is only checked when the
        // first is not found.
        return (isDesignatedAppInstalled(context, PACKAGE_QQ_LITE) ||
                isDesignatedAppInstalled(context, PACKAGE_QQ_MOBILE))
    }

    /**
     * 判断是否安装了淘宝客户端
     * @param context
     * @return
     */
    @JvmStatic
    fun isTaoBaoInstalled(context: Context): Boolean {
        return isDesignatedAppInstalled(context, PACKAGE_TAO_BAO)
    }


    /**
     * 判断是否安装了支付宝客户端
     * @param context
     * @return
     */
    @JvmStatic
    fun isAliPayInstalled(context: Context): Boolean {
        val uri = Uri.parse(URI_ALIPAY)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // resolveActivity returns null when no installed activity can handle the intent, which
        // gives false here; no package name is compared.
        val componentName = intent.resolveActivity(context.packageManager)
        return componentName != null
    }

    /**
     * 判断是否安装了facebook客户端
     * @param context
     * @return
     */
    @JvmStatic
    fun isFacebookInstalled(context: Context): Boolean {
        return (isDesignatedAppInstalled(context, PACKAGE_FACEBOOK)
                || isDesignatedAppInstalled(context, PACKAGE_FACEBOOK_LITE))
    }

    /**
     * 判断是否安装了WhatsApp客户端
     * @param context
     * @return
     */
    @JvmStatic
    fun isWhatsAppInstalled(context: Context): Boolean {
        return isDesignatedAppInstalled(context, PACKAGE_WHATSAPP)
    }

    /**
     * 判断是否安装了Line客户端
     * @param context
     * @return
     */
    @JvmStatic
    fun isLineInstalled(context: Context): Boolean {
        return isDesignatedAppInstalled(context, PACKAGE_LINE)
    }

    /**
     * 判断指定包名的客户端是否安装
     * @param context
     * @param packageName
     * @return
     */
    private fun isDesignatedAppInstalled(context: Context, packageName: String?): Boolean {
        // A null or empty name is logged and treated as not installed before the package manager
        // is queried.
        if (TextUtils.isEmpty(packageName)) {
            RaltaraLogUtils.e(TAG, "the param packageName is null")
            return false
        }
        val packageManager = context.packageManager
        //获取手机系统的所有APP包名，然后进行一一比较
        val packageInfos = packageManager.getInstalledPackages(0)
        // getInstalledPackages(0) asks for no extra package details; an empty list skips the loop
        // and falls through to false.
        if (packageInfos.isNotEmpty()) {
            for (i in packageInfos.indices) {
                // A package matches when its name equals the argument exactly or ignoring case;
                // the first match returns true without scanning the rest.
                if (packageName == packageInfos[i].packageName
                    || packageName.contentEquals(packageInfos[i].packageName, true)
                ) {
                    return true
                }
            }
        }
        return false
    }
}
