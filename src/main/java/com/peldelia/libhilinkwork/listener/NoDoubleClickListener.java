/*
 * Forwards a click to onNoDoubleClick only when more than the given milliseconds have passed since
 * the last forwarded click.
 */
package com.peldelia.libhilinkwork.listener;

import android.view.View;

public abstract class NoDoubleClickListener implements View.OnClickListener {

    private long lastClickTime = 0;
    private long minClickDelayTime;


    public NoDoubleClickListener(int minClickDelayTime) {
        this.minClickDelayTime = minClickDelayTime;
    }

    @Override
    public void onClick(View v) {
        long clickTime = System.currentTimeMillis();
        // Strictly greater: with 500, after a forwarded click at 1000 a click at 1500 is dropped
        // and 1501 passes.
        if ((clickTime - lastClickTime) > minClickDelayTime) {
            lastClickTime = clickTime;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
