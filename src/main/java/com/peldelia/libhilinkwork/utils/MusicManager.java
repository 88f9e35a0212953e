/*
 * Plays bundled call, alarm and message tones, or a given audio file, through one shared
 * MediaPlayer, and drives the vibrator. The system ringer mode decides whether a tone gives sound,
 * vibration or nothing. playerType records what the shared player is doing and decides which
 * requests may interrupt it: call and alarm tones replace whatever plays, while a message tone or
 * an audio file is refused while call music or the alarm plays. Looping vibration runs on a
 * background thread that polls startVibrator, which stopPlayAndVibrator clears. Results for audio
 * files reach the registered PlayAudioFinishLisener as one of the finish codes.
 */
package com.peldelia.libhilinkwork.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Vibrator;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.global.PluginManager;

import java.io.File;
import java.io.IOException;

public class MusicManager {
    private static MusicManager manager;
    /**
     * Values of playerType: NONE when idle, the rest naming what the shared player plays. Call
     * music is stored as MUSIC, not CALLING.
     */
    public final static int NONE = 0;
    public final static int MESSAGE = 1;
    public final static int AUDIO = 2;
    public final static int MUSIC = 3;
    public final static int CALLING=4;
    public final static int ALARM=5;
    //音频播完正常结束
    public final static int NORMAL_FINISH = 0;
    //播放音频终止
    public final static int REPLACE_FINISH = 1;
    //播放音频遇到问题
    public final static int ERROR_FINISH = 2;
    /**
     * The single player shared by every play method; it is null when nothing is loaded, which
     * stopMediaPlay relies on.
     */
    private MediaPlayer player;
    private int playerType = 0;
    private Vibrator vibrator;
    /**
     * Written by stopPlayAndVibrator and polled by the vibration thread; volatile lets the loop
     * see the change.
     */
    private volatile boolean startVibrator;
    private PlayAudioFinishLisener audioFinishLisener;

    private MusicManager() {
    }

    /**
     * The whole method is synchronized, so concurrent first calls still create one instance.
     */
    public static synchronized MusicManager getInstance() {
        if (null == manager) {
            synchronized (MusicManager.class) {
                if (null == manager) {
                    manager = new MusicManager();
                }
            }
        }
        return manager;
    }

    /**
     * 判断是否正在震动
     *
     * @return true表示正在震动
     */
    public boolean isStartVibrator() {
        return startVibrator;
    }

    /**
     * 设置音频播放结束的回调函数
     *
     * @param lisnener 播放结束的回调
     */
    public void setAudioFinishLisener(PlayAudioFinishLisener lisnener) {
        this.audioFinishLisener = lisnener;
    }

    /**
     * 设置播放的音频类型
     *
     * @param type 播放类型
     */
    public void setPlayerType(int type) {
        this.playerType = type;
    }

    public int getPlayerType() {
        return playerType;
    }

    /**
     * 播放通话音乐
     */
    public void playCallMusic() {
        AudioManager audioManager = (AudioManager) PluginManager.getInstance().getAppContext().getSystemService(Context.AUDIO_SERVICE);
        int ringerMode = audioManager.getRingerMode();
        // Silent gives no sound and no vibration. Vibrate loops vibration until
        // stopPlayAndVibrator. Normal plays a looping ringtone.
        switch (ringerMode) {
            case AudioManager.RINGER_MODE_SILENT:

                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                startVibartor();
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                try {
                    // Any current sound, including an audio file, is released first, and its
                    // listener is not told.
                    stopMediaPlay();
                    player = MediaPlayer.create(PluginManager.getInstance().getAppContext(), R.raw.xtcallmusic);
                    player.setLooping(true);
                    player.start();
                    playerType = MUSIC;
                } catch (Exception e) {
                    stopMediaPlay();
                }
                break;
        }
    }


