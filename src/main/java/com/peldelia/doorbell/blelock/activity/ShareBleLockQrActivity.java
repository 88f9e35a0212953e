/*
 * Shows a one-time QR code that lets someone else add the owner's Bluetooth lock, and offers a row
 * that opens sharing with chat-group members instead. Each time the screen resumes, startScan asks
 * the server for an auth code for the lock. On code "0", showQrCode packs the lock id, the code,
 * the owner's nickname, the lock name and type into a QR string, renders it, and shows how many
 * minutes it stays valid. Tapping the group row opens ShareBleLockActivity with the same lock.
 */
package com.peldelia.doorbell.blelock.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.google.gson.JsonObject;
import com.google.zxing.WriterException;
import com.thirdparty.libzxing.encoding.EncodingUtils;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.blelock.entity.BleLockJyd;
import com.peldelia.doorbell.blelock.http.result.AuthCodeResult;
import com.peldelia.doorbell.entity.qr.AddShareDevice;
import com.peldelia.doorbell.entity.qr.Appqr;
import com.peldelia.doorbell.global.Constants;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.util.ErrorCodeHelper;
import com.peldelia.doorbell.util.JsonUtil;
import com.peldelia.doorbell.util.ToastUtil;

import java.io.ByteArrayOutputStream;

public class ShareBleLockQrActivity extends BaseBleActivity {
    @BindView(R.id.layout_share_group)
    ConstraintLayout layoutShareGroup;
    @BindView(R.id.iv_qr)
    ImageView ivQr;
    private BleLockJyd bleLockJyd;
    @BindView(R.id.tx_display)
    TextView txDisplay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        bleLockJyd = (BleLockJyd) getIntent().getSerializableExtra(BleLockJyd.class.getSimpleName());
        setTitle("分享锁");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The code is requested on every resume, so returning from the group-sharing screen
        // fetches a new code and redraws the QR.
        startScan();
    }

    @OnClick({R.id.layout_share_group})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_share_group:
                Intent intent = new Intent(ShareBleLockQrActivity.this, ShareBleLockActivity.class);
                // Passed under the key that ShareBleLockActivity reads back in initView.
                intent.putExtra(BleLockJyd.class.getSimpleName(), bleLockJyd);
                startActivity(intent);
                break;
        }
    }

    private void startScan() {
        // Only the code "0" path draws a QR; other codes show the mapped error. onError is empty,
        // so a failed request leaves the image as it was.
        DHSender.getInstance().authcode(bleLockJyd.getFdeviceid(), new DHSubscriberListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                handleResponse((JsonObject) o);
            }

            public void handleResponse(JsonObject jsonObject) {
                AuthCodeResult authCodeResult = JsonUtil.fromJson(jsonObject.toString(), AuthCodeResult.class);
                if ("0".equals(authCodeResult.getCode())) {
                    showQrCode(authCodeResult);
                } else {
                    //根据错误码去显示
                    String errorInfo = ErrorCodeHelper.getErrorMessage(ShareBleLockQrActivity.this.mContext, authCodeResult.getCode());
                    ToastUtil.show(ShareBleLockQrActivity.this.mContext, errorInfo, Toast.LENGTH_LONG);
                }
            }
        }, true);
    }

    private void showQrCode(AuthCodeResult authCodeResult) {
        AddShareDevice addShareDevice = new AddShareDevice(bleLockJyd.getFdeviceid(),
                authCodeResult.getFcode(), MyApp.mUserBean.getFnick(), bleLockJyd.getShowLockName(), bleLockJyd.getFtype());
        Appqr<AddShareDevice> qrBase = new Appqr<>(2, addShareDevice);
        try {
            String string = qrBase.getUrlString();
            // The validity text is set before the empty check, so it appears even when no QR is
            // drawn. The minutes come from validtime.
            txDisplay.setText(JsonUtil.format("二维码仅限扫描一次，%s分钟内有效", String.valueOf(authCodeResult.getValidtime())));
            if (!TextUtils.isEmpty(string)) {
                // The QR is encoded at 200 dp converted to pixels, so it keeps the same on-screen
                // size across densities.
                Bitmap bitmap = EncodingUtils.createQRCode(string, JsonUtil.dp2px(this, 200));
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // The bitmap is turned into PNG bytes and Glide loads those bytes, which lets the
                // bitmap be recycled right afterwards. skipMemoryCache keeps each new code out of
                // Glide's memory cache.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] imageData = baos.toByteArray();
                Glide.with(this).load(imageData).skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.DATA).into(ivQr);
                bitmap.recycle();
            }
        } catch (WriterException e) {
            // If encoding throws, the image view is cleared.
            ivQr.setImageResource(0);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.acitvity_bleshareway;
    }

    @Override
    protected int getActivityInfo_2() {
        return Constants.ActivityInfo.ACTIVITY_SHAREBLELOCKQR;
    }
}
