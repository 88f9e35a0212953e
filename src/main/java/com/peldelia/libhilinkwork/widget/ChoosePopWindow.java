/*
 * Builds a popup list of choices from an array of string resource ids, with each choice a centered
 * TextView and thin divider lines between them. The constructor inflates the layout, fills the
 * list through initView and addListItem, and then sizes the window to the measured content width.
 * Tapping an item reports its index and text to OnPopWindowCloseListener. Cancel reports -1 with
 * the cancel string. Both close the window only when a listener is set. setSelectedIndex moves the
 * highlight between the views stored in mItemViews, whose order matches the item array.
 */
package com.peldelia.libhilinkwork.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.base.BasePopWindow;
import com.peldelia.libhilinkwork.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ChoosePopWindow extends BasePopWindow {

    private  Context mContext;
    private LinearLayout mRootView;
    private TextView mIvCancel;
    private TextView mSelectedView;
    /**
     * These are string resource ids, not texts; they are resolved through getString when items are
     * built.
     */
    private int[] mItemList;

    /**
     * 被选中时的文字大小
     */
    private int mSelectedTextSize;
    /**
     * 被选中时的文字颜色
     */
    private int mSelectedTextColor;

    /**
     * Holds the item views in insertion order, so list position i is item i; dividers are not
     * stored here.
     */
    private List<TextView> mItemViews;

    private OnPopWindowCloseListener mOnPopWindowCloseListener;

    public void setSelectedIndex(int index) {
        // Only the upper bound is checked; an index that fails this check leaves the current
        // highlight untouched.
        if (index >= mItemList.length) {
            return;
        }
        if (mSelectedView != null) {
            // The previous selection is reset to black before the new view gets the selected
            // color.
            mSelectedView.setTextColor(mContext.getResources().getColor(R.color.black));
        }
        TextView textView = mItemViews.get(index);
        textView.setTextColor(mContext.getResources().getColor(mSelectedTextColor));
        textView.setTextSize(mSelectedTextSize);
        mSelectedView = textView;
    }

    public ChoosePopWindow(Context context, int[] itemList, int selectedIndex, int selectedTextSize, int selectedTextColor) {
        super(context);
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.plugin_popupwindow_choose, null);
        setContentView(contentView);
        mItemList = itemList;
        mItemViews = new ArrayList<>();
        mSelectedTextSize = selectedTextSize;
        mSelectedTextColor = selectedTextColor;
        initView(contentView, itemList, selectedIndex);
        // MeasureSpec.UNSPECIFIED is passed as the whole spec, so measuring imposes no limit and
        // the width becomes the content's natural width. The height is left as WRAP_CONTENT.
        int width = View.MeasureSpec.UNSPECIFIED;
        int height = View.MeasureSpec.UNSPECIFIED;
        contentView.measure(width, height);
        setWidth(contentView.getMeasuredWidth());
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 初始化列表
     *
     * @param root
     * @param itemList      项文本数组
     * @param selectedIndex 选择的索引
     */
    private void initView(View root, int[] itemList, int selectedIndex) {
        mRootView = root.findViewById(R.id.root_view);
        // Dividers go only between items: three items produce item, line, item, line, item.
        for (int i = 0; i < itemList.length; i++) {
            addListItem(i, mContext.getString(itemList[i]), selectedIndex == i);
            if (i < itemList.length - 1) {
                addLine(0.5f, 16);
            }
        }
        mIvCancel = root.findViewById(R.id.cancel);
        mIvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnPopWindowCloseListener != null) {
                    mOnPopWindowCloseListener.onClosed(-1, mContext.getString(R.string.cancel));
                    dismiss();
                }
            }
        });
    }

    public void setOnPopWindowCloseListener(OnPopWindowCloseListener listener) {
        mOnPopWindowCloseListener = listener;
    }

    /**
     * 添加项
     *
     * @param index
     * @param name
     * @param selected
     */
    private void addListItem(final int index, final String name, boolean selected) {
        TextView tvItem = new TextView(mContext);
        // The view is added before its layout params are read, because addView assigns default
        // LinearLayout params that the cast and edits below depend on.
        mRootView.addView(tvItem);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvItem.getLayoutParams();
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        lp.height = Utils.dip2px(mContext, 48);
        lp.gravity = Gravity.CENTER;
        tvItem.setGravity(Gravity.CENTER);
        // The item at the constructor's selectedIndex gets the selected color and becomes
        // mSelectedView, so a later setSelectedIndex can reset it.
        if (selected) {
            tvItem.setTextColor(mContext.getResources().getColor(mSelectedTextColor));
            tvItem.setTextSize(mSelectedTextSize);
            mSelectedView = tvItem;
        } else {
            tvItem.setTextColor(mContext.getResources().getColor(R.color.black));
        }
        tvItem.setTextSize(16);
        tvItem.setText(name);
        tvItem.setPadding(Utils.dip2px(mContext, 16), 0, Utils.dip2px(mContext, 30), 0);
        tvItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnPopWindowCloseListener != null) {
                    // The index and name are captured as finals, so each listener reports the
                    // values from build time.
                    mOnPopWindowCloseListener.onClosed(index, name);
                    dismiss();
                }
            }
        });
        mItemViews.add(tvItem);
    }

    /**
     * 增加分隔线
     *
     * @param height 线高度
     * @param margin 两边边距
     */
    private void addLine(float height, int margin) {
        View view = new View(mContext);
        mRootView.addView(view);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        // The height is converted from dp, so 0.5f gives a hairline whose pixel size depends on
        // screen density.
        lp.height = Utils.dip2px(mContext, height);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.leftMargin = Utils.dip2px(mContext, margin);
        lp.rightMargin = Utils.dip2px(mContext, margin);
        view.setBackgroundColor(mContext.getResources().getColor(R.color.gray_line));
    }

    @Override
    public void showAsDropDown(View anchor) {
        // The x offset centers the popup under the anchor. For a 200px anchor and a 120px popup
        // the offset is 40. The window drops 14.5dp below the anchor.
        showAsDropDown(anchor, (anchor.getWidth() - getWidth()) / 2,
                Utils.dip2px(mContext, 14.5f));
    }

    public interface OnPopWindowCloseListener {
        /**
         * 关闭
         *
         * @param position 点击索引
         * @param text     点击文本
         */
        void onClosed(int position, String text);
    }
}
