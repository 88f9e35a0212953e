/*
 * Overlay for one multi-screen monitor tile that shows at most one of three panels: a loading
 * animation, a state message with an optional action button, or a mobile-data prompt with a
 * checkbox. setMonitorStatus hides all panels, then reveals the one matching the status. For
 * LOAD_ERROR it chooses texts by error code and stores that code. onClick reads the stored code to
 * decide which OnStatusClickListener method the action button triggers.
 */
package com.peldelia.libhilinkwork.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.peldelia.libhilinkwork.R;
import com.peldelia.liblog.LogUtils;

/**
 * description:显示多屏对应状态
 */
public class MultiMonitorStatusView extends ConstraintLayout implements View.OnClickListener {
    private static final String TAG = "MultiMonitorStatusView";
    private ConstraintLayout mClMultiScreenState;
    private TextView mTvDisconnect;
    private TextView mTvDisconnectCause;
    private ConstraintLayout mClMultiScreenLoading;
    private ImageView mIvMultiLoadAnim;
    private ConstraintLayout mClMobileNetTip;
    private CheckBox mCbMobileNetTip;
    private TextView mTvMobileNetPlay;
    private OnStatusClickListener mStatusClickListener;
    /**
     * Stays -1 until the first LOAD_ERROR. Later statuses leave it unchanged, so onClick uses the
     * most recent error code.
     */
    private int mCurrentErrorCode = -1;

    public MultiMonitorStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public MultiMonitorStatusView(Context context) {
        this(context,null);
    }

