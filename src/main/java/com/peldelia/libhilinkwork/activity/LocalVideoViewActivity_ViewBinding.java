/*
 * Connects LocalVideoViewActivity to its layout. The constructor looks up each bound view under a
 * root view, stores it in the activity's fields, and routes clicks from eleven views to the
 * activity's onViewClicked. The views with click listeners are also kept in fields here, so unbind
 * can detach their listeners before it clears the activity's view fields and its own references. A
 * binding can be unbound once; a second unbind throws.
 */
package com.peldelia.libhilinkwork.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.widget.cloudplayer.GwVideoView;

public class LocalVideoViewActivity_ViewBinding implements Unbinder {

    /**
     * Activity whose fields are filled in. unbind sets this to null, which is how a repeated
     * unbind is detected.
     */
    private LocalVideoViewActivity target;

    /**
     * Views with click listeners attached, kept only so unbind can remove those listeners and drop
     * the views.
     */
    private View ivPlayView;
    private View ivOpenSoundView;
    private View ivCloseSoundView;
    private View ivDeleteVideoView;
    private View ivShareVideoView;
    private View ivLandCloseSoundView;
    private View ivLandOpenSoundView;
    private View ivLandScreenChangeView;
    private View ivBackView;
    private View ivScreenChangeView;
    private View rlView;


    public LocalVideoViewActivity_ViewBinding(LocalVideoViewActivity target) {
        // Uses the window's decor view as the search root, so views anywhere in the activity's
        // window are found.
        this(target, target.getWindow().getDecorView());
    }

