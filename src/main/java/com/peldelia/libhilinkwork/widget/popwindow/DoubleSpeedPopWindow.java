/*
 * A popup that lists up to four text options, such as playback speeds or quality levels,
 * highlights the chosen one and reports a tapped option to a listener before closing. A
 * constructor resolves the option texts and passes them to initPopWindow. That method picks a
 * landscape or portrait layout from showMode, measures it to fix the window size, then calls
 * initView to set texts and click handlers, hide unused rows and apply the selection. The
 * showAsDropDown overloads place the window in one of three ways (above the anchor, portrait
 * offsets or landscape centring) and then apply the VIP markers. Because the markers are applied
 * only while showing, setShowVipView must be called before showing.
 */
package com.peldelia.libhilinkwork.widget.popwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.base.BasePopWindow;
import com.peldelia.libhilinkwork.global.PluginManager;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.liblog.LogUtils;

/**
 * <p>
 *     选项选择弹窗（如倍速、画质），最多四个选项，
 *     适合文字+提示（例如是否VIP）的情况
 * </p>
 */
public class DoubleSpeedPopWindow extends BasePopWindow {

    private static final String TAG = "DoubleSpeedPopWindow";
    private View mView;
    private Context mContext;
    private String[] mOptions;
    private LinearLayout mSelectedView;
    private OnPopWindowCloseListener mOnPopWindowCloseListener;
    /**
     * A value of 2 selects the landscape layout in initPopWindow, and 1 selects portrait placement
     * in showAsDropDown. initPopWindow treats any value other than 2 as portrait, while
     * showAsDropDown treats any value other than 1 as landscape.
     */
    private int showMode = 1;
    /**
     * 15dp converted to pixels. The placement code subtracts it from the window width when
     * aligning the window to the anchor.
     */
    private int mRightTransparentWidth;
    /**
     * 选项文字列表
     */
    private int[] mRlOptions = {R.id.rl_option_1, R.id.rl_option_2,R.id.rl_option_3, R.id.rl_option_4};
    /**
     * 选项背景列表
     */
    private int[] mLlBgOptions = {R.id.ll_option_1, R.id.ll_option_2,R.id.ll_option_3, R.id.ll_option_4};
    /**
     * 选项VIP标记，-1表示无标记
     */
    private int[] mIvVipOptions = {-1,R.id.iv_option_2,R.id.iv_option_3, R.id.iv_option_4};
    /**
     * Measured once in initPopWindow and reused by getPortXYOffset, so these values do not follow
     * later layout changes.
     */
    private int measureWidth;
    private int measureHeight;
    /**
     * Read only by setVipViewVisible, which runs each time the window is shown through
     * showAsDropDown(View, boolean, int).
     */
    private boolean isShowVipView = false;
    /**
     * true: 横向居中显示
     * false：相对锚点偏移显示
     */
    private boolean isHorizontalCenter = false;

    /**
     * Used only on the portrait placement path, in getPortXYOffset. It has no effect on the
     * landscape path or on showWindowAtTop.
     */
    public void setHorizontalCenter(boolean horizontalCenter) {
        isHorizontalCenter = horizontalCenter;
    }

    /**
     * arrayOptions holds string resource ids, which are resolved to text here. initView indexes
     * the four-entry id arrays by option position, so more than four options would throw
     * ArrayIndexOutOfBoundsException.
     */
    public DoubleSpeedPopWindow(Context context, int showMode, int[] arrayOptions, int selectedIndex) {
        super(context);
        this.showMode = showMode;
        mContext = context;
        String[] options = new String[arrayOptions.length];
        for (int i = 0; i < arrayOptions.length; i++) {
            options[i] = mContext.getString(arrayOptions[i]);
        }
        initPopWindow(options, selectedIndex);
    }

    public DoubleSpeedPopWindow(Context context, int showMode, String[] options, int selectedIndex) {
        super(context);
        this.showMode = showMode;
        mContext = context;
        initPopWindow(options, selectedIndex);
    }

    private void initPopWindow(String[] options, int selectedIndex) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mRightTransparentWidth = Utils.dip2px(mContext, 15);
        View view;
        if(2 == showMode){
            // 横屏
            view = inflater.inflate(R.layout.plugin_popupwindow_land_double_speed, null);
            // In landscape the height is fixed at 96dp and the width is left to the content.
            view.measure(View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(Utils.dip2px(mContext, 96), View.MeasureSpec.EXACTLY));
            setContentView(view);
        } else {
            // 竖屏
            view = inflater.inflate(R.layout.plugin_popupwindow_port_double_speed, null);
            setContentView(view);
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(Utils.dip2px(mContext, 126), View.MeasureSpec.EXACTLY);
            // The height is 48dp per option plus 24 raw pixels. For example, three options at a
            // density of 2 give 96 * 3 + 24 = 312 px.
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(Utils.dip2px(mContext, 48) * options.length + 24, View.MeasureSpec.EXACTLY);
            view.measure(widthMeasureSpec, heightMeasureSpec);
        }

