/*
 * A two-button confirmation dialog with a title, an optional heading and cancel/confirm labels,
 * configured through overloaded constructors or setters. Every constructor sets the layout and
 * calls initView before any text is applied, because the setters skip views that were not found.
 * Button taps go to chooseLisener and then close the dialog unless isNeedDismiss was turned off;
 * the title can also report taps. String setters ignore null or empty input, so the layout's
 * default labels stay.
 */
package com.peldelia.doorbell.widget.dialog;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseDialog;

public class ConfirmOrCancelDialog extends BaseDialog {

    private TextView txTitle, txCancel, txConfirm;
    private TextView txRealTitle;
    private OnChooseLisener chooseLisener;
    /**
     * When false, cancel and confirm only notify the listener, and the caller must dismiss the
     * dialog itself.
     */
    private boolean isNeedDismiss = true;

    public ConfirmOrCancelDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_confirm_or_cancel);
        initView();
    }

    public ConfirmOrCancelDialog(Context context, int title, int cancel, int confrim) {
        super(context);
        setContentView(R.layout.dialog_confirm_or_cancel);
        initView();
        setDialogInfo(title, cancel, confrim);
    }

    public ConfirmOrCancelDialog(Context context, SpannableStringBuilder title, String cancel, String confrim) {
        super(context);
        setContentView(R.layout.dialog_confirm_or_cancel);
        initView();
        setDialogInfo(title, cancel, confrim);
    }

    /**
     * Single-button form: the cancel label is passed empty so it is skipped, then the cancel
     * button is hidden.
     */
    public ConfirmOrCancelDialog(Context context, String title, String confrim) {
        super(context);
        setContentView(R.layout.dialog_confirm_or_cancel);
        initView();
        setDialogInfo(title, "", confrim);
        goneCancle();
    }

    public ConfirmOrCancelDialog(Context context, String title, String cancel, String confrim) {
        super(context);
        setContentView(R.layout.dialog_confirm_or_cancel);
        initView();
        setDialogInfo(title, cancel, confrim);
    }
    public ConfirmOrCancelDialog(Context context, String title, String cancel, String confrim,boolean isNeedDismiss) {
        super(context);
        setContentView(R.layout.dialog_confirm_or_cancel);
        initView();
        // Set after initView but read only when a button is tapped, so the order here does not
        // matter.
        this.isNeedDismiss = isNeedDismiss;
        setDialogInfo(title, cancel, confrim);
    }

    public ConfirmOrCancelDialog(Context context, int realTitle, int title, int cancel, int confrim) {
        // Fills the title and buttons through the three-argument form, then shows realTitle in its
        // own view and greys the original title.
        this(context, title, cancel, confrim);
        initRealTitle(realTitle);
    }

    public ConfirmOrCancelDialog(Context context, String realTitle, String title, String cancel, String confrim) {
        this(context, title, cancel, confrim);
        initRealTitle(realTitle);
    }

    private void initRealTitle(int realTitle) {
        txRealTitle.setText(realTitle);
        txTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_tx));
        txRealTitle.setVisibility(View.VISIBLE);
    }

    private void initRealTitle(String realTitle) {
        txRealTitle.setText(realTitle);
        txTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_tx));
        txRealTitle.setVisibility(View.VISIBLE);
    }

    public void setChooseLisener(OnChooseLisener chooseLisener) {
        this.chooseLisener = chooseLisener;
    }

    public void removeChooseLisener() {
        this.chooseLisener = null;
    }

    private void initView() {
        txTitle = findViewById(R.id.tx_title);
        txCancel = findViewById(R.id.tx_cancel);
        txConfirm = findViewById(R.id.tx_confirm);
        txRealTitle = findViewById(R.id.tx_realtitle);
        // The listener is called first; the dialog closes afterwards only if isNeedDismiss is
        // true.
        txCancel.setOnClickListener(v -> {
            if (chooseLisener != null) {
                chooseLisener.onCancel();
            }
            if (isNeedDismiss) {
                dismiss();
            }
        });
        txConfirm.setOnClickListener(v -> {
            if (chooseLisener != null) {
                chooseLisener.onConfirm();
            }
            if (isNeedDismiss) {
                dismiss();
            }
        });

        // Title taps never dismiss; they go to onTitleClick, which does nothing unless overridden.
        txTitle.setOnClickListener(v -> {
            if (chooseLisener != null) {
                chooseLisener.onTitleClick();
            }
        });
        setCanceledOnTouchOutside(false);

    }

    public void setDialogInfo(String title, String cancle, String confirm) {
        // An empty string leaves the current text, so passing "" keeps the layout's default label,
        // as the single-button constructor relies on.
        if (!TextUtils.isEmpty(title) && null != txTitle) {
            txTitle.setText(title);
        }
        if (!TextUtils.isEmpty(cancle) && null != txCancel) {
            txCancel.setText(cancle);
        }
        if (!TextUtils.isEmpty(confirm) && null != txConfirm) {
            txConfirm.setText(confirm);
        }
    }

    /**
     * Resource ids are applied without an emptiness check, so each one must name an existing
     * string resource.
     */
    public void setDialogInfo(int title, int cancle, int confirm) {
        if (null != txTitle) {
            txTitle.setText(title);
        }
        if (null != txCancel) {
            txCancel.setText(cancle);
        }
        if (null != txConfirm) {
            txConfirm.setText(confirm);
        }
    }

    public void setDialogInfo(SpannableStringBuilder title, String cancle, String confirm) {
        if (!TextUtils.isEmpty(title) && null != txTitle) {
            //让标题中的可点击文字响应点击
            txTitle.setMovementMethod(LinkMovementMethod.getInstance());
            txTitle.setText(title);
        }
        if (!TextUtils.isEmpty(cancle) && null != txCancel) {
            txCancel.setText(cancle);
        }
        if (!TextUtils.isEmpty(confirm) && null != txConfirm) {
            txConfirm.setText(confirm);
        }
    }

    public void setTitleText(String text) {

        if (TextUtils.isEmpty(text)) {
            return;
        }

        if (null == txTitle) {
            return;
        }

        txTitle.setText(text);

    }

    public void setCancelText(String text) {

        if (TextUtils.isEmpty(text)) {
            return;
        }

        if (null == txCancel) {
            return;
        }

        txCancel.setText(text);

    }

    public void setConfirmText(String text) {

        if (TextUtils.isEmpty(text)) {
            return;
        }

        if (null == txConfirm) {
            return;
        }

        txConfirm.setText(text);

    }

    /**
     * Unlike the String setter, there is no emptiness check; the id is passed straight to setText.
     */
    public void setTitleText(int textRes) {

        if (null == txTitle) {
            return;
        }

        txTitle.setText(textRes);

    }

    public void setCancelText(int textRes) {

        if (null == txCancel) {
            return;
        }

        txCancel.setText(textRes);

    }

    public void setConfirmText(int textRes) {

        if (null == txConfirm) {
            return;
        }

        txConfirm.setText(textRes);

    }

    public void goneCancle() {
        txCancel.setVisibility(View.GONE);
        // With cancel gone, the confirm button takes the selector_bg_dialog_btn background;
        // showCancle switches it back to the right-hand variant.
        txConfirm.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.selector_bg_dialog_btn));
    }

    public void showCancle() {
        txCancel.setVisibility(View.VISIBLE);
        txConfirm.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.selector_bg_dialog_right_btn));
    }

    public void setCancelColor(int color) {
        // Expects a color resource id, which is resolved here, not a packed ARGB value.
        txCancel.setTextColor(ContextCompat.getColor(getContext(), color));
    }

    public interface OnChooseLisener {
        void onCancel();

        void onConfirm();

        /**
         * Default no-op, so callers that ignore title taps implement only two methods.
         */
        default void onTitleClick() {

        }

    }

    /**
     * Drops the listener so later taps no longer reach the caller; the buttons still dismiss
     * according to isNeedDismiss.
     */
    public void toDestroy() {
        if (chooseLisener != null) {
            chooseLisener = null;
        }

    }
}
