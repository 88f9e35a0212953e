/*
 * Adapts widget.dialog.InputDialog to the older InputListener and setText names; confirm passes
 * the entered text to onInput, cancel goes to onCancel.
 */
package com.peldelia.doorbell.widget;

import android.content.Context;

/**
 * 输入对话框（智能锁页面使用的旧接口），界面与行为同 widget.dialog.InputDialog。
 */
public class InputDialog extends com.peldelia.doorbell.widget.dialog.InputDialog {

    public interface InputListener {
        void onInput(String text);

        void onCancel();
    }

    public InputDialog(Context context, String title, String cancel, String confirm, String text, int inputLimit) {
        super(context, title, cancel, confirm, text, inputLimit);
    }

    /**
     * The wrapped listener is dereferenced only when a button fires, so it must be non-null by
     * then.
     */
    public void setInputListener(final InputListener listener) {
        setInputOnClickLisener(new InputOnClickLisener() {
            @Override
            public void onCancel() {
                listener.onCancel();
            }

            @Override
            public void onConfirm(String text) {
                listener.onInput(text);
            }
        });
    }

    public void setText(String text) {
        setEditText(text);
    }
}
