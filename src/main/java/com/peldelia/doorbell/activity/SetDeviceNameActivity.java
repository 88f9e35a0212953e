/*
 * Lets the user name a newly connected device, either by typing (emoji blocked, at most 20
 * characters) or by tapping one of the preset TextView labels in a FlowLayout. initView binds the
 * views, shows the current or a default name as the hint, pushes the phone's time-zone offset to
 * the device, and fetches the server's device list to replace the local Device with the server
 * copy. Save sends the typed name to the server. An empty field with a hint just closes the
 * screen. The activity closes after the rename request finishes, whether or not it succeeded.
 */
package com.peldelia.doorbell.activity;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callavex.http.DHBaseResult;
import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.callavex.http.DeviceAttrManager;
import com.google.gson.JsonObject;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseActivity;
import com.peldelia.doorbell.entity.Device;
import com.peldelia.doorbell.entity.MyDevice;
import com.peldelia.doorbell.global.FList;
import com.peldelia.doorbell.greendao.service.DbUtil;
import com.peldelia.doorbell.utils.DeviceUtils;
import com.peldelia.doorbell.utils.HttpErrorCode;
import com.peldelia.doorbell.utils.ImageLoaderUtils;
import com.peldelia.doorbell.utils.T;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.doorbell.widget.FlowLayout;
import com.peldelia.liblog.LogUtils;

import io.reactivex.disposables.Disposable;

import java.util.TimeZone;

public class SetDeviceNameActivity extends BaseActivity {

