/*
 * Connects InfraredNightVisionActivity to its layout with ButterKnife's helpers: the three check
 * icons are stored in the activity's fields, and the three option rows plus the back button get
 * debounced click listeners that all forward to onViewClicked. Those four clickable views are kept
 * in private fields so unbind can detach their listeners; unbind also clears the icon fields and
 * throws if called a second time.
 */
package com.peldelia.libhilinkwork.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.libhilinkwork.R;

public class InfraredNightVisionActivity_ViewBinding implements Unbinder {
  private InfraredNightVisionActivity target;

  private View autoSwitchView;

  private View alwaysNightVisionView;

  private View closeNightVisionView;

  private View backView;

  public InfraredNightVisionActivity_ViewBinding(InfraredNightVisionActivity target) {
    // The window's decor view is the lookup root, so the content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public InfraredNightVisionActivity_ViewBinding(final InfraredNightVisionActivity target,
      View source) {
    this.target = target;

    View view;
    // The icons are only displayed, so they get no listener and no private reference.
    target.ivNightVisionAuto = Utils.findRequiredViewAsType(source, R.id.iv_night_vision_automatic_switch, "field 'ivNightVisionAuto'", ImageView.class);
    target.ivNightAlways = Utils.findRequiredViewAsType(source, R.id.iv_always_night_vision, "field 'ivNightAlways'", ImageView.class);
    target.ivCloseNight = Utils.findRequiredViewAsType(source, R.id.iv_close_night_vision, "field 'ivCloseNight'", ImageView.class);
    // The rows are needed only for clicks; the activity has no field for them, so only this class
    // keeps them.
    view = Utils.findRequiredView(source, R.id.rl_night_automatic_switch, "method 'onViewClicked'");
    autoSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_always_night_vision, "method 'onViewClicked'");
    alwaysNightVisionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_close_night_vision, "method 'onViewClicked'");
    closeNightVisionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InfraredNightVisionActivity target = this.target;
    // A cleared target means unbind already ran; the exception stops a second pass from touching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivNightVisionAuto = null;
    target.ivNightAlways = null;
    target.ivCloseNight = null;

    // Detaching each listener releases the captured activity before the view reference is dropped.
    autoSwitchView.setOnClickListener(null);
    autoSwitchView = null;
    alwaysNightVisionView.setOnClickListener(null);
    alwaysNightVisionView = null;
    closeNightVisionView.setOnClickListener(null);
    closeNightVisionView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
