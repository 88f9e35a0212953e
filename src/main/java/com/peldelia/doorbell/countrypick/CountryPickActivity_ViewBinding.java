/*
 * Sets CountryPickActivity's rcCountry and sbSidebar fields to their views by id and clears them
 * on unbind. It writes the fields directly, which works because both classes share a package.
 */
package com.peldelia.doorbell.countrypick;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldelia.doorbell.R;

public class CountryPickActivity_ViewBinding implements Unbinder {
  private CountryPickActivity target;

  public CountryPickActivity_ViewBinding(CountryPickActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CountryPickActivity_ViewBinding(CountryPickActivity target, View source) {
    this.target = target;

    target.rcCountry = Utils.findRequiredViewAsType(source, R.id.rc_country, "field 'rcCountry'", RecyclerView.class);
    target.sbSidebar = Utils.findRequiredViewAsType(source, R.id.sb_sidebar, "field 'sbSidebar'", SideBar.class);
  }

  @Override
  public void unbind() {
    CountryPickActivity target = this.target;
    // target is set to null first, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcCountry = null;
    target.sbSidebar = null;
  }
}
