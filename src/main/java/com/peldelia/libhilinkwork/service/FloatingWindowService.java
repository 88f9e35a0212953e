/*
 * A bound service that shows a small always-on-top overlay window playing a P2PView video, with
 * buttons to close it, return to full screen and toggle mute. A client binds to get
 * FloatingWindowBinder, passes in a presenter and a FloatingWindowCallback, then calls
 * showFloatingWindow. On the first show the layout is inflated and added through WindowManager,
 * and the P2PView is moved into its video frame. Touches on the video either drag the window,
 * snapping it to the nearer side edge on release, or count as a short tap that toggles the tool
 * buttons. Closing shrinks the window, then removes it on a posted step. The shared layoutParams
 * are the single source of the window's position and size for creation, dragging, snapping and
 * closing.
 */
package com.peldelia.libhilinkwork.service;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.p2p.core.P2PView;
import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.activity.MainMonitorActivity;
import com.peldelia.libhilinkwork.contract.BaseCallContract;
import com.peldelia.libhilinkwork.global.PluginManager;
import com.peldelia.libhilinkwork.utils.ActivityCollector;
import com.peldelia.libhilinkwork.utils.T;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.libhilinkwork.widget.DoorbellImageView;
import com.peldelia.liblog.LogUtils;
import com.peldelia.xthilinkapi.PluginFlavorsManager;

public class FloatingWindowService extends Service {
    private static final String TAG = "FloatingWindowService";
    private final static int DISPLAY_TOOLS_TIME = 5000;
    private static final boolean IS_SUPPORT_BIG_WINDOW_MODE = false;
    /**
     * Only its pending presence matters: while queued it marks a touch as still a possible tap;
     * the handler itself just logs when it fires.
     */
    private static final int MSG_SINGLE_TAP_RESPONSE_TIME_OUT_ID = 1;
    private static final int MAX_SINGLE_TAP_RESPONSE_TIME = 300;
    private static final int MSG_AUTO_HIDE_TOOLS_VIEW_ID = 2;
    /**
     * Aspect ratio used to derive height from width, e.g. a 504 px wide window gets (int)(504 /
     * 1.777…) = 283 px.
     */
    private static final float WIDTH_HEIGHT_SCALE = 16f / 9f;
    private static final int MARGIN_HORIZONTAL = Utils.dip2px(PluginManager.getInstance().getAppContext(), 20);
    private static final int MARGIN_VERTICAL = Utils.dip2px(PluginManager.getInstance().getAppContext(), 20);

    //最小矫正的单次移动的间隔
    private static final int MAX_SINGLE_EFFECTIVE_MOVE_INTERVAL = Utils.dip2px(PluginManager.getInstance().getAppContext(), 5);
    /**
     * Window parameters shared by show, drag, snap, auto-hide and close; they are created in
     * initContentView, so none of those paths may run before the first show.
     */
    WindowManager.LayoutParams layoutParams;
    private static final int DEFAULT_MARGIN_RIGHT = MARGIN_HORIZONTAL;

    private static final int DEFAULT_MARGIN_TOP = Utils.dip2px(PluginManager.getInstance().getAppContext(), 100);
    private static final int DEFAULT_MODE_CONTENT_W = Utils.dip2px(PluginManager.getInstance().getAppContext(), 168);
    private static final int CLICK_MODE_CONTENT_W = Utils.dip2px(PluginManager.getInstance().getAppContext(), 230);
    private Context mContext;
    private P2PView mP2PView;

    FloatingWindowBinder windowBinder;
    private ScaleAnimation mShowAnimation;
    WindowManager windowManager;

    View mContentView;
    FrameLayout mFlToolsLayout, mVideoLayout;
    DoorbellImageView mIvCloseWindow, mIvFullScreenWindow;
    private DoorbellImageView mIvMonitorVoiceView;
    private TextView mTvDisconnectHint;
    /**
     * True while the video is hosted in the overlay; onMonitorDisconnected only reacts when it is
     * set.
     */
    private boolean isInFloatingMode = false;
    private BaseCallContract.Presenter mActivityPresenter;
    private FloatingWindowCallback windowCallback = null;
    private static final long DELAY_SEND_ADD_SUCCESSFUL_MSG_TIME = 200;


