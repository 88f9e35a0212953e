/*
 * Adjusts a window's system bars: status-bar transparency, bar background colours and light or
 * dark icon mode, and it also reads status and navigation bar heights. Activity overloads delegate
 * to Window versions. Icon mode tries two vendor reflection paths before falling back to the
 * standard light-status-bar visibility flag. statusBarLightMode(activity) reports which path
 * worked as 1, 2 or 3, and the type parameter of the other light and dark methods takes that same
 * code. Several methods assign systemUiVisibility rather than adding to it, so the last such call
 * decides which visibility flags remain.
 */
package com.landalia.base_utils.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.Window
import android.view.WindowManager
import java.lang.reflect.Field

object StatusBarUtils {

    /**
     * 获取通知栏高度
     */
    @Deprecated(
        message = "存在兼容性问题，使用第三方UltimateBarX替换",
    )
    /**
     * Reads the status-bar dimension id by reflection on an internal resources class, then
     * converts it to pixels with the context's resources. A null context returns 0, and any
     * exception is printed and leaves the result at 0.
     */
    fun getStatusBarHeight(context: Context?): Int {
        var statusBarHeight = 0
        try {
            val c = Class.forName("com.android.internal.R\$dimen")
            val obj = c.newInstance()
            val field = c.getField("status_bar_height")
            val idValue = field[obj ?: return statusBarHeight] ?: return statusBarHeight
            // The reflected field value comes back boxed, so it goes through its string form to
            // become an Int resource id.
            val resId = idValue.toString().toInt()
            statusBarHeight = context.let { it?.resources?.getDimensionPixelSize(resId) } ?: return 0
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return statusBarHeight
    }

    fun setTranslucentStatus(dialog: Dialog) {
        // Returns without change when the dialog has no window. Only the stable-layout flag is
        // set, so unlike the full-transparent variant, content is not laid out under the status
        // bar.
        val window: Window = dialog.window ?: return;
        val decorView = window.decorView
        val option: Int = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        decorView.systemUiVisibility = option
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
    }

    /**
     * 设置状态栏透明,并且界面扩展到状态栏区域
     * 切记：请在这些方法前对根布局设置属性 android:fitsSystemWindows="true"
     */
    fun setStatusBarFullTransparent(activity: Activity) {//设置透明
        val window: Window = activity.window
        // The status-bar colour assigned below is drawn only with FLAG_TRANSLUCENT_STATUS cleared
        // and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added, which is why both flag calls precede it.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // Layout-fullscreen lets content extend beneath the status bar, and layout-stable keeps
        // the insets steady while the bars show or hide.
        val option = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        window.decorView.systemUiVisibility = option
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
    }


    /**
     * 状态栏透明（API-21）
     */
    fun transparencyBar(activity: Activity) {
        transparencyBar(activity.window)
    }

    /**
     * Runs the same steps as setStatusBarFullTransparent but leaves out the fullscreen-layout
     * flag, so content stays below the status bar.
     */
    private fun transparencyBar(window: Window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE

        // 需要统一全局状态栏
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        // API 大于 21
        window.statusBarColor = Color.TRANSPARENT
    }

    /**
     * 设置状态栏 背景颜色
     */
    fun setStatusBarColor(activity: Activity, colorId: Int) {
        setStatusBarColor(activity.window, colorId)
    }

    private fun setStatusBarColor(window: Window, colorId: Int) {
        // The value is assigned as the colour itself, so callers must pass a resolved ARGB colour,
        // not a resource id.
        window.statusBarColor = colorId
    }

    /**
     * 全局设置浅色深色模式
     */
    fun statusBarLightMode(activity: Activity, type: Int) {
        statusBarLightMode(activity.window, type)
    }

    /**
     * type is the code returned by statusBarLightMode(activity). Codes 1 and 2 re-run the matching
     * vendor path, 3 replaces the visibility flags with the light-status-bar flag, and any other
     * value does nothing.
     */
    fun statusBarLightMode(window: Window, type: Int) {
        when (type) {
            1 -> MIUISetStatusBarLightMode(window, true)
            2 -> flymeSetStatusBarLightMode(window, true)
            3 -> window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    /**
     * Takes the same type codes with dark set to false; for type 3 the visibility is reset to
     * SYSTEM_UI_FLAG_VISIBLE, which also clears any layout flags set earlier.
     */
    fun statusBarDarkMode(activity: Activity, type: Int) {
        when (type) {
            1 -> MIUISetStatusBarLightMode(activity, false)
            2 -> flymeSetStatusBarLightMode(activity.window, false)
            3 -> activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        }
    }

    fun setActivityNavigationBarColor(window: Window, color: Int) {
        window.navigationBarColor = color
    }

    /**
     * 全局设置浅色深色模式
     */
    fun statusBarLightMode(activity: Activity): Int {
        return statusBarLightMode(activity.window)
    }

    private fun statusBarLightMode(
        window: Window,
    ): Int {
        // Tries the paths in order and stops at the first success; for example, if the first
        // reflection fails but the second works, the result is 2 and the standard flag is never
        // set.
        var result = 0
        if (MIUISetStatusBarLightMode(window, true)) result =
            1 else if (flymeSetStatusBarLightMode(window, true)) {
            result = 2
        } else {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            result = 3
        }
        return result
    }


    /**
     * 设置魅族状态栏模式
     *
     * @param activity 传入的Activity
     * @param dark     白底黑字 = true ，黑底白字 = false
     * @return 设置是否成功
     */
    fun flymeSetStatusBarLightMode(activity: Activity, dark: Boolean): Boolean {
        return flymeSetStatusBarLightMode(activity.window, dark)
    }

    /**
     * 设置魅族状态栏模式
     *
     * @param window //传入的Activity的window
     * @param dark   白底黑字 = true ，黑底白字 = false
     * @return 设置是否成功
     */
    fun flymeSetStatusBarLightMode(window: Window?, dark: Boolean): Boolean {
        var result = false
        if (window != null) {
            try {
                val lp = window.attributes
                // The flag bit and the per-window flags field are both looked up by reflection;
                // where they are absent, getDeclaredField throws, the empty catch swallows it, and
                // false is returned with the attributes unchanged.
                val darkFlag: Field =
                    WindowManager.LayoutParams::class.java.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
                val meizuFlags: Field = WindowManager.LayoutParams::class.java.getDeclaredField("meizuFlags")
                darkFlag.isAccessible = true
                meizuFlags.isAccessible = true
                val bit = darkFlag.getInt(null)
                var value = meizuFlags.getInt(lp)
                // Only that bit changes: with value 0b0100 and bit 0b0010, dark gives 0b0110 and
                // not dark gives 0b0100.
                value = if (dark) {
                    value or bit
                } else {
                    value and bit.inv()
                }
                meizuFlags.setInt(lp, value)
                // Reassigning the attributes makes the window apply the changed flags.
                window.attributes = lp
                result = true
            } catch (e: Exception) {
            }
        }
        return result
    }

    /**
     * 全局设置浅色深色模式
     */
    fun MIUISetStatusBarLightMode(activity: Activity, dark: Boolean): Boolean {
        return MIUISetStatusBarLightMode(activity.window, dark)
    }

    private fun MIUISetStatusBarLightMode(window: Window?, dark: Boolean): Boolean {
        var result = false
        if (window != null) {
            val clazz: Class<*> = window.javaClass
            try {
                var darkModeFlag = 0
                val layoutParams = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
                val field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
                // The flag is read from a static field, so the object passed to getInt is ignored.
                darkModeFlag = field.getInt(layoutParams)
                // setExtraFlags is looked up on the runtime window class; if it or the flag class
                // is missing, the catch returns false before the visibility flags below are
                // touched.
                val extraFlagField = clazz.getMethod("setExtraFlags", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                if (dark) {    //状态栏亮色且黑色字体
                    // Both branches pass the flag as the second argument; the first argument is
                    // the flag itself or 0.
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag)
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag) //清除黑色字体
                }
                result = true
            } catch (ignored: Exception) {
                return result
            }

            try {
                // Once the vendor call succeeds, the standard visibility is also set to match,
                // replacing any earlier visibility flags.
                if (dark) {
                    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                } else {
                    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
                }
                result = true
            } catch (ignored: Exception) {
            }
        }
        return result
    }

    /**
     * Clears a hidden semi-transparent overlay colour on the decor view by reflection, then sets
     * the status-bar colour. If the class or field is missing or access is refused, only the
     * colour assignment takes effect.
     */
    private fun changeStatusColor(activity: Activity, color: Int) {
        val window: Window = activity.window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        //修改半透明的状态栏，并且显示状态栏颜色
        try {
            val field = Class.forName("com.android.internal.policy.DecorView")
                .getDeclaredField("mSemiTransparentStatusBarColor")
            field.isAccessible = true
            field.setInt(window.decorView, Color.TRANSPARENT)
        } catch (e: ClassNotFoundException) {
        } catch (e: IllegalAccessException) {
        } catch (e: NoSuchFieldException) {
        }
        window.statusBarColor = color
    }

    /**
     * 获取底部导航Bar高度
     *
     * @param context
     * @return
     */
    fun getNavigationBarHeight(context: Context): Int {
        // Returns 0 when no navigation bar is detected or when the platform lacks a
        // navigation_bar_height dimension, because getIdentifier returns 0 for a missing resource.
        var navigationBarHeight = 0

        // 判断是否包含底部按钮
        if (checkDeviceHasNavigationBar(context)) {
            val resources = context.resources

            // 底部高度
            val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")

            if (resourceId > 0) {
                navigationBarHeight = resources.getDimensionPixelSize(resourceId)
            }
        }

        return navigationBarHeight
    }

    /**
     * 判断是否有底部导航Bar
     *
     * @param context
     * @return
     */
    private fun checkDeviceHasNavigationBar(context: Context): Boolean {
        var hasNavigationBar = false

        val resources = context.resources

        // Starts from the platform's config_showNavigationBar boolean; if that resource is
        // missing, the value stays false.
        val id = resources.getIdentifier("config_showNavigationBar", "bool", "android")

        if (id > 0) {
            hasNavigationBar = resources.getBoolean(id)
        }

        try {
            val systemPropertiesClass: Class<*> = Class.forName("android.os.SystemProperties")
            val get = systemPropertiesClass.getMethod("get", String::class.java)

            // The system property overrides the resource value: "1" forces false and "0" forces
            // true. Any other value, or a reflection failure, keeps the resource result.
            val navBarOverride = get.invoke(systemPropertiesClass, "qemu.hw.mainkeys") as String
            if ("1" == navBarOverride) {
                hasNavigationBar = false
            } else if ("0" == navBarOverride) {
                hasNavigationBar = true
            }
        } catch (e: Exception) {
        }

        return hasNavigationBar
    }
}
