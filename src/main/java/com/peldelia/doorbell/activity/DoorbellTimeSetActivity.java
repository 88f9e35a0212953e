/*
 * Shows and edits a device's time zone, stored as an offset from UTC in seconds. onCreate picks
 * one of two paths by device sort. Doorbells read and write the zone through DHSender calls. Sort
 * "7" devices use DHSender for HTTP models, and for all other models use P2pManager requests whose
 * replies come back through RemoteRequestManager. Each successful read or write copies the offset
 * into the shared device object, saves it with DeviceDbManager and redraws txDeviceTimeZone. The
 * zone row opens TimeZoneDialog at the current offset in hours, and the chosen hours are turned
 * back into seconds before they are sent.
 */
package com.peldelia.doorbell.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.callavex.http.DHBaseResult;
import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.google.gson.o;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseActivity;
import com.peldelia.doorbell.entity.Device;
import com.peldelia.doorbell.entity.DeviceSettings;
import com.peldelia.doorbell.entity.GetTimeZoneResult;
import com.peldelia.doorbell.entity.httpresult.IpcTimeResult;
import com.peldelia.doorbell.greendao.manager.DeviceDbManager;
import com.peldelia.doorbell.util.DeviceModelUtil;
import com.peldelia.doorbell.util.ErrorCodeHelper;
import com.peldelia.doorbell.util.JsonUtil;
import com.peldelia.doorbell.util.LogUtil;
import com.peldelia.doorbell.util.RemoteRequestManager;
import com.peldelia.doorbell.util.ToastUtil;
import com.peldelia.doorbell.message.p2p.P2pManager;
import com.peldelia.doorbell.message.p2p.RemoteMsgData;
import com.peldelia.doorbell.widget.LoadingDialog;
import com.peldelia.doorbell.widget.TimeZoneDialog;

import java.util.Calendar;
import java.util.Locale;

