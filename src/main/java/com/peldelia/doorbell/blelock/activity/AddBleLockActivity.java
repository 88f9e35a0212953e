/*
 * Lists Bluetooth locks found by scanning and opens ResetBleLockActivity for the one tapped.
 * startScan registers a receiver for adapter state changes, and receiverRegistered lets onDestroy
 * unregister it exactly once. When Bluetooth turns on, the screen shows the list or the searching
 * state and scanning restarts; when it turns off, an empty state is shown and scanning stops. Scan
 * results arrive as BleLockBindInfo events in onBleScanResult. They are deduplicated with contains
 * and appended to devices, the same list the MultiTypeAdapter shows. After scanTimeout a not-found
 * row appears whose click opens a help dialog.
 */
package com.peldelia.doorbell.blelock.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vlonjatg.progressactivity.ProgressFrameLayout;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.blelock.adapter.BleLockViewBinder;
import com.peldelia.doorbell.blelock.bean.event.BleLockBindInfo;
import com.peldelia.doorbell.global.Constants;
import com.peldelia.doorbell.multitype.ItemClickBinder;
import com.peldelia.doorbell.recyclerview.ItemDecor.BaseItemDecoration;
import com.peldelia.doorbell.util.JsonUtil;
import com.peldelia.doorbell.widget.UseHelpDialog;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class AddBleLockActivity extends BaseBleActivity {


    @BindView(R.id.rc_ble_scan)
    RecyclerView rcBleScan;
    @BindView(R.id.progress)
    ProgressFrameLayout progress;
    @BindView(R.id.rl_notfound_mydevice)
    RelativeLayout rlNotfoundMydevice;
    @BindView(R.id.tx_searchnone_tip)
    TextView txSearchnoneTip;

    private MultiTypeAdapter adapter;
    /**
     * This list instance is handed to the adapter, so it must be mutated in place and never
     * replaced.
     */
    private List<BleLockBindInfo> devices = new ArrayList<>();

    /**
     * Delay in milliseconds before the not-found row appears, so 15 seconds.
     */
    private final int scanTimeout = 15000;

    /**
     * Unregistering a receiver that was never registered throws IllegalArgumentException, so this
     * flag guards onDestroy.
     */
    private boolean receiverRegistered;

    @Override
    protected int setLayoutId() {
        return R.layout.acitvity_addblelock;
    }

    @Override
    protected void initView() {
        // Binding must come first, because every later step uses the bound view fields.
        ButterKnife.bind(this);
        setTitle(R.string.connect_ble);
        startScan();

        adapter = new MultiTypeAdapter();
        BleLockViewBinder binder = new BleLockViewBinder();
        binder.setOnItemClickListener(deviceClickBinder);
        adapter.register(BleLockBindInfo.class, binder);

        rcBleScan.setLayoutManager(new LinearLayoutManager(this));
        rcBleScan.addItemDecoration(new BaseItemDecoration(this, 1, 2 * 8,8));
        rcBleScan.setAdapter(adapter);
        // Later additions to devices reach the screen through notifyItemInserted on this same
        // list.
        adapter.setItems(devices);
        deleteUnlockRecord();

        scheduleNotFoundTip();
    }

    private void deleteUnlockRecord() {
        // The searching image is 375 by 345 dp, converted to pixels for this screen's density.
        int imageWidth = JsonUtil.dip2px(this, 375);
        int imageHeight = JsonUtil.dip2px(this, 345);
        progress.showBleSearch(getString(R.string.ble_searchring), imageWidth, imageHeight);
    }

    private void showDeviceList() {
        // Switches to the list only when another state is showing, so each new result does not
        // call showContent again.
        if (progress != null && !progress.isContentCurrentState()) {
            progress.showContent();
        }
    }

    private BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // When the extra is missing, STATE_OFF is the default, so the event is handled as
                // Bluetooth off.
                int blueState = intent.getIntExtra(
                        BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
                switch (blueState) {
                    case BluetoothAdapter.STATE_TURNING_ON:
                        break;
                    case BluetoothAdapter.STATE_ON:
                        // The list is shown if anything was found before; otherwise the searching
                        // state returns. Scanning is then checked and restarted.
                        if (devices != null && devices.size() > 0) {
                            showDeviceList();
                        } else {
                            deleteUnlockRecord();
                        }
                        checkBluetoothAndScan();
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                    // Turning off and off share one branch: empty state plus stopScan.
                    case BluetoothAdapter.STATE_OFF:
                        progress.showEmpty(R.drawable.ic_ble_unopen, getString(R.string.ble_unopen), null);
                        stopScan();
                    default:
                        break;
                }

            }
        }
    };

    public void startScan() {

        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(bluetoothReceiver, filter);
        receiverRegistered = true;
    }

    private void scheduleNotFoundTip() {
        // The delayed runnable is never cancelled. The null check skips the update when the bound
        // field has been cleared.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (rlNotfoundMydevice != null){
                    rlNotfoundMydevice.setVisibility(View.VISIBLE);
                    txSearchnoneTip.setText(JsonUtil.formatString("\u641c\u7d22\u4e0d\u5230\u8bbe\u5907\uff1f",
                            new Object[]{"\u667a\u80fd\u9501"}));
                }
            }
        }, scanTimeout);
    }

    @org.greenrobot.eventbus.Subscribe
    public void onBleScanResult(BleLockBindInfo lockBiindInfo) {

        // contains relies on BleLockBindInfo equality, so a repeated report of the same lock is
        // dropped.
        if (devices!= null && !devices.contains(lockBiindInfo)) {
            showDeviceList();
            devices.add(lockBiindInfo);
            // The item was absent before add, so indexOf returns the new last slot. For example,
            // with 2 devices listed the insert is at index 2.
            adapter.notifyItemInserted(devices.indexOf(lockBiindInfo));
        }
    }

    @Override
    protected int getActivityInfo_2() {
        return Constants.ActivityInfo.ACTIVITY_ADDBLELOCK;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, not only on first start.
        checkBluetoothAndScan();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiverRegistered) {
            receiverRegistered = false;
            unregisterReceiver(bluetoothReceiver);
        }
        stopScan();
    }

    private ItemClickBinder<BleLockBindInfo> deviceClickBinder = new ItemClickBinder<BleLockBindInfo>() {
        @Override
        public void onItemClick(BleLockBindInfo item) {
            Intent intent = new Intent(AddBleLockActivity.this, ResetBleLockActivity.class);
            // The key is the class simple name, so the receiving screen must read the extra with
            // the same key.
            intent.putExtra(BleLockBindInfo.class.getSimpleName(), item);
            startActivity(intent);
        }
    };

    @OnClick(R.id.rl_notfound_mydevice)
    public void onViewClicked() {
        showHelpDialog();
    }

    private void showHelpDialog() {
        UseHelpDialog dialog = new UseHelpDialog(this);
        dialog.setUseTitle(JsonUtil.formatString("\u641c\u7d22\u4e0d\u5230\u8bbe\u5907\uff1f",
                new Object[]{"\u667a\u80fd\u9501"}));
        dialog.setContentLayout(R.layout.dialog_search_blelock_prompt);
        // The lookup works only after setContentLayout has inflated the prompt layout into the
        // dialog.
        TextView textView = (TextView)dialog.getFlContent().findViewById(R.id.tx_searchnone_reson);
        textView.setText(JsonUtil.formatString("\u641c\u7d22\u4e0d\u5230\u8bbe\u5907\u53ef\u80fd\u7531\u4ee5\u4e0b\u539f\u56e0\u9020\u6210\uff1a%s",
                new Object[]{"\u667a\u80fd\u9501"}));
        dialog.show();
    }
}
