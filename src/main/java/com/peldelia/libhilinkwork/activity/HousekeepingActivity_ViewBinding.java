/*
 * Connects HousekeepingActivity to the views of its layout using ButterKnife's helpers: the
 * constructor looks up each view by id under one root view, casts it to the type the activity's
 * field expects, and stores it in that field. Eleven of the views also get a debounced click
 * listener that forwards to the activity's single onViewClicked handler, and those views are kept
 * in private fields. unbind reverses both steps: it clears the activity's fields, then detaches
 * and drops the listened views. It is meant to be called once per binding; a second call throws.
 */
package com.peldelia.libhilinkwork.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.widget.DoorbellImageView;
import com.peldelia.libhilinkwork.widget.DoorbellTextView;
import com.peldelia.libhilinkwork.widget.SwitchView;
import com.peldelia.libhilinkwork.widget.settings.SwitchSettingView;

public class HousekeepingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; a null here is what makes a repeated
   * unbind throw instead of running again.
   */
  private HousekeepingActivity target;

  /**
   * The eleven private View fields exist only so unbind can detach listeners later; some, such as
   * back or baby cry, have no field in the activity at all.
   */
  private View msgPushView;

  private View housekeepingTimeView;

  private View stayAlarmView;

  private View noPersonAlarmView;

  private View voiceWarnPushView;

  private View lightWarnLayoutView;

  private View backView;

  private View objectMoveView;

  private View babyCryView;

  private View mobileTrackingView;

  private View peopleMoveView;

  /**
   * Uses the window's decor view as the lookup root, so the content view must already be set, or
   * every required lookup fails.
   */
  public HousekeepingActivity_ViewBinding(HousekeepingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any missing id or wrong view type makes Utils throw at once, with the quoted description
   * string in the message, so layout and field types must stay in step.
   */
  public HousekeepingActivity_ViewBinding(final HousekeepingActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views are looked up once with findRequiredView, cast into the field, and the same
    // instance is then kept for the listener; a second lookup is not needed.
    view = Utils.findRequiredView(source, R.id.sw_people_move, "field 'swPeopleMove' and method 'onViewClicked'");
    target.swPeopleMove = Utils.castView(view, R.id.sw_people_move, "field 'swPeopleMove'", SwitchView.class);
    peopleMoveView = view;
    // Every listener forwards to the same target.onViewClicked, so the activity has to tell the
    // views apart by id; the debouncing base class drops rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler use findRequiredViewAsType, which does the lookup and the cast
    // in one step and keeps no private reference.
    target.swCloudSwitch = Utils.findRequiredViewAsType(source, R.id.sw_cloud_switch, "field 'swCloudSwitch'", SwitchView.class);
    target.swMobileTrackSwitch = Utils.findRequiredViewAsType(source, R.id.sw_mobile_tracking, "field 'swMobileTrackSwitch'", SwitchView.class);
    view = Utils.findRequiredView(source, R.id.sw_msg_push, "field 'swMsgPushSwitch' and method 'onViewClicked'");
    target.swMsgPushSwitch = Utils.castView(view, R.id.sw_msg_push, "field 'swMsgPushSwitch'", SwitchView.class);
    msgPushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvObjectMoveStatus = Utils.findRequiredViewAsType(source, R.id.tx_object_move_sensitivity, "field 'tvObjectMoveStatus'", TextView.class);
    target.tvBabyCryStatus = Utils.findRequiredViewAsType(source, R.id.tx_baby_cry_sensitivity, "field 'tvBabyCryStatus'", TextView.class);
    target.llTimeAndPush = Utils.findRequiredViewAsType(source, R.id.ll_time_and_push, "field 'llTimeAndPush'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_housekeeping_time, "field 'rlHousekeepingTime' and method 'onViewClicked'");
    target.rlHousekeepingTime = Utils.castView(view, R.id.rl_housekeeping_time, "field 'rlHousekeepingTime'", RelativeLayout.class);
    housekeepingTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHousekeepingTime = Utils.findRequiredViewAsType(source, R.id.tv_housekeeping_time, "field 'tvHousekeepingTime'", DoorbellTextView.class);
    target.ivHousekeepingTime = Utils.findRequiredViewAsType(source, R.id.iv_housekeeping_time, "field 'ivHousekeepingTime'", DoorbellImageView.class);
    target.rlHousekeepingPush = Utils.findRequiredViewAsType(source, R.id.rl_housekeeping_push, "field 'rlHousekeepingPush'", RelativeLayout.class);
    target.tvHousekeepingPush = Utils.findRequiredViewAsType(source, R.id.tv_housekeeping_push, "field 'tvHousekeepingPush'", DoorbellTextView.class);
    target.tvPushIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_push_introduce, "field 'tvPushIntroduce'", DoorbellTextView.class);
    view = Utils.findRequiredView(source, R.id.switch_setting_view_stay_alarm, "field 'mSSVStayAlarmView' and method 'onViewClicked'");
    target.mSSVStayAlarmView = Utils.castView(view, R.id.switch_setting_view_stay_alarm, "field 'mSSVStayAlarmView'", SwitchSettingView.class);
    stayAlarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_setting_view_no_person_alarm, "field 'mSSVNoPersonAlarmView' and method 'onViewClicked'");
    target.mSSVNoPersonAlarmView = Utils.castView(view, R.id.switch_setting_view_no_person_alarm, "field 'mSSVNoPersonAlarmView'", SwitchSettingView.class);
    noPersonAlarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCLSpecialLayout = Utils.findRequiredViewAsType(source, R.id.cl_special_layout, "field 'mCLSpecialLayout'", ConstraintLayout.class);
    // Bound as a plain View, so no cast or type check is done for this id.
    target.mViewSpecialSpace = Utils.findRequiredView(source, R.id.view_special_space, "field 'mViewSpecialSpace'");
    view = Utils.findRequiredView(source, R.id.id_voice_warn_push, "field 'idVoiceWarnPushView' and method 'onViewClicked'");
    target.idVoiceWarnPushView = Utils.castView(view, R.id.id_voice_warn_push, "field 'idVoiceWarnPushView'", SwitchView.class);
    voiceWarnPushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.idVoiceWarnLayout = Utils.findRequiredViewAsType(source, R.id.id_voice_warn_layout, "field 'idVoiceWarnLayout'", RelativeLayout.class);
    // This switch gets no listener of its own; the click wiring for light warning is on the
    // id_light_warn_layout view bound next.
    target.idLightWarnPush = Utils.findRequiredViewAsType(source, R.id.id_light_warn_push, "field 'idLightWarnPush'", SwitchView.class);
    view = Utils.findRequiredView(source, R.id.id_light_warn_layout, "field 'idLightWarnLayout' and method 'onViewClicked'");
    target.idLightWarnLayout = Utils.castView(view, R.id.id_light_warn_layout, "field 'idLightWarnLayout'", RelativeLayout.class);
    lightWarnLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These last four views are bound only for clicks, so the description names just the method
    // and the view lives only in the private field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_object_move, "method 'onViewClicked'");
    objectMoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_baby_cry, "method 'onViewClicked'");
    babyCryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mobile_tracking, "method 'onViewClicked'");
    mobileTrackingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local first so the field can be cleared before the views are released.
    HousekeepingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any activity code that runs after unbind
    // and touches them must expect null.
    target.swPeopleMove = null;
    target.swCloudSwitch = null;
    target.swMobileTrackSwitch = null;
    target.swMsgPushSwitch = null;
    target.tvObjectMoveStatus = null;
    target.tvBabyCryStatus = null;
    target.llTimeAndPush = null;
    target.rlHousekeepingTime = null;
    target.tvHousekeepingTime = null;
    target.ivHousekeepingTime = null;
    target.rlHousekeepingPush = null;
    target.tvHousekeepingPush = null;
    target.tvPushIntroduce = null;
    target.mSSVStayAlarmView = null;
    target.mSSVNoPersonAlarmView = null;
    target.mCLSpecialLayout = null;
    target.mViewSpecialSpace = null;
    target.idVoiceWarnPushView = null;
    target.idVoiceWarnLayout = null;
    target.idLightWarnPush = null;
    target.idLightWarnLayout = null;

    // Removing each listener drops the anonymous class that captured the activity, so the view no
    // longer keeps the activity reachable; the reference here is then cleared too.
    peopleMoveView.setOnClickListener(null);
    peopleMoveView = null;
    msgPushView.setOnClickListener(null);
    msgPushView = null;
    housekeepingTimeView.setOnClickListener(null);
    housekeepingTimeView = null;
    stayAlarmView.setOnClickListener(null);
    stayAlarmView = null;
    noPersonAlarmView.setOnClickListener(null);
    noPersonAlarmView = null;
    voiceWarnPushView.setOnClickListener(null);
    voiceWarnPushView = null;
    lightWarnLayoutView.setOnClickListener(null);
    lightWarnLayoutView = null;
    backView.setOnClickListener(null);
    backView = null;
    objectMoveView.setOnClickListener(null);
    objectMoveView = null;
    babyCryView.setOnClickListener(null);
    babyCryView = null;
    mobileTrackingView.setOnClickListener(null);
    mobileTrackingView = null;
  }
}
