/*
 * Static helpers built on the inherited library Utils: file and asset copying, time and size
 * texts, alarm texts and icons, language lookups, phone and screen state, launching other apps and
 * the app's web pages, log-out, and notifications. Most methods are independent of each other. The
 * shared state is the click timestamp used by isFastDoubleClick and the notification id counter
 * that the short showNotification overloads advance. Many helpers read MyApp statics such as app,
 * deviationTime, updateInfo and mUserBean, so they rely on those being set.
 */
package com.peldelia.doorbell.utils;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.FileProvider;

import com.callavex.http.DHRegistrant;
import com.landalia.base_utils.network_utils.NetAddressUtils;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.activity.LoginActivity;
import com.peldelia.doorbell.activity.UpgradeWebPageActivity;
import com.peldelia.doorbell.activity.WebPageActivity;
import com.peldelia.doorbell.entity.Device;
import com.peldelia.doorbell.global.AppConfig;
import com.peldelia.doorbell.global.HttpSeverConfig;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.global.SharedPreferencesManager;
import com.peldelia.doorbell.global.UserPersist;
import com.peldelia.doorbell.service.MainService;
import com.peldelia.liblog.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The app's static helpers. The general ones (json, bytes, dip, time text, files...) are the plug-in
 * library's and are inherited from it; the ones below are the app's own: notifications, policy and
 * upgrade pages, log-out, language, alarm texts and the time-table texts of the device settings.
 */
public class Utils extends com.peldelia.libhilinkwork.utils.Utils {
    private static final String TAG = "Utils";

    /**
     * 设备语言序号，与配网时下发给设备的顺序一致（未匹配时为1，英文）
     */
    private static final String[] DEVICE_LANGUAGES = {"zh", "en", "ko", "de", "ja", "es", "fr"};

    /**
     * Next id for the short showNotification overloads. Each call takes the current value and then
     * increments it, so those notifications don't replace each other. The id also serves as the
     * PendingIntent request code.
     */
    private static int sNotifyId = 1;
    /**
     * A fixed id for the download progress notification, so each progress update replaces the
     * previous one instead of adding another.
     */
    private static final int DOWNLOAD_NOTIFY_ID = 0x7FFFFFFE;
    /**
     * Time of the last isFastDoubleClick call in ms, starting at 0. One value is shared by every
     * caller.
     */
    private static long sLastClickTime;

    /**
     * Copies srcPath to dstPath, or into the folder dstPath under newName when a name is given.
     */
    public static void copyFileToNewPath(String srcPath, String dstPath, String newName) {
        // With no new name, dstPath is taken as the full target file path and handed to the
        // inherited two-argument copy.
        if (TextUtils.isEmpty(newName)) {
            copyFileToNewPath(srcPath, dstPath);
            return;
        }
        // The folder is created before the copy so the target path's parent exists. mkdirs just
        // returns false when the folder is already there.
        new File(dstPath).mkdirs();
        copyFileToNewPath(srcPath, dstPath + File.separator + newName);
    }

    /**
     * Copies an asset into the folder dstPath under newName.
     */
    public static void copyAssetsToNewPath(Context context, String assetName, String dstPath, String newName) {
        new File(dstPath).mkdirs();
        // try-with-resources closes both streams even when a read or write fails. Failures are
        // only logged, and nothing is thrown to the caller.
        try (InputStream in = context.getAssets().open(assetName);
             OutputStream out = new FileOutputStream(dstPath + File.separator + newName)) {
            byte[] buffer = new byte[1024];
            int len;
            // read returns -1 at the end of the asset, and only the len bytes actually read are
            // written.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            LogUtils.e(TAG, "Copy Assets Error:" + e);
        }
    }

    // ---------------------------------------------------------------- time texts

