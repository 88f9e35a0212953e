/*
 * Binds DownloadCenterActivity's views in the Butter Knife manner. Each view is found under a root
 * view and assigned to the activity's fields. Every clickable view gets a debouncing listener that
 * forwards to onViewClicked. The five clickable views are kept in fields so unbind can detach
 * their listeners. unbind also nulls the activity's fields and may run only once.
 */
package com.peldelia.libhilinkwork.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.widget.DoorbellImageView;
import com.peldelia.libhilinkwork.widget.DoorbellTextView;
import com.peldelia.libhilinkwork.widget.StickyHeaderLayout;

public class DownloadCenterActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value means the bindings are already cleared.
     */
    private DownloadCenterActivity target;

    /**
     * These view fields exist only so unbind can remove the click listeners later.
     */
    private View viewBack;
    private View viewCancelEdit;
    private View viewDelete;
    private View viewSelectAll;
    private View viewSelectFile;

    public DownloadCenterActivity_ViewBinding(DownloadCenterActivity target) {
        // Uses the window's decor view as the root, so it must be called after the activity's
        // content view is set.
        this(target, target.getWindow().getDecorView());
    }

    public DownloadCenterActivity_ViewBinding(final DownloadCenterActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is missing, and the description string names the
        // field and method in that error.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewBack = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding them to the
        // shared handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // These views are only assigned to fields; they take no clicks, so no view is kept for
        // them.
        target.mRvDownloadList = Utils.findRequiredViewAsType(source, R.id.rv_download_data, "field 'mRvDownloadList'", RecyclerView.class);
        target.mRLBottomLayout = Utils.findRequiredViewAsType(source, R.id.rl_bottom_layout, "field 'mRLBottomLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel_edit, "field 'mTVCancelEdit' and method 'onViewClicked'");
        target.mTVCancelEdit = Utils.castView(view, R.id.tv_cancel_edit, "field 'mTVCancelEdit'", TextView.class);
        viewCancelEdit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mTVTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTVTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_delete, "field 'mRLDeleteLayout' and method 'onViewClicked'");
        target.mRLDeleteLayout = Utils.castView(view, R.id.rl_delete, "field 'mRLDeleteLayout'", RelativeLayout.class);
        viewDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_select_all_album, "field 'mCBSelectAll' and method 'onViewClicked'");
        target.mCBSelectAll = Utils.castView(view, R.id.cb_select_all_album, "field 'mCBSelectAll'", CheckBox.class);
        viewSelectAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mIVDeleteSelect = Utils.findRequiredViewAsType(source, R.id.iv_delete_album, "field 'mIVDeleteSelect'", DoorbellImageView.class);
        target.mTvDeleteSelect = Utils.findRequiredViewAsType(source, R.id.delete_select_tv, "field 'mTvDeleteSelect'", DoorbellTextView.class);
        target.idStickyHeaderLayout = Utils.findRequiredViewAsType(source, R.id.sticky_header_layout, "field 'idStickyHeaderLayout'", StickyHeaderLayout.class);
        // rl_select_file has no field on the activity; only its listener is bound, so the view
        // lives solely in viewSelectFile.
        view = Utils.findRequiredView(source, R.id.rl_select_file, "method 'onViewClicked'");
        viewSelectFile = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // Copies target to a local and clears the field first, so a second call throws instead of
        // touching the activity again.
        DownloadCenterActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivBack = null;
        target.mRvDownloadList = null;
        target.mRLBottomLayout = null;
        target.mTVCancelEdit = null;
        target.mTVTitle = null;
        target.mRLDeleteLayout = null;
        target.mCBSelectAll = null;
        target.mIVDeleteSelect = null;
        target.mTvDeleteSelect = null;
        target.idStickyHeaderLayout = null;

        // Removing the listeners drops the anonymous classes' references to the activity.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewCancelEdit.setOnClickListener(null);
        viewCancelEdit = null;
        viewDelete.setOnClickListener(null);
        viewDelete = null;
        viewSelectAll.setOnClickListener(null);
        viewSelectAll = null;
        viewSelectFile.setOnClickListener(null);
        viewSelectFile = null;
    }
}
