/*
 * Static logging front end: the Initializer builder collects settings, and initRaltaraLogUtils
 * hands them to init, which copies them into shared static fields, picks the output adapter and
 * runs an optional callback whose answer becomes the result. Every level method funnels into the
 * private log, which prints only while the open switch is on, through the chosen adapter or the
 * Android default. longLog and the two public log overloads cut long text into 1024-character
 * pieces, and the overloads route each piece through logByLevel, which maps JniLogLevel numbers
 * onto the level methods. All state is static and shared by every caller.
 */
package com.raltara.loglibs;

public class RaltaraLogUtils {
    private static final String TAG = "RaltaraLogUtils";
    /**
     * Piece size for long messages: 2500 characters print as 1024, 1024 and 452.
     */
    private static final int MAX_ONE_LINE_LENGTH = 1024;

    /**
     * Numbering used by logByLevel and the log overloads, where a larger number means more detail;
     * LogLevel below counts the other way.
     */
    public static class JniLogLevel {
        public static final int LOG_OFF = 0, LOG_FATAL = 1, LOG_ERROR = 2, LOG_WARN = 3, LOG_INFO = 4, LOG_DEBUG = 5, LOG_TRACE = 6;
    }

    /**
     * Output used when init gets no adapter, and by log whenever sLogAdapter is still null.
     */
    private static LogAdapter sDefaultLogAdapter = new AndroidSysLogAdapter(); // 使用java的log输出
    /**
     * Stays null until init or setLogAdapter runs; while it is null, the getXxxPrivateMsg methods
     * return null.
     */
    private static LogAdapter sLogAdapter = null; // 日志
    private static String sLogFilePrefix;// Log文件前缀
    private static String sCacheLogPath; // 日志Cache文件保存路径
    private static String sLogPath; // Log文件保存路径
    private static boolean sConsoleLogOpen; // 是否向控制台打印日志
    private static int sLogLevel; // Log输出等级 0：不输入日志；1：Fatal；2：Error；3：warn；4：Info；5：Debug；6：trace
    /**
     * Off by default, so nothing prints until openLog(true) is called or an initializer built with
     * setOpenLog(true) is applied.
     */
    private static boolean sIsOpenLog = false;


    /**
     * Deprecated setters; a later initRaltaraLogUtils overwrites both values.
     */
    @Deprecated
    public static void setLogAdapter(LogAdapter mLogAdapter) {
        sLogAdapter = mLogAdapter;
    }

    @Deprecated
    public static void openLog(boolean isOpen) {
        sIsOpenLog = isOpen;
    }

    public static String getLogFilePrefix() {
        return sLogFilePrefix;
    }

    public static String getCacheLogPath() {
        return sCacheLogPath;
    }

    public static String getLogPath() {
        return sLogPath;
    }

    public static boolean isConsoleLogOpen() {
        return sConsoleLogOpen;
    }

    public static int getLogLevel() {
        return sLogLevel;
    }

