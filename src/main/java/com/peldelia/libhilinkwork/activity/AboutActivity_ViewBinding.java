/*
 * Binds AboutActivity's views to its fields and routes four of them to its click handler. The
 * constructor finds each view by id inside the source view, casts it to the field's type and
 * stores it on the target. For the back icon and the three settings rows it also attaches a
 * debouncing listener that calls onViewClicked. Every lookup is required, so a missing id or a
 * view of the wrong type fails during binding with an exception naming the field. unbind clears
 * the target's fields and detaches the listeners, and it may succeed only once.
 */
package com.peldelia.libhilinkwork.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.widget.settings.JumpSettingView;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  /**
   * These four fields keep the clickable views so that unbind can still detach their listeners
   * after the target's own fields have been cleared.
   */
  private View view1825;

  private View view1816;

  private View view1813;

  private View view1811;

  public AboutActivity_ViewBinding(AboutActivity target) {
    // With no source given, views are searched for in the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the method and only appears in the error
    // raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view1825 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_terms_of_service, "field 'rlTermsOfService' and method 'onViewClicked'");
    target.rlTermsOfService = Utils.castView(view, R.id.rl_terms_of_service, "field 'rlTermsOfService'", JumpSettingView.class);
    view1816 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_refuse_terms_service, "field 'rlRefuseTermsService' and method 'onViewClicked'");
    target.rlRefuseTermsService = Utils.castView(view, R.id.rl_refuse_terms_service, "field 'rlRefuseTermsService'", JumpSettingView.class);
    view1813 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_privacy_policy, "field 'rlPrivacyPolicy' and method 'onViewClicked'");
    target.rlPrivacyPolicy = Utils.castView(view, R.id.rl_privacy_policy, "field 'rlPrivacyPolicy'", JumpSettingView.class);
    view1811 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The version text is only bound; it gets no click listener.
    target.mTvPluginVersion = Utils.findRequiredViewAsType(source, R.id.tv_plugin_version, "field 'mTvPluginVersion'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A null target means unbind has already run, so a second call throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.rlTermsOfService = null;
    target.rlRefuseTermsService = null;
    target.rlPrivacyPolicy = null;
    target.mTvPluginVersion = null;

    // Removing the listeners stops the views from holding callbacks that reference the unbound
    // activity.
    view1825.setOnClickListener(null);
    view1825 = null;
    view1816.setOnClickListener(null);
    view1816 = null;
    view1813.setOnClickListener(null);
    view1813 = null;
    view1811.setOnClickListener(null);
    view1811 = null;
  }
}
