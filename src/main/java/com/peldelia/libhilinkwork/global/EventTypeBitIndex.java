package com.peldelia.libhilinkwork.global;

/**
 * Each value is a bit position in an event type mask, tested with 1 << position. For example,
 * 0b101 = 5 means video plus human detection.
 */
public class EventTypeBitIndex {
    /**
     * 是否有视频
     * 0：无视频
     * 1：有视频
     */
    public final static byte BIT_INDEX_IS_VIDEO = 0;
    /**
     * 移动侦测
     * 0：无移动侦测
     * 1：有移动侦测
     */
    public final static byte BIT_INDEX_MOVE_ALARM = 1;
    /**
     * 人体侦测
     * 0：无人体侦测
     * 1：有人形侦测
     */
    public final static byte BIT_INDEX_HUMAN_ALARM = 2;
    /**
     * 关联报警：如智能猫眼、抬头侦测
     * 0：无关联报警
     * 1：有关联报警
     */
    public final static byte BIT_INDEX_DEV_LINK_ALARM = 3;
    /**
     * 逗留报警
     * 0：无逗留报警
     * 1：有逗留报警
     */
    public final static byte BIT_INDEX_STAY_ALARM = 4;
    /**
     * 空巢老人报警
     * 0：无空巢老人报警
     * 1：有空巢老人报警
     */
    public final static byte BIT_INDEX_EMPTY_NEST_ALARM = 5;


}