    /**
     * A null initializer changes nothing and yields false. Otherwise every field is overwritten,
     * unset builder fields included, so an initializer without setOpenLog(true) switches logging
     * off even after openLog(true).
     */
    private static boolean init(Initializer initializer) {
        if (initializer != null) {
            sLogFilePrefix = initializer.logFilePrefix;
            sCacheLogPath = initializer.cacheLogPath;
            sLogPath = initializer.logPath;
            sConsoleLogOpen = initializer.consoleLogOpen;
            sLogFilePrefix = initializer.logFilePrefix;
            sLogLevel = initializer.logLevel;
            sIsOpenLog = initializer.isOpenLog;
            // Falling back to the default means sLogAdapter is non-null after init with any
            // non-null initializer.
            if (initializer.logAdapter == null) {
                sLogAdapter = sDefaultLogAdapter;
            } else {
                sLogAdapter = initializer.logAdapter;
            }

            // The callback runs after the statics are stored, so logging from inside it already
            // uses the new settings.
            if (initializer.onInitCallback != null) {
                return initializer.onInitCallback.onInit(initializer.logFilePrefix,
                        initializer.cacheLogPath, initializer.logPath,
                        initializer.consoleLogOpen, initializer.logLevel, initializer.isOpenLog);
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * With the default adapter this does nothing, since its flush is empty.
     */
    public static void flushLogFile(boolean isSync) {
        if (sLogAdapter != null) {
            sLogAdapter.appenderFlush(isSync);
        }
    }

    /**
     * content.toString() runs before the open check, so null content throws a NullPointerException
     * even when logging is off.
     */
    public static void v(String tag, Object content) {
        log(tag, content.toString(), null, 'v');
    }

    public static void v(String tag, Object content, Throwable tr) {
        log(tag, content.toString(), tr, 'v');
    }

    public static void d(String tag, Object content) {
        log(tag, content.toString(), null, 'd');
    }

    public static void d(String tag, Object content, Throwable tr) {
        log(tag, content.toString(), tr, 'd');
    }

    public static void i(String tag, Object content) {
        log(tag, content.toString(), null, 'i');
    }

    public static void i(String tag, Object content, Throwable tr) {
        log(tag, content.toString(), tr, 'i');
    }

    public static void w(String tag, Object content) {
        log(tag, content.toString(), null, 'w');
    }

    public static void w(String tag, Object content, Throwable tr) {
        log(tag, content.toString(), tr, 'w');
    }

    public static void e(String tag, Object content) {
        log(tag, content.toString(), null, 'e');
    }

    public static void e(String tag, Object content, Throwable tr) {
        log(tag, content.toString(), tr, 'e');
    }

    /**
     * 以info级别打印敏感信息
     *
     * @param tag     标签
     * @param content 内容
     */
    public static void SensitiveInfo(String tag, String content) {
        // Goes through the shared log path at info level, not through the adapter's own
        // SensitiveInfo method.
        log(tag, content, null, 'i');
    }

    /**
     * The second branch is reached only while sLogAdapter is null, for example before any init.
     */
    private static void log(String tag, String content, Throwable tr, char type) {
        if (sLogAdapter != null && sIsOpenLog) {
            sLogAdapter.log(tag, content, tr, type);
        } else if (sIsOpenLog) {
            sDefaultLogAdapter.log(tag, content, tr, type);
        }
    }


    /**
     * 有时日志信息比较长的时候，需要分段打印，但是又要保持同一个TAG
     *
     * @param tag         标签
     * @param longContent 长内容
     */
    public static void longLog(String tag, String longContent) {
        // A null or empty tag or content is ignored without output.
        if (tag == null || tag.length() == 0
                || longContent == null || longContent.length() == 0) {
            return;
        }

        // Each pass prints the first 1024 characters and keeps the rest; the remainder, at most
        // 1024 characters, prints after the loop.
        if (longContent.length() > MAX_ONE_LINE_LENGTH) {
            while (longContent.length() > MAX_ONE_LINE_LENGTH) {
                String logContent = longContent.substring(0, MAX_ONE_LINE_LENGTH);
                longContent = longContent.substring(MAX_ONE_LINE_LENGTH);
                RaltaraLogUtils.i(tag, logContent);
            }
        }
        RaltaraLogUtils.i(tag, longContent);
    }

    /**
     * The level is a JniLogLevel number in text, e.g. "4" prints at info. Empty arguments return
     * false; a non-numeric level such as "abc" throws inside the try, logs an error under this
     * class's tag and returns false.
     */
    public static boolean log(String level, String tag, String longContent) {
        if (level == null || level.length() == 0
                || tag == null || tag.length() == 0
                || longContent == null || longContent.length() == 0) {
            return false;
        }
        try {
            final int logLevel = Integer.parseInt(level);
            if (longContent.length() > MAX_ONE_LINE_LENGTH) {
                while (longContent.length() > MAX_ONE_LINE_LENGTH) {
                    String logContent = longContent.substring(0, MAX_ONE_LINE_LENGTH);
                    longContent = longContent.substring(MAX_ONE_LINE_LENGTH);
                    logByLevel(logLevel, tag, logContent);
                }
            }
            logByLevel(logLevel, tag, longContent);
        } catch (Exception e) {
            RaltaraLogUtils.e(TAG, "log(level = " + level + ", tag = " + tag + ", msg), the level is not illegal");
            return false;
        }
        return true;
    }

    /**
     * Same splitting without parsing; returns true whenever tag and content are non-empty, even
     * when the level prints nothing, such as 0.
     */
    public static boolean log(int level, String tag, String longContent) {
        if (tag == null || tag.length() == 0
                || longContent == null || longContent.length() == 0) {
            return false;
        }
        if (longContent.length() > MAX_ONE_LINE_LENGTH) {
            while (longContent.length() > MAX_ONE_LINE_LENGTH) {
                String logContent = longContent.substring(0, MAX_ONE_LINE_LENGTH);
                longContent = longContent.substring(MAX_ONE_LINE_LENGTH);
                logByLevel(level, tag, logContent);
            }
        }
        logByLevel(level, tag, longContent);
        return true;
    }

    /**
     * 日志脱敏，根据用户接入日志打印规则Adapter，打印日志
     *
     * @param content 内容
     */
    public static String getPrivateMsg(String content) {
        // The default adapter returns the text unchanged.
        if (sLogAdapter != null) {
            return sLogAdapter.getPrivateMsg(content);
        }

        return null;
    }

    /**
     * 日志脱敏，根据用户接入日志打印规则Adapter，打印日志
     *
     * @param content 内容
     */
    public static String getIpPrivateMsg(String content) {
        if (sLogAdapter != null) {
            return sLogAdapter.getIpPrivateMsg(content);
        }

        return null;
    }

    /**
     * 域名脱敏，根据用户接入日志打印规则Adapter，打印日志
     *
     * @param content 内容
     */
    public static String getDomainPrivateMsg(String content) {
        if (sLogAdapter != null) {
            return sLogAdapter.getDomainPrivateMsg(content);
        }
        return null;
    }


    /**
     * OFF and FATAL print nothing; TRACE and unknown values such as 7 or -1 fall to info. No level
     * reaches v. s goes out through toString.
     */
    public static void logByLevel(int logLevel, String tag, Object s) {
        switch (logLevel) {
            case RaltaraLogUtils.JniLogLevel.LOG_OFF:
            case RaltaraLogUtils.JniLogLevel.LOG_FATAL:
                break;
            case RaltaraLogUtils.JniLogLevel.LOG_ERROR:
                RaltaraLogUtils.e(tag, s);
                break;
            case RaltaraLogUtils.JniLogLevel.LOG_WARN:
                RaltaraLogUtils.w(tag, s);
                break;
            case RaltaraLogUtils.JniLogLevel.LOG_INFO:
                RaltaraLogUtils.i(tag, s);
                break;
            case RaltaraLogUtils.JniLogLevel.LOG_DEBUG:
                RaltaraLogUtils.d(tag, s);
                break;
            case RaltaraLogUtils.JniLogLevel.LOG_TRACE:
                RaltaraLogUtils.i(tag, s);
                break;
            default:
                RaltaraLogUtils.i(tag, s);
                break;
        }
    }

    /**
     * Not the numbering logByLevel expects: LEVEL_ERROR is 4, which logByLevel prints as info.
     */
    public static class LogLevel {
        public static final int LEVEL_VERBOSE = 0;
        public static final int LEVEL_DEBUG = 1;
        public static final int LEVEL_INFO = 2;
        public static final int LEVEL_WARNING = 3;
        public static final int LEVEL_ERROR = 4;
        public static final int LEVEL_FATAL = 5;
        public static final int LEVEL_NONE = 6;
    }

    /**
     * Receives the values init has just stored; its return value becomes the result of
     * initRaltaraLogUtils.
     */
    public interface OnInitCallback {
        boolean onInit(String logFilePrefix,
                       String cacheLogPath, String logPath,
                       boolean consoleLogOpen, int logLevel, boolean isOpenLog);
    }


    /**
     * Builder for init, obtained through newInitializer; every setter returns this for chaining,
     * and nothing takes effect until initRaltaraLogUtils. Unset fields stay null, false or 0.
     */
    public static class Initializer {

        private String logFilePrefix;// Log文件前缀
        private String cacheLogPath; // 日志Cache文件保存路径
        private String logPath; // Log文件保存路径
        private boolean consoleLogOpen; // 是否向控制台打印日志
        private int logLevel; // Log输出等级 0：不输入日志；1：Fatal；2：Error；3：warn；4：Info；5：Debug；6：trace
        /**
         * Left false here, so applying an initializer without setOpenLog(true) silences all
         * output.
         */
        private boolean isOpenLog = false;
        private LogAdapter logAdapter = null;
        private OnInitCallback onInitCallback = null;

        private Initializer() {

        }

        public static Initializer newInitializer() {
            return new Initializer();
        }

        public Initializer setLogFilePrefix(String logFilePrefix) {
            this.logFilePrefix = logFilePrefix;
            return this;
        }

        public Initializer setCacheLogPath(String cacheLogPath) {
            this.cacheLogPath = cacheLogPath;
            return this;
        }

        public Initializer setLogPath(String logPath) {
            this.logPath = logPath;
            return this;
        }

        public Initializer setConsoleLogOpen(boolean consoleLogOpen) {
            this.consoleLogOpen = consoleLogOpen;
            return this;
        }

        public Initializer setLogLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Initializer setOpenLog(boolean openLog) {
            isOpenLog = openLog;
            return this;
        }

        public Initializer setLogAdapter(LogAdapter logAdapter) {
            this.logAdapter = logAdapter;
            return this;
        }

        public Initializer setOnInitCallback(OnInitCallback onInitCallback) {
            this.onInitCallback = onInitCallback;
            return this;
        }

        /**
         * Applies the settings to the shared statics; a second call replaces every value from the
         * first.
         */
        public boolean initRaltaraLogUtils() {
            return RaltaraLogUtils.init(this);
        }
    }
}
