/*
 * Fills BindPhoneEmailActivity's one bound field, the fragment container, from the view tree and
 * clears it on unbind(); the one-argument constructor searches the window's decor view.
 */
package com.peldelia.doorbell.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldelia.doorbell.R;

public class BindPhoneEmailActivity_ViewBinding implements Unbinder {

    private BindPhoneEmailActivity target;

    public BindPhoneEmailActivity_ViewBinding(BindPhoneEmailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BindPhoneEmailActivity_ViewBinding(BindPhoneEmailActivity target, View source) {
        this.target = target;

        target.fragContainer = Utils.findRequiredViewAsType(source, R.id.frag_container, "field 'fragContainer'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        BindPhoneEmailActivity target = this.target;
        // Nulling target first makes a second unbind() call throw instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fragContainer = null;
    }
}
