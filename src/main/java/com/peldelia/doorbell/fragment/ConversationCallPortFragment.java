/*
 * Drives the portrait call screen. It switches answer, hang-up, mute and hands-free buttons and
 * the caller header as the connection status changes, and sizes the video area to the device's
 * ratio. Two presenters share the work: the base call presenter, taken in onCreate, handles device
 * data, mute and speaker, and the conversation presenter, injected through
 * setConversationPresenter, handles answering, hang-up and the video capability flag. The injected
 * presenter must be set before initView runs, because initView reads it. Presenter callbacks are
 * ignored while the fragment is not visible. A delayed handler posted on the extension-answered
 * status is cancelled before the views are unbound.
 */
package com.peldelia.doorbell.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.activity.ConversationCallActivity;
import com.peldelia.doorbell.contract.BaseCallContract;
import com.peldelia.doorbell.contract.ConversationCallContract;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.message.p2p.comm.ShareMessage;
import com.peldelia.doorbell.utils.DeviceUtils;
import com.peldelia.doorbell.utils.T;
import com.peldelia.doorbell.widget.CallInfoView;
import com.peldelia.liblog.LogUtils;

import java.util.Objects;

public class ConversationCallPortFragment extends BaseCallFragment implements ConversationCallContract.View<ConversationCallContract.Presenter> {

    private static final String TAG = ConversationCallPortFragment.class.getSimpleName();
    @BindView(R.id.v_head_top)
    ImageView vHeadTop;
    @BindView(R.id.tx_call_name_top)
    TextView txCallNameTop;
    @BindView(R.id.tx_call_state_top)
    TextView txCallStateTop;
    @BindView(R.id.rl_call_video_head)
    RelativeLayout rlCallVideoHead;
    @BindView(R.id.rl_video_content)
    RelativeLayout rlVideoContent;
    @BindView(R.id.tx_first_answer)
    TextView txFirstAnswer;
    @BindView(R.id.tx_first_mic_silent)
    TextView txFirstMicSilent;
    @BindView(R.id.tx_first_hands_free)
    TextView txFirstHandsFree;
    @BindView(R.id.ll_auxiliary_function)
    LinearLayout llAuxiliaryFunction;
    @BindView(R.id.tx_second_mic_silent)
    TextView txSecondMicSilent;
    @BindView(R.id.tx_second_hangup)
    TextView txSecondHangup;
    @BindView(R.id.tx_second_answer)
    TextView txSecondAnswer;
    @BindView(R.id.tx_second_hands_free)
    TextView txSecondHandsFree;
    @BindView(R.id.ll_first_answer)
    LinearLayout llFirstAnswer;
    @BindView(R.id.rl_call_change)
    RelativeLayout rlCallChange;
    @BindView(R.id.call_info_view)
    CallInfoView callInfoView;
    @BindView(R.id.rl_main)
    ConstraintLayout rlMain;


