/*
 * Connects the modify-password layout to a ModifyPasswordFragment. The constructor finds each of
 * its eight required views by id and stores them in the fragment's fields, and gives the confirm
 * button a debouncing click listener that calls onViewClicked. unbind reverses this once, nulling
 * the fields and detaching the listener.
 */
package com.peldelia.doorbell.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.widget.EditPasswordView;
import com.peldelia.doorbell.widget.LineScaleView;

public class ModifyPasswordFragment_ViewBinding implements Unbinder {
    private ModifyPasswordFragment target;

    /**
     * Kept only so unbind can remove the listener from the confirm button.
     */
    private View btnConfirmClickView;

    public ModifyPasswordFragment_ViewBinding(ModifyPasswordFragment target, View view) {
        this.target = target;

        // Each lookup throws, with the description text in its message, if the id is absent under
        // view or the found view is not of the given class.
        target.etOldPwdView =
                Utils.findRequiredViewAsType(view, R.id.et_old_pwd_view, "field 'etOldPwdView'",
                        EditPasswordView.class);
        target.vOldPwdLine =
                Utils.findRequiredViewAsType(view, R.id.v_old_pwd_line, "field 'vOldPwdLine'",
                        LineScaleView.class);
        target.etPwdView =
                Utils.findRequiredViewAsType(view, R.id.et_pwd_view, "field 'etPwdView'",
                        EditPasswordView.class);
        target.vPwdLine =
                Utils.findRequiredViewAsType(view, R.id.v_pwd_line, "field 'vPwdLine'", LineScaleView.class);
        target.etConfirmPwdView =
                Utils.findRequiredViewAsType(view, R.id.et_confirm_pwd_view, "field 'etConfirmPwdView'",
                        EditPasswordView.class);
        target.vConfirmPwdLine =
                Utils.findRequiredViewAsType(view, R.id.v_confirm_pwd_line, "field 'vConfirmPwdLine'",
                        LineScaleView.class);
        target.txInputPwdPrompt =
                Utils.findRequiredViewAsType(view, R.id.tx_input_pwd_prompt, "field 'txInputPwdPrompt'",
                        TextView.class);

        // The untyped lookup is used because the same view is needed for the field, the listener
        // and btnConfirmClickView.
        View view2 =
                Utils.findRequiredView(view, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
        target.btnConfirm = Utils.castView(view2, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        btnConfirmClickView = view2;
        // A double tap within the debounce window triggers onViewClicked once, so one burst of
        // taps sends one check-and-modify attempt.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ModifyPasswordFragment fragment = target;
        // A null target means unbind already ran, and a second call throws instead of passing
        // silently.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        fragment.etOldPwdView = null;
        fragment.vOldPwdLine = null;
        fragment.etPwdView = null;
        fragment.vPwdLine = null;
        fragment.etConfirmPwdView = null;
        fragment.vConfirmPwdLine = null;
        fragment.txInputPwdPrompt = null;
        fragment.btnConfirm = null;

        // Removing the listener drops the view's reference to the fragment captured by the
        // anonymous listener.
        btnConfirmClickView.setOnClickListener(null);
        btnConfirmClickView = null;
    }
}
