// Stand-in for the in-house fork of orhanobut Logger 2.x (com.orhanobut.logger) that liblog.LogUtils was
// written against; stock 2.2.0 lacks the Csv/Pretty builder options it uses, so this replaces the AAR.
// The static front: each line goes to every adapter added.
package com.orhanobut.logger;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Logger {
    private static final List<LogAdapter> ADAPTERS = new CopyOnWriteArrayList<>();

    private Logger() {
    }

    public static void addLogAdapter(LogAdapter adapter) {
        ADAPTERS.add(adapter);
    }

    public static void clearLogAdapters() {
        ADAPTERS.clear();
    }

    private static void log(int priority, String message, Throwable throwable) {
        if (throwable != null) {
            message = message + " : " + Log.getStackTraceString(throwable);
        }
        for (LogAdapter adapter : ADAPTERS) {
            if (adapter.isLoggable(priority, null)) {
                adapter.log(priority, null, message);
            }
        }
    }

    public static void d(String message) {
        log(Log.DEBUG, message, null);
    }

    public static void d(String message, Throwable throwable) {
        log(Log.DEBUG, message, throwable);
    }

    public static void i(String message) {
        log(Log.INFO, message, null);
    }

    public static void i(String message, Throwable throwable) {
        log(Log.INFO, message, throwable);
    }

    public static void w(String message) {
        log(Log.WARN, message, null);
    }

    public static void w(String message, Throwable throwable) {
        log(Log.WARN, message, throwable);
    }

    public static void e(String message) {
        log(Log.ERROR, message, null);
    }

    public static void e(String message, Throwable throwable) {
        log(Log.ERROR, message, throwable);
    }
}
