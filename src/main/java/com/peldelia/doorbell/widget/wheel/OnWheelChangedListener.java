package com.peldelia.doorbell.widget.wheel;

/**
 * 改变item值的监听
 */
public interface OnWheelChangedListener
{
    /**
     * 改变item值
     * 
     * @param wheel
     *            wheel 当前的wheel
     * @param oldValue
     *            原来的值
     * @param newValue
     *            改变的值
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
