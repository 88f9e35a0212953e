/*
 * Drives the portrait screen of a live camera monitor. It binds the layout's controls and sends
 * taps, touches and list clicks to two presenters: the base call presenter from the parent class
 * handles stream actions such as speaker, mute, recording, definition and rotation, and
 * mPortFragmentPresenter handles cloud messages, settings, navigation and questionnaires. It also
 * implements the PortFragmentContract view callbacks those presenters use to push state back.
 * initView must run first, and if no base presenter exists the fragment removes itself. Most
 * callbacks return early unless the fragment is visible, and many actions wait for PluginManager
 * to report successful auth. EventBus events start questionnaire queries and hide the
 * questionnaire icon.
 */
package com.peldelia.libhilinkwork.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;
import butterknife.Unbinder;

import com.scwang.smartrefresh.header.WaterDropHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.R2;
import com.peldelia.libhilinkwork.activity.BaseCallActivity;
import com.peldelia.libhilinkwork.activity.MainMonitorActivity;
import com.peldelia.libhilinkwork.contract.BaseCallContract;
import com.peldelia.libhilinkwork.contract.PortFragmentContract;
import com.peldelia.libhilinkwork.entity.ChooseeInfo;
import com.peldelia.libhilinkwork.entity.HiLinkDeviceInfo;
import com.peldelia.libhilinkwork.entity.QuestionEntity;
import com.peldelia.libhilinkwork.entity.httpresult.QueryCloudEventMinorInfoResult;
import com.peldelia.libhilinkwork.eventbus.action.DeviceActivateTimeEvent;
import com.peldelia.libhilinkwork.eventbus.action.NpsSubmitSuccessEvent;
import com.peldelia.libhilinkwork.global.FList;
import com.peldelia.libhilinkwork.global.PluginManager;
import com.peldelia.libhilinkwork.global.SharedPreferencesManager;
import com.peldelia.libhilinkwork.mode.StrategyContext;
import com.peldelia.libhilinkwork.presenter.PortFragmentPresenter;
import com.peldelia.libhilinkwork.ui.questionnaire.QuestionnaireActivity;
import com.peldelia.libhilinkwork.utils.DeviceUtils;
import com.peldelia.libhilinkwork.utils.FunctionMaskUtils;
import com.peldelia.libhilinkwork.utils.HwBIEventManager;
import com.peldelia.libhilinkwork.utils.T;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.libhilinkwork.widget.ConversationView;
import com.peldelia.libhilinkwork.widget.DirectionControlView;
import com.peldelia.libhilinkwork.widget.DoorbellImageView;
import com.peldelia.libhilinkwork.widget.DoorbellTextView;
import com.peldelia.libhilinkwork.widget.ObservableScrollView;
import com.peldelia.libhilinkwork.widget.OpenSpeakGuideView;
import com.peldelia.libhilinkwork.widget.PluginWebView;
import com.peldelia.libhilinkwork.widget.PresetPointView;
import com.peldelia.libhilinkwork.widget.SharePictureView;
import com.peldelia.libhilinkwork.widget.dialog.ConfirmOrCancelDialog;
import com.peldelia.libhilinkwork.widget.dialog.LoadingDialog;
import com.peldelia.libhilinkwork.widget.dialog.MultipleChoiceDialog;
import com.peldelia.libhilinkwork.widget.dialog.WebViewDialog;
import com.peldelia.libhilinkwork.widget.floatingview.FloatRootView;
import com.peldelia.libhilinkwork.widget.floatingview.FloatingManager;
import com.peldelia.libhilinkwork.widget.floatingview.listener.FloatClickListener;
import com.peldelia.libhilinkwork.widget.popwindow.DoubleSpeedPopWindow;
import com.peldelia.libhilinkwork.widget.popwindow.NpsHintPopWindow;
import com.peldelia.libhilinkwork.widget.popwindow.ShowMoreMenuPopWindow;
import com.peldelia.liblog.LogUtils;
import com.peldelia.xthilinkapi.PluginFlavorsManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the presenter-facing view contract; the port presenter it talks to is created in
 * initView and can be replaced later through setMonitorPresenter.
 */
public class MainMonitorPortFragment extends BaseCallFragment implements PortFragmentContract.View<PortFragmentContract.Presenter> {
    private static final String TAG = "MonitorPortFragment";
    /**
     * Assigned from getActivity() in setLayoutId, so it is the hosting activity and stays null
     * until the layout id is requested; the dialogs, pop windows and resources built later all
     * depend on it.
     */
    private Context context;

    /**
     * Captured in onAttach; backClicked and stopRecordVideoConfirm finish this activity after
     * disabling the controls.
     */
    private Activity mActivity;
    /**
     * Static, so it outlives the instance and holds whichever activity last ran initView;
     * finishMainActivity uses it to close that activity from outside the fragment.
     */
    static Activity mainActivity;

    /**
     * Returned by ButterKnife.bind in initView and released in onDestroyView; bound view fields
     * must not be used after unbind runs.
     */
    Unbinder unbinder;
    /**
     * Video area container; initView sets its height from the screen width, and the top guide
     * bubble is added to it.
     */
    @BindView(R2.id.upper_half_rlayout)
    RelativeLayout upperHalfRlayout;
    /**
     * Shown instead of the keep-house panel when the current user is not the device owner (see
     * freshFunctionButtons).
     */
    @BindView(R2.id.fl_family)
    FrameLayout flFamily;

    //bt back
    @BindView(R2.id.iv_back)
    ImageView mIvBack;
    //bt full screen
    @BindView(R2.id.iv_full_screen)
    ImageView mIvFullScreen;
    //bt volume open
    @BindView(R2.id.iv_open_speaker)
    TextView mIvOpenSpeaker;
    //bt volume
    @BindView(R2.id.ll_opening_speaker)
    LinearLayout mLlOpeningSpeaker;
    //显示当前观看的用户数量
    @BindView(R2.id.tv_watch_amount)
    TextView mTvWatchAmount;

    //bt volume close
    @BindView(R2.id.iv_close_speaker)
    TextView mIvCloseSpeaker;
    //bt shot screen
    @BindView(R2.id.iv_shotscreen)
    ImageView mIvShotScreen;
    //bt definition
    @BindView(R2.id.tx_definition)
    TextView mTxDefinition;

    //bt mute
    @BindView(R2.id.iv_device_voice)
    ImageView mIvDeviceVoice;
    //bt record video
    @BindView(R2.id.iv_record_video)
    TextView mIvRecordVideo;
    //bt video recording
    @BindView(R2.id.iv_recording_video)
    TextView mIvRecordingVideo;
    //bottom view
    @BindView(R2.id.rl_bottom_view)
    RelativeLayout mRlBottomView;
    //display loading pic
    @BindView(R2.id.ll_event_loading)
    LinearLayout mLlEventLoading;
    //btn reload
    @BindView(R2.id.ll_event_load_failure)
    LinearLayout mLlEventLoadFailure;
    //open cloud service
    @BindView(R2.id.ll_event_open_service)
    LinearLayout mLlEventOpenService;
    //open keep house
    @BindView(R2.id.ll_event_open_keep_house)
    LinearLayout mLlEventOpenKeepHouse;
    //no cloud msg
    @BindView(R2.id.ll_event_no_cloud_msg)
    LinearLayout mLlEventNoCloudMsg;
    /**
     * Root container; the open-speak guide overlay is added to and removed from it.
     */
    @BindView(R2.id.fl_port_fragment)
    RelativeLayout mFlPortFragment;
    //ll video tool
    @BindView(R2.id.rl_video_tool)
    RelativeLayout rlVideoTool;

    /**
     * Scroll view whose scroll-to-top callback slides the direction panel back in.
     */
    @BindView(R2.id.sv_nomsg_view)
    ObservableScrollView svNomsgView;
    /**
     * Preset point panel; opening it shrinks the bottom controls through
     * setBottomBTVisible(false), and its dismiss listener restores them.
     */
    @BindView(R2.id.fl_preset_point)
    PresetPointView mFlPresetPoint;

    /**
     * Title bar; initView pads its top by the status bar height, and showFunctionButtons switches
     * it between VISIBLE and INVISIBLE.
     */
    @BindView(R2.id.rl_title)
    RelativeLayout rlTitle;

    @BindView(R2.id.tv_title)
    TextView mTxTitle;

    /**
     * Its measured height is used in initView to work out the vertical offset of the red dot
     * inside it.
     */
    @BindView(R2.id.rl_tile_msg)
    RelativeLayout mRlTileMsg;
    //red point msg
    @BindView(R2.id.tv_have_nes_msg)
    TextView mTvHaveNesMsg;

    /**
     * Wraps the recent message list; pull-to-refresh and load-more are switched off while the
     * other action runs and switched back on by showEventStateView 7 or 8.
     */
    @BindView(R2.id.sf_fresh_layout)
    SmartRefreshLayout mSrFreshLayout;
    /**
     * Weekday label container; initView fills the label below it with the text from Utils.getWeek.
     */
    @BindView(R2.id.ll_display_weekday)
    LinearLayout mLlDisplayWeekday;
    @BindView(R2.id.iv_today_weekday)
    TextView mIvTodayWeekday;

    /**
     * Its on-screen rectangle decides where the operation floating view is placed, and
     * setBottomBTVisible hides it while the preset panel is open.
     */
    @BindView(R2.id.rl_playback_more_function)
    RelativeLayout mRlPlaybackMoreFunction;
    @BindView(R2.id.rl_speaker_shot_screen)
    RelativeLayout mRlSpeakerShotScreen;

    //net speed
    @BindView(R2.id.tv_net_speed)
    TextView mTvNetSpeed;
    /**
     * Layout container bound from the view; it is not changed anywhere in the code shown.
     */
    @BindView(R2.id.raisedframeLayout)
    RelativeLayout mRaisedFrameLayout;

    /**
     * Sliding direction panel; setBottomBTVisible stores its original height in its tag while the
     * preset panel is open, and the hide animation makes it GONE when the slide ends.
     */
    @BindView(R2.id.ll_direction_control)
    RelativeLayout llDirectionControl;
    /**
     * Keep-house panel; showDirectionView does nothing unless this is VISIBLE, so a non-owner
     * (GONE) or an open preset panel (INVISIBLE) blocks the direction panel.
     */
    @BindView(R2.id.rl_keep_house)
    RelativeLayout rlKeepHouse;
    //direction view
    @BindView(R2.id.dcv_direction_control_view)
    DirectionControlView mDirectionControlView;
    /**
     * Arrow button that is visible only while the direction panel is hidden; tapping it shows the
     * panel again.
     */
    @BindView(R2.id.iv_show_direction_view)
    ImageView ivShowDirectionView;

