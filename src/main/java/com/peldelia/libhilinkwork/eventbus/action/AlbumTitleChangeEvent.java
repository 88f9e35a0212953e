/*
 * Carries a progress count, an expand flag and a download type; all three are set once in the
 * constructor and have no setters.
 */
package com.peldelia.libhilinkwork.eventbus.action;

public class AlbumTitleChangeEvent {

    private int progressCount;
    private boolean isExpand;
    private int downloadType;

    public AlbumTitleChangeEvent(int progressCount, boolean isExpand ,int downloadType) {
        this.progressCount = progressCount;
        this.isExpand = isExpand;
        this.downloadType = downloadType;
    }

    public int getProgressCount() {
        return progressCount;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public int getDownloadType() {
        return downloadType;
    }
}
