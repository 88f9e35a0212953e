/*
 * Connects the activity's annotated view fields and its click handler to the inflated views, and
 * later disconnects them. Each required view is looked up by id under a source view and cast to
 * the field's type. The four clickable views get debouncing listeners that forward to
 * onViewClicked, and they are kept in fields so unbind can remove those listeners. unbind may run
 * only once.
 */
package com.peldelia.libhilinkwork.activity;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.widget.settings.JumpSettingView;

public class PanelAboutActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private PanelAboutActivity target;

  private View termsServiceClickView;
  private View privacyPolicyClickView;
  private View refuseTermsClickView;
  private View backClickView;

  public PanelAboutActivity_ViewBinding(PanelAboutActivity target) {
    // With only the activity given, lookups start from the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PanelAboutActivity_ViewBinding(final PanelAboutActivity target, View source) {
    this.target = target;

    // The findRequired helpers throw if the id is absent or of another type; the text argument
    // names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPluginVersion = Utils.findRequiredViewAsType(source, R.id.tv_plugin_version, "field 'tvPluginVersion'", TextView.class);
    // Views that are both fields and click targets are found untyped first, then cast, then kept
    // for unbind.
    View termsServiceView = Utils.findRequiredView(source, R.id.rl_terms_of_service, "field 'jsvTermsService' and method 'onViewClicked'");
    target.jsvTermsService = Utils.castView(termsServiceView, R.id.rl_terms_of_service, "field 'jsvTermsService'", JumpSettingView.class);
    termsServiceClickView = termsServiceView;
    termsServiceView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    View privacyPolicyView = Utils.findRequiredView(source, R.id.rl_privacy_policy, "field 'jsvPrivacyPolicy' and method 'onViewClicked'");
    target.jsvPrivacyPolicy = Utils.castView(privacyPolicyView, R.id.rl_privacy_policy, "field 'jsvPrivacyPolicy'", JumpSettingView.class);
    privacyPolicyClickView = privacyPolicyView;
    privacyPolicyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    View refuseTermsServiceView = Utils.findRequiredView(source, R.id.rl_refuse_terms_service, "field 'jsvRefuseTermsService' and method 'onViewClicked'");
    target.jsvRefuseTermsService = Utils.castView(refuseTermsServiceView, R.id.rl_refuse_terms_service, "field 'jsvRefuseTermsService'", JumpSettingView.class);
    refuseTermsClickView = refuseTermsServiceView;
    refuseTermsServiceView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.groupRefuseTermsService = Utils.findRequiredViewAsType(source, R.id.group_refuse_terms_service, "field 'groupRefuseTermsService'", Group.class);
    target.idRootLayout = Utils.findRequiredViewAsType(source, R.id.id_root_layout, "field 'idRootLayout'", ConstraintLayout.class);
    // The back arrow has no field; it is kept only so its listener can be removed.
    backClickView = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PanelAboutActivity target = this.target;
    // A second call throws IllegalStateException, for example if onDestroy unbinds twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.tvTitle = null;
    target.tvPluginVersion = null;
    target.jsvTermsService = null;
    target.jsvPrivacyPolicy = null;
    target.jsvRefuseTermsService = null;
    target.groupRefuseTermsService = null;
    target.idRootLayout = null;

    // Removing each listener breaks the link from the views back to the activity.
    termsServiceClickView.setOnClickListener(null);
    termsServiceClickView = null;
    privacyPolicyClickView.setOnClickListener(null);
    privacyPolicyClickView = null;
    refuseTermsClickView.setOnClickListener(null);
    refuseTermsClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
