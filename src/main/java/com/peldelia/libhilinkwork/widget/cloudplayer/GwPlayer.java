/*
 * Video surface that plays one URL with a MediaPlayer drawn into this TextureView's
 * SurfaceTexture. The Surface built from the texture is kept in mSurface so a player created later
 * in start can be attached to it. start resets the player and prepares it asynchronously;
 * onPrepared then begins playback, records the duration and starts a one-second RxJava interval
 * that reports the position to VideoPlayListener on the main thread. Completion, errors and the
 * first duration are also sent to that listener, so setVideoPlayListener and setUrl should be
 * called before start.
 */
package com.peldelia.libhilinkwork.widget.cloudplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class GwPlayer extends TextureView implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    /**
     * Polling period in milliseconds, used for both the first delay and the repeat interval of the
     * position timer.
     */
    private final int UPDATE_VIDEO_POSITION_DURATION = 1000;
    private String videoUrl = "https://media-test.example/data/vas.m3u8";
    private MediaPlayer videoPlayer;
    private Context mContext;
    /**
     * Last position read by updateVideoPosition; it keeps its value while the player is null.
     */
    private int currentPosition;
    /**
     * Zero until onPrepared and reset to zero by release; seekTo and the timer's stop check both
     * compare against it.
     */
    private int videoTimeDuration;
    private Disposable updatePositionTimer;
    private VideoPlayListener videoPlayListener;
    private Surface mSurface;

    public GwPlayer(Context context) {
        this(context,null);
    }

    public GwPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    private void init() {
        videoPlayer = new MediaPlayer();
        setSurfaceTextureListener(this);
    }

    public void setUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void start() {
        // A playing player is fully released and therefore set to null, so the block below creates
        // a fresh one; a player that is not playing is reused through reset.
        if (videoPlayer != null && videoPlayer.isPlaying()) {
            release();
        }

        if (videoPlayer == null) {
            videoPlayer = new MediaPlayer();
            if (mSurface != null) {
                videoPlayer.setSurface(mSurface);
            }
        }

        if (updatePositionTimer != null && !updatePositionTimer.isDisposed()) {
            updatePositionTimer.dispose();
        }

        // With an empty URL the method returns after the timer is stopped, leaving the player
        // reset but never prepared.
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        try {
            videoPlayer.reset();
            videoPlayer.setDataSource(mContext, Uri.parse(videoUrl));
            videoPlayer.setOnPreparedListener(this);
            videoPlayer.setOnCompletionListener(this);
            videoPlayer.setOnErrorListener(this);
            // prepareAsync() returns at once. A failure thrown here, like one reported later through
            // onError, goes to the listener's onPlayError.
            videoPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            if (videoPlayListener != null) {
                videoPlayListener.onPlayError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    public void pause() {
        // Disposing the timer stops position updates; resumePlay does not restart it.
        if (videoPlayer != null && videoPlayer.isPlaying()) {
            videoPlayer.pause();
        }


        //停止更新播放进度
        if (updatePositionTimer != null && !updatePositionTimer.isDisposed()) {
            updatePositionTimer.dispose();
        }
    }

    public void resumePlay() {
        if (videoPlayer != null ) {
            videoPlayer.start();
        }
    }

    //拖动进度
    public void seekTo(int position) {
        // Seeks are ignored unless the player is playing and the position lies in
        // 0..videoTimeDuration; with a 30000 ms video, seekTo(30001) does nothing.
        if (videoPlayer != null && videoPlayer.isPlaying()) {
            if (position >= 0 && position <= videoTimeDuration) {
                videoPlayer.seekTo(position);
            }
        }
    }

    public void release() {
        if (videoPlayer != null) {
            // stop is reached only while the player is playing; release runs in every case, and
            // the field is nulled so start builds a new player.
            if (videoPlayer.isPlaying()) {
                videoPlayer.pause();
                videoPlayer.stop();
            }
            videoPlayer.release();
            videoPlayer = null;
        }

        //停止更新播放进度
        if (updatePositionTimer != null && !updatePositionTimer.isDisposed()) {
            updatePositionTimer.dispose();
        }

        videoTimeDuration = 0;
    }

    /**
     * Returns 0 once release has nulled the player.
     */
    public int getDuration() {
        if (videoPlayer != null) {
            return videoPlayer.getDuration();
        } else {
            return 0;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        try {
            // Created on every texture availability and attached to the current player, if any,
            // right away.
            mSurface = new Surface(surface);
            if (videoPlayer != null) {
                videoPlayer.setSurface(mSurface);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The Surface is released here; returning true lets TextureView release the SurfaceTexture.
        if (videoPlayer != null) {
            // Detaching before releasing keeps the player from drawing into a released Surface.
            videoPlayer.setSurface(null);
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Playback starts automatically as soon as preparation finishes; mp and videoPlayer refer
        // to the same player here.
        videoPlayer.start();
        videoTimeDuration = mp.getDuration();
        if (videoPlayListener != null) {
            videoPlayListener.onStartPlay(videoTimeDuration);
        }
        //开始更新播放进度
        executeUpdatePositonTask();

    }

    public void executeUpdatePositonTask() {
        // Any earlier timer is disposed first, so at most one interval drives position updates.
        if (updatePositionTimer != null && !updatePositionTimer.isDisposed()) {
            updatePositionTimer.dispose();
        }
        // The first tick comes one period after subscription; ticks are delivered on the main
        // thread, where the MediaPlayer is queried.
        updatePositionTimer = Observable.interval(UPDATE_VIDEO_POSITION_DURATION, UPDATE_VIDEO_POSITION_DURATION, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        updateVideoPosition();
                    }
                });
    }

    //更新播放进度
    public void updateVideoPosition() {
        // 更新进度条的位置
        if (videoPlayer != null) {
            currentPosition = videoPlayer.getCurrentPosition();
            if (videoPlayListener != null) {
                // The last two arguments are always 0 from this class.
                videoPlayListener.updateVideoPosition(currentPosition, videoTimeDuration, 0, 0);
            }
        }
        // Stops polling once the position reaches the recorded duration, for example 30000 of
        // 30000 ms.
        if (currentPosition >= videoTimeDuration) {
            if (updatePositionTimer != null && !updatePositionTimer.isDisposed()) {
                updatePositionTimer.dispose();
            }
        }
    }

    public void setVideoPlayListener(VideoPlayListener listener) {
        this.videoPlayListener = listener;
    }


    @Override
    public void onCompletion(MediaPlayer mp) {
        if (videoPlayListener != null) {
            // Reports videoTimeDuration as the final position instead of reading the player.
            videoPlayListener.onPlayComplete(videoTimeDuration);
        }
    }

    /**
     * Returning true keeps MediaPlayer from reporting the failure as a completion as well.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (videoPlayListener != null) {
            videoPlayListener.onPlayError(what, extra);
        }
        return true;
    }


}
