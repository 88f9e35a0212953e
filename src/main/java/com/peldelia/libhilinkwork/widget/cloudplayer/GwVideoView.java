/*
 * Video player view that wraps a MediaPlayer and renders into a child TextureView. The Surface
 * made from that texture and the player are created separately, and whichever appears second
 * attaches itself to the other. Playback state is held in playerState plus the prepared and
 * startWhenPrepared flags, so a start() that comes before preparation is deferred until
 * onPrepared; while playing, updatePositionTask reports the position about once a second.
 * Recording only notes a start position, and stopRecording later copies that span of the source
 * into an mp4 with MediaExtractor and MediaMuxer. A horizontal drag on the view maps distance to a
 * new position and reports it to the touch listener.
 */
package com.peldelia.libhilinkwork.widget.cloudplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.peldelia.liblog.LogUtils;

import java.io.File;
import java.nio.ByteBuffer;

/**
 * 云回放和本地录像的播放控件：系统 MediaPlayer 渲染到 TextureView，每秒回调一次播放进度，
 * 支持截图、录制（从开始录制到停止录制的这段源视频另存为 mp4）、在画面上左右拖动调整进度。
 */
public class GwVideoView extends FrameLayout implements TextureView.SurfaceTextureListener {

    private static final String TAG = "GwVideoView";

    /**
     * Delay between position callbacks, in milliseconds.
     */
    private static final int UPDATE_POSITION_INTERVAL = 1000;

    /** 在画面上拖动整个控件宽度对应的时长（毫秒） */
    private static final long MOVE_FULL_WIDTH_MILLIS = 5 * 60 * 1000;

    private final TextureView textureView;
    private final TextView tvMoveTime;
    /**
     * Main-looper handler, so the position task runs on the UI thread whichever thread posts it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    /**
     * Built from the TextureView when its texture becomes available; null before that, and after
     * it is destroyed or released.
     */
    private Surface surface;
    private String videoPath;
    private VideoPlayListener videoPlayListener;
    private CloudPlayStateView playStateView;
    private OnVideoPlayerTouchListener touchListener;
    private boolean openVideoAreaGesture = true;
    private PlayerStateEnum playerState = PlayerStateEnum.PLAY_STATE_NO_INIT;
    /**
     * True only between onPrepared and the next reset or release; most player calls check it
     * first.
     */
    private boolean prepared;
    /**
     * Set when start() is called too early; cleared by start, pause, stopPlayback and
     * releasePlayer.
     */
    private boolean startWhenPrepared;
    /**
     * Volumes are remembered so they can be applied again after preparation and to new players.
     */
    private float leftVolume = 1f;
    private float rightVolume = 1f;

    private String recordFile;
    /**
     * Playback position in ms at which recording began, or -1 when not recording.
     */
    private long recordStartPosition = -1;

    private float downX;
    private boolean isMoving;
    private long moveStartPosition;
    private long moveProgress;

    private final Runnable updatePositionTask = new Runnable() {
        @Override
        public void run() {
            // The position is passed twice, along with the wall-clock time.
            if (mediaPlayer != null && prepared && videoPlayListener != null) {
                long position = mediaPlayer.getCurrentPosition();
                videoPlayListener.updateVideoPosition(position, mediaPlayer.getDuration(), position, System.currentTimeMillis());
            }
            // Reposts only while playing, so pause, completion and errors end the loop.
            if (playerState == PlayerStateEnum.PLAY_STATE_PLAYING) {
                handler.postDelayed(this, UPDATE_POSITION_INTERVAL);
            }
        }
    };

    public GwVideoView(Context context) {
        this(context, null);
    }