    /**
     * Set in initView and released in onDestroyView; any view field used after that point is null.
     */
    Unbinder unbinder;
    private ConversationCallContract.Presenter mConversationPresenter;
    /**
     * Captured in onCreate. The click handlers and initVideoPictureScale rely on it, so they must
     * not run before onCreate.
     */
    private BaseCallContract.Presenter mBaseCallPresenter;
    /**
     * Created lazily on the first status 2 and reused afterwards, so at most one Handler exists
     * per fragment.
     */
    private Handler mDelayHandler;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_conversation_call_port;
    }

    @Override
    protected void initView(View rootView) {
        // Binding must come first: every view field below is null until ButterKnife.bind returns.
        unbinder = ButterKnife.bind(this, rootView);
        callInfoView.updateCallState(2, null);
        callInfoView.updateCallName(getBasePresenter().getDevice().getFbellname());
        callInfoView.updateCallHead(getMainContext(), getBasePresenter().getDevice().getFmodel());

        // The first answer button is offered only when the conversation presenter reports video
        // support; onStart repeats the same choice through updateUi(0).
        if (mConversationPresenter.isSupportVideoCall()) {
            txFirstAnswer.setVisibility(View.VISIBLE);
        } else {
            txFirstAnswer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending runnables are removed before unbind, because the delayed mute and hands-free
        // reset touches view fields that unbind sets to null.
        if (mDelayHandler != null) {
            mDelayHandler.removeCallbacksAndMessages(null);
        }
        unbinder.unbind();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBaseCallPresenter = getBasePresenter();

    }

    @Override
    public void onStart() {
        LogUtils.e(TAG, "onStart isHidden " + isHidden());
        super.onStart();
        // Sizing and the initial button state apply only while shown; a hidden fragment keeps its
        // previous layout until it is shown and started again.
        if (!isHidden()) {
            initVideoPictureScale();
            updateUi(0);
        }
    }

    @OnClick({R.id.tx_first_answer, R.id.tx_second_answer, R.id.tx_second_hangup, R.id.tx_first_mic_silent,
            R.id.tx_second_mic_silent, R.id.tx_first_hands_free, R.id.tx_second_hands_free})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tx_first_answer:
                voiceAnswerClicked();
                break;
            case R.id.tx_second_answer:
                answerCallClicked();
                break;
            case R.id.tx_second_hangup:
                hangupClicked();
                break;
            case R.id.tx_first_mic_silent:
            case R.id.tx_second_mic_silent:
                // Both mute buttons toggle from the clicked button's own selected state, and
                // micSilentClicked then selects both, so the pair stays in step whichever one is
                // tapped.
                micSilentClicked(!view.isSelected());
                break;
            case R.id.tx_first_hands_free:
            case R.id.tx_second_hands_free:
                // Same toggling rule as mute: a selected button means hands-free is on, so a tap
                // passes the opposite of the current state.
                handFreeClicked(!view.isSelected());
                break;
            default:
                break;
        }
    }

    @Override
    public void setConversationPresenter(ConversationCallContract.Presenter presenter) {
        mConversationPresenter = presenter;
    }


    @Override
    public void onReceivedSmokeAlarm(ShareMessage shareMessage) {

    }



    @Override
    public void onCallAnswered(boolean isAnswered) {
        // Skipping while invisible avoids touching views that may be unbound or hidden; the
        // ignored status is not stored, so it is not replayed when the fragment becomes visible
        // again.
        if (!isVisible()) {
            return;
        }
        updateUi(1);
    }

    @Override
    public void onCallHangup() {
        if (!isVisible()) {
            return;
        }
        updateUi(3);
    }

    @Override
    public void onConnectedTimeChanged(String showTime, int duration) {
        if (!isVisible()) {
            return;
        }
        // Only the call-info text is refreshed here; the buttons are left as updateUi last set
        // them.
        callInfoView.updateCallState(3, showTime);
    }

    @Override
    public void showConnectStatus(int status) {
        if (!isVisible()) {
            return;
        }
        updateUi(status);
    }

    /**
     * Maps a status code to button visibility. Status 1 leaves only hang-up showing among the
     * second-row buttons. Status 2 shows mute, hands-free and hang-up and schedules an audio
     * reset. Status 0 sets the first answer button by video support. Status 6 starts the header
     * scroll. Any other code changes nothing.
     */
    private void updateUi(int status) {
        LogUtils.i(TAG, "updateUi = " + status + " isVideo = " + mConversationPresenter.isSupportVideoCall());
        switch (status) {
            case 1:
                if (!mConversationPresenter.isSupportVideoCall()) {
                    txSecondHandsFree.setVisibility(View.GONE);
                    txSecondMicSilent.setVisibility(View.GONE);
                    txSecondAnswer.setVisibility(View.GONE);
                    txSecondHangup.setVisibility(View.VISIBLE);
                } else {
                    txSecondHandsFree.setVisibility(View.GONE);
                    txSecondMicSilent.setVisibility(View.GONE);
                    txSecondAnswer.setVisibility(View.GONE);
                    txSecondHangup.setVisibility(View.VISIBLE);
                }
                break;
            case 2: //分机已经应答
                if (!mConversationPresenter.isSupportVideoCall()) {
                    // The toast appears only for calls without video support; the button layout
                    // that follows is the same in both branches.
                    T.showLong(getMainContext(), R.string.user_receiver_answer);
                    txSecondHandsFree.setVisibility(View.VISIBLE);
                    txSecondMicSilent.setVisibility(View.VISIBLE);
                    txSecondAnswer.setVisibility(View.GONE);
                    txSecondHangup.setVisibility(View.VISIBLE);
                } else {
                    txSecondHandsFree.setVisibility(View.VISIBLE);
                    txSecondMicSilent.setVisibility(View.VISIBLE);
                    txSecondAnswer.setVisibility(View.GONE);
                    txSecondHangup.setVisibility(View.VISIBLE);
                }
                if (mDelayHandler == null) {
                    mDelayHandler = new Handler();
                }
                // After 500 ms the microphone is unmuted, and hands-free is switched on for
                // video-capable calls and off for the others. Both button pairs' selected states
                // are updated to match.
                mDelayHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        micSilentClicked(false);
                        handFreeClicked(mConversationPresenter.isSupportVideoCall());
                    }
                }, 500);
                break;
            case 0:
                if (!mConversationPresenter.isSupportVideoCall()) {
                    txFirstAnswer.setVisibility(View.GONE);
                } else {
                    txFirstAnswer.setVisibility(View.VISIBLE);
                }
                break;
            case 6:
                startVideoCallAnimation();
                break;
            default:
                break;
        }
    }

    // 语音应答
    private void voiceAnswerClicked() {
        // The call-info view is set to state 1 before the answer is sent, so the header changes
        // even while the presenter is still working.
        callInfoView.updateCallState(1, null);

        txSecondAnswer.setVisibility(View.GONE);
        // Status 6 is treated as an already running video call, which the activity closes.
        // Otherwise the presenter answers the incoming video call as voice only.
        if (getBasePresenter().getConnectionStatus() == 6) {
            txFirstAnswer.setEnabled(false);
            // 视频通话了，然后 切换为语音通话
            ((ConversationCallActivity) Objects.requireNonNull(getActivity())).closeVideo();
        } else {
            // Once this branch or the one above has run, startCloseVideoAnimation hides the
            // first-row answer, mute and hands-free buttons.
            mConversationPresenter.answerVideoAsVoiceCall();
        }
        // 然后关闭按钮
        startCloseVideoAnimation();
    }


    // 接听
    private void answerCallClicked() {
        callInfoView.updateCallState(1, null);
        mConversationPresenter.answerCall();
    }

    // 挂断
    private void hangupClicked() {
        mConversationPresenter.hangup();
    }


    // 点击静音：
    private void micSilentClicked(boolean enable) {
        // Both rows are set before the presenter call, so their selected states match the
        // requested mode even if the presenter call fails.
        txFirstMicSilent.setSelected(enable);
        txSecondMicSilent.setSelected(enable);
        mBaseCallPresenter.micSilent(enable);
    }

    // 点击免提：
    private void handFreeClicked(boolean enable) {
        txFirstHandsFree.setSelected(enable);
        txSecondHandsFree.setSelected(enable);
        mBaseCallPresenter.handFree(enable);
    }

    /**
     * 切换到视频通话，同时 应该 展示 切换头像 视频
     */
    private void startVideoCallAnimation() {
        // Offsets are read before the scroll starts, so the call-info view animates toward the
        // current positions of the top header views.
        updateCallHeadParams();
        callInfoView.startScroll(true);
    }

    private void startCloseVideoAnimation() {
        txFirstAnswer.setEnabled(true);
        txFirstAnswer.setVisibility(View.GONE);
        txFirstMicSilent.setVisibility(View.GONE);
        txFirstHandsFree.setVisibility(View.GONE);
        updateCallHeadParams();
        callInfoView.startScroll(false);
    }

    private void updateCallHeadParams() {
        // getLeft and getTop are layout positions relative to each view's parent. They stay zero
        // until a layout pass has run, so calling this earlier gives zero offsets.
        callInfoView.setOffset(vHeadTop.getLeft(), vHeadTop.getTop(), txCallNameTop.getLeft(),
                txCallNameTop.getTop(), txCallStateTop.getLeft(), txCallStateTop.getTop());
    }

    /**
     * 设置视频比例
     */
    private void initVideoPictureScale() {
        // The cast requires rlVideoContent's parent to be a ConstraintLayout; any other parent
        // makes it throw ClassCastException.
        ConstraintLayout.LayoutParams vpParNull = (ConstraintLayout.LayoutParams) rlVideoContent.getLayoutParams();
        int ratio = DeviceUtils.getDefaultVideoRatio(mBaseCallPresenter.getDevice());
        // Ratio 2 gives a square area, ratio 1 a 16:9 area, and anything else a 4:3 area, all as
        // wide as the screen. For a width of 1080 the heights are 1080, 607 after integer division
        // of 9720 by 16, and 810.
        if (ratio == 2) {
            vpParNull.width = MyApp.SCREENWIGHT;
            vpParNull.height = MyApp.SCREENWIGHT;
            rlVideoContent.setLayoutParams(vpParNull);
        } else if (ratio == 1) {
            vpParNull.width = MyApp.SCREENWIGHT;
            vpParNull.height = MyApp.SCREENWIGHT * 9 / 16;
            rlVideoContent.setLayoutParams(vpParNull);
        } else {
            vpParNull.width = MyApp.SCREENWIGHT;
            vpParNull.height = MyApp.SCREENWIGHT * 3 / 4;
            rlVideoContent.setLayoutParams(vpParNull);
        }
        // The space left under the video is split one quarter above and three quarters below. For
        // a screen height of 1920 and a video height of 810, that gives 1110 / 4 = 277 on top and
        // 831 at the bottom.
        int surfaceMarginTop = (MyApp.SCREENHIGHT - vpParNull.height) / 4;
        int surfaceMarginBottom = surfaceMarginTop * 3;
        ((ConversationCallActivity) Objects.requireNonNull(getActivity())).setSurfaceMargin(surfaceMarginTop, surfaceMarginBottom);
    }


}
