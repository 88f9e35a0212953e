/*
 * Binds AccountInviteActivity's account field, shared-list RecyclerView and delete icon, and
 * routes clicks on the delete and search icons to its onViewClicked; unbind undoes all of it. The
 * clickable views are kept in fields only so that unbind can detach their listeners.
 */
package com.peldelia.doorbell.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.doorbell.R;

public class AccountInviteActivity_ViewBinding implements Unbinder {
  private AccountInviteActivity target;

  private View viewIvSearch;

  private View viewIvContentDelete;

  public AccountInviteActivity_ViewBinding(AccountInviteActivity target) {
    // Uses the window's decor view as the root, so every bound id must already be in the
    // activity's content when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AccountInviteActivity_ViewBinding(final AccountInviteActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view is of another type.
    target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mEtAccount'", EditText.class);
    target.mRcShared = Utils.findRequiredViewAsType(source, R.id.rc_shared_list, "field 'mRcShared'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_content_delete, "field 'mIvContentDelete' and method 'onViewClicked'");
    target.mIvContentDelete = Utils.castView(view, R.id.iv_content_delete, "field 'mIvContentDelete'", ImageView.class);
    viewIvContentDelete = view;
    // Both icons call the same onViewClicked, which must tell them apart by the view passed in;
    // the debouncing listener drops quick repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClicked'");
    viewIvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AccountInviteActivity target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtAccount = null;
    target.mRcShared = null;
    target.mIvContentDelete = null;

    viewIvContentDelete.setOnClickListener(null);
    viewIvContentDelete = null;
    viewIvSearch.setOnClickListener(null);
    viewIvSearch = null;
  }
}
