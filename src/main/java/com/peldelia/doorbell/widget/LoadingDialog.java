/*
 * Keeps the older LoadingDialog name; construction and behaviour are entirely those of WaitDialog.
 */
package com.peldelia.doorbell.widget;

import android.content.Context;

import com.peldelia.doorbell.widget.dialog.WaitDialog;

/**
 * 加载中对话框（旧接口），同 WaitDialog。
 */
public class LoadingDialog extends WaitDialog {

    public LoadingDialog(Context context) {
        super(context);
    }
}
