// Stand-in for the in-house fork of orhanobut Logger 2.x (com.orhanobut.logger) that liblog.LogUtils was
// written against; stock 2.2.0 lacks the Csv/Pretty builder options it uses, so this replaces the AAR.
// Logs every line through its format strategy (logcat).
package com.orhanobut.logger;

public class AndroidLogAdapter implements LogAdapter {
    private final FormatStrategy formatStrategy;

    public AndroidLogAdapter(FormatStrategy formatStrategy) {
        this.formatStrategy = formatStrategy;
    }

    @Override
    public boolean isLoggable(int priority, String tag) {
        return true;
    }

    @Override
    public void log(int priority, String tag, String message) {
        formatStrategy.log(priority, tag, message);
    }
}
