/*
 * Looks up the fragment's layout views by id into its fields and routes clicks on the more and
 * full-screen icons to onViewClicked through debouncing listeners. unbind reverses this once: it
 * nulls the fields and detaches both click listeners. A second call throws IllegalStateException.
 */
package com.peldelia.doorbell.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.doorbell.R;

public class StandaloneModePortFragment_ViewBinding implements Unbinder {
    private StandaloneModePortFragment target;

    /**
     * Kept only so unbind can remove their click listeners.
     */
    private View view7f090344;
    private View view7f09037f;

    public StandaloneModePortFragment_ViewBinding(final StandaloneModePortFragment target, View source) {
        this.target = target;

        View view;
        // The required lookups fail with the given description if the id is missing or has the
        // wrong view type.
        target.mFlPortFragment = Utils.findRequiredViewAsType(source, R.id.fl_port_fragment, "field 'mFlPortFragment'", FrameLayout.class);
        target.mTxTitle = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'mTxTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_more, "field 'mIvMore' and method 'onViewClicked'");
        target.mIvMore = Utils.castView(view, R.id.iv_more, "field 'mIvMore'", ImageView.class);
        view7f09037f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_full_screen, "field 'mIvFullScreen' and method 'onViewClicked'");
        target.mIvFullScreen = Utils.castView(view, R.id.iv_full_screen, "field 'mIvFullScreen'", ImageView.class);
        view7f090344 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        StandaloneModePortFragment target = this.target;
        // Clearing target first makes a repeated unbind fail at once instead of touching the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFlPortFragment = null;
        target.mTxTitle = null;
        target.mIvMore = null;
        target.mIvFullScreen = null;
        target.mRlTitle = null;

        view7f09037f.setOnClickListener(null);
        view7f09037f = null;
        view7f090344.setOnClickListener(null);
        view7f090344 = null;
    }
}
