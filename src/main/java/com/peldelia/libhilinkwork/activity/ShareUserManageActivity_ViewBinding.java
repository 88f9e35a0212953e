/*
 * Binds the two permission switches and the back button of ShareUserManageActivity to its fields
 * and click handler, and later undoes that binding. The constructor finds each view under the
 * source root and stores the two switches on the activity. It also keeps its own reference to all
 * three views and routes every click to the activity's onViewClicked, passing the clicked view.
 * unbind may run only once after construction; a second call throws.
 */
package com.peldelia.libhilinkwork.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.widget.SwitchView;

public class ShareUserManageActivity_ViewBinding implements Unbinder {
  private ShareUserManageActivity target;

  private View svBasePermissionView;

  private View svAdvancedPermissionView;

  private View ivBackView;

  public ShareUserManageActivity_ViewBinding(ShareUserManageActivity target) {
    // The activity's decor view is the root searched for the ids, and findRequiredView fails on a
    // missing id, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  public ShareUserManageActivity_ViewBinding(final ShareUserManageActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.sv_base_permission, "field 'mSvBasePermission' and method 'onViewClicked'");
    target.mSvBasePermission = Utils.castView(view, R.id.sv_base_permission, "field 'mSvBasePermission'", SwitchView.class);
    svBasePermissionView = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession, so a double
    // tap does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_advanced_permission, "field 'mSvAdvancedPermission' and method 'onViewClicked'");
    target.mSvAdvancedPermission = Utils.castView(view, R.id.sv_advanced_permission, "field 'mSvAdvancedPermission'", SwitchView.class);
    svAdvancedPermissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The back button has no field on the activity, so only this binding holds it, and unbind
    // needs that reference to detach its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ShareUserManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    target.mSvBasePermission = null;
    target.mSvAdvancedPermission = null;

    // Listeners are removed because each anonymous listener keeps a reference to the activity.
    svBasePermissionView.setOnClickListener(null);
    svBasePermissionView = null;
    svAdvancedPermissionView.setOnClickListener(null);
    svAdvancedPermissionView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
