/*
 * Points PresetPointView's bound fields at views found under a source view and routes clicks on
 * three views to onViewClick; unbind undoes all of it. Each lookup is required, so a layout
 * missing one of these ids fails during binding rather than later. Clicks go through ButterKnife's
 * debouncing listener, which drops rapid repeat taps. The constructor must run after the view's
 * children exist, and unbind may run only once.
 */
package com.peldelia.libhilinkwork.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.libhilinkwork.R;

public class PresetPointView_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind, which also marks the bindings as cleared.
     */
    private PresetPointView target;

    /**
     * Held only so unbind can remove their click listeners.
     */
    private View loadingFailureView;
    private View closePopwindowView;
    private View addFirstPresetPointView;

    public PresetPointView_ViewBinding(PresetPointView target) {
        // The custom view holds its own layout, so it serves as both the target and the root
        // searched for views.
        this(target, target);
    }

    public PresetPointView_ViewBinding(final PresetPointView target, View source) {
        this.target = target;

        View view;
        target.mIvLoadingData = Utils.findRequiredViewAsType(source, R.id.iv_loading_data, "field 'mIvLoadingData'", ImageView.class);
        target.mFLLoadingFailure = Utils.findRequiredViewAsType(source, R.id.fl_loading_failure, "field 'mFLLoadingFailure'", FrameLayout.class);
        // The failure row is both a field and a click target, so it is looked up once and then
        // cast to LinearLayout.
        view = Utils.findRequiredView(source, R.id.ll_loading_failure, "field 'mLLLoadingFailure' and method 'onViewClick'");
        target.mLLLoadingFailure = Utils.castView(view, R.id.ll_loading_failure, "field 'mLLLoadingFailure'", LinearLayout.class);
        loadingFailureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        target.mFLAddPresetPoint = Utils.findRequiredViewAsType(source, R.id.ll_add_first_preset_point, "field 'mFLAddPresetPoint'", LinearLayout.class);
        target.mFLLoadingData = Utils.findRequiredViewAsType(source, R.id.fl_loading_data, "field 'mFLLoadingData'", LinearLayout.class);
        target.mRVPresetPoint = Utils.findRequiredViewAsType(source, R.id.gv_preset_point, "field 'mRVPresetPoint'", RecyclerView.class);
        target.mLlPresetView = Utils.findRequiredViewAsType(source, R.id.ll_preset_container, "field 'mLlPresetView'", LinearLayout.class);
        // The close button is not stored in a field of the target; only its click is bound.
        view = Utils.findRequiredView(source, R.id.iv_close_popwindow, "method 'onViewClick'");
        closePopwindowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_add_first_preset_point, "method 'onViewClick'");
        addFirstPresetPointView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        PresetPointView target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvLoadingData = null;
        target.mFLLoadingFailure = null;
        target.mLLLoadingFailure = null;
        target.mFLAddPresetPoint = null;
        target.mFLLoadingData = null;
        target.mRVPresetPoint = null;
        target.mLlPresetView = null;

        // Removing the listeners drops their references to the target.
        loadingFailureView.setOnClickListener(null);
        loadingFailureView = null;
        closePopwindowView.setOnClickListener(null);
        closePopwindowView = null;
        addFirstPresetPointView.setOnClickListener(null);
        addFirstPresetPointView = null;
    }
}
