/*
 * A process-wide singleton that owns one MediaPlayer and one Vibrator and decides what plays for
 * call tones, alarms, message tones and recorded voice clips. Each play method checks the system
 * ringer mode, the shared playerType, or both, and these decide whether a new sound may start:
 * alarm, music and message block voice clips, and any other active type blocks the message tone.
 * stopMediaPlay is the common teardown step. It releases the player, clears the reference and sets
 * playerType back to NONE. Voice-clip outcomes go to the registered finish listener, and
 * continuous vibration runs on a background thread that polls the volatile startVibrator flag.
 */
package com.peldelia.doorbell.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Vibrator;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.liblog.LogUtils;

import java.io.File;
import java.io.IOException;

public class MusicManager {
    private static MusicManager manager;
    private Vibrator vibrator;
    /**
     * Volatile so that the loop thread started by startVibartor sees the false written by
     * stopPlayAndVibrator from another thread.
     */
    private volatile boolean startVibrator;
    private MediaPlayer mMediaPlayer;
    private PlayAudioFinishLisener audioFinishLisener;
    public static final int NONE = 0;
    public static final int MESSAGE = 1;
    public static final int AUDIO = 2;
    public static final int MUSIC = 3;
    public static final int CALLING = 4;
    public static final int ALARM  = 5;
    /**
     * Shared record of what is sounding; NONE when idle, set by each play method and reset by
     * stopMediaPlay and the completion listeners.
     */
    private int playerType = NONE;

    private MusicManager() {
    }

    /**
     * Lazily creates the single instance on first use; the synchronized method makes concurrent
     * first callers receive the same object.
     */
    public synchronized static MusicManager getInstance() {
        if (manager == null) {
            synchronized (MusicManager.class) {
                if (manager == null) {
                    manager = new MusicManager();
                }
            }
        }
        return manager;
    }


    public boolean isStartVibrator() {
        return startVibrator;
    }

    public static interface PlayAudioFinishLisener {
        void finish(int code);
    }

    /**
     * Codes passed to finish: NORMAL when a clip plays to its end, REPLACE when a running player
     * was stopped to make room for a new clip, ERROR when a clip is refused, missing or fails to
     * load.
     */
    public static final int NORMAL_FINISH = 0;
    public static final int REPLACE_FINISH = 1;
    public static final int ERROR_FINISH = 2;

    public void setAudioFinishLisener(PlayAudioFinishLisener audioFinishLisener) {
        this.audioFinishLisener = audioFinishLisener;
    }



    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    public int getPlayerType() {
        return playerType;
    }

    public void playCallMusic(){
        AudioManager audioManager = (AudioManager) MyApp.app.getSystemService(Context.AUDIO_SERVICE);
        // Runs before the ringer check, so even in silent mode a running clip is cut off, and its
        // listener gets no REPLACE_FINISH.
        stopMediaPlay();
        switch (audioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_NORMAL:
                try {
                    // MediaPlayer.create returns null when the resource cannot be prepared, so the
                    // following calls throw into the catch, which logs and tears down.
                    mMediaPlayer = MediaPlayer.create(MyApp.app, R.raw.xtcallmusic);
                    mMediaPlayer.setLooping(true);
                    mMediaPlayer.start();
                    playerType = MUSIC;
                } catch (Exception e) {
                    LogUtils.e("MusicManager", e.getMessage());
                    stopMediaPlay();
                }
                break;
            case AudioManager.RINGER_MODE_SILENT:
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                // The loop keeps vibrating until stopPlayAndVibrator clears the flag.
                startVibartor();
                break;
        }
    }

