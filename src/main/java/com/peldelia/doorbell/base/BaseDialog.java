/*
 * Dialog base that, with the default constructor, uses the base_dialog theme and dims the content
 * behind the window to half strength; the constructor that takes a theme skips the dimming.
 */
package com.peldelia.doorbell.base;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.peldelia.doorbell.R;

public class BaseDialog extends Dialog {

    public BaseDialog(@NonNull Context context) {
        super(context,R.style.base_dialog);
        changeDialogWindowColor();
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public void changeDialogWindowColor() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // dimAmount runs from 0 (no dimming) to 1 (fully dark), and it only takes effect together
        // with FLAG_DIM_BEHIND.
        params.dimAmount = 0.5f;
        getWindow().setAttributes(params);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }


}
