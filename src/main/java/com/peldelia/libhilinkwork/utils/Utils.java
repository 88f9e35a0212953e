/*
 * Converts integers to and from little-endian bytes, formats times, validates and styles text,
 * reads and writes files, queries Android system services, and carries the server, pre-auth and
 * pushed-message data the plugin relies on. Every method is a static call with no set order, and
 * the state they share is the static Gson plus the singletons they read and write: FList,
 * SharedPreferencesManager, PluginManager and PluginFlavorsManager. Several methods work in pairs
 * as round trips: intToBytes/bytesToInt, shortToByte2/byte2ToShort and longToBytes/bytesTolong
 * share one byte order. saveNofifyData feeds saveH5DiscountInfo, which keeps a per-user JSON map
 * that getNewestH5DiscountInfo later reads and prunes. The four getCurrent* server getters branch
 * on the same stored server type, and most save-path getters branch on the build flavor.
 */
package com.peldelia.libhilinkwork.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.LocaleList;
import android.provider.Settings;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.callavex.http.DHRegistrant;
import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.p2p.core.P2PHandler;
import com.p2p.core.utils.FileIOUtils;
import com.p2p.core.utils.MyUtils;
import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.activity.LookLocalImageActivity;
import com.peldelia.libhilinkwork.entity.AlbumGrideViewDatabean;
import com.peldelia.libhilinkwork.entity.AlbumPictureBean;
import com.peldelia.libhilinkwork.entity.DeviceEventMsgEntity;
import com.peldelia.libhilinkwork.entity.HiLinkDeviceInfo;
import com.peldelia.libhilinkwork.entity.HilinkAuthResult;
import com.peldelia.libhilinkwork.entity.P2PNotifyPayLoadEntity;
import com.peldelia.libhilinkwork.entity.P2PPayLoadBean;
import com.peldelia.libhilinkwork.entity.PlaybackVideoData;
import com.peldelia.libhilinkwork.entity.httpresult.GetCloudEventUrlResult;
import com.peldelia.libhilinkwork.entity.httpresult.PreAuthResult;
import com.peldelia.libhilinkwork.eventbus.action.P2PNotifyMsgEvent;
import com.peldelia.libhilinkwork.global.Constants;
import com.peldelia.libhilinkwork.global.FList;
import com.peldelia.libhilinkwork.global.PluginHttpSeverConfig;
import com.peldelia.libhilinkwork.global.PluginManager;
import com.peldelia.libhilinkwork.global.SharedPreferencesManager;
import com.peldelia.libhilinkwork.listener.QueryEventInfoCallback;
import com.peldelia.doorbell.widget.systemstyle.NoUnderlineSpan;
import com.peldelia.liblog.LogUtils;
import com.peldelia.xthilinkapi.PluginFlavorsManager;

