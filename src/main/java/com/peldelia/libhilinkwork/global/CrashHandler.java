/*
 * Process-wide crash logger. init installs the single instance as the default uncaught-exception
 * handler and remembers the handler it replaced. Each uncaught throwable is then logged with the
 * thread name and the package, and passed on to that previous handler.
 */
package com.peldelia.libhilinkwork.global;

import android.content.Context;

import com.peldelia.liblog.LogUtils;

/**
 * 崩溃管理器：未捕获的异常先写入插件日志，再交给系统原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";

    private static final CrashHandler instance = new CrashHandler();

    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private Context mContext;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        mContext = context;
        // Skipping when this object is already installed stops a second init from recording it as
        // its own previous handler, which would make uncaughtException call itself; a repeat call
        // still updates the context.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        LogUtils.e(TAG, "uncaught exception in thread " + thread.getName()
                + ", process:" + (mContext == null ? "" : mContext.getPackageName()), ex);
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
