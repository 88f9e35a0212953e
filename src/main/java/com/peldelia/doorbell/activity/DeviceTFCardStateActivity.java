/*
 * Shows the memory-card state of one doorbell device and lets the user format the card. Requests
 * go out through P2pManager, and replies come back as RemoteMsgEvent posts on the EventBus.
 * sendRequest records the request kind in operation and arms a shared 8-second timeout. A matching
 * reply cancels that timeout and is routed by message type to the state or format handler. The
 * state handler fills in the storage figures and, through showState, picks which one of four
 * panels is visible; a new state request is sent on every resume.
 */
package com.peldelia.doorbell.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseActivity;
import com.peldelia.doorbell.entity.Device;
import com.peldelia.doorbell.event.remote.RemoteMsgEvent;
import com.peldelia.doorbell.h.EventTracker;
import com.peldelia.doorbell.h.JsonUtil;
import com.peldelia.doorbell.h.LogUtil;
import com.peldelia.doorbell.h.ToastUtil;
import com.peldelia.doorbell.message.p2p.P2pManager;
import com.peldelia.doorbell.message.p2p.RemoteMsgData;
import com.peldelia.doorbell.message.p2p.model.StorageInfo;
import com.peldelia.doorbell.widget.ConfirmDialog;
import com.peldelia.doorbell.widget.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceTFCardStateActivity extends BaseActivity {

    private final static String TAG = "DeviceTFCardStateActivity";

    @BindView(R.id.iv_tf_card_state)
    ImageView ivTFCardState;

    @BindView(R.id.tx_tf_card_state)
    TextView txTFCardState;

    @BindView(R.id.tx_tf_card_state_prompt)
    TextView txTFCardStatePrompt;

    @BindView(R.id.iv_tf_card)
    ImageView ivTFCard;

    @BindView(R.id.tx_tf_card_capacity)
    TextView txTFCardCapacity;

    @BindView(R.id.pb_tf_card_capacity)
    ProgressBar pbTFCardCapacity;

    @BindView(R.id.tx_take_up_space)
    TextView txTakeUpSpace;

    @BindView(R.id.tx_remaining_space)
    TextView txRemainingSpace;

    @BindView(R.id.btn_format)
    Button btnFormat;

    @BindView(R.id.ll_tf_card_info)
    LinearLayout llTFCardInfo;

    @BindView(R.id.ll_loading)
    LinearLayout llLoading;

    @BindView(R.id.tx_reload)
    TextView txReload;

    @BindView(R.id.ll_error_network)
    LinearLayout llErrorNetwork;

    @BindView(R.id.ll_no_tf_card)
    LinearLayout llNoTFCard;

    @BindView(R.id.tx_refresh)
    TextView txRefresh;

    private Device device;

    /**
     * Kind of the request most recently sent; the timeout runnable reads it only when it fires, so
     * it always reports against the latest request.
     */
    private int operation;

    /**
     * Request kinds passed to sendRequest and stored in operation.
     */
    private static final int REQUEST_STATE = 1;
    private static final int REQUEST_FORMAT = 2;

    /**
     * Panel ids for showState; LIST brings up the loading panel.
     */
    private static final int LIST = 0;
    private static final int ERROR_NETWORK = 1;
    private static final int NO_TF_CARD = 2;
    private static final int TF_CARD_INFO = 3;

    /**
     * One handler and one reusable timeout runnable, both created lazily by initTimeoutHandler;
     * onDestroy drops the handler but keeps the runnable.
     */
    private Handler handler;
    private Runnable timeoutRunnable;

    /**
     * Unit labels handed to JsonUtil.formatSize for every size shown, beginning at MB.
     */
    private String[] units = {"MB", "GB", "TB", "PB"};

    /**
     * Built on the first format request and reused after that.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_tf_card_state;
    }

    @Override
    protected void init() {
        ButterKnife.bind(this);
        setTitle(R.string.tf_card_state);

        // The device arrives as a Serializable extra keyed by the simple name of Device; finish()
        // does not end init early, so the EventBus registration below still runs.
        device = (Device) getIntent().getSerializableExtra(Device.class.getSimpleName());
        if (null == device) {
            Log.e(TAG, "Device data is null , finish this!");
            this.finish();
        }
        // register remote event bus
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getPageType() {
        return 48;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-querying on every resume means returning to this screen always shows the loading
        // panel first and then fresh card data.
        sendRequest(REQUEST_STATE);
    }

    @OnClick({R.id.btn_format, R.id.tx_reload, R.id.tx_refresh})
    public void onViewClicked(View view) {
        // Format goes through a confirmation dialog first, while reload and refresh both just
        // repeat the state request.
        switch (view.getId()) {
            case R.id.btn_format:
                showFormatConfirm();
                EventTracker.onEvent(this, "format_tf_card");
                break;
            case R.id.tx_reload:
            case R.id.tx_refresh:
                sendRequest(REQUEST_STATE);
                break;
        }
    }

    /**
     * 发送Request
     *
     * @param operationCode 请求类型
     */
    private void sendRequest(int operationCode) {

        // With no device id nothing is sent and no timeout is armed, so the current panel stays
        // unchanged.
        if (TextUtils.isEmpty(device.getFdeviceid())) {
            return;
        }

        // Set before the kind is checked, so an unrecognised code still overwrites operation
        // before the else branch returns.
        operation = operationCode;

        if (operationCode == REQUEST_STATE) {
            showState(LIST);
            P2pManager.getInstance().requestTFCardState(device.getFdeviceid());
        } else if (operationCode == REQUEST_FORMAT) {
            showLoading();
            P2pManager.getInstance().formatTFCard(device.getFdeviceid());
        } else {
            LogUtil.d(TAG, "Not recognized operation type:" + operationCode);
            return;
        }

        // Every accepted request posts the same runnable again for 8000 ms; removeCallbacks in
        // cancelTimeout clears all queued copies of it at once.
        initTimeoutHandler();
        handler.postDelayed(timeoutRunnable, 8000L);
    }

    /**
     * 初始化超时处理
     */
    private void initTimeoutHandler() {

        // Created lazily; a no-argument Handler runs its callbacks on the looper of the thread
        // that created it.
        if (handler == null) {
            handler = new Handler();
        }

        if (timeoutRunnable == null) {
            timeoutRunnable = new Runnable() {
                @Override
                public void run() {
                    // A state request that times out switches to the network-error panel, while a
                    // format request instead closes the loading dialog and shows a time-out toast,
                    // leaving the panels alone.
                    if (operation == REQUEST_STATE) {
                        showState(ERROR_NETWORK);
                    } else if (operation == REQUEST_FORMAT) {
                        dismissLoading();
                        ToastUtil.show(context, R.string.time_out);
                    } else {
                        LogUtil.d(TAG, "Not recognized operation type:" + operation);
                    }
                }
            };
        }
    }

    //============================ remote message ============================

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void remoteEvent(RemoteMsgEvent remoteEvent) {

        RemoteMsgData remoteMsgData = remoteEvent.getMsgData();

        // Events without data are ignored without cancelling the timeout, so it can still fire.
        if (null == remoteMsgData) {
            return;
        }

        // Only types 65547 and 65548 are handled; a reply of either type cancels the pending
        // timeout whichever request is outstanding.
        if (remoteMsgData.getMsgType() == 65547) {
            // sd card state response
            cancelTimeout();
            handleRemoteResponse(remoteMsgData);
        } else if (remoteMsgData.getMsgType() == 65548) {
            // format response
            cancelTimeout();
            handleFormatResponse(remoteMsgData);
        } else {
            LogUtil.d(TAG, "not to do by remote message type:" + remoteMsgData.getMsgType());
        }
    }

    private void handleRemoteResponse(RemoteMsgData remoteMsgData) {

        // Result code 0 is success: recording look, storage figures, then the info panel.
        int errorCode = remoteMsgData.getResultCode();
        if (errorCode == 0) {
            // success
            showTFCardRecording();
            updateStorageInfo(remoteMsgData);
            showState(TF_CARD_INFO);
        } else {
            // Only errors with module 5, category 64 and kind 12 are acted on. Value 1 shows the
            // no-card panel. Value 2 still parses the payload and shows the info panel in its
            // full-card look. Anything else is only logged and leaves the loading panel showing.
            if (remoteMsgData.getErrorModule() == 5
                    && remoteMsgData.getErrorCategory() == 64
                    && remoteMsgData.getErrorKind() == 12) {
                if (remoteMsgData.getErrorValue() == 1) {
                    showState(NO_TF_CARD);
                } else if (remoteMsgData.getErrorValue() == 2) {
                    showTFCardFull();
                    updateStorageInfo(remoteMsgData);
                    showState(TF_CARD_INFO);
                } else {
                    LogUtil.d(TAG, "Not recognized error type:" + remoteMsgData.getErrorType());
                }
            } else {
                LogUtil.d(TAG, "Not recognized error type:" + remoteMsgData.getErrorType());
            }
        }
    }


    /**
     * The loading dialog is closed before anything else. On success the reply goes through
     * handleRemoteResponse, so its payload is read as storage info and refreshes the panels.
     */
    private void handleFormatResponse(RemoteMsgData remoteMsgData) {
        dismissLoading();
        int errorCode = remoteMsgData.getResultCode();
        if (errorCode == 0) {
            // success
            handleRemoteResponse(remoteMsgData);
        } else {
            // Every failure path ends in the same failure toast; only error value 1 also switches
            // to the no-card panel.
            if (remoteMsgData.getErrorModule() == 5
                    && remoteMsgData.getErrorCategory() == 64
                    && remoteMsgData.getErrorKind() == 12) {
                if (remoteMsgData.getErrorValue() == 1) {
                    showState(NO_TF_CARD);
                    ToastUtil.show(context, R.string.format_failure);
                } else if (remoteMsgData.getErrorValue() == 3) {
                    ToastUtil.show(context, R.string.format_failure);
                } else {
                    LogUtil.d(TAG, "Not recognized error type:" + remoteMsgData.getErrorType());
                    ToastUtil.show(context, R.string.format_failure);
                }
            } else {
                LogUtil.d(TAG, "Not recognized error type:" + remoteMsgData.getErrorType());
                ToastUtil.show(context, R.string.format_failure);
            }
        }
    }

    //============================ ui processor ============================

    /**
     * 显示sd卡满
     */
    private void showTFCardFull() {
        // Hides the prompt line, which showTFCardRecording makes visible again.
        txTFCardState.setText(R.string.record_video_space_full);
        txTFCardStatePrompt.setVisibility(View.GONE);
        ivTFCardState.setImageResource(R.drawable.ic_record_playback_off);
        ivTFCard.setImageResource(R.drawable.ic_tf_card_big_full);
    }

    /**
     * 显示sd卡正在录制
     */
    private void showTFCardRecording() {
        txTFCardState.setText(R.string.recording_video);
        txTFCardStatePrompt.setVisibility(View.VISIBLE);
        txTFCardStatePrompt.setText(R.string.cycle_record_by_card_full);
        ivTFCardState.setImageResource(R.drawable.ic_record_playback_on);
        ivTFCard.setImageResource(R.drawable.ic_tf_card_big_not_full);
    }

    /**
     * 更新当前内存使用状态
     *
     * @param remoteMsgData 设备返回数据
     */
    private void updateStorageInfo(RemoteMsgData remoteMsgData) {
        // A new StorageInfo is filled from each reply's raw payload; used space is derived as
        // total minus free.
        StorageInfo storageInfo = new StorageInfo();
        storageInfo.parse(remoteMsgData.getPayload());

        txTFCardCapacity.setText(JsonUtil.formatSize(storageInfo.getTotalSpace(), units));
        txTakeUpSpace.setText(JsonUtil.formatSize(storageInfo.getTotalSpace() - storageInfo.getFreeSpace(), units));
        txRemainingSpace.setText(JsonUtil.formatSize(storageInfo.getFreeSpace(), units));

        // Integer percentage of used space, with zero total giving 0 instead of a division by
        // zero; e.g. total 1000 and free 250 give (1000-250)*100/1000 = 75.
        int percent = storageInfo.getTotalSpace() == 0 ? 0
                : (storageInfo.getTotalSpace() - storageInfo.getFreeSpace()) * 100 / storageInfo.getTotalSpace();
        pbTFCardCapacity.setProgress(percent);
    }

    /**
     * 显示状态
     *
     * @param state 状态
     */
    private void showState(int state) {

        // Each known state leaves exactly one of the four panels visible; any other value changes
        // nothing.
        switch (state) {
            case LIST:
                llLoading.setVisibility(View.VISIBLE);
                llErrorNetwork.setVisibility(View.GONE);
                llNoTFCard.setVisibility(View.GONE);
                llTFCardInfo.setVisibility(View.GONE);
                break;
            case ERROR_NETWORK:
                llLoading.setVisibility(View.GONE);
                llErrorNetwork.setVisibility(View.VISIBLE);
                llNoTFCard.setVisibility(View.GONE);
                llTFCardInfo.setVisibility(View.GONE);
                break;
            case NO_TF_CARD:
                llLoading.setVisibility(View.GONE);
                llErrorNetwork.setVisibility(View.GONE);
                llNoTFCard.setVisibility(View.VISIBLE);
                llTFCardInfo.setVisibility(View.GONE);
                break;
            case TF_CARD_INFO:
                llLoading.setVisibility(View.GONE);
                llErrorNetwork.setVisibility(View.GONE);
                llNoTFCard.setVisibility(View.GONE);
                llTFCardInfo.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * 显示加载框
     */
    private void showLoading() {
        // The isShowing check keeps a repeated format request from calling show() again on an open
        // dialog.
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog(context);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 隐藏加载框
     */
    private void dismissLoading() {
        // Does nothing when no dialog was ever created or it is already closed, as can happen from
        // onBackPressed.
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 取消超时处理
     */
    private void cancelTimeout() {

        // Nothing to cancel if no request has ever armed a timeout.
        if (handler == null) {
            return;
        }

        // If the runnable was never created, every pending callback and message on the handler is
        // cleared instead.
        if (timeoutRunnable == null) {
            handler.removeCallbacksAndMessages(null);
        } else {
            handler.removeCallbacks(timeoutRunnable);
        }
    }

    /**
     * 展示格式化询问确认框
     */
    private void showFormatConfirm() {
        // A new dialog is built on every tap; only confirm sends the format command, and cancel
        // does nothing.
        ConfirmDialog confirmDialog = new ConfirmDialog(context
                , R.string.format_tf_card
                , R.string.format_tf_card_propmt
                , R.string.cancel
                , R.string.confirm);
        confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                // 发送格式化命令
                sendRequest(REQUEST_FORMAT);
                EventTracker.onEvent(DeviceTFCardStateActivity.this, "format_sd_card_confirm");
            }

            @Override
            public void onCancel() {
            }
        });

        confirmDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Closes the loading dialog before finishing so it is not left open on a closing activity;
        // any pending timeout is cleared later in onDestroy.
        dismissLoading();
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops later replies from reaching the views of a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Reset to 0, which matches neither request kind, so a timeout that still ran would only
        // log.
        operation = 0;
        if (handler != null) {
            if (timeoutRunnable == null) {
                handler.removeCallbacksAndMessages(null);
            } else {
                handler.removeCallbacks(timeoutRunnable);
            }
            // With the handler gone, a later sendRequest would build a new one through
            // initTimeoutHandler.
            handler = null;
        }
    }
}
