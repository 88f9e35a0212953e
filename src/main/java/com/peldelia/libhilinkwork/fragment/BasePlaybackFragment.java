/*
 * Base class for fragments that play video through the P2P media player inside a P2PView. The
 * Android lifecycle drives it: onCreate registers with the default EventBus and onDestroy
 * unregisters, initSetUp passes the device's MAC address and IMEI to the native player, and
 * resume, pause and hidden-state changes become onFragmentShow and onFragmentHide calls. Touches
 * on the video area go through a private gesture listener that calls subclass hooks and forwards
 * gestures to the native player. Screen captures are asynchronous: captureScreen starts one, and
 * the result comes back as a main-thread event that vRetActionEvent routes to
 * onCaptureScreenResult.
 */
package com.peldelia.libhilinkwork.fragment;

import android.os.Bundle;
import android.view.MotionEvent;

import com.p2p.core.GestureDetector;
import com.p2p.core.MediaPlayer;
import com.p2p.core.P2PView;
import com.p2p.core.utils.MyUtils;
import com.peldelia.libhilinkwork.base.BaseFragment;
import com.peldelia.libhilinkwork.eventbus.action.ActionEvent;
import com.peldelia.libhilinkwork.global.Constants;
import com.peldelia.libhilinkwork.global.PluginManager;
import com.peldelia.liblog.LogUtils;
import com.peldelia.xthilinkapi.PluginFlavorsManager;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BasePlaybackFragment extends BaseFragment {

    public static final String TAG = "BasePlaybackFragment";
    /**
     * Must be assigned by the subclass before onPause, setCallType or startPlayVideo run, because
     * those use it without a null check.
     */
    public P2PView pView;
    /**
     * Holds the point argument of the latest captureScreen call until the capture result event
     * arrives; -1 means no capture has been requested yet.
     */
    private int PrePoint = -1;

    /**
     * Static, so a single value is shared by every playback fragment; startPlayVideo reads it.
     */
    public static int mVideoFrameRate = 15;//播放帧率
    protected int mCallType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    protected void initPlaySetUp() {
        MediaPlayer.native_init_hardMessage(MyUtils.getLocalMacAddress(getContext()),
                MyUtils.getIMEI(getContext()));
    }

    /**
     * 初始化P2PView, 设置手势
     *
     * @param P2PViewID
     */
    protected void initP2PView(int P2PViewID) {
        // Uses the built-in GestureListener, which routes taps, double taps, presses and flings to
        // the hooks below.
        initP2PView(P2PViewID, new GestureListener());

    }

    /**
     * 为P2PView设置手势监听
     *
     * @param P2PViewID
     * @param listener
     */
    public void initP2PView(int P2PViewID, GestureDetector.SimpleOnGestureListener listener) {
        // If pView is still null, no gesture detector is attached and the call does nothing.
        if (pView != null) {
            pView.setGestureDetector(new GestureDetector(getContext(), listener, null, true));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes true to mark a lifecycle-driven show, while onHiddenChanged passes false.
        onFragmentShow(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        onFragmentHide(true);
        // Pauses the video view after the subclass has handled the hide.
        pView.onPause();
        LogUtils.i(TAG, "onPause");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }


    @Override
    protected void initSetUp() {
        initPlaySetUp();
    }

    protected void setCallType(int callType){
        mCallType = callType;
        // The HiLink flavour only records the call type in PluginManager, the XT flavour also
        // hands it to the native MediaPlayer, and any other flavour keeps it only in mCallType.
        if (PluginFlavorsManager.getInstance().isHiLink()){
            PluginManager.monitorCallType = mCallType;
        }else if(PluginFlavorsManager.getInstance().isXT()){
            PluginManager.monitorCallType = mCallType;
            MediaPlayer.setCallType(callType);
        }
        // Zoom is enabled on every call, whatever the flavour.
        pView.setSupportZoom(true);
    }

    /**
     * 点击截图
     *
     * @param pint
     */
    public void captureScreen(final int pint) {
        // Stored so the asynchronous result can report the same point; a second capture before the
        // first result arrives replaces it.
        PrePoint = pint;
        // The subclass is told a capture of type 1 is starting before the native capture call is
        // made.
        onPreCapture(1, PrePoint);
        try {
            MediaPlayer.getInstance()._CaptureScreen();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void vRetActionEvent(ActionEvent actionEvent) {
        LogUtils.e(TAG, "vRetActionEvent actionEvent = " + actionEvent.getAction());


        if (Constants.Action.CAPTURE_RESULT.equals(actionEvent.getAction())) {
            // A "result" value of 1 counts as success; any other value, including 0 from a missing
            // key, is reported as failure.
            int statu = actionEvent.getBundle().getInt("result");
            onCaptureScreenResult(statu == 1, PrePoint);
        } else if (Constants.Action.VIDEO_PTS.equals(actionEvent.getAction())) {
        } else if (Constants.Action.SEND_REND_NOTIFY.equals(actionEvent.getAction())) {
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Passes false to mark a show or hide that comes from a visibility change rather than from
        // resume or pause.
        if (hidden) {
            onFragmentHide(false);
        } else {
            onFragmentShow(false);
        }
    }

    /**
     * 打开或切换回来
     */
    public abstract void onFragmentShow(boolean onResume);

    /**
     * 由show变为hide
     */
    public abstract void onFragmentHide(boolean onResume);

    /**
     * 视频区域双击事件
     */
    protected void onVideoDoubleTap(MotionEvent e) {

    }

    public void onPreCapture(int captureType, int point) {
    }


    /**
     * 视频帧回调
     */
    protected abstract void onVideoPTS(long pts);


    /**
     * 截图回调
     */
    protected abstract void onCaptureScreenResult(boolean success, int point);


    /**
     * 视频区域单击事件
     */
    protected abstract void onP2PViewSingleTap(MotionEvent e);

    /**
     * 手指在视频区域滑动
     */
    protected abstract void onP2PViewFilling(final int state);

    /**
     * 手指在视频区域点击
     */
    protected abstract void onP2PViewPressDown(MotionEvent e);

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        private String TAG = "GestureListener";

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // The subclass sees the tap first, then the native player gets gesture code 0 with the
            // tap's coordinates.
            onP2PViewSingleTap(e);
            try {
                MediaPlayer.getInstance()._OnGesture(0, 1, e.getX(), e.getY());
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return super.onSingleTapUp(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            onVideoDoubleTap(e);
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Returning false leaves scrolls unhandled by this listener.
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            LogUtils.d(TAG, "onLongPress >>>");
            try {
                MediaPlayer.getInstance()._OnGesture(3, 1, e.getX(), e.getY());
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
            // The larger of the horizontal and vertical movement picks the axis, with a tie
            // counting as vertical, and the movement must exceed MINX or MINY dp, converted to
            // pixels, to count. Rightward gives 1, leftward 0, downward 2, upward 3, and a shorter
            // movement -1. Example: at 2 px per dp MINX is 100 px, so dx = -120 and dy = 30 gives
            // id 0.
            final int id;
            float dx = motionEvent1.getX() - motionEvent.getX();
            if (Math.abs(dx) > Math.abs(motionEvent1.getY() - motionEvent.getY())) {
                dx = motionEvent1.getX() - motionEvent.getX();
                if (Math.abs(dx) > MyUtils.dip2px(getContext(), MINX)) {
                    if (dx > 0.0f) {
                        id = 1;
                    } else {
                        id = 0;
                    }
                } else {
                    id = -1;
                }
            } else {
                float dy = motionEvent1.getY() - motionEvent.getY();
                if (Math.abs(dy) > MyUtils.dip2px(getContext(), MINY)) {
                    if (dy > 0.0f) {
                        id = 2;
                    } else {
                        id = 3;
                    }
                } else {
                    id = -1;
                }
            }

            if (id != -1) {
                onP2PViewFilling(id);
            } else {
                LogUtils.e("TAG", "id == -1");
            }

            // The native player receives the fling velocities even when no direction was
            // recognised.
            try {
                MediaPlayer.getInstance()._OnGesture(2, 1, v, v1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Returns true for every down event, after the subclass hook has run.
            onP2PViewPressDown(e);
            return true;
        }

    }

    protected void startPlayVideo() {
        // The surface is initialised before the player starts at mVideoFrameRate; a failure is
        // only printed, not rethrown.
        pView.initSurface();
        try {
            MediaPlayer.getInstance().start(mVideoFrameRate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Minimum fling distances in dp for the horizontal and vertical axes; onFling converts them to
     * pixels with the current context.
     */
    private static final int MINX = 50;
    private static final int MINY = 25;

    /**
     * Direction command codes for left, right, up and down, numbered 0 to 3.
     */
    public final int USR_CMD_OPTION_PTZ_TURN_LEFT = 0;
    /* 转向请求-右 */
    public final int USR_CMD_OPTION_PTZ_TURN_RIGHT = 0x0001;
    /* 转向请求-上 */
    public final int USR_CMD_OPTION_PTZ_TURN_UP = 0x0002;
    /* 转向请求-下 */
    public final int USR_CMD_OPTION_PTZ_TURN_DOWN = 0x0003;

}
