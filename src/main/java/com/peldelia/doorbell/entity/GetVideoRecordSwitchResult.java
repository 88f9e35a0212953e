/*
 * Holds the reply carrying the TF card recording switch as a string.
 */
package com.peldelia.doorbell.entity;

import com.callavex.http.DHBaseResult;

/**
 * TF 卡录像开关（"0"/"1"）
 */
public class GetVideoRecordSwitchResult extends DHBaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Compare with "1".equals(recorden), so a null value yields false instead of throwing.
         */
        private String recorden;

        public String getRecorden() {
            return recorden;
        }
    }
}
