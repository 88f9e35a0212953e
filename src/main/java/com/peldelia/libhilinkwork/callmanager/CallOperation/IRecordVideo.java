package com.peldelia.libhilinkwork.callmanager.CallOperation;

import io.reactivex.functions.Consumer;

public interface IRecordVideo {
    /**
     * 开始录像
     *
     * @param videoPath 视频存储路径
     * @return 是否可录像
     */
    boolean startRecordVideo(String videoPath);

    /**
     * Reports the recording flag; stopRecordVideo only acts while it is true.
     */
    boolean isRecordingVideo();

    /**
     * 停止录像
     *
     * @param consumer 录像结果回调
     */
    void stopRecordVideo(Consumer<String> consumer);
}