    private static final String TAG = "SetDeviceNameActivity";
    @BindView(R.id.iv_device_head)
    ImageView mIvDeviceHead;
    @BindView(R.id.device_marks)
    FlowLayout mFlowLayout;
    @BindView(R.id.input_device_name)
    EditText mEvSelected;
    @BindView(R.id.tx_save)
    TextView mTxSave;
    private Device mDevice;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_set_device_name;
    }

    @Override
    protected int getActivityInfo_2() {
        // Returns 0 here, unlike screens that return one of the Constants.ActivityInfo values.
        return 0;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        setTitle(R.string.connect_success);
        // Every later step dereferences mDevice, so the launching Intent must carry a Device under
        // "Device".
        mDevice = (Device) getIntent().getSerializableExtra("Device");

        ImageLoaderUtils.getInstance(this).loadDeviceHead(mDevice.getFmodel(), mIvDeviceHead, R.drawable.ic_load_failure_device_head, R.drawable.ic_not_support_device_head);
        // A device with no name gets the default name from DeviceUtils, which is also written to
        // the local database so the name persists.
        if (TextUtils.isEmpty(mDevice.getFbellname())) {
            mEvSelected.setHint(DeviceUtils.getDeviceName(mContext, mDevice));
            mDevice.setFbellname(DeviceUtils.getDeviceName(mContext, mDevice));
            DbUtil.getDeviceService().update(mDevice);
        } else {
            mEvSelected.setHint(mDevice.getFbellname());
        }
        // mInputFilter runs first and may reject the whole insertion; the length filter then caps
        // the field at 20 characters.
        mEvSelected.setFilters(new InputFilter[]{mInputFilter, new InputFilter.LengthFilter(20)});
        //1.获取子TextView对象
        //2.监听事件，获取子View的内容
        //3.把获取到的内容显示到显示框上
        for (int i = 0; i < mFlowLayout.getChildCount(); i++) {
            final View child = mFlowLayout.getChildAt(i);
            if (child instanceof TextView) {
                //给每一个按钮设置一个点击监听
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //获取按钮TextView对象显示的内容
                        String deviceNameText = (String) ((TextView) child).getText();
                        mEvSelected.setText(deviceNameText);
                        // Moves the cursor to the end of the preset text so further typing appends
                        // to it.
                        mEvSelected.setSelection(mEvSelected.getText().length());
                    }
                });
            }
        }

        mTxSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String fbellname = null;
                if (mEvSelected.getText() != null) {
                    fbellname = mEvSelected.getText().toString();
                }
                String hintName = null;
                if (mEvSelected.getHint() != null) {
                    hintName = mEvSelected.getHint().toString();
                }
                // Typed text is sent to the server. An empty field with a hint closes the screen
                // and keeps the existing name. Only when both are empty is the user asked to enter
                // something.
                if (!TextUtils.isEmpty(fbellname)) {
                    updataDeviceName(fbellname);
                } else if (!TextUtils.isEmpty(hintName)) {
                    finish();
                } else {
                    T.showShort(SetDeviceNameActivity.this, R.string.content_not_null);
                }


            }
        });

        // getRawOffset is in milliseconds and excludes daylight saving, so for example UTC+8 gives
        // 28800000 / 1000 = 28800 seconds.
        int timeZone = TimeZone.getDefault().getRawOffset() / 1000;
        setDeviceTimeZone(timeZone);
        pullDeviceInfoFromServer();
    }

    /**
     * Repeats the header and hint setup from initView for a possibly replaced mDevice, but does
     * not save a default name to the database.
     */
    private void refreshUI() {
        if (mDevice == null) {
            return;
        }
        ImageLoaderUtils.getInstance(this).loadDeviceHead(mDevice.getFmodel(), mIvDeviceHead, R.drawable.ic_load_failure_device_head, R.drawable.ic_not_support_device_head);
        if (TextUtils.isEmpty(mDevice.getFbellname())) {
            mEvSelected.setHint(DeviceUtils.getDeviceName(mContext, mDevice));
            mDevice.setFbellname(DeviceUtils.getDeviceName(mContext, mDevice));
        } else {
            mEvSelected.setHint(mDevice.getFbellname());
        }
    }

    /**
     * desc:从服务器拉取设备列表，更新当前设备信息
     */
    private void pullDeviceInfoFromServer() {
        DHSender.getInstance().getMyDeviceList(new DHSubscriberListener<JsonObject>() {
            @Override
            public void onStart(Disposable d) {
                showWaitDialog();
            }

            @Override
            public void onNext(JsonObject jsonObject) {
                MyDevice myDevice = Utils.JsonToEntity(jsonObject.toString(), MyDevice.class);
                LogUtils.e(TAG, "getMyDeviceList = " + jsonObject.toString());
                // Looks for the server entry whose device id matches the current device. The first
                // match is given the local fields through FList.copyInfoFromDbDevice, replaces
                // mDevice, and is stored in the database.
                if (mDevice != null && myDevice != null) {
                    if ("0".equals(myDevice.getCode())) {
                        if (myDevice.getQueuelist() != null && myDevice.getQueuelist().size() > 0) {
                            for (Device d : myDevice.getQueuelist()) {
                                if (d != null && !TextUtils.isEmpty(d.getFdeviceid())
                                        && d.getFdeviceid().equals(mDevice.getFdeviceid())) {
                                    FList.getInstance().copyInfoFromDbDevice(d, mDevice);
                                    mDevice = d;
                                    DbUtil.getDeviceService().update(d);
                                    break;
                                }
                            }
                        }
                    }
                }
                // Runs for any server response, including a non-zero code or no match, so the wait
                // dialog is always dismissed on this path.
                refreshUI();
                dismissWaitDialog();
            }

            @Override
            public void onError(Throwable e) {
                // On failure the local device is kept as it is and only the dialog is closed.
                dismissWaitDialog();

            }

        }, true);
    }


    /**
     * 过滤表情字符
     */
    private InputFilter mInputFilter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuffer buffer = new StringBuffer();
            for (int i = start; i < end; i++) {
                char codePoint = source.charAt(i);
                if (Utils.getIsEmoji(codePoint)) {
                    T.showShort(SetDeviceNameActivity.this, getString(R.string.do_not_enter_expression));
                    return new StringBuffer();
                } else {
                    buffer.append(codePoint);
                }
            }

            // Copying spans back keeps styled or composing text intact when it passes the filter.
            if (source instanceof Spanned) {
                SpannableString sp = new SpannableString(buffer);
                TextUtils.copySpansFrom((Spanned) source, start, end, null, sp, 0);
                return sp;
            } else {
                return buffer;
            }
        }
    };

    /**
     * 更新设备名称
     */
    private void updataDeviceName(final String name) {

        // Without a device id the rename is dropped with only a log entry, and the screen stays
        // open.
        if (mDevice == null || TextUtils.isEmpty(mDevice.getFdeviceid())) {
            LogUtils.e(TAG, "updataDeviceName: update doorbell name deviceID is null");
            return;
        }
        DHSender.getInstance().updateDeviceInfo(mDevice.getFdeviceid(),
                name, null, new DHSubscriberListener<DHBaseResult>() {
                    @Override
                    public void onStart(Disposable d) {
                        showWaitDialog();
                    }

                    @Override
                    public void onNext(DHBaseResult dhBaseResult) {
                        dismissWaitDialog();

                        // The local name and database row change only when the server returns "0";
                        // other codes show their error text.
                        if (dhBaseResult.getCode().equals("0")) {
                            mDevice.setFbellname(name);
                            DbUtil.getDeviceService().update(mDevice);
                        } else {
                            T.showLong(mContext, HttpErrorCode.getHttpErrorText(mContext, dhBaseResult.getCode()));
                        }
                        // The screen closes after the server responds, whether the rename
                        // succeeded or not.
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissWaitDialog();
                        T.showShort(mContext, R.string.network_anomaly);
                        finish();
                    }

                }, true);
    }

    private void setDeviceTimeZone(int timeZone) {

        if (TextUtils.isEmpty(mDevice.getFdeviceid())) {
            LogUtils.e(TAG, "setDeviceTimeZone: setDeviceTimeZone deviceid is null");
            return;
        }
        LogUtils.e(TAG, "setDeviceTimeZone timeZone = " + timeZone);
        // Sends the offset as a string in seconds. The outcome is only logged and does not block
        // or change the UI.
        DeviceAttrManager.setDeviceTimeZone(mDevice.getFsort(), mDevice.getFdeviceid(), String.valueOf(timeZone), new DHSubscriberListener<DHBaseResult>() {
            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onNext(DHBaseResult result) {
                LogUtils.e(TAG, "setDeviceTimeZone code:" + result.getCode());
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "setDeviceTimeZone Error:" + e.getMessage());
            }

        }, true);
    }

}
