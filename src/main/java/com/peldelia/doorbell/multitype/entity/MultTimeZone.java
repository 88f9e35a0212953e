/*
 * One time zone list entry holding an offset value, two description strings and a chosen flag;
 * toString prints all four.
 */
package com.peldelia.doorbell.multitype.entity;

public class MultTimeZone {

    /**
     * Stored as a double, so offsets that are not whole numbers, such as 5.5 or -3.5, fit without
     * rounding.
     */
    private double timeZone;
    private String descriptionZh;
    private String descriptionEs;
    /**
     * Read through isChoose and written through setChoose, following the bean naming used for
     * booleans.
     */
    private boolean isChoose;

    /**
     * Leaves every field at its default (0.0, null, null and false) for callers that fill it
     * through the setters.
     */
    public MultTimeZone() {
    }

    public MultTimeZone(double timeZone, String descriptionZh, String descriptionEs, boolean isChoose) {
        this.timeZone = timeZone;
        this.descriptionZh = descriptionZh;
        this.descriptionEs = descriptionEs;
        this.isChoose = isChoose;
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

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    @Override
    public String toString() {
        return "MultTimeZone{" +
                "timeZone=" + timeZone +
                ", descriptionZh='" + descriptionZh + '\'' +
                ", descriptionEs='" + descriptionEs + '\'' +
                ", isChoose=" + isChoose +
                '}';
    }
}
