/*
 * Pairs a language name with a selected flag and an index, as a mutable item whose fields are all
 * set at construction and may be changed later through setters.
 */
package com.peldelia.doorbell.entity;

public class DeviceLanguageItem {
    private String languageName;
    private boolean isChoose;
    private int index;

    public DeviceLanguageItem(String languageName, boolean isChoose, int index) {
        this.languageName = languageName;
        this.isChoose = isChoose;
        this.index = index;
    }

    public String getLanguageName() {
        return languageName;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    public boolean isChoose() {
        return isChoose;
    }

    /**
     * Only changes this item's flag, so clearing the flag on other items in the same list is up to
     * the caller.
     */
    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public String toString() {
        return "DeviceLanguageItem{" +
                "languageName='" + languageName + '\'' +
                ", isChoose=" + isChoose +
                '}';
    }
}
