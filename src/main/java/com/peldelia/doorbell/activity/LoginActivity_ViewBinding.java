/*
 * Looks up the frag_container view under a root view and stores it in LoginActivity.fragContainer,
 * then clears it on unbind. The one-argument constructor uses the window's decor view as the root.
 * Unbind nulls target first, so a second call throws IllegalStateException.
 */
package com.peldelia.doorbell.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldelia.doorbell.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.fragContainer = Utils.findRequiredViewAsType(source, R.id.frag_container, "field 'fragContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragContainer = null;
  }
}