public class DoorbellTimeSetActivity extends BaseActivity {
    private static final String TAG = "DoorbellTimeSetActivity";
    @BindView(R.id.tx_device_time)
    TextView txDeviceTime;
    @BindView(R.id.rl_device_time)
    RelativeLayout rlDeviceTime;
    @BindView(R.id.tx_device_time_zone)
    TextView txDeviceTimeZone;
    @BindView(R.id.rl_device_time_zone)
    RelativeLayout rlDeviceTimeZone;
    /**
     * Created lazily by showLoading and then reused, so requests that overlap share one dialog.
     */
    private LoadingDialog loadingDialog;
    /**
     * Taken from the launching intent; every load and update reads and changes this one instance,
     * and its timezone field is the value redrawn after each call.
     */
    private Device device;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_doorbell_time_set;
    }

    @Override
    protected int getPageType() {
        return 36;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTitle(R.string.time_setting);
        // The extra key is the class's simple name, "Device"; the screen closes when the extra is
        // absent because every later step dereferences device.
        device = (Device) getIntent().getSerializableExtra(Device.class.getSimpleName());
        if (device == null) {
            Log.e(TAG, "Device is null");
            finish();
            return;
        }
        // sort "7" is handled as an IPC camera, everything else as a doorbell
        if (device.getFsort().equals("7")){
            loadIpcTimeZone();
        }else {
            loadDoorbellTimeZone();
        }
    }

    @OnClick({R.id.rl_device_time, R.id.rl_device_time_zone})
    public void onViewClicked(View view) {
        // Only the time-zone row has a case, so a click on rl_device_time matches nothing here.
        switch (view.getId()) {
            case R.id.rl_device_time_zone:
                if (device == null) {
                    return;
                }
                // The dialog starts at the stored offset in hours, e.g. 19800 s becomes 5.5; the
                // hours it returns are turned back into seconds and routed by the same sort check
                // as onCreate.
                TimeZoneDialog timeZoneDialog = new TimeZoneDialog(context, getTimeZoneHours(device.getFtimezone()), new TimeZoneDialog.OnTimeZoneSelectedListener() {
                    @Override
                    public void onTimeZoneSelected(double timeZone) {
                        if (device.getFsort().equals("7")){
                            updateIpcTimeZone(toSeconds(timeZone));
                        }else{
                            setDoorbellTimeZone(toSeconds(timeZone));
                        }
                    }
                });
                timeZoneDialog.show();
                break;
        }
    }

    private void loadDoorbellTimeZone() {
        // Without a device id no request is made, and the zone already stored on the device object
        // is shown.
        if (TextUtils.isEmpty(device.getFdeviceid())) {
            txDeviceTimeZone.setText(formatTimeZone(device.getFtimezone()));
            Log.e(TAG, "get doorbell time attribute deviceid is null");
            return;
        }
        // showLoading runs in onStart, and both the success and the error path call hideLoading.
        DHSender.getInstance().getDoorbellTimeZone(device.getFdeviceid(), new DHSubscriberListener() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onNext(Object response) {
                handleResponse((o) response);
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                Log.e(TAG, "get doorbell time attribute error" + e.getMessage());
                txDeviceTimeZone.setText(formatTimeZone(device.getFtimezone()));
            }

            private void handleResponse(o jsonObject) {
                hideLoading();
                // The response is turned back into text with toString and parsed as
                // GetTimeZoneResult; code "0" means success, and any other code is mapped to a
                // message for the user.
                GetTimeZoneResult result = JsonUtil.fromJson(jsonObject.toString(), GetTimeZoneResult.class);
                LogUtil.d(TAG, "get doorbell time attribute code:" + result.getCode());
                if (result.getCode().equals("0")) {
                    if (result.getData() == null) {
                        // no zone stored on the server yet: push the phone's own offset
                        int offset = Calendar.getInstance(Locale.getDefault()).get(Calendar.ZONE_OFFSET);
                        setDoorbellTimeZone(offset / 1000);
                    } else {
                        LogUtil.d(TAG, "time zone:" + result.getData().getFtimezone());
                        device.setFtimezone(result.getData().getFtimezone());
                        // Persisting keeps the local copy in step with the server, and the
                        // fallback labels on error paths read that local copy.
                        DeviceDbManager.getInstance().update(device);
                        txDeviceTimeZone.setText(formatTimeZone(device.getFtimezone()));
                    }
                } else {
                    txDeviceTimeZone.setText(formatTimeZone(device.getFtimezone()));
                    ToastUtil.showLong(context, ErrorCodeHelper.getErrorMessage(context, result.getCode()));
                }
            }
        }, true);
    }

    /**
     * timeZone is in seconds; only the first attribute argument is filled, and the rest are sent
     * as empty strings.
     */
    private void setDoorbellTimeZone(final int timeZone) {
        if (device == null || TextUtils.isEmpty(device.getFdeviceid())) {
            Log.e(TAG, "reset doorbell time attribute deviceid is null");
            return;
        }
        DHSender.getInstance().setVideobellAttr(device.getFdeviceid(), String.valueOf(timeZone), "", "", "", "", "", new DHSubscriberListener() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onNext(Object o) {
                handleSetResponse((DHBaseResult) o);
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.d(TAG, "reset doorbell time attribute error :" + e.getMessage());
                hideLoading();
                ToastUtil.showShort(context, R.string.network_anomaly);
            }

            private void handleSetResponse(DHBaseResult result) {
                hideLoading();
                LogUtil.d(TAG, "reset doorbell time attribute code :" + result.getCode());
                if (result.getCode().equals("0")) {
                    // Once the server accepts the value it is saved locally and also pushed to the
                    // device over P2P; on failure the old zone is kept.
                    device.setFtimezone(timeZone);
                    DeviceDbManager.getInstance().update(device);
                    P2pManager.getInstance().setTimeZone(device.getFdeviceid(), device.getFtimezone().intValue());
                } else {
                    ToastUtil.showShort(context, ErrorCodeHelper.getErrorMessage(context, result.getCode()));
                }
                // Runs on both outcomes, so a rejected choice falls back to the stored zone on the
                // label.
                txDeviceTimeZone.setText(formatTimeZone(device.getFtimezone()));
            }
        }, true);
    }

    private void loadIpcTimeZone() {
        if (TextUtils.isEmpty(device.getFdeviceid())) {
            txDeviceTimeZone.setText(formatTimeZone(device.getFtimezone()));
            Log.e(TAG, "get Ipc Time Attribute deviceid is null");
            return;
        }
        // HTTP models ask the server; other models ask the device itself over P2P and wait for the
        // reply that matches sessionId.
        if (DeviceModelUtil.isHttpModel(device.getFmodel())) {
            DHSender.getInstance().getIpcTimeAttr(device.getFdeviceid(), new DHSubscriberListener() {
                @Override
                public void onStart() {
                    showLoading();
                }

                @Override
                public void onNext(Object response) {
                    handleIpcResponse((o) response);
                }

                @Override
                public void onError(Throwable e) {
                    LogUtil.d(TAG, "get IPC Time Attribute Error:" + e.getMessage());
                    hideLoading();
                    txDeviceTimeZone.setText(formatTimeZone(device.getFtimezone()));
                }

                private void handleIpcResponse(o jsonObject) {
                    hideLoading();
                    LogUtil.d(TAG, "get IPC time Attribute json:" + jsonObject.toString());
                    IpcTimeResult result = JsonUtil.fromJson(jsonObject.toString(), IpcTimeResult.class);
                    if (result.getCode().equals("0")) {
                        if (result.getData() == null) {
                            int offset = Calendar.getInstance(Locale.getDefault()).get(Calendar.ZONE_OFFSET);
                            updateIpcTimeZone(offset / 1000);
                        } else {
                            LogUtil.d(TAG, "Ipc time zone:" + result.getData().getFtimezone());
                            device.setFtimezone(result.getData().getFtimezone());
                            DeviceDbManager.getInstance().update(device);
                            txDeviceTimeZone.setText(formatTimeZone(device.getFtimezone()));
                        }
                    } else {
                        txDeviceTimeZone.setText(formatTimeZone(device.getFtimezone()));
                        ToastUtil.showLong(context, ErrorCodeHelper.getErrorMessage(context, result.getCode()));
                    }
                }
            }, true);
        } else {
            // requestSettings returns a session id, and RemoteRequestManager hands the reply
            // carrying that id to the listener registered just below.
            int sessionId = P2pManager.getInstance().requestSettings(device.getFdeviceid());
            RemoteRequestManager.getInstance().addListener(new DHSubscriberListener() {
                @Override
                public void onStart() {
                    showLoading();
                }

                @Override
                public void onNext(Object o) {
                    handleRemoteResponse((RemoteMsgData) o);
                }

                @Override
                public void onError(Throwable e) {
                    LogUtil.d(TAG, "get IPC Time Attribute Error:" + e.getMessage());
                    hideLoading();
                    txDeviceTimeZone.setText(formatTimeZone(device.getFtimezone()));
                    ToastUtil.showShort(context, e.getMessage());
                }

                private void handleRemoteResponse(RemoteMsgData remoteMsgData) {
                    hideLoading();
                    // The zone comes as a string inside the settings payload and is parsed with
                    // Integer.valueOf; a null zone pushes the phone's offset, as the HTTP branch
                    // does.
                    DeviceSettings deviceSettings = new DeviceSettings(remoteMsgData.getPayload());
                    LogUtil.d(TAG, "get IPC time Attribute:" + deviceSettings.toString());
                    if (deviceSettings.getFtimezone() == null) {
                        int offset = Calendar.getInstance(Locale.getDefault()).get(Calendar.ZONE_OFFSET);
                        updateIpcTimeZone(offset / 1000);
                    } else {
                        device.setFtimezone(Integer.valueOf(deviceSettings.getFtimezone()));
                        DeviceDbManager.getInstance().update(device);
                        txDeviceTimeZone.setText(formatTimeZone(device.getFtimezone()));
                    }
                }
            }, sessionId);
        }
    }

    private void updateIpcTimeZone(final int timeZone) {
        if (TextUtils.isEmpty(device.getFdeviceid())) {
            Log.e(TAG, "update Ipc Time Attribute deviceid is null");
            return;
        }
        if (DeviceModelUtil.isHttpModel(device.getFmodel())){
            // Only the time-zone argument is set; every other attribute argument is null.
            DHSender.getInstance().setIpcAttr(device.getFdeviceid(), String.valueOf(timeZone),null,null,null,null,null,null,null,null,null, new DHSubscriberListener() {
                @Override
                public void onStart() {
                    showLoading();
                }

                @Override
                public void onNext(Object o) {
                    handleUpdateResponse((DHBaseResult) o);
                }

                @Override
                public void onError(Throwable e) {
                    LogUtil.d(TAG, "update IPC Time Attribute Error:" + e.getMessage());
                    hideLoading();
                    txDeviceTimeZone.setText(formatTimeZone(device.getFtimezone()));
                }

                private void handleUpdateResponse(DHBaseResult result) {
                    hideLoading();
                    LogUtil.d(TAG, "update IPC Time Attribute code:" + result.getCode());
                    if (result.getCode().equals("0")) {
                        device.setFtimezone(timeZone);
                        DeviceDbManager.getInstance().update(device);
                    } else {
                        ToastUtil.showShort(context, ErrorCodeHelper.getErrorMessage(context, result.getCode()));
                    }
                    txDeviceTimeZone.setText(formatTimeZone(device.getFtimezone()));
                }
            }, true);
        }else{
            // The device is asked to change its zone directly; any reply for this session counts
            // as success, so the new value is stored without reading the payload.
            int sessionId = P2pManager.getInstance().setTimeZone(device.getFdeviceid(),timeZone);
            RemoteRequestManager.getInstance().addListener(new DHSubscriberListener() {
                @Override
                public void onStart() {
                    showLoading();
                }

                @Override
                public void onNext(Object o) {
                    handleRemoteUpdate((RemoteMsgData) o);
                }

                @Override
                public void onError(Throwable e) {
                    LogUtil.d(TAG, "update IPC Time Attribute Error:" + e.getMessage());
                    hideLoading();
                    txDeviceTimeZone.setText(formatTimeZone(device.getFtimezone()));
                    ToastUtil.showShort(context, e.getMessage());
                }

                private void handleRemoteUpdate(RemoteMsgData remoteMsgData) {
                    hideLoading();
                    device.setFtimezone(timeZone);
                    DeviceDbManager.getInstance().update(device);
                    txDeviceTimeZone.setText(formatTimeZone(device.getFtimezone()));
                }
            }, sessionId);
        }
    }

    /**
     * Turns seconds into a label: null gives "UTC+0"; otherwise the value is divided by 3600, so
     * 19800 gives "UTC+5.5" and -18000 gives "UTC -5".
     */
    private String formatTimeZone(Integer timeZone) {
        if (timeZone == null) {
            return "UTC+0";
        }
        return formatOffset((timeZone / 60.0) / 60.0);
    }

    /**
     * Same seconds-to-hours conversion as formatTimeZone, with null treated as zero for the
     * dialog's starting position.
     */
    private double getTimeZoneHours(Integer timeZone) {
        if (timeZone == null) {
            return 0.0;
        }
        return (timeZone / 60.0) / 60.0;
    }

    // half-hour offsets keep their fraction, all others are shown as whole hours
    private String formatOffset(double timeZone) {
        String time = String.valueOf(timeZone);
        // The fraction is read from the decimal text: -5.0 splits into "-5" and "0", so the
        // whole-hour branch casts it to an int; a negative value carries its own minus sign after
        // "UTC ".
        String[] strings = time.split("\\.");
        if (strings.length > 1) {
            if (strings[1].equals("5")) {
                if (timeZone >= 0) {
                    return "UTC+" + timeZone;
                } else {
                    return "UTC " + timeZone;
                }
            } else {
                if (timeZone >= 0) {
                    return "UTC+" + (int) timeZone;
                } else {
                    return "UTC " + (int) timeZone;
                }
            }
        }
        return time;
    }


    private void showLoading() {
        // Built on first use and kept; the isShowing check stops a second request from showing the
        // same dialog twice.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void hideLoading() {
        // Does nothing when the dialog was never created or is already hidden, so every completion
        // path can call it.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private int toSeconds(double hours) {
        // Hours back to seconds, truncated toward zero, e.g. 5.5 becomes 19800 and -3.5 becomes
        // -12600.
        return (int) (hours * 60 * 60);
    }
}
