/*
 * Shows a frame animation for one of four device prompts, chosen by showType, with a close
 * control. The constructor inflates the prompt layout only for types 1 to 4. show starts the
 * matching AnimationDrawable after the dialog appears, and dismiss stops it and clears the image
 * before closing. Any other type gets no content view, and show and dismiss then only pass through
 * to the base dialog.
 */
package com.peldelia.doorbell.widget.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseDialog;

public class DoorbellUseHelpDialog extends BaseDialog {

    private TextView txClose;
    private TextView txBack;
    private ImageView ivUsePrompt;
    private OnclickLisener onclickLisener;
    private Context mainContext;
    private AnimationDrawable useAnimation;
    private ImageView ivClose;
    // 1~4 分别对应 da110、dv100、dv200、dv400 的使用提示动画
    private int showType;

    public DoorbellUseHelpDialog(Context context, int showType) {
        super(context);
        mainContext = context;
        switch (showType) {
            case 1:
            case 2:
            case 3:
            case 4:
                setContentView(R.layout.dialog_device_use_prompt);
                initUsePrompt();
                break;
            default:
                break;
        }
        // Stored after the switch; show and dismiss read it to choose the animation and to decide
        // whether there is one to stop.
        this.showType = showType;
        setCanceledOnTouchOutside(false);

    }

    public void setOnclickLisener(OnclickLisener onclickLisener) {
        this.onclickLisener = onclickLisener;
    }

    private void initUsePrompt() {
        txClose = findViewById(R.id.tx_close);
        ivUsePrompt = findViewById(R.id.iv_use_prompt);
        txClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first stops the animation before the listener's close callback runs.
                dismiss();
                if (onclickLisener != null) {
                    onclickLisener.close();
                }
            }
        });
    }


    @Override
    public void show() {
        // The animation is started after super.show, once the dialog is showing.
        super.show();
        if (showType == 1) {
            ivUsePrompt.setBackgroundResource(R.drawable.ani_dph_da_110_use_prompt);
            // The cast assumes each ani_dph_* resource is an animation-list drawable;
            // getBackground returns the drawable just set.
            useAnimation = (AnimationDrawable) ivUsePrompt.getBackground();
            useAnimation.start();
        } else if (showType == 2) {
            ivUsePrompt.setBackgroundResource(R.drawable.ani_dph_dv_100_use_prompt);
            useAnimation = (AnimationDrawable) ivUsePrompt.getBackground();
            useAnimation.start();
        } else if (showType == 3) {
            ivUsePrompt.setBackgroundResource(R.drawable.ani_dph_dv_200_use_prompt);
            useAnimation = (AnimationDrawable) ivUsePrompt.getBackground();
            useAnimation.start();
        } else if (showType == 4) {
            ivUsePrompt.setBackgroundResource(R.drawable.ani_dph_dv_400_use_prompt);
            useAnimation = (AnimationDrawable) ivUsePrompt.getBackground();
            useAnimation.start();
        }
    }

    @Override
    public void dismiss() {
        switch (showType) {
            case 1:
            case 2:
            case 3:
            case 4:
                // Only a running animation is stopped and released; clearing the background with 0
                // drops the frames from the ImageView.
                if (useAnimation != null && useAnimation.isRunning()) {
                    useAnimation.stop();
                    useAnimation = null;
                    ivUsePrompt.setBackgroundResource(0);
                }
                break;
            default:
                break;
        }
        super.dismiss();

    }

    public interface OnclickLisener {
        void close();

        void back();

    }
}
