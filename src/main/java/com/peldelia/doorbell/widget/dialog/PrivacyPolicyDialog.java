/*
 * Shows a blocking privacy-policy consent dialog whose body text carries two tappable phrases.
 * Both open Utils.startPolicyActivity, with true for the privacy phrase and false for the
 * user-policy phrase. Outside touch and cancel are disabled, so only the two buttons close it.
 * Confirm enables BuriedPointUtils tracking, calls the listener and dismisses; cancel kills the
 * app process.
 */
package com.peldelia.doorbell.widget.dialog;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseDialog;
import com.peldelia.doorbell.utils.BuriedPointUtils;
import com.peldelia.doorbell.utils.Utils;

/**
 * 隐私策略
 */
public class PrivacyPolicyDialog extends BaseDialog implements View.OnClickListener {
	private TextView mTxPrivacyPolicyContent;
	private TextView mTxConfirm;
	private TextView mTxCancel;

	private Context mContext;
	/**
	 * Final and set once in the constructor; if it is null, confirm only enables tracking and
	 * dismisses.
	 */
	private final OnConfirmListener mOnConfirmListener;

	public PrivacyPolicyDialog(Context context, OnConfirmListener onConfirmListener) {
		super(context);
		mContext = context;
		mOnConfirmListener = onConfirmListener;
		setContentView(R.layout.dialog_privacy_policy);
		initView();
	}

	private void initView() {
		mTxPrivacyPolicyContent = findViewById(R.id.privacy_policy_content);
		mTxConfirm = findViewById(R.id.tx_confirm);
		mTxConfirm.setOnClickListener(this);
		mTxCancel = findViewById(R.id.tx_cancel);
		mTxCancel.setOnClickListener(this);

		setContent(mContext);
		setCanceledOnTouchOutside(false);//外部点击不取消
		// Returning false leaves key events to the default handling; with setCancelable(false) the
		// back key still does not close the dialog.
		setOnKeyListener((dialog, keyCode, event) -> false);
		setCancelable(false);
	}

	/**
	 * Spans are placed at the last occurrence of each phrase inside the full sentence string.
	 */
	private void setContent(Context context) {
		// t1 、t2、t3,均应等于资源文件里的定义
		String t1 = context.getString(R.string.please_read_privacy_policy);
		// 定义“《用户协议》”部分
		String t2 = context.getString(R.string.user_policy);
		String t3 = context.getString(R.string.xt_privacy_policy);
		SpannableString msp = new SpannableString(t1);

		// lastIndexOf 没找到时为 -1
		if (t1.lastIndexOf(t3) > 0) {
			msp.setSpan(new TextClick() {
				@Override
				public void onClick(View widget) {
					Utils.startPolicyActivity(mContext, true);
				}
			}, t1.lastIndexOf(t3), t1.lastIndexOf(t3) + t3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		// lastIndexOf 没找到时为 -1
		if (t1.lastIndexOf(t2) > 0) {
			msp.setSpan(new TextClick() {
				@Override
				public void onClick(View widget) {
					Utils.startPolicyActivity(mContext, false);
				}
			}, t1.lastIndexOf(t2), t1.lastIndexOf(t2) + t2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		// 如果"《用户协议》"或者"《隐私政策》"没找到，显示不带链接的文字
		if (t1.lastIndexOf(t3) > 0 && t1.lastIndexOf(t2) > 0) {
			// append adds to whatever text the layout view already holds.
			mTxPrivacyPolicyContent.append(msp);
		} else {
			mTxPrivacyPolicyContent.append(t1);
		}
		// Required for taps on a ClickableSpan to reach its onClick.
		mTxPrivacyPolicyContent.setMovementMethod(LinkMovementMethod.getInstance());
	}

	private abstract class TextClick extends ClickableSpan {

		@Override
		public void updateDrawState(TextPaint ds) {
			// Replaces the default link look with the resource color and no underline.
			ds.setColor(mContext.getResources().getColor(R.color.c_4280EF));
			ds.setUnderlineText(false);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tx_confirm) {
			// Tracking is switched on before the listener runs, so listener code sees it already
			// enabled.
			BuriedPointUtils.setEnableBuriedPoint(true);
			if (mOnConfirmListener != null) {
				mOnConfirmListener.confirm();
			}
			dismiss();
		} else if (v.getId() == R.id.tx_cancel) {
			//点击退出app
			android.os.Process.killProcess(android.os.Process.myPid());
			// Declining ends the whole app; exit status 1 is reached only if killing its own
			// process returned.
			System.exit(1);
		}
	}

	public interface OnConfirmListener {
		void confirm();
	}
}
