/*
 * Shows the wait layout as a dialog that a touch outside cannot close; SmokeDetectorDialog shows
 * it while a slide-to-clear is pending.
 */
package com.peldelia.doorbell.widget.dialog;

import android.content.Context;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseDialog;

public class WaitDialog extends BaseDialog {

    public WaitDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_wait);
        init();
    }

    private void init() {
        setCanceledOnTouchOutside(false);
    }
}
