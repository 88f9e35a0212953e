/*
 * Binds the views of a fragment layout to fields on a MainMonitorPortFragment and routes their
 * clicks and touches back to that fragment. The constructor looks up each required id in the
 * source view, casts it where the fragment keeps a field, and attaches listeners that forward
 * clicks to onViewClicked and touches to onViewTouch. It keeps its own reference to each view that
 * has a listener, so that unbind can later detach the listener. unbind then clears every field it
 * set, after which the fragment no longer holds the views and the views no longer hold the
 * fragment.
 */
package com.peldelia.libhilinkwork.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.widget.DirectionControlView;
import com.peldelia.libhilinkwork.widget.DoorbellImageView;
import com.peldelia.libhilinkwork.widget.DoorbellTextView;
import com.peldelia.libhilinkwork.widget.ObservableScrollView;
import com.peldelia.libhilinkwork.widget.PresetPointView;
import com.peldelia.libhilinkwork.widget.SharePictureView;

/**
 * Implements ButterKnife's Unbinder, so whoever creates this binding must call unbind exactly once
 * when the fragment's view is torn down.
 */
public class MainMonitorPortFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses the null value to detect that it has
   * already run.
   */
  private MainMonitorPortFragment target;

  /**
   * Each of these View fields holds a view that got a listener in the constructor. They exist only
   * so that unbind can remove that listener; the fragment's own typed fields are cleared
   * separately.
   */
  private View ivBackView;

  private View ivFullScreenView;

  private View ivShotScreenView;

  private View txDefinitionView;

  private View ivDeviceVoiceView;

  private View ivRecordVideoView;

  private View ivRecordingVideoView;

  private View ivOpenSpeakerView;

  private View ivCloseSpeakerView;

  private View ivMoreMenuView;

  private View ivPlaybackView;

  private View rlDirectionControlView;

  private View ivShowDirectionIconView;

  private View llBottomMsgView;

  private View rlCloudMaturityTipView;

  private View ivSettingView;

  private View floatWindowView;

  private View questionnaireView;

  /**
   * This field and the ones that follow (up to reloadView) belong to views that carry only a click
   * handler. The fragment has no field for them, so these references are the only way unbind can
   * reach them.
   */
  private View openCloudServiceView;

  private View closeMaturityTipView;

  private View renewalServiceView;

  private View openKeephouseView;

  private View reloadView;

  /**
   * Precondition: source must contain every id looked up below. Utils.findRequiredView and
   * findRequiredViewAsType throw IllegalStateException when an id is absent, so one missing view
   * aborts the whole binding with nothing half-registered left behind for unbind.
   */
  public MainMonitorPortFragment_ViewBinding(final MainMonitorPortFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each view that needs both a field and a listener, so the lookup
    // happens once and the same instance is cast, stored and wired.
    View view;
    target.mFlPortFragment = Utils.findRequiredViewAsType(source, R.id.fl_port_fragment, "field 'mFlPortFragment'", RelativeLayout.class);
    target.mTxTitle = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'mTxTitle'", TextView.class);
    // The description string is used only to build the exception message if the id is missing. It
    // names both the field and the handler that depend on this view.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    // castView checks the found view against ImageView and throws if the layout element is not an
    // ImageView or a subclass of it. This keeps a layout change from surfacing later as a
    // ClassCastException inside the fragment.
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still pending. Its enabled flag is shared by every such listener, so rapid taps on two
    // different buttons also yield only one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every click in this binding goes to the same onViewClicked, so the fragment has to
        // branch on v's id. Adding a new clickable view means adding a case there as well as a
        // binding here.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_full_screen, "field 'mIvFullScreen' and method 'onViewClicked'");
    target.mIvFullScreen = Utils.castView(view, R.id.iv_full_screen, "field 'mIvFullScreen'", ImageView.class);
    ivFullScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shotscreen, "field 'mIvShotScreen' and method 'onViewClicked'");
    target.mIvShotScreen = Utils.castView(view, R.id.iv_shotscreen, "field 'mIvShotScreen'", ImageView.class);
    ivShotScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tx_definition, "field 'mTxDefinition' and method 'onViewClicked'");
    target.mTxDefinition = Utils.castView(view, R.id.tx_definition, "field 'mTxDefinition'", TextView.class);
    txDefinitionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_device_voice, "field 'mIvDeviceVoice' and method 'onViewClicked'");
    target.mIvDeviceVoice = Utils.castView(view, R.id.iv_device_voice, "field 'mIvDeviceVoice'", ImageView.class);
    ivDeviceVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_record_video, "field 'mIvRecordVideo' and method 'onViewClicked'");
    // The recording controls and speaker toggles below are stored as TextView, so the matching
    // layout elements must be TextView or a subclass, or castView throws.
    target.mIvRecordVideo = Utils.castView(view, R.id.iv_record_video, "field 'mIvRecordVideo'", TextView.class);
    ivRecordVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_recording_video, "field 'mIvRecordingVideo' and method 'onViewClicked'");
    target.mIvRecordingVideo = Utils.castView(view, R.id.iv_recording_video, "field 'mIvRecordingVideo'", TextView.class);
    ivRecordingVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view and the other bare lookups are bound only as fields, with no listener and no entry
    // in unbind's listener section.
    target.mRaisedFrameLayout = Utils.findRequiredViewAsType(source, R.id.bottom_control_view, "field 'mRaisedFrameLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_open_speaker, "field 'mIvOpenSpeaker' and method 'onViewClicked'");
    target.mIvOpenSpeaker = Utils.castView(view, R.id.iv_open_speaker, "field 'mIvOpenSpeaker'", TextView.class);
    ivOpenSpeakerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlOpeningSpeaker = Utils.findRequiredViewAsType(source, R.id.ll_opening_speaker, "field 'mLlOpeningSpeaker'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_close_speaker, "field 'mIvCloseSpeaker' and method 'onViewClicked'");
    target.mIvCloseSpeaker = Utils.castView(view, R.id.iv_close_speaker, "field 'mIvCloseSpeaker'", TextView.class);
    ivCloseSpeakerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mDirectionControlView = Utils.findRequiredViewAsType(source, R.id.direction_control_view, "field 'mDirectionControlView'", DirectionControlView.class);
    target.upperHalfRlayout = Utils.findRequiredViewAsType(source, R.id.upper_half_rlayout, "field 'upperHalfRlayout'", RelativeLayout.class);
    target.listRecentMsg = Utils.findRequiredViewAsType(source, R.id.list_recent_msg, "field 'listRecentMsg'", ListView.class);
    view = Utils.findRequiredView(source, R.id.iv_more_menu, "field 'ivShowMoreMenu' and method 'onViewClicked'");
    target.ivShowMoreMenu = Utils.castView(view, R.id.iv_more_menu, "field 'ivShowMoreMenu'", TextView.class);
    ivMoreMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_playback, "field 'ivPlayback' and method 'onViewClicked'");
    target.ivPlayback = Utils.castView(view, R.id.iv_playback, "field 'ivPlayback'", DoorbellTextView.class);
    ivPlaybackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view gets an OnTouchListener instead of a click listener, so it is not debounced and
    // receives every MotionEvent, including moves and ups.
    view = Utils.findRequiredView(source, R.id.rl_direction_contorl, "field 'llDirectionControl' and method 'onViewTouch'");
    target.llDirectionControl = Utils.castView(view, R.id.rl_direction_contorl, "field 'llDirectionControl'", RelativeLayout.class);
    rlDirectionControlView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // The boolean from onViewTouch is passed straight back to Android. Returning true consumes
        // the event, so the view's own handling, such as click detection, does not run for that
        // event.
        return target.onViewTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_direction_view, "field 'ivShowDirectionView' and method 'onViewClicked'");
    target.ivShowDirectionView = Utils.castView(view, R.id.iv_show_direction_view, "field 'ivShowDirectionView'", ImageView.class);
    ivShowDirectionIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The id ll_bottom_msg is stored in the field rlKeepHouse and cast to RelativeLayout, with the
    // same touch forwarding as the direction control. The layout element must therefore be a
    // RelativeLayout, even though its id says otherwise.
    view = Utils.findRequiredView(source, R.id.ll_bottom_msg, "field 'rlKeepHouse' and method 'onViewTouch'");
    target.rlKeepHouse = Utils.castView(view, R.id.ll_bottom_msg, "field 'rlKeepHouse'", RelativeLayout.class);
    llBottomMsgView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onViewTouch(v, event);
      }
    });
    // The event-list state containers from here down (load failure, open service, open keephouse,
    // no cloud message, loading) are only looked up. The fragment toggles them itself; nothing
    // here attaches behaviour to them.
    target.svNomsgView = Utils.findRequiredViewAsType(source, R.id.sc_event_load_state_view, "field 'svNomsgView'", ObservableScrollView.class);
    target.rlVideoTool = Utils.findRequiredViewAsType(source, R.id.rl_plugin_video_tool, "field 'rlVideoTool'", RelativeLayout.class);
    target.mTvNetSpeed = Utils.findRequiredViewAsType(source, R.id.tv_network_speed, "field 'mTvNetSpeed'", TextView.class);
    target.mTvWatchAmount = Utils.findRequiredViewAsType(source, R.id.tv_watch_amount, "field 'mTvWatchAmount'", TextView.class);
    target.mLlEventLoadFailure = Utils.findRequiredViewAsType(source, R.id.ll_load_failure_layout, "field 'mLlEventLoadFailure'", LinearLayout.class);
    target.mLlEventOpenService = Utils.findRequiredViewAsType(source, R.id.ll_open_service_layout, "field 'mLlEventOpenService'", LinearLayout.class);
    target.mLlEventOpenKeepHouse = Utils.findRequiredViewAsType(source, R.id.ll_open_keephouse_layout, "field 'mLlEventOpenKeepHouse'", LinearLayout.class);
    target.mLlEventNoCloudMsg = Utils.findRequiredViewAsType(source, R.id.ll_no_cloud_msg_layout, "field 'mLlEventNoCloudMsg'", LinearLayout.class);
    target.mLlEventLoading = Utils.findRequiredViewAsType(source, R.id.ll_wait_load_layout, "field 'mLlEventLoading'", LinearLayout.class);
    target.mLlDisplayWeekday = Utils.findRequiredViewAsType(source, R.id.rl_display_weekday, "field 'mLlDisplayWeekday'", LinearLayout.class);
    target.ivLoadingData = Utils.findRequiredViewAsType(source, R.id.iv_loading_data, "field 'ivLoadingData'", ImageView.class);
    target.mIvTodayWeekday = Utils.findRequiredViewAsType(source, R.id.tv_today_weekday, "field 'mIvTodayWeekday'", TextView.class);
    // The maturity-tip container is clickable as a whole. Its child buttons, iv_close_maturity_tip
    // and iv_renewal_service, are bound further down to the same onViewClicked, so the fragment
    // receives different view ids from inside one tip.
    view = Utils.findRequiredView(source, R.id.rl_cloud_service_maturity_tip, "field 'mRlCoudServiceMaturityTip' and method 'onViewClicked'");
    target.mRlCoudServiceMaturityTip = Utils.castView(view, R.id.rl_cloud_service_maturity_tip, "field 'mRlCoudServiceMaturityTip'", RelativeLayout.class);
    rlCloudMaturityTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvRemainDays = Utils.findRequiredViewAsType(source, R.id.tv_remain_days, "field 'mTvRemainDays'", TextView.class);
    target.flFamily = Utils.findRequiredViewAsType(source, R.id.fl_family, "field 'flFamily'", FrameLayout.class);
    // Clicks on the settings icon follow the same route as every other click here: found, cast to
    // ImageView, kept in ivSettingView for unbind, and forwarded to onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSettings' and method 'onViewClicked'");
    target.ivSettings = Utils.castView(view, R.id.iv_setting, "field 'ivSettings'", ImageView.class);
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.mSrFreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_cloud_Layout, "field 'mSrFreshLayout'", SmartRefreshLayout.class);
    target.mRlPlaybackMoreFunction = Utils.findRequiredViewAsType(source, R.id.rl_second_line, "field 'mRlPlaybackMoreFunction'", RelativeLayout.class);
    target.mRlSpeakerShotScreen = Utils.findRequiredViewAsType(source, R.id.rl_speaker_shotscreen, "field 'mRlSpeakerShotScreen'", RelativeLayout.class);
    target.mFlPresetPoint = Utils.findRequiredViewAsType(source, R.id.fl_preset_point, "field 'mFlPresetPoint'", PresetPointView.class);
    target.mSharePictureView = Utils.findRequiredViewAsType(source, R.id.fl_share_picture, "field 'mSharePictureView'", SharePictureView.class);
    target.mRlBottomView = Utils.findRequiredViewAsType(source, R.id.rl_bottom_view, "field 'mRlBottomView'", RelativeLayout.class);
    // Cast to the project's DoorbellImageView, so the layout must declare that exact widget type
    // or a subclass of it.
    view = Utils.findRequiredView(source, R.id.iv_floating_window, "field 'mDIVFloatWindow' and method 'onViewClicked'");
    target.mDIVFloatWindow = Utils.castView(view, R.id.iv_floating_window, "field 'mDIVFloatWindow'", DoorbellImageView.class);
    floatWindowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvHaveNesMsg = Utils.findRequiredViewAsType(source, R.id.tv_have_new_msg, "field 'mTvHaveNesMsg'", TextView.class);
    target.mRlTileMsg = Utils.findRequiredViewAsType(source, R.id.ll_title_msg, "field 'mRlTileMsg'", RelativeLayout.class);
    // Stored as AppCompatImageView, while the red indicator next to it is stored as
    // AppCompatTextView with no listener, so only the icon reacts to taps.
    view = Utils.findRequiredView(source, R.id.id_iv_questionnaire, "field 'idIvQuestionnaire' and method 'onViewClicked'");
    target.idIvQuestionnaire = Utils.castView(view, R.id.id_iv_questionnaire, "field 'idIvQuestionnaire'", AppCompatImageView.class);
    questionnaireView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.idIvQuestionnaireRed = Utils.findRequiredViewAsType(source, R.id.id_iv_questionnaire_red, "field 'idIvQuestionnaireRed'", AppCompatTextView.class);
    // The description mentions only the method, because the fragment keeps no field for this view.
    // If it is missing, the error names onViewClicked as the thing that could not be bound.
    view = Utils.findRequiredView(source, R.id.tv_open_cloud_service, "method 'onViewClicked'");
    openCloudServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_maturity_tip, "method 'onViewClicked'");
    closeMaturityTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_renewal_service, "method 'onViewClicked'");
    renewalServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_open_keephouse, "method 'onViewClicked'");
    openKeephouseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_reload is the last view wired. Like the four before it, it exists in this binding only as
    // a listener target.
    view = Utils.findRequiredView(source, R.id.tv_reload, "method 'onViewClicked'");
    reloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Releases everything the constructor set. Calling it a second time throws instead of silently
   * succeeding.
   */
  @Override
  public void unbind() {
    // A local copy is taken so that the instance field can be cleared before the work starts.
    MainMonitorPortFragment target = this.target;
    // Guard for a second call: the field is null only after a previous unbind, so a repeated call
    // throws IllegalStateException here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first means that even if a later step fails, a retry is rejected by the
    // guard instead of running the release a second time.
    this.target = null;

    // The fragment's view fields are nulled, so code that uses them after unbind gets a
    // NullPointerException instead of touching views that are no longer in use. The fields cleared
    // here match those assigned in the constructor.
    target.mFlPortFragment = null;
    target.mTxTitle = null;
    target.mIvBack = null;
    target.mIvFullScreen = null;
    target.mIvShotScreen = null;
    target.mTxDefinition = null;
    target.mIvDeviceVoice = null;
    target.mIvRecordVideo = null;
    target.mIvRecordingVideo = null;
    target.mRaisedFrameLayout = null;
    target.mIvOpenSpeaker = null;
    target.mLlOpeningSpeaker = null;
    target.mIvCloseSpeaker = null;
    target.mDirectionControlView = null;
    target.upperHalfRlayout = null;
    target.listRecentMsg = null;
    target.ivShowMoreMenu = null;
    target.ivPlayback = null;
    target.llDirectionControl = null;
    target.ivShowDirectionView = null;
    target.rlKeepHouse = null;
    target.svNomsgView = null;
    target.rlVideoTool = null;
    target.mTvNetSpeed = null;
    target.mTvWatchAmount = null;
    target.mLlEventLoadFailure = null;
    target.mLlEventOpenService = null;
    target.mLlEventOpenKeepHouse = null;
    target.mLlEventNoCloudMsg = null;
    target.mLlEventLoading = null;
    target.mLlDisplayWeekday = null;
    target.ivLoadingData = null;
    target.mIvTodayWeekday = null;
    target.mRlCoudServiceMaturityTip = null;
    target.mTvRemainDays = null;
    target.flFamily = null;
    target.ivSettings = null;
    target.rlTitle = null;
    target.mSrFreshLayout = null;
    target.mRlPlaybackMoreFunction = null;
    target.mRlSpeakerShotScreen = null;
    target.mFlPresetPoint = null;
    target.mSharePictureView = null;
    target.mRlBottomView = null;
    target.mDIVFloatWindow = null;
    target.mTvHaveNesMsg = null;
    target.mRlTileMsg = null;
    target.idIvQuestionnaire = null;
    target.idIvQuestionnaireRed = null;

    // Each anonymous listener captures the final target parameter. Removing it breaks the link
    // from the view back to the fragment, and nulling the stored reference drops this binding's
    // hold on the view.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivFullScreenView.setOnClickListener(null);
    ivFullScreenView = null;
    ivShotScreenView.setOnClickListener(null);
    ivShotScreenView = null;
    txDefinitionView.setOnClickListener(null);
    txDefinitionView = null;
    ivDeviceVoiceView.setOnClickListener(null);
    ivDeviceVoiceView = null;
    ivRecordVideoView.setOnClickListener(null);
    ivRecordVideoView = null;
    ivRecordingVideoView.setOnClickListener(null);
    ivRecordingVideoView = null;
    ivOpenSpeakerView.setOnClickListener(null);
    ivOpenSpeakerView = null;
    ivCloseSpeakerView.setOnClickListener(null);
    ivCloseSpeakerView = null;
    ivMoreMenuView.setOnClickListener(null);
    ivMoreMenuView = null;
    ivPlaybackView.setOnClickListener(null);
    ivPlaybackView = null;
    // The two touch-bound views are cleared with setOnTouchListener, because
    // setOnClickListener(null) would leave the touch forwarding to onViewTouch in place.
    rlDirectionControlView.setOnTouchListener(null);
    rlDirectionControlView = null;
    ivShowDirectionIconView.setOnClickListener(null);
    ivShowDirectionIconView = null;
    llBottomMsgView.setOnTouchListener(null);
    llBottomMsgView = null;
    rlCloudMaturityTipView.setOnClickListener(null);
    rlCloudMaturityTipView = null;
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
    floatWindowView.setOnClickListener(null);
    floatWindowView = null;
    questionnaireView.setOnClickListener(null);
    questionnaireView = null;
    // These last five views were reachable only through this binding, so this is the only place
    // their click listeners are removed.
    openCloudServiceView.setOnClickListener(null);
    openCloudServiceView = null;
    closeMaturityTipView.setOnClickListener(null);
    closeMaturityTipView = null;
    renewalServiceView.setOnClickListener(null);
    renewalServiceView = null;
    openKeephouseView.setOnClickListener(null);
    openKeephouseView = null;
    reloadView.setOnClickListener(null);
    reloadView = null;
  }
}