    public MultiMonitorStatusView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    private void initView() {
        // Inflated without attaching, then added as this layout's single child. Passing this as
        // parent lets the XML layout params be generated for it.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.plugin_layout_multi_monitor_status, this, false);
        mClMultiScreenState = rootView.findViewById(R.id.cl_multi_screen_state);
        mTvDisconnect = rootView.findViewById(R.id.tv_disconnect);
        mTvDisconnectCause = rootView.findViewById(R.id.tv_disconnect_cause);
        mClMultiScreenLoading = rootView.findViewById(R.id.cl_multi_screen_loading);
        mIvMultiLoadAnim = rootView.findViewById(R.id.iv_multi_load_anim);
        mClMobileNetTip = rootView.findViewById(R.id.cl_mobile_net_tip);
        mCbMobileNetTip = rootView.findViewById(R.id.cb_mobile_net_tip);
        mTvMobileNetPlay = rootView.findViewById(R.id.tv_mobile_net_play);
        mTvDisconnect.setOnClickListener(this);
        mTvMobileNetPlay.setOnClickListener(this);
        addView(rootView);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_disconnect) {
            if (mStatusClickListener != null) {
                // Error code 48 calls onOpenDevice. Every other value, including -1, calls
                // onReloadClick.
                if (48 == mCurrentErrorCode) { //摄像机未开启
                    mStatusClickListener.onOpenDevice();
                } else {
                    mStatusClickListener.onReloadClick();
                }
            }
        } else if (id == R.id.tv_mobile_net_play) {
            if (mStatusClickListener != null) {
                // Passes whether the checkbox is ticked.
                mStatusClickListener.onTrafficPlay(mCbMobileNetTip.isChecked());
            }
        }
    }

    public void setMonitorStatus(MultiMonitorStatus monitorStatus, int errorCode) {
        LogUtils.i(TAG, "setMonitorStatus monitorStatus : " + monitorStatus + " errorCode : " + errorCode);
        // A null status is only logged, and the panels keep their current state.
        if (monitorStatus == null) {
            return;
        }
        // Every call first stops the loading animation and hides all three panels. LOAD_SUCCESS
        // has no case, so it leaves everything hidden.
        stopLoadingAnim();
        mClMultiScreenLoading.setVisibility(GONE);
        mClMobileNetTip.setVisibility(GONE);
        mClMultiScreenState.setVisibility(GONE);
        switch (monitorStatus) {
            case LOADING -> {
                mClMultiScreenLoading.setVisibility(VISIBLE);
                // The image's drawable must be an AnimationDrawable, or this cast throws.
                AnimationDrawable animationDrawable = (AnimationDrawable) mIvMultiLoadAnim.getDrawable();
                animationDrawable.start();
            }
            case DELETE_SHARE -> {
                mClMultiScreenState.setVisibility(VISIBLE);
                mTvDisconnect.setVisibility(GONE);
                mTvDisconnectCause.setVisibility(VISIBLE);
                mTvDisconnectCause.setText(getContext().getString(R.string.device_cancel_sharing));
            }
            case LOAD_ERROR -> {
                mClMultiScreenState.setVisibility(VISIBLE);
                mTvDisconnect.setVisibility(VISIBLE);
                mTvDisconnectCause.setVisibility(VISIBLE);
                // Stored for onClick, which decides between onOpenDevice and onReloadClick.
                mCurrentErrorCode = errorCode;
                // Code 48 sets the camera_off cause and the click_to_turn_on label. Codes 51 and
                // 15 show their cause text and hide the button. Any other code keeps the previous
                // cause text and button label, with both visible.
                switch (mCurrentErrorCode) {
                    case 48 -> {
                        mTvDisconnectCause.setText(getContext().getString(R.string.camera_off));
                        mTvDisconnect.setText(getContext().getString(R.string.click_to_turn_on));
                    }
                    case 51 -> {
                        mTvDisconnectCause.setText(getContext().getString(R.string.plugin_device_busy));
                        mTvDisconnect.setVisibility(GONE);
                    }
                    // Codes 4 and 6 set only the cause text, so the button keeps whatever label it
                    // had before.
                    case 4, 6 -> mTvDisconnectCause.setText(getContext().getString(R.string.device_offline));
                    case 15 -> {
                        mTvDisconnectCause.setText(getContext().getString(R.string.device_cancel_sharing));
                        mTvDisconnect.setVisibility(GONE);
                    }
                }
            }
            // Shows only the mobile-data prompt. The state panel stays hidden.
            case TRAFFIC_PLAY -> mClMobileNetTip.setVisibility(VISIBLE);
            case AUTH_FAILED -> {
                mClMultiScreenState.setVisibility(VISIBLE);
                mTvDisconnect.setVisibility(GONE);
                mTvDisconnectCause.setVisibility(VISIBLE);
                mTvDisconnectCause.setText(getContext().getString(R.string.device_nonactivated));
            }
            case DELETE_BY_OTHER_PHONE -> {
                mClMultiScreenState.setVisibility(VISIBLE);
                mTvDisconnect.setVisibility(GONE);
                mTvDisconnectCause.setVisibility(VISIBLE);
                mTvDisconnectCause.setText(getContext().getString(R.string.delete_current_device));
            }
        }
    }

    private void stopLoadingAnim(){
        // Checks the image view's own visibility, not the loading panel's, before stopping a
        // running animation.
        if (mIvMultiLoadAnim.getVisibility() == VISIBLE) {
            AnimationDrawable animationDrawable = (AnimationDrawable) mIvMultiLoadAnim.getDrawable();
            if (animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
        }
    }

    public void setOnStatusClickListener(OnStatusClickListener statusClickListener) {
        this.mStatusClickListener = statusClickListener;
    }

    public interface OnStatusClickListener {
        void onReloadClick();

        void onOpenDevice();

        /**
         * The prompt argument is the checkbox state at the time of the tap.
         */
        void onTrafficPlay(boolean prompt);
    }

    public enum MultiMonitorStatus {
        LOADING,           //加载中
        LOAD_SUCCESS,      //加载成功
        LOAD_ERROR,        //加载错误
        TRAFFIC_PLAY,      //流量播放
        AUTH_FAILED,       //未激活态
        DELETE_SHARE,      //删除分享
        DELETE_BY_OTHER_PHONE,  //通知信息，在其他手机上删除分享
    }
}
