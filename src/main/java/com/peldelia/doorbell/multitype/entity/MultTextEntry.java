/*
 * Label/value pair for one row, with no setters, so a row changes only by building a new entry.
 * The two-argument constructor leaves the icon null, so a binder must read null as "no icon".
 */
package com.peldelia.doorbell.multitype.entity;

import android.graphics.drawable.Drawable;

/**
 * Label/value row, optionally with an icon drawn before the value.
 */
public class MultTextEntry {
    private String entryName;
    private String entryContent;
    private Drawable entryContentIcon;

    public MultTextEntry(String entryName, String entryContent) {
        this.entryName = entryName;
        this.entryContent = entryContent;
    }

    /**
     * The icon may also be null here, which acts the same as the two-argument constructor.
     */
    public MultTextEntry(String entryName, String entryContent, Drawable entryContentIcon) {
        this.entryName = entryName;
        this.entryContent = entryContent;
        this.entryContentIcon = entryContentIcon;
    }

    public String getEntryName() {
        return entryName;
    }

    public String getEntryContent() {
        return entryContent;
    }

    public Drawable getEntryContentIcon() {
        return entryContentIcon;
    }
}
