package com.peldelia.doorbell.widget.wheel;

/**
 * wheel选择item时监听
 */
public interface OnWheelScrollListener
{
    /**
     * 当wheel开始选择的时候调用
     * 
     * @param wheel
     *            当前的wheel
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * 当wheel选择结束的时候调用
     * 
     * @param wheel
     *            当前的wheel
     */
    void onScrollingFinished(WheelView wheel);
}
