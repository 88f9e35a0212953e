/*
 * Binds AlbumActivity's thirteen view fields and routes eight views to its onViewClicked handler.
 * The constructor finds each view by id in the source view, casts it to the field's type, and for
 * the clickable ones attaches a debouncing listener that forwards the clicked view. The select row
 * is only routed to the handler and has no field of its own. Every lookup is required, so a
 * missing id or mismatched type fails during binding with an exception that names the field.
 * unbind nulls the target's fields, detaches all eight listeners and throws if called a second
 * time.
 */
package com.peldelia.libhilinkwork.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.widget.DoorbellImageView;
import com.peldelia.libhilinkwork.widget.DoorbellTextView;

public class AlbumActivity_ViewBinding implements Unbinder {
  private AlbumActivity target;

  /**
   * Each of these fields keeps one clickable view only so that unbind can detach its listener.
   */
  private View view1793;

  private View view1780;

  private View view1726;

  private View view1748;

  private View view1802;

  private View view1800;

  private View view1723;

  private View view1821;

  public AlbumActivity_ViewBinding(AlbumActivity target) {
    // Without an explicit source, views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AlbumActivity_ViewBinding(final AlbumActivity target, View source) {
    this.target = target;

    View view;
    // Views without a click handler are found and cast in one step.
    target.albumRV = Utils.findRequiredViewAsType(source, R.id.album_rv, "field 'albumRV'", RecyclerView.class);
    // The description names both the field and the method and is used only in the error raised for
    // a missing id.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'comeBackTV' and method 'onViewClicked'");
    target.comeBackTV = Utils.castView(view, R.id.iv_back, "field 'comeBackTV'", ImageView.class);
    view1793 = view;
    // Every listener forwards to the one onViewClicked method, which tells the views apart by
    // their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.albumTitleTV = Utils.findRequiredViewAsType(source, R.id.album_title_tv, "field 'albumTitleTV'", TextView.class);
    target.selectedAmountTV = Utils.findRequiredViewAsType(source, R.id.selected_amount_tv, "field 'selectedAmountTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.doorbell_image_view_download_center, "field 'mDIVGoToDownloadCenter' and method 'onViewClicked'");
    target.mDIVGoToDownloadCenter = Utils.castView(view, R.id.doorbell_image_view_download_center, "field 'mDIVGoToDownloadCenter'", DoorbellImageView.class);
    view1780 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.finish_select_tv, "field 'finishSelectTV' and method 'onViewClicked'");
    target.finishSelectTV = Utils.castView(view, R.id.finish_select_tv, "field 'finishSelectTV'", TextView.class);
    view1726 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bottomLL = Utils.findRequiredViewAsType(source, R.id.bottom_rlyout, "field 'bottomLL'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.cb_select_all_album, "field 'selectAllCB' and method 'onViewClicked'");
    // CheckBox toggles its checked state before its click listener runs, so onViewClicked already
    // reads the new state.
    target.selectAllCB = Utils.castView(view, R.id.cb_select_all_album, "field 'selectAllCB'", CheckBox.class);
    view1748 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_album, "field 'deleteSelectIV' and method 'onViewClicked'");
    target.deleteSelectIV = Utils.castView(view, R.id.iv_delete_album, "field 'deleteSelectIV'", DoorbellImageView.class);
    view1802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_select_tv, "field 'mTvDeleteSelect' and method 'onViewClicked'");
    target.mTvDeleteSelect = Utils.castView(view, R.id.delete_select_tv, "field 'mTvDeleteSelect'", DoorbellTextView.class);
    view1800 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This row is bound both as a field and as a click target, like the icon and text inside it.
    view = Utils.findRequiredView(source, R.id.rl_delete, "field 'deleteSelectDataRL' and method 'onViewClicked'");
    target.deleteSelectDataRL = Utils.castView(view, R.id.rl_delete, "field 'deleteSelectDataRL'", RelativeLayout.class);
    view1723 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlNoMedia = Utils.findRequiredViewAsType(source, R.id.ll_no_media, "field 'mLlNoMedia'", LinearLayout.class);
    target.mLlTitleRightView = Utils.findRequiredViewAsType(source, R.id.right_view_llayout, "field 'mLlTitleRightView'", LinearLayout.class);
    // The select row has no field, so unbind only has to detach its listener.
    view = Utils.findRequiredView(source, R.id.rl_select, "method 'onViewClicked'");
    view1821 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AlbumActivity target = this.target;
    // A null target means the bindings were already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are nulled first; the stored views still allow the listeners to be
    // removed afterwards.
    target.albumRV = null;
    target.comeBackTV = null;
    target.albumTitleTV = null;
    target.selectedAmountTV = null;
    target.mDIVGoToDownloadCenter = null;
    target.finishSelectTV = null;
    target.bottomLL = null;
    target.selectAllCB = null;
    target.deleteSelectIV = null;
    target.mTvDeleteSelect = null;
    target.deleteSelectDataRL = null;
    target.mLlNoMedia = null;
    target.mLlTitleRightView = null;

    // Detaching the listeners stops the views from keeping callbacks that reference the unbound
    // activity.
    view1793.setOnClickListener(null);
    view1793 = null;
    view1780.setOnClickListener(null);
    view1780 = null;
    view1726.setOnClickListener(null);
    view1726 = null;
    view1748.setOnClickListener(null);
    view1748 = null;
    view1802.setOnClickListener(null);
    view1802 = null;
    view1800.setOnClickListener(null);
    view1800 = null;
    view1723.setOnClickListener(null);
    view1723 = null;
    view1821.setOnClickListener(null);
    view1821 = null;
  }
}
