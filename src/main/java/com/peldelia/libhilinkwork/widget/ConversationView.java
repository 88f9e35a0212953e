/*
 * Inflates a speech-bubble layout made of a tip text and a triangle pointer into this
 * LinearLayout. setTipText measures the text at a 15dp size and switches the tip to wrap its
 * content when the text is narrower than 250dp; otherwise the width from the layout is kept.
 * displayOnLeft moves the pointer to the start edge with a 40dp margin.
 */
package com.peldelia.libhilinkwork.widget;

import android.content.Context;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.utils.Utils;

/**
 * <p/>
 * 聊天气泡文字是单行
 */
public class ConversationView extends LinearLayout {

    private TextView txTip;
    private TextView triangle;
    private Context mContext;

    public ConversationView(Context context) {
        super(context);
        mContext = context;


        LayoutInflater.from(context).inflate(R.layout.plugin_view_conversation, this, true);

        txTip = findViewById(R.id.tx_tip);
        triangle = findViewById(R.id.triangle);
    }


    /**
     * 只能设置少量字符, 如:风速调节​
     *
     * @param resId
     */
    public void setTipText(int resId) {

        String text = mContext.getString(resId);


        Paint paint = new Paint();
        paint.setTextSize(Utils.dip2px(mContext, 15));
        // The width is measured with a fresh Paint at the chosen size, not with the TextView's own
        // paint.
        float textLength = paint.measureText(text);
        float dip2px = Utils.dip2px(mContext, 250);

        //设置最大长度
        if (textLength < dip2px) {
            LinearLayout.LayoutParams layoutParams = (LayoutParams) txTip.getLayoutParams();
            layoutParams.width = LayoutParams.WRAP_CONTENT;
        }

        txTip.setText(resId);
    }


    /**
     * 显示在左边
     */
    public void displayOnLeft() {

        LayoutParams layoutParams = (LayoutParams) triangle.getLayoutParams();
        layoutParams.gravity = Gravity.START;

        //设置距离左边40dp
        float leftMargin = 40.0f;
        final float scale = getResources().getDisplayMetrics().density;
        // Standard dp-to-px rounding: 40dp at density 2.625 gives (int)(105 + 0.5) = 105 px.
        int margin = (int) (leftMargin * scale + 0.5f);

        layoutParams.leftMargin = margin;

    }
}
