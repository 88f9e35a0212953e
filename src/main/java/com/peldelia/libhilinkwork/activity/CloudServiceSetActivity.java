/*
 * Shows and changes the cloud recording service for the current device. On start it binds the
 * views, builds the clear-records dialog and queries the service info. The reply drives
 * mSvCloudRecordOnOff to ON, OFF or LOAD_FAILURE and stores the service block in
 * currentServiceInfo. Tapping the switch either re-queries after a failure or sends an OPEN or
 * PAUSE request carrying the stored service type, with LOADING shown in the meantime. Confirming
 * the dialog asks the server to clear cloud data and, on code "0", empties the local cloud cache;
 * each request looks up the device uid afresh through FList.
 */
package com.peldelia.libhilinkwork.activity;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.callavex.http.DHBaseResult;
import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.google.gson.JsonObject;
import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.R2;
import com.peldelia.libhilinkwork.base.BaseActivity;
import com.peldelia.libhilinkwork.entity.HiLinkDeviceInfo;
import com.peldelia.libhilinkwork.entity.httpresult.QueryCloudEventMinorInfoResult;
import com.peldelia.libhilinkwork.global.FList;
import com.peldelia.libhilinkwork.utils.CloudDataCacheManager;
import com.peldelia.libhilinkwork.utils.T;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.libhilinkwork.widget.SwitchView;
import com.peldelia.libhilinkwork.widget.dialog.ConfirmOrCancelDialog;
import com.peldelia.liblog.LogUtils;

import io.reactivex.disposables.Disposable;

/**
 * 描述： 云录像套餐设置
 */
public class CloudServiceSetActivity extends BaseActivity implements ConfirmOrCancelDialog.onClickListener {

    private final String TAG = "CloudServiceSetActivity";
    /**
     * Cloud service switch; its SwitchViewStatus is the state read by onCloudSwitchClick and
     * written by every query or toggle reply.
     */
    @BindView(R2.id.sv_cloud_on_off)
    SwitchView mSvCloudRecordOnOff;
    @BindView(R2.id.sv_encrypt_turn_on)
    SwitchView mSvCloudEncryptOnOff;
    /**
     * Created once in initView and reused for every tap on the clear row; its right button starts
     * the clear request in onRightClick.
     */
    ConfirmOrCancelDialog clearCloudRecordDailog;

    /**
     * Holds the service block from the last query that returned code "0". It is null until then,
     * or when that reply had no service. While it is null, switchCloudServiceState sends nothing.
     */
    QueryCloudEventMinorInfoResult.DataBean.ServiceBean currentServiceInfo;

    @Override
    protected int setLayoutId() {
        return R.layout.plugin_activity_cloud_service_set;
    }

    @Override
    protected int getActivityInfo_2() {
        return 25;
    }

