/*
 * Holds ButterKnife's generated view binding: it copies the four views from the inflated layout
 * into the fragment's fields, then clears them again when unbind is called. ButterKnife.bind
 * builds it and returns it as the Unbinder that the fragment keeps.
 */
package com.peldelia.libhilinkwork.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.widget.GestureTextureView;
import com.peldelia.libhilinkwork.widget.MultiMonitorStatusView;

public class MultiMonitorFragment_ViewBinding implements Unbinder {
    private MultiMonitorFragment target;

    public MultiMonitorFragment_ViewBinding(MultiMonitorFragment target, View source) {
        this.target = target;

        // Throws if a view is missing or has the wrong type; the quoted field name appears in that
        // error message.
        target.mClContainer = Utils.findRequiredViewAsType(source, R.id.cl_container, "field 'mClContainer'", ConstraintLayout.class);
        target.mGestureTextureView = Utils.findRequiredViewAsType(source, R.id.texture_view, "field 'mGestureTextureView'", GestureTextureView.class);
        target.mTvMultiTitle = Utils.findRequiredViewAsType(source, R.id.tv_multi_title, "field 'mTvMultiTitle'", AppCompatTextView.class);
        target.mMonitorStatusView = Utils.findRequiredViewAsType(source, R.id.view_monitor_status, "field 'mMonitorStatusView'", MultiMonitorStatusView.class);
    }

    @Override
    public void unbind() {
        MultiMonitorFragment target = this.target;
        // Unbinding a second time throws, so the fragment must call unbind only once for each
        // bind.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mClContainer = null;
        target.mGestureTextureView = null;
        target.mTvMultiTitle = null;
        target.mMonitorStatusView = null;
    }
}
