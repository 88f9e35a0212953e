// Stand-in for the in-house fork of orhanobut Logger 2.x (com.orhanobut.logger) that liblog.LogUtils was
// written against; stock 2.2.0 lacks the Csv/Pretty builder options it uses, so this replaces the AAR.
// File format: one CSV line per entry (date time, level, tag, message, newlines in the message written
// as " <br> "); entries below writeLogLevel are dropped. Lines go to a DiskLogStrategy in logFolder.
package com.orhanobut.logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CsvFormatStrategy implements FormatStrategy {
    private static final String[] LEVELS = {"", "", "VERBOSE", "DEBUG", "INFO", "WARN", "ERROR", "ASSERT"};

    private final String tag;
    private final int writeLogLevel;
    private final LogStrategy logStrategy;
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

    private CsvFormatStrategy(Builder builder) {
        tag = builder.tag;
        writeLogLevel = builder.writeLogLevel;
        logStrategy = new DiskLogStrategy(builder.logFolder, builder.logFileName, builder.maxFileCount,
                builder.fileSize, builder.createFileMode);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public void log(int priority, String onceOnlyTag, String message) {
        if (priority < writeLogLevel) {
            return;
        }
        String date;
        synchronized (dateFormat) {
            date = dateFormat.format(new Date());
        }
        String level = priority >= 0 && priority < LEVELS.length ? LEVELS[priority] : String.valueOf(priority);
        String line = date + "," + level + "," + (onceOnlyTag == null ? tag : tag + "-" + onceOnlyTag) + ","
                + message.replace("\n", " <br> ") + "\n";
        logStrategy.log(priority, tag, line);
    }

    public static class Builder {
        private String tag = "PRETTY_LOGGER";
        private String logFolder;
        private String logFileName = "logs";
        private int maxFileCount = 10;
        private int fileSize = 500 * 1024;
        private int writeLogLevel;
        private DiskLogStrategy.CreateFileMode createFileMode = DiskLogStrategy.CreateFileMode.DESCENDING;

        private Builder() {
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder logFolder(String logFolder) {
            this.logFolder = logFolder;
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
            this.fileSize = fileSize;
            return this;
        }

        public Builder writeLogLevel(int writeLogLevel) {
            this.writeLogLevel = writeLogLevel;
            return this;
        }

        public CsvFormatStrategy build() {
            return new CsvFormatStrategy(this);
        }
    }
}