    @Override
    protected void initView() {
        // Binding must come before queryCloudMonirInfo, because the query's failure paths write to
        // mSvCloudRecordOnOff, which is null until bound.
        ButterKnife.bind(this);
        // The last two strings label the cancel and confirm-clear buttons; with this activity as
        // listener, those buttons reach onLeftClick and onRightClick.
        clearCloudRecordDailog = new ConfirmOrCancelDialog(this,
                getString(R.string.clear_cloud_msg_record),
                getString(R.string.clear_cloud_msg_record_confirm_tip),
                getString(R.string.cancel),
                getString(R.string.confirm_clear));
        clearCloudRecordDailog.setLetfTextColor(R.color.c_ff007dff);
        clearCloudRecordDailog.setRightTextColor(R.color.c_fffa2a2d);
        clearCloudRecordDailog.setonClickListener(this);
        clearCloudRecordDailog.setContentGravity(Gravity.LEFT);
        // Starts the first load; until a reply or a failure arrives, the switch keeps the state it
        // was inflated with.
        queryCloudMonirInfo();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick({R2.id.rl_clear_cloud_msg, R2.id.iv_back
            , R2.id.sv_cloud_on_off, R2.id.sv_encrypt_turn_on})
    public void onViewClicked(View view) {
        // Dispatches on the clicked view's id.
        int viewId = view.getId();
        if (viewId == R.id.rl_clear_cloud_msg) {  //清除云录像消息记录
            showClearDialog();
        } else if (viewId == R.id.iv_back) {
            finish();
        } else if (viewId == R.id.sv_encrypt_turn_on) {
        } else if (viewId == R.id.sv_cloud_on_off) {
            onCloudSwitchClick();
        }
    }

    /**
     * Picks the next step from the switch's current status: LOADING ignores the tap, LOAD_FAILURE
     * re-queries, ON asks for PAUSE and OFF asks for OPEN. Example: status OFF, tap, then LOADING
     * and switchCloudServiceState(true); a reply with code "0" ends in ON, and anything else
     * returns the switch to OFF.
     */
    private void onCloudSwitchClick() {
        //云服务开启中
        if (SwitchView.SwitchViewStatus.SWITCH_LOADING == mSvCloudRecordOnOff.getModeStatde()) {
            return;
        }
        //云服务加载失败、未开通重新加载
        else if (SwitchView.SwitchViewStatus.SWITCH_LOAD_FAILURE == mSvCloudRecordOnOff.getModeStatde()) {
            mSvCloudRecordOnOff.setModeStatde(SwitchView.SwitchViewStatus.SWITCH_LOADING);
            queryCloudMonirInfo();
        }
        //云服务开启，请求关闭
        else if (SwitchView.SwitchViewStatus.SWITCH_ON == mSvCloudRecordOnOff.getModeStatde()) {
            mSvCloudRecordOnOff.setModeStatde(SwitchView.SwitchViewStatus.SWITCH_LOADING);
            switchCloudServiceState(false);
        }
        //云服务关闭，请求开启
        else if (SwitchView.SwitchViewStatus.SWITCH_OFF == mSvCloudRecordOnOff.getModeStatde()) {
            mSvCloudRecordOnOff.setModeStatde(SwitchView.SwitchViewStatus.SWITCH_LOADING);
            switchCloudServiceState(true);
        }
        // Each branch sets LOADING before its request, so repeated taps are ignored until a reply
        // or a failed request sets another state.
    }


    /**
     * 显示清除云录像记录确认框
     */
    private void showClearDialog() {
        // Dismissing first means a repeat tap re-shows the single dialog rather than calling show
        // on one that is already showing.
        if (clearCloudRecordDailog.isShowing()) {
            clearCloudRecordDailog.dismiss();
        }
        clearCloudRecordDailog.showDialg();
    }


    /**
     * 查询云录像信息
     */
    public void queryCloudMonirInfo() {
        // If FList raises InvalidDeviceException, nothing is sent and the switch shows
        // LOAD_FAILURE.
        HiLinkDeviceInfo hiLinkDeviceInfo;
        try {
            hiLinkDeviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            mSvCloudRecordOnOff.setModeStatde(SwitchView.SwitchViewStatus.SWITCH_LOAD_FAILURE);
            return;
        }
        String uid = hiLinkDeviceInfo.getUid();
        // The reply arrives through the listener: onNext for a JSON body, onError for a failed
        // request. Every failure ends in LOAD_FAILURE, so the next tap re-queries.
        DHSender.getInstance().queryCloudEventMinorInfo(uid, new DHSubscriberListener<JsonObject>() {
            @Override
            public void onStart(Disposable disposable) {
            }

            @Override
            public void onNext(JsonObject result) {
                if (result == null) {
                    LogUtils.e(TAG, "cloud service setting queryCloudMonirInfo result is null");
                    mSvCloudRecordOnOff.setModeStatde(SwitchView.SwitchViewStatus.SWITCH_LOAD_FAILURE);
                    return;
                }

                // Parses the JSON text into the result entity; null here means the text did not
                // map onto it.
                QueryCloudEventMinorInfoResult queryCloudEventInfoResult = Utils.JsonToEntity(result.toString(), QueryCloudEventMinorInfoResult.class);
                if (queryCloudEventInfoResult == null) {
                    LogUtils.e(TAG, "cloud service queryCloudMonirInfo result parse error:" + result.toString());
                    mSvCloudRecordOnOff.setModeStatde(SwitchView.SwitchViewStatus.SWITCH_LOAD_FAILURE);
                    return;
                }
                // The code is compared as a string. Only "0" is parsed; any other code is logged
                // and shows LOAD_FAILURE.
                switch (queryCloudEventInfoResult.getCodeStr()) {
                    case "0": {
                        parseMonirInfoResult(queryCloudEventInfoResult);
                        break;
                    }
                    default: {
                        LogUtils.e(TAG, "cloud service queryCloudMonirInfo result load failure:" + queryCloudEventInfoResult.getCode());
                        mSvCloudRecordOnOff.setModeStatde(SwitchView.SwitchViewStatus.SWITCH_LOAD_FAILURE);
                        break;
                    }
                }
                LogUtils.d(TAG, "result:" + result);
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "cloud service queryCloudMonirInfo result load exception:" + e.getMessage());
                mSvCloudRecordOnOff.setModeStatde(SwitchView.SwitchViewStatus.SWITCH_LOAD_FAILURE);
            }
        }, true);
    }


