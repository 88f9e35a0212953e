/*
 * Checks a device's TF card before local playback opens. The Device and a starting state come from
 * the intent. A loading state sends an SD-card-info request and subscribes to the reply by its
 * sequence number. A successful reply opens VideoPlaybackActivity and closes this screen; an error
 * is mapped to one of four panels, and mLastView keeps exactly one panel visible. Owners also see
 * a format action that opens VideoRecordingSetActivity.
 */
package com.peldelia.doorbell.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.callavex.http.DHSubscriberListener;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseActivity;
import com.peldelia.doorbell.entity.Device;
import com.peldelia.doorbell.global.Constants;
import com.peldelia.doorbell.message.p2p.MessageSenter;
import com.peldelia.doorbell.message.p2p.RemoteMsgData;
import com.peldelia.doorbell.utils.DeviceUtils;
import com.peldelia.doorbell.utils.P2PSettingRxObservable;
import com.peldelia.doorbell.utils.T;
import com.peldelia.liblog.LogUtils;

import io.reactivex.disposables.Disposable;

public class DetectTFCardActivity extends BaseActivity {
    private static final String TAG = "DetectTFCardActivity";
    /**
     * Each state selects the panel that updateUi shows; states 3 and 4 share the full-card panel
     * with different tip text.
     */
    public static final int STATE_LOADING_TF_CARD = 0;
    public static final int STATE_NETWORK_ERROR = 1;
    public static final int STATE_NO_TF_CARD = 2;
    public static final int STATE_TF_CARD_FULL = 3;
    public static final int STATE_TF_CARD_INVALID = 4; // invalid tf card

    private Device mDevice;
    private int mState;
    private Disposable mDisposable;

    /**
     * The panel currently shown, hidden before the next one is made visible.
     */
    private View mLastView;

