/*
 * Implementers supply only navigate. onAction and onGroupAction both pass their arguments to it
 * unchanged, so overriding one changes only that entry point, and the two show callbacks are
 * optional.
 */
package com.peldelia.doorbell.listener;

import android.os.Bundle;

/**
 * 群组页面之间的导航：子页面通过 onAction/onGroupAction 请求下一步，由宿主的 navigate 处理；
 * onFragmentShow/onFragmentShown 通知宿主页面已显示（默认不处理）
 */
public interface GroupActionListener {

    void navigate(int nextStep, Bundle args);

    default void onAction(int nextStep, Bundle args) {
        navigate(nextStep, args);
    }

    default void onGroupAction(int nextStep, Bundle args) {
        navigate(nextStep, args);
    }

    default void onFragmentShow(String tag, Bundle args) {
    }

    default void onFragmentShown(String tag, Bundle args) {
    }
}
