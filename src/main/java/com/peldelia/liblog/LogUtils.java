/*
 * Static logging front end over the Logger library. Each level method turns its message into text,
 * prefixes the tag and calls the matching Logger method, so output goes wherever the adapters
 * installed by initLog send it. initLog must run first. It clears existing adapters and adds a CSV
 * disk adapter and/or a logcat adapter, built from a LogConfig made through the nested Builder. It
 * then sets a static flag so later unforced calls are ignored. Separate helpers mask parts of
 * strings before they are logged, and logByLevel maps the numeric JnitLogLevel values onto the
 * level methods.
 */
package com.peldelia.liblog;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.CsvFormatStrategy;
import com.orhanobut.logger.DiskLogAdapter;
import com.orhanobut.logger.DiskLogStrategy;
import com.orhanobut.logger.LogcatLogStrategy;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

import java.util.Arrays;

/**
 * All members are static; no instance is needed to log or to initialise.
 */
public class LogUtils {
    public static final boolean IS_OPEN_LOG = true;
    /**
     * 日志默认最大4M
     */
    private static final int MEMORY_LOG_FILE_MAX_SIZE = 4 * 1024 * 1024;
    /**
     * Tag for this class's own messages, such as the confirmation written at the end of initLog.
     */
    private static final String TAG = "LogUtils";
    /**
     * Tag handed to both format strategies by the initLog(boolean, boolean, Context) overload.
     */
    public static final String TAG_PLUGIN = "XTPlugin";
    /**
     * Base file name for disk logs created through the convenience initLog overload.
     */
    public static final String LOG_FILE_NAME = "acme_plugin";
    /**
     * Set by initLog(LogConfig) once adapters are installed; while true, further calls return
     * early unless the config asks for a forced init. Nothing in this class resets it.
     */
    private static boolean isInited = false;

    public static void v(String tag, Object msg) {
        log(tag, msg.toString(), null, 'i');
    }

    public static void v(String tag, Object msg, Throwable tr) {
        log(tag, msg.toString(), tr, 'v');
    }

    /**
     * msg must not be null: toString() is called on it before anything else, so a null msg throws
     * NullPointerException here and in every other level method taking an Object.
     */
    public static void d(String tag, Object msg) {
        log(tag, msg.toString(), null, 'd');
    }

    public static void d(String tag, Object msg, Throwable tr) {
        log(tag, msg.toString(), tr, 'd');
    }

    public static void i(String tag, Object msg) {
        log(tag, msg.toString(), null, 'i');
    }

    public static void i(String tag, Object msg, Throwable tr) {
        log(tag, msg.toString(), tr, 'i');
    }

    public static void w(String tag, Object msg) {
        log(tag, msg.toString(), null, 'w');
    }

    public static void w(String tag, Object msg, Throwable tr) {
        log(tag, msg.toString(), tr, 'w');
    }

    public static void e(String tag, Object msg) {
        log(tag, msg.toString(), null, 'e');
    }

    public static void e(String tag, Object msg, Throwable tr) {
        log(tag, msg.toString(), tr, 'e');
    }

    /**
     * Masks and then logs at info level, replacing each match with "*****" in this order: a
     * dash-wrapped run of three dash-separated four-character lowercase/digit groups, any run of
     * 12 digits or uppercase letters, and six dash-separated hex pairs. Example: "id
     * -ab12-cd34-ef56- ok" becomes "id ***** ok". A null or empty msg skips masking and is passed
     * on as is.
     */
    public static void SensitiveInfo(String tag, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            msg = msg.replaceAll("(-)[a-z0-9]{4}(-)[a-z0-9]{4}(-)[a-z0-9]{4}(-)", "*****");
            msg = msg.replaceAll("[0-9A-Z]{12}", "*****");
            msg = msg.replaceAll("([A-Fa-f0-9]{2}-){5}[A-Fa-f0-9]{2}", "*****");
        }

