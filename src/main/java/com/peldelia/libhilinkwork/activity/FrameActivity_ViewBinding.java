/*
 * Links FrameActivity's annotated fields and click handler to the views in its layout, and later
 * removes those links. The constructor finds each required view in the given root, casts it into
 * the activity's field, and gives each clickable view a DebouncingOnClickListener that calls
 * onViewClicked. unbind clears the same fields and listeners. ButterKnife.bind(activity) in
 * initView reaches this class through the activity's decor view.
 */
package com.peldelia.libhilinkwork.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.widget.SwitchView;

public class FrameActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private FrameActivity target;

  /**
   * Each clickable view is kept so unbind can remove its listener. iv_back,
   * rl_night_automatic_switch, rl_always_color_mode and rl_device_self_test are kept only for
   * this, since the activity has no field for them.
   */
  private View screenFlipView;

  private View fullColorModeView;

  private View colorWithWhiteLightView;

  private View nightAutomaticSwitchView;

  private View alwaysColorModeView;

  private View deviceSelfTestView;

  private View backView;

  public FrameActivity_ViewBinding(FrameActivity target) {
    // Searches the whole window, so the activity's content must already be set when binding
    // happens.
    this(target, target.getWindow().getDecorView());
  }

  public FrameActivity_ViewBinding(final FrameActivity target, View source) {
    this.target = target;

    View view;
    // If the id is absent, findRequiredView throws an exception naming the field and method, so a
    // layout missing any of these ids cannot be bound.
    view = Utils.findRequiredView(source, R.id.sw_screen_flip, "field 'swScreenFlip' and method 'onViewClicked'");
    target.swScreenFlip = Utils.castView(view, R.id.sw_screen_flip, "field 'swScreenFlip'", SwitchView.class);
    screenFlipView = view;
    // The debouncing listener ignores a click that follows another within the same main-thread
    // pass, so a rapid double tap usually reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivNightVisionAuto = Utils.findRequiredViewAsType(source, R.id.iv_night_vision_automatic_switch, "field 'ivNightVisionAuto'", ImageView.class);
    // The rl_always_night_vision row both fills mRlFullColorMode and forwards its clicks.
    view = Utils.findRequiredView(source, R.id.rl_always_night_vision, "field 'mRlFullColorMode' and method 'onViewClicked'");
    target.mRlFullColorMode = Utils.castView(view, R.id.rl_always_night_vision, "field 'mRlFullColorMode'", RelativeLayout.class);
    fullColorModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivFocusColorOrAIColorMode = Utils.findRequiredViewAsType(source, R.id.iv_always_color_mode, "field 'ivFocusColorOrAIColorMode'", ImageView.class);
    target.mTvFullColorIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_full_color_introduce, "field 'mTvFullColorIntroduce'", TextView.class);
    target.idFullColorTitleTv = Utils.findRequiredViewAsType(source, R.id.id_full_color_title_tv, "field 'idFullColorTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_color_with_white_light, "field 'mRlColorModeWithWhiteLight' and method 'onViewClicked'");
    target.mRlColorModeWithWhiteLight = Utils.castView(view, R.id.rl_color_with_white_light, "field 'mRlColorModeWithWhiteLight'", RelativeLayout.class);
    colorWithWhiteLightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvColorModeWithWhiteLight = Utils.findRequiredViewAsType(source, R.id.iv_color_with_white_light, "field 'mIvColorModeWithWhiteLight'", ImageView.class);
    target.ivNightAlways = Utils.findRequiredViewAsType(source, R.id.iv_always_night_vision, "field 'ivNightAlways'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_night_automatic_switch, "method 'onViewClicked'");
    nightAutomaticSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_always_color_mode, "method 'onViewClicked'");
    alwaysColorModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_self_test, "method 'onViewClicked'");
    deviceSelfTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    FrameActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With the fields cleared, setFrameSwitchStatus's null check skips updates that arrive after
    // unbind.
    target.swScreenFlip = null;
    target.ivNightVisionAuto = null;
    target.mRlFullColorMode = null;
    target.ivFocusColorOrAIColorMode = null;
    target.mTvFullColorIntroduce = null;
    target.idFullColorTitleTv = null;
    target.mRlColorModeWithWhiteLight = null;
    target.mIvColorModeWithWhiteLight = null;
    target.ivNightAlways = null;

    // Removing the listeners drops the references the views held to the activity through the
    // anonymous listener classes.
    screenFlipView.setOnClickListener(null);
    screenFlipView = null;
    fullColorModeView.setOnClickListener(null);
    fullColorModeView = null;
    colorWithWhiteLightView.setOnClickListener(null);
    colorWithWhiteLightView = null;
    backView.setOnClickListener(null);
    backView = null;
    nightAutomaticSwitchView.setOnClickListener(null);
    nightAutomaticSwitchView = null;
    alwaysColorModeView.setOnClickListener(null);
    alwaysColorModeView = null;
    deviceSelfTestView.setOnClickListener(null);
    deviceSelfTestView = null;
  }
}
