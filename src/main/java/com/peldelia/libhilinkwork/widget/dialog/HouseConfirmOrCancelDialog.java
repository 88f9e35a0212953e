/*
 * Builds a two-button confirm dialog with a title and a message, created only through the nested
 * Builder since the constructor is private. build copies the builder's values into the dialog and
 * falls back to the cancel and confirm strings for empty button labels. Either button first
 * notifies the optional IDialogButtonClickListener, then dismisses the dialog.
 */
package com.peldelia.libhilinkwork.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.base.BaseDialog;

/**
 * 通用提示弹框
 */
public class HouseConfirmOrCancelDialog extends BaseDialog {

    private AppCompatTextView mTvTitle;
    private AppCompatTextView mTvContent;
    private AppCompatTextView mTvLeft;
    private AppCompatTextView mTvRight;

    /**
     * Stays 0.5 unless the builder passed a non-zero alpha.
     */
    private float mAlpha = 0.5f;        //背景窗体透明度

    private IDialogButtonClickListener mBtnClickListener;

    /**
     * Private, so dialogs come only from Builder.build, which supplies the context.
     */
    private HouseConfirmOrCancelDialog(Context context) {
        super(context);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.plugin_dialog_house_confirm_or_cancel,
                null, false);

        mTvTitle = view.findViewById(R.id.tv_title);
        mTvContent = view.findViewById(R.id.tv_content);
        mTvLeft = view.findViewById(R.id.tv_left);
        mTvRight = view.findViewById(R.id.tv_right);

        // The listener runs before dismiss, so it can still read the dialog's state; with no
        // listener, a click only dismisses.
        mTvLeft.setOnClickListener(v -> {
            if (null != mBtnClickListener) {
                mBtnClickListener.onLeftBtnClick();
            }
            dismiss();
        });

        mTvRight.setOnClickListener(v -> {
            if (null != mBtnClickListener) {
                mBtnClickListener.onRightBtnClick();
            }
            dismiss();
        });
        isNeedTopMargin = false;
        setContentView(view);
    }

    public void setContent(String content) {
        mTvContent.setText(content);
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setLeftButtonText(String text) {
        mTvLeft.setText(text);
    }

    public void setRightButtonText(String text) {
        mTvRight.setText(text);
    }

    public void setAlpha(Float alpha) {
        this.mAlpha = alpha;
    }

    /**
     * Replaces any earlier listener; passing null makes clicks dismiss-only.
     */
    public void setButtonClickListener(IDialogButtonClickListener mBtnClickListener) {
        this.mBtnClickListener = mBtnClickListener;
    }

    /**
     * Builder
     */
    public static class Builder {
        /**
         * Must be set before build, because the constructor and the default button labels both use
         * it.
         */
        private Context mContext;
        private String mTitle;
        private String mContent;
        private String mBtnLeftStr;
        private String mBtnRightStr;
        private float mAlpha;
        private IDialogButtonClickListener mDialogButtonClickListener;

        public Builder setContext(Context context) {
            this.mContext = context;
            return this;
        }

        public Builder setContent(String content) {
            this.mContent = content;
            return this;
        }

        public Builder setTitle(String title) {
            this.mTitle = title;
            return this;
        }

        public Builder setBtnLeftStr(String btnLeftStr) {
            this.mBtnLeftStr = btnLeftStr;
            return this;
        }

        public Builder setBtnRightStr(String btnRightStr) {
            this.mBtnRightStr = btnRightStr;
            return this;
        }

        public Builder setAlpha(float alpha) {
            this.mAlpha = alpha;
            return this;
        }

        public Builder setButtonClickListener(IDialogButtonClickListener dialogButtonClickListener) {
            this.mDialogButtonClickListener = dialogButtonClickListener;
            return this;
        }

        public HouseConfirmOrCancelDialog build() {
            HouseConfirmOrCancelDialog houseDeleteCancelDialog = new HouseConfirmOrCancelDialog(mContext);
            houseDeleteCancelDialog.setContent(mContent);
            houseDeleteCancelDialog.setTitle(mTitle);
            // Null or empty labels fall back to string resources: no left text gives
            // R.string.cancel, and no right text gives R.string.confirm.
            houseDeleteCancelDialog.setLeftButtonText(TextUtils.isEmpty(mBtnLeftStr) ?
                    mContext.getString(R.string.cancel) : mBtnLeftStr);
            houseDeleteCancelDialog.setRightButtonText(TextUtils.isEmpty(mBtnRightStr) ?
                    mContext.getString(R.string.confirm) : mBtnRightStr);
            // An alpha of 0, the default when setAlpha was never called, keeps the dialog's own
            // 0.5; any other value replaces it.
            if (0.0f != mAlpha) {
                houseDeleteCancelDialog.setAlpha(mAlpha);
            }
            if (null != mDialogButtonClickListener) {
                houseDeleteCancelDialog.setButtonClickListener(mDialogButtonClickListener);
            }
            return houseDeleteCancelDialog;
        }
    }
}
