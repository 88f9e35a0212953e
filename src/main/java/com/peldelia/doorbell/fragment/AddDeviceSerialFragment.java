/*
 * Takes a device serial code typed by the user, looks it up through DHSender.getScanQrCode, and,
 * when the lookup yields a model that DeviceUtils recognises as supported, opens
 * InputDeviceMatchWiFiActivity with that product. A text watcher enables the Next button only for
 * an 18-character entry and shows or hides the clear icon. Clicks go through onViewClicked to
 * handleSerialCode. One lazily created WaitDialog is shown when the request starts and dismissed
 * when a result or error arrives. The ButterKnife binding made in initView is released in
 * onDestroy.
 */
package com.peldelia.doorbell.fragment;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.google.gson.JsonObject;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.activity.InputDeviceMatchWiFiActivity;
import com.peldelia.doorbell.base.BaseFragment;
import com.peldelia.doorbell.contract.AddDeviceContract;
import com.peldelia.doorbell.entity.GetScanQrCodeResult;
import com.peldelia.doorbell.entity.ProductConfigResult;
import com.peldelia.doorbell.utils.BuriedPointUtils;
import com.peldelia.doorbell.utils.DeviceUtils;
import com.peldelia.doorbell.utils.T;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.doorbell.widget.dialog.WaitDialog;
import com.peldelia.liblog.LogUtils;

import io.reactivex.disposables.Disposable;

public class AddDeviceSerialFragment extends BaseFragment{

    /**
     * Filled in by the ButterKnife binding created in initView, so this is null before initView
     * runs and after unbind.
     */
    @BindView(R.id.et_serial)
    EditText editText;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.tv_next)
    Button mNextBtn;

    private AddDeviceContract.Presenter mPresenter;
    /**
     * Created on first use by showWaitDialog and reused for every later lookup.
     */
    private WaitDialog waitDialog;
    private Unbinder unbinder;
    private static final String TAG = "AddDeviceSerialFragment";

    public void setPresenter(AddDeviceContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void initView(View contentView) {
        // Binding has to happen before the watcher is attached, because editText is null until
        // then. The Unbinder is kept so onDestroy can release the views.
        unbinder = ButterKnife.bind(this, contentView);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Next is enabled only at exactly 18 characters. For example, 17 or 19 characters
                // leave it disabled. The check runs again after every edit, so deleting one
                // character disables it again.
                mNextBtn.setEnabled(editText.getText().length() == 18);
                ivClear.setVisibility(TextUtils.isEmpty(editText.getText()) ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int setLayoutId() {
       return R.layout.fragment_add_device_serial;
    }

    @OnClick({R.id.iv_clear, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                // Setting empty text fires afterTextChanged, which disables Next and hides this
                // clear icon.
                editText.setText("");
                break;
            case R.id.tv_next:
                handleSerialCode(editText.getText().toString());
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards the case where initView never ran and no binding exists.
        if(unbinder != null) {
            unbinder.unbind();
        }
    }


    private void handleSerialCode(String serialCode) {
        LogUtils.d(TAG,"handleSerialCode serialCode:" + serialCode);
        // Next already requires 18 characters, but this empty check still protects any direct
        // call.
        if (TextUtils.isEmpty(serialCode)) {
            LogUtils.e(TAG, "handleSerialCode serialCode is null");
            return;
        }
        // The listener drives the dialog: onStart shows it, and both onNext and onError dismiss
        // it.
        DHSender.getInstance().getScanQrCode(serialCode, new DHSubscriberListener<JsonObject>() {
            @Override
            public void onStart(Disposable d) {
                showWaitDialog();
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                dismissWaitDialog();
                LogUtils.e(TAG, "handleSerialCode jsonObject = " + jsonObject.toString());
                GetScanQrCodeResult getScanQrCodeResult = Utils.JsonToEntity(jsonObject.toString(), GetScanQrCodeResult.class);
                // Success requires a parsed result, a code of "0" and non-null data. A null parse
                // result or any other code goes to the else branch.
                if (getScanQrCodeResult != null && getScanQrCodeResult.getCode().equals("0") && getScanQrCodeResult.getData() != null) {
                    if(TextUtils.isEmpty(getScanQrCodeResult.getData().getModel())) {
                        // The server message is shown when present, and the network_anomaly string
                        // is shown when it is empty.
                        T.showShort(getMainContext(), TextUtils.isEmpty(getScanQrCodeResult.getMsg()) ? getMainContext().getString(R.string.network_anomaly) : getScanQrCodeResult.getMsg());
                        return;
                    }
                    // The model must map to a locally supported product; an unknown model is
                    // reported as invalid_id_code.
                    ProductConfigResult.Product deviceProduct = DeviceUtils.getDeviceSupportProduct(getScanQrCodeResult.getData().getModel());
                    if (null == deviceProduct) {
                        LogUtils.e(TAG, "handleSerialCode get product is null, model is " + getScanQrCodeResult.getData().getModel());
                        T.showShort(getMainContext(), R.string.invalid_id_code);
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setClass(getContext(), InputDeviceMatchWiFiActivity.class);
                    // The product is stored under the simple class name of Product, so the
                    // receiving activity must read it with that same key.
                    intent.putExtra(ProductConfigResult.Product.class.getSimpleName(), deviceProduct);
                    intent.putExtra("urlOperaAttr", "addDevice");
                    startActivity(intent);
                    // Track the model of the added device
                    if(null != deviceProduct){
                        // The add_device event is recorded with the product model after the
                        // activity has been started.
                        String productModelKv = deviceProduct.getModel();
                        BuriedPointUtils.trackCustomKVEvent(getContext(), "add_device", productModelKv);
                    }
                } else {
                    LogUtils.e(TAG, "jsonObject data err");
                    // Error message choice: the code 804002006 shows invalid_id_code, another code
                    // with a non-null message shows that message, and a null result or null
                    // message also shows invalid_id_code.
                    if (getScanQrCodeResult != null && "804002006".equals(getScanQrCodeResult.getCode())) {
                        T.showShort(getMainContext(), R.string.invalid_id_code);
                    } else if (getScanQrCodeResult != null && getScanQrCodeResult.getMsg() != null){
                        T.showShort(getMainContext(), getScanQrCodeResult.getMsg());
                    } else {
                        T.showShort(getMainContext(), R.string.invalid_id_code);
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                // Errors only dismiss the dialog and log; the user sees no toast.
                dismissWaitDialog();
                LogUtils.e(TAG, "handleSerialCode throwable = " + t.toString());
            }
        }, true);
    }

    private void showWaitDialog() {
        // Reusing one dialog, together with the isShowing check, keeps repeated request starts
        // from stacking dialogs.
        if (waitDialog == null) {
            waitDialog = new WaitDialog(getMainContext());
        }
        if (!waitDialog.isShowing()) {
            waitDialog.show();
        }
    }

    private void dismissWaitDialog() {
        // Does nothing when no dialog has been created or it is not showing.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }
}
