/*
 * Carries a device control command on top of the base media message. controlType names the kind of
 * command, either intercom or PTZ, and ControlValue holds the numbers for it. The constants give
 * the accepted values: intercom stop and start, PTZ up, down and click, and four orientation codes
 * going clockwise from up.
 */
package com.peldelia.libhilinkwork.entity.aidl;

public class AIDLDeviceControlMsg extends AIDLBaseMediaMsg {
    /**
     * Expected values for controlType; the matching ControlValue field is the one that carries the
     * command.
     */
    public static final String CONTROL_TYPE_INTERCOM = "intercom";
    public static final String CONTROL_TYPE_PTZ_CONTROL = "ptzControl";

    public static final int CONTROL_VALUE_INTERCOM_STOP = 0;  //关闭通话
    public static final int CONTROL_VALUE_INTERCOM_START = 1;  //开启通话

    /**
     * Values for ControlValue.ptzControl; orientation is given separately with the ORIENTATION
     * codes below.
     */
    public static final int CONTROL_VALUE_PTZ_UP = 0;
    public static final int CONTROL_VALUE_PTZ_DOWN = 1;
    public static final int CONTROL_VALUE_PTZ_CLICK = 2;

    public static final int CONTROL_VALUE_PTZ_ORIENTATION_UP = 0; //上
    public static final int CONTROL_VALUE_PTZ_ORIENTATION_RIGHT = 1; //右
    public static final int CONTROL_VALUE_PTZ_ORIENTATION_DOWN = 2; //下
    public static final int CONTROL_VALUE_PTZ_ORIENTATION_LEFT = 3; //左


    private String controlType;
    private ControlValue controlValue;

    public String getControlType() {
        return controlType;
    }

    public void setControlType(String controlType) {
        this.controlType = controlType;
    }

    public ControlValue getControlValue() {
        return controlValue;
    }

    public void setControlValue(ControlValue controlValue) {
        this.controlValue = controlValue;
    }

    @Override
    public String toString() {
        return "AIDLDeviceControlMsg{" +
                "controlType='" + controlType + '\'' +
                ", controlValue=" + controlValue +
                '}';
    }

    /**
     * All three fields default to 0, which equals CONTROL_VALUE_INTERCOM_STOP,
     * CONTROL_VALUE_PTZ_UP and CONTROL_VALUE_PTZ_ORIENTATION_UP, so a field left unset reads as
     * those commands.
     */
    public static class ControlValue {
        private int intercom; //intercom: 1代表开始通话,0为停止;
        private int ptzControl;
        private int orientation; //0上 1右(顺时间方向) 2下 3左(逆时针)

        public int getIntercom() {
            return intercom;
        }

        public void setIntercom(int intercom) {
            this.intercom = intercom;
        }

        public int getPtzControl() {
            return ptzControl;
        }

        public void setPtzControl(int ptzControl) {
            this.ptzControl = ptzControl;
        }

        public int getOrientation() {
            return orientation;
        }

        public void setOrientation(int orientation) {
            this.orientation = orientation;
        }

        @Override
        public String toString() {
            return "ControlValue{" +
                    "intercom=" + intercom +
                    ", ptzControl=" + ptzControl +
                    ", orientation=" + orientation +
                    '}';
        }
    }
}
