/*
 * Holds the reply carrying the indicator light switch as an int.
 */
package com.peldelia.doorbell.entity.httpresult;

import com.callavex.http.DHBaseResult;

/**
 * IPC 指示灯开关：1 开，其他为关
 */
public class IpcGuideLightResult extends DHBaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Primitive, so an unset value stays 0 and therefore reads as off.
         */
        private int guideLightonSwitch;

        public int getGuideLightonSwitch() {
            return guideLightonSwitch;
        }
    }
}
