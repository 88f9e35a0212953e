/*
 * Full-cover overlay built in code: a translucent black FrameLayout that swallows taps, holding a
 * centred column with a hint text and a tappable acknowledgement text. A tap on that text is
 * forwarded to the registered listener, and the view never hides itself.
 */
package com.peldelia.libhilinkwork.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldelia.libhilinkwork.R;

/**
 * 开启对讲的引导：半透明蒙层上显示提示和“知道了”，点击“知道了”回调 onGoItClick
 */
public class OpenSpeakGuideView extends FrameLayout {

    private onGuideViewClickLister guideViewClickLister;

    public interface onGuideViewClickLister {
        void onGoItClick();
    }

    public OpenSpeakGuideView(Context context) {
        super(context);
        // ARGB colour whose leading 0x99 alpha keeps what lies beneath partly visible.
        setBackgroundColor(0x99000000);
        // 蒙层吃掉点击，避免点到下面的按钮
        setClickable(true);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView tvHint = new TextView(context);
        tvHint.setText(R.string.open_speak_guide_hint);
        tvHint.setTextColor(Color.WHITE);
        tvHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvHint.setGravity(Gravity.CENTER);
        content.addView(tvHint);
        TextView tvGotIt = new TextView(context);
        tvGotIt.setText(R.string.know_hint);
        tvGotIt.setTextColor(Color.WHITE);
        tvGotIt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // 12dp converted to pixels: on a density-3 screen this gives 36px above and below the
        // button text and 72px to its left and right.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        tvGotIt.setPadding(padding * 2, padding, padding * 2, padding);
        tvGotIt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until a listener is set; the overlay itself stays clickable and
                // consumes them either way.
                if (guideViewClickLister != null) {
                    guideViewClickLister.onGoItClick();
                }
            }
        });
        content.addView(tvGotIt);
        // The column wraps its content and is centred in the overlay.
        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setOnGuideViewClickLister(onGuideViewClickLister lister) {
        this.guideViewClickLister = lister;
    }
}
