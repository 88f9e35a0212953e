/*
 * Reports the display's pixel size as a Point, taken from the resources' DisplayMetrics and read
 * again on each call.
 */
package com.peldelia.libhilinkwork.tools;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * 尺寸工具
 */
public class DimensTools {

    /**
     * 窗口宽高（像素），x为宽，y为高
     */
    public static Point getWindowSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
