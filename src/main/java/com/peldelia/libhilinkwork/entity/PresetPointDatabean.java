/*
 * Holds one preset point for a selectable list: a unique id, a byte preset id, a url, a name and a
 * selection flag. Instances are Serializable and sort by presetPointId through compareTo. The
 * no-arg constructor leaves every field at its default: ids 0, strings null, not selected.
 */
package com.peldelia.libhilinkwork.entity;

import java.io.Serializable;

public class PresetPointDatabean implements Serializable, Comparable<PresetPointDatabean>{

    private int uniqueId;                  //唯一ID
    private boolean isSelected = false;   // 是否选中
    private String presetPointUrl;       //预置点url
    private String presetPointName;      //预置点名称
    private byte presetPointId;          //预置点id

    public PresetPointDatabean() {
    }

    public PresetPointDatabean(int id, byte presetPointId, String presetPointUrl, String presetPointName) {
        this.uniqueId = id;
        this.presetPointId = presetPointId;
        this.presetPointUrl = presetPointUrl;
        this.presetPointName = presetPointName;
    }

    /**
     * The difference of two bytes stays within -255..255, so it cannot overflow. Example: ids 3
     * and 7 give -4, placing 3 first. Bytes are signed, so an id stored as 200 reads as -56 and
     * sorts before 0.
     */
    @Override
    public int compareTo(PresetPointDatabean presetPointDatabean) {
        return this.presetPointId - presetPointDatabean.getPresetPointId();
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getPresetPointUrl() {
        return presetPointUrl;
    }

    public void setPresetPointUrl(String presetPointUrl) {
        this.presetPointUrl = presetPointUrl;
    }

    public String getPresetPointName() {
        return presetPointName;
    }

    public void setPresetPointName(String presetPointName) {
        this.presetPointName = presetPointName;
    }

    public byte getPresetPointId() {
        return presetPointId;
    }

    public void setPresetPointId(byte presetPointId) {
        this.presetPointId = presetPointId;
    }

    /**
     * getId and setId read and write uniqueId, which compareTo ignores. Two points with different
     * uniqueId but the same presetPointId compare as equal.
     */
    public int getId() {
        return uniqueId;
    }

    public void setId(int id) {
        this.uniqueId = id;
    }

    /**
     * uniqueId is left out of this text.
     */
    @Override
    public String toString() {
        return "PresetPointDatabean{" +
                "isSelected=" + isSelected +
                ", presetPointUrl='" + presetPointUrl + '\'' +
                ", presetPointName='" + presetPointName + '\'' +
                ", presetPointId=" + presetPointId +
                '}';
    }
}
