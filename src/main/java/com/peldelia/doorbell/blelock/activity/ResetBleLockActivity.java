/*
 * Shows the lock reset step, and its next button opens BindBleLockActivity with the bind info this
 * screen was started with. When that screen returns with request code 2, result code 0 and a
 * BindResult, a dialog tells the user the device is already bound and names the owner by user name
 * or, failing that, phone number.
 */
package com.peldelia.doorbell.blelock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.blelock.bean.event.BleLockBindInfo;
import com.peldelia.doorbell.blelock.http.result.BindResult;
import com.peldelia.doorbell.global.Constants;
import com.peldelia.doorbell.util.JsonUtil;
import com.peldelia.doorbell.widget.ConfirmDialog;

public class ResetBleLockActivity extends BaseBleActivity {
    @BindView(R.id.btn_next_blelock)
    Button btnNextBlelock;

    private BleLockBindInfo bleLockInfo;

    @Override
    protected int setLayoutId() {
        return R.layout.acitvity_resetblelock;
    }

    @Override
    protected int getActivityInfo_2() {
        return Constants.ActivityInfo.ACTIVITY_RESETBLELOCK;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Passed on unchanged to the bind screen; it is null if the extra is absent.
        bleLockInfo = (BleLockBindInfo) getIntent().getSerializableExtra(BleLockBindInfo.class.getSimpleName());
        setTitle("复位智能锁");
    }

    @OnClick(R.id.btn_next_blelock)
    public void onViewClicked() {
        Intent intent = new Intent(this, BindBleLockActivity.class);
        intent.putExtra(BleLockBindInfo.class.getSimpleName(), bleLockInfo);
        startActivityForResult(intent,2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 2 with result code 0, the value of Activity.RESULT_CANCELED, is
        // handled; other results and a missing BindResult show nothing.
        if (requestCode == 2 && data!= null && resultCode ==0){
            BindResult bindResult = (BindResult) data.getSerializableExtra(BindResult.class.getSimpleName());
            if (bindResult != null){
                // The user name is preferred, and an empty one falls back to the phone number.
                if (!TextUtils.isEmpty(bindResult.getFuser())){
                    showBoundDialog(bindResult.getFuser());
                }else {
                    showBoundDialog(bindResult.getFtel());
                }
            }
        }

    }

    /**
     * The message says the device is already bound by the named user, who must unbind it first; an
     * empty name becomes a single space. Only the 'I see' button is shown, and touches outside
     * don't close the dialog.
     */
    private void showBoundDialog(String name) {
        String nickName = TextUtils.isEmpty(name) ? " " : name;
        String message = JsonUtil.format("这台设备已经被%s绑定了，请联系这个用户解绑这台设备后，你才能绑定这台设备", new Object[]{nickName});
        ConfirmDialog confirmDialog = new ConfirmDialog(mContext, message, "", mContext.getResources().getString(R.string.i_see));
        confirmDialog.hideCancelButton();
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.show();
    }
}