    /**
     * 播放警报音乐
     */
    public void playAlarmMusic() {
        AudioManager audioManager = (AudioManager) PluginManager.getInstance().getAppContext().getSystemService(Context.AUDIO_SERVICE);
        int ringerMode = audioManager.getRingerMode();
        switch (ringerMode) {
            case AudioManager.RINGER_MODE_SILENT:

                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                startVibartor();
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                try {
                    stopMediaPlay();
                    // The type is set before create so a failure can be undone. If create returns
                    // null, stopMediaPlay has no player and leaves the type as it is, hence the
                    // explicit NONE below.
                    playerType=ALARM;
                    player = MediaPlayer.create(PluginManager.getInstance().getAppContext(), R.raw.xtalarmmusic);
                    player.setLooping(true);
                    player.start();
                } catch (Exception e) {
                    stopMediaPlay();
                    playerType = NONE;
                }
                break;
        }
    }


    /**
     * 播放消息提示音
     */
    public void playMsgMusic() {

        AudioManager audioManager = (AudioManager) PluginManager.getInstance().getAppContext().getSystemService(Context.AUDIO_SERVICE);
        int ringerMode = audioManager.getRingerMode();
        switch (ringerMode) {
            case AudioManager.RINGER_MODE_SILENT:

                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                // A single 400 ms buzz instead of a tone.
                if (null == vibrator) {
                    vibrator = (Vibrator) PluginManager.getInstance().getAppContext().getSystemService(Context.VIBRATOR_SERVICE);
                }
                vibrator.vibrate(400);

                break;
            case AudioManager.RINGER_MODE_NORMAL:
                // A message tone never interrupts call, alarm, music or file audio; it is dropped,
                // vibration included.
                if (playerType == AUDIO || playerType == MUSIC ||playerType==CALLING||playerType==ALARM) {
                    break;
                }
                try {
                    // return, not break: an existing player also skips the vibration below.
                    if (null != player) {
                        return;
                    }
                    player = MediaPlayer.create(PluginManager.getInstance().getAppContext(), R.raw.xtmsgmusic);
                    // The tone does not loop; on completion it releases itself and frees the
                    // player for the next request.
                    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            stopMediaPlay();
                            playerType = NONE;
                        }
                    });
                    player.start();
                    playerType = MESSAGE;
                } catch (Exception e) {
                    stopMediaPlay();
                }
                // In normal mode the tone is paired with a 400 ms buzz, even after a playback
                // failure.
                if (null == vibrator) {
                    vibrator = (Vibrator) PluginManager.getInstance().getAppContext().getSystemService(Context.VIBRATOR_SERVICE);
                }
                vibrator.vibrate(400);
                break;
        }
    }

    /**
     * 播放一段特定的音频
     *
     * @param audioPath 音频的真实路径
     */
    public void playAudio(String audioPath) {
        // A file never interrupts call music, a message tone or the alarm; the listener gets
        // ERROR_FINISH at once.
        if (playerType == MUSIC || playerType == MESSAGE ||playerType==ALARM) {
            if (null != audioFinishLisener) {
                audioFinishLisener.finish(ERROR_FINISH);
            }
            return;
        }
        // A file already playing is replaced. Its stop is reported as REPLACE_FINISH to the same
        // listener that will receive this file's result.
        if (stopMediaPlay()) {
            if (null != audioFinishLisener) {
                audioFinishLisener.finish(REPLACE_FINISH);
            }
        }
        // A null path throws here. A missing file is reported as ERROR_FINISH after any previous
        // audio has already been stopped.
        File file = new File(audioPath);
        if (!file.exists()) {
            if (null != audioFinishLisener) {
                audioFinishLisener.finish(ERROR_FINISH);
            }
            return;
        }
        try {

            player = new MediaPlayer();
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                // Releases first, then reports NORMAL_FINISH; playerType is already NONE from
                // stopMediaPlay and is set again.
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopMediaPlay();
                    if (null != audioFinishLisener) {
                        audioFinishLisener.finish(NORMAL_FINISH);
                    }
                    playerType = NONE;
                }
            });
            player.reset();
            player.setDataSource(PluginManager.getInstance().getAppContext(), Uri.fromFile(file));
            player.prepare();
            player.start();
            playerType = AUDIO;
        } catch (IOException e) {
            stopMediaPlay();
            if (null != audioFinishLisener) {
                audioFinishLisener.finish(ERROR_FINISH);
            }
        }

    }

    /**
     * 播放一段特定的音频
     *
     * @param file 音频文件的File对象
     */
    public void playAudio(File file) {
        // Same flow as the path version. The file must be non-null, since exists is called on it
        // without a check.
        if (playerType == MUSIC || playerType == MESSAGE ||playerType==ALARM) {
            if (null != audioFinishLisener) {
                audioFinishLisener.finish(ERROR_FINISH);
            }
            return;
        }
        if (stopMediaPlay()) {
            if (null != audioFinishLisener) {
                audioFinishLisener.finish(REPLACE_FINISH);
            }
        }
        if (!file.exists()) {
            if (null != audioFinishLisener) {
                audioFinishLisener.finish(ERROR_FINISH);
            }
            return;
        }
        try {

            player = new MediaPlayer();
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopMediaPlay();
                    if (null != audioFinishLisener) {
                        audioFinishLisener.finish(NORMAL_FINISH);
                    }
                    playerType = NONE;
                }
            });
            player.reset();
            player.setDataSource(PluginManager.getInstance().getAppContext(), Uri.fromFile(file));
            player.prepare();
            player.start();
            playerType = AUDIO;
        } catch (IOException e) {
            stopMediaPlay();
            if (null != audioFinishLisener) {
                audioFinishLisener.finish(ERROR_FINISH);
            }
        }

    }

    /**
     * 按照默认时长来进行震动
     */
    public void startVibartorByCount() {
        // A single default buzz of 1200 ms; it does not touch the looping flag.
        startVibartorByCount(1200);
    }

    /**
     * 按照固定的时长进行震动
     *
     * @param count 震动的时长
     */
    public void startVibartorByCount(long count) {
        if (null == vibrator) {
            vibrator = (Vibrator) PluginManager.getInstance().getAppContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
        vibrator.vibrate(count);
    }

    /**
     * 开始进行震动
     */
    public void startVibartor() {
        // Each call builds a new loop thread; two calls run two loops, which both stop when the
        // flag is cleared.
        if (null == vibrator) {
            vibrator = (Vibrator) PluginManager.getInstance().getAppContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
        startVibrator = true;
        // The thread keeps its own reference, so stopPlayAndVibrator nulling the field does not
        // break a running loop.
        final Vibrator loopVibrator = vibrator;
        new Thread() {
            @Override
            public void run() {
                try {
                    startVibrate(loopVibrator);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void startVibrate(Vibrator vibrator) throws InterruptedException {
        // Each cycle buzzes 400 ms, then waits 1000 ms, so a cleared flag ends the loop within
        // about a second; an interrupt is rethrown and ends it too.
        while (startVibrator) {
            vibrator.vibrate(400);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * 停止正在播放的音乐
     *
     * @return 返回值true表示停止了正在播放的音频，返回值false表示没有正在播放的音频。
     */
    public boolean stopMediaPlay() {
        // stop, reset and release must run in this order; after release the instance cannot be
        // reused, so the field is cleared. Vibration is not affected. A player whose prepare
        // failed (a file it cannot play) throws from stop; it is released all the same.
        if (null != player) {
            try {
                player.stop();
                player.reset();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } finally {
                player.release();
            }
            player = null;
            // Resetting the type lets playAudio and playMsgMusic proceed again.
            playerType = NONE;
            return true;
        } else {
            return false;
        }
    }


    /**
     * 停止播放和震动操作
     */
    public void stopPlayAndVibrator() {

        // Clearing the flag stops loop threads at their next check, but a buzz in progress is not
        // cancelled. The nulled vibrator is fetched again on next use.
        stopMediaPlay();
        if (startVibrator) {
            startVibrator = false;
        }
        if (null != vibrator) {
            vibrator = null;
        }
    }

    /**
     * 删除音频播完返回的回调函数。
     */
    public void deleteAudioFinishLisener() {
        // After this, playAudio results are no longer reported.
        if (null != audioFinishLisener) {
            audioFinishLisener = null;
        }
    }


    /**
     * Receives NORMAL_FINISH, REPLACE_FINISH or ERROR_FINISH from playAudio and its completion
     * handler.
     */
    public interface PlayAudioFinishLisener {
        /**
         * 播放音乐完毕,返回播放结果
         *
         * @param finishCode 播放结果
         */
        void finish(int finishCode);
    }
}
