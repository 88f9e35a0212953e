/*
 * Shows the cancellation notice and sends the user either to the password step or straight to a
 * confirmation sheet. The button checks the current user in MyApp.mUserBean: when both getFtel()
 * and getFemail() are empty, the password step is skipped. In that case confirmDialog and
 * unRegister run here with the reason given by setReason, and success calls skipListener.skip(2,
 * null). Otherwise skip(1, null) hands control onward. Nothing happens on the button until a
 * SkipListener is set.
 */
package com.peldelia.doorbell.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.callavex.http.DHBaseResult;
import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseFragment;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.listener.SkipListener;
import com.peldelia.doorbell.utils.BuriedPointUtils;
import com.peldelia.doorbell.utils.T;
import com.peldelia.doorbell.widget.dialog.WaitDialog;
import com.peldelia.liblog.LogUtils;

import io.reactivex.disposables.Disposable;

public class UnregisterInfoFragment extends BaseFragment {
    private static final String TAG = "UnregisterInfoFragment";
    /**
     * Must be set before the button is pressed; while it is null the click only records the event.
     */
    private SkipListener skipListener;
    private WaitDialog waitDialog;
    private String reasonType;
    private String reasonDesc;

    public void setSkipListener(SkipListener skipListener) {
        this.skipListener = skipListener;
    }

    public void setReason(String reasonType, String reasonDesc) {
        this.reasonType = reasonType;
        this.reasonDesc = reasonDesc;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_unregister_info;
    }

    @Override
    protected void initView(View rootView) {
        rootView.findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuriedPointUtils.trackCustomEvent(getMainContext(), "click_give_up_rights");
                // The null check wraps both branches, so without a listener even the direct
                // confirmation sheet never opens.
                if (skipListener != null) {
                    if (isSkipCheckPwd()) {
                        confirmDialog();
                    } else {
                        skipListener.skip(1, null);
                    }
                }
            }
        });
    }

    /**
     * Returns false when mUserBean is null, which sends the user through skip(1, null) rather than
     * straight to confirmation.
     */
    private boolean isSkipCheckPwd() {
        return MyApp.mUserBean != null && TextUtils.isEmpty(MyApp.mUserBean.getFtel())
                && TextUtils.isEmpty(MyApp.mUserBean.getFemail());
    }

    @Override
    protected void initData() {

    }

    /**
     * Builds the same bottom sheet as the password screen; confirming dismisses it before
     * unRegister starts.
     */
    private void confirmDialog() {
        BottomSheetDialog dialog = new BottomSheetDialog(getMainContext());
        View view = LayoutInflater.from(getMainContext()).inflate(R.layout.dialog_unregister_confirm, null);
        View btnConfirm = view.findViewById(R.id.btn_ok);
        View btnCancel = view.findViewById(R.id.btn_cancel);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                BuriedPointUtils.trackCustomEvent(getMainContext(), "confirm_to_cancel_account");
                unRegister();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                BuriedPointUtils.trackCustomEvent(getMainContext(), "cancel_to_cancel_account");
            }
        });
        dialog.setContentView(view);
        dialog.show();
        FrameLayout bottomSheet = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            //设置透明
            bottomSheet.setBackgroundResource(android.R.color.transparent);
        }
    }

    private void unRegister() {
        // reasonType and reasonDesc must be set through setReason before this runs, or null values
        // are sent.
        DHSender.getInstance().unRegist(reasonType, reasonDesc, new DHSubscriberListener<DHBaseResult>() {
            @Override
            public void onStart(Disposable d) {
                showWaitDialog();
            }

            @Override
            public void onNext(DHBaseResult dhBaseResult) {
                LogUtils.e(TAG, "unRegister:" + dhBaseResult.toString());
                dismissWaitDialog();
                // Any code other than "0" leaves the user on this screen with the
                // operation_failure message.
                if (dhBaseResult.getCode().equals("0")) {
                    if (skipListener != null) {
                        skipListener.skip(2, null);
                    }
                } else {
                    T.showShort(getMainContext(), R.string.operation_failure);
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissWaitDialog();
                T.showShort(getMainContext(), R.string.network_anomaly);
                LogUtils.e(TAG, "unRegister error:" + e.getMessage());
            }
        }, true);
    }

    private void showWaitDialog() {
        // Built once and kept, so repeated attempts reuse the same wait dialog.
        if (waitDialog == null) {
            waitDialog = new WaitDialog(getMainContext());
        }
        if (!waitDialog.isShowing()) {
            waitDialog.show();
        }
    }

    private void dismissWaitDialog() {
        if (null != waitDialog && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }
}