    public void playAlarmMusic() {

        AudioManager audioManager = (AudioManager) MyApp.app.getSystemService(Context.AUDIO_SERVICE);
        switch (audioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_NORMAL:
                try {
                    // Unlike playCallMusic, current playback is stopped only in normal ringer
                    // mode; in silent or vibrate mode a running player keeps going.
                    stopMediaPlay();

                    MusicManager.getInstance().setPlayerType(ALARM);
                    mMediaPlayer = MediaPlayer.create(MyApp.app, R.raw.xtalarmmusic);
                    mMediaPlayer.setLooping(true);
                    mMediaPlayer.start();
                } catch (Exception e) {
                    stopMediaPlay();
                    // Needed because stopMediaPlay resets the type only when a player existed, and
                    // ALARM was already set above.
                    playerType = NONE;
                }
                break;
            case AudioManager.RINGER_MODE_SILENT:
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                startVibartor();
                break;
        }
    }

    public void playMsgMusic() {

        // Local copy read from the singleton; it shadows the field for the checks below.
        int playerType = MusicManager.getInstance().getPlayerType();

        AudioManager audioManager = (AudioManager) MyApp.app.getSystemService(Context.AUDIO_SERVICE);
        switch (audioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_NORMAL:
                // A message tone never interrupts call, clip, alarm or music playback, and
                // returning here also skips the vibration.
                if (playerType == CALLING || playerType == AUDIO || playerType == MUSIC || playerType == ALARM) {
                    return;
                }
                try {
                    // Any existing player, including a previous message tone, counts as busy, so
                    // rapid messages do not restart the tone or buzz again.
                    if(mMediaPlayer != null){//正在播放中
                        return;
                    }

                    mMediaPlayer = MediaPlayer.create(MyApp.app, R.raw.xtmsgmusic);
                    mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            stopMediaPlay();
                            MusicManager.this.playerType = NONE;
                        }
                    });
                    mMediaPlayer.start();
                    MusicManager.getInstance().setPlayerType(MESSAGE);

                } catch (Exception e) {
                    stopMediaPlay();
                }
                // Reached even when playback threw, since the catch falls through, so the 400 ms
                // buzz still happens.
                if (vibrator == null) {
                    vibrator = (Vibrator) MyApp.app.getSystemService(Context.VIBRATOR_SERVICE);
                }
                vibrator.vibrate(400);
                break;
            case AudioManager.RINGER_MODE_SILENT:
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                if (vibrator == null) {
                    vibrator = (Vibrator) MyApp.app.getSystemService(Context.VIBRATOR_SERVICE);
                }
                vibrator.vibrate(400);
                break;
        }
    }


    /**
     * 播放语音
     *
     * @param filePath
     *         文件路径
     */
    public void playAudio(String filePath) {
        // Voice clips are refused while music, message or alarm sound is active, and the listener
        // is told ERROR.
        if((playerType == MUSIC ) || (playerType == MESSAGE ) || (playerType == ALARM )){
            if (audioFinishLisener != null) {
                audioFinishLisener.finish(ERROR_FINISH);
            }
            return;
        }
        // A running clip is stopped first, and the same listener gets REPLACE for the old clip
        // before anything is known about the new one.
        if (stopMediaPlay()) {//替换播放
            if (audioFinishLisener != null) {
                audioFinishLisener.finish(REPLACE_FINISH);
            }
        }
        File audioFile = new File(filePath);
        // The listener can therefore see REPLACE followed by ERROR in one call.
        if (!audioFile.exists()) {
            if (audioFinishLisener != null) {
                audioFinishLisener.finish(ERROR_FINISH);
            }
            return;
        }

        try {
            mMediaPlayer = new MediaPlayer();
            // On a natural end the player is released, NORMAL is reported, and only then does the
            // type return to NONE.
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopMediaPlay();
                    if (audioFinishLisener != null) {
                        audioFinishLisener.finish(NORMAL_FINISH);
                    }
                    playerType = NONE;
                }
            });
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(MyApp.app, Uri.fromFile(audioFile));
            // Prepared synchronously before start, so an IOException from setDataSource or prepare
            // tears down and reports ERROR.
            mMediaPlayer.prepare();
            mMediaPlayer.start();
            // Set only after start succeeds, so an IOException never leaves AUDIO behind.
            playerType = AUDIO;
        } catch (IOException e) {
            stopMediaPlay();
            if (audioFinishLisener != null) {
                audioFinishLisener.finish(ERROR_FINISH);
            }
        }
    }


    /**
     * 播放语音
     *
     * @param audioFile
     *         音频文件
     */
    public void playAudio(File audioFile) {
        // Same flow as the path overload but takes the File directly; audioFile must be non-null.
        if((playerType == MUSIC ) || (playerType == MESSAGE) || (playerType == ALARM)){
            if (audioFinishLisener != null) {
                audioFinishLisener.finish(ERROR_FINISH);
            }
            return;
        }

        if (stopMediaPlay()) {//替换播放
            if (audioFinishLisener != null) {
                audioFinishLisener.finish(REPLACE_FINISH);
            }
        }

        if (!audioFile.exists()) {
            if (audioFinishLisener != null) {
                audioFinishLisener.finish(ERROR_FINISH);
            }
            return;
        }

        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopMediaPlay();
                    if (audioFinishLisener != null) {
                        audioFinishLisener.finish(NORMAL_FINISH);
                    }
                    playerType = NONE;
                }
            });
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(MyApp.app, Uri.fromFile(audioFile));
            mMediaPlayer.prepare();
            mMediaPlayer.start();
            playerType = AUDIO;
        } catch (IOException e) {
            stopMediaPlay();
            if (audioFinishLisener != null) {
                audioFinishLisener.finish(ERROR_FINISH);
            }
        }
    }


    /**
     * 停止播放音频
     */
    public boolean stopMediaPlay() {
        // Returns true only when a player existed and was released, which playAudio treats as a
        // replacement.
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.stop();
                mMediaPlayer.reset();
            } catch (Exception e) {
                LogUtils.e("MusicManager", e.getMessage());
            } finally {
                // Released even when stop throws (a clip whose prepare failed), so the native
                // player is freed.
                mMediaPlayer.release();
            }
            // Cleared after release so later calls see no active player and never touch the
            // released object.
            mMediaPlayer = null;
            playerType = NONE;
            return true;
        }
        return false;
    }


    /**
     * 震动一次
     */
    public void startVibartorByCount() {
        // Default single buzz of 1200 ms.
        startVibartorByCount(1200L);
    }

    /**
     * 震动一次
     */
    public void startVibartorByCount(long count) {
        if (vibrator == null) {
            vibrator = (Vibrator) MyApp.app.getSystemService(
                    Context.VIBRATOR_SERVICE);
        }
        // count is the buzz length in milliseconds passed to Vibrator.vibrate.
        vibrator.vibrate(count);
    }

    /**
     * 持续震动
     */
    public void startVibartor() {
        if (vibrator == null) {
            vibrator = (Vibrator) MyApp.app.getSystemService(
                    Context.VIBRATOR_SERVICE);
        }
        // Set before the thread starts so its first loop check already sees true.
        startVibrator = true;
        // Captured locally so the thread keeps a usable reference after stopPlayAndVibrator nulls
        // the field.
        final Vibrator loopVibrator = vibrator;
        new Thread() {
            @Override
            public void run() {
                while (startVibrator) {
                    // Each pass buzzes 400 ms and then sleeps 1000 ms, giving about 400 ms on and
                    // 600 ms off.
                    loopVibrator.vibrate(400L);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * 停止播放音频和停止震动
     */
    public void stopPlayAndVibrator() {
        stopMediaPlay();
        // The loop thread exits at its next check, up to about a second later, and the buzz
        // already in progress is not cancelled.
        if (startVibrator) {
            startVibrator = false;
        }
        if (vibrator != null) {
            // The next vibration call fetches the system service again.
            vibrator = null;
        }
    }

    public void deleteAudioFinishLisener() {
        if (audioFinishLisener != null) {
            audioFinishLisener = null;
        }
    }

}
