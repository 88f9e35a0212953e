/*
 * Dialog base class: the one-argument constructor applies the base_dialog style and a
 * half-strength dimmed backdrop. The themed constructor applies neither.
 */
package com.peldelia.libhilinkwork.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;

import com.peldelia.libhilinkwork.R;

public class BaseDialog extends Dialog {
    
    public BaseDialog(Context context) {
        super(context, R.style.base_dialog);
        changeDialogWindowColor();
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 修改弹窗背景透明度
     */
    public void changeDialogWindowColor() {
        // A dimAmount of 0.5 takes effect only together with FLAG_DIM_BEHIND.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0.5f;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}
