/*
 * Help dialog for an offline device that hides its wake-up section unless the device type is "12".
 * Its refresh-and-retry text calls the registered listener and then closes the dialog.
 */
package com.peldelia.libhilinkwork.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.base.BaseDialog;
import com.peldelia.liblog.LogUtils;

public class VideoMonitorOfflineHelpDialog extends BaseDialog {

    private TextView mTxFreshAndRetry;
    private LinearLayout mLlWakeUpDevice;
    private String mDeviceType;
    private OnClosedListener mOnClosedListener;

    public VideoMonitorOfflineHelpDialog(Context context, String deviceType) {
        super(context);

        setContentView(R.layout.plugin_dialog_video_monitor_offline_help);
        // Logs the incoming type at error level.
        LogUtils.e("VideoMonitorOfflineHelpDialog", "deviceType = " + deviceType);
        mDeviceType = deviceType;

        initView();

    }

    private void initView() {

        mTxFreshAndRetry = (TextView) this.findViewById(R.id.tx_fresh_and_retry);
        mLlWakeUpDevice = (LinearLayout) this.findViewById(R.id.ll_wake_up_device);

        // 只有设备类型为 "12" 时显示唤醒设备的提示
        if (!"12".equals(mDeviceType)) {
            mLlWakeUpDevice.setVisibility(View.GONE);
        }

        mTxFreshAndRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the button does nothing and the dialog stays open.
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
     * Callback for the refresh-and-retry action, called before the dialog is dismissed.
     */
    public interface OnClosedListener {


        void onFreshAndRetry();

    }

}
