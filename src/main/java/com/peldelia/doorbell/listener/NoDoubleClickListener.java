/*
 * Drops clicks that come too soon after the last accepted one. A click reaches onNoDoubleClick
 * only when more than the configured number of milliseconds has passed since the last click that
 * was let through.
 */
package com.peldelia.doorbell.listener;

import android.view.View;

/**
 * 防止重复点击事件
 */

public abstract  class NoDoubleClickListener implements View.OnClickListener {
    private long lastClickTime = 0;

    public NoDoubleClickListener(int millisecond){
        minClickDelayTime=millisecond;
    }

    private long minClickDelayTime;

    @Override
    public void onClick(View v) {

        long currentTime = System.currentTimeMillis();
        // The test is strictly greater than. With a delay of 500, a click exactly 500 ms after the
        // last accepted one is dropped. lastClickTime starts at 0, so the first click passes.
        if (currentTime - lastClickTime > minClickDelayTime) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
