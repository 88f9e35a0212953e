package com.peldelia.libhilinkwork.remote.hostmonitor;

/**
 * Touch callbacks for panning and zooming. Move offsets are measured from the screen centre.
 */
public interface OnVideoTouchListener {

    /**
     * 滑动视角
     * @param vx 水平坐标偏移（以屏幕中心为坐标原点）
     * @param vy 垂直坐标偏移（以屏幕中心为坐标原点）
     */
    void onMove(int vx, int vy);

    /**
     * 视频缩放
     */
    void onVideoScale(int minX, int minY, float scale);

    /**
     * 获取实际视频边界位置
     * 控制缩放时对越界情况处理
     * @return 左、右、上、下的边界限制
     */
    int[] getVideoAreaBorder();

    float getAttr(int attr);
}
