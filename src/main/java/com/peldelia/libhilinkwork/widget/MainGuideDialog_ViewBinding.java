package com.peldelia.libhilinkwork.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.libhilinkwork.R;

public class MainGuideDialog_ViewBinding implements Unbinder {
  private MainGuideDialog target;

  private View view;

  public MainGuideDialog_ViewBinding(MainGuideDialog target) {
    // Uses the dialog's decor view as the lookup source, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MainGuideDialog_ViewBinding(final MainGuideDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different type.
    target.ivSettingsGuide = Utils.findRequiredViewAsType(source, R.id.iv_settings_guide, "field 'ivSettingsGuide'", ImageView.class);
    target.ivMultiScreenGuide = Utils.findRequiredViewAsType(source, R.id.iv_multi_screen_guide, "field 'ivMultiScreenGuide'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_i_see, "method 'onViewClicked'");
    // DebouncingOnClickListener ignores clicks that arrive too soon after a previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MainGuideDialog target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSettingsGuide = null;
    target.ivMultiScreenGuide = null;

    view.setOnClickListener(null);
    view = null;
  }
}
