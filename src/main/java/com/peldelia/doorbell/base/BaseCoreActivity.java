/*
 * Keeps a static map, shared by every subclass and keyed by each screen's getActivityInfo_2 value,
 * that records whether each screen is started or stopped. onStart and onStop update the entry,
 * onDestroy removes it, and each change logs the counts.
 */
package com.peldelia.doorbell.base;

import androidx.appcompat.app.AppCompatActivity;

import com.peldelia.liblog.LogUtils;

import java.util.HashMap;

public abstract class BaseCoreActivity extends AppCompatActivity {

    private static final int STATUS_START = 0;
    private static final int STATUS_STOP = 1;

    /**
     * Static, so it spans every activity in the process; two screens returning the same key share
     * a single entry.
     */
    protected static HashMap<Integer, Integer> activity_stack = new HashMap<>();

    /**
     * Key for this screen; it must stay the same across onStart, onStop and onDestroy, or a stale
     * entry is left behind.
     */
    protected abstract int getActivityInfo_2();

    // 在任何时候检查栈中的activity统计信息
    private void onStackChange() {
        // For example, {1:START, 2:STOP, 3:STOP} logs size 3, start 1, stop 2.
        int startCount = 0;
        int stopCount = 0;
        for (Integer info : activity_stack.keySet()) {
            int status = activity_stack.get(info);
            if (status == STATUS_START) {
                ++startCount;
            } else if (status == STATUS_STOP) {
                ++stopCount;
            }
        }
        LogUtils.e("my", "stack size:" + activity_stack.size() + "    start:" + startCount + "  stop:" + stopCount);
    }

    @Override
    protected void onStart() {
        super.onStart();
        activity_stack.put(getActivityInfo_2(), STATUS_START);//归入栈
        onStackChange();
    }

    @Override
    protected void onStop() {
        super.onStop();
        activity_stack.put(getActivityInfo_2(), STATUS_STOP);//设定为stop状态
        onStackChange();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activity_stack.remove(getActivityInfo_2());
        onStackChange();
    }

}
