/*
 * Switches a container of status panels so that at most one is visible for the current load state.
 * The panels are a loading spinner, a load failure message, prompts to enable house-keeping or the
 * cloud service, and no-event or no-result messages. setLoadState stores the state, and
 * handStateChange maps it to a child id and hides every other child of fl_content_container; it
 * hides this whole view when no child matches. The loading state also runs an endless rotation on
 * the spinner image. Button taps go to the reload and open-cloud listeners, and the house-keeping
 * button starts HousekeepingActivity directly.
 */
package com.peldelia.libhilinkwork.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.activity.HousekeepingActivity;
import com.peldelia.libhilinkwork.entity.HiLinkDeviceInfo;
import com.peldelia.libhilinkwork.global.FList;
import com.peldelia.liblog.LogUtils;

/**
 * 加载状态的view
 */
public class CloudLoadStateView extends FrameLayout implements View.OnClickListener {

    private static final String TAG = CloudLoadStateView.class.getSimpleName();
    // 未初始化状态
    public static final int UNINITIALIZED_STATE = 0;
    // 加载中状态
    public static final int LOADING_STATE = 1;
    // 加载失败状态
    public static final int LOAD_FAILURE_STATE = 2;
    // 加载成功状态
    public static final int LOAD_SUCCESSFUL_STATE = 3;
    // 云存开关关闭状态
    public static final int CLOUD_SWITCH_CLOSED_STATE = 4;
    // 守家开关关闭状态
    public static final int KEEP_HOUSE_SWITCH_CLOSED_STATE = 5;
    // 无云事件消息状态
    public static final int NO_CLOUD_EVENT_STATE = 6;
    // 无搜索结果状态
    public static final int NO_SEARCH_RESULT_STATE = 7;
    // 无云状态
    public static final int NO_OPEN_CLOUD_SERVICE_STATE = 8;


    /**
     * Notified when the reload button is tapped; while null, the tap is ignored.
     */
    private CloudLoadStateListener stateListener;
    private OnCloudOpenListener cloudOpenListener;
    private ImageView mIvLoadView,mIvNoEvent;
    private TextView mTvReloadData;
    private TextView tvOpenCloudServiceTv;
    private TextView tvOpenKeepHouse;
    private TextView mIvNoEventInfo;

    /**
     * One of the *_STATE constants; other values are stored but show no panel.
     */
    private int currentState;
    private FrameLayout mContentView;
    private RotateAnimation loadingAnimation;
    private Context mContext;

    public CloudLoadStateView(Context context) {
        this(context, null);
    }

