/*
 * Shows a device's details as a vertical list: a promotional picture first, then label/value rows
 * built from the DeviceInfo and Device passed in the intent. For devices that DeviceUtils reports
 * as supporting it, a Wi-Fi signal level request is sent over P2P. A reply is converted into a
 * strength tier, saved on the Device through DbUtil, and inserted as an extra row. The shared
 * items list and adapter are created in initData and changed again from the reply callbacks.
 */
package com.peldelia.doorbell.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callavex.http.DHSubscriberListener;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.adapter.DeviceInfoPictureBinder;
import com.peldelia.doorbell.adapter.TextEntryBinder;
import com.peldelia.doorbell.base.BaseActivity;
import com.peldelia.doorbell.entity.Device;
import com.peldelia.doorbell.entity.DeviceInfo;
import com.peldelia.doorbell.global.Constants;
import com.peldelia.doorbell.greendao.service.DbUtil;
import com.peldelia.doorbell.message.p2p.MessageSenter;
import com.peldelia.doorbell.message.p2p.RemoteMsgData;
import com.peldelia.doorbell.multitype.entity.MultTextEntry;
import com.peldelia.doorbell.recyclerview.ItemDecor.RecyclerViewLinearManager;
import com.peldelia.doorbell.utils.DeviceUtils;
import com.peldelia.doorbell.utils.P2PSettingRxObservable;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.liblog.LogUtils;

import io.reactivex.disposables.Disposable;

