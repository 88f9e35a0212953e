package com.peldelia.doorbell.widget.wheel;

/**
 * item点击的监听
 */
public interface OnWheelClickedListener
{
    /**
     * item被点击
     * 
     * @param wheel
     *            当前的wheel
     * @param itemIndex
     *            当前索引的item
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