    /**
     * Runs on the thread that created the service, so its messages can touch views directly.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case MSG_SINGLE_TAP_RESPONSE_TIME_OUT_ID:{
                    LogUtils.i(TAG, "response single tap time out");
                    break;
                }
                // When this message arrives it hides the tool buttons and resets the window to the
                // default small size, but only if the window is still showing.
                case MSG_AUTO_HIDE_TOOLS_VIEW_ID: {
                    if (null == mFlToolsLayout) { return; }
                    if (null == windowBinder || !windowBinder.isShowing()) { return; }
                    mFlToolsLayout.setVisibility(View.GONE);
                    layoutParams.width = DEFAULT_MODE_CONTENT_W;
                    layoutParams.height = (int) (layoutParams.width / WIDTH_HEIGHT_SCALE);
                    windowManager.updateViewLayout(mContentView, layoutParams);
                    break;
                }
                default:{
                    break;
                }
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.i(TAG, "onCreate");
        // Kept as the Context for toasts and for starting MainMonitorActivity.
        mContext = FloatingWindowService.this;
        windowBinder = new FloatingWindowBinder();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every client gets the same binder, created once in onCreate.
        return windowBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
    /**
     * onViewLoadSuccessful fires after the window is added and the video attached;
     * onFullScreenClick fires just before MainMonitorActivity is started; onWindowClose fires
     * after a close whose argument was false.
     */
    public interface FloatingWindowCallback{
        void onViewLoadSuccessful();
        void onFullScreenClick();
        void onWindowClose();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared before the binder tears the window down, so onMonitorDisconnected ignores any
        // late disconnect.
        setInFloatingMode(false);
        LogUtils.i(TAG, "onDestroy");
        if (null != windowBinder) {
            windowBinder.onServiceDestroy();
            windowBinder = null;
        }
    }

    public class FloatingWindowBinder extends Binder{
        FloatingWindowBinder() {}

        //Service onDestroy,need to onPause
        void onServiceDestroy() {
            // Runs before windowCallback is cleared, so onWindowClose can still reach the client
            // if the window was not showing; when it was showing, removal is posted and runs after
            // the callback is already null.
            dismissFloatingWindow();
            mActivityPresenter = null;
            windowCallback = null;
            if (mHandler != null) {
                // Drops any pending tap or auto-hide message; the handler is nulled afterwards, so
                // the touch and tap paths must not run again after this.
                mHandler.removeCallbacksAndMessages(null);
                mHandler = null;
            }
        }

        public void setActivityPresentor(BaseCallContract.Presenter presenter){
            mActivityPresenter = presenter;
        }

        public void setCallback(FloatingWindowCallback callback){
            windowCallback = callback;
        }

        public boolean isShowing(){
            // Without a view or WindowManager nothing has been shown yet.
            if (null == mContentView || null==windowManager) {
                return false;
            }else{
                int location[] = new int[2];
                int windowLocation[] = new int[2];
                Rect rect = new Rect();
                mContentView.getLocationOnScreen(location);
                mContentView.getLocalVisibleRect(rect);
                mContentView.getLocationInWindow(windowLocation);
                // A view that is not in a window reports screen location (0,0), so a non-positive
                // x and y together is read as not showing; a positive value on either axis counts
                // as showing.
                if(location[0] <= 0 && location[1] <= 0){
                    return false;
                }else{
                    return true;
                }
            }
        }

        public boolean isFloatingMonitorMode(){
            return isInFloatingMode;
        }

        public void showFloatingWindow(P2PView p2pView){
            LogUtils.i(TAG, "showFloatingWindow");
            // Showing needs a video view; without one the user only gets a failure toast.
            if(p2pView == null){
                LogUtils.i(TAG, "null == mP2PView");
                T.showShort(mContext, R.string.operation_failure);
                return;
            }
            mP2PView = p2pView;
            showFloatingWindowView();
        }
        public void dismissFloatingWindow(){
            LogUtils.i(TAG, "dismissFloatingWindow");
            closeFloatingWindow();
        }

        public void onMonitorDisconnected() {
            LogUtils.i(TAG, "onMonitorDisconnected");
            // Only acts while in floating mode and with a presenter bound.
            if (null != windowBinder && windowBinder.isFloatingMonitorMode()) {
                if (null != mActivityPresenter) {
                    LogUtils.i(TAG, "monitor disconnected in floating mode");
                    setToolsState(false);
                }
            }
        }
    }

