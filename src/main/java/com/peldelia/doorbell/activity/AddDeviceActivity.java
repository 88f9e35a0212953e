/*
 * Hosts three add-device tabs (scan, serial entry and manual model choice), each a fragment inside
 * fl_content. It switches between them by hiding the current fragment and then showing or adding
 * the chosen one. All three fragments share one AddDevicePresenter, created in initView, which
 * also gets this activity as its view. Volume keys and permission results are passed on to the
 * scan fragment.
 */
package com.peldelia.doorbell.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseActivity;
import com.peldelia.doorbell.contract.AddDeviceContract;
import com.peldelia.doorbell.fragment.AddDeviceManualFragment;
import com.peldelia.doorbell.fragment.AddDeviceScanFragment;
import com.peldelia.doorbell.fragment.AddDeviceSerialFragment;
import com.peldelia.doorbell.presenter.AddDevicePresenter;

/**
 * 添加设备：扫码、输入序列号、手动选择型号三个选项卡，各为一个 Fragment，切换时 show/hide。
 * 扫码得到的设备或分享都由 Fragment 自己处理，本页结束时不带结果返回设备列表。
 */
public class AddDeviceActivity extends BaseActivity implements AddDeviceContract.View<AddDeviceContract.Presenter>, View.OnClickListener {

    /**
     * Tab keys for onSwitchTab; each key also serves as the fragment's tag when that fragment is
     * first added.
     */
    public static final String TAB_SCAN_ADD = "SCAN_ADD";
    public static final String TAB_SERIAL_ADD = "SERIAL_ADD";
    public static final String TAB_MANUAL_ADD = "MANUAL_ADD";

    private TextView txScanAdd, txSerialAdd, txManualAdd;
    private AddDeviceScanFragment mScanFragment;
    private AddDeviceSerialFragment mSerialFragment;
    private AddDeviceManualFragment mManualFragment;
    /**
     * The fragment now shown; it is null until the first switch, which makes that switch add a
     * fragment without hiding one.
     */
    private Fragment mCurrentFragment;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_add_device;
    }

    @Override
    protected int getActivityInfo_2() {
        return 0;
    }

    @Override
    protected void initView() {
        setTitle(R.string.add_device);
        txScanAdd = findViewById(R.id.tx_scan_add);
        txSerialAdd = findViewById(R.id.tx_serial_add);
        txManualAdd = findViewById(R.id.tx_manual_add);
        txScanAdd.setOnClickListener(this);
        txSerialAdd.setOnClickListener(this);
        txManualAdd.setOnClickListener(this);

        AddDevicePresenter presenter = new AddDevicePresenter();
        presenter.setActivityView(this);
        mScanFragment = new AddDeviceScanFragment();
        mScanFragment.setPresenter(presenter);
        mSerialFragment = new AddDeviceSerialFragment();
        mSerialFragment.setPresenter(presenter);
        mManualFragment = new AddDeviceManualFragment();
        mManualFragment.setPresenter(presenter);
        // Opens on the scan tab; each fragment is added only when it is first shown.
        onSwitchTab(TAB_SCAN_ADD);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tx_scan_add:
                onSwitchTab(TAB_SCAN_ADD);
                break;
            case R.id.tx_serial_add:
                onSwitchTab(TAB_SERIAL_ADD);
                break;
            case R.id.tx_manual_add:
                onSwitchTab(TAB_MANUAL_ADD);
                break;
        }
    }

    @Override
    public void onSwitchTab(String deviceType) {
        Fragment fragment;
        // Any key other than the serial and manual ones, including null, falls back to the scan
        // tab.
        if (TAB_SERIAL_ADD.equals(deviceType)) {
            fragment = mSerialFragment;
        } else if (TAB_MANUAL_ADD.equals(deviceType)) {
            fragment = mManualFragment;
        } else {
            fragment = mScanFragment;
        }
        // Selection is refreshed before the early return, so tapping the current tab still marks
        // its label.
        txScanAdd.setSelected(fragment == mScanFragment);
        txSerialAdd.setSelected(fragment == mSerialFragment);
        txManualAdd.setSelected(fragment == mManualFragment);
        if (fragment == mCurrentFragment) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mCurrentFragment != null) {
            transaction.hide(mCurrentFragment);
        }
        // A fragment is added once and afterwards only shown or hidden, so its view and state stay
        // alive across tab switches.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_content, fragment, deviceType);
        }
        // commit runs asynchronously, but mCurrentFragment is updated at once, so a quick second
        // tap compares against the new fragment.
        transaction.commit();
        mCurrentFragment = fragment;
    }

    /**
     * 扫码页显示时音量键交给扫码控件（开关闪光灯）
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys reach only the scan fragment, and only while it is shown; only keys it reports as
        // handled skip the default handling.
        if (mCurrentFragment == mScanFragment && mScanFragment.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded to the scan fragment whatever tab is shown and whatever the request code.
        mScanFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