    public LocalVideoViewActivity_ViewBinding(final LocalVideoViewActivity target, View source) {
        this.target = target;

        // Each required lookup throws IllegalStateException if the id is missing or the view has
        // another type; the quoted text names the field in that message.
        target.txTitle = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'txTitle'", TextView.class);
        target.videoView = Utils.findRequiredViewAsType(source, R.id.videoview, "field 'videoView'", GwVideoView.class);
        target.seekVideoProgress = Utils.findRequiredViewAsType(source, R.id.seek_video_progress, "field 'seekVideoProgress'", SeekBar.class);
        // A view that is both a field and a click target is found once, cast to ImageView for the
        // activity, remembered here for unbind, and wired to onViewClicked.
        View iv_play = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onViewClicked'");
        target.ivPlay = Utils.castView(iv_play, R.id.iv_play, "field 'ivPlay'", ImageView.class);
        ivPlayView = iv_play;
        // DebouncingOnClickListener drops rapid repeat clicks before calling doClick, so one quick
        // double tap reaches onViewClicked once.
        iv_play.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These lookups only fill fields; the views get no click listener from this class.
        target.txTotalTime = Utils.findRequiredViewAsType(source, R.id.tx_total_time, "field 'txTotalTime'", TextView.class);
        target.txCurrenTime = Utils.findRequiredViewAsType(source, R.id.tx_current_time, "field 'txCurrenTime'", TextView.class);
        target.rlVideoControl = Utils.findRequiredViewAsType(source, R.id.rl_video_control, "field 'rlVideoControl'", RelativeLayout.class);
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.activity_title_bar, "field 'rlTitle'", RelativeLayout.class);
        target.rlVideo = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rlVideo'", RelativeLayout.class);
        View iv_open_sound = Utils.findRequiredView(source, R.id.iv_open_sound, "field 'mIvOpenSound' and method 'onViewClicked'");
        target.mIvOpenSound = Utils.castView(iv_open_sound, R.id.iv_open_sound, "field 'mIvOpenSound'", ImageView.class);
        ivOpenSoundView = iv_open_sound;
        iv_open_sound.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View iv_close_sound = Utils.findRequiredView(source, R.id.iv_close_sound, "field 'mIvCloseSound' and method 'onViewClicked'");
        target.mIvCloseSound = Utils.castView(iv_close_sound, R.id.iv_close_sound, "field 'mIvCloseSound'", ImageView.class);
        ivCloseSoundView = iv_close_sound;
        iv_close_sound.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View iv_delete_video = Utils.findRequiredView(source, R.id.iv_delete_video, "field 'mIvDeleteVideo' and method 'onViewClicked'");
        target.mIvDeleteVideo = Utils.castView(iv_delete_video, R.id.iv_delete_video, "field 'mIvDeleteVideo'", ImageView.class);
        ivDeleteVideoView = iv_delete_video;
        iv_delete_video.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View iv_share_video = Utils.findRequiredView(source, R.id.iv_share_video, "field 'mIvShareVideo' and method 'onViewClicked'");
        target.mIvShareVideo = Utils.castView(iv_share_video, R.id.iv_share_video, "field 'mIvShareVideo'", ImageView.class);
        ivShareVideoView = iv_share_video;
        iv_share_video.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These sound-control containers only have their visibility changed by the activity, so
        // they get no listener.
        target.mLlPortSoundControl = Utils.findRequiredViewAsType(source, R.id.ll_port_voice_full_screen, "field 'mLlPortSoundControl'", LinearLayout.class);
        target.mFlLandSoundControl = Utils.findRequiredViewAsType(source, R.id.fl_land_sound_control, "field 'mFlLandSoundControl'", FrameLayout.class);
        View iv_land_close_sound = Utils.findRequiredView(source, R.id.iv_land_close_sound, "field 'mIvLanCloseSound' and method 'onViewClicked'");
        target.mIvLanCloseSound = Utils.castView(iv_land_close_sound, R.id.iv_land_close_sound, "field 'mIvLanCloseSound'", ImageView.class);
        ivLandCloseSoundView = iv_land_close_sound;
        iv_land_close_sound.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View iv_land_open_sound = Utils.findRequiredView(source, R.id.iv_land_open_sound, "field 'mIvLanOpenSound' and method 'onViewClicked'");
        target.mIvLanOpenSound = Utils.castView(iv_land_open_sound, R.id.iv_land_open_sound, "field 'mIvLanOpenSound'", ImageView.class);
        ivLandOpenSoundView = iv_land_open_sound;
        iv_land_open_sound.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View iv_land_screen_change = Utils.findRequiredView(source, R.id.iv_land_screen_change, "field 'mIvLandScreenChange' and method 'onViewClicked'");
        target.mIvLandScreenChange = Utils.castView(iv_land_screen_change, R.id.iv_land_screen_change, "field 'mIvLandScreenChange'", ImageView.class);
        ivLandScreenChangeView = iv_land_screen_change;
        iv_land_screen_change.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Back, the portrait screen-change button and the rl area have no field in the activity;
        // they exist here only as click targets, and the description names only the method.
        ivBackView = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        ivScreenChangeView = Utils.findRequiredView(source, R.id.iv_screen_change, "method 'onViewClicked'");
        ivScreenChangeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The rl area is the tap target that toggles the playback controls.
        rlView = Utils.findRequiredView(source, R.id.rl, "method 'onViewClicked'");
        rlView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        LocalVideoViewActivity target = this.target;
        // Guard against a second unbind, since target is cleared on the next line.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clear each view field that the constructor filled, so the activity no longer holds these
        // views.
        target.txTitle = null;
        target.videoView = null;
        target.seekVideoProgress = null;
        target.ivPlay = null;
        target.txTotalTime = null;
        target.txCurrenTime = null;
        target.rlVideoControl = null;
        target.rlTitle = null;
        target.rlVideo = null;
        target.mIvOpenSound = null;
        target.mIvCloseSound = null;
        target.mIvDeleteVideo = null;
        target.mIvShareVideo = null;
        target.mLlPortSoundControl = null;
        target.mFlLandSoundControl = null;
        target.mIvLanCloseSound = null;
        target.mIvLanOpenSound = null;
        target.mIvLandScreenChange = null;

        // Detach every listener, because each one holds target and would otherwise keep calling
        // onViewClicked on it; then drop the view reference.
        ivPlayView.setOnClickListener(null);
        ivPlayView = null;
        ivOpenSoundView.setOnClickListener(null);
        ivOpenSoundView = null;
        ivCloseSoundView.setOnClickListener(null);
        ivCloseSoundView = null;
        ivDeleteVideoView.setOnClickListener(null);
        ivDeleteVideoView = null;
        ivShareVideoView.setOnClickListener(null);
        ivShareVideoView = null;
        ivLandCloseSoundView.setOnClickListener(null);
        ivLandCloseSoundView = null;
        ivLandOpenSoundView.setOnClickListener(null);
        ivLandOpenSoundView = null;
        ivLandScreenChangeView.setOnClickListener(null);
        ivLandScreenChangeView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        ivScreenChangeView.setOnClickListener(null);
        ivScreenChangeView = null;
        rlView.setOnClickListener(null);
        rlView = null;
    }
}
