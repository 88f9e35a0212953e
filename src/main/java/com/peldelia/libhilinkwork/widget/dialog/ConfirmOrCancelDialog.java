/*
 * A two-button confirm or cancel dialog on top of BaseDialog, set up either by constructors that
 * take title, content and button labels directly or by a Builder whose values are copied in. Every
 * constructor ends in init(), which inflates one of two layouts, binds the views, wires both
 * buttons and applies the texts through refreshDialogShow(). A button press first calls the plain
 * onClickListener, then the OnClickComeBackDataListener with the Bundle from setExtraData, then
 * dismisses the dialog. While a Builder is attached, refreshDialogShow re-reads every value from
 * it, so those values override anything set earlier by a constructor or setter.
 */
package com.peldelia.libhilinkwork.widget.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.base.BaseDialog;
import com.peldelia.libhilinkwork.global.PluginManager;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.liblog.LogUtils;

public class ConfirmOrCancelDialog extends BaseDialog {
    private static final String TAG = "ConfirmOrCancelDialog";

    private Context context;
    private Bundle mExtraData;
    private Builder mBuilder = null;
    TextView txTitle;
    TextView txContent;
    TextView txLeft;
    TextView txRight;
    View vSpace;
    private onClickListener mListener;
    private OnClickComeBackDataListener mComebackDataListener;

    private String title;
    private String content;
    private String leftStr;
    private String rightStr;
    /**
     * Only read when init() picks the layout, so changing it after construction does not swap the
     * inflated layout.
     */
    private boolean isUpdateFirmware;

    public ConfirmOrCancelDialog(Context context, String content) {
        super(context);
        this.context = context;
        this.content = content;
        init();
    }

    public ConfirmOrCancelDialog(Context context, String title, String content) {
        super(context);
        this.context = context;
        this.title = title;
        this.content = content;
        init();
    }

    public ConfirmOrCancelDialog(Context context, String content, String leftStr, String rightStr) {
        super(context);
        this.context = context;
        this.leftStr = leftStr;
        this.rightStr = rightStr;
        this.content = content;
        init();
    }

    public ConfirmOrCancelDialog(Context context, String title, String content, String leftStr, String rightStr) {
        super(context);
        this.context = context;
        this.title = title;
        this.content = content;
        this.leftStr = leftStr;
        this.rightStr = rightStr;
        init();
    }

    public ConfirmOrCancelDialog(Context context, boolean isUpdateFirmware, String title, String content, String leftStr, String rightStr) {
        super(context);
        this.context = context;
        this.title = title;
        this.content = content;
        this.leftStr = leftStr;
        this.rightStr = rightStr;
        this.isUpdateFirmware = isUpdateFirmware;
        init();
    }

    /**
     * isUpdateFirmware has to be copied before init() because init picks the layout from it. The
     * remaining Builder values are copied later inside refreshDialogShow. isNeedTopMargin is
     * inherited from BaseDialog.
     */
    public ConfirmOrCancelDialog(Builder builder) {
        super(builder.mContext);
        this.mBuilder = builder;
        this.context = builder.mContext;
        this.isUpdateFirmware = this.mBuilder.isUpdateFirmware;
        this.isNeedTopMargin = this.mBuilder.isNeedMarginTop;
        init();
    }


