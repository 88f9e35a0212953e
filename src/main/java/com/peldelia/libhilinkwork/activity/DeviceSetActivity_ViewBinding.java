/*
 * Connects a DeviceSetActivity to the views of its settings screen through ButterKnife's Utils
 * helpers. The two-argument constructor looks up each view by resource id under a root view and
 * stores 30 of them in the activity's fields. It gives 32 of them a debounced click listener, and
 * every listener forwards to the one onViewClicked(View) method on the activity. Each clickable
 * view is also kept in a field of this binding so that unbind can detach its listener later.
 * unbind clears the activity's view fields first, then the listeners, and it may run only once for
 * each binding.
 */
package com.peldelia.libhilinkwork.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.widget.settings.JumpSettingView;
import com.peldelia.libhilinkwork.widget.settings.SwitchSettingView;

/**
 * Holds the bound activity and one reference to each clickable view. unbind is the only code that
 * reads the view references, and it uses them to remove listeners. Some clicked views, such as the
 * back arrow, have no field in the activity, so these fields are the only place the binding can
 * find them again.
 */
public class DeviceSetActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind sets it to null and checks it, so a null here
   * means the binding was already cleared.
   */
  private DeviceSetActivity target;

  /**
   * Like every view* field below it, this is set once in the constructor and cleared in unbind.
   */
  private View viewReviseDeviceName;

  private View viewDeviceRoomName;

  private View viewAppVersionInfo;

  private View viewSharedFunction;

  private View viewHousekeeping;

  private View viewTimeZone;

  private View viewFrame;

  private View viewStorage;

  private View viewLed;

  private View viewDeviceSelfTest;

  private View viewDelete;

  private View viewTurnOn;

  private View viewJoinUserPlan;

  private View viewCloudService;

  private View viewRefuseTermsService;

  private View viewAutoPlayUsingData;

  private View viewMore;

  private View viewAbout;

  private View viewShareUserManager;

  private View viewDeviceUpgrade;

  private View viewDevkit;

  private View viewRebootDevice;

  private View viewFunctionDebug;

  private View viewRemoteServiceDebug;

  private View viewDeviceNetInformation;

  private View viewDeviceInfo;

  private View viewBack;

  private View viewTermsService;

  private View viewPrivacyPolicy;

  private View viewInstructions;

  private View viewHelpFeedback;

  private View viewAudioControl;

  /**
   * Uses the window's decor view as the search root. Call it only after the activity has set its
   * content view; otherwise the ids are not in the tree and the first required lookup throws.
   */
  public DeviceSetActivity_ViewBinding(DeviceSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each anonymous click listener captures it. The lookups run top to
   * bottom, so the first missing or mistyped view stops construction with an exception, and no
   * partly bound object is returned.
   */
  public DeviceSetActivity_ViewBinding(final DeviceSetActivity target, View source) {
    this.target = target;

    // A scratch variable that is reused for each view needing both a field assignment and a
    // listener. Its value only matters until the matching view* field has taken it.
    View view;
    // findRequiredViewAsType does the lookup and the cast in one step. The quoted description only
    // goes into the error message when the id is missing or the view is not a LinearLayout.
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    // The lookup and the cast are split here because one view needs both a typed activity field
    // and a listener. The description names both uses, so a failure says which binding broke.
    view = Utils.findRequiredView(source, R.id.rl_revise_device_name, "field 'rlDeviceName' and method 'onViewClicked'");
    // castView fails if the view found under this id is not a JumpSettingView. The activity field
    // type, this class argument and the layout element must change together.
    target.rlDeviceName = Utils.castView(view, R.id.rl_revise_device_name, "field 'rlDeviceName'", JumpSettingView.class);
    viewReviseDeviceName = view;
    // DebouncingOnClickListener in ButterKnife turns off a shared static flag on each click and
    // turns it back on from a runnable posted to the view. A second tap on any debounced row
    // before that runnable runs is therefore dropped, not just a second tap on this row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this constructor calls the same method with the clicked view.
        // onViewClicked must therefore tell the rows apart by the view it receives, for example by
        // its id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_room_name, "field 'rlRoomName' and method 'onViewClicked'");
    target.rlRoomName = Utils.castView(view, R.id.rl_device_room_name, "field 'rlRoomName'", JumpSettingView.class);
    viewDeviceRoomName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_app_version_info, "field 'rlAppVersionInfo' and method 'onViewClicked'");
    target.rlAppVersionInfo = Utils.castView(view, R.id.rl_app_version_info, "field 'rlAppVersionInfo'", JumpSettingView.class);
    viewAppVersionInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shared_function, "field 'rlSharedFunction' and method 'onViewClicked'");
    // This row is bound as a plain RelativeLayout, not as a setting widget. Any RelativeLayout
    // subclass in the layout passes the cast; a different container type makes construction throw.
    target.rlSharedFunction = Utils.castView(view, R.id.rl_shared_function, "field 'rlSharedFunction'", RelativeLayout.class);
    viewSharedFunction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_housekeeping, "field 'rlHouseKeeping' and method 'onViewClicked'");
    target.rlHouseKeeping = Utils.castView(view, R.id.rl_housekeeping, "field 'rlHouseKeeping'", RelativeLayout.class);
    viewHousekeeping = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_time_zone, "field 'rlTimeZone' and method 'onViewClicked'");
    target.rlTimeZone = Utils.castView(view, R.id.rl_time_zone, "field 'rlTimeZone'", JumpSettingView.class);
    viewTimeZone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_frame, "field 'rlFrame' and method 'onViewClicked'");
    target.rlFrame = Utils.castView(view, R.id.rl_frame, "field 'rlFrame'", RelativeLayout.class);
    viewFrame = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_storage, "field 'rlStorage' and method 'onViewClicked'");
    target.rlStorage = Utils.castView(view, R.id.rl_storage, "field 'rlStorage'", RelativeLayout.class);
    viewStorage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_led, "field 'rlLed' and method 'onViewClicked'");
    // The LED row is a SwitchSettingView, but the listener is set on the whole row view. A click
    // anywhere on it reaches onViewClicked, not only a click on the switch.
    target.rlLed = Utils.castView(view, R.id.rl_led, "field 'rlLed'", SwitchSettingView.class);
    viewLed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_self_test, "field 'rlDeviceSelfTest' and method 'onViewClicked'");
    target.rlDeviceSelfTest = Utils.castView(view, R.id.rl_device_self_test, "field 'rlDeviceSelfTest'", RelativeLayout.class);
    viewDeviceSelfTest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_delete, "field 'rlDelete' and method 'onViewClicked'");
    target.rlDelete = Utils.castView(view, R.id.rl_delete, "field 'rlDelete'", RelativeLayout.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_turn_on, "field 'rlTurnOn' and method 'onViewClicked'");
    // The switch rows rlTurnOn, rlJoinUserPlan, rlAutoPlayUsingData and svDvikitSetting follow the
    // same pattern as rlLed.
    target.rlTurnOn = Utils.castView(view, R.id.rl_turn_on, "field 'rlTurnOn'", SwitchSettingView.class);
    viewTurnOn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_join_user_plan, "field 'rlJoinUserPlan' and method 'onViewClicked'");
    target.rlJoinUserPlan = Utils.castView(view, R.id.rl_join_user_plan, "field 'rlJoinUserPlan'", SwitchSettingView.class);
    viewJoinUserPlan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cloud_service, "field 'rlCloudService' and method 'onViewClicked'");
    target.rlCloudService = Utils.castView(view, R.id.rl_cloud_service, "field 'rlCloudService'", JumpSettingView.class);
    viewCloudService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_refuse_terms_service, "field 'rlRefuseTermsService' and method 'onViewClicked'");
    target.rlRefuseTermsService = Utils.castView(view, R.id.rl_refuse_terms_service, "field 'rlRefuseTermsService'", JumpSettingView.class);
    viewRefuseTermsService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_auto_play_using_data, "field 'rlAutoPlayUsingData' and method 'onViewClicked'");
    target.rlAutoPlayUsingData = Utils.castView(view, R.id.rl_auto_play_using_data, "field 'rlAutoPlayUsingData'", SwitchSettingView.class);
    viewAutoPlayUsingData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_more, "field 'rlMore' and method 'onViewClicked'");
    target.rlMore = Utils.castView(view, R.id.rl_more, "field 'rlMore'", RelativeLayout.class);
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The next three views are only looked up and typed. They get no listener, so taps on them
    // never reach onViewClicked.
    target.mTvCloudBottomDiv = Utils.findRequiredViewAsType(source, R.id.tv_cloud_bottom_divider, "field 'mTvCloudBottomDiv'", TextView.class);
    target.mLlDeviceOption = Utils.findRequiredViewAsType(source, R.id.ll_device_option, "field 'mLlDeviceOption'", LinearLayout.class);
    target.mTvDeviceOptionDivider = Utils.findRequiredViewAsType(source, R.id.tv_device_option_divider, "field 'mTvDeviceOptionDivider'", TextView.class);
    // The About row is bound between plain lookups; the order of lookups here has no effect beyond
    // which missing view is reported first.
    view = Utils.findRequiredView(source, R.id.rl_about, "field 'mJSVAbout' and method 'onViewClicked'");
    target.mJSVAbout = Utils.castView(view, R.id.rl_about, "field 'mJSVAbout'", JumpSettingView.class);
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvDeviceOption = Utils.findRequiredViewAsType(source, R.id.tv_device_option, "field 'mTvDeviceOption'", TextView.class);
    // findRequiredView is used without a cast, so the activity field is a plain View and any view
    // type under this id is accepted.
    target.mAboveDeleteSpace = Utils.findRequiredView(source, R.id.tv_above_delete_space, "field 'mAboveDeleteSpace'");
    view = Utils.findRequiredView(source, R.id.rl_share_user_manager, "field 'mShareUserManager' and method 'onViewClicked'");
    target.mShareUserManager = Utils.castView(view, R.id.rl_share_user_manager, "field 'mShareUserManager'", JumpSettingView.class);
    viewShareUserManager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_upgrade, "field 'rlUpgrade' and method 'onViewClicked'");
    target.rlUpgrade = Utils.castView(view, R.id.rl_device_upgrade, "field 'rlUpgrade'", JumpSettingView.class);
    viewDeviceUpgrade = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The field name svDvikitSetting is spelled differently from the id ssv_devkit. The
    // description string carries the field name, so error messages show svDvikitSetting.
    view = Utils.findRequiredView(source, R.id.ssv_devkit, "field 'svDvikitSetting' and method 'onViewClicked'");
    target.svDvikitSetting = Utils.castView(view, R.id.ssv_devkit, "field 'svDvikitSetting'", SwitchSettingView.class);
    viewDevkit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.jump_setting_view_reboot_dev, "field 'mJSVRebootDevice' and method 'onViewClicked'");
    target.mJSVRebootDevice = Utils.castView(view, R.id.jump_setting_view_reboot_dev, "field 'mJSVRebootDevice'", JumpSettingView.class);
    viewRebootDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.jump_setting_view_function_debug, "field 'mJSVDebugFunction' and method 'onViewClicked'");
    target.mJSVDebugFunction = Utils.castView(view, R.id.jump_setting_view_function_debug, "field 'mJSVDebugFunction'", JumpSettingView.class);
    viewFunctionDebug = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This is the last view that gets both an activity field and a listener; the remote service
    // debug row is a JumpSettingView like the two debug rows before it.
    view = Utils.findRequiredView(source, R.id.jump_setting_remote_service_debug, "field 'mRemoteServiceDebugFunction' and method 'onViewClicked'");
    target.mRemoteServiceDebugFunction = Utils.castView(view, R.id.jump_setting_remote_service_debug, "field 'mRemoteServiceDebugFunction'", JumpSettingView.class);
    viewRemoteServiceDebug = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on, views are bound only for clicks: the description names just the method, and
    // the activity receives no field. The id spelling rl_device_net_nformation must match the
    // layout resource exactly.
    view = Utils.findRequiredView(source, R.id.rl_device_net_nformation, "method 'onViewClicked'");
    viewDeviceNetInformation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Like the network information row, the device info row is reachable only through
    // onViewClicked and the viewDeviceInfo field here.
    view = Utils.findRequiredView(source, R.id.rl_device_info, "method 'onViewClicked'");
    viewDeviceInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back arrow is handled by the same onViewClicked method as the settings rows, so its
    // debounce flag is shared with them too.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The terms, privacy, instructions and help rows that follow are click-only entries in the
    // same way.
    view = Utils.findRequiredView(source, R.id.rl_terms_service, "method 'onViewClicked'");
    viewTermsService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_privacy_policy, "method 'onViewClicked'");
    viewPrivacyPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_instructions, "method 'onViewClicked'");
    viewInstructions = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_help_feedback, "method 'onViewClicked'");
    viewHelpFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Last binding; if the layout lacks rl_audio_control, every earlier field has already been
    // assigned on the activity before the exception.
    view = Utils.findRequiredView(source, R.id.rl_audio_control, "method 'onViewClicked'");
    viewAudioControl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // this.target is copied to a local and nulled before the work starts. If any later line
    // throws, a repeat call still fails the check, and a second unbind is never silently accepted.
    DeviceSetActivity target = this.target;
    // Thrown on the second and every later call, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block the activity's view fields read null. Any activity code that runs after
    // unbind and touches one of these 30 fields must check for null.
    target.llMain = null;
    target.rlDeviceName = null;
    target.rlRoomName = null;
    target.rlAppVersionInfo = null;
    target.rlSharedFunction = null;
    target.rlHouseKeeping = null;
    target.rlTimeZone = null;
    target.rlFrame = null;
    target.rlStorage = null;
    target.rlLed = null;
    target.rlDeviceSelfTest = null;
    target.rlDelete = null;
    target.rlTurnOn = null;
    target.rlJoinUserPlan = null;
    target.rlCloudService = null;
    target.rlRefuseTermsService = null;
    target.rlAutoPlayUsingData = null;
    target.rlMore = null;
    target.mTvCloudBottomDiv = null;
    target.mLlDeviceOption = null;
    target.mTvDeviceOptionDivider = null;
    target.mJSVAbout = null;
    target.mTvDeviceOption = null;
    target.mAboveDeleteSpace = null;
    target.mShareUserManager = null;
    target.rlUpgrade = null;
    // svDvikitSetting is cleared here like the other switch rows; its listener is removed
    // separately below through viewDevkit.
    target.svDvikitSetting = null;
    target.mJSVRebootDevice = null;
    target.mJSVDebugFunction = null;
    // Only the 30 fields assigned in the constructor are cleared. The eight click-only views never
    // had activity fields, so there is nothing more to reset on the target.
    target.mRemoteServiceDebugFunction = null;

    // Each anonymous listener captures the activity, so removing it breaks the reference from the
    // view back to the activity. The view field is then nulled so this binding stops holding the
    // view.
    viewReviseDeviceName.setOnClickListener(null);
    viewReviseDeviceName = null;
    viewDeviceRoomName.setOnClickListener(null);
    viewDeviceRoomName = null;
    viewAppVersionInfo.setOnClickListener(null);
    viewAppVersionInfo = null;
    viewSharedFunction.setOnClickListener(null);
    viewSharedFunction = null;
    viewHousekeeping.setOnClickListener(null);
    viewHousekeeping = null;
    viewTimeZone.setOnClickListener(null);
    viewTimeZone = null;
    viewFrame.setOnClickListener(null);
    viewFrame = null;
    viewStorage.setOnClickListener(null);
    viewStorage = null;
    viewLed.setOnClickListener(null);
    viewLed = null;
    viewDeviceSelfTest.setOnClickListener(null);
    viewDeviceSelfTest = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewTurnOn.setOnClickListener(null);
    viewTurnOn = null;
    viewJoinUserPlan.setOnClickListener(null);
    viewJoinUserPlan = null;
    viewCloudService.setOnClickListener(null);
    viewCloudService = null;
    viewRefuseTermsService.setOnClickListener(null);
    viewRefuseTermsService = null;
    viewAutoPlayUsingData.setOnClickListener(null);
    viewAutoPlayUsingData = null;
    viewMore.setOnClickListener(null);
    viewMore = null;
    // No null checks are needed: the constructor either assigned all 32 view fields or threw, and
    // the check at the top stops a second pass.
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewShareUserManager.setOnClickListener(null);
    viewShareUserManager = null;
    viewDeviceUpgrade.setOnClickListener(null);
    viewDeviceUpgrade = null;
    viewDevkit.setOnClickListener(null);
    viewDevkit = null;
    viewRebootDevice.setOnClickListener(null);
    viewRebootDevice = null;
    viewFunctionDebug.setOnClickListener(null);
    viewFunctionDebug = null;
    viewRemoteServiceDebug.setOnClickListener(null);
    viewRemoteServiceDebug = null;
    // The click-only views are released the same way, through the fields kept by this binding,
    // because the activity has no handle on them.
    viewDeviceNetInformation.setOnClickListener(null);
    viewDeviceNetInformation = null;
    viewDeviceInfo.setOnClickListener(null);
    viewDeviceInfo = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewTermsService.setOnClickListener(null);
    viewTermsService = null;
    viewPrivacyPolicy.setOnClickListener(null);
    viewPrivacyPolicy = null;
    viewInstructions.setOnClickListener(null);
    viewInstructions = null;
    viewHelpFeedback.setOnClickListener(null);
    viewHelpFeedback = null;
    // After this last pair, both the target and all 32 view references are null. The binding holds
    // nothing, and it cannot be reused: a new binding must be built to attach the views again.
    viewAudioControl.setOnClickListener(null);
    viewAudioControl = null;
  }
}
