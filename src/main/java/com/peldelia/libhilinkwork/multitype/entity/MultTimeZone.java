/*
 * Holds one time-zone entry: its offset as a double, two description strings and a flag telling
 * whether it is chosen. It can be built with all four values, or built empty and filled in through
 * the setters. toString lists every field.
 */
package com.peldelia.libhilinkwork.multitype.entity;

public class MultTimeZone {
    /**
     * 时区
     */
    private double timeZone;
    /**
     * 中文
     */
    private String descriptionZh;
    /**
     * 英文
     */
    private String descriptionEs;
    /**
     * 是否选中
     */
    private boolean isChoose;

    public MultTimeZone(double timeZone, String descriptionZh, String descriptionEs, boolean isChoose) {
        this.timeZone = timeZone;
        this.descriptionZh = descriptionZh;
        this.descriptionEs = descriptionEs;
        this.isChoose = isChoose;
    }

    /**
     * Leaves timeZone at 0, both descriptions null and isChoose false until the setters run.
     */
    public MultTimeZone() {

    }

    public double getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(double timeZone) {
        this.timeZone = timeZone;
    }

    public String getDescriptionZh() {
        return descriptionZh;
    }

    public void setDescriptionZh(String descriptionZh) {
        this.descriptionZh = descriptionZh;
    }

    public String getDescriptionEs() {
        return descriptionEs;
    }

    public void setDescriptionEs(String descriptionEs) {
        this.descriptionEs = descriptionEs;
    }

    public boolean isChoose() {
        return isChoose;
    }

    /**
     * The setter takes choose while the getter is isChoose, the usual naming for a boolean bean
     * property.
     */
    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    @Override
    public String toString() {
        // String fields are quoted in the output, while the number and the flag are not.
        return "MultTimeZone{" +
                "timeZone=" + timeZone +
                ", descriptionZh='" + descriptionZh + '\'' +
                ", descriptionEs='" + descriptionEs + '\'' +
                ", isChoose=" + isChoose +
                '}';
    }
}