    private void init() {
        // The lookups below expect both layouts to provide the tx_title, tx_content, tx_left,
        // tx_right and view_space ids.
        setContentView(this.isUpdateFirmware ? LayoutInflater.from(context).inflate(R.layout.plugin_dialog_firmware_update, null) : LayoutInflater.from(context).inflate(R.layout.plugin_dialog_comfirm_or_cancle, null));
        txTitle = (TextView) findViewById(R.id.tx_title);
        txContent = (TextView) findViewById(R.id.tx_content);
        txLeft = (TextView) findViewById(R.id.tx_left);
        txRight = (TextView) findViewById(R.id.tx_right);
        vSpace = findViewById(R.id.view_space);
        // Both listeners may be set, and both fire in this order. mExtraData is null unless
        // setExtraData was called. The dialog closes itself after the callbacks, so listeners do
        // not need to dismiss it.
        txLeft.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onLeftClick(v);
            }
            if (mComebackDataListener != null) {
                mComebackDataListener.onLeftClick(v, mExtraData);
            }
            dismiss();
        });
        txRight.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onRightClick(v);
            }
            if (mComebackDataListener != null) {
                mComebackDataListener.onRightClick(v, mExtraData);
            }
            dismiss();
        });
        // Text and styling are applied first, then the width is adjusted for landscape.
        refreshDialogShow();
        updateContentLayoutParams();
    }

    private void refreshDialogShow() {
        // With a Builder, these fields take the Builder's values. The Builder's default empty
        // strings are then skipped by the isEmpty checks below.
        if (null != mBuilder) {
            this.context = mBuilder.mContext;
            this.title = mBuilder.mTitleText;
            this.content = mBuilder.mContentText;
            this.leftStr = mBuilder.mLeftButtonText;
            this.rightStr = mBuilder.mRightButtonText;
            this.isUpdateFirmware = mBuilder.isUpdateFirmware;
            this.isNeedTopMargin = mBuilder.isNeedMarginTop;
        }

        // Null and "" both count as no title. The title view is hidden and the view_space spacer
        // is shown in its place, and the reverse when a title exists.
        if (!TextUtils.isEmpty(this.title)) {
            this.txTitle.setText(this.title);
            this.txTitle.setVisibility(View.VISIBLE);
            this.vSpace.setVisibility(View.GONE);
        } else {
            this.txTitle.setVisibility(View.GONE);
            this.vSpace.setVisibility(View.VISIBLE);
        }
        // Empty content or labels leave whatever text the layout already holds. For example, a
        // Builder with no left label keeps the layout's own left text.
        if (!TextUtils.isEmpty(this.content)) {
            this.txContent.setText(this.content);
        }
        if (!TextUtils.isEmpty(this.leftStr)) {
            this.txLeft.setText(this.leftStr);
        }
        if (!TextUtils.isEmpty(this.rightStr)) {
            this.txRight.setText(this.rightStr);
        }

        // Builder colors are color values, not resource ids, and 0 means none was chosen. In that
        // case, or with no Builder, the R.color.c_ff007dff resource is used.
        if (null != mBuilder && mBuilder.mLeftTextColor != 0) {
            this.txLeft.setTextColor(mBuilder.mLeftTextColor);
        } else {
            this.txLeft.setTextColor(context.getResources().getColor(R.color.c_ff007dff));
        }
        if (null != mBuilder && mBuilder.mRightTextColor != 0) {
            this.txRight.setTextColor(mBuilder.mRightTextColor);
        } else {
            this.txRight.setTextColor(context.getResources().getColor(R.color.c_ff007dff));
        }

        // The Builder's contentViewGravity defaults to Gravity.LEFT, the same as the no-Builder
        // case. A later refresh overwrites gravity set through setContentGravity.
        if (null != txContent) {
            txContent.setGravity(null != mBuilder ? mBuilder.contentViewGravity : Gravity.LEFT);
        }

        // Without a Builder the left button's visibility is not touched here, so hideLeftButton()
        // stays in effect.
        if (null != mBuilder) {
            this.txLeft.setVisibility(mBuilder.isHintLeftButton ? View.GONE : View.VISIBLE);
        }

    }

    public void setContentGravity(int gravity) {
        if (null != txContent) {
            txContent.setGravity(gravity);
        }
    }

    /**
     * Takes a color resource id and resolves it through the context, unlike the Builder setters,
     * which take color values.
     */
    public void setLetfTextColor(int color) {
        if (null != txLeft) {
            this.txLeft.setTextColor(context.getResources().getColor(color));
        }
    }

    /**
     * Like setLetfTextColor, expects a color resource id.
     */
    public void setRightTextColor(int color) {
        if (null != txLeft) {
            this.txRight.setTextColor(context.getResources().getColor(color));
        }
    }


    /**
     * Thin wrappers around BaseDialog.show. The second passes the animation resource and type
     * through unchanged.
     */
    public void showDialg() {
        super.show();
    }

    public void showDialg(int animResId, int animType) {
        super.show(animResId, animType);
    }

    /**
     * 更新内容.
     */
    public void setContent(String content) {
        // Unlike refreshDialogShow, the text is set even when empty, so setContent("") clears the
        // message.
        this.content = content;
        txContent.setText(content);
    }

    /**
     * 隐藏左边按钮.
     */
    public void hideLeftButton() {
        this.txLeft.setVisibility(View.GONE);
    }

    /**
     * Update content layout params
     */
    public void updateContentLayoutParams() {
        // In portrait the layout params are left alone. Otherwise the content width becomes half
        // of PluginManager.SCREENHIGHT; for example, 1080 gives 540. This runs from init() and
        // whenever it is called again.
        if (Utils.getScreenOrientation() != Configuration.ORIENTATION_PORTRAIT) {
            //Set dialog width is a half of screen in LANDSCAPE screen
            getmContentView().getLayoutParams().width = PluginManager.SCREENHIGHT / 2;
        }
    }

    /**
     * Repeats the title and spacer visibility rule from refreshDialogShow so the title can change
     * after construction.
     */
    public void setDialogTitle(String title) {
        this.title = title;
        if (!TextUtils.isEmpty(this.title)) {
            this.txTitle.setText(this.title);
            this.txTitle.setVisibility(View.VISIBLE);
            this.vSpace.setVisibility(View.GONE);
        } else {
            this.txTitle.setVisibility(View.GONE);
            this.vSpace.setVisibility(View.VISIBLE);
        }
    }


    public interface onClickListener {
        void onLeftClick(View view);

        void onRightClick(View view);
    }

    /**
     * Kept by reference and passed to OnClickComeBackDataListener on every button press.
     */
    public void setExtraData(Bundle data) {
        this.mExtraData = data;
    }

    public void setonClickListener(onClickListener listener) {
        this.mListener = listener;
    }

    public void setOnClickComeBackListener(OnClickComeBackDataListener listener) {
        this.mComebackDataListener = listener;
    }

    public interface OnClickComeBackDataListener {
        void onLeftClick(View view, Bundle extraData);

        void onRightClick(View view, Bundle extraData);
    }

    /**
     * Holds display options for the dialog. Strings default to "", colors to 0 (meaning the
     * default color), gravity to Gravity.LEFT, with the left button shown and the top margin on.
     * Each setter returns this for chaining. Pass it to the Builder constructor or to
     * setDialogBuilder.
     */
    public static class Builder {
        private Context mContext;
        private String mTitleText;
        private String mContentText;
        private String mRightButtonText;
        private String mLeftButtonText;
        private int mLeftTextColor;
        private int mRightTextColor;

        private int contentViewGravity;
        /**
         * When true, refreshDialogShow sets the left button to GONE.
         */
        private boolean isHintLeftButton;

        private boolean isUpdateFirmware;
        /**
         * Copied into the dialog's inherited isNeedTopMargin.
         */
        private boolean isNeedMarginTop;

        public Builder(Context context) {
            this.mContext = context;
            this.mTitleText = "";
            this.mContentText = "";
            this.mRightButtonText = "";
            this.mLeftButtonText = "";
            this.mLeftTextColor = 0;
            this.mRightTextColor = 0;
            this.isUpdateFirmware = false;
            this.contentViewGravity = Gravity.LEFT;
            this.isHintLeftButton = false;
            this.isNeedMarginTop = true;
        }

        public Builder setTitleText(String titleText) {
            this.mTitleText = titleText;
            return this;
        }

        public Builder setContentText(String contentText) {
            this.mContentText = contentText;
            return this;
        }

        public Builder setRightButtonText(String rightButtonText) {
            this.mRightButtonText = rightButtonText;
            return this;
        }

        public Builder setLeftButtonText(String leftButtonText) {
            this.mLeftButtonText = leftButtonText;
            return this;
        }

        public Builder setRightTextColor(int rightTextColor) {
            this.mRightTextColor = rightTextColor;
            return this;
        }

        public Builder setLeftTextColor(int leftTextColor) {
            this.mLeftTextColor = leftTextColor;
            return this;
        }

        public Builder setContentViewGravity(int gravity) {
            this.contentViewGravity = gravity;
            return this;
        }

        public Builder setHintLeftButton(boolean hintLeftButton) {
            this.isHintLeftButton = hintLeftButton;
            return this;
        }

        public Builder setNeedMarginTop(boolean needMarginTop) {
            isNeedMarginTop = needMarginTop;
            return this;
        }

    }


    /**
     * A null builder is logged and ignored, leaving the current state. Otherwise the texts,
     * colors, gravity and left-button visibility are re-applied. The layout is not re-inflated, so
     * the new builder's isUpdateFirmware does not switch layouts.
     */
    public void setDialogBuilder(Builder builder) {
        if (null == builder) {
            LogUtils.e(TAG, "setDialogBuilder failure:null == builder");
            return;
        }
        this.mBuilder = builder;
        refreshDialogShow();

    }


}
