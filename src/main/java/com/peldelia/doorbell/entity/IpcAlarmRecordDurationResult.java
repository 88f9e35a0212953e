/*
 * Wraps a DHBaseResult around a VideoRecordDuration whose single int, tfAlarmRecordDuration, is
 * stored and returned unchanged.
 */
package com.peldelia.doorbell.entity;

import com.callavex.http.DHBaseResult;

public class IpcAlarmRecordDurationResult extends DHBaseResult {

    private VideoRecordDuration data;

    public VideoRecordDuration getData() {
        return data;
    }

    public void setData(VideoRecordDuration data) {
        this.data = data;
    }

    public static class VideoRecordDuration {
        /**
         * Reads 0 until set, so callers cannot tell an unset value from a stored zero.
         */
        private int tfAlarmRecordDuration;

        public int getTfAlarmRecordDuration() {
            return tfAlarmRecordDuration;
        }

        public void setTfAlarmRecordDuration(int tfAlarmRecordDuration) {
            this.tfAlarmRecordDuration = tfAlarmRecordDuration;
        }
    }
}
