/*
 * Shows a confirmation dialog after a device has been added: it shows the model's picture and
 * offers two actions. One simply closes the dialog; the other opens the share screen with the
 * device passed as an intent extra, then closes the dialog.
 */
package com.peldelia.doorbell.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.activity.ShareDeviceActivity;
import com.peldelia.doorbell.base.BaseDialog;
import com.peldelia.doorbell.entity.Device;
import com.peldelia.doorbell.utils.DeviceUtils;

public class AddDeviceSuccessDialog extends BaseDialog {
    private ImageView mIvHead;
    private TextView mStartUse;
    private TextView mShareDevice;
    /**
     * Read only when the share button is tapped, so assigning it after initView in the
     * constructors is still in time.
     */
    private Device mDevice;

    public AddDeviceSuccessDialog(Context context, Device device) {
        super(context);
        // device must not be null, since its model is read before anything else.
        initView(context, device.getFmodel());
        mDevice = device;
    }

    public AddDeviceSuccessDialog(@NonNull Context context, int themeResId, Device device) {
        super(context, themeResId);
        initView(context, device.getFmodel());
        mDevice = device;
    }

    private void initView(@NonNull Context context, String fmodel) {
        setContentView(R.layout.dialog_add_device_success);

        mIvHead = findViewById(R.id.iv_device_head);
        mStartUse = findViewById(R.id.tx_start_use);
        mShareDevice = findViewById(R.id.tx_share_device);

        // Memory and disk caching are both turned off for the device picture, so it is fetched
        // fresh each time the dialog is built.
        RequestOptions requestOptions = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        // The picture source comes from DeviceUtils.getAbstractPicture for this model.
        Glide.with(context).load(DeviceUtils.getAbstractPicture(fmodel)).apply(requestOptions).into(mIvHead);

        mStartUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mShareDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context given to the constructor starts the activity, and the dialog closes
                // right after starting it.
                Intent intent = new Intent(context, ShareDeviceActivity.class);
                // Stored under the key "Device" for the share screen to read.
                intent.putExtra("Device",mDevice);
                context.startActivity(intent);
                dismiss();
            }
        });
    }
}
