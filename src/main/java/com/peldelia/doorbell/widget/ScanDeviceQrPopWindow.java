/*
 * Popup that shows who shared a device and the device's name, and reports taps on its close icon
 * and confirm button. The constructor inflates the layout and binds the views, so bindDevice can
 * be called right after construction. Taps go to the listener held by BasePopWindow as position 0
 * for close and 1 for confirm.
 */
package com.peldelia.doorbell.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BasePopWindow;
import com.peldelia.doorbell.entity.qr.AddShareDevice;
import com.peldelia.doorbell.util.JsonUtil;

public class ScanDeviceQrPopWindow extends BasePopWindow implements View.OnClickListener {


    private Context context;


    @BindView(R.id.iv_close)
    ImageView ivClose;

    @BindView(R.id.iv_product)
    ImageView ivProduct;
    @BindView(R.id.tx_device_name)
    TextView txDeviceName;
    @BindView(R.id.tx_product)
    TextView txDeviceProduct;
    @BindView(R.id.tx_share_user_name)
    TextView txShareUserName;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;


    public ScanDeviceQrPopWindow(Context context, int width) {
        super(context, width);
        // Runs after the base constructor so that setContentView acts on a fully built popup.
        initView(context);
    }


    private void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popwindow_scandeviceqr, null);
        setContentView(view);
        // Binding must come before the listener calls below, because until then ivClose and
        // btnConfirm are null.
        ButterKnife.bind(this, view);
        ivClose.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);

    }


    public void bindDevice(AddShareDevice device) {
        // A null device leaves whatever text the views already show.
        if (device != null) {
            txDeviceName.setText(device.getDeviceName());
            // Fills the user name into the template "shared from %s".
            txShareUserName.setText(JsonUtil.format("来自%s的分享", new Object[]{device.getUserName()}));
        }
    }


    @Override
    public void onClick(View v) {
        // Only the two wired views reach here; any other id falls through without effect.
        switch (v.getId()) {
            case R.id.iv_close:
                // With no listener set, taps do nothing, not even closing the popup.
                if (getListener() != null) {
                    getListener().onItemClick(v, 0);
                }
                break;
            case R.id.btn_confirm:
                if (getListener() != null) {
                    getListener().onItemClick(v, 1);
                }
                break;
        }
    }
}
