/*
 * Declares the show, hide, anchor and player-binding operations a media controller offers.
 */
package com.peldelia.libhilinkwork.widget.cloudplayer;

import android.view.View;
import android.widget.MediaController;

public interface IMediaController {
    void hide();
    boolean isShowing();

    void setAnchorView(View view);

    void setEnabled(boolean enabled);

    void setMediaPlayer(MediaController.MediaPlayerControl player);

    void show(int timeout);
    void show();

    void showOnce(View view);
}
