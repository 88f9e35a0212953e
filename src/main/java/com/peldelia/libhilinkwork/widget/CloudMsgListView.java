/*
 * Extends ListView with a horizontal swipe detector and the parts of a pull-to-refresh header.
 * onTouchEvent records the down point, and on release parseGesture compares it with the up point
 * to report a left or right swipe to OnHorizontalListener. Touches still reach the superclass
 * handler, so the list scrolls as usual. initView adds a non-selectable footer and prepares the
 * refresh spinner animation. stopRefresh cancels the pending timeout and, when a header is set,
 * resets it; the mHandler timeout message calls back into stopRefresh.
 */
package com.peldelia.libhilinkwork.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peldelia.libhilinkwork.R;
import com.peldelia.liblog.LogUtils;

/**
 * 云消息列表
 */
public class CloudMsgListView extends ListView implements AbsListView.OnScrollListener {

    private static final String TAG = CloudMsgListView.class.getSimpleName();

    /**
     * Length in ms of one spinner rotation.
     */
    private static final int ONCE_ANIM_DURATION = 800;

    /**
     * Compared against raw pixel distances in parseGesture, not converted from dp.
     */
    public static final int MIN_EFFECTIVE_SCROLL_INTERVAL = 100;

    private static final int REFRESH_TIME_OUT = 5 * 1000;

    private static final int MSG_ID_REFRESH_TIME_OUT = 0x1;

    // 最大的响应距离
    private final int MAX_RESPONSE_INSTANCE = dp2px(40);

    // 提示松手刷新的距离
    private final int HINT_UP_FINGER_INSTANCE = dp2px(20);

    private boolean isScrollListTop = false;
    private boolean isScrollListBottom = false;
    private boolean isScrolling = false;
    private float mCurrentScrollDistance = 0;
    public CloudMsgListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);

        initView();
    }

    /**
     * 关闭下拉刷新功能
     */
    private static final boolean IS_OPEN_REFRESH = false;

    public CloudMsgListView(@NonNull Context context) {

        this(context, null);
    }

    public CloudMsgListView(@NonNull Context context, @Nullable AttributeSet attrs) {

        this(context, attrs, 0);
    }

    private OnRefreshListener mOnRefreshListener;

    private OnHorizontalListener listener;

    private Animation loadingAnimation;
    /**
     * down事件x坐标
     */
    float downX;
    /**
     * down事件y坐标
     */
    float downY;

    public void setListener(OnHorizontalListener listener) {
        this.listener = listener;
    }

    public interface OnHorizontalListener {

        /**
         * 往左滑动
         */
        void onScrollToLeft();

        /**
         * 往右滑动
         */
        void onScrollToRight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        boolean consumed = false;
        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // Saved so parseGesture can measure the swipe on ACTION_UP.
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp();
                consumed = parseGesture(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // This call returns false, so move events are left to the superclass.
                consumed = calcVerticalScrollDistance(downY, ev.getY());
                break;
        }

        // The non-short-circuit | always runs super.onTouchEvent so normal scrolling and item
        // clicks still happen; the result is true if either side handled the event.
        return consumed | super.onTouchEvent(ev);
    }

    public boolean hasHeaderView() {

        return null != mHeaderView;
    }

    public boolean hasFooterView() {

        return null != mFooterView;
    }

    /**
     * 设置下拉刷新事件
     */
    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {

        mOnRefreshListener = onRefreshListener;
    }

    /**
     * 下拉刷新接口
     */
    public interface OnRefreshListener {
        void onRefresh(); // 下拉刷新事件
    }

    // 停止刷新
    public void stopRefresh() {

        // Removing the pending timeout keeps it from calling stopRefresh a second time after a
        // direct stop.
        if (mHandler.hasMessages(MSG_ID_REFRESH_TIME_OUT)) mHandler.removeMessages(MSG_ID_REFRESH_TIME_OUT);
        if (mHeaderView == null) {
            LogUtils.e(TAG, "stopRefresh error:null == HeaderView");
            return;
        }

        // The spinner is cancelled and cleared before the header is collapsed to a 12dp bottom
        // padding and its group_content hidden.
        loadingAnimation.cancel();
        mHeaderView.findViewById(R.id.iv_refresh_animation)
                .clearAnimation();

        // 重置header
        mHeaderView.setPadding(0, 0, 0, dp2px(12));

        // 隐藏刷新相关控件
        mHeaderView.findViewById(R.id.group_content)
                .setVisibility(GONE);
    }

    /**
     * Created without a Looper argument, so it posts to the looper of the thread that constructs
     * the view. MSG_ID_REFRESH_TIME_OUT ends a refresh that has not already been stopped.
     */
    private final Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
                case MSG_ID_REFRESH_TIME_OUT:
                    stopRefresh();
                    break;
            }
        }
    };

    // 加载更多布局
    View mFooterView; // Footer 视图
    // 头部布局
    View mHeaderView; // Header 视图

    private void initView() {
        mFooterView = LayoutInflater.from(getContext())
                .inflate(R.layout.plugin_view_cloud_event_list_footer_layout, null);

        // Passing false for isSelectable keeps the footer from being clicked or selected like a
        // data row.
        addFooterView(mFooterView, null, false);
        setOnScrollListener(this);

        loadingAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        loadingAnimation.setDuration(ONCE_ANIM_DURATION);
        LinearInterpolator mInterpolator = new LinearInterpolator();
        loadingAnimation.setInterpolator(mInterpolator);
        loadingAnimation.setRepeatCount(Animation.INFINITE);
    }

    // 滚动事件区域
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    private boolean parseGesture(MotionEvent ev) {

        // Offsets are down minus up. A finger moving from x 50 to x 200 gives offsetX -150, which
        // passes the 100 px threshold when vertical travel is under 150 and calls onScrollToLeft.
        // A qualifying swipe returns true even without a listener.
        float offsetX = downX - ev.getX();
        float offsetY = downY - ev.getY();
        if (Math.abs(offsetX) > MIN_EFFECTIVE_SCROLL_INTERVAL && Math.abs(offsetX) > Math.abs(offsetY)) {
            if (null != listener) {
                if (offsetX < 0) {
                    //RIGHT
                    listener.onScrollToLeft();
                } else {
                    //LEFT
                    listener.onScrollToRight();
                }
            }
            return true;
        } else {
            return false;
        }
    }

    // 手指抬起时调用
    private void onTouchUp() {

    }

    /**
     * Converts dp to pixels and truncates the fraction; at density 2.0, 40dp gives 80 px.
     */
    private int dp2px(float value) {

        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private int sp2px(float value) {

        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    /**
     * 该方法无用
     */
    private boolean calcVerticalScrollDistance(float downY, float curY) {

        return false;

    }
}