    @BindView(R.id.loading_tf_card)
    LinearLayout mLlLoadingTFCard;
    @BindView(R.id.ll_error_network)
    LinearLayout mLlErrorNetwork;
    @BindView(R.id.ll_no_tf_card)
    LinearLayout mLlNoTFCard;
    @BindView(R.id.ll_tf_card_full)
    LinearLayout mLlTFCardFull;
    @BindView(R.id.tx_net_error_refresh)
    TextView txNetErrorRefresh;
    @BindView(R.id.tx_no_tf_card_refresh)
    TextView txNoTfCardRefresh;
    @BindView(R.id.tx_format_tf_card)
    TextView txFormatTfCard;
    @BindView(R.id.tx_error_tip)
    TextView txErrorTip;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_detect_tfcard;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // Without a Device nothing can be queried, so the screen closes straight away.
        mDevice = (Device) getIntent().getSerializableExtra("Device");
        if (mDevice == null) {
            LogUtils.e(TAG, "initView: Device is null");
            this.finish();
            return;
        }
        setTitle(R.string.local_playback);
        setBackListener();
        // The default of 0 (loading) starts a query; any other value shows its panel at once
        // without asking the device.
        mState = getIntent().getIntExtra("sdCardState", 0);
        if (mState == STATE_LOADING_TF_CARD) {
            loadTFCardInfo();
        } else {
            updateUi();
        }
        // Only the owner gets the format action; INVISIBLE keeps its space in the layout.
        if (DeviceUtils.isOwner(mDevice)) {
            txFormatTfCard.setVisibility(View.VISIBLE);
        } else {
            txFormatTfCard.setVisibility(View.INVISIBLE);
        }

    }

    @OnClick({R.id.tx_no_tf_card_refresh, R.id.tx_format_tf_card, R.id.tx_net_error_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both refresh buttons go back to the loading panel and send a new query.
            case R.id.tx_no_tf_card_refresh:
                updateState(STATE_LOADING_TF_CARD);
                loadTFCardInfo();
                break;
            case R.id.tx_net_error_refresh:
                updateState(STATE_LOADING_TF_CARD);
                loadTFCardInfo();
                break;
            case R.id.tx_format_tf_card:
                formatTFCard();
                break;
        }

    }


    @Override
    protected int getActivityInfo_2() {
        return Constants.ActivityInfo.ACTIVITY_DETECT_TF_CARD;
    }

    private void updateUi() {
        // An unknown state assigns no panel, so the panel just hidden is shown again.
        if (mLastView != null) {
            mLastView.setVisibility(View.GONE);
        }
        switch (mState) {
            case STATE_LOADING_TF_CARD:
                mLastView = mLlLoadingTFCard;
                break;
            case STATE_NETWORK_ERROR:
                mLastView = mLlErrorNetwork;
                break;
            case STATE_NO_TF_CARD:
                mLastView = mLlNoTFCard;
                break;
            case STATE_TF_CARD_FULL: // 3
                mLastView = mLlTFCardFull;
                txErrorTip.setText(R.string.tf_card_full);
                break;
            case STATE_TF_CARD_INVALID:
                mLastView = mLlTFCardFull;
                txErrorTip.setText(R.string.invalid_sd_card);
                break;
        }
        if (mLastView != null) {
            mLastView.setVisibility(View.VISIBLE);
        }
    }

    private void updateState(int state) {
        mState = state;
        updateUi();
    }

    private void startPlaybackActivity() {
        Intent intent = new Intent();
        intent.setClass(this, VideoPlaybackActivity.class);
        intent.putExtra("Device", mDevice);
        startActivity(intent);
        finish();
    }

    private void loadTFCardInfo() {
        // With an empty device id no request is sent and the screen stays in its current state.
        if (TextUtils.isEmpty(mDevice.getFdeviceid())) {
            return;
        }
        // The returned sequence number ties the subscription to the reply for this request.
        int seq = MessageSenter.getInstance().getSdCardInfo(mDevice.getFdeviceid());
        P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {

            @Override
            public void onStart(Disposable d) {
                // The subscription is kept so onDestroy can dispose of it.
                mDisposable = d;
                updateState(STATE_LOADING_TF_CARD);
            }

            @Override
            public void onNext(RemoteMsgData remoteMsgData) {
                // A null reply is treated the same as a network error.
                if (remoteMsgData != null) {
                    dealSdCardInfo(remoteMsgData);
                } else {
                    updateState(STATE_NETWORK_ERROR);
                }
            }

            @Override
            public void onError(Throwable e) {
                updateState(STATE_NETWORK_ERROR);
                T.showShort(DetectTFCardActivity.this, R.string.network_anomaly);
            }
        }, seq);
    }

    private void formatTFCard() {
        Intent intent = new Intent(mContext, VideoRecordingSetActivity.class);
        intent.putExtra("Device", mDevice);
        mContext.startActivity(intent);
        this.finish();
    }

    private void dealSdCardInfo(RemoteMsgData remoteMsgData) {
        LogUtils.e(TAG, "dealSdCardInfo remoteMsgData = " + remoteMsgData.toString());
        // A return code of 0 opens playback and closes this screen.
        if (remoteMsgData.getRetCode() == 0) {
            startPlaybackActivity();
        } else { // error
            // Only errors whose platform, product and module are 5, 64 and 12 are decoded further;
            // any other combination shows the network-error panel. Example: those three values
            // with error code 2 show the full-card panel.
            if (remoteMsgData.getErrorPlatform() != 5 || remoteMsgData.getErrorProduct() != 64
                    || remoteMsgData.getErrorModule() != 12) {
                updateState(STATE_NETWORK_ERROR);
                LogUtils.e(TAG, "Not recognized error type:" + remoteMsgData.errorCodeToString());
            } else {
                if (remoteMsgData.getErrorCode() == 1) { // no tf card
                    updateState(STATE_NO_TF_CARD);
                } else if (remoteMsgData.getErrorCode() == 2) { // tf card full
                    updateState(STATE_TF_CARD_FULL);
                } else if (remoteMsgData.getErrorCode() == 5) { // invalid tf card
                    updateState(STATE_TF_CARD_INVALID);
                } else {
                    updateState(STATE_NETWORK_ERROR);
                    LogUtils.e(TAG, "Not recognized error type:" + remoteMsgData.errorCodeToString());
                }
            }
        }
    }

    private void setBackListener() {
        // The toolbar's back arrow closes the screen the same way the back key does.
        BaseToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Disposing first stops a late reply from updating the panels of a destroyed screen.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }

}
