/*
 * Carries one flag telling whether album media changed; the constructor sets it and
 * setMediaChanged can replace it.
 */
package com.peldelia.libhilinkwork.eventbus.action;

public class AlbumMediaChangeEvent {

    private boolean mediaChanged;

    public AlbumMediaChangeEvent(boolean mediaChanged) {
        this.mediaChanged = mediaChanged;
    }

    public boolean isMediaChanged() {
        return mediaChanged;
    }

    public void setMediaChanged(boolean mediaChanged) {
        this.mediaChanged = mediaChanged;
    }
}
