/*
 * Adapts ConfirmOrCancelDialog to the older ConfirmListener and hide-cancel method names; every
 * method forwards straight to the parent dialog, so look and behaviour come from there.
 */
package com.peldelia.doorbell.widget;

import android.content.Context;

import com.peldelia.doorbell.widget.dialog.ConfirmOrCancelDialog;

/**
 * 确认对话框（智能锁页面使用的旧接口），界面与行为同 ConfirmOrCancelDialog。
 */
public class ConfirmDialog extends ConfirmOrCancelDialog {

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }

    public ConfirmDialog(Context context, String title, String cancel, String confirm) {
        super(context, title, cancel, confirm);
    }

    public ConfirmDialog(Context context, String title, String content, String cancel, String confirm) {
        super(context, title, content, cancel, confirm);
    }

    public void setConfirmListener(final ConfirmListener listener) {
        // Wraps the listener in the parent's callback type; listener is dereferenced only when a
        // button fires, so a null listener fails at that moment rather than here.
        setChooseLisener(new OnChooseLisener() {
            @Override
            public void onCancel() {
                listener.onCancel();
            }

            @Override
            public void onConfirm() {
                listener.onConfirm();
            }
        });
    }

    public void hideCancel() {
        goneCancle();
    }

    public void hideCancelButton() {
        goneCancle();
    }
}
