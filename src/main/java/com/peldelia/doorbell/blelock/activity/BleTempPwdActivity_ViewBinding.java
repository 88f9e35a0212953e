/*
 * Links BleTempPwdActivity's annotated fields to the views under source and sends clicks on the
 * create button to onViewClicked with the clicked view. unbind nulls those fields and removes the
 * click listener. A second unbind throws because target has already been cleared.
 */
package com.peldelia.doorbell.blelock.activity;

import androidx.cardview.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.doorbell.R;

public class BleTempPwdActivity_ViewBinding implements Unbinder {
    private BleTempPwdActivity target;
    /**
     * Kept so unbind can detach the listener from the create button.
     */
    private View clickView;

    public BleTempPwdActivity_ViewBinding(final BleTempPwdActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description if the layout lacks the id, so a missing
        // button fails at bind time and not on first use.
        view = Utils.findRequiredView(source, R.id.btn_create, "field \'btnCreate\' and method \'onViewClicked\'");
        target.btnCreate = Utils.castView(view, R.id.btn_create, "field \'btnCreate\'", Button.class);
        this.clickView = view;
        // The debouncing listener suppresses rapid repeated clicks, so a double tap does not start
        // two password requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // Each lookup also checks the view's type against the field and fails at bind time on a
        // mismatch.
        target.cvTimepicker = Utils.findRequiredViewAsType(source, R.id.cv_timepicker, "field \'cvTimepicker\'", CardView.class);
        target.txSubtitle = Utils.findRequiredViewAsType(source, R.id.tx_subtitle, "field \'txSubtitle\'", TextView.class);
        target.txTiptitle = Utils.findRequiredViewAsType(source, R.id.tx_tiptitle, "field \'txTiptitle\'", TextView.class);
        target.txTipcontent = Utils.findRequiredViewAsType(source, R.id.tx_tipcontent, "field \'txTipcontent\'", TextView.class);
    }

    @Override
    public void unbind() {
        BleTempPwdActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.btnCreate = null;
            target.cvTimepicker = null;
            target.txSubtitle = null;
            target.txTiptitle = null;
            target.txTipcontent = null;

            // Removing the listener drops the click callback's hold on the activity.
            this.clickView.setOnClickListener(null);
            this.clickView = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