    /**
     * Only service types "1", "2" and "3" count as opened; anything else, null included, shows
     * LOAD_FAILURE, so a tap re-queries instead of toggling. For an opened type, serviceIsOpen()
     * picks ON or OFF; for example, type "2" with the service open gives ON.
     */
    private void parseMonirInfoResult(QueryCloudEventMinorInfoResult result) {
        QueryCloudEventMinorInfoResult.DataBean.ServiceBean serviceSwitch = result.getData().getService();
        currentServiceInfo = serviceSwitch;

        if (serviceSwitch == null) {
            LogUtils.e(TAG, "cloud setting:cloud service servicebear is null:");
            mSvCloudRecordOnOff.setModeStatde(SwitchView.SwitchViewStatus.SWITCH_LOAD_FAILURE);
            return;
        }
        String serviceType = serviceSwitch.getServiceType();
        LogUtils.i(TAG, "cloud setting:cloud service type:" + serviceType);

        //未开通
        if (!"1".equals(serviceType) && !"2".equals(serviceType) && !"3".equals(serviceType)) {
            LogUtils.i(TAG, "cloud setting:Unopened cloud service");
            mSvCloudRecordOnOff.setModeStatde(SwitchView.SwitchViewStatus.SWITCH_LOAD_FAILURE);
        }
        //已开通
        else {
            //开启中
            if (currentServiceInfo.serviceIsOpen()) {
                mSvCloudRecordOnOff.setModeStatde(SwitchView.SwitchViewStatus.SWITCH_ON);
            }
            //已关闭
            else {
                LogUtils.i(TAG, "cloud setting:cloud service is not open:" + result.getData().getService().serviceIsOpen());
                mSvCloudRecordOnOff.setModeStatde(SwitchView.SwitchViewStatus.SWITCH_OFF);
            }
        }
    }

    @Override
    public void onLeftClick(View view) {
        if (clearCloudRecordDailog.isShowing()) {
            clearCloudRecordDailog.dismiss();
        }
    }

