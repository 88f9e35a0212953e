/*
 * The constructor runs once with the fragment and its inflated root, filling fragment fields and
 * wiring clicks in lookup order; unbind clears those fields and detaches each listener. Private
 * View fields hold every clickable view for that detach step, and nulling target marks the binding
 * released so a second unbind throws.
 */
package com.peldelia.libhilinkwork.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.widget.DirectionControlView;
import com.peldelia.libhilinkwork.widget.DoorbellImageView;
import com.peldelia.libhilinkwork.widget.SharePictureView;

/**
 * Binds MainMonitorLandFragment's views by R.id and sends the 15 click targets to its onViewClicked(View).
 * Every lookup is required, so a missing id or a view of the wrong type throws while binding.
 */
public class MainMonitorLandFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; the null check in unbind depends on it.
   */
  private MainMonitorLandFragment target;

  /**
   * Kept only so unbind can remove each listener; the back, very high definition and land shot
   * result views are held here alone, with no fragment field.
   */
  private View ivRecordVideoView;

  private View ivShotscreenView;

  private View ivCloseSpeakerView;

  private View ivHideDirectionViewView;

  private View ivOpenSpeakerView;

  private View ivBackView;

  private View ivMuteView;

  private View txDefinitionView;

  private View ivSettingView;

  private View txVeryHighDefinitionView;

  private View txHighDefinitionView;

  private View txSouthDakotaView;

  private View txSmoothView;

  private View ivLandShotResultView;

  private View ivGoToSmallWindowView;

  /**
   * source must contain every id below; a failed lookup throws partway, leaving earlier fields
   * assigned and later views unbound.
   */
  public MainMonitorLandFragment_ViewBinding(final MainMonitorLandFragment target, View source) {
    this.target = target;

    View view;
    // The direction control takes no click handler here, so it is only found and cast to
    // DirectionControlView.
    target.mDirectionControlView = Utils.findRequiredViewAsType(source, R.id.direction_control_view, "field 'mDirectionControlView'", DirectionControlView.class);
    // Clickable views follow one pattern: find by id, cast into the fragment field, remember the
    // view, attach a debounced listener.
    view = Utils.findRequiredView(source, R.id.iv_record_video, "field 'mIvRecordVideo' and method 'onViewClicked'");
    target.mIvRecordVideo = Utils.castView(view, R.id.iv_record_video, "field 'mIvRecordVideo'", ImageView.class);
    ivRecordVideoView = view;
    // The debounced listener drops a click arriving before its posted re-enable runnable has run,
    // so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All fifteen listeners call onViewClicked with the clicked view, so the fragment must
        // branch on p0 to tell them apart.
        target.onViewClicked(p0);
      }
    });
    // iv_open_speaker fills mIvSpeaker, while iv_close_speaker further down fills mIvEndSpeaker.
    view = Utils.findRequiredView(source, R.id.iv_open_speaker, "field 'mIvSpeaker' and method 'onViewClicked'");
    target.mIvSpeaker = Utils.castView(view, R.id.iv_open_speaker, "field 'mIvSpeaker'", ImageView.class);
    ivOpenSpeakerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_shotscreen fills mIvShotScreen, and iv_land_shot_result at the end is a separate click
    // target with no field.
    view = Utils.findRequiredView(source, R.id.iv_shotscreen, "field 'mIvShotScreen' and method 'onViewClicked'");
    target.mIvShotScreen = Utils.castView(view, R.id.iv_shotscreen, "field 'mIvShotScreen'", ImageView.class);
    ivShotscreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id iv_mute fills mIvDeviceVoice.
    view = Utils.findRequiredView(source, R.id.iv_mute, "field 'mIvDeviceVoice' and method 'onViewClicked'");
    target.mIvDeviceVoice = Utils.castView(view, R.id.iv_mute, "field 'mIvDeviceVoice'", ImageView.class);
    ivMuteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlLandCenterLayout = Utils.findRequiredViewAsType(source, R.id.rl_land_center_layout, "field 'mRlLandCenterLayout'", RelativeLayout.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    // tx_definition and the clarity options tx_high_definition, tx_south_dakota, tx_smooth and
    // tx_very_high_definition all route to the same onViewClicked.
    view = Utils.findRequiredView(source, R.id.tx_definition, "field 'mTxDefinition' and method 'onViewClicked'");
    target.mTxDefinition = Utils.castView(view, R.id.tx_definition, "field 'mTxDefinition'", TextView.class);
    txDefinitionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mLlChooseClarity is only looked up; nothing in this class shows or hides it.
    target.mLlChooseClarity = Utils.findRequiredViewAsType(source, R.id.ll_choose_clarity, "field 'mLlChooseClarity'", LinearLayout.class);
    // castView throws if iv_setting is not an ImageView, naming mIvSetting in the message.
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'mIvSetting' and method 'onViewClicked'");
    target.mIvSetting = Utils.castView(view, R.id.iv_setting, "field 'mIvSetting'", ImageView.class);
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id tv_title fills mTxTitle.
    target.mTxTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTxTitle'", TextView.class);
    target.mTvWatchAmount = Utils.findRequiredViewAsType(source, R.id.tv_watch_amount, "field 'mTvWatchAmount'", TextView.class);
    target.mLLVideoToolsView = Utils.findRequiredViewAsType(source, R.id.ll_video_tools_view, "field 'mLLVideoToolsView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_close_speaker, "field 'mIvEndSpeaker' and method 'onViewClicked'");
    target.mIvEndSpeaker = Utils.castView(view, R.id.iv_close_speaker, "field 'mIvEndSpeaker'", ImageView.class);
    ivCloseSpeakerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These text, picture and layout views are bound without listeners; any wrong widget type at
    // their ids throws during binding.
    target.mTvNetSpeed = Utils.findRequiredViewAsType(source, R.id.tv_net_speed, "field 'mTvNetSpeed'", TextView.class);
    // SharePictureView is a project widget, so the layout must declare that class or a subclass at
    // share_picture_view.
    target.mSharePictureView = Utils.findRequiredViewAsType(source, R.id.share_picture_view, "field 'mSharePictureView'", SharePictureView.class);
    // The cast for fl_function_buttons targets RelativeLayout, so that is the type the layout must
    // declare there.
    target.mFunctionButtons = Utils.findRequiredViewAsType(source, R.id.fl_function_buttons, "field 'mFunctionButtons'", RelativeLayout.class);
    target.mTvMultiTitle = Utils.findRequiredViewAsType(source, R.id.tv_multi_title, "field 'mTvMultiTitle'", TextView.class);
    target.mLLOpeningSpeaker = Utils.findRequiredViewAsType(source, R.id.ll_opening_speaker, "field 'mLLOpeningSpeaker'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tx_high_definition, "field 'mTxHighDefinition' and method 'onViewClicked'");
    target.mTxHighDefinition = Utils.castView(view, R.id.tx_high_definition, "field 'mTxHighDefinition'", TextView.class);
    txHighDefinitionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The hide button has a field as well as a listener, so the fragment can change it directly
    // and also receive its clicks.
    view = Utils.findRequiredView(source, R.id.iv_hide_direction_view, "field 'mIvHideDirectionView' and method 'onViewClicked'");
    target.mIvHideDirectionView = Utils.castView(view, R.id.iv_hide_direction_view, "field 'mIvHideDirectionView'", ImageView.class);
    ivHideDirectionViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tx_south_dakota, "field 'mTxSouthDakota' and method 'onViewClicked'");
    target.mTxSouthDakota = Utils.castView(view, R.id.tx_south_dakota, "field 'mTxSouthDakota'", TextView.class);
    txSouthDakotaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tx_smooth, "field 'mTxSmooth' and method 'onViewClicked'");
    target.mTxSmooth = Utils.castView(view, R.id.tx_smooth, "field 'mTxSmooth'", TextView.class);
    txSmoothView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Cast to DoorbellImageView, so an ImageView of another class at this id fails the cast.
    view = Utils.findRequiredView(source, R.id.iv_go_to_small_window, "field 'mIvGoToSmallWindow' and method 'onViewClicked'");
    target.mIvGoToSmallWindow = Utils.castView(view, R.id.iv_go_to_small_window, "field 'mIvGoToSmallWindow'", DoorbellImageView.class);
    ivGoToSmallWindowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last three views are bound for clicks only; the fragment reaches them just through the
    // onViewClicked argument.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Unlike the other clarity options, tx_very_high_definition has no fragment field, only the
    // click route.
    view = Utils.findRequiredView(source, R.id.tx_very_high_definition, "method 'onViewClicked'");
    txVeryHighDefinitionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound only for clicks; the description names just the method, since no field takes this
    // view.
    view = Utils.findRequiredView(source, R.id.iv_land_shot_result, "method 'onViewClicked'");
    ivLandShotResultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Must run at most once per binding; the first call clears target and a second throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    MainMonitorLandFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field writes; the method then works only through the local copy.
    this.target = null;

    // Releases the fragment's references to the old view tree; until a new binding runs these
    // fields read null, so code touching them after unbind must check.
    target.mDirectionControlView = null;
    target.mIvRecordVideo = null;
    target.mIvSpeaker = null;
    target.mIvShotScreen = null;
    target.mIvDeviceVoice = null;
    target.mRlLandCenterLayout = null;
    target.mRlTitle = null;
    target.mTxDefinition = null;
    target.mLlChooseClarity = null;
    target.mIvSetting = null;
    target.mTxTitle = null;
    target.mTvWatchAmount = null;
    target.mLLVideoToolsView = null;
    target.mIvEndSpeaker = null;
    target.mTvNetSpeed = null;
    target.mSharePictureView = null;
    target.mFunctionButtons = null;
    target.mTvMultiTitle = null;
    target.mLLOpeningSpeaker = null;
    target.mTxHighDefinition = null;
    target.mIvHideDirectionView = null;
    target.mTxSouthDakota = null;
    target.mTxSmooth = null;
    target.mIvGoToSmallWindow = null;

    // Each listener captures target, so detaching it before dropping the view reference stops a
    // view that outlives the fragment from keeping it reachable.
    ivRecordVideoView.setOnClickListener(null);
    ivRecordVideoView = null;
    ivShotscreenView.setOnClickListener(null);
    ivShotscreenView = null;
    ivCloseSpeakerView.setOnClickListener(null);
    ivCloseSpeakerView = null;
    ivHideDirectionViewView.setOnClickListener(null);
    ivHideDirectionViewView = null;
    ivOpenSpeakerView.setOnClickListener(null);
    ivOpenSpeakerView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivMuteView.setOnClickListener(null);
    ivMuteView = null;
    txDefinitionView.setOnClickListener(null);
    txDefinitionView = null;
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
    txVeryHighDefinitionView.setOnClickListener(null);
    txVeryHighDefinitionView = null;
    txHighDefinitionView.setOnClickListener(null);
    txHighDefinitionView = null;
    txSouthDakotaView.setOnClickListener(null);
    txSouthDakotaView = null;
    txSmoothView.setOnClickListener(null);
    txSmoothView = null;
    ivLandShotResultView.setOnClickListener(null);
    ivLandShotResultView = null;
    ivGoToSmallWindowView.setOnClickListener(null);
    ivGoToSmallWindowView = null;
  }
}

