/*
 * Scans for Bluetooth LE devices and lets the user pick one, which is returned to the caller as an
 * activity result. initView binds the views and calls initData. initData reads a Product from the
 * intent, wires a MultiTypeAdapter to the bleDevices list, configures BleManager and starts a
 * scan. startScan either scans at once or asks the system to enable Bluetooth, and
 * onActivityResult resumes from that prompt. bleScanCallback fills bleDevices with devices whose
 * names start with "Dph_" and switches the progress layout between searching, content and empty
 * states. Picking an item returns OPERATE_RESULT_SUCCESS with the device, the tip returns FAILURE,
 * and back returns CANCLE.
 */
package com.peldelia.doorbell.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.vlonjatg.progressactivity.ProgressFrameLayout;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.adapter.BleDeviceViewBinder;
import com.peldelia.doorbell.base.BaseActivity;
import com.peldelia.doorbell.entity.ProductConfigResult;
import com.peldelia.doorbell.global.Constants;
import com.peldelia.doorbell.multitype.BaseViewBinderListner;
import com.peldelia.doorbell.recyclerview.ItemDecor.BaseItemDecoration;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.liblog.LogUtils;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class SearchBleDeviceActivity extends BaseActivity {

    /**
     * Result codes for the caller. CANCLE's 0 equals Activity.RESULT_CANCELED, so a back press
     * looks the same as an activity that closed without setting a result.
     */
    public static final int OPERATE_RESULT_SUCCESS = 2;
    public static final int OPERATE_RESULT_FAILURE = 1;
    public static final int OPERATE_RESULT_CANCLE = 0;

    /**
     * Request code for the system enable-Bluetooth prompt, matched in onActivityResult.
     */
    private static final int REQUEST_OPEN_BLUETOOTH = 0x00;

    private static final String TAG = "SearchBleDeviceActivity";

    @BindView(R.id.rc_ble_device)
    RecyclerView rcBleDevice;
    @BindView(R.id.progress)
    ProgressFrameLayout progress;
    @BindView(R.id.rl_reset_search)
    RelativeLayout rlResetSearch;
    @BindView(R.id.tx_search_none_tip)
    TextView txSearchNoneTip;
    @BindView(R.id.rl_not_found_device)
    RelativeLayout rlNotFoundDevice;

    private MultiTypeAdapter adapter;
    /**
     * Backing list given to the adapter. The scan callback clears it and appends to it, then
     * notifies the adapter itself.
     */
    private List<BleDevice> bleDevices = new ArrayList<>();
    /**
     * Passed to BleDeviceViewBinder. A missing extra is replaced by an empty Product, so the
     * binder never receives null.
     */
    private ProductConfigResult.Product mProduct;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_search_bledevice;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        setTitle(R.string.connect_ble);
        // setFlags replaces the whole flag set, so the next line switches anti-aliasing back on
        // for the underlined tip.
        txSearchNoneTip.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        txSearchNoneTip.getPaint().setAntiAlias(true);
        initData();
    }

    @OnClick({R.id.tx_search_none_tip, R.id.rl_reset_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tx_search_none_tip:
                // The tip returns FAILURE rather than CANCLE, so the caller can tell "no device
                // found" apart from a back press.
                setResult(OPERATE_RESULT_FAILURE);
                finish();
                break;
            case R.id.rl_reset_search:
                // Retry path: startScan checks Bluetooth again, and a successful start clears the
                // old list.
                startScan();
                break;
        }
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void onBackListner(MenuItem menuItem) {
        onBack();
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void initData() {
        // The extra key is the class's simple name, the same scheme used for the device result key
        // below.
        mProduct = (ProductConfigResult.Product) getIntent().getSerializableExtra(ProductConfigResult.Product.class.getSimpleName());
        if (mProduct == null) {
            mProduct = new ProductConfigResult.Product();
        }
        adapter = new MultiTypeAdapter();
        BleDeviceViewBinder bleDeviceViewBinder = new BleDeviceViewBinder(mProduct);
        bleDeviceViewBinder.setListner(listener);
        adapter.register(BleDevice.class, bleDeviceViewBinder);
        adapter.setItems(bleDevices);
        rcBleDevice.setLayoutManager(new LinearLayoutManager(mContext));
        rcBleDevice.addItemDecoration(new BaseItemDecoration(mContext, 1,16,8));
        rcBleDevice.setAdapter(adapter);

        // 初始化蓝牙
        BleManager.getInstance().init(getApplication());
        // Sets one reconnect after 5000 ms, writes split into 20-byte chunks, and a 5000 ms
        // operation timeout. These settings live on the BleManager singleton, so later connections
        // made through it use them as well.
        BleManager.getInstance().enableLog(false)
                .setReConnectCount(1, 5000)
                .setSplitWriteNum(20)
                .setOperateTimeout(5000);
        //开始扫描
        startScan();
    }

    @SuppressWarnings("rawtypes")
    private BaseViewBinderListner listener = new BaseViewBinderListner<BleDevice>() {
        @Override
        public void onItemClickListner(BleDevice device) {
            //点击Item
            BleManager.getInstance().cancelScan();
            Intent intent = new Intent();
            // The device goes back under BleDevice's simple name, and the caller must read it with
            // that same key.
            intent.putExtra(BleDevice.class.getSimpleName(), device);
            setResult(OPERATE_RESULT_SUCCESS, intent);
            finish();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }


    private void showBleSearchAnimal() {
        // Converts 375 and 345 dp to pixels for the screen density and passes them as the left and
        // top offsets of the search animation.
        int left = Utils.dip2px(mContext, 375);
        int top = Utils.dip2px(mContext, 345);
        progress.showBleSearch(getString(R.string.ble_searchring), left, top);
    }

    private void showContent() {
        // progress is null before binding and after unbind, so a callback arriving then returns
        // without touching it. Once content is showing, repeat calls do nothing.
        if (progress != null) {
            if (!progress.isContentCurrentState()) {
                progress.showContent();
            }
        }
    }

    private void showBluetoothClose() {
        progress.showEmpty(R.drawable.ic_ble_unopen, getString(R.string.ble_unopen), null);
    }

    private void showBluetoothEmpty() {
        progress.showEmpty(R.drawable.ic_ble_unopen, getString(R.string.not_search_ble_device_to_reset), null);
    }

    /**
     * Both back paths end here. The scan is not cancelled here; onDestroy does that.
     */
    private void onBack() {
        setResult(OPERATE_RESULT_CANCLE);
        finish();
    }

    private BleScanCallback bleScanCallback = new BleScanCallback() {
        @Override
        public void onScanStarted(boolean success) {
            //开始扫描
            if (success) {
                rlResetSearch.setVisibility(View.GONE);
                showBleSearchAnimal();
                // Clearing here rather than in startScan means a retry that fails to start keeps
                // the earlier results.
                bleDevices.clear();
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onLeScan(BleDevice device) {
            super.onLeScan(device);
        }


        @Override
        public void onScanning(BleDevice device) {
            //发现设备
            LogUtils.e(TAG, "onScanning:" + device.getName());
            String deviceName = device.getName();
            // Skips unnamed advertisements before the prefix check, because startsWith would throw
            // on a null name.
            if (TextUtils.isEmpty(deviceName)) {
                return;
            }
            if (deviceName.startsWith("Dph_")) {
                showContent();
                bleDevices.add(device);
                // Gives the position of the item just appended; with three devices listed, the new
                // one is at index 2.
                adapter.notifyItemInserted(bleDevices.size() - 1);
            }
        }

        @Override
        public void onScanFinished(List<BleDevice> scanResultList) {
            LogUtils.e(TAG, "onScanFinished:" + scanResultList.size());
            //扫描终止
            LogUtils.e(TAG, "bleDevices:" + bleDevices.size());
            // The decision uses the filtered bleDevices, not scanResultList. A scan that only saw
            // devices without the prefix therefore still shows the not-found state.
            if (bleDevices.isEmpty()) {
                txSearchNoneTip.setText(R.string.not_search_device);
                rlNotFoundDevice.setVisibility(View.VISIBLE);
                rlResetSearch.setVisibility(View.VISIBLE);
                showBluetoothEmpty();
            } else {
                showContent();
            }
        }
    };

    private void setScanRule() {
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setScanTimeOut(120 * 1000)
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);
    }

    private void startScan() {
        // When Bluetooth is off, no scan starts here; onActivityResult takes over after the system
        // prompt.
        if (BleManager.getInstance().isBlueEnable()) {
            setScanRule();
            BleManager.getInstance().scan(bleScanCallback);
        } else {
            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_OPEN_BLUETOOTH);
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is ignored and the adapter state is checked directly, so Bluetooth being on
        // by any means when the prompt returns counts as success.
        if (requestCode == REQUEST_OPEN_BLUETOOTH) {
            if (BleManager.getInstance().isBlueEnable()) {
                setScanRule();
                BleManager.getInstance().scan(bleScanCallback);
            } else {
                // Shows the reset button again so the user can retry, and that retry prompts once
                // more through startScan.
                rlResetSearch.setVisibility(View.VISIBLE);
                showBluetoothClose();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels a running scan before teardown so its callback stops reaching this activity's
        // views; an idle scanner is left alone.
        if (BleManager.getInstance().getScanSate() != BleScanState.STATE_IDLE) {
            BleManager.getInstance().cancelScan();
        }
        super.onDestroy();
    }

    @Override
    protected int getActivityInfo_2() {
        return Constants.ActivityInfo.ACTIVITY_SEARCH_BLE_DEVICE;
    }
}
