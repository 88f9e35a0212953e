/*
 * Links BleTempPwdTipActivity's button and two tip views to the views under source and sends
 * button clicks to the no-argument onViewClicked. unbind nulls the fields, removes the click
 * listener, and throws if called a second time.
 */
package com.peldelia.doorbell.blelock.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.doorbell.R;

public class BleTempPwdTipActivity_ViewBinding implements Unbinder {
    private BleTempPwdTipActivity target;
    private View clickView;

    public BleTempPwdTipActivity_ViewBinding(final BleTempPwdTipActivity target, View source) {
        this.target = target;

        View view;
        // Fails at bind time with this description if the layout has no such button.
        view = Utils.findRequiredView(source, R.id.btn_creattemppwd, "field \'btnCreattemppwd\' and method \'onViewClicked\'");
        target.btnCreattemppwd = Utils.castView(view, R.id.btn_creattemppwd, "field \'btnCreattemppwd\'", Button.class);
        this.clickView = view;
        // The debouncing listener suppresses rapid repeated clicks, so a double tap does not open
        // the password screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
        // No cast is needed because the tip fields are declared as View.
        target.txTiptitle = Utils.findRequiredView(source, R.id.tx_tiptitle, "field \'txTiptitle\'");
        target.txTipcontent = Utils.findRequiredView(source, R.id.tx_tipcontent, "field \'txTipcontent\'");
    }

    @Override
    public void unbind() {
        BleTempPwdTipActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.btnCreattemppwd = null;
            target.txTiptitle = null;
            target.txTipcontent = null;

            // Detaching the listener drops the callback's hold on the activity; clickView is then
            // cleared along with target.
            this.clickView.setOnClickListener(null);
            this.clickView = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
