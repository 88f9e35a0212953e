/*
 * Landscape full-screen view for an active conversation call. It extends BaseCallFragment:
 * microphone, speaker and clarity actions go through the base presenter, while hangup and
 * connected time come from a separately set ConversationCallContract.Presenter. Toggle buttons
 * flip their own selected state and forward the new value. The clarity label opens a choice list
 * built from the device's supported definitions, and a choice reaches the presenter only when it
 * differs from mCurrentVideoModel. The connected-time label is refreshed on resume, when the
 * fragment is unhidden, and on each timer callback while it is visible.
 */
package com.peldelia.doorbell.fragment;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.contract.ConversationCallContract;
import com.peldelia.doorbell.global.AppConfig;
import com.peldelia.doorbell.message.p2p.comm.ShareMessage;
import com.peldelia.doorbell.utils.DeviceUtils;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.doorbell.widget.SimpleChooseListView;
import com.peldelia.liblog.LogUtils;

public class ConversationCallLandFragment extends BaseCallFragment implements ConversationCallContract.View<ConversationCallContract.Presenter> {
    private static final String TAG = "ConversationCallLandFragment";
    private ConversationCallContract.Presenter mConversationPresenter;
    /**
     * The last applied definition value. updateVideoClarity sets it for the four values it knows,
     * and definitionClicked sets it for any value it applies.
     */
    private int mCurrentVideoModel;
    @BindView(R.id.iv_full_mic_silent)
    ImageView ivFullMicSilent;
    @BindView(R.id.iv_full_hands_free)
    ImageView ivFullHandsFree;
    @BindView(R.id.iv_full_hangup)
    ImageView ivFullHangup;
    @BindView(R.id.rl_full_screen_function)
    RelativeLayout rlFullScreenFunction;
    @BindView(R.id.ll_choose_clarity)
    SimpleChooseListView llChooseClarity;
    @BindView(R.id.tx_full_door_lock_switch)
    ImageView txFullDoorLockSwitch;
    @BindView(R.id.iv_half_screen)
    ImageView ivHalfScreen;
    @BindView(R.id.tx_full_wait)
    TextView txFullWait;
    @BindView(R.id.tx_clarity)
    TextView txClarity;
    Unbinder unbinder;

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);
        unbinder = ButterKnife.bind(this, contentView);
        // Runs after binding because it writes txClarity and hides llChooseClarity; the starting
        // label comes from AppConfig.VideoMode.
        updateVideoClarity(AppConfig.VideoMode);
        // The value array and the text array are parallel, so a position chosen in the list
        // selects the value at the same index. The base presenter must already be set here.
        final int[] supportDefinitionValueArray = DeviceUtils.getSupportDefinitionArray(getBasePresenter().getDevice());
        int[] supportDefinationTextArray = DeviceUtils.getSupportDefinitionTextArray(supportDefinitionValueArray);
        llChooseClarity.setOptions(supportDefinationTextArray);
        llChooseClarity.setOnPopWindowCloseListener(new SimpleChooseListView.OnPopWindowCloseListener() {
            @Override
            public void onClosed(int position, String selectOpt) {
                // For example, if the supported values are {6, 7} and position 1 is chosen,
                // definitionClicked receives 7 and the list is hidden.
                definitionClicked(supportDefinitionValueArray[position]);
                llChooseClarity.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onResume() {
        LogUtils.e(TAG,"onResume isHidden " + isHidden());
        super.onResume();
        // Needs both presenters to be set. The label is only refreshed when connected, using
        // getConnectedTime formatted by secToTime.
        if (!isHidden() && getBasePresenter().isConnected()) {
            txFullWait.setText(Utils.secToTime(mConversationPresenter.getConnectedTime()));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        LogUtils.e(TAG,"onHiddenChanged "+hidden);
        super.onHiddenChanged(hidden);
        if (!hidden && getBasePresenter().isConnected()) {
            txFullWait.setText(Utils.secToTime(mConversationPresenter.getConnectedTime()));
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_conversation_call_land;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.tx_clarity, R.id.iv_full_hangup, R.id.iv_full_mic_silent,  R.id.iv_full_hands_free, R.id.iv_half_screen, 2131298386})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_full_mic_silent:
                // Reads the current selected state, flips it and passes the new state on. For
                // example, an unselected button becomes selected and micSilent(true) is called.
                boolean selectedMicSilent = view.isSelected();
                view.setSelected(!selectedMicSilent);
                micSilentClicked(!selectedMicSilent);
                break;
            case R.id.iv_full_hangup:
                // Hangup is the only action here that goes to the conversation presenter; the
                // other actions use the base presenter.
                mConversationPresenter.hangup();
                break;
            case R.id.iv_full_hands_free:
                boolean selectedHandsFree = view.isSelected();
                view.setSelected(!selectedHandsFree);
                handFreeClicked(!selectedHandsFree);
                break;
            case R.id.iv_half_screen:
                exitFullScreenClicked();
                break;
            case R.id.tx_clarity:
                changeVideoFormat();
                break;
        }
    }

    @Override
    public void setConversationPresenter(ConversationCallContract.Presenter presenter) {
        mConversationPresenter = presenter;
    }

    @Override
    public void onConnectedTimeChanged(String time, int second) {
        // Only refresh the timer while this fragment is visible
        if (!isVisible()) {
            return;
        }
        txFullWait.setText(time);
    }

    @Override
    public void onCallHangup() {

    }

    @Override
    public void onReceivedSmokeAlarm(ShareMessage shareMessage) {

    }

    @Override
    public void onCallAnswered(boolean success) {

    }


    private void definitionClicked(int videoModel){
        // Changes are applied only when the value differs. With a current value of 6, choosing 6
        // again sends nothing to the presenter.
        if(mCurrentVideoModel != videoModel) {
            getBasePresenter().definitionClicked(videoModel);
            this.updateVideoClarity(videoModel);
            // Set here as well, because updateVideoClarity leaves the field unchanged for values
            // other than 5 to 8.
            mCurrentVideoModel = videoModel;
        }
    }

    public void changeVideoFormat() {
        // Toggles the choice list with a 100 ms fade. When showing, the view is made visible
        // before the fade-in starts so the animation is drawn.
        if(llChooseClarity.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(getMainContext(), android.R.anim.fade_out);
            animation.setDuration(100L);
            llChooseClarity.startAnimation(animation);
            llChooseClarity.setVisibility(View.GONE);
        } else {
            Animation animation = AnimationUtils.loadAnimation(getMainContext(), android.R.anim.fade_in);
            animation.setDuration(100L);
            llChooseClarity.setVisibility(View.VISIBLE);
            llChooseClarity.startAnimation(animation);
        }
    }

    /**
     * 更新清晰度
     */
    private void updateVideoClarity(int videoModel) {
        // Maps 8, 6, 7 and 5 to their labels. Any other value leaves the label and
        // mCurrentVideoModel unchanged, but the list is still hidden.
        if (videoModel == 8) {
            txClarity.setText(R.string.very_high_quality);
            mCurrentVideoModel = 8;
        } else if (videoModel == 6) {
            txClarity.setText(R.string.smooth);
            mCurrentVideoModel = 6;
        } else if (videoModel == 7) {
            txClarity.setText(R.string.high_definition);
            mCurrentVideoModel = 7;
        } else if (videoModel == 5){
            txClarity.setText(R.string.south_dakota);
            mCurrentVideoModel = 5;
        }
        llChooseClarity.setVisibility(View.GONE);
    }

    private void micSilentClicked(boolean select) {
        // Receives the button's new selected state, not the state it had before the tap.
        getBasePresenter().micSilent(select);
    }

    private void handFreeClicked(boolean select) {
        // Same flip-then-forward pattern as micSilentClicked, using the hands-free button's new
        // state.
        getBasePresenter().handFree(select);
    }
}
