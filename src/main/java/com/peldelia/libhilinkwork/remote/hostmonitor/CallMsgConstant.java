/*
 * Collects the string keys used to read or write fields of call messages: stream type, current
 * viewer count, reject codes, channel and device ids, video size, audio format and user data.
 */
package com.peldelia.libhilinkwork.remote.hostmonitor;

public final class CallMsgConstant {

    /**
     * 消息参数：视频流流源类型
     */
    public static final String MSG_KEY_TYPE = "type";

    /**
     * 消息参数：当前用户数
     */
    public static final String MSG_KEY_LOOK_COUNT = "CurrentUsers";

    /**
     * The two reject-code keys are separate fields with unrelated strings, reason_code and
     * exCode1.
     */
    public static final String MSG_KEY_REJECT_CODE1 = "reason_code";

    public static final String MSG_KEY_REJECT_CODE2 = "exCode1";

    /**
     * Keys are matched as exact, case-sensitive strings, so changing any value changes the message
     * format.
     */
    public static final String MSG_KEY_CHANNEL_ID = "channelId";

    public static final String MSG_KEY_DEV_ID = "deviceId";

    /**
     * 消息参数：视频宽
     */
    public static final String MSG_KEY_VIDEO_WIDTH = "videoWidth";

    /**
     * 消息参数：视频高
     */
    public static final String MSG_KEY_VIDEO_HEIGHT = "videoHeight";

    /**
     * 消息参数：音频采样率
     */
    public static final String MSG_KEY_AUDIO_SAMPLE_RATE = "audioSampleRate";

    /**
     * 消息参数：音频位宽
     */
    public static final String MSG_KEY_AUDIO_BIT_WIDTH = "audioBitWidth";

    /**
     * 消息参数：用户数据
     */
    public static final String MSG_KEY_USER_DATA = "UserCmdData";
}
