/*
 * Carries the URL of a deleted album media file; only the constructor sets it.
 */
package com.peldelia.libhilinkwork.eventbus.action;

public class AlbumMediaDelEvent {

    private String delFileUrl;

    public AlbumMediaDelEvent(String delFileUrl) {
        this.delFileUrl = delFileUrl;
    }

    public String getDelFileUrl() {
        return delFileUrl;
    }
}
