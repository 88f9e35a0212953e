/*
 * Wires LookHomePlanTimeSetActivity to its layout, ButterKnife style. The constructor finds each
 * required view in the source view, casts it to its field's type and stores it on the activity.
 * The four selectable rows also get debounced click listeners that forward to
 * target.onViewClicked. Those row views are kept here so unbind can detach their listeners once it
 * has nulled every bound field.
 */
package com.peldelia.doorbell.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.doorbell.R;

public class LookHomePlanTimeSetActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private LookHomePlanTimeSetActivity target;

  /**
   * Row views are held only so unbind can remove their click listeners.
   */
  private View rlDaytimeLookHomeView;
  private View rlNightLookHomeView;
  private View rlAllDayLookHomeView;
  private View rlCustomizeLookHomeView;

  public LookHomePlanTimeSetActivity_ViewBinding(LookHomePlanTimeSetActivity target) {
    // Uses the window's decor view as the source, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public LookHomePlanTimeSetActivity_ViewBinding(final LookHomePlanTimeSetActivity target,
      View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookups throw if the id is missing or has the wrong type, and the
    // quoted description names the field in the error.
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    target.ivCsDaytimeLookHome = Utils.findRequiredViewAsType(source, R.id.iv_cs_daytime_look_home, "field 'ivCsDaytimeLookHome'", ImageView.class);
    // The lookup and the cast are split because the same view becomes both a field and a click
    // source.
    view = Utils.findRequiredView(source, R.id.rl_daytime_look_home, "field 'rlDaytimeLookHome' and method 'onViewClicked'");
    target.rlDaytimeLookHome = Utils.castView(view, R.id.rl_daytime_look_home, "field 'rlDaytimeLookHome'", RelativeLayout.class);
    rlDaytimeLookHomeView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // double tap on a preset can't call setLookHomePlanTime twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivCsNightLookHome = Utils.findRequiredViewAsType(source, R.id.iv_cs_night_look_home, "field 'ivCsNightLookHome'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_night_look_home, "field 'rlNightLookHome' and method 'onViewClicked'");
    target.rlNightLookHome = Utils.castView(view, R.id.rl_night_look_home, "field 'rlNightLookHome'", RelativeLayout.class);
    rlNightLookHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivCsAllDayLookHome = Utils.findRequiredViewAsType(source, R.id.iv_cs_all_day_look_home, "field 'ivCsAllDayLookHome'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_all_day_look_home, "field 'rlAllDayLookHome' and method 'onViewClicked'");
    target.rlAllDayLookHome = Utils.castView(view, R.id.rl_all_day_look_home, "field 'rlAllDayLookHome'", RelativeLayout.class);
    rlAllDayLookHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivCustomizeLookHome = Utils.findRequiredViewAsType(source, R.id.iv_customize_look_home, "field 'ivCustomizeLookHome'", ImageView.class);
    target.txCustomizeLookHomeTime = Utils.findRequiredViewAsType(source, R.id.tx_customize_look_home_time, "field 'txCustomizeLookHomeTime'", TextView.class);
    target.ivArrowCustomizeLookHome = Utils.findRequiredViewAsType(source, R.id.iv_arrow_customize_look_home, "field 'ivArrowCustomizeLookHome'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_customize_look_home, "field 'rlCustomizeLookHome' and method 'onViewClicked'");
    target.rlCustomizeLookHome = Utils.castView(view, R.id.rl_customize_look_home, "field 'rlCustomizeLookHome'", RelativeLayout.class);
    rlCustomizeLookHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LookHomePlanTimeSetActivity target = this.target;
    // A second call to unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity holds no views after unbinding.
    target.llMain = null;
    target.ivCsDaytimeLookHome = null;
    target.rlDaytimeLookHome = null;
    target.ivCsNightLookHome = null;
    target.rlNightLookHome = null;
    target.ivCsAllDayLookHome = null;
    target.rlAllDayLookHome = null;
    target.ivCustomizeLookHome = null;
    target.txCustomizeLookHomeTime = null;
    target.ivArrowCustomizeLookHome = null;
    target.rlCustomizeLookHome = null;

    // Removing the listeners drops the views' references back to the activity.
    rlDaytimeLookHomeView.setOnClickListener(null);
    rlDaytimeLookHomeView = null;
    rlNightLookHomeView.setOnClickListener(null);
    rlNightLookHomeView = null;
    rlAllDayLookHomeView.setOnClickListener(null);
    rlAllDayLookHomeView = null;
    rlCustomizeLookHomeView.setOnClickListener(null);
    rlCustomizeLookHomeView = null;
  }
}