    /**
     * Whether the tool bar and title are currently shown; showFunctionButtons(boolean) compares
     * against it, so a call with the same value changes nothing. It starts false.
     */
    private boolean mIsShowFunBtn;
    /**
     * Set by onAuthSuccessful, so initView does not repeat the auth handling when the callback
     * already reached this instance.
     */
    private boolean isRecieveAuthSuccessful = false;


    /**
     * Taken from the parent class in initView; null means initView gave up, and onResume and
     * updateUi check for that.
     */
    private BaseCallContract.Presenter mBasePresenter;
    /**
     * Port presenter for messages, navigation and questionnaires; created in initView and
     * replaceable through setMonitorPresenter.
     */
    private PortFragmentContract.Presenter mPortFragmentPresenter;
    /**
     * Loading dialog created on first use; showLoadingDialog and closeLoadingDialog share this
     * single instance.
     */
    private LoadingDialog loadingDialog;
    /**
     * Same-screen device chooser, created on the first showDeviceListDialog and refilled with
     * setData on later calls.
     */
    private MultipleChoiceDialog mDeviceListDialog;

    /**
     * Footer inflated in addListFooterView; showLoadMoreFooterView switches its two text children,
     * and it is hidden while a load-more is running.
     */
    View listFooterView;
    //最近消息列表
    @BindView(R2.id.lv_device_recent_list)
    ListView listRecentMsg;

    /**
     * Text inside the cloud service tip; showRemainServiceDays fills it either with the day count
     * or with the expiry hint.
     */
    @BindView(R2.id.tv_remain_days)
    TextView mTvRemainDays;
    /**
     * Cloud service tip banner; tapping it, closing it or choosing renewal hides it before the
     * presenter navigates.
     */
    @BindView(R2.id.rl_cloud_service_maturity_tip)
    RelativeLayout mRlCoudServiceMaturityTip;
    /**
     * Settings button; initView measures its natural height to place the red dot.
     */
    @BindView(R2.id.iv_setting)
    ImageView ivSettings;

    /**
     * Created on the first showMoreMenuPopup and reused; onConnectChanged updates it only while it
     * is showing.
     */
    private ShowMoreMenuPopWindow moreMenuPopWindow;
    /**
     * Non-null only while the operation floating view exists; removeOperationFloatingView clears
     * it, so the next showOperationFloatingView builds a new one.
     */
    private FloatingManager floatingManager = null;

    //浮窗
    @BindView(R2.id.iv_floating_window)
    DoorbellImageView mDIVFloatWindow;
    @BindView(R2.id.iv_more_menu)
    TextView ivShowMoreMenu;

    /**
     * Playback button; owners always get it enabled, while for other users it depends on the
     * permission bit checked in freshFunctionButtons.
     */
    @BindView(R2.id.iv_playback)
    DoorbellTextView ivPlayback;

    /**
     * Icon spun by loadingAnimation while event state 1 (loading) is shown.
     */
    @BindView(R2.id.iv_event_loading)
    ImageView ivLoadingData;
    /**
     * Share preview after a capture or recording; while it is showing, the next tap on the video
     * or on any bound button only dismisses it.
     */
    @BindView(R2.id.share_picture_layout)
    SharePictureView mSharePictureView;
    /**
     * Guide bubbles created by showGuideView and removed from their parents by dismissGuideView;
     * only the latest pair is referenced.
     */
    private ConversationView mConversationViewTop;
    private ConversationView mConversationViewBottom;
    /**
     * Definition chooser built on the first definitionClicked with the supported list at that
     * time; onDestroyView dismisses it and clears the reference.
     */
    private DoubleSpeedPopWindow mChoosePopWindow;

    /**
     * Built in initView; each animation lasts 300 ms and slides its view vertically by its own
     * height.
     */
    TranslateAnimation mShowAnimation;
    TranslateAnimation mHiddenAnimation;
    /**
     * Built in initView as an endless one-second rotation about the icon's centre, used for the
     * event-loading icon.
     */
    RotateAnimation loadingAnimation;

    //开启对讲的提示
    private OpenSpeakGuideView mOpenSpeakGuideView;

    //问卷调查
    @BindView(R2.id.id_iv_questionnaire)
    AppCompatImageView idIvQuestionnaire;
    /**
     * Red dot next to the questionnaire icon; every path that shows or hides the icon does the
     * same to this dot.
     */
    @BindView(R2.id.id_iv_questionnaire_red)
    AppCompatTextView idIvQuestionnaireRed;

    /**
     * Besides returning the layout, this stores the hosting activity in context, which is the
     * earliest point where context is set.
     */
    @Override
    protected int setLayoutId() {
        context = getActivity();
        return R.layout.plugin_fragment_video_monitor_port;
    }