    /**
     * 设备时间（秒，按UTC读）转换为 yyyy-MM-dd HH:mm:ss
     */
    public static String dateFormat2(int time) {
        // Seconds are widened to long before multiplying by 1000, so large values don't overflow
        // int. For example, 86400 formats as 1970-01-02 00:00:00.
        return formatUTC((long) time * 1000L, "yyyy-MM-dd HH:mm:ss");
    }

    public static String dateFormatUTCHHmm(int time) {
        return formatUTC((long) time * 1000L, "HH:mm");
    }

    public static String dateFormatUTCMMdd(int time) {
        return formatUTC((long) time * 1000L, "MM-dd");
    }

    /**
     * The instant is read in UTC whatever the phone's zone is. A new SimpleDateFormat per call
     * means no formatter is shared between threads.
     */
    private static String formatUTC(long timeMs, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(timeMs));
    }

    /**
     * 通话消息是否在30秒之内（消息时间为服务器时间，毫秒）
     */
    public static boolean deviationThirtySecondsToCall(long msgTime) {
        // MyApp.deviationTime is subtracted from the local clock to estimate server time. The
        // message counts as current within 30000 ms on either side, so one 25 s old or 25 s ahead
        // both pass.
        long serverNow = System.currentTimeMillis() - MyApp.deviationTime;
        return Math.abs(serverNow - msgTime) <= 30 * 1000L;
    }

    /**
     * 离线烟感消息是否已超过等待时间（MyApp.SmokeAlertMsgWaitTime，秒）
     */
    public static boolean offLineSmokeMsgOneMinTimeout(long msgTime) {
        long serverNow = System.currentTimeMillis() - MyApp.deviationTime;
        // Unlike the call check this is one-sided: a message stamped in the future gives a
        // negative difference and never times out.
        return serverNow - msgTime > MyApp.SmokeAlertMsgWaitTime * 1000L;
    }

    /**
     * 毫秒时长转换为 mm:ss，一小时以上为 HH:mm:ss
     */
    public static String getTimeDuration(long duration) {
        // Fractions of a second are dropped. For example, 3725000 ms is 3725 s, which reaches
        // 3600, so it gives 01:02:05, while 65000 ms gives 01:05.
        long second = duration / 1000;
        if (second >= 3600) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", second / 3600, second % 3600 / 60, second % 60);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", second / 60, second % 60);
    }

    /**
     * 分钟数转换为 HH:mm，例如 1200 为 20:00
     */
    public static String getTimerByMinute(int minute) {
        // There is no wrap at 24 hours: 1440 gives 24:00, the all-day end value.
        return String.format(Locale.getDefault(), "%02d:%02d", minute / 60, minute % 60);
    }

    /**
     * 看家时段模式：2 白天(08:00-20:00)，3 黑夜(20:00-08:00)，4 全天(00:00-24:00)，其余 1 自定义
     */
    public static int getLookHomeMode(int begin, int end) {
        // Only these exact minute pairs are recognised: 480 is 08:00, 1200 is 20:00 and 1440 is
        // 24:00. Any other pair, such as 480 to 1140, is custom.
        if (begin == 480 && end == 1200) {
            return 2;
        } else if (begin == 1200 && end == 480) {
            return 3;
        } else if (begin == 0 && end == 1440) {
            return 4;
        }
        return 1;
    }

    /**
     * 时间表：位0-6 星期，位7-17 开始分钟，位18-28 结束分钟。-1（未保存时间表）没有时段文字。
     */
    public static String getTimeTextByTable(int table) {
        // Any negative table gives empty text, not only -1.
        if (table < 0) {
            return "";
        }
        // Each minute field is 11 bits (mask 2047), enough for 0 to 1440, and the week bits 0-6
        // are ignored here. For example, a table holding 480 << 7 and 1200 << 18 gives
        // 08:00-20:00.
        int begin = (table >> 7) & 2047;
        int end = (table >> 18) & 2047;
        return getTimerByMinute(begin) + "-" + getTimerByMinute(end);
    }

    /**
     * 星期掩码（位0 周日 … 位6 周六）转换为从周一开始的星期文字
     */
    public static String getWeekText(int week) {
        // The order of this array sets the text order, Monday first and Sunday last, even though
        // Sunday is bit 0. For example, mask 0b11 (Sunday and Monday) gives Monday's name, then
        // Sunday's.
        int[] days = {Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY,
                Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY};
        StringBuilder sb = new StringBuilder();
        for (int day : days) {
            // Calendar.SUNDAY is 1, so day - 1 is the mask bit.
            if ((week & (1 << (day - 1))) != 0) {
                // Names are separated by single spaces, and an empty mask gives an empty string.
                if (sb.length() > 0) {
                    sb.append(" ");
                }
                sb.append(getDayOfWeekText(day));
            }
        }
        return sb.toString();
    }

    /**
     * Calendar.MONDAY … Calendar.SUNDAY 的简写星期名
     */
    public static String getDayOfWeekText(int dayOfWeek) {
        // getShortWeekdays is indexed by the Calendar constants, Calendar.SUNDAY (1) through
        // Calendar.SATURDAY (7), so indexes above 7 or below 0 throw. Names follow the default
        // locale.
        return new DateFormatSymbols(Locale.getDefault()).getShortWeekdays()[dayOfWeek];
    }

    /**
     * 记录日期：当天、昨天用系统的相对日期文字，其余按 pattern 格式化
     */
    public static String getNewChatTime(Context context, long currentTime, long time, int timeZoneOffset, String pattern, boolean showTime) {
        // timeZoneOffset (ms) is added before both the comparison and the formatting, so
        // currentTime has to be on the same shifted scale.
        long recordTime = time + timeZoneOffset;
        String text;
        // Within two days either way, DateUtils gives a relative text at day granularity, such as
        // today or yesterday. Otherwise pattern is used with the default locale.
        if (Math.abs(currentTime - recordTime) < 2 * DateUtils.DAY_IN_MILLIS) {
            text = DateUtils.getRelativeTimeSpanString(recordTime, currentTime, DateUtils.DAY_IN_MILLIS).toString();
        } else {
            text = new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(recordTime));
        }
        if (showTime) {
            // The appended time comes from recordTime, so it includes the offset too.
            text = text + " " + getHourAndMin(recordTime);
        }
        return text;
    }

    /**
     * 以MB为单位的容量转换为带单位的文字，例如 2048 为 "2.00GB"
     */
    public static String fileSizeFromSize(long size, String[] unitArray) {
        // The value is divided by 1024 while it reaches 1024 and a larger unit remains, so the
        // last unit takes anything above it. unitArray needs at least one entry. For example, with
        // MB, GB, TB, 2048 gives 2.00GB and 512 gives 512.00MB.
        double value = size;
        int index = 0;
        while (value >= 1024 && index < unitArray.length - 1) {
            value = value / 1024;
            index++;
        }
        return String.format(Locale.getDefault(), "%.2f%s", value, unitArray[index]);
    }

    /**
     * 留言音频文件名：logId_deviceId_开始时间.amr
     */
    public static String getAudioFileName(String logId, String deviceId, long startTime) {
        return logId + "_" + deviceId + "_" + startTime + ".amr";
    }

    /**
     * The time of every call is recorded, even one judged fast, so taps kept closer together than
     * interval keep returning true. Taps on different buttons count against each other.
     */
    public static boolean isFastDoubleClick(long interval) {
        long time = System.currentTimeMillis();
        long timeD = time - sLastClickTime;
        sLastClickTime = time;
        return timeD < interval;
    }

    // ---------------------------------------------------------------- alarm texts

    /**
     * 记录/报警类型的文字：1 有人停留，4 有人按门铃，5 烟感报警，7 烟感自检，10 移动侦测，其余为未知类型
     */
    public static String getAlarmTextByCode(Context context, int code, String value) {
        // Any code not listed, such as 2 or 6, falls to the unknown-record text.
        switch (code) {
            case 1:
                return context.getString(R.string.personnel_stay_alarm);
            case 4:
                return context.getString(R.string.someone_make_call);
            case 5:
                return context.getString(R.string.smoke_detector_alerting);
            case 7:
                return context.getString(R.string.smoke_self_check_alarm);
            case 10:
                return context.getString(R.string.motion_detection_alarm);
            default:
                return context.getString(R.string.unknown_record_type);
        }
    }

    /**
     * 记录类型的图标，没有图标时为 -1
     */
    public static int getAlarmIconByCode(int code, String value) {
        // Codes 5 and 7 have texts but no icon here, so callers get -1 and must check for it
        // before using the result as a resource id.
        switch (code) {
            case 1:
                return R.drawable.ic_event_alarm_linger;
            case 4:
                return R.drawable.ic_event_calling;
            case 10:
                return R.drawable.ic_event_alarm;
            default:
                return -1;
        }
    }

    // ---------------------------------------------------------------- language

    public static String getSystemLanguage(Context context) {
        // Configuration.locale is the primary locale, and getLanguage gives its ISO code such as
        // zh or en.
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    /**
     * H5页面的 lang 参数
     */
    public static String getSystemtLuange(Context context) {
        return getSystemLanguage(context);
    }

    /**
     * 当前语言在设备语言表中的序号，未匹配时为1（英文）
     */
    public static int getLanguageIndex(Context context) {
        // The loop index is the device language number. For example, ko gives 2, and a language
        // outside the table, such as pt, gives 1.
        String language = getSystemLanguage(context);
        for (int i = 0; i < DEVICE_LANGUAGES.length; i++) {
            if (DEVICE_LANGUAGES[i].equals(language)) {
                return i;
            }
        }
        return 1;
    }

    public static boolean isKo(Context context) {
        return "ko".equals(getSystemLanguage(context));
    }

    /**
     * 是否为大陆手机号
     */
    public static boolean isCHATPhone(String phone) {
        // A null or empty phone never counts; otherwise the result is the negation of the
        // inherited isNotChinaPhone.
        return !TextUtils.isEmpty(phone) && !isNotChinaPhone(phone);
    }

    // ---------------------------------------------------------------- phone state

    /**
     * 当前连接的WiFi是否为设备热点（单机模式）
     */
    public static boolean isInStandaloneMode(String ssid) {
        if (TextUtils.isEmpty(ssid)) {
            return false;
        }
        // Double quotes are removed first because the platform can report the SSID wrapped in
        // them. The prefix comparison is case-sensitive.
        return ssid.replace("\"", "").startsWith(AppConfig.Relese.STANDALONE_TAG);
    }

    public static boolean isScreenOn(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // If the service is unavailable, the result is false.
        return pm != null && pm.isInteractive();
    }

    public static boolean isScreenLocked(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // If the service is unavailable, the result is false.
        return km != null && km.isKeyguardLocked();
    }

    public static InetAddress getIntentAddress(Context context) throws IOException {
        return NetAddressUtils.getIntentAddress(context);
    }

    /**
     * 软件版本（versionCode），用于P2P连接
     */
    public static long getAppVersion() {
        try {
            // getLongVersionCode needs API 28. A NameNotFoundException gives 0.
            return MyApp.app.getPackageManager().getPackageInfo(MyApp.app.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getUriToPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file: URI carries the path directly. Any other scheme, such as content:, goes to the
        // inherited getDataColumn lookup with no selection.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        return getDataColumn(context, uri, null, null);
    }

    public static int getSystemBrightness(Context context) {
        // 255 is returned when the setting can't be read.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
    }

    /**
     * 改变当前窗口亮度（0-255）
     */
    public static void changeAppBrightness(Window window, int brightness) {
        WindowManager.LayoutParams lp = window.getAttributes();
        // A negative brightness hands control back to the system. 0-255 is scaled to 0-1, so 128
        // gives about 0.50.
        lp.screenBrightness = brightness < 0 ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : brightness / 255f;
        window.setAttributes(lp);
    }

    // ---------------------------------------------------------------- self start tip

    /**
     * 用户没有选择“不再提醒”时需要提示自启动设置
     */
    public static boolean isNeedShowSelfStartTip(Context context) {
        // No logged-in user means no tip. The flag that hides the tip is stored per user id.
        if (MyApp.mUserBean == null) {
            return false;
        }
        return !SharedPreferencesManager.getInstance().getIsNotNeedShowMesgSettingsGuide(context, MyApp.mUserBean.getFuserid());
    }

    /**
     * 自启动帮助弹窗适配了的手机品牌
     */
    public static boolean isNeedShowSelfStartDialogForBrand() {
        // Build.MANUFACTURER is matched case-insensitively against this fixed list of manufacturer
        // names.
        String[] brands = {"HUAWEI", "HONOR", "OPPO", "VIVO", "XIAOMI", "MEIZU"};
        for (String brand : brands) {
            if (brand.equalsIgnoreCase(Build.MANUFACTURER)) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- other apps and pages

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that isn't installed, and
            // that is turned into false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openApp(Context context, String packageName) {
        // getLaunchIntentForPackage gives null when the package has no launcher entry or is
        // missing, and then nothing happens. NEW_TASK lets a non-Activity context start it.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void openAppMarket(String packageName) {
        // The intent is started from the application context, which requires NEW_TASK. If no app
        // handles the URI, the exception is caught and logged.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            MyApp.app.startActivity(intent);
        } catch (Exception e) {
            LogUtils.e(TAG, "open app market error:" + e.getMessage());
        }
    }

    public static void openBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Only a non-Activity context needs NEW_TASK. If no app can open the URL, the exception is
        // logged instead of propagating.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.e(TAG, "open browser error:" + e.getMessage());
        }
    }

    /**
     * 打开隐私政策（true）或用户协议（false）页面
     */
    public static void startPolicyActivity(Context context, boolean isPrivacyPolicy) {
        Intent intent = new Intent(context, WebPageActivity.class);
        // isPrivacyPolicy picks both the title and the page path, and the path is appended to the
        // base URL.
        intent.putExtra(WebPageActivity.NAME_TITLE, context.getString(isPrivacyPolicy ? R.string.xt_privacy_policy : R.string.user_policy));
        intent.putExtra(WebPageActivity.NAME_WEB_URL, HttpSeverConfig.ReleaseSeverUrl.PERSONAL_WEB_URL
                + (isPrivacyPolicy ? HttpSeverConfig.WebPageUrl.PRIVACY_POLICY_PAGE : HttpSeverConfig.WebPageUrl.USER_POLICY_PAGE));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 有新版本时打开升级页面（MyApp.updateInfo 的介绍页，页面里选择立即更新或取消）。
     * Every caller passes true.
     */
    public static void checkAndShowUpgradeApkWeb(Context context, boolean isShow) {
        // Nothing opens unless an update is known and it has an introduction URL.
        if (MyApp.updateInfo == null || TextUtils.isEmpty(MyApp.updateInfo.getIntroduceUrl())) {
            return;
        }
        Intent intent = new Intent(context, UpgradeWebPageActivity.class);
        intent.putExtra(WebPageActivity.NAME_WEB_URL, MyApp.updateInfo.getIntroduceUrl());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void installApk(Context context, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // This uses the same FileProvider authority as the share helper. The read grant lets the
        // installer open the file, and NEW_TASK lets any context start it.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".externalFileProvider", apkFile);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /**
     * 退出登录：清除保存的用户，断开P2P，回到登录页（会话失效时登录页提示）
     */
    public static void toLogOut(Context context, boolean isSessionError) {
        // apply writes the cleared preferences in the background, but their in-memory values are
        // already empty, and MyApp's user is cleared too, before the login page starts.
        context.getSharedPreferences(UserPersist.USER_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().clear().apply();
        MyApp.setUserBean(null);
        DHRegistrant.getInstance().saveHttpIsToLogin(false, "");
        // The session's service and every notification are removed before the login page is shown.
        context.stopService(new Intent(context, MainService.class));
        clearAllNotification();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("isSessionIdError", isSessionError);
        // CLEAR_TASK with NEW_TASK finishes the activities already in the task, so Back can't
        // return to the logged-in screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    // ---------------------------------------------------------------- notifications

    public static boolean isNotificationsEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void startNotificationActivity(Context context) {
        // ACTION_APP_NOTIFICATION_SETTINGS with EXTRA_APP_PACKAGE opens this app's own
        // notification settings page.
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void clearAllNotification() {
        NotificationManager manager = (NotificationManager) MyApp.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // This cancels every notification the app has posted, including the download progress one.
        manager.cancelAll();
    }

    /**
     * 通知，点击打开 intent 指向的界面
     */
    public static void showNotification(String title, String content, Bitmap largeIcon, Intent intent, int notifyId) {
        // notifyId doubles as the request code, so each notification keeps its own PendingIntent.
        // Reusing an id with the same target makes FLAG_UPDATE_CURRENT replace the earlier
        // intent's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(MyApp.app, notifyId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // On API 26 and above the GroupMessage channel has to exist already, and that channel's
        // settings decide importance and sound, not the priority and defaults set here.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(MyApp.app, "GroupMessage")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(content)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setDefaults(Notification.DEFAULT_ALL)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon);
        }
        NotificationManager manager = (NotificationManager) MyApp.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting with an id that is already shown replaces that notification.
        manager.notify(notifyId, builder.build());
    }

    /**
     * 通知，点击打开 intent
     */
    public static void showNotification(String title, String content, Intent intent) {
        // The flag is added to the caller's own Intent object, which is changed in place.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        showNotification(title, content, null, intent, sNotifyId++);
    }

    /**
     * 设备消息通知，点击打开该设备的 cls 界面（设备放在 Bundle 里，键为 "Device"）
     */
    public static void showNotification(String title, String content, Class<?> cls, Device device) {
        Intent intent = new Intent(MyApp.app, cls);
        Bundle bundle = new Bundle();
        // The device is wrapped in a Bundle stored under the key Device, so the receiving screen
        // reads that Bundle extra first and then the serializable inside it.
        bundle.putSerializable("Device", device);
        intent.putExtra("Device", bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        showNotification(title, content, null, intent, sNotifyId++);
    }

    /**
     * 推送通知，点击打开 cls，设备id 随 "JUMP_CLASS" 传给主界面打开设备记录
     */
    public static void showNotification(String title, String content, Class<?> cls, String deviceId) {
        Intent intent = new Intent(MyApp.app, cls);
        // The device id travels as a String extra named JUMP_CLASS.
        intent.putExtra("JUMP_CLASS", deviceId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        showNotification(title, content, null, intent, sNotifyId++);
    }

    /**
     * 升级包下载进度通知
     */
    public static void showDownloadNotification(Context context, int progress) {
        // Every update uses the MainService channel and the fixed DOWNLOAD_NOTIFY_ID, so each one
        // replaces the last, and setOnlyAlertOnce keeps the updates silent. Below 100 the
        // notification is ongoing; at 100 or more it can be dismissed and cancels itself when
        // tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "MainService")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.downloading) + " " + progress + "%")
                .setProgress(100, progress, false)
                .setOnlyAlertOnce(true)
                .setOngoing(progress < 100)
                .setAutoCancel(progress >= 100);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(DOWNLOAD_NOTIFY_ID, builder.build());
    }
}
