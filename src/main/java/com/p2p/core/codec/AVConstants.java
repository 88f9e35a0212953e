/*
 * Integer codes for audio and video stream parameters: AAC profiles, sample bit widths, sample
 * rates, audio codec types, AMR modes, channel modes, samples per frame and video codec types.
 */
package com.p2p.core.codec;

/**
 * Holds constants only; every value is a plain int, so fields from different groups can share the
 * same number.
 */
public class AVConstants {


    /**
     * AAC profile codes run from 0 (none) to 9 with no gaps.
     */
    public static final int AAC_OPTION_TYPE_NONE = 0;// 无
    public static final int AAC_OPTION_TYPE_MAIN = 1;// AAC Main
    public static final int AAC_OPTION_TYPE_LC = 2;// AAC LC
    public static final int AAC_OPTION_TYPE_SSR = 3;
    public static final int AAC_OPTION_TYPE_LTP = 4;
    public static final int AAC_OPTION_TYPE_SBR = 5;// SBR
    public static final int AAC_OPTION_TYPE_SCALCBLE = 6;// AAC Scalcble
    public static final int AAC_OPTION_TYPE_TWINVQ = 7;
    public static final int AAC_OPTION_TYPE_CELP = 8;// AAC CELP
    public static final int AAC_OPTION_TYPE_HVXC = 9;// AAC HVXC
    /*
     * 音频采样位宽
     */
    public static final int AUDIO_BIT_WIDTH_8 = 0;// 8 位
    /**
     * Bit widths are codes rather than bit counts, so 16-bit is 1, not 16.
     */
    public static final int AUDIO_BIT_WIDTH_16 = 1;// 16 位
    public static final int AUDIO_BIT_WIDTH_32 = 2;// 32 位
    public static final int AUDIO_BIT_WIDTH_NONE = 3;// 预留
    /**
     * 音频采样率
     */

    public static final int AUDIO_SAMPLE_RATE_8000 = 8000;// 8000 Hz 采样率
    /**
     * Unlike the bit-width group, each sample rate code equals its rate in Hz.
     */
    public static final int AUDIO_SAMPLE_RATE_11025 = 11025;// 11025 Hz 采样率
    public static final int AUDIO_SAMPLE_RATE_12000 = 12000;// 12000 Hz 采样率
    public static final int AUDIO_SAMPLE_RATE_16000 = 16000;// 16000 Hz 采样率
    public static final int AUDIO_SAMPLE_RATE_22050 = 22050;// 22050 Hz 采样率
    public static final int AUDIO_SAMPLE_RATE_24000 = 24000;// 24000 Hz 采样率
    public static final int AUDIO_SAMPLE_RATE_32000 = 32000;// 32000 Hz 采样率
    public static final int AUDIO_SAMPLE_RATE_44100 = 44100;// 44100 Hz 采样率
    public static final int AUDIO_SAMPLE_RATE_48000 = 48000;// 48000 Hz 采样率
    public static final int AUDIO_SAMPLE_RATE_64000 = 64000;// 64000 Hz 采样率
    public static final int AUDIO_SAMPLE_RATE_96000 = 96000;// 96000 Hz 采样率
    /*
     *音频编码参数
     */
    public static final int AUDIO_TYPE_PCM = 0;
    /**
     * Audio codec codes run from 0 to 6 with no gaps.
     */
    public static final int AUDIO_TYPE_G711A = 1;
    public static final int AUDIO_TYPE_G711U = 2;
    public static final int AUDIO_TYPE_PT_G726 = 3;
    public static final int AUDIO_TYPE_PT_AAC = 4;
    public static final int AUDIO_TYPE_PT_AMR = 5;
    public static final int AUDIO_TYPE_PT_ADPCMA = 6;
    /**
     * One past the highest audio codec code, usable as an upper bound when checking a type.
     */
    public static final int AUDIO_TYPE_MAX = 7;
    /**
     *AMR 的具体参数
     */
    public static final int AMR_OPTION_TYPE_MR475 = 0; //4.75 kbps
    /**
     * AMR mode codes run from 0 to 8, ordered by rising bitrate and ending with DTX.
     */
    public static final int AMR_OPTION_TYPE_MR515 = 1; //5.15 kbps
    public static final int AMR_OPTION_TYPE_MR59 = 2; //5.90 kbps
    public static final int AMR_OPTION_TYPE_MR67 = 3; //6.70 kbps
    public static final int AMR_OPTION_TYPE_MR74 = 4; //7.40 kbps
    public static final int AMR_OPTION_TYPE_MR795 = 5; //7.95 kbps
    public static final int AMR_OPTION_TYPE_MR102 = 6; //10.2 kbps
    public static final int AMR_OPTION_TYPE_MR122 = 7; //12.2 kbps
    public static final int AMR_OPTION_TYPE_MRDTX = 8; //DTX(SID)
    /**
     * Number of AMR modes, 0 to 8, one past the last code.
     */
    public static final int AMR_OPTION_TYPE_N_MODES = 9;

    /**
     *音频声道模式
     */
    public static final int AUDIO_SOUND_MODE_MOMO = 0; //单声道
    /**
     * Channel codes: 0 is mono, 1 is stereo and 2 is reserved.
     */
    public static final int AUDIO_SOUND_MODE_STEREO = 1; //立体声
    public static final int AUDIO_SOUND_MODE_NONE = 2; //预留
    /**
     *音频帧长
     */
    public static final int AUDIO_SAMPLE_NUM_160 = 160;
    /**
     * Samples per audio frame, stored as the literal count.
     */
    public static final int AUDIO_SAMPLE_NUM_320 = 320;
    public static final int AUDIO_SAMPLE_NUM_480 = 480;
    public static final int AUDIO_SAMPLE_NUM_1024 = 1024;
    public static final int AUDIO_SAMPLE_NUM_2048 = 2048;
    public static final int AUDIO_SAMPLE_NUM_80 = 80;

    /**VIDEO_TYPE*/
    public static final int VIDEO_TYPE_NONE = 0;
    /**
     * Video codec codes; 1 is H.264 and 5 is H.265.
     */
    public static final int VIDEO_TYPE_H264 = 1;
    public static final int VIDEO_TYPE_MPEG4 = 2;
    public static final int VIDEO_TYPE_JPEG = 3;
    public static final int VIDEO_TYPE_MJPEG = 4;
    public static final int VIDEO_TYPE_H265 = 5;
}
