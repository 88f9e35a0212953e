/*
 * A full-screen event-type filter sheet that reports the chosen types as a bit mask. Each show
 * sizes a top band and a center band from the anchor's position. It then repaints the four option
 * views from the filterResult mask through initSelectType. Taps on the options keep the all-types
 * view and the three sub-types consistent, and calculateFilterResult sends the mask to
 * EventFilterListener before resetting it to 254. Taps on the bands, or the back key, run dismiss,
 * which restores the host window and closes the popup 50 ms later.
 */
package com.peldelia.libhilinkwork.widget.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.base.BasePopWindow;
import com.peldelia.libhilinkwork.global.PluginManager;
import com.peldelia.liblog.LogUtils;

@Deprecated
public class FilterEventPopWindow extends BasePopWindow
        implements View.OnClickListener, PopupWindow.OnDismissListener {

    private static final String TAG = "FilterEventPopWindow";
    View contentView;
    LinearLayout mContentLayout;
    View mTopBgView;
    LinearLayout mLlTypeParentView;
    View mCenterView;
    View mBottomBgView;
    TextView mTvPeopleMove;
    TextView mTvObjectMove;
    TextView mTvSceneLinkage;
    TextView mTvAllType;
    private View parentView;
    private Activity mContext;
    EventFilterListener resultListenr;
    /**
     * Sets bits 1 through 7: 2+4+8+...+128 = 254. This is the same all-types value that
     * initSelectType tests for and that calculateFilterResult resets to. Only bits 1 to 3 map to
     * option views.
     */
    private int filterResult = 1 << 1
            | 1 << 2
            | 1 << 3
            | 1 << 4
            | 1 << 5
            | 1 << 6
            | 1 << 7;

    public FilterEventPopWindow(Activity context) {
        this(context, "");
    }

    /**
     * Fills the screen using PluginManager's width and height constants. The key listener is
     * attached to the inflated root before initView wires the child views.
     */
    public FilterEventPopWindow(Activity context, String tip) {
        super(context);
        mContext = context;
        LayoutInflater inflater =
                (LayoutInflater)
                        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.plugin_popwindow_filter_cloud_event, null);
        setContentView(contentView);

        setWidth(PluginManager.SCREENWIGHT);
        setHeight(PluginManager.SCREENHIGHT);
        addKeyListener(contentView);
        initView(contentView);
    }

    private void initView(View view) {
        setOutsideTouchable(true);
        mContentLayout =
                (LinearLayout) view.findViewById(R.id.cl_content_layout);
        mTopBgView = view.findViewById(R.id.view_top_bg);
        mCenterView = view.findViewById(R.id.view_center_view);

        mTvPeopleMove =  view.findViewById(R.id.tv_people_move);
        mTvObjectMove =  view.findViewById(R.id.tv_object_move);
        mTvSceneLinkage = view.findViewById(R.id.tv_scene_linkage);
        mTvAllType = view.findViewById(R.id.tv_all_event_type);
        // The all-types view's parent holds the option rows. setSubTypeSelected and
        // changeViewSelected skip its child 0 and treat every later child as a sub-type.
        mLlTypeParentView = (LinearLayout) mTvAllType.getParent();
        mBottomBgView =  view.findViewById(R.id.bottom_bg_layout);


        mBottomBgView.setOnClickListener(this);
        // The content layout gets this listener, but its id matches no branch of onClick, so a tap
        // on it neither toggles an option nor dismisses.
        mContentLayout.setOnClickListener(this);
        mTopBgView.setOnClickListener(this);
        mCenterView.setOnClickListener(this);

        mTvPeopleMove.setOnClickListener(this);
        mTvObjectMove.setOnClickListener(this);
        mTvSceneLinkage.setOnClickListener(this);
        mTvAllType.setOnClickListener(this);

    }

    public void setWindowAnim(int animStyle){
        setAnimationStyle(animStyle);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // The layout is adjusted after the window is shown, using the parent view's on-screen
        // rectangle.
        setShowLocation(parent);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // The bands are always measured from anchor, even when the show call uses parentView.
        View parent = parentView == null ? anchor : parentView;
        setShowLocation(anchor);
        // Height is reset to the full-screen constant before each single-argument drop-down show.
        setHeight(PluginManager.SCREENHIGHT);
        super.showAsDropDown(parent, 0, 0);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // Passes straight through: unlike the other show overloads, it neither resizes the bands
        // nor refreshes the selection from filterResult.
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        setShowLocation(anchor);
    }

    private void addKeyListener(View view) {
        if (view == null) {
            return;
        }
        // The root must be focusable, including in touch mode, to receive key events at all.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener(
                new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        switch (keyCode) {
                            // A back press closes through the overridden dismiss and is consumed.
                            // Every other key returns false, so normal handling continues.
                            case KeyEvent.KEYCODE_BACK: {
                                dismiss();
                                return true;
                            }
                            default:
                                break;
                        }
                        return false;
                    }
                });
    }

    @Override
    public void dismiss() {
        // Restores the host activity window to full opacity and a transparent status bar, and
        // clears the band colours, before the popup itself closes.
        WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
        params.alpha = 1f;
        mContext.getWindow().setAttributes(params);
        mContext.getWindow().setStatusBarColor(Color.TRANSPARENT);
        mTopBgView.setBackgroundColor(ContextCompat.getColor(contentView.getContext(),R.color.transparent));
        mBottomBgView.setBackgroundColor(ContextCompat.getColor(contentView.getContext(), R.color.transparent));
        //延迟关闭弹出框
        mTopBgView.postDelayed(new Runnable() {
            @Override
            public void run() {
                parentDismiss();
            }
        },50);


    }

    /**
     * Lets the posted Runnable reach BasePopWindow's dismiss. Calling the overridden dismiss there
     * would rerun this restore and post again without end.
     */
    private void parentDismiss(){
        super.dismiss();
    }

    /**
     * Only resets the width to the full-screen constant; height and position are untouched.
     */
    public void showMathParent (){
        setWidth(PluginManager.SCREENWIGHT);
    }

    private void setShowLocation(View lacation) {
        if (null == lacation) {
            return;
        }
        Rect rect = new Rect();
        lacation.getGlobalVisibleRect(rect);
        //大小可能包括状态栏
        LinearLayout.LayoutParams params =
                (LinearLayout.LayoutParams) mTopBgView.getLayoutParams();
        // The top band height is the anchor's global top minus the getStateViewH offset. For
        // example, an anchor top of 300 with an offset of 80 gives a 220 px band.
        params.height = rect.top-getStateViewH();
        mTopBgView.setLayoutParams(params);

        LinearLayout.LayoutParams centerViewParams = (LinearLayout.LayoutParams)mCenterView.getLayoutParams();
        // The center band takes the anchor's height, and a tap on it dismisses just like the top
        // band.
        centerViewParams.height = lacation.getHeight();
        mCenterView.setLayoutParams(centerViewParams);
        // Each placement also repaints the four options from the current filterResult.
        initSelectType();
    }

    private void initSelectType() {
        //初始化选中状态
        if ((2 << 7) - 2 == filterResult) {
            mTvAllType.setSelected(true);
            mTvObjectMove.setSelected(false);
            mTvPeopleMove.setSelected(false);
            mTvSceneLinkage.setSelected(false);
        } else {
            mTvObjectMove.setSelected((filterResult & 1 << 1) > 0);
            mTvPeopleMove.setSelected((filterResult & 1 << 2) > 0);
            mTvSceneLinkage.setSelected((filterResult & 1 << 3) > 0);
            mTvAllType.setSelected(false);
        }
        // Selection flags alone don't change how a view looks, so each view's background is
        // swapped to match.
        setViewSelectState(mTvAllType);
        setViewSelectState(mTvObjectMove);
        setViewSelectState(mTvPeopleMove);
        setViewSelectState(mTvSceneLinkage);
    }

    @Override
    public void onDismiss() {

    }

    public void setResultListenr(EventFilterListener resultListenr) {
        this.resultListenr = resultListenr;
    }

    /**
     * 获取窗口可见区域顶部与内容区顶部的高度差
     */
    private int getStateViewH() {
        Rect frame = new Rect();
        Window window = mContext.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(frame);
        // frame.top is the top of the visible display area, and contentViewTop is the content
        // container's top within its parent. The absolute difference between them is returned.
        int statusBarHeight = frame.top;
        int contentViewTop =
                window.findViewById(Window.ID_ANDROID_CONTENT).getTop();
        // statusBarHeight是上面所求的状态栏的高度
        int titleBarHeight = Math.abs(contentViewTop - statusBarHeight);
        LogUtils.i(TAG, "rect,left:" + frame.left + "; top:" + frame.top + "; right:" + frame.right + "; bottom:" + frame.bottom
                + "; contentViewTop:" + contentViewTop);
        LogUtils.i(TAG, "getStateViewH titleBarHeight:" + titleBarHeight);
        return titleBarHeight;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Band taps close the popup without computing or reporting a result.
        if (viewId == R.id.view_center_view||viewId == R.id.view_top_bg||viewId == R.id.bottom_bg_layout){
            dismiss();
        }else if (viewId == R.id.tv_people_move||viewId == R.id.tv_object_move||viewId ==R.id.tv_scene_linkage ){
            // A sub-type toggle first drops the all selection if any sub-type is now on, then
            // recomputes and reports the mask.
            view.setSelected(!view.isSelected());
            setViewSelectState(view);
            changeViewSelected();
            calculateFilterResult();
        }else if (viewId == R.id.tv_all_event_type ){
            // Selecting all clears every sub-type. Deselecting it leaves the sub-types as they
            // were, so the reported mask can become 0.
            view.setSelected(!view.isSelected());
            setViewSelectState(view);
            setSubTypeSelected(view.isSelected());
            calculateFilterResult();
        }
    }

    /**
     * 设置其他订阅跟随全部选中状态
     */
    private void setSubTypeSelected(boolean selected) {
        // Only the selecting case acts. Every child from index 1 is set to unselected, since
        // !selected is false here.
        if (!selected){
            return;
        }
        for (int i = 1; i < mLlTypeParentView.getChildCount() ; i++) {
            mLlTypeParentView.getChildAt(i).setSelected(!selected);
            setViewSelectState(mLlTypeParentView.getChildAt(i));
        }
    }

    /**
     * 改变全选状态
     */
    private void changeViewSelected() {
        // Counts the selected sub-types. Deselecting the last one never turns the all view back
        // on.
        int existSelectCount = 0;
        for (int i = 1; i < mLlTypeParentView.getChildCount() ; i++) {
            if (mLlTypeParentView.getChildAt(i).isSelected()) {
                existSelectCount += 1;
            }
        }
        if (existSelectCount > 0 && mTvAllType.isSelected()) {
            // 如果有一个子项被选中，并且全选项还是被选中状态，则把全选项设置为非选中状态
            mTvAllType.setSelected(false);
            setViewSelectState(mTvAllType);
        }

    }

    /**
     * Computes the mask and passes it to the listener if one is set. It then sets the field to (2
     * << 7) - 2 = 254, the all-types default, which the next show reads unless setCurrentCondition
     * runs first.
     */
    private void calculateFilterResult() {
        // When all is selected it wins over the sub-type flags.
        if (mTvAllType.isSelected())
        {
            // 全选状态是由于以下所有项目状态组合而来，直接设置为该结果
            filterResult = (2 << 7) - 2;
        } else {
            //去除全选项，其它选中状态是并集
            filterResult = 0;
            // The selected sub-types are ORed together. For example, object plus people gives
            // 0|2|4 = 6, and nothing selected gives 0.
            if (mTvObjectMove.isSelected()) {
                filterResult = filterResult | (1 << 1);
            }
            if (mTvPeopleMove.isSelected()) {
                filterResult = filterResult | (1 << 2);
            }
            if (mTvSceneLinkage.isSelected()) {
                filterResult = filterResult | (1 << 3);
            }
        }
        // 实际应用使用到的结果出口
        if (resultListenr != null)
            resultListenr.onFilterChanged(filterResult);
        // 回调后重置为默认值
        filterResult = (2 << 7) - 2;
    }

    /**
     * 设置选中状态样式
     */
    private void setViewSelectState(View view) {
        // Selected views get the blue rounded background, and the others get the gray one.
        if (view.isSelected()) {
            //选中状态
            view.setBackground(ContextCompat.getDrawable(mContext, R.drawable.plugin_bg_blue_corner));
        } else {
            //非选中状态
            view.setBackground(ContextCompat.getDrawable(mContext,R.drawable.plugin_bg_filter_gray_corner));
        }
    }

    /**
     * Receives the mask after each option tap: 254 for all, otherwise an OR of 2, 4 and 8.
     */
    public interface EventFilterListener {

        void onFilterChanged(int filterResult);
    }

    /**
     * Sets the mask that the next show paints. Each reported change resets it to 254, so call this
     * before every show to keep a narrower selection.
     */
    public void setCurrentCondition (int filteResult){
        this.filterResult = filteResult;
    }


}