    @Override
    public void onRightClick(View view) {
        // Confirm closes the dialog, then sends the clear request only if a device with a
        // non-empty uid is found; otherwise the tap has no visible effect.
        if (clearCloudRecordDailog.isShowing()) {
            clearCloudRecordDailog.dismiss();
        }
        HiLinkDeviceInfo hiLinkDeviceInfo;
        try {
            hiLinkDeviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            return;
        }
        if (hiLinkDeviceInfo != null && !TextUtils.isEmpty(hiLinkDeviceInfo.getUid())) {
            DHSender.getInstance().clearCloudData(hiLinkDeviceInfo.getUid(), new DHSubscriberListener<DHBaseResult>() {
                @Override
                public void onStart(Disposable disposable) {
                    LogUtils.i(TAG, "clear cloud data start");
                }

                @Override
                public void onNext(DHBaseResult result) {
                    // Only code "0" counts as success; a null result also takes the failure
                    // branch, because the null check comes first.
                    if (result != null && result.getCode().equals("0")) {
                        T.showShort(CloudServiceSetActivity.this, R.string.device_setting_successful);
                        LogUtils.i(TAG, "clear cloud data successful:" + result.getCode());
                        // Locally cached cloud data is dropped only after the server reports
                        // success, so a failed clear leaves the cache unchanged.
                        CloudDataCacheManager.getInstance().clearCacheData();
                    } else {
                        T.showShort(CloudServiceSetActivity.this, R.string.device_setting_failure);
                        LogUtils.e(TAG, "clear cloud data failure:" + result);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // A failed request is only logged; no toast is shown, unlike a reply with a
                    // non-zero code.
                    LogUtils.e(TAG, "clear cloud data happen throwable:" + e.getMessage());
                }
            }, true);
        }
    }

    /**
     * 开启关闭套餐
     */
    public void switchCloudServiceState(boolean isOpen) {
        // With no stored service block the request cannot name a service type, so the switch
        // reverts at once without contacting the server.
        if (currentServiceInfo == null) {
            setCloudRecordSwitchState(!isOpen);
            return;
        }
        String uid;
        HiLinkDeviceInfo hiLinkDeviceInfo;
        try {
            hiLinkDeviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            setCloudRecordSwitchState(!isOpen);
            return;
        }
        uid = hiLinkDeviceInfo.getUid();
        String serviceState;
        // The requested state is sent as "OPEN" or "PAUSE", together with the service type from
        // the last successful query.
        if (isOpen) {
            serviceState = "OPEN";
        } else {
            serviceState = "PAUSE";
        }

        DHSender.getInstance().setCloudServiceSwitchState(uid, serviceState, currentServiceInfo.getServiceType(), new DHSubscriberListener<JsonObject>() {
            @Override
            public void onStart(Disposable disposable) {
            }

            @Override
            public void onNext(JsonObject result) {

                if (result == null) {
                    LogUtils.e(TAG, "cloud setting open service swith result is null");
                    showShortToast(R.string.device_setting_failure);
                    setCloudRecordSwitchState(!isOpen);
                    return;
                }
                DHBaseResult dHBaseResult = Utils.JsonToEntity(result.toString(), DHBaseResult.class);
                if (dHBaseResult == null) {
                    showShortToast(R.string.device_setting_failure);
                    LogUtils.e(TAG, "cloud setting open service swith result parse failure");
                    setCloudRecordSwitchState(!isOpen);
                    return;
                }

                // Only code "0" keeps the requested state; every other code shows a failure toast
                // and reverts the switch.
                switch (dHBaseResult.getCode()) {
                    case "0": {
                        setCloudRecordSwitchState(isOpen);
                        break;
                    }
                    default: {
                        showShortToast(R.string.device_setting_failure);
                        LogUtils.e(TAG, "cloud setting open service swith result failure:" + dHBaseResult.getCode());
                        setCloudRecordSwitchState(!isOpen);
                        break;
                    }
                }
                LogUtils.d(TAG, "result:" + result);
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.d(TAG, "error:" + e.getMessage());
                showShortToast(R.string.device_setting_failure);
                setCloudRecordSwitchState(!isOpen);
            }
        }, true);
    }

    /**
     * 设置开关状态
     */
    private void setCloudRecordSwitchState(boolean isOpen) {
        if (isOpen) {
            mSvCloudRecordOnOff.setModeStatde(SwitchView.SwitchViewStatus.SWITCH_ON);
        } else {
            mSvCloudRecordOnOff.setModeStatde(SwitchView.SwitchViewStatus.SWITCH_OFF);
        }
    }

    @Override
    public void finish() {
        // Logs after super.finish(), which is reached, for example, from a tap on the back view.
        super.finish();
        LogUtils.d(TAG, "finish");
    }


}
