package com.landalia.base_utils.ui.toast_utils;

import android.widget.Toast;

/**
 * @description 崩溃监听
 */
public interface BadTokenListener {

    /**
     * 捕获到 BadToken 异常时回调
     */
    void onBadTokenCaught(Toast toast);
}
