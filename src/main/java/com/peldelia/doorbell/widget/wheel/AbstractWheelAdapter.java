/*
 * Supplies WheelView with a count and a view per index; WheelView passes indexes already wrapped
 * or range-checked.
 */
package com.peldelia.doorbell.widget.wheel;

import android.view.View;
import android.view.ViewGroup;

/**
 * WheelView 的数据源：条目数量和每个条目的 View（cachedView 为可复用的旧 View，可能为 null）。
 */
public abstract class AbstractWheelAdapter {

    public abstract int getItemsCount();

    public abstract View getItem(int index, View cachedView, ViewGroup parent);
}
