/*
 * A consent row with a checkbox image and a policy sentence holding two tappable links. Tapping
 * the row flips mAgreePolicy and swaps the check image; setAgreePolicyCallBack calls back at once
 * when already agreed, or else shows a confirm dialog built from the same sentence, whose confirm
 * checks the box and calls back and whose cancel leaves it unchecked.
 */
package com.peldelia.doorbell.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.doorbell.widget.dialog.ConfirmOrCancelDialog;

public class PrivacyPolicyView extends FrameLayout {

    /**
     * Starts false, so agreement counts as not given until the user taps the row or confirms the
     * dialog.
     */
    private boolean mAgreePolicy;

    private ImageView ivAgree;

    private ConfirmOrCancelDialog mConfirmOrCancelDialog;

    public PrivacyPolicyView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public PrivacyPolicyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PrivacyPolicyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Without an inflater the method returns early, leaving ivAgree and the dialog null.
        if (inflater == null) {
            return;
        }
        View view = inflater.inflate(R.layout.layout_privacy_policy, this);
        TextView tvPolicy = findViewById(R.id.tv_protocol);
        // LinkMovementMethod lets the ClickableSpan links in the text receive taps.
        tvPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        tvPolicy.setText(getAgreement(context));
        ivAgree = view.findViewById(R.id.iv_agree);
        view.findViewById(R.id.ll_protocol).setOnClickListener(v -> {
            boolean agreePolicy = isAgreePolicy();
            setAgreePolicy(!agreePolicy);
        });
        // The dialog is built once, from a fresh copy of the same spanned text, so its links open
        // the same policy screens.
        if (mConfirmOrCancelDialog == null) {
            mConfirmOrCancelDialog = new ConfirmOrCancelDialog(context, getAgreement(context),
                    context.getString(R.string.not_agree),
                    context.getString(R.string.agree));
        }
    }

    private SpannableStringBuilder getAgreement(Context context) {
        String part1 = context.getString(R.string.before_user_pro);
        String policyLeft = context.getString(R.string.xt_privacy_policy);
        String policyRight = context.getString(R.string.user_policy);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The text runs part1, then policyRight, then policyLeft, and the span offsets below
        // follow that order. With lengths 10, 6 and 8, the first span covers 10 to 16 and the
        // second 16 to 24.
        builder.append(part1).append(policyRight).append(policyLeft);
        // Tapping the policyRight text calls startPolicyActivity with false; updateDrawState
        // colors the link and removes its underline.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Utils.startPolicyActivity(context, false);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(context.getResources().getColor(R.color.c_4280EF));
                ds.setUnderlineText(false);
            }
        }, part1.length(), part1.length() + policyRight.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The policyLeft text calls the same helper with true.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Utils.startPolicyActivity(context, true);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(context.getResources().getColor(R.color.c_4280EF));
                ds.setUnderlineText(false);
            }
        }, part1.length() + policyRight.length(), part1.length() + policyRight.length() + policyLeft.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public boolean isAgreePolicy() {
        return mAgreePolicy;
    }

    private void setAgreePolicy(boolean agreePolicy) {
        mAgreePolicy = agreePolicy;
        ivAgree.setImageResource(agreePolicy ? R.drawable.ic_checked : R.drawable.ic_choose_uncheck);
    }

    /**
     * When already agreed, the callback is called once right away and not stored. Otherwise a new
     * listener replaces any earlier one on the shared dialog before it is shown.
     */
    public void setAgreePolicyCallBack(PolicyCallBack callBack) {
        if (isAgreePolicy()) {
            callBack.agreePolicy();
        } else {
            mConfirmOrCancelDialog.setChooseLisener(new ConfirmOrCancelDialog.OnChooseLisener() {
                @Override
                public void onConfirm() {
                    setAgreePolicy(true);
                    callBack.agreePolicy();
                }

                @Override
                public void onCancel() {
                    // Cancel resets the box to unchecked and never calls the callback.
                    setAgreePolicy(false);
                }
            });
            mConfirmOrCancelDialog.show();
        }
    }

    public interface PolicyCallBack {
        void agreePolicy();
    }
}