    public CloudLoadStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        inflate(mContext, R.layout.plugin_view_cloud_load_state_layout, this);
        mContentView = findViewById(R.id.fl_content_container);
        mIvLoadView = findViewById(R.id.iv_loading_data);
        mIvNoEvent = findViewById(R.id.iv_no_event);
        mIvNoEventInfo = findViewById(R.id.tv_no_open_cloud_msg);
        mTvReloadData = findViewById(R.id.tv_reload);
        tvOpenCloudServiceTv = findViewById(R.id.tv_open_cloud_service);
        tvOpenKeepHouse = findViewById(R.id.tv_open_keephouse);
        tvOpenKeepHouse.setOnClickListener(view -> goToHouseKeepSetting());
        mTvReloadData.setOnClickListener(this);
        tvOpenCloudServiceTv.setOnClickListener(this);
        // One full turn about the image centre every 1000 ms, repeated until cleared; built once
        // and reused each time the loading state is entered.
        loadingAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        LinearInterpolator interpolator = new LinearInterpolator();
        loadingAnimation.setDuration(1000);
        loadingAnimation.setInterpolator(interpolator);
        loadingAnimation.setRepeatCount(Animation.INFINITE);
        // UNINITIALIZED_STATE matches no panel, so the view starts hidden.
        setLoadState(UNINITIALIZED_STATE);
    }

    private void goToHouseKeepSetting(){
        Intent intent = new Intent(getContext(), HousekeepingActivity.class);
        getContext().startActivity(intent);
    }

    public void setOnCloudOpenListener(OnCloudOpenListener listener) {
        cloudOpenListener = listener;
    }

    public void setStateListener(CloudLoadStateListener listener) {
        this.stateListener = listener;
    }

    /**
     * Stores the state and rebuilds the visible panel at once; setting LOADING_STATE again
     * restarts the spinner from its start.
     */
    public void setLoadState(int currentState) {
        this.currentState = currentState;
        handStateChange();
    }

    private void handStateChange() {
        LogUtils.i(TAG, "childCount:" + mContentView.getChildCount() + "; currentState:" + currentState);
        // Stays 0 when no case matches, as for UNINITIALIZED_STATE or LOAD_SUCCESSFUL_STATE.
        // Generated resource ids are never 0, so every child is hidden and the view becomes GONE.
        int targetId = 0;
        switch (currentState) {
            case LOADING_STATE:
                targetId = R.id.ll_loading_layout;
                break;
            case LOAD_FAILURE_STATE:
            // Both states share the failure panel, so the reload button appears for either.
            case NO_OPEN_CLOUD_SERVICE_STATE:
                targetId = R.id.ll_load_failure_layout;
                break;
            case KEEP_HOUSE_SWITCH_CLOSED_STATE:
                targetId = R.id.ll_open_keephouse_layout;
                break;
            case CLOUD_SWITCH_CLOSED_STATE:
                targetId = R.id.ll_open_service_layout;
                break;
            case NO_CLOUD_EVENT_STATE:
                mIvNoEvent.setVisibility(VISIBLE);
                targetId = R.id.ll_no_cloud_msg_layout;
                mIvNoEventInfo.setText(R.string.no_cloud_msg_tip);
                break;
            case NO_SEARCH_RESULT_STATE:
                mIvNoEvent.setVisibility(GONE);
                targetId = R.id.ll_no_cloud_msg_layout;
                mIvNoEventInfo.setText(R.string.not_find_the_type_event);
                break;
        }

        // The animation is always cleared first so leaving the loading state stops the spinner; it
        // is restarted below only for LOADING_STATE.
        stopLoadAnim();
        setViewVisibleById(targetId);

        if (LOADING_STATE == currentState) {
            startLoadAnim();
        }

    }

    /**
     * Shows the child whose id equals targetId and hides the rest; the view itself is made visible
     * only if some child matched.
     */
    private void setViewVisibleById(int targetId) {
        boolean tag = false;
        for (int i = 0; i < mContentView.getChildCount(); i++) {
            View childView = mContentView.getChildAt(i);
            if (targetId == childView.getId()) {
                childView.setVisibility(VISIBLE);
                tag = true;
            } else {
                childView.setVisibility(GONE);
            }
        }
        if (tag) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
        // The open-cloud-service button is shown only when the device info reports the current
        // user as owner. If FList throws InvalidDeviceException, the button keeps its previous
        // visibility.
        if (targetId == R.id.ll_open_service_layout){
            try {
                HiLinkDeviceInfo deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
                if (deviceInfo != null && deviceInfo.isOwner()) {
                    tvOpenCloudServiceTv.setVisibility(VISIBLE);
                } else {
                    tvOpenCloudServiceTv.setVisibility(GONE);
                }
            } catch (FList.InvalidDeviceException e) {
                e.printStackTrace();
            }
        }
    }

    private void startLoadAnim() {
        // Clearing before starting makes the rotation begin again from 0 degrees.
        mIvLoadView.clearAnimation();
        mIvLoadView.startAnimation(loadingAnimation);
    }

    private void stopLoadAnim() {
        mIvLoadView.clearAnimation();
    }

    public void onDestroyView() {

    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id because one listener serves both buttons; a missing listener makes
        // the tap a no-op.
        int i = v.getId();
        if (i == R.id.tv_reload) {
            if (null == stateListener) {
                return;
            }
            stateListener.onReloadData();
        } else if (i == R.id.tv_open_cloud_service) {
            if (null == cloudOpenListener) {
                return;
            }
            cloudOpenListener.openCloud();
        }
    }

    /**
     * Returns the last value passed to setLoadState.
     */
    public int getLoadingState() {
        return currentState;
    }

    public interface CloudLoadStateListener {
        void onReloadData();
    }

    public interface OnCloudOpenListener {
        void openCloud();
    }

}
