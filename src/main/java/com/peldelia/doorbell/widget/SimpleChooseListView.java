/*
 * Builds a tappable list of options from string resource ids. setOptions inflates a layout into
 * this view and fills its root_view container with white, centred, equally weighted labels, with
 * thin half-white lines between them. Tapping a label hands its array index and text to the one
 * registered listener, if any.
 */
package com.peldelia.doorbell.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldelia.doorbell.R;

public class SimpleChooseListView extends LinearLayout {
    private Context mContext;
    private LinearLayout mRootView;
    private SimpleChooseListView.OnPopWindowCloseListener mOnPopWindowCloseListener;

    public SimpleChooseListView(Context context) {
        super(context);
        this.mContext = context;
    }

    public SimpleChooseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    /**
     * 设置弹框选项
     *
     * @param resIds 选项文字的字符串资源id
     */
    public void setOptions(int[] resIds) {
        initView(resIds);
    }

    private void initView(int[] resIds) {
        LayoutInflater.from(mContext).inflate(R.layout.view_simple_choose_list, this, true);
        mRootView = findViewById(R.id.root_view);
        for (int i = 0; i < resIds.length; i++) {
            addListItem(i, mContext.getString(resIds[i]));
            if (i < resIds.length - 1) {
                // A line follows every option except the last, so n options give n - 1 separators.
                addLine();
            }
        }
    }

    private void addListItem(final int index, final String value) {
        TextView tv = new TextView(mContext);
        // The view is added before its params are read so the container supplies
        // LinearLayout.LayoutParams for the cast. Height 0 with weight 1 splits the container's
        // height equally when it is vertical.
        mRootView.addView(tv);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv.getLayoutParams();
        params.width = LayoutParams.MATCH_PARENT;
        params.height = 0;
        params.weight = 1;
        params.gravity = Gravity.CENTER;
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(getResources().getColor(R.color.white));
        // Plain setTextSize takes scaled pixels, so this is 12sp.
        tv.setTextSize(12);
        tv.setText(value);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnPopWindowCloseListener!=null){
                    mOnPopWindowCloseListener.onClosed(index,value);
                }
            }
        });
    }

    private void addLine() {
        View line = new View(mContext);
        mRootView.addView(line);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) line.getLayoutParams();
        params.width = LayoutParams.MATCH_PARENT;
        // Two pixels tall, inset two pixels from each side.
        params.height = 2;
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.leftMargin = 2;
        params.rightMargin = 2;
        line.setBackgroundColor(getResources().getColor(R.color.white_50));
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setOnPopWindowCloseListener(SimpleChooseListView.OnPopWindowCloseListener listener) {
        this.mOnPopWindowCloseListener = listener;
    }

    public interface OnPopWindowCloseListener {
        void onClosed(int index,String value);
    }
}
