/*
 * Builds a popup list at runtime from an array of string resource ids, with one centered text row
 * per id and a thin separator between rows. The row at the current position is drawn with the
 * caller's selected size and color. Clicking a row reports its zero-based position and text to the
 * listener. Cancel reports -1 and the cancel string. mItemViews holds the rows in the same order
 * as the ids, so setSelectedIndex can restyle a row by position.
 */
package com.peldelia.doorbell.widget.popwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BasePopWindow;
import com.peldelia.doorbell.utils.Utils;

import java.util.ArrayList;
import java.util.List;

//从0开始点
public class ChoosePopWindow extends BasePopWindow {

    private Context mContext;
    private LinearLayout mRootView;
    private int[] mItemList;
    private OnPopWindowCloseListener mOnPopWindowCloseListener;
    private TextView mIvCancel;
    private List<TextView> mItemViews;
    /**
     * The row currently drawn as selected. It stays null if the current position matched no row.
     */
    private TextView mSelectedView;
    private int mSelectedTextSize;
    private int mSelectedTextColor;

    /**
     * The ids are string resources, current is a zero-based row position, and selectedTextColor is
     * a color resource id that is resolved through getColor.
     */
    public ChoosePopWindow(Context context, int[] ids, int current, int selectedTextSize, int selectedTextColor) {
        super(context);
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.popupwindow_choose, null);
        setContentView(v);
        mItemList = ids;
        mItemViews = new ArrayList<>();
        mSelectedTextSize = selectedTextSize;
        mSelectedTextColor = selectedTextColor;
        initView(v, mItemList, current);
    }

    public void setSelectedIndex(int index) {
        // Only the upper bound is checked, so an index equal to or past the item count is ignored.
        if (index >= mItemList.length) return;
        if (mSelectedView != null) {
            // Only the previous row's color is reset to black. Its text size is left as it was.
            mSelectedView.setTextColor(mContext.getResources().getColor(R.color.black));
        }
        TextView tv = mItemViews.get(index);
        tv.setTextColor(mContext.getResources().getColor(mSelectedTextColor));
        // TextView.setTextSize(float) reads the value as sp.
        tv.setTextSize(mSelectedTextSize);
        mSelectedView = tv;
    }

    private void initView(View v, int[] itemList, int current) {
        mRootView = (LinearLayout) v.findViewById(R.id.root_view);
        for (int i = 0; i < itemList.length; i++) {
            // If current matches no position, for example -1, no row is highlighted at first.
            addListItem(i, mContext.getString(itemList[i]), current == i ? true : false);
            // Separators go only between rows. For three ids this adds two lines, each 0.5 high
            // with 16 side margins.
            if (i < itemList.length - 1) addLine(0.5f, 16);
        }
        mIvCancel = (TextView) v.findViewById(R.id.cancel);
        mIvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The window dismisses only when a listener is set. Without one, this click does
                // nothing visible.
                if (mOnPopWindowCloseListener != null) {
                    mOnPopWindowCloseListener.onClosed(-1, mContext.getString(R.string.cancel));
                    dismiss();
                }
            }
        });
    }

    public void setOnPopWindowCloseListener(OnPopWindowCloseListener onPopWindowCloseListener) {
        mOnPopWindowCloseListener = onPopWindowCloseListener;
    }

    private void addListItem(final int index, final String item, boolean isSelected) {
        TextView tv = new TextView(mContext);
        // The view is added before its layout params are read. Until it is added, getLayoutParams
        // is null, and adding it gives it LinearLayout params that the cast needs.
        mRootView.addView(tv);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tv.getLayoutParams();
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        lp.height = Utils.dip2px(mContext, 50);
        lp.gravity = Gravity.CENTER;
        tv.setGravity(Gravity.CENTER);
        if (isSelected) {
            tv.setTextColor(mContext.getResources().getColor(mSelectedTextColor));
            tv.setTextSize(mSelectedTextSize);
            mSelectedView = tv;
        } else {
            tv.setTextColor(mContext.getResources().getColor(R.color.black));
        }
        tv.setTextSize(15);
        tv.setText(item);
        tv.setBackgroundResource(R.drawable.selector_top_radius_bg_entry);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnPopWindowCloseListener != null) {
                    // index is the row's position in the ids array, captured when the row was
                    // built.
                    mOnPopWindowCloseListener.onClosed(index, item);
                    dismiss();
                }
            }
        });
        mItemViews.add(tv);
    }

    /**
     * Both the height and the margins go through Utils.dip2px before they are applied.
     */
    private void addLine(float height, int margin) {
        View line = new View(mContext);
        mRootView.addView(line);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) line.getLayoutParams();
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        lp.height = Utils.dip2px(mContext, height);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.leftMargin = Utils.dip2px(mContext, margin);
        lp.rightMargin = Utils.dip2px(mContext, margin);
        line.setBackgroundColor(mContext.getResources().getColor(R.color.gray_line));
    }

    public interface OnPopWindowCloseListener {
        void onClosed(int index, String name);
    }
}
