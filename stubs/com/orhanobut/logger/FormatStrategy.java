// Stand-in for the in-house fork of orhanobut Logger 2.x (com.orhanobut.logger) that liblog.LogUtils was
// written against; stock 2.2.0 lacks the Csv/Pretty builder options it uses, so this replaces the AAR.
// Formats a log line and hands it to a LogStrategy.
package com.orhanobut.logger;

public interface FormatStrategy {
    void log(int priority, String tag, String message);
}
