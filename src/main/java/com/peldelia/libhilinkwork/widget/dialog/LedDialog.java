/*
 * Shows the plugin_dialog_led layout as a non-blocking notice that closes when its tx_know text is
 * tapped or when a touch lands outside the dialog window.
 */
package com.peldelia.libhilinkwork.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.base.BaseDialog;

public class LedDialog extends BaseDialog {
    private Context context;

    public LedDialog(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public LedDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.plugin_dialog_led, null);
        this.setContentView(view);
        TextView datailTv = (TextView) findViewById(R.id.tx_know);
        datailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // FLAG_NOT_TOUCH_MODAL lets touches outside the dialog reach the windows behind it, and
        // FLAG_WATCH_OUTSIDE_TOUCH still reports them to this window as ACTION_OUTSIDE, which
        // onTouchEvent turns into a dismiss.
        getWindow().setFlags(LayoutParams.FLAG_NOT_TOUCH_MODAL, LayoutParams.FLAG_NOT_TOUCH_MODAL);
        getWindow().setFlags(LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            System.out.println("TOuch outside the dialog ******************** ");
            dismiss();
        }

        // Returning false leaves every touch, outside ones included, marked as not consumed.
        return false;
    }

    public void showDialg() {
        super.show();
    }
}
