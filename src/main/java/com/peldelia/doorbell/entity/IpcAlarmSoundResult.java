/*
 * Wraps a DHBaseResult around an AlarmSound that pairs an int sirenVoice with a String sirenList.
 */
package com.peldelia.doorbell.entity;

import com.callavex.http.DHBaseResult;

public class IpcAlarmSoundResult extends DHBaseResult {

    private AlarmSound data;

    public AlarmSound getData() {
        return data;
    }

    public void setData(AlarmSound data) {
        this.data = data;
    }

    public static class AlarmSound {
        /**
         * Reads 0 until set.
         */
        private int sirenVoice;
        /**
         * A single String rather than a List. The bean does no splitting, so any per-item handling
         * is left to the caller.
         */
        private String sirenList;

        public int getSirenVoice() {
            return sirenVoice;
        }

        public void setSirenVoice(int sirenVoice) {
            this.sirenVoice = sirenVoice;
        }

        public String getSirenList() {
            return sirenList;
        }

        public void setSirenList(String sirenList) {
            this.sirenList = sirenList;
        }
    }
}
