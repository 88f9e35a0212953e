/*
 * Asks the user why they are leaving through five reason checkboxes and an optional free-text
 * field, then hands the selection to an OnChooseListener. Checking or unchecking any box
 * re-evaluates isChoose, so the continue button is enabled only while at least one reason is
 * ticked. Continuing records analytics events, passes the reasons as a comma-separated list of box
 * numbers plus the trimmed text, and closes the dialog. Cancelling records its own event and
 * leaves closing to the listener.
 */
package com.peldelia.doorbell.widget.dialog;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseDialog;
import com.peldelia.doorbell.utils.BuriedPointUtils;
import com.peldelia.doorbell.utils.Utils;

public class ChooseUnregisterReasonsDialog extends BaseDialog implements CompoundButton.OnCheckedChangeListener {
    private CheckBox cbReason, cbReason2, cbReason3, cbReason4, cbReason5;
    private EditText etOther;
    private TextView tvCancel, tvGoOn;
    private OnChooseListener onChooseListener;

    public ChooseUnregisterReasonsDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_choose_unregister_reasons);
        cbReason = findViewById(R.id.cb_reason);
        cbReason2 = findViewById(R.id.cb_reason2);
        cbReason3 = findViewById(R.id.cb_reason3);
        cbReason4 = findViewById(R.id.cb_reason4);
        cbReason5 = findViewById(R.id.cb_reason5);
        etOther = findViewById(R.id.et_other);
        tvCancel = findViewById(R.id.tv_cancel);
        tvGoOn = findViewById(R.id.tv_go_on);
        // Starts disabled because no box is ticked yet; onCheckedChanged keeps it in step
        // afterwards.
        tvGoOn.setEnabled(false);
        // Blocks emoji input and caps the free text at 100 characters.
        etOther.setFilters(new InputFilter[]{Utils.getInputFilterProhibitEmoji(context), new InputFilter.LengthFilter(100)});
        cbReason.setOnCheckedChangeListener(this);
        cbReason2.setOnCheckedChangeListener(this);
        cbReason3.setOnCheckedChangeListener(this);
        cbReason4.setOnCheckedChangeListener(this);
        cbReason5.setOnCheckedChangeListener(this);
        tvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This path does not dismiss; the dialog is handed to onCancel so the caller
                // decides whether to close it.
                BuriedPointUtils.trackCustomEvent(getContext(), "reason_for_cancel_mistake");
                if (null != onChooseListener) {
                    onChooseListener.onCancel(ChooseUnregisterReasonsDialog.this);
                }
            }
        });

        tvGoOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               buryingPointAndGoOn();
                dismiss();
            }
        });
        // Outside taps do not close the dialog.
        setCanceledOnTouchOutside(false);
    }

    private boolean isChoose() {
        if (cbReason.isChecked()) {
            return true;
        } else if (cbReason2.isChecked()) {
            return true;
        } else if (cbReason3.isChecked()) {
            return true;
        } else if (cbReason4.isChecked()) {
            return true;
        } else if (cbReason5.isChecked()) {
            return true;
        }
        return false;
    }

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Any change to any box recomputes the state from all five, so unticking the last checked
        // box disables the button again.
        tvGoOn.setEnabled(isChoose());
    }

    public interface OnChooseListener {
        void onCancel(ChooseUnregisterReasonsDialog dialog);

        /**
         * reason holds box numbers such as "1,3"; otherReason is the trimmed free text and may be
         * empty.
         */
        void onGoOn(String reason, String otherReason);

    }

    /**
     * 确定继续时，埋点上报
     */
    private void buryingPointAndGoOn() {
        StringBuilder reasonBuilder = new StringBuilder();
        if (cbReason.isChecked()) {
            reasonBuilder.append("1,");
        }
        if (cbReason2.isChecked()) {
            reasonBuilder.append("2,");
        }
        if (cbReason3.isChecked()) {
            reasonBuilder.append("3,");
        }
        if (cbReason4.isChecked()) {
            reasonBuilder.append("4,");
        }
        if (cbReason5.isChecked()) {
            reasonBuilder.append("5,");
        }
        // The button is enabled only while a box is ticked, so the builder always ends in a comma
        // that is cut off here. For example, boxes 1 and 3 give "1,3,", which becomes "1,3".
        String reason = reasonBuilder.toString().substring(0, reasonBuilder.length() - 1);
        String otherReason = etOther.getText().toString().trim();
        BuriedPointUtils.trackCustomEvent(getContext(), "reason_for_cancel_submit");
        BuriedPointUtils.trackCustomKVEvent(getContext(), "reason_for_cancel_submit", "reason", reason);
        if (null != onChooseListener) {
            onChooseListener.onGoOn(reason, otherReason);
        }


    }
}