    public GwVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tvMoveTime = new TextView(context);
        tvMoveTime.setTextColor(Color.WHITE);
        tvMoveTime.setVisibility(GONE);
        addView(tvMoveTime, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * 新建播放器（已有时先释放）
     */
    public void initPlayer() {
        // Any old player is released first, so only one instance is held at a time.
        releasePlayer();
        mediaPlayer = new MediaPlayer();
        // If the texture is already available, the new player draws into it at once; otherwise
        // onSurfaceTextureAvailable attaches it later.
        if (surface != null) {
            mediaPlayer.setSurface(surface);
        }
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                playerState = PlayerStateEnum.PLAY_STATE_PREPARED;
                // Applies the stored volume to the prepared player.
                mp.setVolume(leftVolume, rightVolume);
                // Completes a start() that arrived before preparation.
                if (startWhenPrepared) {
                    start();
                }
            }
        });
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && videoPlayListener != null) {
                    videoPlayListener.onVideoRendering();
                }
                // Returns false, marking the info as not handled.
                return false;
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Stops position updates; a later start() resumes playing without a new
                // onStartPlay, because the state is not PREPARED.
                playerState = PlayerStateEnum.PLAY_STATE_FINISHED;
                handler.removeCallbacks(updatePositionTask);
                if (videoPlayListener != null) {
                    videoPlayListener.onPlayComplete(mp.getDuration());
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                LogUtils.e(TAG, "play error:" + what + ", " + extra);
                playerState = PlayerStateEnum.PLAY_STATE_ERROR;
                handler.removeCallbacks(updatePositionTask);
                if (videoPlayListener != null) {
                    videoPlayListener.onPlayError(what, extra);
                }
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // the completion listener.
                return true;
            }
        });
    }

    public void setVideoPath(String path) {
        videoPath = path;
        if (mediaPlayer == null) {
            initPlayer();
        } else {
            // Reset returns the existing player to the idle state, so a new data source can be set
            // on it.
            mediaPlayer.reset();
        }
        prepared = false;
        playerState = PlayerStateEnum.PLAY_STATE_NO_INIT;
        // An empty path leaves the player reset with no source, and a start() still pending from
        // before stays pending.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        try {
            mediaPlayer.setDataSource(getContext(), Uri.parse(path));
            // Preparation runs asynchronously; onPrepared sets prepared and may start playback.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            LogUtils.e(TAG, "setVideoPath failure:" + e.getMessage());
            // Errors from setting the source are reported through the same onPlayError callback as
            // playback errors.
            playerState = PlayerStateEnum.PLAY_STATE_ERROR;
            if (videoPlayListener != null) {
                videoPlayListener.onPlayError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPlayListener(VideoPlayListener listener) {
        this.videoPlayListener = listener;
    }

    /**
     * 准备好之前调用时，准备好后自动开始
     */
    public void start() {
        // Without a player the call is dropped and nothing is queued; setVideoPath or initPlayer
        // must come first.
        if (mediaPlayer == null) {
            return;
        }
        if (!prepared) {
            startWhenPrepared = true;
            return;
        }
        startWhenPrepared = false;
        // Only the first start after preparation sends onStartPlay and onAudioRendering; resuming
        // from pause does not.
        boolean firstStart = playerState == PlayerStateEnum.PLAY_STATE_PREPARED;
        mediaPlayer.start();
        playerState = PlayerStateEnum.PLAY_STATE_PLAYING;
        if (firstStart && videoPlayListener != null) {
            videoPlayListener.onStartPlay(mediaPlayer.getDuration());
            videoPlayListener.onAudioRendering();
        }
        // Removing before posting prevents two update loops when start is called while already
        // playing.
        handler.removeCallbacks(updatePositionTask);
        handler.postDelayed(updatePositionTask, UPDATE_POSITION_INTERVAL);
    }

    public void pause() {
        // Also cancels a start that is still waiting for preparation.
        startWhenPrepared = false;
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            playerState = PlayerStateEnum.PLAY_STATE_PAUSE;
        }
        handler.removeCallbacks(updatePositionTask);
    }

    public void resume() {
        start();
    }

    public void seekTo(int position) {
        // Seeks before preparation are ignored, not queued.
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo(position);
        }
    }

    /**
     * 云回放拖动后跳到指定位置（毫秒）
     */
    public void videoSeekTo(long position) {
        // The millisecond value is narrowed to the int that seekTo takes.
        seekTo((int) position);
    }

    public void stopPlayback() {
        startWhenPrepared = false;
        handler.removeCallbacks(updatePositionTask);
        if (mediaPlayer != null) {
            // stop is only called on a prepared player; reset then returns it to idle, keeping the
            // same instance for a later setVideoPath.
            if (prepared) {
                mediaPlayer.stop();
            }
            mediaPlayer.reset();
        }
        prepared = false;
        playerState = PlayerStateEnum.PLAY_STATE_NO_INIT;
    }

    /**
     * @param clearPath 是否同时清除播放地址
     */
    public void release(boolean clearPath) {
        // The player is released and set to null, so a later setVideoPath builds a new one; the
        // surface is kept.
        releasePlayer();
        if (clearPath) {
            videoPath = null;
        }
    }

    /**
     * 释放播放器和渲染用的surface
     */
    public void destroyNativeResource() {
        releasePlayer();
        // After this the view draws nothing until the TextureView reports a new texture.
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    private void releasePlayer() {
        handler.removeCallbacks(updatePositionTask);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        startWhenPrepared = false;
        playerState = PlayerStateEnum.PLAY_STATE_NO_INIT;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    public int getDuration() {
        // Returns 0 before preparation or without a player.
        return mediaPlayer != null && prepared ? mediaPlayer.getDuration() : 0;
    }

    public int getCurrentPosition() {
        return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    /**
     * @return PlayerStateEnum 的 state 值
     */
    public int getCurrentPlayerState() {
        // Returns the int value of the current PlayerStateEnum; it is NO_INIT after a stop, a
        // release or a new path.
        return playerState.state;
    }

    public void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
        if (mediaPlayer != null) {
            // The value is also stored, so onPrepared applies it to a source prepared later.
            mediaPlayer.setVolume(left, right);
        }
    }

    /**
     * 本地文件播放音量（0 静音，1 原音量）
     */
    public void setPlayLocalFileVolume(float left, float right) {
        setVolume(left, right);
    }

    public void setPlayViewVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the TextureView's size in the layout.
        textureView.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void setPlayStateView(CloudPlayStateView stateView) {
        this.playStateView = stateView;
    }

    public CloudPlayStateView getPlayStateView() {
        return playStateView;
    }

    /**
     * 当前画面截图，没有画面时为null
     */
    public Bitmap shotVideoPicture() {
        // Returns null unless a source is prepared and the texture is ready; otherwise returns a
        // bitmap at the TextureView's size.
        if (!prepared || !textureView.isAvailable()) {
            return null;
        }
        return textureView.getBitmap();
    }

    /**
     * 开始录制：记下当前播放位置，停止时把这段源视频写入 filePath/fileName
     */
    public boolean startRecording(String filePath, String fileName) {
        // Recording needs active playback, a known source and a file name.
        if (!isPlaying() || TextUtils.isEmpty(videoPath) || TextUtils.isEmpty(fileName)) {
            return false;
        }
        File dir = new File(filePath);
        // Fails only when the folder is missing and cannot be created.
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        recordFile = new File(dir, fileName).getAbsolutePath();
        // Nothing is written yet; only this position and the output path are stored.
        recordStartPosition = mediaPlayer.getCurrentPosition();
        return true;
    }

    public boolean isRecording() {
        return recordStartPosition >= 0;
    }

    public boolean stopRecording() {
        if (!isRecording()) {
            return false;
        }
        long startUs = recordStartPosition * 1000L;
        // Positions are in ms while MediaExtractor works in microseconds: a start of 12000ms and a
        // stop of 27000ms give 12,000,000 to 27,000,000.
        long endUs = getCurrentPosition() * 1000L;
        // Recording state is cleared before copying, so a failed copy still ends the recording.
        recordStartPosition = -1;
        // If the position did not move forward (paused at the start, seeked back, or a released
        // player reporting 0), nothing is copied and false is returned; the copy runs
        // synchronously on the calling thread.
        return endUs > startUs && copySource(startUs, endUs, recordFile);
    }

    /**
     * 把源视频 [startUs, endUs) 的音视频数据原样写入 mp4
     */
    private boolean copySource(long startUs, long endUs, String outPath) {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            // The source is opened again, apart from the player, so the saved span comes from the
            // file and not from the rendered frames.
            extractor.setDataSource(getContext(), Uri.parse(videoPath), null);
            muxer = new MediaMuxer(outPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int trackCount = extractor.getTrackCount();
            int[] trackMap = new int[trackCount];
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                // Every track is selected and added to the muxer; trackMap maps each extractor
                // track index to its muxer track index.
                extractor.selectTrack(i);
                trackMap[i] = muxer.addTrack(format);
            }
            muxer.start();
            // Starts at the sync sample at or before startUs, so the clip may begin slightly
            // before the recorded position and still opens on a key frame.
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            // Reused 1MB buffer holding one sample at a time.
            ByteBuffer buffer = ByteBuffer.allocate(1024 * 1024);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean written = false;
            while (true) {
                info.size = extractor.readSampleData(buffer, 0);
                // Stops at the end of the stream or at the first sample at or past endUs.
                if (info.size < 0 || extractor.getSampleTime() >= endUs) {
                    break;
                }
                info.offset = 0;
                // Source timestamps are kept as they are, so the output's times start near startUs
                // rather than at zero.
                info.presentationTimeUs = extractor.getSampleTime();
                // The extractor's sync flag is translated into the muxer's key-frame flag.
                info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                        ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                muxer.writeSampleData(trackMap[extractor.getSampleTrackIndex()], buffer, info);
                written = true;
                extractor.advance();
            }
            muxer.stop();
            // False when not one sample fell inside the range.
            return written;
        } catch (Exception e) {
            LogUtils.e(TAG, "record failure:" + e.getMessage());
            // Any partial output file is deleted on an error.
            new File(outPath).delete();
            return false;
        } finally {
            extractor.release();
            if (muxer != null) {
                try {
                    // Release errors are ignored, so they do not replace the result already
                    // decided.
                    muxer.release();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public void setOpenVideoAreaGesture(boolean open) {
        this.openVideoAreaGesture = open;
    }

    public void setOnVideoPlayerTouchListener(OnVideoPlayerTouchListener listener) {
        this.touchListener = listener;
    }

    /**
     * 左右拖动画面调整播放进度：拖动中显示 onPlayerMoving 返回的文字，松手时回调 onPlayerMoveFinished
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Falls back to normal view handling when the gesture is off, no listener is set, or the
        // width is 0, since the progress formula below divides by the width.
        if (!openVideoAreaGesture || touchListener == null || getWidth() == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                isMoving = false;
                // The drag starts from the current position, which is 0 when nothing is prepared.
                moveStartPosition = getCurrentPosition();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                // Under 30px of horizontal travel, the touch still counts as a tap.
                if (!isMoving && Math.abs(dx) < 30) {
                    return true;
                }
                isMoving = true;
                // The full view width maps to five minutes: dragging 216px right on a 1080px view
                // adds 0.2 * 300000 = 60000 ms; the result is clamped at 0 but not at the
                // duration.
                moveProgress = Math.max(0, moveStartPosition + (long) (dx / getWidth() * MOVE_FULL_WIDTH_MILLIS));
                // The listener chooses the text shown over the video during the drag.
                tvMoveTime.setText(touchListener.onPlayerMoving(moveProgress));
                tvMoveTime.setVisibility(VISIBLE);
                return true;
            case MotionEvent.ACTION_UP:
                tvMoveTime.setVisibility(GONE);
                if (isMoving) {
                    isMoving = false;
                    touchListener.onPlayerMoveFinished(moveProgress);
                } else {
                    // A tap without dragging is turned into a normal click.
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                tvMoveTime.setVisibility(GONE);
                // A cancelled drag only hides the time text; no position is reported.
                isMoving = false;
                return true;
            default:
                return true;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // The new surface goes to the player if one exists; otherwise initPlayer attaches it
        // later.
        surface = new Surface(surfaceTexture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (mediaPlayer != null) {
            // Detaches the player before the surface is released, so it stops drawing into it.
            mediaPlayer.setSurface(null);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the position updates stop; the player itself is not paused or released here.
        handler.removeCallbacks(updatePositionTask);
    }
}
