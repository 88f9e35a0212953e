// Stand-in for the in-house fork of orhanobut Logger 2.x (com.orhanobut.logger) that liblog.LogUtils was
// written against; stock 2.2.0 lacks the Csv/Pretty builder options it uses, so this replaces the AAR.
// Logcat format: the tag (or the builder's tag) and the message; with isPrintChunk(true) a message
// longer than logcat's 4000-character limit is split into several entries.
package com.orhanobut.logger;

public class PrettyFormatStrategy implements FormatStrategy {
    private static final int CHUNK_SIZE = 4000;

    private final String tag;
    private final LogStrategy logStrategy;
    private final boolean printChunk;

    private PrettyFormatStrategy(Builder builder) {
        tag = builder.tag;
        logStrategy = builder.logStrategy == null ? new LogcatLogStrategy() : builder.logStrategy;
        printChunk = builder.printChunk;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public void log(int priority, String onceOnlyTag, String message) {
        String logTag = onceOnlyTag == null ? tag : tag + "-" + onceOnlyTag;
        if (!printChunk || message.length() <= CHUNK_SIZE) {
            logStrategy.log(priority, logTag, message);
            return;
        }
        for (int i = 0; i < message.length(); i += CHUNK_SIZE) {
            logStrategy.log(priority, logTag, message.substring(i, Math.min(message.length(), i + CHUNK_SIZE)));
        }
    }

    public static class Builder {
        private String tag = "PRETTY_LOGGER";
        private LogStrategy logStrategy;
        private boolean printChunk = true;

        private Builder() {
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder logStrategy(LogStrategy logStrategy) {
            this.logStrategy = logStrategy;
            return this;
        }

        public Builder isPrintChunk(boolean printChunk) {
            this.printChunk = printChunk;
            return this;
        }

        public PrettyFormatStrategy build() {
            return new PrettyFormatStrategy(this);
        }
    }
}
