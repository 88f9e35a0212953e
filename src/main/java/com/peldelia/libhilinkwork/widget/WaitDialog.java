/*
 * Waiting dialog with a fixed layout that does not close when the user touches outside it.
 */
package com.peldelia.libhilinkwork.widget;

import android.content.Context;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.base.BaseDialog;

public class WaitDialog extends BaseDialog {



    public WaitDialog(Context context) {
        super(context);

        setContentView(R.layout.plugin_dialog_wait);

        init();

    }

    private void init() {

        setCanceledOnTouchOutside(false);


    }

}
