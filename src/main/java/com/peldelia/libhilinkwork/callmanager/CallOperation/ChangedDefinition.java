/*
 * Stores the chosen video definition and pushes it to P2PHandler's video mode only when it differs
 * from the stored value, so repeating the same value sends nothing.
 */
package com.peldelia.libhilinkwork.callmanager.CallOperation;

import com.p2p.core.P2PHandler;

public class ChangedDefinition implements IChangeDefinition {
    /**
     * 视频清晰度
     */
    public static final int VIDEO_STATUS_DEFAULT = 0;
    public static final int VIDEO_STATUS_NONE = 2;
    public static final int VIDEO_STATUS_LD = 4;
    public static final int VIDEO_STATUS_SD = 8;
    public static final int VIDEO_STATUS_HD = 16;
    public static final int VIDEO_STATUS_FHD = 32;

    private int mDefinition;

    @Override
    public void setDefinition(int definition) {
        // mDefinition starts at 0 (VIDEO_STATUS_DEFAULT), so a first call with 0 returns here and
        // never reaches P2PHandler.
        if (mDefinition == definition) return;
        mDefinition = definition;
        P2PHandler.getInstance().setVideoMode(mDefinition);
    }

    @Override
    public int getDefinition() {
        return mDefinition;
    }
}
