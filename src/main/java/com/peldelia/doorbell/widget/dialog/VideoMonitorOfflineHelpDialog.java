/*
 * Shows offline help whose wake-up section appears only when the device type is the string "12",
 * and whose refresh-and-retry text hands control back to the caller through OnClosedListener
 * before closing.
 */
package com.peldelia.doorbell.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseDialog;
import com.peldelia.liblog.LogUtils;

public class VideoMonitorOfflineHelpDialog extends BaseDialog {

    private LinearLayout mLlWakeUpDevice;
    private TextView mTxFreshAndRetry;

    private String mDeviceType;

    private OnClosedListener mOnClosedListener;


    public VideoMonitorOfflineHelpDialog(Context context, String deviceType) {
        super(context);
        setContentView(R.layout.dialog_video_monitor_offline_help);
        LogUtils.e("VideoMonitorOfflineHelpDialog", "deviceType = " + deviceType);
        mDeviceType = deviceType;
        initView();
    }

    private void initView() {
        mTxFreshAndRetry = findViewById(R.id.tx_fresh_and_retry);
        mLlWakeUpDevice = findViewById(R.id.ll_wake_up_device);

        // Calling equals on the literal handles a null type, which hides the section like any
        // other value.
        if (!"12".equals(mDeviceType)) {
            mLlWakeUpDevice.setVisibility(View.GONE);
        }

        mTxFreshAndRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set the tap does nothing and the dialog stays open; with one,
                // the callback runs before dismiss.
                if (mOnClosedListener != null) {
                    mOnClosedListener.onFreshAndRetry();
                    dismiss();
                }
            }
        });
    }

    public void setOnClosedListener(OnClosedListener onClosedListener) {
        mOnClosedListener = onClosedListener;
    }

    /**
     * Set by the caller to refresh and retry; it is called from the click handler just before the
     * dialog closes.
     */
    public interface OnClosedListener {

        public void onFreshAndRetry();
    }

}
