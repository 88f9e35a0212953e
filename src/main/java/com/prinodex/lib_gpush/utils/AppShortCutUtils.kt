/*
 * Looks up the class name of the app's launch activity through the package manager.
 */
package com.prinodex.lib_gpush.utils

import android.content.ComponentName
import android.content.Context

object AppShortCutUtils {

    /**
     * 获取app启动Activity的 className
     *
     * @param context Context
     * @return String
     */
    fun getLauncherClassName(context: Context): String {
        // Returns an empty string when the package has no launch intent or the intent has no
        // component.
        val launcherComponentName = getLauncherComponentName(context)
        launcherComponentName?.let {
            return it.className ?: ""
        }
        return ""
    }

    /**
     * 获取桌面Activity的ComponentName
     */
    private fun getLauncherComponentName(context: Context): ComponentName? {
        val component =
            context.packageManager.getLaunchIntentForPackage(context.packageName)?.component
        return component
    }
}