    /**
     * 创建小视频窗
     */
    private void showFloatingWindowView(){
        // Without overlay permission the window cannot be added, so the call returns silently and
        // floating mode stays off.
        if (!Settings.canDrawOverlays(this)) {
              return;
        }
        // The layout is inflated once and reused; a second show while the window is still on
        // screen does nothing.
        if(null == mContentView){
            initContentView();
        }else if(null != windowBinder && windowBinder.isShowing()){
           LogUtils.i(TAG, "content view is visible");
           return;
        }
        mFlToolsLayout.setVisibility(View.VISIBLE);
        setToolsState(true);
        // Re-applies the presenter's current mute state so the icon matches the audio; with no
        // presenter it is skipped inside switchVoiceState.
        switchVoiceState(null != mActivityPresenter && mActivityPresenter.isMuted());
        layoutParams.width = DEFAULT_MODE_CONTENT_W;
        layoutParams.height = (int) (layoutParams.width / WIDTH_HEIGHT_SCALE);
        FrameLayout.LayoutParams videoParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The window is added before the P2PView is attached; the tag true marks it as added so
        // the posted removal in closeFloatingWindow knows it may call removeView.
        windowManager.addView(mContentView, layoutParams);
        mContentView.setTag(true);
        mVideoLayout.addView(mP2PView, videoParams);
        mP2PView.onResume(true);
        mP2PView.onStateChanged(true);
        mP2PView.setFloatingWindowMode(true);
        if(null != windowCallback){
            windowCallback.onViewLoadSuccessful();
        }
        // Re-enables buttons that a full-screen click disabled.
        mIvFullScreenWindow.setEnabled(true);
        mIvCloseWindow.setEnabled(true);
        mIvMonitorVoiceView.setEnabled(true);
        setInFloatingMode(true);
    }


    private void initContentView() {

        // Uses the plugin's app context, the same one the dimension constants are computed from.
        windowManager = (WindowManager)PluginManager.getInstance().getAppContext().getSystemService(Context.WINDOW_SERVICE);
        mContentView = new View(getApplicationContext());
        //获取浮动窗口视图所在布局
        mContentView = View.inflate(getApplicationContext(), R.layout.plugin_view_floating_window_layout, null);
        if (mContentView == null) {
            LogUtils.i(TAG, "null == mContentView");
            return;
        }
        mIvCloseWindow = (DoorbellImageView) mContentView.findViewById(R.id.iv_close_window);
        mIvFullScreenWindow = (DoorbellImageView) mContentView.findViewById(R.id.iv_full_screen_window);
        mVideoLayout = (FrameLayout) mContentView.findViewById(R.id.video_content_view);
        mFlToolsLayout = (FrameLayout) mContentView.findViewById(R.id.fl_tools);
        mTvDisconnectHint = (TextView)mContentView.findViewById(R.id.tv_monitor_disconnect_hint);
        mIvMonitorVoiceView = (DoorbellImageView) mContentView.findViewById(R.id.iv_switch_voice_state);
        //设置LayoutParam
        layoutParams = new WindowManager.LayoutParams();

        // Android O and later require TYPE_APPLICATION_OVERLAY for app overlays; earlier versions
        // use TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }

        layoutParams.format = PixelFormat.RGBA_8888;
        //设置view的宽高，此时代表小窗口模式的大小
        layoutParams.width = DEFAULT_MODE_CONTENT_W;
        // Height follows width at 16:9, the same rule used wherever the size is reset.
        layoutParams.height = (int) (layoutParams.width / WIDTH_HEIGHT_SCALE);
        //设置浮动窗口可移动
        layoutParams.x = PluginManager.SCREENWIGHT - (layoutParams.width + DEFAULT_MARGIN_RIGHT);
        // With x set just above to screen width minus window width and right margin (e.g. 1080 −
        // (504 + 60) = 516), the window starts near the top-right corner.
        layoutParams.y = DEFAULT_MARGIN_TOP;
        // FLAG_NOT_FOCUSABLE leaves key input with the windows behind the overlay;
        // FLAG_SHOW_WHEN_LOCKED lets it show over the lock screen.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // Top-left gravity makes x and y plain offsets from the screen's top-left corner, which
        // the drag and edge-snap math rely on.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // This later assignment replaces the RGBA_8888 format set above.
        layoutParams.format = PixelFormat.TRANSPARENT;

        LogUtils.i(TAG, "HilinkPluginManager.SCREENWIGHT="
                + PluginManager.SCREENWIGHT + "; start params.x=" + layoutParams.x + "; paras.width=" + layoutParams.width);
        LogUtils.i(TAG, "HilinkPluginManager.SCREENHIGHT="
                + PluginManager.SCREENHIGHT + "; start params.y=" + layoutParams.y + "; paras.height=" + layoutParams.height);

        mIvCloseWindow.setOnClickListener(viewClickListener);
        mIvFullScreenWindow.setOnClickListener(viewClickListener);
        //手指拖动
        mVideoLayout.setOnTouchListener(new FloatingOnTouchListener());
        mIvMonitorVoiceView.setOnClickListener(viewClickListener);
        mShowAnimation = new ScaleAnimation(
                2.0f, 1.0f,
                2.0f, 1.0f,
                ScaleAnimation.RELATIVE_TO_SELF,
                0.5f, ScaleAnimation.RELATIVE_TO_SELF,
                0.5f);
        mShowAnimation.setDuration(500);

    }

