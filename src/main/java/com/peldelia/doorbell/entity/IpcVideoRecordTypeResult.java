/*
 * Wraps a DHBaseResult around a VideoRecordType that holds tfRecordType as a String.
 */
package com.peldelia.doorbell.entity;

import com.callavex.http.DHBaseResult;

public class IpcVideoRecordTypeResult extends DHBaseResult {

    private VideoRecordType data;

    public VideoRecordType getData() {
        return data;
    }

    public void setData(VideoRecordType data) {
        this.data = data;
    }

    public static class VideoRecordType {
        /**
         * Null until set. Any text is accepted, so checking it against known values is up to the
         * reader.
         */
        private String tfRecordType;

        public String getTfRecordType() {
            return tfRecordType;
        }

        public void setTfRecordType(String tfRecordType) {
            this.tfRecordType = tfRecordType;
        }
    }
}
