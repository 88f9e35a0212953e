/*
 * Connects PresetPointPopWindow's bound fields and its click handler to the views of the inflated
 * layout. The constructor looks up each id in the source view, casts it and assigns the matching
 * field, and gives three views debounced listeners that all call onViewClick. unbind clears the
 * target, nulls every field and detaches the listeners, so it can run only once.
 */
package com.peldelia.libhilinkwork.widget.popwindow;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.libhilinkwork.R;

public class PresetPointPopWindow_ViewBinding implements Unbinder {
    private PresetPointPopWindow target;

    private View llLoadingFailureView;

    private View ivClosePopwindowView;

    private View ivAddFirstPresetPointView;

    /**
     * Each required lookup fails with a message naming the field or method when the id is missing
     * or has the wrong type.
     */
    public PresetPointPopWindow_ViewBinding(final PresetPointPopWindow target, View source) {
        this.target = target;

        target.mIvLoadingData = Utils.findRequiredViewAsType(source, R.id.iv_loading_data, "field 'mIvLoadingData'", ImageView.class);
        target.mFLLoadingFailure = Utils.findRequiredViewAsType(source, R.id.fl_loading_failure, "field 'mFLLoadingFailure'", FrameLayout.class);
        // This view is both a field and a click source, so it is looked up once, cast, and also
        // kept in llLoadingFailureView for unbind.
        View llLoadingFailure = Utils.findRequiredView(source, R.id.ll_loading_failure, "field 'mLLLoadingFailure' and method 'onViewClick'");
        target.mLLLoadingFailure = Utils.castView(llLoadingFailure, R.id.ll_loading_failure, "field 'mLLLoadingFailure'", LinearLayout.class);
        llLoadingFailureView = llLoadingFailure;
        // The debounced listener suppresses rapid repeat clicks before forwarding to onViewClick.
        llLoadingFailure.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.mFLAddPresetPoint = Utils.findRequiredViewAsType(source, R.id.ll_add_first_preset_point, "field 'mFLAddPresetPoint'", LinearLayout.class);
        target.mFLLoadingData = Utils.findRequiredViewAsType(source, R.id.fl_loading_data, "field 'mFLLoadingData'", LinearLayout.class);
        target.mRVPresetPoint = Utils.findRequiredViewAsType(source, R.id.gv_preset_point, "field 'mRVPresetPoint'", RecyclerView.class);
        target.mLlPresetView = Utils.findRequiredViewAsType(source, R.id.ll_preset_container, "field 'mLlPresetView'", LinearLayout.class);

        // The close and add buttons have no field in the target; they are kept only here so unbind
        // can remove their listeners.
        ivClosePopwindowView = Utils.findRequiredView(source, R.id.iv_close_popwindow, "method 'onViewClick'");
        ivClosePopwindowView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        ivAddFirstPresetPointView = Utils.findRequiredView(source, R.id.iv_add_first_preset_point, "method 'onViewClick'");
        ivAddFirstPresetPointView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        PresetPointPopWindow target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvLoadingData = null;
        target.mFLLoadingFailure = null;
        target.mLLLoadingFailure = null;
        target.mFLAddPresetPoint = null;
        target.mFLLoadingData = null;
        target.mRVPresetPoint = null;
        target.mLlPresetView = null;

        // Removing the listeners drops the views' references to the target through the anonymous
        // listeners.
        llLoadingFailureView.setOnClickListener(null);
        llLoadingFailureView = null;

        ivClosePopwindowView.setOnClickListener(null);
        ivClosePopwindowView = null;

        ivAddFirstPresetPointView.setOnClickListener(null);
        ivAddFirstPresetPointView = null;
    }
}