import java.util.Arrays;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class DoorbellInfoActivity extends BaseActivity {

    /**
     * Tag used in LogUtils output for the signal level request.
     */
    private static final String TAG = DoorbellInfoActivity.class.getSimpleName();
    @BindView(R.id.rc_device_info)
    RecyclerView rcDeviceInfo;
    /**
     * Backing list of the adapter: one picture entry at index 0, then MultTextEntry rows.
     */
    private Items items;
    private Device mDevice;
    private MultiTypeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before initData, which uses rcDeviceInfo right away.
        ButterKnife.bind(this);
        setTitle(R.string.device_info);
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {

            DeviceInfo deviceInfo = (DeviceInfo) intent.getSerializableExtra("DeviceInfo");
            // With no DeviceInfo extra the method returns early: no layout manager, adapter or
            // rows are set, so the list stays empty.
            if (deviceInfo == null) return;
            mDevice = (Device) intent.getSerializableExtra("Device");

            RecyclerViewLinearManager linearLayoutManager = new RecyclerViewLinearManager(mContext);
            DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.bg_gray_dividing_line);
            itemDecoration.setDrawable(drawable);

            rcDeviceInfo.setLayoutManager(linearLayoutManager);
            rcDeviceInfo.addItemDecoration(itemDecoration);

            items = new Items();
            // The picture entry sits at index 0 and is drawn by DeviceInfoPictureBinder, which is
            // registered for String.class below.
            items.add(deviceInfo.getPromotionalPicture());

            MultTextEntry temp;

            // The product name and device id rows are always added, with null shown as an empty
            // string. The model and firmware rows are added only when non-null.
            temp = new MultTextEntry(mContext.getString(R.string.product_name), deviceInfo.getProductName() == null ? "" : deviceInfo.getProductName());
            items.add(temp);

            if (deviceInfo.getEquipmentModel() != null) {
                temp = new MultTextEntry(mContext.getString(R.string.equipment_model), deviceInfo.getEquipmentModel());
                items.add(temp);
            }

            if (deviceInfo.getFirmwareVersion() != null) {
                temp = new MultTextEntry(mContext.getString(R.string.firmware_version), deviceInfo.getFirmwareVersion());
                items.add(temp);
            }

            temp = new MultTextEntry(mContext.getString(R.string.device_id), deviceInfo.getDeviceID()== null ? "": deviceInfo.getDeviceID());
            items.add(temp);

            // A power state of 3 shows the charging text instead of a percentage. Otherwise
            // electricity 80 shows "80%", while -1 or lower omits the row.
            if(deviceInfo.getPowerState()==3){
                temp=new MultTextEntry(mContext.getString(R.string.device_electric),mContext.getString(R.string.charging));
                items.add(temp);
            }else {
                if(deviceInfo.getElectricity()>-1){
                    temp=new MultTextEntry(mContext.getString(R.string.device_electric),deviceInfo.getElectricity()+"%");
                    items.add(temp);
                }
            }

            // The MCU row is skipped when the version is null or empty.
            if(!TextUtils.isEmpty(deviceInfo.getMcuVersion())){
                temp=new MultTextEntry(mContext.getString(R.string.mcu_version),deviceInfo.getMcuVersion()+"");
                items.add(temp);
            }

            // The signal row is added later from the reply callbacks, not here.
            if (DeviceUtils.isSupportWifiSingleLevel(mDevice)){
                getDeviceWifiSignalLevel();
            }


            adapter = new MultiTypeAdapter(items);
            adapter.register(String.class, new DeviceInfoPictureBinder());
            adapter.register(MultTextEntry.class, new TextEntryBinder());
            rcDeviceInfo.setAdapter(adapter);
        }

    }

    private void getDeviceWifiSignalLevel() {

        // The command value returned by the send is handed to toSubscribe together with the
        // listener.
        int cmd = MessageSenter.getInstance().getDeviceWifiSignalLevel(mDevice.getFdeviceid());
        P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {
            @Override
            public void onStart(Disposable d) {
                // The wait dialog opened here is dismissed in both onNext and onError.
                showWaitDialog();
            }

            @Override
            public void onNext(RemoteMsgData remoteMsgData) {
                dismissWaitDialog();
                LogUtils.e(TAG, "getDeviceWifiSignalLevel remoteMsgData:" + Arrays.toString(remoteMsgData.getData()));

                // Only a 4-byte payload is parsed, as an int read from offset 0. For any other
                // length the dialog closes and no signal row is added.
                if (remoteMsgData.getData().length == 4) {
                    mDevice.setWifiSignalLevel(Utils.bytesToInt(remoteMsgData.getData(),0));
                    // The updated Device is written back through the device service, so the stored
                    // record keeps the latest signal level.
                    DbUtil.getDeviceService().update(mDevice);
                    int singleLevel = getWifiLevel(mDevice.getWifiSignalLevel());
                    Drawable drawable;
                    String loadSt;
                    // Tiers map to icon and text: 3 strong, 2 medium, 1 weaker. Anything else,
                    // including -1, falls to the level0 icon with the weak text.
                    if (singleLevel == 3) {
                        drawable = ContextCompat.getDrawable(DoorbellInfoActivity.this, R.drawable.ic_wifi_signal_level3);
                        loadSt = getString(R.string.strong);
                    } else if (singleLevel == 2) {
                        drawable = ContextCompat.getDrawable(DoorbellInfoActivity.this, R.drawable.ic_wifi_signal_level2);
                        loadSt = getString(R.string.medium);
                    } else if (singleLevel == 1) {
                        drawable = ContextCompat.getDrawable(DoorbellInfoActivity.this, R.drawable.ic_wifi_signal_level1);
                        loadSt = getString(R.string.weaker);
                    } else {
                        drawable = ContextCompat.getDrawable(DoorbellInfoActivity.this, R.drawable.ic_wifi_signal_level0);
                        loadSt = getString(R.string.weak);
                    }
                    MultTextEntry temp = new MultTextEntry(mContext.getString(R.string.wifi_signal_level), loadSt,drawable);
                    // The row is inserted at index 3 when the list has more than three entries.
                    // With picture, name and model present, that places it just before the
                    // firmware row. Shorter lists get it appended.
                    if (items.size() > 3) {
                        items.add(3, temp);
                    } else {
                        items.add(temp);
                    }
                    // A full refresh is used because the insert position depends on which optional
                    // rows exist.
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onError(Throwable e) {
                dismissWaitDialog();
                LogUtils.e(TAG, "getDeviceWifiSignalLevel error:" + e.toString());
                // On failure a "not got" row is placed at the same position, so the signal row
                // still appears.
                MultTextEntry temp = new MultTextEntry(mContext.getString(R.string.wifi_signal_level), getString(R.string.not_get_to));
                if (items.size() > 3) {
                    items.add(3, temp);
                } else {
                    items.add(temp);
                }
                adapter.notifyDataSetChanged();
            }
        }, cmd);
    }

    /**
     * Maps a level value to a tier using exclusive upper bounds -55, -70 and -85. For example, -60
     * gives 2, -55 gives 2, -72 gives 1, and -85 gives 0.
     */
    private int getWifiLevel(int db) {
        //-55	-70	-85
        if (db > -55) {   //strong
            return 3;
        } else if (db <= -55 && db > -70) {   //  medium
            return 2;
        } else if (db <= -70 && db > -85) {   //  weaker
            return 1;
        } else if (db <= -85) { //weak
            return 0;
        }
        return -1;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_doorbell_info;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected int getActivityInfo_2() {
        return Constants.ActivityInfo.ACTIVITY_DOORBELL_INFO;
    }
}
