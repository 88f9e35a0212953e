/*
 * Adds view width and height to the base media message; both start at 0 and only getters exist.
 */
package com.peldelia.libhilinkwork.entity.aidl;

/**
 * 宿主渲染窗口（surface）的消息：设备信息加窗口宽高
 */
public class AIDLSurfaceMediaMsg extends AIDLBaseMediaMsg {

    private int viewWidth = 0;
    private int viewHeight = 0;

    public int getViewWidth() {
        return viewWidth;
    }

    public int getViewHeight() {
        return viewHeight;
    }
}