import io.reactivex.disposables.Disposable;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class Utils {

    private static final String TAG = "Utils";


    /**
     * Formats used by getBitRateString for the byte, kilobyte and megabyte ranges; each takes one
     * integer argument.
     */
    private static final String TextFormat_Bite = "%dB/s";
    private static final String TextFormat_KBite = "%dKB/s";
    private static final String TextFormat_MBite = "%dMB/s";
    /**
     * Exactly eleven digits with a leading 1, e.g. "12345678901" matches while "0234567890" and
     * "1234567890" do not; isNotChinaPhone uses it.
     */
    private static String PHONE_FORMAT = "^[1][0-9]{10}$";
    private static String EMOJI = "[^\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\u2600-\\u27ff]";
    /**
     * A password is weak when it is all digits without a leading zero, all uppercase, all
     * lowercase, or one character repeated, e.g. "123456", "ABCDEF" and "aaaaaa" match while
     * "Abc123" does not.
     */
    private static String WEAK = "^[1-9]\\d*$|^[A-Z]+$|^[a-z]+$|^(.)\\1+$";
    /**
     * Shared Gson used by JsonToEntity and to serialize the H5 discount maps; parseJsonArray
     * creates its own instance instead.
     */
    private static Gson gson = new Gson();
    private static MD5 md5 = new MD5();

    /**
     * Blocks the caller for the given milliseconds; on interruption the interrupt flag is set
     * again so code higher up the stack can still see that the thread was interrupted.
     */
    public static void sleepThread(long time) {
        try {
            Thread.sleep(time);
        } catch (final InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Reads the locale from the context's resource configuration rather than the JVM default, so a
     * locale pushed into those resources by changePluginLanguage is what gets checked; true for
     * the language code zh.
     */
    public static boolean isZh(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        return language.endsWith("zh");
    }

    /**
     * Compares the country of the context's configured locale with "CN" ignoring case; an empty
     * country gives false.
     */
    public static boolean isCNRegion(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String country = locale.getCountry();
        return country.equalsIgnoreCase("CN");
    }

    /**
     * True only when the external storage state equals MEDIA_MOUNTED exactly; a read-only mount
     * reports a different state and gives false.
     */
    public static boolean isSdcardExit() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            return true;
        else
            return false;
    }

    /**
     * Parses json with the shared Gson into clazz. Malformed JSON prints the stack trace and
     * returns null, and Gson itself returns null for null or empty input, so every caller must
     * null-check. Other runtime exceptions are not caught here.
     */
    public static <T> T JsonToEntity(String json, Class<T> clazz) {
        T obj = null;
        try {
            obj = gson.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * 功能描述：使用fastjson进行转换 <br>
     * 完整用法：Utils.jsonToEntityByFastGson
     *
     * @param text       需要进行转换的json
     * @param clazz      希望转化成的实体类
     * @param <T>
     * @return
     */
    public static <T> T jsonToEntityByFastGson(String text, Class<T> clazz) {
        // Unlike JsonToEntity, every exception thrown by fastjson is caught, so any parse failure
        // gives null.
        T obj = null;
        try {
            obj = JSON.parseObject(text, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    public static <T> List<T> parseJsonArray(String content, Class<T> clazz) {
        // Parses content as a JSON array and maps each element to clazz; input that is not an
        // array makes getAsJsonArray throw, and nothing here catches it. An empty array gives an
        // empty list.
        JsonArray array = new JsonParser().parse(content).getAsJsonArray();

        Gson gson = new Gson();

        List<T> list = new ArrayList<T>();

        for (JsonElement obj : array) {
            T cse = gson.fromJson(obj, clazz);
            list.add(cse);
        }
        return list;
    }

    public static byte[] intToBytes(int value) {
        // Little-endian: the lowest byte goes first, e.g. 0x12345678 becomes {0x78, 0x56, 0x34,
        // 0x12}; bytesToInt reverses this.
        byte[] src = new byte[4];
        src[0] = (byte) (value & 0xFF);
        src[1] = (byte) ((value >> 8) & 0xFF);
        src[2] = (byte) ((value >> 16) & 0xFF);
        src[3] = (byte) ((value >> 24) & 0xFF);
        return src;
    }

    /**
     * @param src
     * @param offset 0
     * @return
     * @Description 将byte数组转换为int数据类型
     */
    public static int bytesToInt(byte[] src, int offset) {
        int value;
        // Each byte is masked with 0xFF before shifting so a negative byte does not sign-extend
        // over the higher bits; {0x78, 0x56, 0x34, 0x12} gives back 0x12345678. Needs four bytes
        // starting at offset.
        value = (src[offset] & 0xFF) | ((src[offset + 1] & 0xFF) << 8) | ((src[offset + 2] & 0xFF) << 16) | ((src[offset + 3] & 0xFF) << 24);
        return value;
    }

    /**
     * 将short数据转换为byte[2]
     *
     * @param
     * @return
     */
    public static byte[] shortToByte2(short value) {

        // Same little-endian order as intToBytes: 0x1234 becomes {0x34, 0x12}.
        byte[] b = new byte[2];

        b[0] = (byte) (value & 0xFF);

        b[1] = (byte) ((value >> 8) & 0xFF);

        return b;
    }

    /**
     * byte[]转換为short数据
     *
     * @param
     * @return
     */
    public static short byte2ToShort(byte[] b, int offset) {

        short value = 0;

        // The compound |= narrows the int result back to short, so {0x34, 0x12} rebuilds 0x1234
        // and {0xFF, 0xFF} rebuilds -1. Needs two bytes from offset.
        value |= (b[offset] & 0xFF);

        value |= ((b[offset + 1] & 0xFF) << 8);

        return value;
    }

    /**
     * 将32位或者64位的long类型的转换成字节数组
     *
     * @param time
     * @return
     */
    public static byte[] longToBytes(long time) {

        // Same little-endian layout as intToBytes spread over eight bytes, so bytesTolong reads
        // the value back unchanged.
        byte[] b = new byte[8];

        b[0] = (byte) (time & 0xFF);
        b[1] = (byte) ((time >> 8) & 0xFF);
        b[2] = (byte) ((time >> 16) & 0xFF);
        b[3] = (byte) ((time >> 24) & 0xFF);
        b[4] = (byte) ((time >> 32) & 0xFF);
        b[5] = (byte) ((time >> 40) & 0xFF);
        b[6] = (byte) ((time >> 48) & 0xFF);
        b[7] = (byte) ((time >> 56) & 0xFF);
        return b;
    }

    /**
     * @param src
     * @param offset
     * @return
     */
    public static long bytesTolong(byte[] src, int offset) {

        ByteBuffer buffer = ByteBuffer.allocate(8);

        // Little-endian to match longToBytes. put copies exactly eight bytes from offset and
        // throws if fewer remain; the flip that follows is called through Buffer so it binds to
        // Buffer.flip() rather than the covariant ByteBuffer.flip() that older runtimes lack, and
        // it rewinds the position so getLong reads those eight bytes.
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        buffer.put(src, offset, 8);
        ((Buffer) buffer).flip();
        return buffer.getLong();
    }

    /**
     * 是否为大陆手机
     *
     * @param phone
     * @return 不是大陆手机返回true
     */
    public static boolean isNotChinaPhone(String phone) {
        // The length test short-circuits before the regex; since PHONE_FORMAT already demands
        // exactly eleven characters, longer strings also return true through the regex.
        return phone.length() < 11 || !phone.matches(PHONE_FORMAT);
    }

    /**
     * 密码弱口令判断
     *
     * @param psw
     * @return 密码是弱口令返回true
     */
    public static boolean isWeakPassword(String psw) {
        // A length outside 6–18 is weak whatever the content; inside that range WEAK decides, e.g.
        // "abcdefg" is weak (all lowercase) and "abc1234" is not.
        return psw.length() < 6 || psw.length() > 18 || psw.matches(WEAK);
    }

    /**
     * 输入法表情过滤
     *
     * @param content
     * @return 包含emoji字符返回true
     */
    public static boolean isHaveEmoji(String content) {
        return content.matches(EMOJI);
    }

    /**
     * 根据手机的分辨率从 dip 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, int dpValue) {
        // Adding 0.5 before the int cast rounds half up: 15dp at density 1.5 gives 22.5 + 0.5 =
        // 23, and 16dp at density 3.0 gives 48.5, cut to 48.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 dip 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        // Float overload with the same half-up rounding, e.g. 0.5dp at density 3.0 gives 1.5 + 0.5
        // = 2px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dp(Context context, float pxValue) {
        // Inverse of dip2px with the same rounding: 50px at density 3.0 gives 16.67 + 0.5, cut to
        // 17dp.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * True only for names that start with the literal prefix "Dph_"; null or empty names give
     * false.
     */
    public static boolean isApWifi(String wifiName) {
        if (TextUtils.isEmpty(wifiName)) {
            return false;
        }
        if (wifiName.startsWith("Dph_")) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean is5GWifi(int frequency) {
        // Decides by the first decimal digit of the frequency: 5180 starts with '5' and gives
        // true, 2412 gives false, and a negative value starts with '-' and gives false.
        String f = String.valueOf(frequency);
        if (f.length() > 0 && f.charAt(0) == '5') {
            return true;
        }
        return false;
    }

    /**
     * 隐藏键盘
     *
     * @param mEditText
     */
    public static void hindKeyBoard(View mEditText) {
        // Uses the plugin application context from PluginManager rather than the view's own
        // context, and returns quietly when that context, the input method service or the view is
        // missing.
        Context context = PluginManager.getInstance().getAppContext();
        if (context == null) {
            //如果context为空就不处理了，以防空指针异常
            return;
        }
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            //如果imm为空就不处理了，以防空指针异常
            return;
        }
        if (mEditText == null) {
            //如果mEditText为空就不处理了，以防空指针异常
            return;
        }
        // HIDE_NOT_ALWAYS asks the framework to hide the keyboard unless it was shown with a
        // forced request.
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void showKeyBoard() {
        Context context = PluginManager.getInstance().getAppContext();
        if (context == null) {
            return;
        }
        // toggleSoftInput flips the current keyboard state, so calling this while the keyboard is
        // already visible hides it instead.
        InputMethodManager inputMgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMgr != null) {
            // 调用系统输入法
            inputMgr.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 根据毫秒获取小时和分钟
     *
     * @param time
     * @return
     */
    public static String getHourAndMin(long time) {
        // Formats in the device's default zone and locale; a new SimpleDateFormat per call avoids
        // sharing an instance of a class that is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(new Date(time));
    }

    /**
     * 根据日期获取时间
     */
    public static String getYearTime(long time, String format) {
        // format is any SimpleDateFormat pattern; an invalid pattern makes the constructor throw
        // IllegalArgumentException.
        SimpleDateFormat mFormat = new SimpleDateFormat(format, Locale.getDefault());
        return mFormat.format(new Date(time));
    }

    /**
     * 秒转换为 00:00:00
     */
    public static String dateFormat(int time) {
        // Splits a second count into zero-padded hours, minutes and seconds after dropping whole
        // days: 90061 % 86400 = 3661, then 3661 → 1 h 1 min 1 s → "01:01:01".
        int sec = 0;
        int min = 0;
        int hour = 0;
        String hourStr = null;
        String minStr = null;
        String secStr = null;
        // 只保留一天之内的秒数
        time = time % 86400;
        sec = time % 60;
        time = time / 60;
        min = time % 60;
        time = time / 60;
        hour = time;

        hourStr = hour + "";
        if (hour < 10) {
            hourStr = "0" + hour;
        }

        minStr = min + "";
        if (min < 10) {
            minStr = "0" + min;
        }

        secStr = sec + "";
        if (sec < 10) {
            secStr = "0" + sec;
        }
        return hourStr + ":" + minStr + ":" + secStr;
    }

    /**
     * utc时间的秒转换为 06-19 00:00:00
     *
     * @param time by s
     * @return
     */
    public static String dateFormatUTC(int time) {
        // Widens to long before multiplying by 1000; an int product would overflow for any input
        // above 2147483 seconds, about 24.8 days.
        return dateFormatUTC((long) time * 1000L);
    }

    public static String dateFormatUTC(long timeMs) {
        // Formats in UTC rather than the device zone, so the same millisecond value gives the same
        // text on every phone; 3661000 ms has the time part 01:01:01.
        SimpleDateFormat outsdf = new SimpleDateFormat("MM-dd HH:mm:ss");
        outsdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = new Date(timeMs);
        return outsdf.format(date);
    }

    public static boolean isSameDay(int time, Calendar calendar) {
        // Compares the UTC calendar date of a seconds timestamp with the year, month and day of
        // calendar as read in calendar's own zone; Calendar.MONTH is zero-based, hence the +1
        // before matching the formatted month.
        SimpleDateFormat outSdf = new SimpleDateFormat("yyyy-MM-dd");
        outSdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = new Date((long) time * 1000);
        String str = outSdf.format(date);
        String[] timeStrArray = str.split("-");
        return Integer.valueOf(timeStrArray[0]) == calendar.get(Calendar.YEAR)
                && Integer.valueOf(timeStrArray[1]) == (calendar.get(Calendar.MONTH) + 1)
                && Integer.valueOf(timeStrArray[2]) == (calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * @desc: 通过秒数获取app的时间
     */
    public static Calendar getAppDayFromDeviceTime(int time) {
        // Takes the UTC year, month and day of a seconds timestamp and writes them into a local
        // Calendar; month gets -1 because Calendar months start at 0. Minute, second and
        // millisecond are zeroed while the hour keeps the value from Calendar.getInstance().
        SimpleDateFormat outSdf = new SimpleDateFormat("yyyy-MM-dd");
        outSdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = new Date((long) time * 1000);
        String str = outSdf.format(date);
        String[] timeStrArray = str.split("-");

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, Integer.valueOf(timeStrArray[0]));
        calendar.set(Calendar.MONTH, Integer.valueOf(timeStrArray[1]) - 1);
        calendar.set(Calendar.DAY_OF_MONTH, Integer.valueOf(timeStrArray[2]));

        // 再把android的时间在设置一下
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.setTimeZone(TimeZone.getDefault());

        return calendar;
    }

    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        // Reads the _data column of the first row for uri; no cursor or no rows give null, and
        // getColumnIndexOrThrow throws if the provider has no such column. The finally closes the
        // cursor on every path, including the early return.
        final String[] projection = new String[]{"_data"};
        Cursor cursor = null;
        final String columnIndex = "_data";
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (null == cursor || !cursor.moveToFirst()) {
                return null;
            }
            int column_index = cursor.getColumnIndexOrThrow(columnIndex);
            return cursor.getString(column_index);
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    public static String getRejectTextByCode(Context context, int code, int exCode2) {
        // Codes 4, 5, 9 and 15 append exCode2 to their text, 8 and 16 return the plain text, and
        // any other code reuses the code-16 text with both numbers, e.g. code 20 and exCode2 3
        // give that text plus ": (20),exCode2: (3)".
        switch (code) {
            case 4:
                return context.getResources().getString(com.peldelia.libhilinkwork.R.string.call_error_4) + ",exCode2: (" + exCode2 + ")";
            case 5:
                return context.getResources().getString(com.peldelia.libhilinkwork.R.string.call_error_5) + ",exCode2: (" + exCode2 + ")";
            case 8:
                return context.getResources().getString(com.peldelia.libhilinkwork.R.string.call_error_8);
            case 9:
                return context.getResources().getString(com.peldelia.libhilinkwork.R.string.call_error_9) + ",exCode2: (" + exCode2 + ")";
            case 15:
                return context.getResources().getString(com.peldelia.libhilinkwork.R.string.call_error_15) + ",exCode2: (" + exCode2 + ")";
            case 16:
                return context.getResources().getString(com.peldelia.libhilinkwork.R.string.call_error_16);
            default:
                return context.getResources().getString(com.peldelia.libhilinkwork.R.string.call_error_16) + ": (" + code + ")" + ",exCode2: (" + exCode2 + ")";
        }
    }


    public static String getChatAckTextByCode(Context context, int code) {

        // Only codes 2 and 8 have localized texts; any other code is shown as the bare number,
        // e.g. 7 gives "( 7 )".
        switch (code) {
            case 2:
                return context.getResources().getString(com.peldelia.libhilinkwork.R.string.time_out);
            case 8:
                return context.getResources().getString(com.peldelia.libhilinkwork.R.string.group_is_disolution);
            default:
                return "( " + code + " )";
        }
    }

    /**
     * 禁止输入表情的过滤器
     */
    public static InputFilter getInputFilterProhibitEmoji(final Context ctx) {
        // Rebuilds each typed range without the characters getIsEmoji flags and calls T.showShort
        // with do_not_enter_expression for a rejected one. When the source carries spans they are
        // copied onto the rebuilt text so styling survives; the returned text is never null, so
        // the framework always takes the filtered result.
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuffer buffer = new StringBuffer();
                for (int i = start; i < end; i++) {
                    char codePoint = source.charAt(i);
                    if (!Utils.getIsEmoji(codePoint)) {

                        buffer.append(codePoint);
                    } else {
                        T.showShort(ctx, ctx.getString(com.peldelia.libhilinkwork.R.string.do_not_enter_expression));
                        i++;
                        continue;
                    }
                }

                if (source instanceof Spanned) {
                    SpannableString sp = new SpannableString(buffer);
                    TextUtils.copySpansFrom((Spanned) source, start, end, null, sp, 0);
                    return sp;
                } else {
                    return buffer;
                }
            }
        };
    }

    //判断是不是表情
    public static boolean getIsEmoji(char codePoint) {
        // Returns false for NUL, tab, LF, CR, 0x20–0xD7FF and 0xE000–0xFFFD, and true for every
        // other char: surrogate halves 0xD800–0xDFFF, the remaining control characters, and
        // 0xFFFE–0xFFFF. Characters outside the basic plane arrive as surrogate pairs, so each
        // half is flagged.
        if ((codePoint == 0x0)
                || (codePoint == 0x9)
                || (codePoint == 0xA)
                || (codePoint == 0xD)
                || ((codePoint >= 0x20) && (codePoint <= 0xD7FF))
                || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD))
                || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF))) {
            return false;
        }
        return true;
    }

    /**
     * 获取音频文件的时长
     */
    public static int getAudioDuration(String path) {
        // Empty path or missing file gives 0. Otherwise a MediaPlayer is prepared on the file to
        // read its duration in milliseconds, which is rounded to whole seconds, e.g. 2500 ms → 2.5
        // → 3; the player is released after reading.
        if (TextUtils.isEmpty(path)) {
            return 0;
        }

        File file = new File(path);
        if (!file.exists()) {
            return 0;
        }
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        double duration = mediaPlayer.getDuration() * 0.001d;
        mediaPlayer.release();
        return Long.valueOf(Math.round(duration)).intValue();
    }

    /**
     * 获取指定文件大小
     */
    public static long getFileSize(String filePath) {
        // Uses FileInputStream.available() as the size, which is an int; a missing file or a
        // failure opening it gives 0.
        File file = new File(filePath);
        long size = 0;
        if (file.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                size = fis.available();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fis != null) {
                        fis.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return size;
    }

    /**
     * 根据时间转换秒
     */
    public static String secToTime(int time) {
        // Non-positive input gives "00:00"; under an hour the result is mm:ss, otherwise hh:mm:ss,
        // e.g. 59 → "00:59" and 3725 → 62 minutes → 1 h 2 min 5 s → "01:02:05".
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        if (time <= 0) {
            return "00:00";
        } else {
            minute = time / 60;
            if (minute < 60) {
                second = time % 60;
                timeStr = unitFormat(minute) + ":" + unitFormat(second);
            } else {
                hour = minute / 60;
                minute = minute % 60;
                second = time - hour * 3600 - minute * 60;
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
            }
        }
        return timeStr;
    }

    public static String unitFormat(int i) {
        String retStr = null;
        // Only 0–9 get a leading zero; 10 and above and negative values are printed as they are,
        // e.g. 7 → "07" and 42 → "42".
        if (i >= 0 && i < 10) {
            retStr = "0" + Integer.toString(i);
        } else {
            retStr = "" + i;
        }
        return retStr;
    }

    public static String getEncryptionPhone(String phoneNum) {
        // Empty input returns a single space rather than an empty string, and input shorter than
        // eleven characters comes back unmasked.
        String phone = " ";
        if (TextUtils.isEmpty(phoneNum)) {
            return phone;
        }
        if (phoneNum.length() < 11) {
            return phoneNum;
        }
        StringBuffer sb = new StringBuffer();

        // Keeps the first three characters and everything from index 7, masking indexes 3–6:
        // "12345678901" → "123****8901".
        sb.append(phoneNum.substring(0, 3));
        sb.append("****");
        sb.append(phoneNum.substring(7, phoneNum.length()));
        return sb.toString();
    }

    /**
     * 判断app是否在后台
     */
    public static boolean isBackground(final Context context) {
        // Looks for this package's process in the running list; true when its importance is
        // anything other than IMPORTANCE_FOREGROUND, false when it is foreground or when no
        // matching process is listed.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) { // 判断前台应用程序
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) { // 判断此task是在后台还是前台
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * 判断活动是不是栈顶activity
     */
    public static boolean isForeground(Context context, String className) {
        if (context == null || TextUtils.isEmpty(className))
            return false;

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for one running task and compares the class name of its top activity with
        // className; a null or empty list gives false.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && list.size() > 0) {
            ComponentName cpn = list.get(0).topActivity;
            if (className.equals(cpn.getClassName()))
                return true;
        }
        return false;
    }

    public static void clearAllNotifacation() {
        // Cancels every notification this app has posted, through the plugin application context,
        // before calling clearPushNotification.
        NotificationManager notificationManager = (NotificationManager) PluginManager.getInstance().getAppContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        clearPushNotification();
    }

    public static void clearPushNotification() {
    }

    /***
     * 新建目录
     *
     * @param directoryPath
     */
    public static void makeRootDirectory(String directoryPath) {

        try {
            File file = null;
            // mkdir creates only the last path segment, so the parent directory must already
            // exist; failures are logged, not thrown.
            file = new File(directoryPath);
            if (!file.exists()) {
                file.mkdir();
            }
        } catch (Exception e) {
            LogUtils.i("Make Directory Error:", "" + e);
        }
    }

    /***
     * 新建文件
     */
    public static File makeFilePath(String filePath, String fileName) {

        File file = null;

        // The file path is filePath + fileName with no separator added, so filePath must end with
        // one, e.g. "/a/b/" + "log.txt". The File is returned even when creating it failed.
        makeRootDirectory(filePath);

        try {
            file = new File(filePath + fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            LogUtils.i("Create File Error:", "" + e);
        }
        return file;
    }

    /**
     * 输出数据
     */
    public static void writeTxtToFile(String str, String filePath, String fileName) {
        //生成txt文件位置
        makeFilePath(filePath, fileName);
        // Appends str plus CRLF to the file, creating parents and the file when needed; mode "rwd"
        // makes each content write go synchronously to storage.
        String fileName1 = filePath + fileName;//生成的文本文件名字
        String strContent = str + "\r\n";//要输出的内容
        RandomAccessFile randomAccessFile = null;
        try {
            File file = new File(fileName1);

            if (!file.exists()) {
                LogUtils.d("Write Text", "Create the file:" + fileName1);
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            randomAccessFile = new RandomAccessFile(file, "rwd");
            // Seeking to the current length keeps existing content and places the new line at the
            // end.
            randomAccessFile.seek(file.length());//直接定位至文件尾部
            randomAccessFile.write(strContent.getBytes());//进行字符串写入操作
            randomAccessFile.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void copyFileToNewPath(String srcPath, String dstPath) {
        File srcFile = new File(srcPath);
        File dstFile = new File(dstPath);
        // Does nothing when the source is missing or the destination already exists, so an
        // existing destination file keeps its content.
        if (!srcFile.exists())
            return;
        //目标文件已存在时不覆盖
        if (dstFile.exists())
            return;

        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            inputStream = new FileInputStream(srcPath);
            outputStream = new FileOutputStream(dstPath);
            // Copies in 1 KB chunks; read returns -1 at end of stream, and len limits each write
            // to the bytes actually read in that pass.
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }

        } catch (Exception e) {
            LogUtils.e("Copy File Error:", "" + e);
        } finally {
            // Each stream is closed in its own try, so a failure closing the input does not skip
            // closing the output.
            try {
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException e) {
            }
            try {
                if (outputStream != null)
                    outputStream.close();
            } catch (IOException e) {
            }
        }
    }

    public static Bitmap compressImage(Bitmap image, double KBRatio) {

        // Encodes once at quality 100 to measure the baseline; the target size is that length
        // times KBRatio, e.g. 400000 bytes × 0.3 = 120000.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        int size = (int) (baos.toByteArray().length * KBRatio);

        int options = 100;

        // Re-encodes at quality 100, 90, … 10 until the output fits the target; options reaching 0
        // ends the loop, so quality 10 is the lowest tried even if the result is still larger.
        while (baos.toByteArray().length > size && options != 0) { // 压缩后图片大于目标大小时继续压缩

            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;

        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(
                baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
        // Decodes the last JPEG bytes into a new Bitmap; the input bitmap itself is not changed.
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
        return bitmap;
    }

    public static String pictureUrlToSmall(String url) {

        if (TextUtils.isEmpty(url)) {
            return "";
        }

        // Inserts "_small" before the last dot: "/p/img.jpg" → "/p/img_small.jpg". A URL with no
        // dot comes back unchanged and empty input gives "".
        int lastIndex = url.lastIndexOf(".");
        if (lastIndex == -1) {
            return url;
        }

        StringBuilder builder = new StringBuilder();
        builder.append(url.substring(0, lastIndex));
        builder.append("_small");
        builder.append(url.substring(lastIndex, url.length()));


        return builder.toString();
    }

    /**
     * 判断服务是否开启
     */
    public static boolean isServiceWork(Context mContext, String serviceName) {

        if (TextUtils.isEmpty(serviceName)) {
            return false;
        }

        boolean isWork = false;
        ActivityManager myManager = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningServiceInfo> runningService = null;

        try {
            // Asks for at most 100 running services; an exception from the system call is treated
            // as not running.
            runningService = myManager.getRunningServices(100);
        } catch (Exception e) {
            return isWork;
        }

        if (runningService.isEmpty()) {

            return false;
        }

        for (int i = 0; i < runningService.size(); i++) {

            // Each service's full class name must equal serviceName exactly; the first match ends
            // the search.
            if (runningService.get(i).service.getClassName().equals(serviceName)) {
                isWork = true;
                break;
            }
        }

        return isWork;
    }

    public static int getStringToInt(String stringValue) {
        int intValue = 0;
        try {
            // Integer.parseInt throws NumberFormatException for null, empty or non-numeric text
            // and for values beyond int range, so each of those gives 0.
            intValue = Integer.parseInt(stringValue);
        } catch (NumberFormatException e) {
            return intValue;
        }
        return intValue;
    }

    /**
     * 录像文件名
     * 录像文件名格式：   视频（av/mp4/ts）+"_"+deviceId+"_"+开始时间+"."+"avi"
     * 图片文件名格式：图片（jpg/png） +"_"+deviceId+"_"+开始时间+"."+"jpg"
     *
     * @param mDeviceId
     * @param type
     * @param startTime
     * @param fileType  0 :av
     *                  1 :mp４xt
     * @return
     */
    public static String getRecordVideoFileName(String mDeviceId, String type, Long startTime, int fileType) {

        // Joins the non-empty parts with underscores and adds an extension chosen by fileType (0 →
        // .av, 1 → .mp4xt, otherwise .mp4), e.g. ("123", "av", 1000L, 1) → "av_123_1000.mp4xt".
        // The extension is added only when something was appended, so all-empty input gives "".
        StringBuffer sf = new StringBuffer();
        if (!TextUtils.isEmpty(type)) {
            sf.append(type);
            sf.append("_");
        }
        if (!TextUtils.isEmpty(mDeviceId)) {
            sf.append(mDeviceId);
            sf.append("_");
        }
        if (null != startTime) {
            sf.append(String.valueOf(startTime));
        }
        if (fileType == 0) {
            if (sf.toString().length() > 0) {
                sf.append(".av");
            }
        } else if (fileType == 1) {
            if (sf.toString().length() > 0) {
                sf.append(".mp4xt");
            }
        } else {
            if (sf.toString().length() > 0) {
                sf.append(".mp4");
            }
        }

        return String.valueOf(sf);
    }


    public static String getFormatString(String format, Object... args) {
        // A bad pattern or mismatched arguments make String.format throw; the raw format text is
        // then returned instead.
        try {
            return String.format(format, args);
        } catch (Exception e) {
            LogUtils.e("dxsTest", "string format error " + format);
            e.printStackTrace();
        }
        return format;
    }


    public static SpannableStringBuilder getTwoColorSizeStyleString(String totalString, String changeContentString, int totalStringColor,
                                                                    int smallStringColor, int totalStringSize, int smallStringSize) {
        // Returns null unless changeContentString occurs in totalString. The built text is
        // totalString followed by changeContentString; the first colour and size cover totalString
        // and the second pair covers the appended copy, e.g. "Used 5" + "5" styles "Used 5" one
        // way and the trailing "5" the other.
        if (totalString.contains(changeContentString)) {
            int startIndex = totalString.indexOf(changeContentString);
            int endIndex = startIndex + changeContentString.length();

            String string = totalString + changeContentString;
            SpannableStringBuilder style = new SpannableStringBuilder(string);
            //设置字体颜色
            style.setSpan(new ForegroundColorSpan(totalStringColor), 0, totalString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new ForegroundColorSpan(smallStringColor), totalString.length(), totalString.length() + changeContentString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //设置字体大小
            style.setSpan(new AbsoluteSizeSpan(totalStringSize), 0, totalString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new AbsoluteSizeSpan(smallStringSize), totalString.length(), totalString.length() + changeContentString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return style;
        }
        return null;

    }


    /*
     * 设置某段字符串颜色
     */
    public static Spanned StringColor(String allText, String changColor, int color) {
        // Wraps every occurrence of changColor in an HTML font tag. The colour int is printed in
        // hex and its first two digits, the alpha byte of an opaque colour, are dropped:
        // 0xFFFF0000 → "ffff0000" → "ff0000".
        String str = allText.replace(changColor, String.format("<font color='#%s'>%s</font>",
                String.format("%x", color).substring(2), changColor));
        return Html.fromHtml(str);
    }


    /**
     * android判断邮箱地址是否正确
     *
     * @param email 邮箱地址
     * @return true :  正确     false: 错误
     */
    public static boolean isEmail(String email) {
        if (TextUtils.isEmpty(email))
            return false;
        String isEmail = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        Pattern pattern = Pattern.compile(isEmail);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }


    /**
     * 判断是否全数字
     *
     * @return
     */
    public static boolean isNumeric(String str) {
        // The * quantifier also matches the empty string, so "" counts as numeric; a null argument
        // throws.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    /**
     * 判断是否支持BluetoothLe
     */
    public static boolean isSupporLEBluetooth(Context context) {
        // A missing Bluetooth service gives false; otherwise the answer is the
        // FEATURE_BLUETOOTH_LE system feature flag.
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager == null) {
            return false;
        }
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public static String getTimer(int duration) {
        // Splits seconds into hours, minutes and seconds: 3725 → hour 1, minute 62 − 60 = 2,
        // second 3725 − 120 − 3600 = 5 → "01:02:05". Hours are not wrapped at 24.
        int hour = duration / 3600;
        int minute = duration / 60 - hour * 60;
        int second = duration - minute * 60 - hour * 3600;
        final String format = "%02d:%02d:%02d";
        return String.format(format, hour, minute, second);
    }

    public static int getTopStatusBarHeight(Context activity) {
        int height = 0;
        if (activity == null)
            return 0;
        // Tries the public android dimen status_bar_height first, then the reflection lookup in
        // getTopStatusBarHeight2, and falls back to 30dp through dip2px when the result is still
        // 0; a null context gives 0.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            height = activity.getResources().getDimensionPixelSize(resourceId);
        } else {
            height = getTopStatusBarHeight2(activity);
        }
        if (height == 0) {//防止出错
            height = dip2px(activity, 30);
            LogUtils.e(TAG, "use 30dp as default status bar height");
        }
        return height;
    }


    private static int getTopStatusBarHeight2(Context activity) {
        if (activity == null)
            return 0;
        Class<?> c = null;

        Object obj = null;

        Field field = null;

        int x = 0, statusBarHeight = 0;

        try {

            // Reads the resource id from the internal R$dimen class by reflection; any failure
            // leaves the height at 0 so the caller's 30dp fallback applies.
            c = Class.forName("com.android.internal.R$dimen");

            obj = c.newInstance();

            field = c.getField("status_bar_height");

            x = Integer.parseInt(field.get(obj).toString());

            statusBarHeight = activity.getResources().getDimensionPixelSize(x);

        } catch (Exception e1) {

            e1.printStackTrace();

        }

        return statusBarHeight;
    }

    public static String getTimerBySecond(long time) {
        int hour = (int) ((8 + (time / 3600)));
        int minute = (int) (time % 3600 / 60);
        int second = (int) (time % 60);
        final String format = "%02d:%02d:%02d";
        return String.format(format, hour, minute, second);
    }


    public static void startToAppDetails(Context mContext) {
        // FLAG_ACTIVITY_NEW_TASK lets the settings screen start from a non-Activity context, and
        // the package: URI selects this app's own details page.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
        intent.setData(uri);
        mContext.startActivity(intent);
    }


    public static String getPermissionDescribe(Context ctx, final String permission) {
        String describe = "";
        // Only five permissions map to localized names; any other permission gives an empty
        // string.
        switch (permission) {
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                describe = ctx.getString(R.string.storage);
                break;
            case Manifest.permission.CALL_PHONE:
                describe = ctx.getString(R.string.telephone_call);
                break;
            case Manifest.permission.CAMERA:
                describe = ctx.getString(R.string.camera);
                break;
            case Manifest.permission.RECORD_AUDIO:
                describe = ctx.getString(R.string.microphone_record);
                break;
            case Manifest.permission.ACCESS_FINE_LOCATION:
                describe = ctx.getString(R.string.positioning_location_information);
                break;
            default:
                break;
        }
        return describe;
    }


    public static String getHilinkCodeSavePath() {
        // When isHiLink() is true the file sits under the external storage root, when isXT() is
        // true under MyUtils.getRootFilesDir(), both inside test_code; any other flavor gets ""
        // and callers must handle it.
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            return Environment.getExternalStorageDirectory().getPath() + java.io.File.separator + "test_code" + java.io.File.separator + "hilink_code.codetxt";
        } else if (PluginFlavorsManager.getInstance().isXT()) {
            return MyUtils.getRootFilesDir() + java.io.File.separator + "test_code" + java.io.File.separator + "hilink_code.codetxt";
        } else {
            return "";
        }
    }

    public static String getAuthInfoSavePath() {
        // Same flavor split and test_code folder as getHilinkCodeSavePath, for the auth info file.
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            return Environment.getExternalStorageDirectory().getPath() + java.io.File.separator + "test_code" + java.io.File.separator + "auth_info.codetxt";
        } else if (PluginFlavorsManager.getInstance().isXT()) {
            return MyUtils.getRootFilesDir() + java.io.File.separator + "test_code" + java.io.File.separator + "auth_info.codetxt";
        } else {
            return "";
        }
    }

    /**
     * 获取多设备Hilink码临时文件存储目录
     *
     * @return
     */
    public static String getMultiHilinkCodeSavePath() {
        // Unlike the single-device paths, this ignores the flavor and always uses the external
        // storage root; getMultiAuthInfoSavePath below does the same.
        return Environment.getExternalStorageDirectory().getPath() + java.io.File.separator + "test_code" + java.io.File.separator + "test_hilink_code.codetxt";
    }

    /**
     * 获取多设备Hilink授权信息临时文件存储目录
     *
     * @return
     */
    public static String getMultiAuthInfoSavePath() {
        return Environment.getExternalStorageDirectory().getPath() + java.io.File.separator + "test_code" + java.io.File.separator + "test_auth_info.codetxt";
    }

    public static String getPreAuthInfoSavePath() {
        // Same flavor split as getHilinkCodeSavePath, for the pre-auth info file.
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            return Environment.getExternalStorageDirectory().getPath() + java.io.File.separator + "test_code" + java.io.File.separator + "preAuth_info.codetxt";
        } else if (PluginFlavorsManager.getInstance().isXT()) {
            return MyUtils.getRootFilesDir() + java.io.File.separator + "test_code" + java.io.File.separator + "preAuth_info.codetxt";
        } else {
            return "";
        }
    }

    public static String getTempHmsCodeSavePath() {
        // Same flavor split as getHilinkCodeSavePath, for the temporary hmscode file.
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            return Environment.getExternalStorageDirectory().getPath() + java.io.File.separator + "test_code" + java.io.File.separator + "hmscode_info.codetxt";
        } else if (PluginFlavorsManager.getInstance().isXT()) {
            return MyUtils.getRootFilesDir() + java.io.File.separator + "test_code" + java.io.File.separator + "hmscode_info.codetxt";
        } else {
            return "";
        }
    }

    /**
     * 把数据写到文件里面去
     */
    public static boolean writeByteToFile(String filePath, byte[] savebytes) {
        // Delegates to FileIOUtils; the boolean reports whether the write succeeded.
        return FileIOUtils.writeFileFromBytesByStream(filePath, savebytes);
    }

    public static boolean writeByteToFile(String filePath, byte[] savebytes, boolean isAppend) {
        // isAppend chooses between adding to the end of the file and replacing its content.
        return FileIOUtils.writeFileFromBytesByStream(filePath, savebytes, isAppend);
    }

    public static byte[] readByteToFile(String filePath) {
        return FileIOUtils.readFile2BytesByStream(filePath);
    }

    public static boolean writeObj2File(Object obj, String path) {
        // Writes obj with Java serialization, so obj and everything it references must be
        // Serializable or writeObject throws and false is returned. An empty path, unmounted
        // external storage or a directory path also give false.
        if (!TextUtils.isEmpty(path)) {
            ObjectOutputStream out = null;
            FileOutputStream fos = null;
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File f = new File(path);
                try {
                    if (f.isDirectory()) {
                        LogUtils.e(TAG, "current filePath is directory!");
                        return false;
                    }
                    // Missing parent directories and the file itself are created before the stream
                    // opens.
                    File parentFile = f.getParentFile();
                    if (!parentFile.exists()) {
                        //创建文件夹
                        LogUtils.e(TAG, "created directory!");
                        parentFile.mkdirs();
                    }
                    if (!f.exists()) {
                        f.createNewFile();
                    }
                    fos = new FileOutputStream(f);
                    out = new ObjectOutputStream(fos);
                    out.writeObject(obj);
                    out.flush();
                    return true;
                } catch (Exception e) {
                    LogUtils.d(TAG, "e ------------" + e.getMessage());
                    e.printStackTrace();
                } finally {
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                        if (out != null) {
                            out.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return false;
    }

    public static Object readObjFromFile(String path) {
        // Requires external storage to be mounted whatever the path; any I/O or class-resolution
        // failure gives null, and the caller must cast the result to the expected type.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File f = new File(path);
            ObjectInputStream in = null;
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(f);
                in = new ObjectInputStream(fis);
                return in.readObject();
            } catch (IOException | ClassNotFoundException e) {
                e.printStackTrace();
                LogUtils.d("Utils_read_file", "e ------------" + e.getMessage());
            } finally {
                try {
                    if (fis != null) {
                        fis.close();
                    }
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 返回传入的sp在当前手机下的相应的像素
     */
    public static int sp2px(Context context, float sp) {
        // scaledDensity includes the user's font scale; rounding is half up as in dip2px, e.g.
        // 14sp at 3.0 gives 42.5, cut to 42.
        final float scal = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scal + 0.5f);
    }

    /**
     * 得到指定日期的星期内容
     *
     * @param time
     * @return
     */
    public static String getWeekOfDate(Context context, long time) {
        Date dt = new Date(time);
        String[] weekDays = context.getResources().getStringArray(R.array.week_day);

        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);

        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives indexes 0–6 and
        // week_day is read with Sunday at index 0.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        w = w < 0 ? 0 : w;
        return weekDays[w];
    }

    /**
     * 获取友好的时间
     */
    public static String getDate(Context context, long timestamp) {
        // Within the current year the year is left out, otherwise it is included. Chinese locales
        // join the parts without spaces, while other locales place spaces between month, day and
        // weekday.
        Calendar todayIs = Calendar.getInstance();

        Calendar c = Calendar.getInstance();
        c.setTime(new Date(timestamp));
        int nYear = c.get(Calendar.YEAR);
        int nMonth = c.get(Calendar.MONTH);
        int nDay = c.get(Calendar.DATE);
        int nWeek = c.get(Calendar.DAY_OF_WEEK) - 1;
        nWeek = nWeek < 0 ? 0 : nWeek;
        String[] weekDays = context.getResources().getStringArray(R.array.week_day);
        String[] monthsOfYear = context.getResources().getStringArray(R.array.month_of_year);
        String year = context.getString(R.string.date_year);
        // Calendar.MONTH is zero-based, which indexes month_of_year directly.
        String month = monthsOfYear[nMonth];
        String day = context.getString(R.string.date_day);
        if (todayIs.get(Calendar.YEAR) == nYear) {
            // 同一年
            return isZh(context) ? month + nDay + day + " " + weekDays[nWeek] : month + " " + nDay + day + " " + weekDays[nWeek];
        } else {
            return isZh(context) ? nYear + year + month + nDay + day + "  " + weekDays[nWeek] : month + " " + nDay + day + year + nYear + " " + weekDays[nWeek];
        }
    }

    /**
     * 通过毫秒转换成时间
     */
    public static String ConvertDateByLong(long time) {
        // Formats milliseconds in the device's default zone as year/month/day and a 24-hour clock.
        SimpleDateFormat sdfHMS = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date dateByLongHMS = new Date(time);
        return sdfHMS.format(dateByLongHMS);
    }

    /**
     * 首页进行分享功能的区别(相册分享和视频播放区分)
     *
     * @param activity
     * @param type
     * @param shareContentPath
     */
    public static void toShare(Activity activity, AlbumPictureBean.RecordFileType type, String shareContentPath) {
        Constants.ShareType shareType;
        // Pictures map to SHARE_PICTURE, the three video kinds to SHARE_VIDEO and anything else to
        // SHARE_FILE before the typed overload runs.
        switch (type) {
            case RECORD_PICTURES:
                shareType = Constants.ShareType.SHARE_PICTURE;
                break;
            case RECORD_VIDEOS:
            case CLOUD_VIDEOS:
            case EVENT_VIDEOS:
                shareType = Constants.ShareType.SHARE_VIDEO;
                break;
            default:
                shareType = Constants.ShareType.SHARE_FILE;
                break;
        }

        toShare(activity, shareType, shareContentPath);
    }

    // 对不同类型的分享内容进行分享
    public static void toShare(Activity activity, Constants.ShareType shareType, String shareContentPath) {
        // An empty path is ignored silently, while a missing file is logged and T.showShort is
        // called with device_setting_failure before returning.
        if (TextUtils.isEmpty(shareContentPath)) {
            return;
        }
        File file = new File(shareContentPath);
        if (!file.exists()) {
            LogUtils.e(TAG, "share failure:copy file file failure");
            T.showShort(activity, com.peldelia.libhilinkwork.R.string.device_setting_failure);
            return;
        }
        // Picture and video shares also pass a named event to pluginBIEvent; plain file shares do
        // not.
        switch (shareType) {
            case SHARE_PICTURE:
                PartakeUtils.shareImage(activity, shareContentPath);
                HwBIEventManager.getInstance().pluginBIEvent("screenshot_sharing");
                break;
            case SHARE_VIDEO:
                PartakeUtils.shareVideo(activity, shareContentPath);
                HwBIEventManager.getInstance().pluginBIEvent("video_sharing");
                break;
            default:
                PartakeUtils.shareFile(activity, shareContentPath);
        }
    }

    // 32位设备ID转换为十进制设备ID
    public static String deviceId32ToDec(String deviceNo) {
        // Empty input gives "" and a failure in the native conversion gives null, so callers must
        // handle both results.
        if (TextUtils.isEmpty(deviceNo)) {
            return "";
        }

        String mNewDeviceNo = null;
        try {
            mNewDeviceNo = String.valueOf(com.p2p.core.MediaPlayer.deviceId32ToDec(deviceNo));
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, "32 device id to 10 device id:failure");
        }

        return mNewDeviceNo;
    }

    /**
     * 获取高亮的文字内容
     *
     * @param totalText            全文
     * @param highLightFindTxt     需要高亮的字符串
     * @param highLightClickListen 需要高亮的字符串的点击事件
     */
    public static SpannableStringBuilder getHighLightText(String totalText, String highLightFindTxt, int highLightColor, ClickableSpan highLightClickListen) {
        SpannableStringBuilder spanStr = new SpannableStringBuilder();
        int txtLength = totalText.length();
        int startIndex = 0;
        int endIndex = 0;
        // When highLightFindTxt is absent the spans cover the whole text (0 to length); otherwise
        // only its first occurrence, e.g. "Read terms" with "terms" → 5 to 10. That same range
        // gets the click handler, the no-underline span and the colour.
        if (!totalText.contains(highLightFindTxt)) {
            endIndex = txtLength;
        } else {
            startIndex = totalText.indexOf(highLightFindTxt);
            endIndex = startIndex + highLightFindTxt.length();
        }
        spanStr.append(totalText);
        spanStr.setSpan(highLightClickListen, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new NoUnderlineSpan(), startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//去掉下划线
        spanStr.setSpan(new ForegroundColorSpan(highLightColor), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanStr;
    }

    /**
     * Sets the margins for the view.<br>
     * If view.getLayoutParams() instance of {@link ViewGroup.MarginLayoutParams}
     * reset the margins.
     *
     * @param v      view.
     * @param left   in the pixel.
     * @param top    in the pixel.
     * @param right  in the pixel.
     * @param bottom in the pixel.
     */
    public static void setMargin(View v, int left, int top, int right, int bottom) {
        // Only views whose layout params are MarginLayoutParams change, and requestLayout makes
        // the new margins take effect; other views are left as they are.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            params.setMargins(left, top, right, bottom);
            v.requestLayout();
        }
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // Uses the drawable's intrinsic size, so a drawable reporting -1 makes createBitmap throw.
        // Non-opaque drawables get ARGB_8888 to keep alpha, and opaque ones the smaller RGB_565.
        int sw = drawable.getIntrinsicWidth();
        int sh = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(sw, sh,
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, sw, sh);
        drawable.draw(canvas);
        return bitmap;
    }


    public static String getMainProgressName() {
        String whiteCardName = "com.huawei.smarthome";
        String subKey = ":p2";
        return whiteCardName + subKey;
    }


    public static String byteToString(byte[] in) {
        if (in == null || in.length == 0) {
            return "";
        }
        // Scans from the end for the last non-zero byte and drops the zero padding after it:
        // {0x41, 0x42, 0, 0} → "AB". All-zero or empty input gives ""; zeros before the last
        // non-zero byte are kept, and decoding uses the platform default charset.
        int end = -1;
        for (int i = in.length - 1; i >= 0; i--) {
            if (in[i] != 0) {
                end = i;
                break;
            }
        }
        if (-1 == end) {
            return "";
        }
        int length = end + 1;
        byte[] b = new byte[length];
        System.arraycopy(in, 0, b, 0, length);
        return new String(b);
    }

    public static boolean calendarIsEqual(Calendar value1, Calendar value2) {
        // Null on either side counts as not equal; otherwise year, month and day are compared as
        // each calendar reads them in its own zone.
        if (value1 == null || value2 == null) {
            return false;
        }
        return value1.get(Calendar.YEAR) == value2.get(Calendar.YEAR) &&
                value1.get(Calendar.MONTH) == value2.get(Calendar.MONTH) &&
                value1.get(Calendar.DAY_OF_MONTH) == value2.get(Calendar.DAY_OF_MONTH);
    }

    public static String calendarToString(Calendar value) {
        return String.format("%d%02d%02d", value.get(Calendar.YEAR), value.get(Calendar.MONTH), value.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * 获取App版本信息
     */
    public static String getAppVersionInfo(Context context) {
        String versionName = null;
        if (!TextUtils.isEmpty("10.0.100174")) {
            versionName = "10.0.100174";
            return versionName;
        }
        // 获取packagemanager的实例
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        return versionName;
    }

    /**
     * 获取码率信息
     *
     * @param bitRate
     * @return
     */
    public static String getBitRateString(final int bitRate) {
        // Thresholds are binary (1024) and division truncates: 1500 → "1KB/s", 2097152 → "2MB/s".
        if (bitRate < 1024) {//1K
            return String.format(TextFormat_Bite, bitRate);
        } else if (bitRate < (1024 * 1024)) {//1M
            int value = bitRate / 1024;
            return String.format(TextFormat_KBite, value);
        } else {
            int value = bitRate / (1024 * 1024);
            return String.format(TextFormat_MBite, value);
        }
    }

    public static String getMilliTimeStr(final long milliTime) {
        // Negative input shows "--:--". Hours of 100 or more are unpadded, 1–99 use two digits,
        // and under an hour the hour is left out: 125000 → "02:05", 3725000 → "01:02:05",
        // 360000000 → "100:00:00". Locale.US keeps the digits ASCII.
        long time = milliTime / 1000;
        long hour = time / 3600;
        long minute = (time % 3600) / 60;
        long second = time % 60;

        if (milliTime < 0) {
            return "--:--";
        } else {
            if (hour >= 100) {
                return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
            } else if (hour > 0) {
                return String.format(Locale.US, "%02d:%02d:%02d", hour, minute, second);
            } else {
                return String.format(Locale.US, "%02d:%02d", minute, second);
            }
        }
    }

    /**
     * 得到一天的起始时间，即xxxx.xx.xx 00:00:00
     */
    public static Date getDayStartTime(Date date) {
        if (null == date) {
            return null;
        }
        // Returns a new Date for local midnight of the same day in the default zone; the input
        // Date is not modified.
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * 得到一天的起始时间，即xxxx.xx.xx 00:00:00
     */
    public static Calendar getDayStartTime(Calendar calendar) {
        if (null == calendar) {
            return null;
        }
        // Changes and returns the same Calendar instance, so the caller's object is moved to
        // midnight too.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }


    public static Calendar getDayEndTime(Calendar ca) {
        if (ca == null) {
            return null;
        }
        // Also changes the argument itself, setting it to the last millisecond of its day,
        // 23:59:59.999.
        ca.set(Calendar.HOUR_OF_DAY, 23);
        ca.set(Calendar.MINUTE, 59);
        ca.set(Calendar.SECOND, 59);
        ca.set(Calendar.MILLISECOND, 999);

        return ca;
    }

    /**
     * 得到一天的起始时间，即xxxx.xx.xx 00:00:00
     */
    public static Date getDayStartTime(Date date, TimeZone timeZone) {
        if (null == date) {
            return null;
        }
        // setTimeZone after setTime keeps the instant but reads the fields again in timeZone, so
        // midnight is computed in that zone rather than the default one.
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.setTimeZone(timeZone);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * 按默认时区得到一天的结束时间，即xxxx.xx.xx 23:59:59.999
     */
    public static Date getDayEndTime(Date date) {
        if (null == date) {
            return null;
        }
        // Delegates with the device's default time zone.
        return getDayEndTime(date, TimeZone.getDefault());
    }

    /**
     * 按指定时区得到一天的结束时间，即xxxx.xx.xx 23:59:59.999
     */
    public static Date getDayEndTime(Date date, TimeZone appUtcTimeZone) {
        if (null == date) {
            return null;
        }
        final Calendar calendar = Calendar.getInstance();
        // The zone is set before the instant so the day's fields come from appUtcTimeZone; the
        // result is the last millisecond of that day in that zone.
        calendar.setTimeZone(appUtcTimeZone);
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime();
    }

    /**
     * 将毫秒时间戳转换为普通显式 HH:mm
     */
    public static String getHourMinute(String utcTimeMillisStr) {
        if (TextUtils.isEmpty(utcTimeMillisStr)) {
            return "";
        }
        try {
            // Takes hour and minute of the UTC clock by plain arithmetic, ignoring the device
            // zone: 90000000 ms → 25 h % 24 = 1, minute 0 → "01:00". Text that is not a long gives
            // "".
            long utcMillis = Long.valueOf(utcTimeMillisStr);
            int hour = (int) ((utcMillis / 1000 / 3600) % 24);
            int minute = (int) ((utcMillis / 1000 / 60) % 60);
            return String.format("%02d:%02d", hour, minute);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * 根据UTC毫秒值获取当前手机设置时区的HH:mm 时间戳
     */
    public static String getHourMinuteByUTCTime(String datetime) {
        // Text that is not a long gives null rather than an empty string.
        long lo = 0;
        try {
            lo = Long.valueOf(datetime);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        Calendar cal = Calendar.getInstance();
        // Zone and DST offsets are read for the current moment in the default zone; adding them to
        // a calendar pinned to GMT gives the local wall clock, e.g. UTC 00:30 with +8 h → "08:30".
        int zoneOffset = cal.get(Calendar.ZONE_OFFSET);
        int dstOffset = cal.get(Calendar.DST_OFFSET);
        cal.setTimeZone(TimeZone.getTimeZone("Etc/GMT+0"));
        cal.setTimeInMillis(lo);
        cal.add(Calendar.MILLISECOND, zoneOffset + dstOffset);
        // 24小时制
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        return String.format("%02d:%02d", hour, minute);
    }

    /**
     * 保存bitmap到本地
     *
     * @param bitmap 位图对象
     * @param path   需要保存的路径
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        // An empty path or null bitmap gives false. Otherwise parents and the file are created and
        // a quality-100 JPEG is written whatever the file extension.
        if (!TextUtils.isEmpty(path) && null != bitmap) {
            FileOutputStream fos = null;
            try {
                File file = new File(path);

                if (!file.exists()) {
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                }

                fos = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }


    /**
     * 保存二进制数据到文件
     *
     * @param values
     * @param path
     * @return
     */
    public static boolean saveBytesToFile(byte[] values, String path) {
        // Null or empty data counts as nothing to save and gives false; existing file content is
        // replaced, not appended.
        if(!TextUtils.isEmpty(path) && null != values && values.length != 0) {
            FileOutputStream fos = null;
            try{
                File file = new File(path);
                if(!file.exists()) {
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                }
                fos = new FileOutputStream(file);
                fos.write(values);
                fos.close();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if(fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }


    public static boolean isVideoFile(String filePath) {

        // The path must exist and be a regular file; the extension then decides, limited to .mp4,
        // .ts and .m3u8 in lowercase.
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        File f = new File(filePath);

        if (!f.exists()) {
            return false;
        }

        if (!f.isFile()) {
            return false;
        }

        //根据文件结尾判断是否是视频
        return filePath.endsWith(".mp4") || filePath.endsWith(".ts") || filePath.endsWith(".m3u8");
    }


    public static boolean clearFolder(String folderPath) {

        // The device uid is fetched only to strip it from the logged path; when it cannot be read
        // the path is not logged.
        String userId = "";
        try {
            userId = FList.getInstance().getHiLinkDeviceInfo().getUid();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(folderPath)) {
            LogUtils.i(TAG, "clearFolder folderPath is null");
            return false;
        }
        if (!TextUtils.isEmpty(userId)) {
            LogUtils.i(TAG, "clearFolder folderPath:" + folderPath.replace(userId, ""));
        }
        File folder = new File(folderPath);
        if (!folder.exists()) {
            LogUtils.i(TAG, "clearFolder folderPath is not exist");
            return false;
        }

        if (folder.isFile()) {
            LogUtils.i(TAG, "clearFolder folderPath is file");
            return false;
        }
        // Deletes only the direct children. File.delete fails on a non-empty subdirectory and each
        // delete's result goes unchecked, so true means the folder existed, not that it is now
        // empty.
        File[] files = folder.listFiles();
        for (File file : files) {
            try {
                file.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        LogUtils.i(TAG, "clearFolder finish");
        return true;
    }


    public static byte[] getTypteValue(long value) {
        byte[] mValueType;
        // Produces one byte per bit, least significant bit first, by reversing the binary string:
        // 6 → "110" → "011" → {0, 1, 1}. Zero gives {0}, and a negative value gives 64 entries.
        String binaryStr = Long.toBinaryString(value);
        StringBuffer sf = new StringBuffer(binaryStr);

        binaryStr = String.valueOf(sf.reverse());
        mValueType = new byte[binaryStr.length()];
        for (int i = 0; i < binaryStr.length(); i++) {
            String mValue = null;
            mValue = binaryStr.substring(i, i + 1);
            mValueType[i] = Byte.valueOf(mValue);

        }
        return mValueType;
    }


    public static boolean isVideoEvent(long eventId) {

        // Bit 0 of eventId marks a video event, so odd ids return true: 5 → {1, 0, 1} → true, 6 →
        // {0, 1, 1} → false.
        byte[] typeValue = getTypteValue(eventId);

        if (typeValue.length <= 0) {
            return false;
        }

        return typeValue[0] == 1;
    }

    /**
     * 获取当前时区的小时偏移，解析失败时默认为8
     */
    public static float getCurrentTimeZone() {
        TimeZone tz = TimeZone.getDefault();
        // Parses the short daylight display name such as "GMT+08:00": removing GMT leaves
        // "+08:00", and the part before the colon gives 8.0. Minutes are dropped, so "GMT+05:30"
        // gives 5, and a name without exactly one colon, such as a zone abbreviation, falls back
        // to 8.
        String offsetStr = tz.getDisplayName(true, TimeZone.SHORT).toUpperCase();
        offsetStr = offsetStr.replace("GMT", "");
        String[] times = offsetStr.split(":");
        float value;
        if (null != times && 2 == times.length) {
            try {
                value = Float.valueOf(times[0]);
            } catch (Exception e) {
                value = 8f;
            }
        } else {
            value = 8f;
        }
        return value;
    }


    /**
     * 将utc毫秒值转换成当前时区的时间戳
     */
    public static String utcToLocalTime(String utcMills) {
        // Adds the whole-hour offset from getCurrentTimeZone in milliseconds, e.g. an offset of 8
        // adds 8 × 3600000; input that is not a long throws NumberFormatException.
        long utcValue = Long.valueOf(utcMills);
        float miao = getCurrentTimeZone() * 3600 * 1000;
        return String.valueOf((long) (utcValue + miao));
    }


    /**
     * 获取当前是星期几
     *
     * @param ctx
     */
    public static String getWeek(Context ctx) {
        Calendar cal = Calendar.getInstance();
        // DAY_OF_WEEK gives 1 for Sunday up to 7 for Saturday, and each value maps to its
        // localized weekday name.
        int weekDay = cal.get(Calendar.DAY_OF_WEEK);

        switch (weekDay) {
            case 1:
                return ctx.getString(R.string.sunday);
            case 2:
                return ctx.getString(R.string.monday);
            case 3:
                return ctx.getString(R.string.tuesday);
            case 4:
                return ctx.getString(R.string.wednesday);
            case 5:
                return ctx.getString(R.string.thursday);
            case 6:
                return ctx.getString(R.string.friday);
            case 7:
                return ctx.getString(R.string.saturday);
            default:
                return "";
        }
    }

    public static String getStringByRemoteAckCode(int code) {
        // Codes 1–6 map to fixed English texts; any other code comes back as its number in text
        // form.
        switch (code) {
            case 1:
                return "password error";//密码错误
            case 2:
                return "timeout";//超时
            case 3:
                return "iOS push error";//ios push 错误
            case 4:
                return "has no right"; //无权限
            case 5:
                return "sent failed"; //发送失败
            case 6:
                return "device is offline"; //设备离线
            default:
                return code + "";
        }
    }

    public static void upLoadPictureToServer(String remoteUrl) {

        OkHttpClient client = new OkHttpClient();
        File file = new File("/storage/emulated/0/XTPlugin/preset_point/-2147201322/1083115906100084963/1.jpg");
        RequestBody fileBody = RequestBody.create(MediaType.parse("binary/octet-stream"), file);

        Request request = new Request.Builder().url(remoteUrl).put(fileBody).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e(TAG, "add preset point picture to server failure");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    LogUtils.e(TAG, "add preset point picture to server failure:" + response.code());
                }
            }
        });
    }


    public static String getPackageName() {
        String packageName = "com.peldelia.plukin";
        return packageName.replace('k', 'g');
    }


    public static String getAppLanguage() {
        // Builds language-country from the default locale but prefers the first two subtags of the
        // language tag when it has a hyphen: "en-US" stays "en-US" and "zh-Hans-CN" becomes
        // "zh-Hans". A locale with neither country nor script, such as "en", gives "en-" from the
        // first form.
        Locale locale = Locale.getDefault();
        LogUtils.i(TAG, "getAppLanguage:" + locale.toString() + "; LanguageTag:" + locale.toLanguageTag());
        String language = locale.getLanguage();
        String countryCode = locale.getCountry();
        String currentLanguageContry = language + "-" + countryCode;

        String languageTag = locale.toLanguageTag();
        if (!TextUtils.isEmpty(languageTag) && languageTag.contains("-") && null != languageTag.split("-") && languageTag.split("-").length >= 2) {
            String[] s = languageTag.split("-");
            currentLanguageContry = s[0] + "-" + s[1];
            LogUtils.i(TAG, "getAppLanguage languageContry:" + currentLanguageContry);
        }
        return currentLanguageContry;
    }


    /**
     * 获取权限提示语
     *
     * @param ctx
     * @param permission
     * @return
     */
    public static String getPermissionPromptStr(Context ctx, String... permission) {
        // Joins the names from getPermissionDescribe and puts them into the permission_prompt text
        // through getFormatString, which returns the raw template if formatting fails.
        StringBuilder permitStr = new StringBuilder();
        for (int i = 0; i < permission.length; i++) {
            permitStr.append(getPermissionDescribe(ctx, permission[i]));
            if (i > 0 && i < permission.length - 1) {
                permitStr.append(",");
            }
        }

        return getFormatString(ctx.getString(com.peldelia.libhilinkwork.R.string.permission_prompt), new Object[]{permitStr.toString()});
    }


    public static File copyFile(String sourcePath, String destDirPath, String destFileName) {

        // Empty arguments, a missing source or any failure give null; on success the returned File
        // is destDirPath/destFileName.
        if (TextUtils.isEmpty(sourcePath) || TextUtils.isEmpty(destDirPath) || TextUtils.isEmpty(destFileName)) {
            LogUtils.e(TAG, "source path or dest path is null");
            return null;
        }
        LogUtils.e(TAG, "source path:" + sourcePath);
        LogUtils.e(TAG, "dest path:" + destDirPath + destFileName);

        File mSourceFile = new File(sourcePath);
        File mDestDir = new File(destDirPath);
        File mDestFile = new File(mDestDir, destFileName);

        if (!mSourceFile.exists()) {
            LogUtils.e(TAG, "source file is not exist:" + sourcePath);
            return null;
        }

        FileChannel inputChannel = null;
        FileChannel outputChannel = null;
        boolean success = false;
        try {
            //删除文件夹
            if (mDestDir.exists()) {
                // File.delete removes only an empty directory, so a non-empty destination
                // directory stays in place and is reused by the following steps.
                mDestDir.delete();
            }

            //创建文件夹
            if (!mDestDir.exists()) {
                mDestDir.mkdirs();
            }

            //创建文件夹中的文件
            if (!mDestFile.exists()) {
                mDestFile.createNewFile();
            }

            //执行文件的复制
            inputChannel = new FileInputStream(mSourceFile).getChannel();
            // Opening a FileOutputStream truncates any existing destination file, and transferFrom
            // then copies the source's whole size into it starting at position 0.
            outputChannel = new FileOutputStream(mDestFile).getChannel();
            outputChannel.transferFrom(inputChannel, 0, inputChannel.size());
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, e.getMessage());
        } finally {
            try {
                if (inputChannel != null) {
                    inputChannel.close();
                }
                if (outputChannel != null) {
                    outputChannel.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e(TAG, e.getMessage());
                // 关闭失败时视为复制失败
                success = false;
            }
        }
        return success ? mDestFile : null;
    }


    /**
     * 获取当前的横竖屏状态
     *
     * @return
     */
    public static int getScreenOrientation() {

        int orientation = Configuration.ORIENTATION_PORTRAIT;

        // Without a live current activity the result is portrait; otherwise the display's pixel
        // width and height are compared, so a square display counts as landscape.
        Activity activity = ActivityCollector.getInstance().getCurrentActivity();
        if (null == activity || activity.isFinishing() || activity.isDestroyed()) {
            return orientation;
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        //宽度的值
        int screenWidthPx = displayMetrics.widthPixels;
        //高度的值
        int screenHeightPx = displayMetrics.heightPixels;
        LogUtils.i(TAG, "screenWidthPx=" + screenWidthPx + " ;screenHeightPx=" + screenHeightPx);
        if (screenHeightPx > screenWidthPx) {
            orientation = Configuration.ORIENTATION_PORTRAIT;
        } else {
            orientation = Configuration.ORIENTATION_LANDSCAPE;
        }

        return orientation;
    }

    /**
     * 根据文件路径，打开相册
     *
     * @param context
     * @param filePath
     */
    public static void goToViewAlbum(Context context, String filePath) {
        LogUtils.e(TAG, "goToViewAlbum filePath = " + filePath);

        HiLinkDeviceInfo hiLinkDeviceInfo;
        try {
            // Invalid device info ends the call without opening anything, as does a missing auth
            // result when isHiLink() is true; when isXT() is true the user id comes from the
            // device info.
            hiLinkDeviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            return;
        }
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        ArrayList<AlbumGrideViewDatabean> entityList = new ArrayList<>();
        AlbumGrideViewDatabean entity = new AlbumGrideViewDatabean();
        entity.setDeviceId(hiLinkDeviceInfo.getUid());
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            HilinkAuthResult hilinkAuthResult = FList.getInstance().getHilinkAuthResult();
            if (null == hilinkAuthResult) {
                LogUtils.i(TAG, "goToViewAlbum user object is null");
                return;
            }
            entity.setUserId(hilinkAuthResult.getUserId());
        } else if (PluginFlavorsManager.getInstance().isXT()) {
            entity.setUserId(hiLinkDeviceInfo.getUserId());
        }

        entity.setFilePath(filePath);
        // The type comes from substrings anywhere in the path: ".mp4" means recorded video, else
        // ".ts" means event video, else picture; the .mp4 test wins when both appear.
        if (filePath.contains(".mp4")) {
            entity.setFileType(AlbumPictureBean.RecordFileType.RECORD_VIDEOS);
        } else if (filePath.contains(".ts")) {
            entity.setFileType(AlbumPictureBean.RecordFileType.EVENT_VIDEOS);
        } else {
            entity.setFileType(AlbumPictureBean.RecordFileType.RECORD_PICTURES);
        }

        File file = new File(filePath);
        String fileName = file.getName();
        // The file name before its first dot becomes the entry's time when numeric, e.g.
        // "123456.jpg" → 123456; otherwise the current time is used.
        fileName = fileName.substring(0, fileName.indexOf("."));
        if (Utils.isNumeric(fileName)) {
            entity.setTime(Long.valueOf(fileName));
        } else {
            entity.setTime(System.currentTimeMillis());
        }
        entityList.add(entity);

        // The single-entry list is stored in FList before the activity starts, and currentPosition
        // 0 points at that one entry.
        FList.getInstance().setImageEntityList(entityList);
        Intent intent = new Intent(context, LookLocalImageActivity.class);
        intent.putExtra("currentPosition", 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }


    public static String getPhoneDeviceUuid() {
        // Returns a new random UUID on each call; getPhoneUuid stores one so it stays stable.
        UUID uuid = UUID.randomUUID();
        return uuid.toString();
    }


    /**
     * 打印模块分隔符标识日志
     *
     * @param moduleName
     */
    public static void printModuleSparateLog(String moduleName) {
        int len = 40;
        if (!TextUtils.isEmpty(moduleName)) {
            len += moduleName.length();
        }
        char[] sparateArray = new char[len];
        Arrays.fill(sparateArray, '*');
        String sparate = String.valueOf(sparateArray) + "\n";
        StringBuilder separateBuilder = new StringBuilder();
        separateBuilder.append("                               \n");
        for (int i = 0; i < 5; i++) {
            if (2 == i) {
                separateBuilder.append("********************" + moduleName + "********************\n");
            } else {
                separateBuilder.append(sparate);
            }
        }
        LogUtils.i(TAG, separateBuilder);
    }


    public static boolean checkAliPayInstalled(Context context) {
        // Resolves a VIEW intent for a fixed custom URI scheme; true when some installed activity
        // can handle it.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }


    /**
     * 判断微信客户端是否可用
     */
    public static boolean isWeixinAvilible(Context context) {
        // 获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        // Checks whether a fixed package name is installed; NameNotFoundException means it is not,
        // and false is returned.
        boolean installed = false;
        try {
            // 判断是否安装微信
            if (packageManager.getPackageInfo("com.tencent.mm", PackageManager.GET_GIDS) != null) {
                installed = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return installed;
    }


    /**
     * 获取当前的进程名称
     *
     * @param context
     * @return
     */
    @Deprecated
    public static String getProcessName(Context context) {

        // Matches this process id in the running-process list; an empty list or no match gives
        // null.
        int pid = android.os.Process.myPid();

        String processName = null;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningAppProcessInfo> l = am.getRunningAppProcesses();
        if (null != l && !l.isEmpty()) {
            for (ActivityManager.RunningAppProcessInfo i : l) {
                if (i.pid == pid) {
                    processName = i.processName;
                    break;
                }
            }
        }
        return processName;
    }


    public static String getProcessName() {
        try {
            // Reads /proc/<pid>/cmdline; trim also strips the trailing NUL padding because it
            // removes every character at or below U+0020. Any failure gives null.
            File file = new File("/proc/" + android.os.Process.myPid() + "/" + "cmdline");
            BufferedReader mBufferedReader = new BufferedReader(new FileReader(file));
            String processName = mBufferedReader.readLine().trim();
            mBufferedReader.close();
            return processName;
        } catch (Exception e) {
            LogUtils.e(TAG, "getProcessName: getProcessName Error");
            return null;
        }
    }

    public static String getCurrentWebUrl() {
        // The stored server type picks the endpoint ignoring case: "debug" → test, "vendor" →
        // vendor verification, empty or anything else → release. The next three getters make the
        // same choice for other endpoints.
        String releaseServerType = SharedPreferencesManager.getInstance().getServerType(PluginManager.getInstance().getAppContext());
        if (TextUtils.isEmpty(releaseServerType)) {
            return PluginHttpSeverConfig.ReleaseSeverURL.ORDINARY_API_URL;
        } else {
            String releaseServerTypeLowerCase = releaseServerType.toLowerCase();
            if ("debug".equals(releaseServerTypeLowerCase)) {
                return PluginHttpSeverConfig.DevelopTestSeverUrl.TEST_ORDINARY_API_URL;
            } else if ("vendor".equals(releaseServerTypeLowerCase)) {
                return PluginHttpSeverConfig.VendorVertifySeverUrl.VENDOR_ORDINARY_API_URL;
            } else {
                return PluginHttpSeverConfig.ReleaseSeverURL.ORDINARY_API_URL;
            }
        }
    }


    public static String getCurrentSpeedPlaybackUrl() {
        // Same server-type choice as getCurrentWebUrl, returning the speed playback URL.
        String releaseServerType = SharedPreferencesManager.getInstance().getServerType(PluginManager.getInstance().getAppContext());
        if (TextUtils.isEmpty(releaseServerType)) {
            return PluginHttpSeverConfig.ReleaseSeverURL.SPEED_PLAY_BACK_URL;
        } else {
            String releaseServerTypeLowerCase = releaseServerType.toLowerCase();
            if ("debug".equals(releaseServerTypeLowerCase)) {
                return PluginHttpSeverConfig.DevelopTestSeverUrl.SPEED_PLAY_BACK_URL;
            } else if ("vendor".equals(releaseServerTypeLowerCase)) {
                return PluginHttpSeverConfig.VendorVertifySeverUrl.SPEED_PLAY_BACK_URL;
            } else {
                return PluginHttpSeverConfig.ReleaseSeverURL.SPEED_PLAY_BACK_URL;
            }
        }
    }


    public static String getCurrentP2PUrl() {
        // Same server-type choice as getCurrentWebUrl, returning the P2P list URL.
        String releaseServerType = SharedPreferencesManager.getInstance().getServerType(PluginManager.getInstance().getAppContext());
        if (TextUtils.isEmpty(releaseServerType)) {
            return PluginHttpSeverConfig.ReleaseSeverURL.P2P_LIST_URL;
        } else {
            String releaseServerTypeLowerCase = releaseServerType.toLowerCase();
            if ("debug".equals(releaseServerTypeLowerCase)) {
                return PluginHttpSeverConfig.DevelopTestSeverUrl.TEST_P2P_LIST_URL;
            } else if ("vendor".equals(releaseServerTypeLowerCase)) {
                return PluginHttpSeverConfig.VendorVertifySeverUrl.VENDOR_P2P_LIST_URL;
            } else {
                return PluginHttpSeverConfig.ReleaseSeverURL.P2P_LIST_URL;
            }
        }
    }


    public static int getCurrentP2PPort() {
        // Same server-type choice as getCurrentWebUrl, returning the P2P list port.
        String releaseServerType = SharedPreferencesManager.getInstance().getServerType(PluginManager.getInstance().getAppContext());
        if (TextUtils.isEmpty(releaseServerType)) {
            return PluginHttpSeverConfig.ReleaseSeverURL.P2P_LIST_PORT;
        } else {
            String releaseServerTypeLowerCase = releaseServerType.toLowerCase();
            if ("debug".equals(releaseServerTypeLowerCase)) {
                return PluginHttpSeverConfig.DevelopTestSeverUrl.P2P_LIST_PORT;
            } else if ("vendor".equals(releaseServerTypeLowerCase)) {
                return PluginHttpSeverConfig.VendorVertifySeverUrl.P2P_LIST_PORT;
            } else {
                return PluginHttpSeverConfig.ReleaseSeverURL.P2P_LIST_PORT;
            }
        }
    }


    public static boolean isReleaseServer(Context ctx) {
        // Unlike the getters above, matching here is case-sensitive against
        // Constants.CloudServerType.RELEASE_CLOUD, and an unset type counts as release.
        String serverType = SharedPreferencesManager.getInstance().getServerType(ctx);
        if (TextUtils.isEmpty(serverType)) {
            return true;
        }

        for (String tempType : Constants.CloudServerType.RELEASE_CLOUD) {
            if (tempType.equals(serverType)) {
                return true;
            }
        }


        return false;
    }

    /**
     * 隐藏敏感参数
     *
     * @param message
     * @return
     */
    public static String getPrivateMsg(String message) {
        // Masks the second half of strings of six or more characters: "abcdefgh" keeps 4 and
        // replaces "efgh" with "****" → "abcd****"; shorter strings come back unchanged.
        // String.replace acts on every occurrence, so a tail that also appears earlier is masked
        // there too: "abcabc" → "******".
        if (!TextUtils.isEmpty(message) && message.length() >= 6) {
            int desiderata = message.length() / 2;
            int lettersCount = message.length() - desiderata;

            char[] chars = new char[lettersCount];
            Arrays.fill(chars, '*');
            message = message.replace(message.substring(desiderata), String.valueOf(chars));
        }

        return message;
    }

    /**
     * 深度复制
     *
     * @param sourceList 需要被复制的源
     * @param destList   get copy data List
     */
    public static void copyVideoDataList(List<PlaybackVideoData> destList, List<PlaybackVideoData> sourceList) {
        // Appends a clone of each source element to destList without clearing it first, so entries
        // already in destList stay.
        for (PlaybackVideoData entity : sourceList) {
            destList.add(entity.clone());
        }
    }


    /**
     * 获取手机UUID
     *
     * @return
     */
    public static String getPhoneUuid(Context ctx) {
        // A random UUID is generated and saved only when none is stored, so later calls return the
        // same value.
        String uuid = SharedPreferencesManager.getInstance().getPhoneDevicesUuid(ctx);
        if (TextUtils.isEmpty(uuid)) {
            LogUtils.i(TAG, "start get uuid");
            uuid = Utils.getPhoneDeviceUuid();
            SharedPreferencesManager.getInstance().putPhoneDevicesUuid(ctx, uuid);
        }
        return uuid;
    }

    public static void updateSystemAlbum(Context ctx, String filePath) {
        //更新系统相册
        if (ctx != null && !TextUtils.isEmpty(filePath)) {
            // Broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE for an existing file so the media scanner
            // indexes it; a null context or empty path does nothing.
            File f = new File(filePath);
            if (!f.exists()) {
                LogUtils.e(TAG, "updateSystemAlbum file is not exist!");
                return;
            }
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(f);
            intent.setData(uri);
            ctx.sendBroadcast(intent);
        }
    }

    public static HilinkAuthResult getAuthResultEntity(PreAuthResult preAuthResultEntity, HiLinkDeviceInfo hiLinkDeviceInfo) {
        if (null != preAuthResultEntity && null != hiLinkDeviceInfo) {
            PreAuthResult.Model currentDevice = null;
            // Takes the first pre-auth device whose id equals the current device uid, and none
            // found gives null. Role, access token and status come from that device entry, the
            // account fields from the response, and the timestamp is the current time.
            for (PreAuthResult.Model model : preAuthResultEntity.getDevList()) {
                if (TextUtils.equals(hiLinkDeviceInfo.getUid(), model.getDeviceId())) {
                    currentDevice = model;
                    break;
                }
            }
            if (currentDevice == null) {
                LogUtils.i(TAG, "current device is not exist int preAuth List");
                return null;
            }
            HilinkAuthResult hilinkAuthResult = new HilinkAuthResult();
            hilinkAuthResult.setRole(currentDevice.getRole());
            hilinkAuthResult.setLogo(preAuthResultEntity.getLogo());
            hilinkAuthResult.setToken(preAuthResultEntity.getToken());
            hilinkAuthResult.setTerminalId(preAuthResultEntity.getTerminalId());
            hilinkAuthResult.setUserId(preAuthResultEntity.getUserId());
            hilinkAuthResult.setVcode1(preAuthResultEntity.getVcode1());
            hilinkAuthResult.setVcode2(preAuthResultEntity.getVcode2());
            hilinkAuthResult.setToken(preAuthResultEntity.getToken());
            hilinkAuthResult.setAccessToken(currentDevice.getAccessToken());
            hilinkAuthResult.setTimestamp(new Date().getTime());
            // Status is compared through its string form, so only a value that prints as "1" is
            // marked online.
            if ("1".equals(String.valueOf(currentDevice.getStatus()))) {
                hilinkAuthResult.setOnline("1");
            } else {
                hilinkAuthResult.setOnline("0");
            }
            return hilinkAuthResult;
        }

        return null;
    }


    public static String getUpdateInfo(Context context, String model, String currentVersion) {
        if (!TextUtils.isEmpty(model) && !TextUtils.isEmpty(currentVersion)) {
            String prompt = String.format(context.getString(R.string.device_firmware_update_info_model), model, currentVersion);
            return prompt;
        }
        return null;
    }


    public static boolean isScreenAutoRotate(Context context) {
        int isAutoRotate = 0;
        try {
            // Any failure reading the setting leaves 0, which reports auto-rotate as off.
            isAutoRotate = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isAutoRotate == 1;
    }


    public static void saveAuthInfo2File(final HilinkAuthResult hilinkAuthResult) {
        new Thread(new Runnable() {
            @Override
            public void run() {
            }
        }).start();
    }


    /**
     * 更新HiLink的httpToken到业务层
     */
    public static synchronized void updateHttpToken(String httpToken, long tokenCreateTime) {
        // Only when isHiLink() is true. An empty token clears the saved auth and always records
        // tokenCreateTime; a non-empty one is taken only if strictly newer than the stored time,
        // e.g. stored 100 and new 90 is ignored. synchronized keeps the read-compare-write of that
        // time from interleaving across threads.
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            LogUtils.i(TAG, "updateHttpToken:" + getPrivateMsg(httpToken) + "; tokenCreateTime:" + tokenCreateTime);
            long lastTokenCreateTime = SharedPreferencesManager.getInstance().getLastTokenCreateTime(PluginManager.getInstance().getAppContext());
            LogUtils.i(TAG, "lastTokenCreateTime:" + lastTokenCreateTime);
            if (TextUtils.isEmpty(httpToken)) {
                LogUtils.i(TAG, "httpToken is null");
                DHRegistrant.getInstance().saveHttpAuthInfo(false, "");
                SharedPreferencesManager.getInstance().putLastTokenCreateTime(PluginManager.getInstance().getAppContext(), tokenCreateTime);
            } else {
                if (tokenCreateTime > lastTokenCreateTime) {
                    DHRegistrant.getInstance().saveHttpAuthInfo(true, httpToken);
                    SharedPreferencesManager.getInstance().putLastTokenCreateTime(PluginManager.getInstance().getAppContext(), tokenCreateTime);
                } else {
                    LogUtils.i(TAG, "tokenCreateTime < lastTokenCreateTime ");
                }
            }
        }
    }


    public static boolean combineVideoFile(String[] inputPathArray, String outputPath) {
        if (inputPathArray == null || inputPathArray.length <= 0 || TextUtils.isEmpty(outputPath)) {
            //必须有一段以上的ts文件
            LogUtils.i(TAG, "combineVideoFile:Illegal parameter");
            return false;
        }
        //合并视频
        int status = com.p2p.core.MediaPlayer.remuxings(inputPathArray, outputPath);
        return status == 0;
    }


    /**
     * 保存媒体文件到系统相册
     *
     * @param ctx
     * @param cameraFileTemp
     */
    public static void saveMediaToSystemAlbum(Context ctx, String cameraFileTemp) {
        LogUtils.i(TAG, "saveMediaToSystemAlbum");
        // Pictures go through insertImageToAlbum; anything else goes through insertIntoMediaStore
        // with the current time.
        if (FileUtils.isPicture(cameraFileTemp)) {
            //插入MediaStore相册
            AlbumNotifyHelper.insertImageToAlbum(ctx, cameraFileTemp);
        } else {
            //插入MediaStore相册
            AlbumNotifyHelper.insertIntoMediaStore(ctx, true, cameraFileTemp, System.currentTimeMillis());
        }
    }


    public static void changePluginLanguage(Context context, Locale locale) {
        LogUtils.i(TAG, "changePluginLanguage");
        if (context == null) {
            LogUtils.i(TAG, "context is null");
            return;
        }
        //1获取插件的语言环境
        Resources pluginResource = context.getResources();
        if (pluginResource == null) {
            return;
        }
        Configuration pluginConfiguration = pluginResource.getConfiguration();
        // Compares the full locale strings of the host and the plugin's first locale, so a
        // differing country alone triggers the update.
        Locale pluginLocale = pluginConfiguration.getLocales().get(0);
        LogUtils.i(TAG, "host language = " + locale.getLanguage() + ",country = " + locale.getCountry() + "; displayCountry:" + locale.getDisplayCountry() +
                "; toString:" + locale.toString() + "; displayName:" + locale.getDisplayName());
        LogUtils.i(TAG, "plugin language = " + pluginLocale.getLanguage() + ",country = " + pluginLocale.getCountry() + "; displayCountry:" + pluginLocale.getDisplayCountry() +
                "; toString:" + pluginLocale.toString() + "; displayName:" + pluginLocale.getDisplayName());

        if (TextUtils.equals(locale.toString(), pluginLocale.toString())) {
            //语言环境完全相同，无需重新设置,直接返回
            LogUtils.i(TAG, "Host language equal plugin language");
            return;
        }

        //2如果插件源语言与宿主不一样，则进行语言切换
        pluginConfiguration.setLocales(new LocaleList(locale));
        // Both the locale list and the single locale are set, then the configuration is pushed
        // into the plugin's Resources so later string lookups use the host locale.
        pluginConfiguration.setLocale(locale);

        pluginResource.updateConfiguration(pluginConfiguration, pluginResource.getDisplayMetrics());
    }


    public static void disconnectedP2P(Context context) {
        LogUtils.i(TAG, "disconnectedP2P");
        // Runs on a new thread: P2P is disconnected first, then MAINSERVICE_DISCONNECT goes out
        // through LocalBroadcastManager; when isXT() is true the intent is also limited to this
        // package.
        new Thread() {
            @Override
            public void run() {
                P2PHandler.getInstance().p2pDisconnect(PluginManager.P2PDisconnectType);
                Intent intent = new Intent();
                intent.setAction(Constants.Action.MAINSERVICE_DISCONNECT);
                if (PluginFlavorsManager.getInstance().isXT()) {
                    intent.setPackage(context.getPackageName());
                }
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        }.start();
    }


    public static void getCloudEventInfo(String alarmId, int id, final QueryEventInfoCallback listener) {
        HiLinkDeviceInfo hiLinkDeviceInfo;
        // Invalid device info is reported to the listener and ends the call; the listener may be
        // null on every path.
        try {
            hiLinkDeviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            LogUtils.e(TAG, "startSpeedPlay invalid hilink device info");
            if (null != listener) {
                listener.onFailure("hilink device info");
            }
            return;
        }
        String deviceId = hiLinkDeviceInfo.getUid();
        LogUtils.i(TAG, "deviceId:" + Utils.getPrivateMsg(deviceId) + "; alarmId:" + Utils.getPrivateMsg(alarmId)+"; id:"+id);
        // Requests the event URL for alarmId with the device uid, while id is only logged. In
        // onNext, a null body, unparseable JSON or a code other than "0" each reach onFailure with
        // its own message, and code "0" passes the parsed result to onSuccessful.
        DHSender.getInstance().getCloudEventUrl(deviceId, alarmId, null, new DHSubscriberListener<JsonObject>() {

            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onNext(JsonObject object) {
                if (null == object) {
                    LogUtils.e(TAG, "get play cloud event url is null");
                    if (null != listener) {
                        listener.onFailure("http json is null");
                    }
                    return;
                }
                GetCloudEventUrlResult result = JsonToEntity(object.toString(), GetCloudEventUrlResult.class);
                if (result == null) {
                    LogUtils.e(TAG, "get play cloud event url parse failure:" + object.toString());
                    if (null != listener) {
                        listener.onFailure("parse result failure");
                    }
                    return;
                }
                switch (result.getCode()) {
                    case "0":
                        if (null != listener) {
                            listener.onSuccessful(result);
                        }
                        break;
                    default:
                        LogUtils.e(TAG, "get play cloud event url failure:" + result.getCode());
                        if (null != listener) {
                            listener.onFailure("http result code:" + result.getCode());
                        }
                        break;
                }

            }

            @Override
            public void onError(Throwable e) {
                // Transport errors reach the listener with the exception message, which may itself
                // be null.
                String errorMessage = e.getMessage();
                LogUtils.e(TAG, "cloud event url error:" + errorMessage);
                if (null != listener) {
                    listener.onFailure(errorMessage);
                }

            }
        }, true);
    }


    /**
     * 是否为首页的桌面进程
     */
    public static boolean isDeskApp(Context ctx) {
        // True only when this process's name equals Constants.getPackageNameMain().
        String currentProcessName = getProcessName(ctx);
        if (Constants.getPackageNameMain().equals(currentProcessName))
            return true;
        else
            return false;
    }


    public static DeviceEventMsgEntity eventPlayInfoToEventMsg(String eventName, GetCloudEventUrlResult getCloudEventUrlResult) {
        // Empty name or missing result data gives null. The image URL fills both the image and
        // thumbnail fields, and expire is set to "1".
        if (TextUtils.isEmpty(eventName) || null == getCloudEventUrlResult || null == getCloudEventUrlResult.getData()) {
            return null;
        }

        DeviceEventMsgEntity deviceEventMsgEntity = new DeviceEventMsgEntity();
        deviceEventMsgEntity.setAlarmId(eventName);
        deviceEventMsgEntity.setStarttime(getCloudEventUrlResult.getData().getStartTime());
        deviceEventMsgEntity.setEndtime(getCloudEventUrlResult.getData().getEndtime());
        deviceEventMsgEntity.setImgDownloadUrl(getCloudEventUrlResult.getData().getImgurl());
        deviceEventMsgEntity.setThumbnailDownloadUrl(getCloudEventUrlResult.getData().getImgurl());
        deviceEventMsgEntity.setEventType(getCloudEventUrlResult.getData().getEventType());
        deviceEventMsgEntity.setExpire("1");
        return deviceEventMsgEntity;
    }

    /**
     * 保存并更新预授权信息
     *
     * @param preAuthInfo
     */
    public static void savePreAuthInfo(Context context, String preAuthInfo) {
        LogUtils.i(TAG, "savePreAuthInfo");

        if (TextUtils.isEmpty(preAuthInfo)) {
            //设置空数据
            FList.getInstance().setPreAuthInfo(null);
            SharedPreferencesManager.getInstance().putPreAuthInfo(context, "");
        }
        // A parse failure clears both the FList cache and the stored preference; success caches
        // the parsed object and saves the raw text through SavePreAuthUtil.
        PreAuthResult preAuthResult = JsonToEntity(preAuthInfo, PreAuthResult.class);
        if (preAuthResult == null) {
            //设置空数据
            FList.getInstance().setPreAuthInfo(null);
            SharedPreferencesManager.getInstance().putPreAuthInfo(context, "");
        } else {
            FList.getInstance().setPreAuthInfo(preAuthResult);
            SavePreAuthUtil.getInstance().savePreAuthInfo(PluginManager.getInstance().getAppContext(), preAuthInfo);
        }
    }

    /**
     * 获取PreAuthInfo
     *
     * @return
     */
    public static String getPreAuthInfo(Context context) {
        String preAuthInfo = "";
        // The in-memory object's JSON is preferred, and the stored preference is read only when
        // nothing is cached.
        if (FList.getInstance().getPreAuthInfo() != null) {
            preAuthInfo = FList.getInstance().getPreAuthInfo().getObjectJson();
            return preAuthInfo;
        } else {
            return SharedPreferencesManager.getInstance().getPreAuthInfo(context);
        }
    }


    /**
     * 是否在url白名单内
     */
    public static boolean isContainAtWhiteList(String url) {
        // When isXT() is true every URL passes; otherwise the URL must start with one of the
        // configured whitelist prefixes, and empty URLs are rejected.
        if (PluginFlavorsManager.getInstance().isXT()) {
            return true;
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        for (String whiteUrl : PluginHttpSeverConfig.URL_WHITE_LIST) {
            if (url.startsWith(whiteUrl)) {
                return true;
            }
        }
        return false;
    }


    public static boolean isShareUserClick() {
        // True blocks the action: invalid device info gives true, and the role "family" gives true
        // after T.showShort with share_user_no_permission. A valid non-family role gives false.
        boolean result = false;
        HiLinkDeviceInfo hiLinkDeviceInfo = null;
        try {
            hiLinkDeviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            result = true;
            e.printStackTrace();
        }
        if (hiLinkDeviceInfo == null) {
            return result;
        }
        if ("family".equals(hiLinkDeviceInfo.getRole())) {
            result = true;
            T.showShort(PluginManager.getInstance().getAppContext(), com.peldelia.libhilinkwork.R.string.share_user_no_permission);
        }
        return result;
    }


    /**
     * 持久化保存免打扰的H5营销信息
     *
     * @param userId
     * @param msgId
     * @param payLoad
     */
    public static void saveH5DiscountInfo(String userId, String msgId, String payLoad) {
        LogUtils.i(TAG, "saveH5DiscountInfo, msgId:" + msgId);
        try {
            // Keeps one JSON map per user in preferences, from message id to Base64 payload. With
            // nothing stored and a payload, a new map starts with that entry; otherwise the stored
            // map is parsed (empty on failure), an empty payload removes msgId and a non-empty one
            // adds or replaces it. The map is then written back.
            if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(msgId)) {
                LogUtils.i(TAG, "userId or msgId is null");
                return;
            }
            //第一步，获取缓存文件集合（H5静默消息）
            Map<String, String> map = new TreeMap<>();
            String valuesJson = SharedPreferencesManager.getInstance().getNoShowH5DiscountInfo(PluginManager.getInstance().getAppContext(), userId);
            if (TextUtils.isEmpty(valuesJson) && !TextUtils.isEmpty(payLoad)) {
                //第二步，构造消息信息
                map.put(msgId, payLoad);
            } else {
                // Gson parses into its own Map implementation, replacing the TreeMap created
                // above.
                map = JsonToEntity(valuesJson, Map.class);
                if (null == map) {
                    map = new TreeMap<>();
                }

                if (TextUtils.isEmpty(payLoad)) {
                    LogUtils.i(TAG, "set current msgId data null");
                    if (!TextUtils.isEmpty(map.get(msgId))) {
                        map.remove(msgId);
                    }
                } else {
                    map.put(msgId, payLoad);
                }
            }

            //第三步，更新信息
            valuesJson = gson.toJson(map);
            SharedPreferencesManager.getInstance().putNoShowH5DiscountInfo(PluginManager.getInstance().getAppContext(), userId, valuesJson);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.i(TAG, "saveH5DiscountInfo:" + e.getMessage());
        }
    }


    /**
     * 获取最新的H5营销信息
     */
    public static Map<String, Object> getNewestH5DiscountInfo() {
        LogUtils.i(TAG, "getNewestH5DiscountInfo start");
        Map<String, Object> resultMap = null;
        String userId = null;
        try {
            try {
                userId = FList.getInstance().getHiLinkDeviceInfo().getUserId();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(userId)) {
                return null;
            }
            String prefValues = SharedPreferencesManager.getInstance().getNoShowH5DiscountInfo(PluginManager.getInstance().getAppContext(), userId);
            Map<String, String> map = JsonToEntity(prefValues, Map.class);
            if (null == map || map.size() <= 0) {
                return null;
            }
            // Keys are message ids compared as numbers; mKey starts at "0" so any valid id above 0
            // replaces it, e.g. valid keys 12 and 40 leave 40.
            List<String> overdueList = new ArrayList<>();
            Iterator<String> iterator = map.keySet().iterator();
            String mKey = "0";
            P2PPayLoadBean mPayLoadBean = null;
            //第一步，获取最新的消息，并将过期的消息从集合中移除
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = map.get(key);
                if (TextUtils.isEmpty(value)) {
                    overdueList.add(key);
                    continue;
                }
                byte[] body = android.util.Base64.decode(value, android.util.Base64.NO_WRAP);
                String payLoadJson = new String(body);
                P2PPayLoadBean payLoadBean = JsonToEntity(payLoadJson, P2PPayLoadBean.class);
                // An entry counts as expired when its value is empty, does not parse into a
                // payload, lacks data, or its receive end time is at or before now; those keys are
                // collected and removed after the loop rather than during iteration. A non-numeric
                // key makes Long.valueOf throw.
                if (payLoadBean == null || payLoadBean.getData() == null || payLoadBean.getData().getReceiveEndtime() <= new Date().getTime()) {
                    //获取去所有过期的H5静默推送消息
                    overdueList.add(key);
                } else {
                    if (!TextUtils.isEmpty(key) && Long.valueOf(key) > Long.valueOf(mKey)) {
                        mKey = key;
                    }
                }
            }
            // When no entry is valid, mKey is still "0"; unless such a key exists its value is
            // null, decoding throws, the outer catch absorbs it and null is returned before any
            // expired key is removed.
            String value = map.get(mKey);
            byte[] body = android.util.Base64.decode(value, android.util.Base64.NO_WRAP);
            String payLoadJson = new String(body);
            mPayLoadBean = JsonToEntity(payLoadJson, P2PPayLoadBean.class);

            //第二步，通过key移除H5静默推送消息
            for (String overdueKey : overdueList) {
                map.remove(overdueKey);
            }
            // The pruned map is stored back, then only the newest payload is returned, in a
            // single-entry map keyed by its message id.
            String result = gson.toJson(map);
            SharedPreferencesManager.getInstance().putNoShowH5DiscountInfo(PluginManager.getInstance().getAppContext(), userId, result);

            //第三步，将最新的消息放回到集合中
            resultMap = new TreeMap<>();
            resultMap.put(mKey, mPayLoadBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.i(TAG, "getNewestH5DiscountInfo end");
        return resultMap;
    }


    public static void saveNofifyData(P2PNotifyMsgEvent p2PNotifyMsgEvent) {
        // Reads the first custom entry's Base64 field from the notify payload; an empty payload, a
        // parse failure or an empty entry ends the call without saving.
        if (TextUtils.isEmpty(p2PNotifyMsgEvent.getPayload())) {
            LogUtils.i(TAG, "onRecieveP2PNotifyMsg,payload is null");
            return;
        }
        P2PNotifyPayLoadEntity p2PNotifyPayLoadEntity = null;
        String dophiGoBaseStr = null;
        try {
            p2PNotifyPayLoadEntity = JsonToEntity(p2PNotifyMsgEvent.getPayload(), P2PNotifyPayLoadEntity.class);
            if (null == p2PNotifyPayLoadEntity) {
                LogUtils.i(TAG, "null == payLoadJson");
                return;
            }
            if (p2PNotifyPayLoadEntity.getCustom() == null || p2PNotifyPayLoadEntity.getCustom().size() == 0) {
                LogUtils.i(TAG, "thi custom object is null");
                return;
            }
            if (p2PNotifyPayLoadEntity.getCustom().get(0) == null
                    || TextUtils.isEmpty(p2PNotifyPayLoadEntity.getCustom().get(0).getDophiGoBase())) {
                LogUtils.i(TAG, "thi custom string data is null");
                return;
            }
            dophiGoBaseStr = p2PNotifyPayLoadEntity.getCustom().get(0).getDophiGoBase();

        } catch (Exception exception) {

        }
        if (null == dophiGoBaseStr) {
            LogUtils.i(TAG, "null == dophiGoBaseStr");
            return;
        }
        // The Base64 field is decoded only to read the user id; the still-encoded string is what
        // gets saved under the message id, matching what getNewestH5DiscountInfo decodes later.
        P2PPayLoadBean mPayLoadBean = JsonToEntity(new String(android.util.Base64.decode(dophiGoBaseStr, android.util.Base64.NO_WRAP)), P2PPayLoadBean.class);
        if (mPayLoadBean == null || mPayLoadBean.getData() == null) {
            LogUtils.i(TAG, "null == mPayLoadBean");
            return;
        }
        saveH5DiscountInfo(String.valueOf(mPayLoadBean.getData().getUserId()), String.valueOf(p2PNotifyMsgEvent.getMsgId()), dophiGoBaseStr);
    }


    /**
     * 判断分享用户是否有权限操作
     *
     * @return
     */
    public static boolean shareUserIsPermission(long bitId) {
        HiLinkDeviceInfo hiLinkDeviceInfo = null;
        try {
            hiLinkDeviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
        }
        if (hiLinkDeviceInfo == null) {
            return false;
        }

        // Owners are always allowed; other roles need bit 0 of bitId, e.g. 5 (binary 101) allows
        // and 4 does not. Invalid device info denies.
        if ("owner".equals(hiLinkDeviceInfo.getRole())) {
            return true;
        } else {
            if (1L == (bitId & 1L)) {
                return true;
            }
        }

        return false;
    }

    public static void webViewSafetySetting(WebView webView) {
        if (null == webView) {
            return;
        }
        LogUtils.i(TAG, "webViewSafetySetting");
        // Turns off scroll bars, zooming, caching, geolocation and access to files, content
        // providers and file-URL cross-origin loads, while still loading images automatically and
        // letting scripts open windows.
        WebSettings mWebViewSeting = webView.getSettings();

        //webview禁用水平滚动条
        webView.setHorizontalScrollBarEnabled(false);
        //webview禁用竖直滚动条
        webView.setVerticalScrollBarEnabled(false);

        // 禁止缩放
        mWebViewSeting.setSupportZoom(false);

        // 设置出现缩放工具
        mWebViewSeting.setBuiltInZoomControls(true);

        // 隐藏缩放控件
        mWebViewSeting.setDisplayZoomControls(false);

        // LOAD_NO_CACHE sends every load to the network instead of the cache.
        mWebViewSeting.setCacheMode(WebSettings.LOAD_NO_CACHE);

        //webview禁用外部文件本地访问
        mWebViewSeting.setAllowFileAccess(false);
        mWebViewSeting.setAllowFileAccessFromFileURLs(false);
        mWebViewSeting.setAllowUniversalAccessFromFileURLs(false);


        // Scripts may open new windows without a user gesture.
        mWebViewSeting.setJavaScriptCanOpenWindowsAutomatically(true);

        mWebViewSeting.setLoadsImagesAutomatically(true);

        mWebViewSeting.setDefaultTextEncodingName("utf-8");
        // 是否可访问Content Provider的资源，默认值 true
        mWebViewSeting.setAllowContentAccess(false);
        // 是否允许地理位置信息
        mWebViewSeting.setGeolocationEnabled(false);
    }

    /**
     * 获取包名
     */
    public static String getPluginPackageName(Context context) {
        // Falls back to a fixed package name when the lookup fails or returns an empty name.
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo = null;
        String packageName = null;
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            packageName = packInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(packageName)) {
            packageName = "com.huawei.smarthome";
        }
        return packageName;
    }


    /**
     * 比较日历日期是否相同
     */
    public static boolean isSameDay(Calendar calendar1, Calendar calendar2) {
        // Unlike calendarIsEqual this does not handle null; each calendar's fields are read in its
        // own zone.
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                && calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH)
                && calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 返回第一个处于前台或可见状态的进程名
     *
     * @return
     */
    public static String isBackground2(final Context context) {
        // Returns the name of the first listed process, from any app the system reports, whose
        // importance is foreground or visible, or null when none is.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfo = activityManager.getRunningAppProcesses();
        if (runningAppProcessInfo == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcessInfo) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE ||
                    appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return appProcess.processName;
            }
        }
        return null;
    }

    // 获取版本号
    public static String getVersionName(Context context) {
        // Returns "-1" when the package cannot be found.
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "-1";
        }
    }

    public static String replaceNullAndString(String str) {
        // Turns null or empty into "" so callers can concatenate without checks.
        return TextUtils.isEmpty(str) ? "" : str;
    }

    public static long getTimeLength13(long time) {
        // More than 10 digits is read as milliseconds, otherwise as seconds and multiplied by
        // 1000, e.g. 86400 → 86400000 ms. Formatting to yyyy-MM-dd and parsing back gives local
        // midnight of that day in milliseconds; a parse failure returns the input unchanged.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String formatStr = simpleDateFormat.format(String.valueOf(time).length() > 10 ? time : time * 1000);
        try {
            Date date = simpleDateFormat.parse(formatStr);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return calendar.getTimeInMillis();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    public static boolean isSupportDirectionControl() {
        return true;
    }

    public static boolean isSupportVideoLiveTalk() {
        return true;
    }

    public static double mapValueFromRangeToRange(double value, double fromLow,
                                                  double fromHigh, double toLow, double toHigh) {
        // Linear mapping: value 5 in 0–10 onto 100–200 gives 100 + 0.5 × 100 = 150. Values outside
        // the source range extrapolate, and equal fromLow and fromHigh divide by zero, giving
        // infinity or NaN.
        return toLow + ((value - fromLow) / (fromHigh - fromLow) * (toHigh - toLow));
    }
}
