/*
 * Builds a dialog listing icon-and-text rows, one per pair of drawable resource ID and label, and
 * reports which row was tapped. The array constructor inflates the layout, sizes rows from dp
 * values, then appends each row to the root LinearLayout in array order; a tapped row's zero-based
 * index goes to whatever ItemClickedListener is set at that moment.
 */
package com.peldelia.doorbell.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseDialog;
import com.peldelia.doorbell.utils.Utils;

public class ChooseListView extends BaseDialog {

    private LinearLayout mRootView;
    private int viewHeight;
    private int viewPadding;
    private int drawablePadding; // 图标和文字间隔

    /**
     * Read at click time, so it may be set or replaced after the rows are built; while null, taps
     * do nothing.
     */
    private ItemClickedListener itemClickedListener;

    public interface ItemClickedListener {
        void onItemClick(int index);
    }

    public void setItemClickedListener(ItemClickedListener itemClickedListener) {
        this.itemClickedListener = itemClickedListener;
    }

    public ChooseListView(Context context) {
        super(context);
    }

    public ChooseListView(Context context, int[] resourceIDs, String[] itemTexts) {
        super(context);

        setContentView(R.layout.view_choose_list);

        mRootView = findViewById(R.id.root_view);

        viewHeight = Utils.dip2px(context, 60);
        viewPadding = Utils.dip2px(context, 22);
        drawablePadding = Utils.dip2px(context, 8);

        // Null, empty or mismatched arrays leave the dialog with its layout but no rows, because
        // the loop below reads both arrays by the same index.
        if (resourceIDs == null || resourceIDs.length <= 0
                || itemTexts == null || itemTexts.length <= 0
                || resourceIDs.length != itemTexts.length) {
            return;
        }

        for (int i = 0; i < resourceIDs.length; i++) {
            // 背景位置：1 顶部，2 底部，0 中间
            int index = 0;
            // With three items, i = 0 gives 1 (top), i = 1 gives 0 (middle) and i = 2 gives 2
            // (bottom); a single item is marked top only, since the first test wins.
            if (i == 0) {
                index = 1;
            } else if (i == resourceIDs.length - 1) {
                index = 2;
            }
            addTopView(context, resourceIDs[i], itemTexts[i], i, index);
        }
    }

    private void addTopView(Context context, int resourceId, String text, final int index, int position) {
        // 视图
        TextView mTextView = new TextView(context);
        // The row is added before its params are read because addView gives it default
        // LinearLayout params; before that getLayoutParams returns null and the cast below would
        // fail. The width and height set next change that same params object.
        mRootView.addView(mTextView);
        // 布局设置
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTextView.getLayoutParams();
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = viewHeight;
        mTextView.setGravity(Gravity.CENTER_VERTICAL);

        mTextView.setTextColor(context.getResources().getColor(R.color.black));
        mTextView.setTextSize(16);
        // 文字
        mTextView.setText(text);
        Drawable drawable = ContextCompat.getDrawable(context, resourceId);
        if (drawable != null) {
            // setCompoundDrawables uses the drawable's existing bounds and does not set them, so
            // they are set to its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTextView.setCompoundDrawables(drawable, null, null, null);
        }
        // 图标和文字间隔
        mTextView.setCompoundDrawablePadding(drawablePadding);

        // 内边距
        mTextView.setPadding(viewPadding, 0, viewPadding, 0);

        // 背景
        if (position == 1) {
            mTextView.setBackgroundResource(R.drawable.selector_bg_4_top_dialog_btn);
        } else if (position == 2) {
            mTextView.setBackgroundResource(R.drawable.selector_bg_4_bottom_dialog_btn);
        } else {
            mTextView.setBackgroundResource(R.drawable.selector_bg_dialog_btn);
        }

        // 事件
        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickedListener != null) {
                    itemClickedListener.onItemClick(index);
                }
            }
        });
    }

}