        log(tag, msg, null, 'i');
    }

    /**
     * Joins tag and message as "tag: msg" and picks the Logger method from the type char; the
     * branch with tr passes it along, the other does not. Only 'e', 'w', 'd' and 'i' are
     * dispatched, and any other char writes nothing. A null tag or msg is appended by
     * StringBuilder as the text "null".
     */
    private static void log(String TAG, String msg, Throwable tr, char type) {
        StringBuilder sb = new StringBuilder();
        sb.append(TAG).append(": ").append(msg);
        String logMsg = sb.toString();
        if (tr != null) {
            if ('e' == type) {
                Logger.e(logMsg, tr);
            } else if ('w' == type) {
                Logger.w(logMsg, tr);
            } else if ('d' == type) {
                Logger.d(logMsg, tr);
            } else if ('i' == type) {
                Logger.i(logMsg, tr);
            }
        } else {
            if ('e' == type) {
                Logger.e(logMsg);
            } else if ('w' == type) {
                Logger.w(logMsg);
            } else if ('d' == type) {
                Logger.d(logMsg);
            } else if ('i' == type) {
                Logger.i(logMsg);
            }
        }

    }

    /**
     * Stars out the tail of strings of six or more characters; shorter, empty or null input comes
     * back unchanged. startIndex is length / 2 with integer division, so for odd lengths the
     * starred part is the longer half: "abcdef" gives "abc***", and "abcdefg" (start 3) gives
     * "abc****".
     */
    public static String getPrivateMsg(String information) {
        if (!TextUtils.isEmpty(information) && information.length() >= 6) {
            int startIndex = information.length() / 2;
            char[] stars = new char[information.length() - startIndex];
            Arrays.fill(stars, '*');
            information = information.replace(information.substring(startIndex), String.valueOf(stars));
        }

        return information;
    }

    public static String getIpPrivateMsg(String information) {
        if (!TextUtils.isEmpty(information) && information.length() >= 6) {
            try {
                information = information.replaceAll("([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}", "vendor server platform");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return information;
    }

    private static final String IP_REXP = "([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}";
    private static final String DOMAIN_START_FLAG = "//";
    private static final String DOMAIN_END_FLAG = ".com";
    /**
     * Checked in order by getDomainPrivateMsg; only the first entry found in the input is
     * replaced.
     */
    private static final String[] RALTARA_DOMAIN_LIST = new String[]{"api.vendor.example", "playback.vendor.example", "vas.vendor.example", "test.vendor.example:8443", "test-playback.vendor.example:8012"};

    /**
     * Masks host names in two stages; input under six characters, empty or null is returned
     * unchanged. Stage one swaps a listed domain for the word "domain". Stage two stars either a
     * "//" to ".com" span or, failing that, the first half of the string.
     */
    public static String getDomainPrivateMsg(String information) {
        if (!TextUtils.isEmpty(information) && information.length() >= 6) {
            boolean isDomainFlag = false;
            String[] domains = RALTARA_DOMAIN_LIST;
            int domainCount = domains.length;

            // The loop stops at the first listed entry contained in the input; replaceAll rewrites
            // all its occurrences, and isDomainFlag records the hit for the fallback below.
            for (int index = 0; index < domainCount; ++index) {
                String domain = domains[index];
                if (information.contains(domain)) {
                    information = information.replaceAll(domain, "domain");
                    isDomainFlag = true;
                    break;
                }
            }

            int startDomainIndex = information.indexOf("//");
            int endDomainIndex = information.indexOf(".com");
            int startIndex;
            int endIndex;
            if (endDomainIndex >= 0 && startDomainIndex >= 0 && endDomainIndex > startDomainIndex) {
                startIndex = startDomainIndex + "//".length();
                endIndex = endDomainIndex + ".com".length();
            } else {
                // With no usable span, text already rewritten by the domain list gets no further
                // masking.
                if (isDomainFlag) {
                    return information;
                }

                // Otherwise the first half, rounded up, is starred: for "abcdefg" the end is
                // (int)(3.5 + 0.5) = 4, so "abcd" is replaced, giving "****efg"; for "abcdef" the
                // end is 3.
                endIndex = (int) (information.length() / 2.0F + 0.5F);
                startIndex = 0;
            }

            information = information.replace(information.substring(startIndex, endIndex), "****");
        }

        return information;
    }

    /**
     * Absolute path of the app-specific external "Log" directory obtained from
     * Context.getExternalFilesDir; the convenience initLog uses it as the log folder.
     */
    public static String getSDLogFileDirectory(Context mContext) {
        return mContext.getExternalFilesDir("Log").getAbsolutePath();
    }

    /**
     * Maps a JnitLogLevel value onto a level method. TRACE and INFO both log at info, DEBUG at
     * debug, WARN and ERROR at their own levels. OFF (0) and FATAL (1) drop the message, and any
     * value outside 0-6, such as 7 or -1, falls to default and logs at info.
     */
    public static void logByLevel(int level, String tag, Object log) {
        switch (level) {
            case JnitLogLevel.LOG_TRACE:
            case JnitLogLevel.LOG_INFO:
                i(tag, log);
                break;
            case JnitLogLevel.LOG_WARN:
                w(tag, log);
                break;
            case JnitLogLevel.LOG_ERROR:
                e(tag, log);
                break;
            case JnitLogLevel.LOG_OFF:
            case JnitLogLevel.LOG_FATAL:
                break;
            case JnitLogLevel.LOG_DEBUG:
                d(tag, log);
                break;
            default:
                i(tag, log);
        }

    }

    /**
     * Builds a config with fixed settings: tag TAG_PLUGIN, file name LOG_FILE_NAME, the app's
     * external "Log" folder, at most 7 files of 4194304 bytes each, DESCENDING create mode and
     * file write level INFO. isForceInit stays false, so after the first successful init this call
     * changes no adapters, though its closing info message is still written.
     */
    public static void initLog(boolean isSaveToFile, boolean isToLogCat, Context mContext) {
        initLog(LogUtils.Builder.newBuilder()
                .saveLogToFile(isSaveToFile)
                .isPrintToLogcat(isToLogCat)
                .logFolder(getSDLogFileDirectory(mContext))
                .tag(TAG_PLUGIN)
                .logFileName(LOG_FILE_NAME)
                .fileCreateMode(DiskLogStrategy.CreateFileMode.DESCENDING)
                .maxFileCount(7)
                .fileSize(MEMORY_LOG_FILE_MAX_SIZE)
                .writeLogLevel(Log.INFO)
                .build());

        i(TAG, "initLog ,isSaveToFile:" + isSaveToFile + "; isToLogcat:" + isToLogCat);
    }

    /**
     * 按配置初始化日志，已初始化且未强制初始化时直接返回
     *
     * @param config 初始化参数
     */
    public static void initLog(LogUtils.LogConfig config) {
        // A null config is ignored and nothing is logged.
        if (config == null) {
            return;
        }
        // Once initialised, only a config built with isForceInit(true) gets past here; otherwise
        // the adapters already installed stay in place.
        if (!config.builder.isForceInit && isInited) {
            i(TAG, "initLog is inited");
            return;
        }

        // Removing all adapters first makes a re-init replace the previous outputs instead of
        // adding a second copy of each.
        Logger.clearLogAdapters();
        if (config.builder.saveLogToFile) {
            // The disk adapter takes every file setting from the builder: tag, folder, file name,
            // file count, size per file, create mode and the write level.
            CsvFormatStrategy formatStrategy = CsvFormatStrategy.newBuilder()
                    .tag(config.builder.TAG)
                    .logFolder(config.builder.logFolder)
                    .logFileName(config.builder.logFileName)
                    .maxFileCount(config.builder.maxFileCount)
                    .fileCreateMode(config.builder.createFileMode)
                    .fileSize(config.builder.maxFileSize)
                    .writeLogLevel(config.builder.writeLogLevel)
                    .build();
            Logger.addLogAdapter(new DiskLogAdapter(formatStrategy));
        }

        if (config.builder.isPrintToLogcat) {
            PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                    .tag(config.builder.TAG)
                    .logStrategy(new LogcatLogStrategy())
                    .isPrintChunk(false)
                    .build();
            Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy));
        }

        // Set even when both outputs are turned off and no adapter was added, so later unforced
        // calls still return early.
        isInited = true;
        // Written after the adapters are installed, so this message goes to the new outputs.
        i(TAG, "initLog ,isSaveToFile:" + config.builder.saveLogToFile + "; isToLogcat:" + config.builder.isPrintToLogcat);
    }

    /**
     * Numeric levels from 0 (off) to 6 (trace), with higher values more verbose; logByLevel turns
     * them into calls on the level methods.
     */
    public static class JnitLogLevel {
        public static final int LOG_OFF = 0;
        public static final int LOG_FATAL = 1;
        public static final int LOG_ERROR = 2;
        public static final int LOG_WARN = 3;
        public static final int LOG_INFO = 4;
        public static final int LOG_DEBUG = 5;
        public static final int LOG_TRACE = 6;

        public JnitLogLevel() {
        }
    }

    /**
     * Holds the Builder itself rather than a copy of its values, so setters called on that Builder
     * after build() still change what initLog reads.
     */
    public static class LogConfig {
        private Builder builder;

        private LogConfig(Builder builder) {
            this.builder = builder;
        }
    }

    /**
     * Collects settings with defaults of 512000 bytes per file, 20 files, Log.DEBUG as write
     * level, logcat on, file output off, DESCENDING mode and no forced init. Each setter returns
     * the builder for chaining, and build() is the only way to get a LogConfig because its
     * constructor is private.
     */
    public static final class Builder {
        private String logFolder;
        private int maxFileSize = 500 * 1024;
        private String TAG = "Vendor-";
        private boolean saveLogToFile = false;
        private boolean isPrintToLogcat = true;
        private String logFileName = "vendor_log";
        private int maxFileCount = 20;
        private int writeLogLevel = Log.DEBUG;
        private DiskLogStrategy.CreateFileMode createFileMode = DiskLogStrategy.CreateFileMode.DESCENDING;
        private boolean isForceInit = false;

        private Builder() {
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public Builder tag(String tagName) {
            this.TAG = tagName;
            return this;
        }

        public Builder logFolder(String folder) {
            this.logFolder = folder;
            return this;
        }

        public Builder logFileName(String logFileName) {
            this.logFileName = logFileName;
            return this;
        }

        public Builder maxFileCount(int maxFileCount) {
            this.maxFileCount = maxFileCount;
            return this;
        }

        public Builder fileCreateMode(DiskLogStrategy.CreateFileMode createFileMode) {
            this.createFileMode = createFileMode;
            return this;
        }

        public Builder fileSize(int fileSize) {
            this.maxFileSize = fileSize;
            return this;
        }

        public Builder writeLogLevel(int writeLogLevel) {
            this.writeLogLevel = writeLogLevel;
            return this;
        }

        public Builder isPrintToLogcat(boolean isToLogcat) {
            this.isPrintToLogcat = isToLogcat;
            return this;
        }

        public Builder saveLogToFile(boolean isSaveLogToFile) {
            this.saveLogToFile = isSaveLogToFile;
            return this;
        }

        public Builder isForceInit(boolean isForceInit) {
            this.isForceInit = isForceInit;
            return this;
        }

        public LogConfig build() {
            // An empty or null folder falls back to a fixed subfolder of the shared external
            // storage root, resolved when build() runs.
            if (TextUtils.isEmpty(this.logFolder)) {
                this.logFolder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VendorAdSdkLog";
            }

            return new LogConfig(this);
        }
    }
}