        measureWidth = view.getMeasuredWidth();
        measureHeight = view.getMeasuredHeight();
        LogUtils.d(TAG, "measureWidth:" + measureWidth + "; measureHeight:"
                + measureHeight);
        // The window size is fixed here from the measurement and is not recomputed when the window
        // is shown.
        this.setWidth(measureWidth);
        this.setHeight(measureHeight);
        mView = view;
        mOptions = options;
        initView(view, selectedIndex);
    }

    public void setSelectedIndex(int selectedIndex) {
        // An out-of-range index is ignored, and the previous highlight stays as it is. The bound
        // is the four rows, not the option count.
        if (selectedIndex < mRlOptions.length && selectedIndex >= 0) {
            //将之前的选中背景色去掉
            if (null != mSelectedView) {
                // The previous highlight is cleared first, so at most one row is highlighted at a
                // time.
                mSelectedView.setBackgroundResource(R.color.transparent);
            }
            LinearLayout ll = mView.findViewById(mLlBgOptions[selectedIndex]);
            LogUtils.i("test_selectedIndex", "selectedIndex:"+selectedIndex+"; length:" + mLlBgOptions.length);
            // The shape follows the row position. With three options, index 0 gets the top-corner
            // drawable, 2 gets the bottom-corner drawable and 1 gets the flat colour. With a
            // single option the top-corner case wins.
            if(0 == selectedIndex){
                ll.setBackgroundResource(R.drawable.plugin_bg_blue_top_corner);
            }else if(mOptions.length - 1 == selectedIndex){
                ll.setBackgroundResource(R.drawable.plugin_bg_blue_bottom_corner);
            }else {
                ll.setBackgroundResource(R.color.c_1a007dff);
            }
            mSelectedView = ll;
        }
    }

    private void initView(View view, int selectedIndex) {
        for (int i = 0; i < mOptions.length; i++) {
            TextView tvOption = view.findViewById(mRlOptions[i]);
            LinearLayout llBg = view.findViewById(mLlBgOptions[i]);
            tvOption.setText(mOptions[i]);
            final int finalI = i;
            llBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap both reports and dismisses only when a listener is set; without one, a
                    // tap does nothing.
                    if (null != mOnPopWindowCloseListener) {
                        mOnPopWindowCloseListener.onClosed(finalI, mOptions[finalI]);
                        dismiss();
                    }
                }
            });
        }
        //不显示区域
        for (int i = 0; i < mRlOptions.length - mOptions.length; i++) {
            // Rows are hidden from the end. With two options, i = 0 hides row 3 and i = 1 hides
            // row 2.
            LinearLayout findViewById = view.findViewById(mLlBgOptions[mRlOptions.length - i - 1]);
            findViewById.setVisibility(View.GONE);
        }
        // The selection is applied after the unused rows are hidden, so the bottom-corner case
        // refers to the last visible option.
        setSelectedIndex(selectedIndex);
    }

    public void setOnPopWindowCloseListener(OnPopWindowCloseListener onPopWindowCloseListener) {
        mOnPopWindowCloseListener = onPopWindowCloseListener;
    }

    /**
     * 设置是否显示VIP标记
     */
    public void setShowVipView(boolean showVipView) {
        isShowVipView = showVipView;
    }

    @Override
    public void showAsDropDown(View anchor)
    {
        // By default the window drops below the anchor with START | BOTTOM gravity.
        showAsDropDown(anchor, false, Gravity.START | Gravity.BOTTOM);
    }

    public void showAsDropDown(View anchor, int type)
    {
        showAsDropDown(anchor, false, Gravity.START | Gravity.BOTTOM);
    }


    public void showAsDropDown(View anchor, boolean showParentViewTop)
    {
        showAsDropDown(anchor, showParentViewTop, Gravity.START | Gravity.BOTTOM);
    }

    public void showAsDropDown(View anchor, boolean showParentViewTop, int gravity)
    {
        LogUtils.i(TAG, "showParentViewTop:" + showParentViewTop);
        if(showParentViewTop){
            showWindowAtTop(anchor);
        } else if(1 == showMode){
            int[] offsetXY = getPortXYOffset(anchor);
            super.showAsDropDown(anchor, offsetXY[0], offsetXY[1], gravity);
        } else {
            // 横屏
            int offsetX = (anchor.getWidth() - (getWidth() - mRightTransparentWidth)) / 2;
            int offsetY = Utils.dip2px(mContext, 14.5f);
            super.showAsDropDown(anchor, offsetX, offsetY, gravity);
        }
        // Runs after every placement, so a VIP flag changed between showings takes effect on the
        // next showing.
        setVipViewVisible();
    }

    /**
     * 设置Vip显示标记
     */
    private void setVipViewVisible(){
        if(null == mView){
            return;
        }
        for (int i = 0; i < mOptions.length; i++) {
            int ivVipId = mIvVipOptions[i];
            // The first entry is -1, so option 1 never gets a VIP marker.
            if(-1 != ivVipId){
                View ivVip = mView.findViewById(mIvVipOptions[i]);
                ivVip.setVisibility(isShowVipView ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Returns {x, y} for showAsDropDown. When the window fits below the anchor's top, y =
     * -parentHeight / 2, which lifts the window to the anchor's middle. Otherwise the window's
     * bottom is aligned to PluginManager.SCREENHIGHT. For example, screen 2000, anchor y 1800,
     * anchor height 100 and window height 400 give validShowY 200 and yOff = 200 - 400 - 100 =
     * -300, so the window spans 1600 to 2000.
     */
    private int[] getPortXYOffset(View anchor){
        int[] offsetXYs = new int[2];
        int parentHeight = anchor.getHeight();
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int parentY = location[1];
        int validShowY = PluginManager.SCREENHIGHT - parentY;
        LogUtils.d(TAG, "parentHeight:" + parentHeight + "; viewMeasureH:" + measureHeight +"; viewMeasureW:"+measureWidth + "; parentY:" + parentY + "; validShowY:" + validShowY);
        if(isHorizontalCenter){
            // Centres the window on PluginManager.SCREENWIGHT. The anchor's x is subtracted
            // because drop-down offsets are relative to the anchor.
            offsetXYs[0] = (PluginManager.SCREENWIGHT - measureWidth) / 2 - location[0];
        }else {
            // Places the window to the left of the anchor, overlapping it by the right margin.
            offsetXYs[0] = -measureWidth + mRightTransparentWidth;
        }
        if(validShowY >= measureHeight){
            offsetXYs[1] = -parentHeight / 2;
        }else{
            int yOff = validShowY - measureHeight - parentHeight;
            LogUtils.d(TAG, "yOff:" + yOff);
            offsetXYs[1] = yOff;
        }
        return offsetXYs;
    }

    /**
     * Re-measures the content at 126dp wide with an unconstrained height. It then places the
     * window with RIGHT | BOTTOM gravity, so viewX and viewY count in from those edges.
     */
    private void showWindowAtTop(View anchor)
    {
        int parentWidth = anchor.getWidth();
        int parentHeight = anchor.getHeight();
        LogUtils.i(TAG, "parentWidth:" + parentWidth + "; parentHeight:" + parentHeight);
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(Utils.dip2px(mContext, 126), View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        this.getContentView().measure(widthMeasureSpec, heightMeasureSpec);

        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        // location ends up holding screen coordinates, because this later call overwrites the
        // result of the previous one.
        anchor.getLocationOnScreen(location);

        int measuredHeight = this.getContentView().getMeasuredHeight();
        int viewX = (PluginManager.SCREENHIGHT - location[0]) / 2;
        int viewY = 0;

        // viewY stays 0, which puts the window at the bottom edge, unless the space computed below
        // the anchor exceeds the content height.
        if((PluginManager.SCREENWIGHT - (location[1] + parentHeight)) > measuredHeight){
            viewY = PluginManager.SCREENWIGHT - location[1] - parentHeight - measuredHeight;
        }
        LogUtils.i(TAG, "screenWidth:" + PluginManager.SCREENWIGHT
                + "; screenHeight:" + PluginManager.SCREENHIGHT
                + "parentView x:" + location[0]
                + "; parentView y:" + location[1]
                + "; viewX:" + viewX
                + "; viewY:" + viewY);
        showAtLocation(anchor, Gravity.RIGHT | Gravity.BOTTOM, viewX, viewY);
    }


    /**
     * onClosed is called with the tapped row index and its text just before the window dismisses
     * itself.
     */
    public interface OnPopWindowCloseListener{
        /**
         *
         * @param index 第几项
         * @param option 标题文字
         */
        void onClosed(int index, String option);
    }
}