    /**
     * Order matters: views are bound first, then the base presenter is fetched; if that fails the
     * fragment removes itself and stops. Otherwise the port presenter is built, and then
     * listeners, animations and layout sizes are set, since they use both presenters and the bound
     * views.
     */
    @Override
    protected void initView(View rootView) {
        LogUtils.d(TAG, "initView:" + this.hashCode());
        unbinder = ButterKnife.bind(this, rootView);
        mBasePresenter = getBasePresenter();
        // Without a base presenter nearly every control callback would dereference null, so the
        // fragment removes itself instead of wiring anything.
        if (mBasePresenter == null) {
            LogUtils.e(TAG, "initView happen exception:base presenter is null");
            getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
            return;
        }
        LogUtils.d(TAG, "initView, BasePresenter is null:" + (mBasePresenter==null ? "true":mBasePresenter.hashCode()));
        // A fresh presenter is created for every view; setMonitorPresenter can later replace it.
        mPortFragmentPresenter = new PortFragmentPresenter(this, getActivity());
        addListFooterView();
        // The title gets top padding equal to the status bar height so its content sits below the
        // status bar.
        int  statusHeight = Utils.getTopStatusBarHeight(getMainContext());
        LogUtils.i(TAG, "statusHeight = " + statusHeight);
        rlTitle.setPadding(0, statusHeight, 0, 0);
        // The show animation moves from -1 (one own height above) to 0; the hide animation below
        // goes the other way, from 0 to -1.
        mShowAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
        mShowAnimation.setDuration(300);
        mHiddenAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        // GONE is set only in onAnimationEnd so the slide-out stays visible;
        // showDirectionView(false) only starts this animation and never hides the panel itself.
        mHiddenAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }
            @Override
            public void onAnimationEnd(Animation animation) {
                llDirectionControl.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mHiddenAnimation.setDuration(300);

        loadingAnimation = new RotateAnimation(0,360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        LinearInterpolator lir = new LinearInterpolator();
        loadingAnimation.setDuration(1000); //设置动画持续时间
        loadingAnimation.setInterpolator(lir);
        // A repeat count of -1 is Animation.INFINITE; the spin runs until clearAnimation is called
        // in closeLoadingEventAnim or showLoadingEventAnim.
        loadingAnimation.setRepeatCount(-1);

        mDirectionControlView.setVisibility(View.VISIBLE);
        mIvOpenSpeaker.setVisibility(View.VISIBLE);
        // direction 0..3 maps to the device rotate commands; press and release use different codes
        mDirectionControlView.setOnDirectionPressListener(new DirectionControlView.OnDirectionPressListener() {
            @Override
            public void onLongPressedDown(int direction, int x, int y) {
                LogUtils.d(TAG, "onLongPressedDown = " + direction);
                // Each direction uses a press code and the next number as its release code: 2
                // sends 11 then 12, 0 sends 9/10, 1 sends 7/8 and 3 sends 5/6. Any other direction
                // sends nothing, and the touch x and y are passed through unchanged.
                switch (direction) {
                    case 2:
                        mBasePresenter.rotateDevice(11, x, y);
                        break;
                    case 0:
                        mBasePresenter.rotateDevice(9, x, y);
                        break;
                    case 1:
                        mBasePresenter.rotateDevice(7, x, y);
                        break;
                    case 3:
                        mBasePresenter.rotateDevice(5, x, y);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onLongPressedUp(int direction, int x, int y) {
                LogUtils.d(TAG, "onLongPressedUp = " + direction);
                switch (direction) {
                    case 2:
                        mBasePresenter.rotateDevice(12, x, y);
                        break;
                    case 0:
                        mBasePresenter.rotateDevice(10, x, y);
                        break;
                    case 1:
                        mBasePresenter.rotateDevice(8, x, y);
                        break;
                    case 3:
                        mBasePresenter.rotateDevice(6, x, y);
                        break;
                    default:
                        break;
                }
            }
        });

        // Sets the video area height to three quarters of PluginManager.SCREENWIGHT, giving a 4:3
        // area; for a width of 1080 the height is 1080*3/4 = 810.
        if(getBasePresenter() != null) {
            RelativeLayout.LayoutParams le = (RelativeLayout.LayoutParams) upperHalfRlayout.getLayoutParams();
            le.height= (int)((float)(PluginManager.SCREENWIGHT*(3)/4));
            upperHalfRlayout.setLayoutParams(le);
        }

        // Row taps are ignored while the host activity is quitting; otherwise the row position
        // goes to startKeepHouse. The footer was added as non-selectable, so ListView does not
        // send item clicks for it.
        listRecentMsg.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (getActivity() instanceof BaseCallActivity && ((BaseCallActivity)getActivity()).isGoingToQuitMonitor()) {
                    LogUtils.i(TAG, "current activity is finishing ,could not go to cloud play back");
                    return;
                }
                goToLookMoreMsg(position);
            }
        });

        // Scrolling the empty-message view back to its top slides the direction panel in again.
        svNomsgView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollToTop() {
                showDirectionView(true);
            }

            @Override
            public void onScrollToBottom() {

            }
        });
        mainActivity = getActivity();
        mIvTodayWeekday.setText(Utils.getWeek(context));
        mSrFreshLayout.setRefreshHeader(new WaterDropHeader(getMainContext()));
        mSrFreshLayout.setRefreshFooter(new BallPulseFooter(getMainContext()).setSpinnerStyle(SpinnerStyle.Translate));
        // Stores the finger-down point and, on release, passes the movement to
        // setDirectionViewVisible. It returns false so the ListView still handles its own
        // scrolling and item clicks.
        listRecentMsg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        listScrollDownX = motionEvent.getX();
                        listScrollDownY = motionEvent.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        setDirectionViewVisible(motionEvent.getX() - listScrollDownX, motionEvent.getY() - listScrollDownY);
                        break;
                }

                return false;
            }
        });
        //加载更多
        mSrFreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // Starting a load-more hides the footer and blocks pull-to-refresh, and a refresh
            // blocks load-more; showEventStateView 7 or 8 turns both back on. Both listeners do
            // nothing when there is no port presenter.
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                LogUtils.i(TAG, "main monitor load more");
                if (mPortFragmentPresenter != null) {
                    mPortFragmentPresenter.onLoadMoreMsg();
                    listFooterView.setVisibility(View.GONE);
                    mSrFreshLayout.setEnableRefresh(false);
                }
            }

            @Override
            public void onRefresh( RefreshLayout refreshlayout) {
                LogUtils.i(TAG, "main monitor on refresh");
                if (mPortFragmentPresenter != null) {
                    mPortFragmentPresenter.onRefreshMsg();
                    mSrFreshLayout.setEnableLoadMore(false);
                }
            }
        });
        // Auth may have finished before this view existed; in that case the success handling runs
        // here, unless the callback already reached this instance.
        if (PluginManager.getInstance().isAuthSuccessful() && !isRecieveAuthSuccessful) {
            onAuthSuccessful();
        }
        ivPlayback.setNeedHintOnDisenableClick(true);

        ivSettings.measure(0, 0);
        int ivSettingsHeight = ivSettings.getMeasuredHeight();
        mRlTileMsg.measure(0, 0);
        int relHeight = mRlTileMsg.getMeasuredHeight();
        // The red dot's top margin is (parent height - icon height)/2 - 3dp + 9. With a parent of
        // 144 px, an icon of 96 px and 3dp = 9 px, that is 24 - 9 + 9 = 24. measure(0, 0) uses
        // unspecified specs, so these are natural sizes taken before layout.
        int paddingBottom = Utils.dip2px(getContext(), 3);
        int marginTop = ((relHeight - ivSettingsHeight) / 2) - paddingBottom  + 9; // mTvHaveNesMsg 相对父布局向下偏移 9px
        RelativeLayout.LayoutParams tvHaveNesMsgParams = (RelativeLayout.LayoutParams) mTvHaveNesMsg.getLayoutParams();
        tvHaveNesMsgParams.topMargin = marginTop;
        mTxDefinition.setText(DeviceUtils.getDefinitionText(mBasePresenter.getDefinition()));
        if (mBasePresenter!= null) {
            // The small-window button is shown only when the base presenter supports small window
            // monitoring.
            mDIVFloatWindow.setVisibility(mBasePresenter.isSupportSmallWindowMonitor()?View.VISIBLE:View.GONE);
        }
        // Only the isHiLink flavor creates the NPS hint. Taking the survey opens the questionnaire
        // with whatever entity getNpsQuestionsSuccess stored last.
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            mNpsHintPopWindow = new NpsHintPopWindow(getActivityContext(), 1);
            mNpsHintPopWindow.setOnTakeListener(new NpsHintPopWindow.OnTakeListener() {
                @Override
                public void onTake() {
                    QuestionnaireActivity.startActivity(getActivityContext(), mQuestionEntity);
                }

                // getNpsQuestionsSuccess shows the hint automatically only once the current time
                // passes this stored value.
                @Override
                public void onLaterTake() {
                    // push the next hint time far into the future
                    SharedPreferencesManager.getInstance().saveNpsTipWarnTime(getActivityContext(), Long.parseLong("7968556800000"));
                }
            });
        }

        // In the isXT flavor the direction pad is adjusted for the device model;
        // onLoadFunctionMaskSuccessful repeats this.
        if (PluginFlavorsManager.getInstance().isXT()) {
            changePTXUI();
        }
    }

    /**
     * Hides the panel only for a mostly vertical upward swipe: y < 0 and |x| < |y|. For example,
     * dx 10 and dy -80 hides it, while dx -90 and dy -40 or any downward swipe does nothing; the
     * panel is shown only by scroll-to-top or by the arrow button.
     */
    private void setDirectionViewVisible(float x, float y) {
        LogUtils.i(TAG, "list view scroll,X:" + x+ "; Y:" + y);
        if (y< 0) {
            if (Math.abs(x) < Math.abs(y)) {
                showDirectionView(false);
            }
        }
    }


    /**
     * Finger-down point recorded on ACTION_DOWN of the message list and read again on ACTION_UP.
     */
    private float listScrollDownX = 0;
    private float listScrollDownY = 0;

    /**
     * The footer is inflated with no parent and added with isSelectable false, so tapping it does
     * not reach the item click listener and its position is not treated as a message row.
     */
    private void addListFooterView() {
        listFooterView = LayoutInflater.from(getContext()).inflate(R.layout.plugin_view_device_recent_list_footer_layout, null);
        listRecentMsg.addFooterView(listFooterView, null, false);
    }

    /**
     * Registers with EventBus only once, because the library rejects a second registration of the
     * same subscriber; onDestroy unregisters it. After that the presenter loads the initial data.
     */
    @Override
    protected void initData() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if ( mPortFragmentPresenter != null) {
            mPortFragmentPresenter.loadData();
        }
    }

    /**
     * Does nothing when initView gave up. Otherwise it re-syncs the controls and refreshes cloud
     * messages with isOnResume true, which also refreshes the AI switch state.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mBasePresenter == null) {
            LogUtils.e(TAG, "onResume exception, base presenter is null");
            return;
        }
        LogUtils.i(TAG, "port fragment onResume");
        updateUi();
        freshCloudMsg(true);
    }

    /**
     * Guide bubbles are removed before super.onPause and the share preview is closed, so neither
     * is still on screen when the fragment comes back.
     */
    @Override
    public void onPause() {
        dismissGuideView();
        super.onPause();
        if (mSharePictureView != null && mSharePictureView.isShowing()) {
            mSharePictureView.dismiss();
        }
    }

    /**
     * Showing again re-syncs the controls and cloud messages (without the AI switch refresh) and
     * brings back the floating view; hiding hides the floating view and closes any preset point
     * dialogs.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.i(TAG, "port fragment hide changed:" + hidden);
        if (!hidden) {
            updateUi();
            freshCloudMsg(false);
            setOpFloatingViewHide(false);
        } else {
            setOpFloatingViewHide(true);
            hidePresetView();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        LogUtils.i(TAG, "port fragment onAttach");
        mActivity = activity;
    }

    /**
     * Up/down movement is allowed on every model except the one whose getFmodel equals the literal
     * shown. If the device info is invalid the error is only logged and the pad is left as it was.
     */
    private void changePTXUI() {
        try {
            HiLinkDeviceInfo deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
            mDirectionControlView.changeSupportTopDown(!"DPH-OP-200".equals(deviceInfo.getFmodel()));
        } catch (FList.InvalidDeviceException e) {
            LogUtils.e(TAG,"changePTXUI exception:" + e.getMessage());
        }
    }


    /**
     * Tear-down order: dismiss the definition chooser, destroy the preset panel, destroy the
     * presenter, then unbind. Unbinding clears the bound fields, so the view cleanup has to come
     * before it.
     */
    @Override
    public void onDestroyView() {
        LogUtils.i(TAG, "port fragment onDestroyView");
        if (mChoosePopWindow != null && mChoosePopWindow.isShowing()) {
            mChoosePopWindow.dismiss();
        }
        mChoosePopWindow = null;
        if (mFlPresetPoint != null) {
            mFlPresetPoint.destroyView();
        }
        if (mPortFragmentPresenter != null) {
            mPortFragmentPresenter.onPresenterDestroy();
        }
        unbinder.unbind();
        super.onDestroyView();
    }


    /**
     * While the share preview is open, a tap on the video only closes it; otherwise the tap
     * toggles the tool bar.
     */
    @Override
    public void onVideoAreaClick() {
        if (mSharePictureView != null && mSharePictureView.isShowing()) {
            mSharePictureView.dismiss();
            return;
        }
        showFunctionButtons();
    }



    /**
     * Does nothing before auth succeeds. The alarm id is reset before queryCloudInfo runs, and
     * only the onResume path also refreshes the AI switch state.
     */
    private void freshCloudMsg(boolean isOnResume) {
        LogUtils.i(TAG, "main port fragment:freshCloudMsg :" + PluginManager.getInstance().isAuthSuccessful() + "; isResume:" + isOnResume);
        if (!PluginManager.getInstance().isAuthSuccessful()) {
            return;
        }
        LogUtils.i(TAG, "main port fragment:freshCloudMsg is Auth Successful");
        if (isOnResume) {
            mPortFragmentPresenter.refreshAISwitchState();
        }

        mPortFragmentPresenter.setLastQueryAlarmId("");
        mPortFragmentPresenter.queryCloudInfo();
        return;
    }

    @OnClick({R2.id.iv_back, R2.id.iv_full_screen, R2.id.iv_shotscreen,
            R2.id.tx_definition, R2.id.iv_device_voice, R2.id.iv_record_video, R2.id.iv_recording_video,
            R2.id.iv_open_speaker, R2.id.iv_close_speaker, R2.id.iv_setting,
            R2.id.iv_more_menu, R2.id.iv_show_direction_view, R2.id.iv_playback, R2.id.tv_open_keephouse
            , R2.id.tv_reload,R2.id.rl_cloud_service_maturity_tip, R2.id.iv_floating_window, R2.id.iv_close_maturity_tip
            , R2.id.iv_renewal_service, R2.id.tv_open_cloud_service, R2.id.id_iv_questionnaire})
    public void onViewClicked(View view) {
        // While the host is quitting, every button except back is ignored; an open share preview
        // then takes the tap as a dismiss.
        if (view.getId() != R.id.iv_back && getActivity() instanceof BaseCallActivity && ((BaseCallActivity)getActivity()).isGoingToQuitMonitor()) {
            LogUtils.i(TAG, "current activity is finishing ,could not click view");
            return;
        }
        if (mSharePictureView != null && mSharePictureView.isShowing()) {
            mSharePictureView.dismiss();
            return;
        }

        int viewId = view.getId();
        if (viewId == R.id.iv_back) {
            LogUtils.i(TAG, "come back iv is clicked");
            // Back finishes the activity at once only when the presenter is neither recording nor
            // speaking; otherwise it goes through the host's stop-conversation dialog, which is
            // shown only for the isHiLink or isXT flavors.
            if (!getBasePresenter().isRecordingVideo() && !getBasePresenter().isSpeeking()) {
                getActivity().finish();
            } else {
                if (PluginFlavorsManager.getInstance().isHiLink()) {
                    showStopConversationDialog(new ConfirmOrCancelDialog.onClickListener() {
                        @Override
                        public void onLeftClick(View view) {
                            // Empty Method
                        }

                        @Override
                        public void onRightClick(View view) {
                            // Empty Method
                        }
                    });
                }else if (PluginFlavorsManager.getInstance().isXT()) {
                    showStopConversationDialog(new ConfirmOrCancelDialog.onClickListener() {
                        @Override
                        public void onLeftClick(View view) {
                            // Empty Method
                        }

                        @Override
                        public void onRightClick(View view) {
                            // Empty Method
                        }
                    });
                }
            }
        } else if (viewId == R.id.iv_full_screen) {
            fullScreenClick();
        } else if (viewId == R.id.iv_open_speaker) {
            speakerClicked(true);
        } else if (viewId == R.id.iv_close_speaker) {
            speakerClicked(false);
        } else if (viewId == R.id.iv_shotscreen) {
            shotScreenClicked();
        } else if (viewId == R.id.tx_definition) {
            definitionClicked();
        } else if (viewId == R.id.iv_device_voice) {
            // Mute flips the button's selected state first and sends the new state; updateUi and
            // onMediaVolumeChanged later set it from the presenter's actual mute state.
            view.setSelected(!view.isSelected());
            muteClicked(view.isSelected());
        } else if (viewId == R.id.iv_record_video) {
            recordVideoClicked(true);
        } else if (viewId == R.id.iv_recording_video) {
            recordVideoClicked(false);
        } else if (viewId == R.id.iv_setting) {
            // The red-dot flag is saved only when a new-function hint is pending and the dot is
            // visible; the dot is hidden in every case.
            mPortFragmentPresenter.goToSetting();
            if (FList.getInstance().isNeedShowNewFunctionHint(getContext()) && mTvHaveNesMsg.getVisibility() == View.VISIBLE) {
                SharedPreferencesManager.getInstance().setShowSettingButtonRedFlag(getContext());
            }
            mTvHaveNesMsg.setVisibility(View.GONE);
        } else if (viewId == R.id.iv_more_menu) {
            if (!PluginManager.getInstance().isAuthSuccessful()) {
                LogUtils.e(TAG, "click more:auth is not successful");
                return;
            }
            mPortFragmentPresenter.onClickMoreMenu();
        } else if (viewId == R.id.iv_show_direction_view) {
            showDirectionView(true);
        } else if (viewId == R.id.iv_playback) {
            if (PluginFlavorsManager.getInstance().isHiLink()) {
                HwBIEventManager.getInstance().pluginBIEvent("playback");
            }
            // Playback opens keep-house with -1 instead of a list position; row taps pass their
            // position.
            goToLookMoreMsg();
        } else if (viewId == R.id.tv_open_cloud_service) {
            mPortFragmentPresenter.goToOpenCloudService();
        } else if (viewId == R.id.iv_close_maturity_tip) {
            // Closing the tip and choosing renewal both hide the banner before telling the
            // presenter, so the banner is gone even if navigation does not happen.
            mRlCoudServiceMaturityTip.setVisibility(View.GONE);
            mPortFragmentPresenter.onRenewTipCloseClick();
        } else if (viewId == R.id.iv_renewal_service) {
            mRlCoudServiceMaturityTip.setVisibility(View.GONE);
            mPortFragmentPresenter.onGoToRenewCloudServiceClick();
        } else if (viewId == R.id.tv_open_keephouse) {
            mPortFragmentPresenter.onGoToKeepHouse();
        } else if (viewId == R.id.tv_reload) {
            if (PluginManager.getInstance().isAuthSuccessful()) {
                mPortFragmentPresenter.queryCloudInfo();
            }
        } else if (viewId == R.id.rl_cloud_service_maturity_tip) {
            mRlCoudServiceMaturityTip.setVisibility(View.GONE);
            // The tip banner passes 106 to goToCloudService, while the more-menu entry passes 107.
            mPortFragmentPresenter.goToCloudService(106);
        } else if (viewId == R.id.iv_floating_window) {
            getBasePresenter().startFloatingService();
        } else if (viewId == R.id.id_iv_questionnaire) {
            showNpsPopupWindow();
        }
    }
    /**
     * Passes -1 to startKeepHouse instead of a list row index.
     */
    private void goToLookMoreMsg() {
        goToLookMoreMsg(-1);
    }

    private void goToLookMoreMsg(int index) {
        mPortFragmentPresenter.startKeepHouse(index);
    }



    /**
     * Finishes the stored activity unless it is null or already destroyed; the static reference
     * itself is kept.
     */
    public static void finishMainActivity() {
        if (mainActivity != null && !mainActivity.isDestroyed()) {
            mainActivity.finish();
        }
    }

    /**
     * Re-syncs every control with the base presenter. Most buttons are enabled only while
     * connected, and the watch count is refreshed at the end.
     */
    private void updateUi() {
        if(mBasePresenter == null){
            return;
        }
        boolean isConnected = mBasePresenter.isConnected();
        int mCurrentDefinition = mBasePresenter.getDefinition();

        mTxDefinition.setEnabled(isConnected);
        mTxDefinition.setText(DeviceUtils.getDefinitionText(mCurrentDefinition));

        // Exactly one of the two record buttons is visible, chosen by isRecordingVideo.
        if (mBasePresenter.isRecordingVideo()) {
            mIvRecordingVideo.setVisibility(View.VISIBLE);
            mIvRecordVideo.setVisibility(View.GONE);
        } else {
            mIvRecordingVideo.setVisibility(View.GONE);
            mIvRecordVideo.setVisibility(View.VISIBLE);
        }
        mIvRecordVideo.setEnabled(isConnected);
        mIvRecordingVideo.setEnabled(isConnected);
        mIvDeviceVoice.setSelected(mBasePresenter.isMuted());
        mIvDeviceVoice.setEnabled(isConnected);

        mIvFullScreen.setEnabled(isConnected);
        mDIVFloatWindow.setEnabled(isConnected);

        // Speaker status 1 shows the close button, 2 shows the opening indicator, and any other
        // value shows the open button; for every status except 2 the indicator's animation is
        // cleared.
        if (mBasePresenter.getSpeakerStatus() == 1) {
            mLlOpeningSpeaker.setVisibility(View.GONE);
            mIvOpenSpeaker.setVisibility(View.GONE);
            mIvCloseSpeaker.setVisibility(View.VISIBLE);
            mLlOpeningSpeaker.clearAnimation();
        } else if (mBasePresenter.getSpeakerStatus() == 2) {
            mLlOpeningSpeaker.setVisibility(View.VISIBLE);
            mIvOpenSpeaker.setVisibility(View.GONE);
            mIvCloseSpeaker.setVisibility(View.GONE);
        } else {
            mLlOpeningSpeaker.setVisibility(View.GONE);
            mIvOpenSpeaker.setVisibility(View.VISIBLE);
            mLlOpeningSpeaker.clearAnimation();
            mIvCloseSpeaker.setVisibility(View.GONE);
        }

        mIvCloseSpeaker.setEnabled(isConnected);
        mIvOpenSpeaker.setEnabled(isConnected);

        mIvShotScreen.setEnabled(isConnected);
        mDirectionControlView.setTouchEnable(isConnected);

        // If the device info cannot be read, the title becomes empty.
        HiLinkDeviceInfo deviceInfo = null;
        try {
            deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
        }
        if (deviceInfo == null) {
            mTxTitle.setText("");
        } else {
            mTxTitle.setText(deviceInfo.getDeviceName());
        }
        onCurrentMonitorUsersChanged(mBasePresenter.getCurrentUsers());
    }


    /**
     * Returns true so both containers consume every touch; the presenter decides what the touch
     * does.
     */
    @OnTouch({R2.id.ll_direction_control, R2.id.rl_keep_house})
    public boolean onViewTouch(View view, MotionEvent event) {
        mPortFragmentPresenter.onViewTouch(view, event );
        return true;
    }
    /**
     * While recording, the stop-record dialog is shown first; otherwise the controls are disabled
     * and the activity finishes at once. stopRecordVideoConfirm runs the same finish once the
     * dialog is confirmed.
     */
    private void backClicked() {
        LogUtils.i(TAG, "backClicked");
        if (getBasePresenter() !=null && getBasePresenter().isRecordingVideo()) {
            showStopRecordVideoDialog();
        } else {
            disableAllView();
            mActivity.finish();
        }
    }

    /**
     * The preview is set up once on first use. If it is already showing it is dismissed first, so
     * the new path replaces the old one.
     */
    public void showSharePopWindow(String path) {
        if (!mSharePictureView.hasInit()) {
            mSharePictureView.initView(getActivity());
            mSharePictureView.setItemClickListener(new SharePictureView.onMenuItemClickListener() {
                @Override
                public void onPictueClick(String filepath) {
                    LogUtils.i(TAG, "showSharePopWindow:" + filepath);
                    mPortFragmentPresenter.goToViewAlbum(filepath);
                }

                @Override
                public void onShareClick(String filePath) {
                    mPortFragmentPresenter.startShare(getActivity(), filePath);
                }

            });
        }
        if (mSharePictureView.isShowing()) {
            mSharePictureView.dismiss();
        }

        mSharePictureView.setFilePath(path);
        mSharePictureView.showView();
    }

    @Override
    public void showMoreMenuPopup() {
        if (moreMenuPopWindow == null) {
            moreMenuPopWindow = new ShowMoreMenuPopWindow(context);
            moreMenuPopWindow.setItemClickListener(new ShowMoreMenuPopWindow.onMenuItemClickListener() {
                @Override
                public void onAlbumItemClick() {
                    if (getActivity() instanceof BaseCallActivity && ((BaseCallActivity)getActivity()).isGoingToQuitMonitor()) {
                        LogUtils.i(TAG, "current activity is finishing ,could not go to album");
                        return;
                    }
                    HwBIEventManager.getInstance().pluginBIEvent("more_albums");
                    mPortFragmentPresenter.goToAlbum();
                }

                @Override
                public void onPresetItemClick() {
                    HwBIEventManager.getInstance().pluginBIEvent("more_look_at_location");
                    showPresetPointDialog();
                }

                @Override
                public void onMultiScreenItemClick() {
                    HwBIEventManager.getInstance().pluginBIEvent("more_same_screen");
                    // When not in multi-screen mode the presenter fetches the device list, which
                    // comes back through showDeviceListDialog; in that mode the tap leaves it.
                    if (!getBasePresenter().isMultiScreenMode()) {
                        mPortFragmentPresenter.getDeviceList();
                    } else {
                        getBasePresenter().exitMultiScreen();
                    }
                }

                @Override
                public void onCloudServiceClick() {
                    mPortFragmentPresenter.goToCloudService(107);
                }
            });
        }
        moreMenuPopWindow.showAsDropDown(ivShowMoreMenu, mBasePresenter.isConnected());
    }

    /**
     * Used around the preset panel. Hiding saves three sizes in view tags (direction panel height,
     * bottom top margin, pad bottom margin) and shrinks or clears them; showing reads them back.
     * So a true call needs an earlier false call, or the tags are empty.
     */
    private void setBottomBTVisible(boolean isVisible) {
        if (isVisible) {
            mRlBottomView.setBackground(ContextCompat.getDrawable(context, R.drawable.plugin_bg_white_bottom_rounded_corners));
            rlKeepHouse.setVisibility(View.VISIBLE);
            mRlSpeakerShotScreen.setVisibility(View.VISIBLE);
            mRlPlaybackMoreFunction.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams directionParams = (RelativeLayout.LayoutParams) llDirectionControl.getLayoutParams();
            directionParams.height = (int)llDirectionControl.getTag();
            RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) mRlBottomView.getLayoutParams();
            bottomParams.topMargin = (int)mRlBottomView.getTag();
            FrameLayout.LayoutParams directionViewParams = (FrameLayout.LayoutParams) mDirectionControlView.getLayoutParams();
            int margin = (int)mDirectionControlView.getTag();
            directionViewParams.setMargins(margin, margin,margin,margin);
        } else {
            mRlBottomView.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            rlKeepHouse.setVisibility(View.INVISIBLE);
            mRlSpeakerShotScreen.setVisibility(View.INVISIBLE);
            mRlPlaybackMoreFunction.setVisibility(View.INVISIBLE);

            llDirectionControl.setTag(llDirectionControl.getHeight());
            RelativeLayout.LayoutParams directionParams = (RelativeLayout.LayoutParams) llDirectionControl.getLayoutParams();
            // The direction panel shrinks to three quarters of its current height, for example 400
            // px becomes 300 px.
            directionParams.height = (int)(llDirectionControl.getHeight() * ((float)3)/4);

            RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) mRlBottomView.getLayoutParams();
            int margin = bottomParams.topMargin;
            mRlBottomView.setTag(margin);
            bottomParams.topMargin = 0;
            FrameLayout.LayoutParams directionViewParams = (FrameLayout.LayoutParams) mDirectionControlView.getLayoutParams();
            mDirectionControlView.setTag(directionViewParams.bottomMargin);
            directionViewParams.setMargins(0, 0, 0, 0);
            RelativeLayout.LayoutParams presetViewParams = (RelativeLayout.LayoutParams) mFlPresetPoint.getLayoutParams();
            // The preset panel's top margin is the new panel height minus the old bottom margin
            // plus 8dp; for example 300 - 60 + 24 (8dp at density 3) = 264.
            presetViewParams.topMargin = directionParams.height - margin + Utils.dip2px(context,8);

        }
    }

    @Override
    public void showDirectionView(boolean isShow) {
        // Needs auth and a VISIBLE keep-house panel. A request that matches the current state does
        // nothing. Showing animates and sets VISIBLE at once; hiding shows the arrow at once and
        // leaves GONE to the end of the animation.
        if (!PluginManager.getInstance().isAuthSuccessful()) {
            LogUtils.e(TAG, "show Dicrention view:auth is not successful");
            return;
        }
        if (rlKeepHouse.getVisibility() != View.VISIBLE) {
            return;
        }

        if (llDirectionControl != null) {
            if (isShow && llDirectionControl.getVisibility() != View.VISIBLE) {
                if (mShowAnimation != null) {
                    llDirectionControl.startAnimation(mShowAnimation);
                    rlKeepHouse.startAnimation(mShowAnimation);
                }
                llDirectionControl.setVisibility(View.VISIBLE);
                ivShowDirectionView.setVisibility(View.GONE);
            } else if (!isShow && llDirectionControl.getVisibility() == View.VISIBLE) {
                if (mHiddenAnimation != null) {
                    llDirectionControl.startAnimation(mHiddenAnimation);
                    rlKeepHouse.startAnimation(mHiddenAnimation);
                }
                ivShowDirectionView.setVisibility(View.VISIBLE);
            }
        }
    }
    @Override
    public void showDeviceListDialog(List<String> deviceList, int currentIndex) {
        // One entry is made per device id. The first entry is marked necessary and selected. The
        // dialog is built once, allows at most four selections, and is only refilled on later
        // calls.
        if (deviceList == null || deviceList.isEmpty()) {
            LogUtils.e(TAG, "deviceList is null");
            return;
        }
        ArrayList<ChooseeInfo> info = new ArrayList<>();
        for (String deviceId : deviceList) {
            info.add(new ChooseeInfo(deviceId, false));
        }
        info.get(0).setNecessary(true);
        info.get(0).setSelect(true);
     if (mDeviceListDialog != null) {
            mDeviceListDialog.setData(info);
        } else {
            mDeviceListDialog = new MultipleChoiceDialog(context, getResources().getString(R.string.please_select_same_screen), info, true);
            mDeviceListDialog.setSubtitle(getString(R.string.max_select_device));
            mDeviceListDialog.setMaxSelectedSize(4);
            mDeviceListDialog.setMaxSelectedListener((size) -> T.showShort(context, R.string.max_select_device));
            mDeviceListDialog.setonClickListener(new MultipleChoiceDialog.onClickListener() {
                @Override
                public void leftClick(List<ChooseeInfo> deviceList) {
                    mDeviceListDialog.dismiss();
                }

                @Override
                public void rightClick(List<ChooseeInfo> deviceInfo) {
                    // Index 0 is always skipped, so the fixed first entry is never sent; choosing
                    // entries 0, 2 and 3 gives [2, 3]. While recording or talking, a confirm
                    // dialog comes first.
                    List<Integer> selectedIndex = new ArrayList<>();
                    for (int i = 0; i < deviceInfo.size(); ++i) {
                        if (i == 0) {
                            continue;
                        }
                        if (deviceInfo.get(i).isSelect()) {
                            selectedIndex.add(i);
                        }
                    }
                    if (getBasePresenter().isRecordingVideo() || getBasePresenter().isSpeeking()) {
                        showStopConversationDialog(selectedIndex);
                    } else {
                        if (mDeviceListDialog != null) {
                            mDeviceListDialog.dismiss();
                        }
                        mPortFragmentPresenter.startMultiMonitor(selectedIndex);
                    }
                }
            });
        }
        mDeviceListDialog.setDialogBgColor(R.color.transparent);
        mDeviceListDialog.showBottom();
    }


    @Override
    public void showLoadingDialog(LoadingDialog.OnTimeOutListener listener) {
        // Built once. If it is already showing, the call returns before the new timeout listener
        // is set, so the first caller's listener stays.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
            loadingDialog.setDialogBgColor(R.color.transparent);
        }

        if (loadingDialog.isShowing()) {
            return;
        }
        loadingDialog.setonTimeOutListener(listener);
        loadingDialog.showDialg();
    }

    @Override
    public void closeLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

    }


    @Override
    public BaseCallContract.Presenter getBasePresenter() {
        return super.getBasePresenter();
    }

    @Override
    public void showEventStateView(int index) {
        if(!isVisible()){
            return;
        }
        switch (index) {
            case 1:
                showLoadingEventAnim();
                mLlEventLoading.setVisibility(View.VISIBLE);
                mLlEventLoadFailure.setVisibility(View.GONE);
                mLlEventOpenService.setVisibility(View.GONE);
                mLlEventOpenKeepHouse.setVisibility(View.GONE);
                mLlEventNoCloudMsg.setVisibility(View.GONE);
                mSrFreshLayout.setVisibility(View.GONE);
                break;
            case 2:
                closeLoadingDialog();
                mLlEventLoading.setVisibility(View.GONE);
                mLlEventLoadFailure.setVisibility(View.VISIBLE);
                mLlEventOpenService.setVisibility(View.GONE);
                mLlEventOpenKeepHouse.setVisibility(View.GONE);
                mLlEventNoCloudMsg.setVisibility(View.GONE);
                mSrFreshLayout.setVisibility(View.GONE);
                break;
            case 3:
                closeLoadingDialog();
                mLlEventLoading.setVisibility(View.GONE);
                mLlEventLoadFailure.setVisibility(View.GONE);
                mLlEventOpenService.setVisibility(View.VISIBLE);
                mLlEventOpenKeepHouse.setVisibility(View.GONE);
                mLlEventNoCloudMsg.setVisibility(View.GONE);
                mSrFreshLayout.setVisibility(View.GONE);
                break;
            case 4:
                closeLoadingDialog();
                mLlEventLoading.setVisibility(View.GONE);
                mLlEventLoadFailure.setVisibility(View.GONE);
                mLlEventOpenService.setVisibility(View.GONE);
                mLlEventOpenKeepHouse.setVisibility(View.VISIBLE);
                mLlEventNoCloudMsg.setVisibility(View.GONE);
                mSrFreshLayout.setVisibility(View.GONE);
                break;
            case 5:
                closeLoadingDialog();
                mLlEventLoading.setVisibility(View.GONE);
                mLlEventLoadFailure.setVisibility(View.GONE);
                mLlEventOpenService.setVisibility(View.GONE);
                mLlEventOpenKeepHouse.setVisibility(View.GONE);
                mLlEventNoCloudMsg.setVisibility(View.VISIBLE);
                mSrFreshLayout.setVisibility(View.GONE);
                break;
            case 6:
                closeLoadingDialog();
                mLlEventLoading.setVisibility(View.GONE);
                mLlEventLoadFailure.setVisibility(View.GONE);
                mLlEventOpenService.setVisibility(View.GONE);
                mLlEventOpenKeepHouse.setVisibility(View.GONE);
                mLlEventNoCloudMsg.setVisibility(View.GONE);
                mSrFreshLayout.setVisibility(View.VISIBLE);
                break;
            // State 7 first shows the failure text and then falls into 8: refresh and load-more
            // end and are both re-enabled, and the footer comes back through onStopMoreMsg.
            case 7:
                T.showShort(context, R.string.device_setting_failure);
                // falls through
            case 8:
                if (mSrFreshLayout != null) {
                    mSrFreshLayout.finishLoadMore();
                    mSrFreshLayout.finishRefresh();
                    mSrFreshLayout.setEnableLoadMore(true);
                    mSrFreshLayout.setEnableRefresh(true);
                }
                onStopMoreMsg();
                break;
            default:
                break;
        }
    }

    @Override
    public void showRemainServiceDays(int days, int cloudServicePurchaseInfo) {
        LogUtils.i(TAG, "showRemainServiceDays:daysCount=" + days +"; hintType=" + cloudServicePurchaseInfo);
        mRlCoudServiceMaturityTip.setVisibility(View.VISIBLE);
        if (cloudServicePurchaseInfo == 0) {
            mTvRemainDays.setText(String.format(getString(R.string.cloud_service_renewal_tip), String.valueOf(days)));
        } else {
            mTvRemainDays.setText(getString(R.string.cloud_service_expires_hint) );
        }
    }

    @Override
    public void closeRemainServiceDaysHint() {
        if (!isVisible()) {
            return;
        }
        if (mRlCoudServiceMaturityTip == null) {
            return;
        }
        mRlCoudServiceMaturityTip.setVisibility(View.GONE);
    }

    @Override
    public void onStopMoreMsg() {
        if(!isVisible()){
            return;
        }
        if (mSrFreshLayout != null) {
            mSrFreshLayout.finishLoadMore();
        }
        if (listFooterView != null) {
            listFooterView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showStopConversationDialog(ConfirmOrCancelDialog.onClickListener listener) {
        if (getActivity() instanceof MainMonitorActivity) {
            ((MainMonitorActivity)getActivity()).showStopConversationDialog(listener);
        }
    }

    @Override
    public void showLoadMoreFooterView(boolean hasMore) {
        if (listFooterView != null) {
            if (hasMore) {
                listFooterView.findViewById(R.id.tv_cloud_keep_device).setVisibility(View.GONE);
                listFooterView.findViewById(R.id.tv_load_more_msg).setVisibility(View.VISIBLE);
            } else {
                listFooterView.findViewById(R.id.tv_cloud_keep_device).setVisibility(View.VISIBLE);
                listFooterView.findViewById(R.id.tv_load_more_msg).setVisibility(View.GONE);
            }
        }
        if (mSrFreshLayout != null) {
            mSrFreshLayout.setEnableLoadMore(hasMore);
        }

    }

    @Override
    public void setLookPastMsgViewVisible(boolean visible) {

    }

    @Override
    public boolean viewIsVisible() {
        return isVisible();
    }

    @Override
    public void showProtolDialog(WebViewDialog.onClickListener listener) {
        if (getActivity() instanceof MainMonitorActivity) {
            ((MainMonitorActivity)getActivity()).showProtolDialog(listener);
        }
    }


    @Override
    public void showOperationFloatingView() {
        LogUtils.i(TAG, "showOperationFloatingView");
        QueryCloudEventMinorInfoResult.DataBean.FloatingWindowInfo windowInfo = null;
        try {
            windowInfo = FList.getInstance().getCloudEventMinorInfoResult().getData().getFloatingWindow();
        } catch (Exception e) {
        }
        if (null == windowInfo) {
            LogUtils.i(TAG, "showOperationFloatingView:null == windowInfo");
            return;
        }
        String url = windowInfo.getRedirectUrl();
        if (floatingManager == null) {
            Rect mBottomRect = new Rect();
            mRlPlaybackMoreFunction.getGlobalVisibleRect(mBottomRect);
            // The offset passed to add is the screen height minus the playback row's bottom minus
            // 64dp; for example 2340 - 1800 - 192 = 348.
            int statusBarHeight = PluginManager.SCREENHIGHT - mBottomRect.bottom - Utils.dip2px(getContext(), 64);
            floatingManager = new FloatingManager(getActivity());
            floatingManager.layout(R.layout.plugin_view_floating);
            floatingManager.add(statusBarHeight);
            floatingManager.getView().findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing hides the view but does not remove it. The activity id is saved for
                    // the device uid only when the id is above zero and the uid is known.
                    setOpFloatingViewHide(true);
                    long floatingActivityId = -1L;
                    try {
                        floatingActivityId = Long.valueOf(FList.getInstance().getCloudEventMinorInfoResult()
                                .getData().getFloatingWindow().getId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    HiLinkDeviceInfo deviceInfo = null;
                    try {
                        deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (deviceInfo == null || TextUtils.isEmpty(deviceInfo.getUid())) {
                        LogUtils.i(TAG, "device id is not exist");
                        return;
                    }

                    if (floatingActivityId > 0) {
                        LogUtils.i(TAG, "close operating floating view,activityId:" + floatingActivityId);
                        SharedPreferencesManager.getInstance().setUserCloseFloatingActivityId(getContext(), deviceInfo.getUid(), floatingActivityId);
                    }
                }
            });
            // The click listener keeps the url from the call that built the view; it opens
            // WebPageActivity only when that url is non-empty.
            floatingManager.getView().setFloatClickListener(new FloatClickListener() {
                @Override
                public void onClick(FloatRootView view) {
                    if(!TextUtils.isEmpty(url)) {
                        Intent intent = new Intent();
                        intent.setClassName(getMainContext(),"com.peldelia.libhilinkwork.activity.WebPageActivity");
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("webUrl", url);
                        intent.putExtra("title", getMainContext().getString(R.string.cloud_service_title));
                        intent.putExtra("isNeedToken", true);
                        intent.putExtra("from_page", 108);
                        getActivity().startActivity(intent);
                    }

                }

                @Override
                public void onViewMoved() {
                }
            });
            // The web view is transparent and disabled, and long presses are consumed, so the page
            // stays a display while taps go to the floating root view.
            PluginWebView mWebView = (PluginWebView) floatingManager.getView().findViewById(R.id.wv_discount);
            Utils.webViewSafetySetting(mWebView);
            mWebView.setBackgroundColor(0);
            mWebView.getBackground().setAlpha(0);
            mWebView.setEnabled(false);
            mWebView.setLongClickable(true);
            mWebView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
            floatingManager.getView().setBackgroundColor(0);
            floatingManager.getView().getBackground().setAlpha(0);

        }

        // A page is loaded only when Utils.isContainAtWhiteList accepts the float URL; either way
        // the view is shown afterwards.
        if (Utils.isContainAtWhiteList(windowInfo.getFloatUrl())) {
            ((WebView)floatingManager.getView().findViewById(R.id.wv_discount)).loadUrl(windowInfo.getFloatUrl());
        } else {
            LogUtils.i(TAG, "is invalid h5 url");
        }
        setOpFloatingViewHide(false);
    }

    @Override
    public void removeOperationFloatingView() {
        if (floatingManager != null) {
            floatingManager.remove();
            floatingManager = null;
        }
    }

    @Override
    public void freshFunctionButtons() {
        if (isDetached()) {
            LogUtils.i(TAG, "freshFunctionButtons:fragment is detached");
            return;
        }
        HiLinkDeviceInfo tpDeviceInfo = null;
        try {
            tpDeviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            return;
        }
        LogUtils.i(TAG, "is ower:" + tpDeviceInfo.isOwner());
        if(!tpDeviceInfo.isOwner()) {
            flFamily.setVisibility(View.VISIBLE);
            rlKeepHouse.setVisibility(View.GONE);
            // shared users may only play back when bit 0 of the permission is set
            if (FList.getInstance().getCloudEventMinorInfoResult() != null && FList.getInstance().getCloudEventMinorInfoResult().getData() != null
                    && 1L == (FList.getInstance().getCloudEventMinorInfoResult().getData().getPermission() & 1L)) {
                // For example, a permission of 5 (binary 101) masks to 1 and enables playback,
                // while 4 masks to 0 and disables it; a missing result or data also disables it.
                ivPlayback.setEnabled(true);
            }else{
                ivPlayback.setEnabled(false);
            }
        }else {
            flFamily.setVisibility(View.GONE);
            rlKeepHouse.setVisibility(View.VISIBLE);
            ivPlayback.setEnabled(true);
        }
    }

    @Override
    public void freshSettingRedPointStatus() {
        boolean isOwner = false;
        try {
            HiLinkDeviceInfo deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
            isOwner = deviceInfo.isOwner();
            LogUtils.i(TAG, "user role:" + FList.getInstance().getHiLinkDeviceInfo().getRole());
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtils.i(TAG, "has showed setting buttong red point:" + SharedPreferencesManager.getInstance().hasShowSettingButtonRedPoint(getContext())
                + "; isOwer:" + isOwner);
        if (FList.getInstance().isNeedShowNewFunctionHint(getContext())) {
            mTvHaveNesMsg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getNpsIntervalQuestionsSuccess(QuestionEntity.QuestionNpsIntervalEntity questionNpsIntervalEntity) {
        LogUtils.i(TAG, "getNpsIntervalQuestionsSuccess analysis success");
        if (getActivity() == null) {
            LogUtils.e(TAG, "activity is null");
            return;
        }
        long deviceActivateTime = SharedPreferencesManager.getInstance().getDeviceActivateTime(getActivityContext());
        long currentTime = System.currentTimeMillis();
        LogUtils.i(TAG, " currentTime " + currentTime + " deviceActivateTime " + deviceActivateTime);
        long diffTime = (currentTime - deviceActivateTime) / 1000;

        long diffDay = diffTime / (24 * 3600);
        if (questionNpsIntervalEntity == null || questionNpsIntervalEntity.getResponseData() == null
                || TextUtils.isEmpty(questionNpsIntervalEntity.getResponseData().getBatch())) {
            LogUtils.e(TAG, "nps entity or batch is null");
            idIvQuestionnaire.setVisibility(View.GONE);
            idIvQuestionnaireRed.setVisibility(View.GONE);
            return;
        }

        // batch format: "type:startDay-endDay;type:startDay-endDay;..."
        String batchValue = questionNpsIntervalEntity.getResponseData().getBatch();
        LogUtils.i(TAG, "batch value " + batchValue);
        LogUtils.i(TAG, "analysis batch value " + batchValue);
        // Entries with a bad shape are skipped, and non-numeric bounds become 0. Bounds are
        // exclusive, and the first match ends the loop. For "1:7-30;2:30-90" at day 10, the first
        // entry matches (7 < 10 < 30) and type 1 is used; at day 30 nothing matches and the icons
        // are left unchanged.
        String[] batchValues = batchValue.split(";");
        for (int i = 0; i < batchValues.length; i++) {
            String[] values = batchValues[i].split(":");
            if (values.length != 2) {
                continue;
            }

            String typeValue = values[0];
            String dayValue = values[1];
            if (TextUtils.isEmpty(dayValue)) {
                continue ;
            }
            String[] days = dayValue.split("-");
            if (days.length != 2) {
                continue ;
            }
            int startDay = 0;
            int endDay = 0;
            if (Utils.isNumeric(days[0])) {
                startDay = Integer.parseInt(days[0]);
            }
            if (Utils.isNumeric(days[1])) {
                endDay = Integer.parseInt(days[1]);
            }
            LogUtils.i(TAG, "diffDay " + diffDay + " startDay " + startDay + " endDay " + endDay);

            LogUtils.i(TAG, "time diff " + (diffDay > startDay && diffDay < endDay));
            if (diffDay > startDay && diffDay < endDay) {
                if (Utils.isNumeric(typeValue)) {
                    disposeBatchData(Integer.parseInt(typeValue));
                } else {
                    idIvQuestionnaire.setVisibility(View.GONE);
                    idIvQuestionnaireRed.setVisibility(View.GONE);
                }
                break;
            }
        }
    }

    private void disposeBatchData(int questionType) {
        // Bit 14 of the function mask selects which of the two saved submit-status lookups is
        // read. A status of 1 hides the icons; any other value asks the presenter for that type's
        // questions.
        HiLinkDeviceInfo deviceInfo = null;
        try {
            deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            idIvQuestionnaire.setVisibility(View.GONE);
            idIvQuestionnaireRed.setVisibility(View.GONE);
            return ;
        }
        FunctionMaskUtils maskUtils = new FunctionMaskUtils(deviceInfo.getFunctionMask());
        long type = 0;
        if (maskUtils.isSupportByBitIndex(14)) {
            type = SharedPreferencesManager.getInstance().get201TEqualDeviceTypeSubmitStatus(String.valueOf(questionType));
        } else {
            type = SharedPreferencesManager.getInstance().get131FEqualDeviceTypeSubmitStatus(String.valueOf(questionType));
        }

        // 1 means the questionnaire of this type was already submitted
        if (type != 1) {
            mPortFragmentPresenter.getNpsQuestionnaireQuestions(questionType);
        } else {
            idIvQuestionnaire.setVisibility(View.GONE);
            idIvQuestionnaireRed.setVisibility(View.GONE);
        }

    }

    private void showNpsPopupWindow() {
        // The x offset is half of 30dp plus half the icon's measured width; at density 3 with a 72
        // px icon that is 45 + 36 = 81 px.
        idIvQuestionnaire.measure(0, 0);
        int oriMeasuredHeight = Utils.dip2px(getActivityContext(), 30);

        int i = idIvQuestionnaire.getMeasuredWidth();
        mNpsHintPopWindow.showAsDropDown(idIvQuestionnaire, oriMeasuredHeight /2 + i / 2, 0, Gravity.RIGHT | Gravity.END);
    }



    /**
     * Created in initView for the isHiLink flavor only; mQuestionEntity is saved by
     * getNpsQuestionsSuccess and opened when the user takes the survey.
     */
    private NpsHintPopWindow mNpsHintPopWindow;
    private QuestionEntity mQuestionEntity;
    @Override
    public void getNpsQuestionsSuccess(QuestionEntity questionEntity) {
        LogUtils.d(TAG, "getNpsQuestionsSuccess analysis success");
        mQuestionEntity = questionEntity;
        if (getActivity() == null) {
            LogUtils.d(TAG, "MainMonitorPortFragment parent activity is null");
            return;
        }
        getActivity().runOnUiThread(() -> {
            idIvQuestionnaire.setVisibility(View.VISIBLE);
            idIvQuestionnaireRed.setVisibility(View.VISIBLE);
            long nextShowTime = SharedPreferencesManager.getInstance().getNpsTipWarnTime(getActivityContext());
            long currentTime = System.currentTimeMillis();
            if (currentTime > nextShowTime) {
                idIvQuestionnaire.postDelayed(() -> showNpsPopupWindow(), 200);
            }
        });
    }

    @Override
    public Context getActivityContext() {
        return getActivity();
    }

    @Override
    public void setOpFloatingViewHide(boolean isHide) {
        LogUtils.i(TAG, "setOpFloatingViewHide, isHide:" + isHide + "; fragment is visible:" + isVisible());
        if (this.floatingManager == null) {
            return;
        }
        if (this.floatingManager.getView() == null) {
            return;
        }
        if (isHide) {
            if (this.floatingManager.isVisibility()) {
                this.floatingManager.switchVisibility();
            }
        } else {
            if (isVisible()) {
                if (!this.floatingManager.isVisibility()) {
                    this.floatingManager.switchVisibility();
                }
            } else {
                if (this.floatingManager.isVisibility()) {
                    this.floatingManager.switchVisibility();
                }
            }
        }
    }

    @Override
    public void onDeviceConnected(boolean isConnected) {
        if(!isVisible()){
            return;
        }
        showFunctionButtons(true);
    }

    @Override
    protected void stopRecordVideoConfirm() {
        disableAllView();
        mActivity.finish();
    }

    @Override
    public void onCurrentMonitorUsersChanged(int currentUsers) {
        if(!isVisible()){
            return;
        }
        LogUtils.i(TAG, "current monitor count:" + currentUsers);
        if (currentUsers <= 1) {
            mTvWatchAmount.setVisibility(View.GONE);
        } else {
            mTvWatchAmount.setVisibility(View.VISIBLE);
            mTvWatchAmount.setText(Utils.getFormatString(getString(R.string.x_people), currentUsers));
        }
    }

    @Override
    public void showRecordingVideo(boolean recording) {
        if(!isVisible()){
            return;
        }
        if (recording) {
            mIvRecordingVideo.setVisibility(View.VISIBLE);
            mIvRecordVideo.setVisibility(View.GONE);
        } else {
            mIvRecordingVideo.setVisibility(View.GONE);
            mIvRecordVideo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs before the activity finishes so no control can fire a stream action during tear-down.
     */
    private void disableAllView() {
        LogUtils.i(TAG, "disableAllView");
        mIvShotScreen.setEnabled(false);
        mIvRecordingVideo.setEnabled(false);
        mIvRecordVideo.setEnabled(false);
        mIvDeviceVoice.setEnabled(false);
        mTxDefinition.setEnabled(false);
        mIvCloseSpeaker.setEnabled(false);
        mLlOpeningSpeaker.setEnabled(false);
        mIvOpenSpeaker.setEnabled(false);
        mIvFullScreen.setEnabled(false);
        mDirectionControlView.setTouchEnable(false);
        mDIVFloatWindow.setEnabled(false);
    }

    /**
     * Needs auth and a live connection; otherwise the tap is dropped.
     */
    private void speakerClicked(boolean isOpenSpeaker) {
        if (!PluginManager.getInstance().isAuthSuccessful()) {
            LogUtils.e(TAG, "speaker click:auth is not successful");
            return;
        }
        if (!mBasePresenter.isConnected()) {
            return;
        }
        mBasePresenter.speakerClicked(isOpenSpeaker);
    }
    private void shotScreenClicked() {
        if (!PluginManager.getInstance().isAuthSuccessful()) {
            LogUtils.e(TAG, "shot screen click:auth is not successful");
            return;
        }
        mBasePresenter.shotScreenClicked();
    }
    private void definitionClicked() {
        if (!PluginManager.getInstance().isAuthSuccessful()) {
            LogUtils.e(TAG, "definition click:auth is not successful");
            return;
        }
        //防止在录制状态下切换清晰度
        if (mBasePresenter.isRecordingVideo() && getActivity() != null) {
            mBasePresenter.showToast(getActivity(), R.string.cant_switch_due_to_recording, 1);
            return;
        }

        // The index chosen in the pop window is mapped back to defSupportArray; for a support
        // array of three values, index 1 sends the second value. Out-of-range indices are ignored.
        int[] defSupportArray = DeviceUtils.getSupportDefinitionArray();
        int index = mBasePresenter.getSelectedDefinitionIndex();
        if (mChoosePopWindow == null) {
            String[] definitionArray = DeviceUtils.getSupportDefinitionStringArray(getContext(), defSupportArray);
            mChoosePopWindow = new DoubleSpeedPopWindow(getActivity(), 1, definitionArray, index);
            mChoosePopWindow.setOnPopWindowCloseListener(new DoubleSpeedPopWindow.OnPopWindowCloseListener() {
                @Override
                public void onClosed(int index, String value) {
                    if (index >= 0 && index < defSupportArray.length) {
                        mBasePresenter.definitionClicked(defSupportArray[index]);
                        mTxDefinition.setText(value);
                        StrategyContext.INSTANCE.getPluginMode().pluginEvent("1008", 0);
                    }
                }
            });
        }
        mChoosePopWindow.setSelectedIndex(index);
        mChoosePopWindow.showAsDropDown(mTxDefinition);
    }


    private void muteClicked(boolean isMute) {
        if (!PluginManager.getInstance().isAuthSuccessful()) {
            LogUtils.e(TAG, "mute click:auth is not successful");
            return;
        }
        mBasePresenter.muteClicked(isMute, true);
    }


    @Override
    public void recordVideoClicked(boolean isRecordVideo) {
        if (!PluginManager.getInstance().isAuthSuccessful()) {
            LogUtils.e(TAG, "record video click:auth is not successful");
            return;
        }
        if (isRecordVideo) {
            if (mSharePictureView != null && mSharePictureView.isShowing()) {
                mSharePictureView.dismiss();
            }
            int result = mBasePresenter.recordVideoClicked(isRecordVideo, false, true);
            if (0 == result) {
                mIvRecordingVideo.setVisibility(View.VISIBLE);
                mIvRecordVideo.setVisibility(View.GONE);
            }
        } else {
            mIvRecordingVideo.setVisibility(View.GONE);
            mIvRecordVideo.setVisibility(View.VISIBLE);
            mBasePresenter.recordVideoClicked(isRecordVideo, false, true);
        }
    }

    @Override
    public void setDeviceEventListAdapter(BaseAdapter adapter) {
        if (listRecentMsg != null) {
            if (adapter != null) {
                listRecentMsg.setAdapter(adapter);
                adapter.getCount();
            }
        }


    }

    @Override
    public void showConnectStatus(int connectedStatus) {
        showConnectStatus(connectedStatus, 0);
    }

    @Override
    public void showConnectStatus(int connectedStatus, int autoConnectedFlag) {
        if(!isVisible()){
            return;
        }
        updateUi();
    }

    @Override
    public void onDefinitionChanged(int definition) {
        if(!isVisible()){
            return;
        }
        mTxDefinition.setText(DeviceUtils.getDefinitionText(definition));
    }

    @Override
    public void showSpeakerStatus(int status) {
        if(!isVisible()){
            return;
        }
        if (Utils.isSupportVideoLiveTalk()) {
            if (mBasePresenter.getSpeakerStatus() == 1) {
                mLlOpeningSpeaker.setVisibility(View.GONE);
                mIvOpenSpeaker.setVisibility(View.GONE);
                mIvCloseSpeaker.setVisibility(View.VISIBLE);
                mLlOpeningSpeaker.clearAnimation();
            } else if (mBasePresenter.getSpeakerStatus() == 2) {
                mLlOpeningSpeaker.setVisibility(View.VISIBLE);
                mIvOpenSpeaker.setVisibility(View.GONE);
                mIvCloseSpeaker.setVisibility(View.GONE);
            } else {
                mLlOpeningSpeaker.setVisibility(View.GONE);
                mIvOpenSpeaker.setVisibility(View.VISIBLE);
                mLlOpeningSpeaker.clearAnimation();
                mIvCloseSpeaker.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onMediaVolumeChanged(boolean isMuted) {
        if(!isVisible()){
            return;
        }
        mIvDeviceVoice.setSelected(isMuted);
    }

    @Override
    public void onActivityBack() {
        disableAllView();
    }

    @Override
    public void setMonitorPresenter(PortFragmentContract.Presenter presenter) {
        mPortFragmentPresenter = presenter;
    }


    @Override
    public void onCaptureResult(boolean bSuccess, int errorCode, String path) {
        showSharePopWindow(path);
    }

    @Override
    public void setDeviceName(String deviceName) {
        if (TextUtils.isEmpty(deviceName)) {
            mTxTitle.setText("");
        } else {
            mTxTitle.setText(deviceName);
        }
    }

    private void showPresetPointDialog() {
        // Works only while connected. The panel is set up once with a dismiss listener that
        // restores the bottom controls; each show hides them.
        if (getBasePresenter() != null && getBasePresenter().isConnected()) {
            if (!mFlPresetPoint.hasInit()) {

                mFlPresetPoint.initPresetPointView(getContext(), getBasePresenter());
                mFlPresetPoint.setDismissListener(new PresetPointView.OnViewDismissListener() {
                    @Override
                    public void onDismiss() {
                        setBottomBTVisible(true);
                    }
                });
            }
            mFlPresetPoint.showPrepointView();
            setBottomBTVisible(false);
        } else {
            showShortToast(R.string.monitor_is_disconnected);
        }
    }

    private void showStopConversationDialog(List<Integer> selected) {
        // Only a MainMonitorActivity host shows the dialog. Confirming closes the device list and
        // starts multi-monitoring with the selection captured when the dialog was asked for.
        if (getActivity() instanceof  MainMonitorActivity) {
            ((MainMonitorActivity)getActivity()).showStopConversationDialog(new ConfirmOrCancelDialog.onClickListener() {
                @Override
                public void onLeftClick(View view) {
                    // Empty Method
                }

                @Override
                public void onRightClick(View view) {
                    if (mDeviceListDialog != null) {
                        mDeviceListDialog.dismiss();
                    }
                    mPortFragmentPresenter.startMultiMonitor(selected);
                }
            });
        }
    }


    @Override
    public void showFunctionButtons() {
        if (isAdded() && !isHidden()) {
            showFunctionButtons(!mIsShowFunBtn);
        }
    }

    @Override
    public void hideLandFunctionButtons() {
        if (!isVisible()) {
            return;
        }
        showFunctionButtons(false);
        if (mChoosePopWindow != null && mChoosePopWindow.isShowing()) {
            mChoosePopWindow.dismiss();
        }
    }
    private void showFunctionButtons(boolean isShow) {
        // Does nothing when unchanged. The title uses INVISIBLE so it keeps its space, while the
        // tool bar uses GONE. Showing re-syncs the controls and passes 5 to the presenter's
        // operate timer.
        if (mIsShowFunBtn != isShow) {
            mIsShowFunBtn = isShow;
            rlVideoTool.setVisibility(mIsShowFunBtn?View.VISIBLE:View.GONE);
            rlTitle.setVisibility(mIsShowFunBtn?View.VISIBLE:View.INVISIBLE);
            setSystemStateViewVisible(mIsShowFunBtn);
            if (mIsShowFunBtn) {
                updateUi();
                mBasePresenter.initOperateTimer(5);
            }
        }

    }
    private void setSystemStateViewVisible(boolean isShow) {
        LogUtils.i(TAG, "setSystemStateViewVisible , isVisible:" + isShow);
    }
    @Override
    public void onAvBytesPerSec(String result) {
        if(!isVisible()){
            return;
        }
        mTvNetSpeed.setText(result);
    }

    @Override
    public void onMoniterDisconnected() {
        if(!isVisible()){
            return;
        }
        mTvWatchAmount.setVisibility(View.GONE);
    }

    @Override
    public void onAuthSuccessful() {
        isRecieveAuthSuccessful = true;
        LogUtils.i(TAG, "onAuthSuccessful");
        if (mPortFragmentPresenter != null) {
            mPortFragmentPresenter.onAuthSuccessful();
        }
        freshFunctionButtons();
    }

    public void showLoadingEventAnim() {
        // Clearing first restarts the spin from zero instead of stacking animations.
        ivLoadingData.clearAnimation();
        ivLoadingData.startAnimation(loadingAnimation);
    }

    public void closeLoadingEventAnim() {
        ivLoadingData.clearAnimation();
    }

    public PortFragmentContract.Presenter getPortFragmentPresenter() {
        return mPortFragmentPresenter;
    }

    @Override
    public void onRecordVideoFinish(String recordVideoPath) {
        if (mBasePresenter != null && mBasePresenter.isConnected()) {
            showSharePopWindow(recordVideoPath);
        }
    }

    @Override
    public void openPresetPointWindow() {
        showPresetPointDialog();
    }

    public void showGuideView() {
        // Only when visible. It saves the guide flag and then adds both bubbles; a second call
        // adds new bubbles and keeps references only to the newest ones.
        if (!isVisible()) {
            return;
        }
        SharedPreferencesManager.getInstance().putIsShowSettingGuide(context, true);
        addTopGuideViewItem();
        addBottomGuideViewItem();
    }

    public void dismissGuideView () {
        // Only when visible; onPause calls it before super.onPause so the bubbles are removed
        // before the pause goes on.
        if (!isVisible()) {
            return;
        }
        if (mConversationViewTop != null) {
            upperHalfRlayout.removeView(mConversationViewTop);
        }
        if (mConversationViewBottom != null) {
            rlKeepHouse.removeView(mConversationViewBottom);
        }
    }

    private void addTopGuideViewItem() {
        mConversationViewTop = new ConversationView(getMainContext());
        // The top bubble's text depends on isFamily. It sits below the title, aligned to the end;
        // the instanceof check also fails for null, so a missing container skips the add.
        if (FList.getInstance().isFamily()) {
            mConversationViewTop.setTipText(R.string.share_user_settings_guide);
        } else {
            mConversationViewTop.setTipText(R.string.settings_guide);
        }
        if (upperHalfRlayout instanceof RelativeLayout) {
            upperHalfRlayout.addView(mConversationViewTop);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mConversationViewTop.getLayoutParams();
            params.addRule(RelativeLayout.BELOW, R.id.rl_title);
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
            mConversationViewTop.setLayoutParams(params);
        }
    }

    private void addBottomGuideViewItem() {
        // The bottom bubble goes into the keep-house panel with the house-keeping tip and is drawn
        // on the left.
        mConversationViewBottom = new ConversationView(getMainContext());
        mConversationViewBottom.setTipText(R.string.house_keeping_tip);
        if (rlKeepHouse instanceof RelativeLayout) {
            rlKeepHouse.addView(mConversationViewBottom);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mConversationViewBottom.getLayoutParams();
            params.addRule(RelativeLayout.BELOW, R.id.rl_keep_house);
            mConversationViewBottom.setLayoutParams(params);
        }
        mConversationViewBottom.displayOnLeft();
    }

    @Override
    public void onConnectChanged(boolean mIsConnected) {
        if (moreMenuPopWindow != null && moreMenuPopWindow.isShowing()) {
            moreMenuPopWindow.updateVideoConnectState(mIsConnected);
        }

        if (!mIsConnected) {
            showFunctionButtons(true);
        }
    }

    @Override
    public void showOpenSpeakGuide() {
        super.showOpenSpeakGuide();
        if (mOpenSpeakGuideView == null) {
            mOpenSpeakGuideView = new OpenSpeakGuideView(getContext());
            mOpenSpeakGuideView.setOnGuideViewClickLister(new OpenSpeakGuideView.onGuideViewClickLister() {
                @Override
                public void onGoItClick() {
                    mFlPortFragment.removeView(mOpenSpeakGuideView);
                    speakerClicked(true);
                }
            });
        }
        if (mOpenSpeakGuideView.isAttachedToWindow()) {
            return;
        }
        mFlPortFragment.addView(mOpenSpeakGuideView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    private void  hidePresetView() {
        if (mFlPresetPoint != null) {
            LogUtils.i(TAG, "hidePresetView");
            mFlPresetPoint.dismissAllDialog();
        }
    }

    @Override
    public void onLoadFunctionMaskSuccessful() {
        freshSettingRedPointStatus();
        if (PluginFlavorsManager.getInstance().isXT()) {
            changePTXUI();
        }
    }

    @Override
    public void updateDefinitionTxt(int definition) {
        LogUtils.i(TAG, "updateDefinitionTxt:" + DeviceUtils.getDefinitionText(definition));
        mTxDefinition.setText(DeviceUtils.getDefinitionText(definition));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceActivateTimeEvent(DeviceActivateTimeEvent timeEvent) {
        mPortFragmentPresenter.getNpsIntervalQuestions();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void npsSubmitSuccessEvent(NpsSubmitSuccessEvent event) {
        idIvQuestionnaire.setVisibility(View.GONE);
        idIvQuestionnaireRed.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onStopFreshMsg() {

    }
}
