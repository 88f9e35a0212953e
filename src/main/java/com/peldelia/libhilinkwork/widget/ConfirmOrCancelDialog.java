/*
 * A confirm/cancel dialog built on BaseDialog, with an optional second title line. Each
 * constructor sets the content layout, binds the views in initView, and then fills the texts. The
 * realTitle variants delegate first, then show the extra title and turn the main title grey. A
 * button tap notifies the registered OnChooseLisener and then dismisses the dialog unless
 * isNeedDismiss was turned off. String setters ignore empty text so the current label stays, while
 * the resource-id setters always apply.
 */
package com.peldelia.libhilinkwork.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.base.BaseDialog;

public class ConfirmOrCancelDialog extends BaseDialog {

    private TextView txTitle, txCancel, txConfirm, txRealTitle;
    private OnChooseLisener chooseLisener;
    private View vLine;

    /**
     * Only the five-argument String constructor can set this to false. In that case both buttons
     * leave the dialog open after the callback, and the caller has to dismiss it.
     */
    private boolean isNeedDismiss = true;

    /**
     * Callbacks for the two buttons; each runs before the automatic dismiss.
     */
    public interface OnChooseLisener{
        void onConfirm();
        void onCancel();
    }

    /**
     * Leaves every text as defined in the layout.
     */
    public ConfirmOrCancelDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.plugin_dialog_confirm_or_cancel);
        initView();
    }

    public ConfirmOrCancelDialog(@NonNull Context context, int title, int cancel, int confirm) {
        super(context);
        setContentView(R.layout.plugin_dialog_confirm_or_cancel);
        initView();
        setDialogInfo(title, cancel, confirm);
    }

    /**
     * Single-button form: setDialogInfo skips the empty cancel string, and goneCancle hides the
     * cancel button and restyles confirm.
     */
    public ConfirmOrCancelDialog(@NonNull Context context, String title, String confirm) {
        super(context);
        setContentView(R.layout.plugin_dialog_confirm_or_cancel);
        initView();
        setDialogInfo(title, "", confirm);
        goneCancle();
    }

    /**
     * Delegation runs first so the views are bound before the extra title line is filled.
     */
    public ConfirmOrCancelDialog(@NonNull Context context, int realTitle, int title, int cancel, int confirm) {
        this(context, title, cancel, confirm);
        initRealTitle(realTitle);
    }


    public ConfirmOrCancelDialog(@NonNull Context context, String title, String cancel, String confirm) {
        super(context);
        setContentView(R.layout.plugin_dialog_confirm_or_cancel);
        initView();
        setDialogInfo(title, cancel, confirm);
    }

    public ConfirmOrCancelDialog(@NonNull Context context, String title, String cancel, String confirm, boolean isNeedDismiss) {
        super(context);
        setContentView(R.layout.plugin_dialog_confirm_or_cancel);
        initView();
        this.isNeedDismiss = isNeedDismiss;
        setDialogInfo(title, cancel, confirm);
    }

    public ConfirmOrCancelDialog(@NonNull Context context, String realTitle, String title, String cancel, String confirm) {
        this(context, title, cancel, confirm);
        initRealTitle(realTitle);
    }

    /**
     * Shows the extra title line above a greyed main title; both overloads differ only in the text
     * type.
     */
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

    public void setChooseLisener(OnChooseLisener lisener) {
        this.chooseLisener = lisener;
    }

    public void removeChooseLisener() {
        this.chooseLisener = null;
    }

    private void initView() {
        txTitle = findViewById(R.id.tx_title);
        txCancel = findViewById(R.id.tx_cancel);
        txConfirm = findViewById(R.id.tx_confirm);
        txRealTitle = findViewById(R.id.tx_realtitle);

        // The listener is read at click time, so one set or removed after construction still takes
        // effect.
        txCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //回调事件
                if(chooseLisener != null){
                    chooseLisener.onCancel();
                }
                if (isNeedDismiss) dismiss();
            }
        });

        txConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //回调事件
                if(chooseLisener != null){
                    chooseLisener.onConfirm();
                }
                if (isNeedDismiss) dismiss();
            }
        });

        // Touching outside the dialog does not close it.
        setCanceledOnTouchOutside(false);
    }


    /**
     * A null or empty string leaves the current text unchanged, which is how the single-button
     * constructor keeps the cancel label from the layout.
     */
    public void setDialogInfo(String title, String cancel, String confirm) {
        if (!TextUtils.isEmpty(title) && txTitle != null)
            txTitle.setText(title);
        if (!TextUtils.isEmpty(cancel) && txCancel != null)
            txCancel.setText(cancel);
        if (!TextUtils.isEmpty(confirm) && txConfirm != null)
            txConfirm.setText(confirm);
    }

    /**
     * Unlike the String overload, the ids are not checked, so each must name an existing string
     * resource.
     */
    public void setDialogInfo(int title, int cancel, int confirm) {
        if (txTitle != null)
            txTitle.setText(title);
        if (txCancel != null)
            txCancel.setText(cancel);
        if (txConfirm != null)
            txConfirm.setText(confirm);
    }

    /**
     * Same empty-string rule as setDialogInfo; the int overloads below do not apply it.
     */
    public void setTitleText(String string) {
        if(TextUtils.isEmpty(string)){
            return;
        }
        if(txTitle == null){
            return;
        }
        txTitle.setText(string);
    }

    public void setCancelText(String string) {
        if(TextUtils.isEmpty(string)){
            return;
        }
        if(txCancel == null){
            return;
        }
        txCancel.setText(string);
    }

    public void setConfirmText(String string) {
        if(TextUtils.isEmpty(string)){
            return;
        }
        if(txConfirm == null){
            return;
        }
        txConfirm.setText(string);
    }

    public void setTitleText(int string) {
        if(txTitle == null){
            return;
        }
        txTitle.setText(string);
    }

    public void setCancelText(int string) {
        if(txCancel == null){
            return;
        }
        txCancel.setText(string);
    }

    public void setConfirmText(int string) {
        if(txConfirm == null){
            return;
        }
        txConfirm.setText(string);
    }

    /**
     * With cancel hidden, confirm gets a different background selector; showCancle hides nothing
     * and switches back to the right-button selector.
     */
    public void goneCancle() {
        txCancel.setVisibility(View.GONE);
        txConfirm.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.plugin_selector_bg_dialog_btn));
    }

    public void showCancle() {
        txCancel.setVisibility(View.VISIBLE);
        txConfirm.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.plugin_selector_bg_dialog_right_btn));
    }

    /**
     * Same effect as removeChooseLisener: taps still dismiss the dialog but notify no one.
     */
    public void toDestroy() {
        if (chooseLisener != null) {
            chooseLisener = null;
        }
    }

}