    /**
     * 单击视频内容布局
     *
     * @param isHideToolsView 是否隐藏控制按钮菜单
     */
    private void onVideoSingleTap(boolean isHideToolsView){
        // A tap cancels any pending auto-hide so it cannot undo the new tool state.
        if (mHandler.hasMessages(MSG_AUTO_HIDE_TOOLS_VIEW_ID)) {
            mHandler.removeMessages(MSG_AUTO_HIDE_TOOLS_VIEW_ID);
        }
        LogUtils.i(TAG, "onVideoSingleTap,isHideToolsView:" + isHideToolsView);
        if(!windowBinder.isShowing()){
            LogUtils.i(TAG, "window is not show");
            return ;
        }
        LogUtils.i(TAG, "onVideoSingleTap isConnectedDev:" + (null != mActivityPresenter && mActivityPresenter.isConnected()));
        // The argument means hide: true makes the tools GONE, false shows them.
        mFlToolsLayout.setVisibility(isHideToolsView ? View.GONE : View.VISIBLE);

        // Only the HiLink flavor also toggles the voice and full-screen buttons with the tools.
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            mIvMonitorVoiceView.setVisibility(isHideToolsView ? View.GONE : View.VISIBLE);
            mIvFullScreenWindow.setVisibility(isHideToolsView ? View.GONE : View.VISIBLE);
        }
        layoutParams.width = DEFAULT_MODE_CONTENT_W;
        layoutParams.height = (int) (layoutParams.width / WIDTH_HEIGHT_SCALE);
         windowManager.updateViewLayout(mContentView, layoutParams);
         // The edge snap is posted so it runs after the resize has been laid out and getWidth and
         // getHeight report the new size.
         mContentView.post(new Runnable() {
             @Override
             public void run() {
                 checkWindowLocation();
             }
         });
    }

    private void checkWindowLocation(){

        int contentViewWidth = mContentView.getWidth();
        int contentViewHeight = mContentView.getHeight();

        // A zero size means the view has not been laid out yet, so there is nothing to snap.
        if(contentViewWidth <= 0 || contentViewHeight <=0 ){
            LogUtils.e(TAG, "checkWindowLocation width or height is error");
            return;
        }

        Activity currentActivity = ActivityCollector.getInstance().getCurrentActivity();
        // Screen size is read from the current activity's display, so a finishing or destroyed
        // activity aborts the snap.
        if (null == currentActivity || currentActivity.isFinishing() || currentActivity.isDestroyed()) {
            LogUtils.e(TAG, "checkWindowLocation error:current activity is destroy");
            return;
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        currentActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidthPx = displayMetrics.widthPixels;
        int screenHeightPx = displayMetrics.heightPixels;

        int windowRight = layoutParams.x + contentViewWidth;
        int distToLeftEdge = layoutParams.x;
        int distToRightEdge = screenWidthPx - windowRight;

        // Snaps to the nearer side, e.g. screen 1080, x 300, width 504: right edge 804, left gap
        // 300, right gap 276, so x becomes 1080 − 504 − 60 = 516; a tie goes to the right.
        if (distToLeftEdge < distToRightEdge) {
            layoutParams.x = MARGIN_HORIZONTAL;

        } else {
            layoutParams.x = screenWidthPx - contentViewWidth - MARGIN_HORIZONTAL;
        }

        LogUtils.i(TAG, "layoutParams.y:" + layoutParams.y + "; contentViewHeight:"
                + contentViewHeight + "; MARGIN_VERTICAL:" + MARGIN_VERTICAL + "; screenHeightPx:" + screenHeightPx);

        //上下边界检测，保证不会被挡住
        if (layoutParams.y < MARGIN_VERTICAL) {
            layoutParams.y = MARGIN_VERTICAL;

        } else if ((layoutParams.y + contentViewHeight + MARGIN_VERTICAL * 2) > screenHeightPx) {
            layoutParams.y = screenHeightPx - (contentViewHeight + MARGIN_VERTICAL * 2);
        }

        windowManager.updateViewLayout(mContentView, layoutParams);
    }
    /**
     * 监听手指滑动屏幕的动作
     */
    private class FloatingOnTouchListener implements View.OnTouchListener {

        /**
         * Last raw pointer position, so each move applies only the change since the previous
         * event.
         */
        private int x;
        private int y;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    x = (int) event.getRawX();
                    y = (int) event.getRawY();
                    if (mHandler.hasMessages(MSG_SINGLE_TAP_RESPONSE_TIME_OUT_ID)) {
                        mHandler.removeMessages(MSG_SINGLE_TAP_RESPONSE_TIME_OUT_ID);
                    }
                    // Arms the tap window: if the message is still pending at ACTION_UP, the
                    // gesture was a tap.
                    mHandler.sendEmptyMessageDelayed(MSG_SINGLE_TAP_RESPONSE_TIME_OUT_ID, MAX_SINGLE_TAP_RESPONSE_TIME);
                    break;
                case MotionEvent.ACTION_MOVE:
                    int nowX = (int) event.getRawX();
                    int nowY = (int) event.getRawY();
                    int movedX = nowX - x;
                    int movedY = nowY - y;
                    x = nowX;
                    y = nowY;
                    // The window follows the finger on every move, however small, before the tap
                    // check.
                    layoutParams.x = layoutParams.x + movedX;
                    layoutParams.y = layoutParams.y + movedY;
                    windowManager.updateViewLayout(mContentView, layoutParams);

                    // The threshold is checked per event, not over the whole drag, so only a
                    // single step larger than it turns the gesture into a drag.
                    if((Math.abs(movedX) > MAX_SINGLE_EFFECTIVE_MOVE_INTERVAL || Math.abs(movedY) > MAX_SINGLE_EFFECTIVE_MOVE_INTERVAL)){
                        if (mHandler.hasMessages(MSG_SINGLE_TAP_RESPONSE_TIME_OUT_ID)) {
                            mHandler.removeMessages(MSG_SINGLE_TAP_RESPONSE_TIME_OUT_ID);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                     if (mHandler.hasMessages(MSG_SINGLE_TAP_RESPONSE_TIME_OUT_ID)) {
                         mHandler.removeMessages(MSG_SINGLE_TAP_RESPONSE_TIME_OUT_ID);
                         // A tap toggles the tools: passing true when they are visible hides them,
                         // false shows them.
                         onVideoSingleTap(null != mFlToolsLayout && mFlToolsLayout.getVisibility() == View.VISIBLE);
                    }else{
                         // After a drag the window is snapped to the nearer side edge.
                         checkWindowLocation();
                     }
                    break;
                default:
                    break;
            }
            // Consuming every event keeps ACTION_MOVE and ACTION_UP coming to this listener.
            return true;
        }
    }

    /**
     * 关闭小视频窗
     */

    public void closeFloatingWindow() {
        // A plain close leaves floating mode and reports onWindowClose.
        closeFloatingWindow(false);
    }
    public void closeFloatingWindow(boolean isInFloatingMode) {

        LogUtils.i(TAG, "closeFloatingWindow, isInFloatingMode:" + isInFloatingMode);
        if (mHandler != null) {
            mHandler.removeCallbacks(null);
        }
        // The argument is both the new floating-mode flag and whether onWindowClose is suppressed,
        // so a close that keeps floating mode fires no callback.
        setInFloatingMode(isInFloatingMode);
        if (null != windowBinder && windowBinder.isShowing()) {
            // The video is paused and detached from the overlay frame so it can be attached
            // elsewhere.
            if (mP2PView != null) {
                mP2PView.onPause();
                mP2PView.onStateChanged(false);
                if (mVideoLayout.getChildCount() > 0) {
                    LogUtils.i(TAG, "the count of video parent:" + mVideoLayout.getChildCount());
                    mVideoLayout.removeView(mP2PView);
                    LogUtils.i(TAG, "the count of video parent:" + mVideoLayout.getChildCount());
                }
            }

            if (windowBinder.isShowing()) {
                LogUtils.i(TAG, "closeFloatingWindow:view is showing");
                // The window is shrunk to 1×1 first, and its removal is posted to run after that
                // update.
                layoutParams.width = 1;
                layoutParams.height = 1;
                windowManager.updateViewLayout(mContentView, layoutParams);
                mContentView.post(() -> {
                    LogUtils.i(TAG, "remove content view:"
                            + (null != mContentView.getTag() && (boolean) mContentView.getTag()));
                    // The tag guards against removing a view that is not attached, e.g. when two
                    // posted removals queue up; it is set false after removal so show can add it
                    // again.
                    if (null != mContentView.getTag() && (boolean) mContentView.getTag()) {
                        mContentView.clearAnimation();
                        windowManager.removeView(mContentView);
                        mContentView.setTag(false);
                        if (null != windowCallback && !isInFloatingMode) {
                            windowCallback.onWindowClose();
                        }
                    }
                });
            }
        } else {
            // Nothing to remove, but the client is still told the window closed.
            LogUtils.i(TAG, "closeFloatingWindow:view is not added");
            if (null != windowCallback && !isInFloatingMode) {
                windowCallback.onWindowClose();
            }
        }

    }

    private void openMainMonitor(){

        Intent intent = new Intent();
        LogUtils.i(TAG, "jump to MainMonitorActivity");
        intent.setClass(mContext, MainMonitorActivity.class);
        // Starting an activity from a Service context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    private void setInFloatingMode(boolean isInFloatingMode){

        LogUtils.i(TAG, "setInFloatingMode:" + isInFloatingMode);
        this.isInFloatingMode = isInFloatingMode;
    }

    private void setToolsState(boolean visible) {
        if (null != mTvDisconnectHint) mTvDisconnectHint.setVisibility(visible ? View.GONE : View.VISIBLE);
        if (null != mIvFullScreenWindow) mIvFullScreenWindow.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (null != mIvMonitorVoiceView) mIvMonitorVoiceView.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Hiding the controls on disconnect also shows the tools layout with the disconnect hint,
        // through onVideoSingleTap(false).
        if (!visible) onVideoSingleTap(false);
    }

    private void switchVoiceState(boolean isMuted) {
        LogUtils.i(TAG, "switchVoiceState isMute:" + isMuted);
        // Without a presenter neither the audio nor the icon changes.
        if (null == mActivityPresenter) {
            LogUtils.e(TAG, "switchVoiceState failure:" + isMuted);
            return;
        }
        // The presenter changes the audio first; the icon then shows the requested state.
        mActivityPresenter.muteClicked(isMuted, true);
        mIvMonitorVoiceView.setImageResource(isMuted ? R.drawable.ic_small_window_mute_normal : R.drawable.ic_small_window_unmute);
    }
    private View.OnClickListener viewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // R.id values are not constants in a library module, so no switch here
            int id = v.getId();
            if (id == R.id.iv_close_window) {
                closeFloatingWindow();
            } else if (id == R.id.iv_full_screen_window) {
                // Both buttons are disabled to block repeat taps until the next show re-enables
                // them.
                mIvCloseWindow.setEnabled(false);
                mIvFullScreenWindow.setEnabled(false);
                if (null != windowCallback) {
                    windowCallback.onFullScreenClick();

                    // MainMonitorActivity is opened only when a client callback is set.
                    openMainMonitor();
                }
            } else if (id == R.id.iv_switch_voice_state) {
                // Requests the opposite of the presenter's current mute state; with no presenter,
                // true is passed but switchVoiceState returns early.
                switchVoiceState(null == mActivityPresenter ? true : !mActivityPresenter.isMuted());
            }
        }
    };
    
}
