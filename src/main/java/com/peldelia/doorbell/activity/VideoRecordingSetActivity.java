/*
 * Shows the storage card state of one doorbell device and lets the user format the card and change
 * three recording settings: the on/off switch, the recording type (continuous or event), and the
 * event recording duration. Card queries and formatting always go over P2P. MessageSenter sends
 * each request and returns a sequence number, and P2PSettingRxObservable subscribes a listener for
 * that sequence. The recording settings take a server route through DeviceAttrManager or DHSender
 * when the device model has a battery and the screen is not in standalone mode; otherwise they
 * take the P2P route. initView reads the Device extra and sets the support flags, then fetches
 * only the supported settings, and onResume re-queries the card each time. Replies write into
 * mDevice (saved to the local database except in standalone mode), mRecordTypeSelect and
 * mRecordDuration, and the update methods redraw the rows from those fields.
 */
package com.peldelia.doorbell.activity;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.callavex.http.DHBaseResult;
import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.callavex.http.DeviceAttrManager;
import com.google.gson.JsonObject;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseActivity;
import com.peldelia.doorbell.entity.Device;
import com.peldelia.doorbell.entity.DeviceSettings;
import com.peldelia.doorbell.entity.GetVideoRecordSwitchResult;
import com.peldelia.doorbell.entity.IpcAlarmRecordDurationResult;
import com.peldelia.doorbell.entity.IpcVideoRecordTypeResult;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.greendao.service.DbUtil;
import com.peldelia.doorbell.message.p2p.MessageSenter;
import com.peldelia.doorbell.message.p2p.RemoteMsgData;
import com.peldelia.doorbell.message.p2p.comm.SdCardInfo;
import com.peldelia.doorbell.utils.BuriedPointUtils;
import com.peldelia.doorbell.utils.DeviceUtils;
import com.peldelia.doorbell.utils.HttpErrorCode;
import com.peldelia.doorbell.utils.P2PSettingRxObservable;
import com.peldelia.doorbell.utils.T;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.doorbell.widget.dialog.ConfirmOrCancelDialog;
import com.peldelia.doorbell.widget.dialog.RadioGroupDialog;
import com.peldelia.doorbell.widget.settings.JumpSettingView;
import com.peldelia.doorbell.widget.settings.SwitchSettingView;
import com.peldelia.liblog.LogUtils;

import io.reactivex.disposables.Disposable;

import java.util.Arrays;

/**
 * Settings screen for one Device. Each request callback first writes its result into the fields
 * below and then redraws the matching views from those fields, so those fields are the one source
 * the views are drawn from.
 */
public class VideoRecordingSetActivity extends BaseActivity {
    // TAG
    private static final String TAG = "VideoRecordingSetActivity";

    // 加载中
    private static final int LOADING_WAIT = 0;
    // 连接失败
    private static final int LOADING_NET_ERROR = 1;
    // 未插入存储卡
    private static final int LOADING_NO_SD_CARD_ERROR = 2;
    // 获取数据成功
    private static final int LOADING_SUCCESS = 3;

    /**
     * Visible only in the LOADING_WAIT state, while a card query is pending.
     */
    @BindView(R.id.fl_loading)
    FrameLayout flLoading;                              // 加载提示
    /**
     * Holds the used/free/progress details and is visible only in LOADING_SUCCESS. While it is
     * GONE, tapping the capacity text retries the card query.
     */
    @BindView(R.id.ll_tf_card_info)
    LinearLayout llTFCardInfo;
    @BindView(R.id.tx_tf_capacity_tip)
    TextView getTxTFCardCapacityTip;                    // 存储卡容量提示
    /**
     * Receives the used share of the card as a whole percentage from 0 to 100, computed in
     * showSdCardInfo.
     */
    @BindView(R.id.pb_tf_card_capacity)
    ProgressBar pbTFCardCapacity;                       // 存储卡容量进度
    @BindView(R.id.rl_display_capacity)
    RelativeLayout rlDisplayCapacity;                   // 展示容量布局
    @BindView(R.id.tx_take_up_space)
    TextView txTakeUpSpace;                             // 占用空间
    @BindView(R.id.tx_remaining_space)
    TextView txRemainingSpace;                          // 剩余空间
    /**
     * Shows the formatted total size on success, or an error text with a refresh icon. It is
     * hidden while loading, so it cannot be tapped during a query.
     */
    @BindView(R.id.tx_tf_card_capacity)
    TextView txTFCardCapacity;                          // 存储卡容量
    /**
     * Made visible with a reason text only for card error codes 2 and 5, and hidden again by
     * tfCardNotFull.
     */
    @BindView(R.id.tx_format_tip)
    TextView txFormatTip;                               // 格式化提示
    /**
     * Switch states as used here: 1 means on, 2 means off, and 0 means a request is pending or the
     * value is unknown.
     */
    @BindView(R.id.rl_video_recording_switch)
    SwitchSettingView rlVideoRecordingSwitch;           // 视频录制开关
    /**
     * Shown only when mIsSupportRecordingTypeChange is true and recording is not switched off.
     */
    @BindView(R.id.rl_video_record_type)
    JumpSettingView rlVideoRecordType;                           // 视频录制类型
    /**
     * Shown only when both type change and interval are supported and the selected type is not "0"
     * (continuous).
     */
    @BindView(R.id.rl_video_record_time)
    JumpSettingView rlVideoRecordTime;                           // 视频录制间隔

    // 设备数据
    private Device mDevice;
    // 是否是P2P离线模式
    private boolean mIsStandaloneMode;

    // 加载状态
    private int mSDState = -1;
    // 存储大小单位
    private String[] sizeUnitArray = new String[]{"MB", "GB", "TB", "PB"};

    // 录制类型选项，0是连续录制，1是事件录制
    private String mRecordTypeSelect = "0";
    // 是否支持录制
    private boolean mIsSupportRecording = false;
    // 是否支持录制类型设置
    private boolean mIsSupportRecordingTypeChange = false;
    // 是否支持录制间隔设置
    private boolean mIsSupportRecordInterval = false;
    // 录制间隔
    private int mRecordDuration = 0;
    // 录制间隔显示文本数组
    private final String[] mRecordDurationTextArray = new String[]{"10s", "20s", "30s"};
    // 录制间隔值数组
    private final int[] mRecordDurationValueArray = new int[]{10, 20, 30};

    @Override
    protected int setLayoutId() {
        return R.layout.activity_video_recording_set;
    }

    @Override
    protected int getActivityInfo_2() {
        return 48;
    }

    /**
     * Reads the Intent extras, then sets up the recording rows and fetches their current values.
     * Card info is not fetched here because onResume does that.
     */
    @Override
    protected void initView() {
        // Binding must come first: the @BindView fields stay null until this call, and every later
        // step touches them.
        ButterKnife.bind(this);
        setTitle(R.string.tf_card_state);
        mDevice = (Device) getIntent().getSerializableExtra("Device");
        // Standalone mode decides two things throughout: it forces the P2P route for every
        // setting, and it skips all database writes.
        mIsStandaloneMode = getIntent().getBooleanExtra("IsStandaloneMode", false);
        LogUtils.e(TAG, "IsStandaloneMode " + mIsStandaloneMode);
        if (mDevice == null) {
            LogUtils.e(TAG, "Device data is null , finish this!");
            finish();
        }
        // Must run before the three checks below, because it sets the mIsSupport flags they read.
        // Those flags default to false.
        initRecordView();
        // Each fetch runs only for a supported feature, so rows that initRecordView hid never send
        // a request.
        if (mIsSupportRecording) {
            getAutoRecording();
        }
        if (mIsSupportRecordingTypeChange) {
            getRecordingType();
        }
        if (mIsSupportRecordInterval) {
            getRecordDuration();
        }
    }

    @Override
    public void onBackPressed() {
        // Closes a wait dialog that a pending request may still be showing, then finishes.
        // super.onBackPressed is not called.
        dismissWaitDialog();
        finish();
    }

    @Override
    protected void onResume() {
        // Re-queries the card every time the screen comes to the foreground, so changes made while
        // it was in the background appear on return.
        super.onResume();
        // 查询SD卡信息
        getSDCardInfo();
    }

    @OnClick({R.id.rl_format, R.id.tx_tf_card_capacity, R.id.rl_video_recording_switch,
            R.id.rl_video_record_type, R.id.rl_video_record_time})
    public void onViewClicked(View view) {
        // One handler for the five clickable views, dispatched by view id.
        switch (view.getId()) {
            case R.id.tx_tf_card_capacity:
                // Retries only while the detail block is hidden, which means an error state. In
                // LOADING_SUCCESS the details are visible, so tapping the total size does nothing.
                if (llTFCardInfo.getVisibility() == View.GONE) {
                    getSDCardInfo();
                }
                break;
            case R.id.rl_format:
                // Formatting starts only after the user confirms in the dialog. The tracking event
                // here records the tap, and a second event records the confirmation.
                showFormatPrompt();
                BuriedPointUtils.trackCustomEvent(VideoRecordingSetActivity.this, "format_tf_card");
                break;
            // State 2 means off, so a tap while off requests on. Any other state, including the
            // pending state 0, requests off.
            case R.id.rl_video_recording_switch:
                // 当前为关闭状态时开启录制
                setAutoRecording(rlVideoRecordingSwitch.getSwitchState() == 2);
                break;
            case R.id.rl_video_record_type:
                showVideoRecordTypeDialog();
                break;
            case R.id.rl_video_record_time:
                showVideoRecordDurationDialog();
                break;
            default:
                break;
        }
    }

    /**
     * The dialog lists event recording first and continuous recording second, which is the reverse
     * of the stored codes ("1" event, "0" continuous). The index is therefore translated in both
     * directions.
     */
    private void showVideoRecordTypeDialog() {
        String[] recordTypeList = new String[]{
                MyApp.app.getResources().getString(R.string.video_record_event) + "\n" + MyApp.app.getResources().getString(R.string.video_record_event_with_intro),
                MyApp.app.getResources().getString(R.string.video_record_continue) + "\n" + MyApp.app.getResources().getString(R.string.video_record_continue_with_intro)
        };
        LogUtils.e(TAG, "showVideoRecordTypeDialog recordTypeList = " + Arrays.toString(recordTypeList));

        // Preselects from the stored code: "0" (continuous) selects index 1, and any other value
        // selects index 0 (event).
        RadioGroupDialog dialog = new RadioGroupDialog(VideoRecordingSetActivity.this,
                getString(R.string.video_record_type), recordTypeList, mRecordTypeSelect.equals("0") ? 1 : 0);
        dialog.setOnSelectListener(new RadioGroupDialog.OnSelectListener() {
            @Override
            public void onClose(int position, String name) {
                LogUtils.e(TAG, "onClose index = " + position + " name = " + name);
                // Maps back from the index: position 0 sends "1" (event) and position 1 sends "0"
                // (continuous). For example, choosing the second line sends "0".
                setRecordType(position == 0 ? "1" : "0");
            }
        });
        dialog.show();
    }

    /**
     * Opens the duration picker with the current value preselected. The chosen index is sent
     * through setRecordDuration.
     */
    private void showVideoRecordDurationDialog() {
        int defaultIndex = 0;
        // Maps the stored duration to a list index: 10 gives 0, 20 gives 1, and any other value,
        // including the default 0, gives 2 (the "30s" entry).
        if (mRecordDuration == mRecordDurationValueArray[0]) {
            defaultIndex = 0;
        } else {
            if (mRecordDuration == mRecordDurationValueArray[1]) {
                defaultIndex = 1;
            } else {
                defaultIndex = 2;
            }
        }
        RadioGroupDialog dialog = new RadioGroupDialog(VideoRecordingSetActivity.this,
                getString(R.string.video_record_time), mRecordDurationTextArray, defaultIndex);
        dialog.setOnSelectListener(new RadioGroupDialog.OnSelectListener() {
            @Override
            public void onClose(int position, String name) {
                LogUtils.e(TAG, "onClose index = " + position + " name = " + name);
                // The position indexes the value array directly. For example, position 1 sends 20.
                setRecordDuration(mRecordDurationValueArray[position]);
            }
        });
        dialog.show();
    }

    /**
     * 格式化确认提示
     */
    private void showFormatPrompt() {
        // Asks for confirmation before formatting. Cancel does nothing, and only confirm calls
        // formatSDCard.
        ConfirmOrCancelDialog caveatDialog = new ConfirmOrCancelDialog(
                mContext, R.string.format_tf_card, R.string.format_tf_card_propmt, R.string.cancel, R.string.confirm);
        caveatDialog.setChooseLisener(new ConfirmOrCancelDialog.OnChooseLisener() {
            @Override
            public void onConfirm() {
                formatSDCard();
                BuriedPointUtils.trackCustomEvent(VideoRecordingSetActivity.this, "format_sd_card_confirm");
            }

            @Override
            public void onCancel() {

            }
        });
        caveatDialog.show();
    }

    /**
     * Switches the card area between loading, error, no-card and success layouts.
     */
    private void updateSDState(int state) {
        // Calls with the current state return at once, so views change only on a transition. The
        // initial value of -1 makes sure the first call always applies.
        if (mSDState == state) {
            return;
        }
        mSDState = state;
        switch (mSDState) {
            // Hiding the capacity text here also blocks the tap-to-retry while the query is
            // pending.
            case LOADING_WAIT:
                flLoading.setVisibility(View.VISIBLE);
                llTFCardInfo.setVisibility(View.GONE);
                txTFCardCapacity.setVisibility(View.GONE);
                break;
            case LOADING_NET_ERROR:
                flLoading.setVisibility(View.GONE);
                txTFCardCapacity.setVisibility(View.VISIBLE);
                llTFCardInfo.setVisibility(View.GONE);
                // Passing false puts the refresh icon next to the message, which hints that
                // tapping retries the query.
                updateTFCardCapacity(false, getString(R.string.dont_detected));
                break;
            case LOADING_NO_SD_CARD_ERROR:
                flLoading.setVisibility(View.GONE);
                txTFCardCapacity.setVisibility(View.VISIBLE);
                llTFCardInfo.setVisibility(View.GONE);
                updateTFCardCapacity(false, getString(R.string.no_card_inserted));
                break;
            case LOADING_SUCCESS:
                flLoading.setVisibility(View.GONE);
                txTFCardCapacity.setVisibility(View.VISIBLE);
                llTFCardInfo.setVisibility(View.VISIBLE);
                // Enables the recording switch once the card answers.
                rlVideoRecordingSwitch.setSwitchEnable(true);
                break;
            default:
                break;
        }
    }

    /**
     * With isAllowRefresh false, the text gets a gray refresh icon on its right; with true, all
     * compound drawables are cleared. The text is set in both cases.
     */
    private void updateTFCardCapacity(boolean isAllowRefresh, String content) {
        if (!isAllowRefresh) {
            Drawable refresh = ContextCompat.getDrawable(this, R.drawable.ic_gray_refresh);
            if (refresh != null) {
                // setCompoundDrawables uses the drawable's own bounds, unlike the
                // WithIntrinsicBounds variant, so bounds must be set or the icon is drawn with
                // zero size.
                refresh.setBounds(0, 0, refresh.getMinimumWidth(), refresh.getMinimumHeight());
                txTFCardCapacity.setCompoundDrawables(null, null, refresh, null);
            }
        } else {
            txTFCardCapacity.setCompoundDrawables(null, null, null, null);
        }
        txTFCardCapacity.setText(content);
    }

    /**
     * Sends a card query over P2P and routes the reply to dealSdCardInfo. It returns silently when
     * the device has no id.
     */
    private void getSDCardInfo() {
        String p2pId = mDevice.getFdeviceid();
        if (TextUtils.isEmpty(p2pId)) {
            return;
        }

        // The returned sequence number is passed to the subscription so this listener is tied to
        // this request.
        int seq = MessageSenter.getInstance().getSdCardInfo(p2pId);
        P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {
            @Override
            public void onStart(Disposable d) {
                // Switches to the loading layout as soon as the subscription starts.
                updateSDState(LOADING_WAIT);
            }

            @Override
            public void onNext(RemoteMsgData remoteMsgData) {
                // A null reply is treated the same as a failure and shows the "not detected"
                // state.
                if (remoteMsgData != null) {
                    dealSdCardInfo(remoteMsgData);
                } else {
                    // Dont't detected SD Card
                    updateSDState(LOADING_NET_ERROR);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Dont't detected SD Card
                updateSDState(LOADING_NET_ERROR);
            }
        }, seq);
    }

    /**
     * 对获取SD卡信息结果进行处理
     */
    private void dealSdCardInfo(RemoteMsgData remoteMsgData) {
        // Decides the layout from the reply. retCode 0 is full success. Other replies are read by
        // errorCode only when their platform, product and module values are 5, 64 and 12; anything
        // else becomes LOADING_NET_ERROR.
        LogUtils.e(TAG, "dealSdCardInfo remoteMsgData = " + remoteMsgData.toString());
        if (remoteMsgData.getRetCode() == 0) {
            // Detected SD Card and no error
            tfCardNotFull();
            showSdCardInfo(remoteMsgData);
            updateSDState(LOADING_SUCCESS);
        } else {
            if (remoteMsgData.getErrorPlatform() == 5
                    && remoteMsgData.getErrorProduct() == 64
                    && remoteMsgData.getErrorModule() == 12) {
                // Error code 1 means no card. Codes 2, 4 and 5 still carry card data; codes 2 and
                // 5 also show a format tip, and code 4 hides it.
                if (remoteMsgData.getErrorCode() == 1) {
                    // Don't detected SD Card
                    updateSDState(LOADING_NO_SD_CARD_ERROR);
                } else if (remoteMsgData.getErrorCode() == 2) {
                    // Dont't write due to SD Card full
                    tfCardFull(remoteMsgData.getErrorCode());
                    // The payload must be non-null and at least 8 bytes long before it is parsed
                    // as SdCardInfo. A shorter payload falls back to the error layout, though the
                    // format tip set just above stays.
                    if (remoteMsgData.getData() != null && remoteMsgData.getData().length >= 8) {
                        showSdCardInfo(remoteMsgData);
                        updateSDState(LOADING_SUCCESS);
                    } else {
                        // Dont't detected SD Card
                        updateSDState(LOADING_NET_ERROR);
                    }
                } else if (remoteMsgData.getErrorCode() == 4) {
                    // Detected SD Card and no error
                    tfCardNotFull();
                    if (remoteMsgData.getData() != null && remoteMsgData.getData().length >= 8) {
                        showSdCardInfo(remoteMsgData);
                        updateSDState(LOADING_SUCCESS);
                    } else {
                        // Dont't detected SD Card
                        updateSDState(LOADING_NET_ERROR);
                    }
                } else if (remoteMsgData.getErrorCode() == 5) {
                    // SD Card Error
                    tfCardFull(remoteMsgData.getErrorCode());
                    if (remoteMsgData.getData() != null && remoteMsgData.getData().length >= 8) {
                        showSdCardInfo(remoteMsgData);
                        updateSDState(LOADING_SUCCESS);
                    } else {
                        // Dont't detected SD Card
                        updateSDState(LOADING_NET_ERROR);
                    }
                } else {
                    // Not recognized error type
                    LogUtils.e(TAG, "Not recognized error type:" + remoteMsgData.errorCodeToString());
                    // Any other error code inside the recognised triple is logged and shown as the
                    // generic error.
                    updateSDState(LOADING_NET_ERROR);
                }
            } else {
                // Not recognized error type
                LogUtils.e(TAG, "Not recognized error type:" + remoteMsgData.errorCodeToString());
                updateSDState(LOADING_NET_ERROR);
            }
        }
    }

    /**
     * Parses the reply bytes and fills the size texts and progress bar. Sizes are formatted with
     * sizeUnitArray, which starts at MB.
     */
    private void showSdCardInfo(RemoteMsgData remoteMsgData) {
        SdCardInfo sdCardInfo = new SdCardInfo();
        sdCardInfo.setSdCardInfo(remoteMsgData.getData());
        LogUtils.e(TAG, "sdCardInfo = " + sdCardInfo.toString());
        // A total of zero or less leaves every view unchanged. This also keeps the division below
        // from dividing by zero.
        if (sdCardInfo.getTotalSpace() > 0) {
            updateTFCardCapacity(true, Utils.fileSizeFromSize(sdCardInfo.getTotalSpace(), sizeUnitArray));
            txTakeUpSpace.setText(Utils.fileSizeFromSize(sdCardInfo.getTotalSpace() - sdCardInfo.getFreeSpace(), sizeUnitArray));
            txRemainingSpace.setText(Utils.fileSizeFromSize(sdCardInfo.getFreeSpace(), sizeUnitArray));
            // Integer percentage of used space. For example, a total of 32000 with 8000 free gives
            // 24000 * 100 / 32000 = 75.
            int progress = (sdCardInfo.getTotalSpace() - sdCardInfo.getFreeSpace()) * 100 / sdCardInfo.getTotalSpace();
            pbTFCardCapacity.setProgress(progress);
        }
    }

    /**
     * Only codes 2 and 5 set the tip. Any other code leaves the tip exactly as it was.
     */
    private void tfCardFull(int errorCode) {
        if (errorCode == 2) {
            txFormatTip.setText(R.string.need_format_due_to_no_space);
            txFormatTip.setVisibility(View.VISIBLE);
        } else if (errorCode == 5) {
            txFormatTip.setText(R.string.need_format_due_to_error);
            txFormatTip.setVisibility(View.VISIBLE);
        }
    }

    private void tfCardNotFull() {
        txFormatTip.setVisibility(View.GONE);
    }

    /**
     * Sends a format command over P2P and hands the reply to dealSdCardFormat. It returns silently
     * when the device has no id. The extra 20000 argument is given only for this request.
     */
    private void formatSDCard() {
        String p2pId = mDevice.getFdeviceid();
        if (TextUtils.isEmpty(p2pId)) {
            return;
        }

        int seq = MessageSenter.getInstance().setFormatSdCard(p2pId);
        P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {
            @Override
            public void onStart(Disposable d) {
                // A blocking wait dialog covers the whole format. Every callback path below
                // dismisses it.
                showWaitDialog();
            }

            @Override
            public void onNext(RemoteMsgData remoteMsgData) {
                // The dialog is dismissed before the reply is examined, so it closes whatever the
                // result.
                dismissWaitDialog();
                if (remoteMsgData != null) {
                    dealSdCardFormat(remoteMsgData);
                } else {
                    //  Get the SD Card information failure
                    dismissWaitDialog();
                    T.showShort(VideoRecordingSetActivity.this, R.string.format_failure_and_retry);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                dismissWaitDialog();
                T.showShort(VideoRecordingSetActivity.this, R.string.format_failure_and_retry);
            }
        }, seq, 20000);
    }

    /**
     * 对格式化SD卡结果进行处理
     */
    private void dealSdCardFormat(RemoteMsgData remoteMsgData) {
        // A successful reply is passed to dealSdCardInfo, which parses its data as fresh card
        // info, so the capacity views refresh without a second query.
        LogUtils.e(TAG, "dealSdCardFormat remoteMsgData = " + remoteMsgData.toString());
        if (remoteMsgData.getRetCode() == 0) {
            // Format successful
            dealSdCardInfo(remoteMsgData);
            T.showShort(mContext, R.string.format_success);
        } else {
            if (remoteMsgData.getErrorPlatform() == 5
                    && remoteMsgData.getErrorProduct() == 64
                    && remoteMsgData.getErrorModule() == 12) {
                // Inside the recognised 5/64/12 triple: code 3 (format failed) only shows a toast
                // and keeps the current layout, code 1 switches to no-card, and anything else
                // becomes the generic error.
                if (remoteMsgData.getErrorCode() == 3) {
                    // Format failure
                    T.showShort(mContext, R.string.format_failure_and_retry);
                } else if (remoteMsgData.getErrorCode() == 1) {
                    // Don't detected SD Card
                    updateSDState(LOADING_NO_SD_CARD_ERROR);
                } else {
                    // Unknown format errors switch the card area to the error layout and are
                    // logged.
                    updateSDState(LOADING_NET_ERROR);
                    LogUtils.e(TAG, "Not recognized error type:" + remoteMsgData.errorCodeToString());
                }
            } else {
                updateSDState(LOADING_NET_ERROR);
                LogUtils.e(TAG, "Not recognized error type:" + remoteMsgData.errorCodeToString());
            }
        }
    }

    /**
     * 设置事件触发自动录像
     *
     * @param value
     */
    private void setAutoRecording(boolean value) {
        // Battery-powered devices outside standalone mode write through the server; all other
        // cases send the command directly over P2P.
        if (DeviceUtils.isDeviceWithBattery(mDevice.getFmodel()) && !mIsStandaloneMode) {
            // 走服务端逻辑
            DeviceAttrManager.setDeviceRecorden(mDevice.getFsort(), mDevice.getFdeviceid(), String.valueOf(value ? 1 : 0), new DHSubscriberListener<DHBaseResult>() {
                @Override
                public void onStart(Disposable d) {
                    // Shows the switch as pending (state 0) while the request runs.
                    rlVideoRecordingSwitch.setSwitchState(0);
                }

                @Override
                public void onNext(DHBaseResult responseInfo) {
                    // Only code "0" counts as success. On success the value is stored in mDevice
                    // and the database, and the same value is also sent to the device over P2P
                    // without waiting for its reply.
                    if (responseInfo.getCode().equals("0")) {
                        // 设置成功
                        mDevice.setRecorden(value ? 1 : 0);
                        DbUtil.getDeviceService().update(mDevice);

                        MessageSenter.getInstance().setDeviceRecordEnable(mDevice.getFdeviceid(), (byte) (value ? 1 : 0));
                    } else {
                        // 错误提示
                        T.showShort(mContext, HttpErrorCode.getHttpErrorText(mContext, responseInfo.getCode()));
                    }
                    // Redraws from mDevice whether or not the call succeeded, so a rejected change
                    // puts the switch back to its stored value.
                    updateAutoRecordingSwitch();
                }

                @Override
                public void onError(Throwable throwable) {
                    // On a network failure the switch returns to the stored value and a generic
                    // network message is shown.
                    updateAutoRecordingSwitch();
                    LogUtils.e(TAG, "setAutoRecording " + throwable.toString());
                    T.showShort(mContext, R.string.network_anomaly);
                }
            }, true);
        } else {
            // 走P2P逻辑
            int seq = MessageSenter.getInstance().setDeviceRecordEnable(mDevice.getFdeviceid(), (byte) (value ? 1 : 0));
            // On the P2P route any reply counts as success. Its data is only logged, and the
            // requested value is stored.
            P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {
                @Override
                public void onStart(Disposable d) {
                    rlVideoRecordingSwitch.setSwitchState(0);
                }

                @Override
                public void onNext(RemoteMsgData remoteMsgData) {
                    LogUtils.e(TAG, "setAutoRecording remoteMsgData:" + Arrays.toString(remoteMsgData.getData()));
                    mDevice.setRecorden(value ? 1 : 0);
                    // In standalone mode only the in-memory Device changes, and nothing is written
                    // to the database.
                    if (!mIsStandaloneMode) {
                        DbUtil.getDeviceService().update(mDevice);
                    }
                    updateAutoRecordingSwitch();
                }

                @Override
                public void onError(Throwable throwable) {
                    // A failure redraws the switch from the unchanged mDevice and shows the
                    // exception message.
                    updateAutoRecordingSwitch();
                    T.showShort(mContext, throwable.getMessage());
                }
            }, seq);
        }
    }

    /**
     * 获取事件触发自动录像是否启用
     */
    private void getAutoRecording() {
        // Reads the current on/off value from the same route that setAutoRecording would use.
        if (DeviceUtils.isDeviceWithBattery(mDevice.getFmodel()) && !mIsStandaloneMode) {
            // 走服务端逻辑
            DeviceAttrManager.getDeviceRecorden(mDevice.getFsort(), mDevice.getFdeviceid(), new DHSubscriberListener<JsonObject>() {
                @Override
                public void onStart(Disposable d) {
                    rlVideoRecordingSwitch.setSwitchState(0);
                }

                @Override
                public void onNext(JsonObject jsonObject) {
                    LogUtils.e(TAG, "getAutoRecording jsonObject:" + jsonObject.toString());
                    // Parses the raw JSON into GetVideoRecordSwitchResult. Success requires code
                    // "0" and a non-null data object.
                    GetVideoRecordSwitchResult getVideoRecordSwitchInfo = Utils.JsonToEntity(jsonObject.toString(), GetVideoRecordSwitchResult.class);
                    if ("0".equals(getVideoRecordSwitchInfo.getCode()) && getVideoRecordSwitchInfo.getData() != null) {
                        // The server sends recorden as a string, which is parsed to an int here.
                        mDevice.setRecorden(Integer.valueOf(getVideoRecordSwitchInfo.getData().getRecorden()));
                        DbUtil.getDeviceService().update(mDevice);
                    } else {
                        // 错误提示
                        T.showShort(mContext, HttpErrorCode.getHttpErrorText(mContext, getVideoRecordSwitchInfo.getCode()));
                    }
                    // Runs on both branches, so the switch leaves the pending state even when the
                    // server returns an error code.
                    updateAutoRecordingSwitch();
                }

                @Override
                public void onError(Throwable throwable) {
                    updateAutoRecordingSwitch();
                    LogUtils.e(TAG, "getAutoRecording " + throwable.toString());
                    T.showShort(mContext, R.string.network_anomaly);
                }
            }, true);
        } else {
            // 走P2P逻辑
            int seq = MessageSenter.getInstance().getDeviceRecordEnable(mDevice.getFdeviceid());
            P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {
                @Override
                public void onStart(Disposable d) {
                    rlVideoRecordingSwitch.setSwitchState(0);
                }

                @Override
                public void onNext(RemoteMsgData remoteMsgData) {
                    LogUtils.e(TAG, "getAutoRecording remoteMsgData:" + Arrays.toString(remoteMsgData.getData()));
                    // Decodes the reply bytes into DeviceSettings. mDevice is changed only when
                    // isDataInvalid() returns true; otherwise it keeps its previous recorden
                    // value.
                    DeviceSettings deviceSettings = new DeviceSettings(remoteMsgData.getData());
                    LogUtils.e(TAG, "getAutoRecording info:" + deviceSettings.toString());
                    if (deviceSettings.isDataInvalid()) {
                        mDevice.setRecorden(deviceSettings.getVideoRecordEnable());
                        if (!mIsStandaloneMode) {
                            DbUtil.getDeviceService().update(mDevice);
                        }
                    }
                    // The switch is redrawn from mDevice whether or not the decoded data was
                    // applied.
                    updateAutoRecordingSwitch();
                }

                @Override
                public void onError(Throwable throwable) {
                    updateAutoRecordingSwitch();
                    T.showShort(mContext, throwable.getMessage());
                }
            }, seq);
        }
    }

    /**
     * 设置视频录制类型
     *
     * @param value 0是连续录制，1是事件录制
     */
    private void setRecordType(String value) {
        // The value is a record type code, "0" for continuous or "1" for event. It must parse as
        // an int, since it is passed to Integer.valueOf.
        String p2pId = mDevice.getFdeviceid();
        if (TextUtils.isEmpty(p2pId)) {
            return;
        }
        // Same route choice as the other settings: server for battery models outside standalone
        // mode, P2P otherwise.
        if (DeviceUtils.isDeviceWithBattery(mDevice.getFmodel()) && !mIsStandaloneMode) {
            DeviceAttrManager.setVideoRecordType(mDevice.getFsort(), mDevice.getFdeviceid(), value, new DHSubscriberListener<DHBaseResult>() {
                @Override
                public void onStart(Disposable d) {
                    showWaitDialog();
                }

                @Override
                public void onNext(DHBaseResult responseInfo) {
                    dismissWaitDialog();
                    // On success, memory, database and view are updated in that order, and then
                    // the same type is sent to the device over P2P.
                    if (responseInfo.getCode().equals("0")) {
                        // 设置成功
                        mRecordTypeSelect = value;
                        mDevice.setRecordType(Integer.valueOf(value));
                        DbUtil.getDeviceService().update(mDevice);

                        updateRecordTypeView();

                        MessageSenter.getInstance().setVideoRecordType(mDevice.getFdeviceid(), Integer.valueOf(value));
                    } else {
                        // 错误提示
                        T.showShort(mContext, HttpErrorCode.getHttpErrorText(mContext, responseInfo.getCode()));
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    // On a network failure only the dialog is closed. No message is shown and the
                    // stored type is unchanged.
                    dismissWaitDialog();
                }
            }, true);
        } else {
            // 走P2P逻辑
            int seq = MessageSenter.getInstance().setVideoRecordType(p2pId, Integer.valueOf(value));
            // Any P2P reply counts as success for the requested type.
            P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {
                @Override
                public void onStart(Disposable d) {
                    showWaitDialog();
                }

                @Override
                public void onNext(RemoteMsgData remoteMsgData) {
                    dismissWaitDialog();
                    // Stores the requested type in memory first, so updateRecordTypeView draws the
                    // new label and duration-row visibility.
                    mRecordTypeSelect = value;
                    mDevice.setRecordType(Integer.valueOf(value));
                    if (!mIsStandaloneMode) {
                        DbUtil.getDeviceService().update(mDevice);
                    }

                    updateRecordTypeView();
                }

                @Override
                public void onError(Throwable throwable) {
                    dismissWaitDialog();
                    T.showShort(mContext, throwable.getMessage());
                }
            }, seq);
        }
    }

    /**
     * 获取视频录制类型
     */
    private void getRecordingType() {
        // Fetches the current record type into mRecordTypeSelect and mDevice, then refreshes the
        // type row.
        String p2pId = mDevice.getFdeviceid();
        if (TextUtils.isEmpty(p2pId)) {
            return;
        }
        if (DeviceUtils.isDeviceWithBattery(mDevice.getFmodel()) && !mIsStandaloneMode) {
            DHSender.getInstance().getIpcVideoRecordType(mDevice.getFdeviceid(), new DHSubscriberListener<JsonObject>() {
                @Override
                public void onStart(Disposable d) {

                }

                @Override
                public void onNext(JsonObject jsonObject) {
                    LogUtils.e(TAG, "getRecordingType jsonObject:" + jsonObject.toString());
                    IpcVideoRecordTypeResult ipcVideoRecordTypeInfo = Utils.JsonToEntity(jsonObject.toString(), IpcVideoRecordTypeResult.class);
                    // A null tfRecordType is rejected here because Integer.valueOf would throw on
                    // it two lines below.
                    if ("0".equals(ipcVideoRecordTypeInfo.getCode()) && ipcVideoRecordTypeInfo.getData() != null
                            && ipcVideoRecordTypeInfo.getData().getTfRecordType() != null) {
                        mRecordTypeSelect = ipcVideoRecordTypeInfo.getData().getTfRecordType();
                        mDevice.setRecordType(Integer.valueOf(ipcVideoRecordTypeInfo.getData().getTfRecordType()));
                        DbUtil.getDeviceService().update(mDevice);
                    } else {
                        // 错误提示
                        T.showShort(mContext, HttpErrorCode.getHttpErrorText(mContext, ipcVideoRecordTypeInfo.getCode()));
                    }
                    // The row is redrawn even on an error code. It then shows the last known type,
                    // which is "0" (continuous) until a value arrives.
                    updateRecordTypeView();
                }

                @Override
                public void onError(Throwable throwable) {
                    // A network failure also redraws from the last known type before the message
                    // is shown.
                    updateRecordTypeView();
                    LogUtils.e(TAG, "getRecordingType " + throwable.toString());
                    T.showShort(mContext, R.string.network_anomaly);
                }
            }, true);
        } else {
            // 走P2P逻辑
            int seq = MessageSenter.getInstance().getVideoRecordType(p2pId);
            P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {
                @Override
                public void onStart(Disposable d) {
                }

                @Override
                public void onNext(RemoteMsgData remoteMsgData) {
                    LogUtils.e(TAG, "getRecordingType remoteMsgData:" + Arrays.toString(remoteMsgData.getData()));
                    // The record type from the reply is applied only when isDataInvalid() returns
                    // true.
                    DeviceSettings deviceSettings = new DeviceSettings(remoteMsgData.getData());
                    LogUtils.e(TAG, "getRecordingType info:" + deviceSettings.toString());
                    if (deviceSettings.isDataInvalid()) {
                        // Converts the int type to the string form that the rest of the screen
                        // compares against "0".
                        mRecordTypeSelect = deviceSettings.getRecordType() + "";
                        mDevice.setRecordType(deviceSettings.getRecordType());
                        if (!mIsStandaloneMode) {
                            DbUtil.getDeviceService().update(mDevice);
                        }
                    }
                    updateRecordTypeView();
                }

                @Override
                public void onError(Throwable throwable) {
                    updateRecordTypeView();
                    T.showShort(mContext, throwable.getMessage());
                }
            }, seq);
        }
    }

    /**
     * 更新视频录制类型显示
     */
    private void updateRecordTypeView() {
        // "0" shows the continuous label, and any other value shows the event label.
        if (mRecordTypeSelect.equals("0")) {
            // 连续录制
            rlVideoRecordType.setContent(MyApp.app.getResources().getString(R.string.video_record_continue));
        } else {
            rlVideoRecordType.setContent(MyApp.app.getResources().getString(R.string.video_record_event));
        }

        // 是否支持录制类型和录制间隔设置
        if (mIsSupportRecordingTypeChange && mIsSupportRecordInterval) {
            // 录制类型为事件录制显示间隔
            rlVideoRecordTime.setVisibility(mRecordTypeSelect.equals("0") ? View.GONE : View.VISIBLE);
        } else {
            // 不符合，不显示间隔
            rlVideoRecordTime.setVisibility(View.GONE);
        }
    }

    /**
     * 设置视频录制间隔
     *
     * @param value 录制间隔
     */
    private void setRecordDuration(int value) {
        // Writes the event recording duration in seconds (10, 20 or 30 from the picker) and
        // returns silently when the device has no id.
        String p2pId = mDevice.getFdeviceid();
        if (TextUtils.isEmpty(p2pId)) {
            return;
        }
        if (DeviceUtils.isDeviceWithBattery(mDevice.getFmodel()) && !mIsStandaloneMode) {
            DeviceAttrManager.setVideoRecordDuration(mDevice.getFsort(), mDevice.getFdeviceid(), value, new DHSubscriberListener<DHBaseResult>() {
                @Override
                public void onStart(Disposable d) {
                    showWaitDialog();
                }

                @Override
                public void onNext(DHBaseResult responseInfo) {
                    dismissWaitDialog();
                    // On success, memory, database and the row text are updated, and then the
                    // value is also sent to the device over P2P.
                    if (responseInfo.getCode().equals("0")) {
                        // 设置成功
                        mRecordDuration = value;
                        mDevice.setAlarmRecordDuration(value);
                        DbUtil.getDeviceService().update(mDevice);

                        updateRecordDuration();

                        MessageSenter.getInstance().setAlarmRecordDuration(mDevice.getFdeviceid(), value);
                    } else {
                        // 错误提示
                        T.showShort(mContext, HttpErrorCode.getHttpErrorText(mContext, responseInfo.getCode()));
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    // A network failure only closes the dialog and keeps the previous duration,
                    // with no message shown.
                    dismissWaitDialog();
                }
            }, true);
        } else {
            // 走P2P逻辑
            int seq = MessageSenter.getInstance().setAlarmRecordDuration(p2pId, value);
            // Any P2P reply counts as success, and the requested duration is stored and displayed.
            P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {
                @Override
                public void onStart(Disposable d) {
                    showWaitDialog();
                }

                @Override
                public void onNext(RemoteMsgData remoteMsgData) {
                    dismissWaitDialog();
                    mRecordDuration = value;
                    mDevice.setAlarmRecordDuration(value);
                    // Standalone mode keeps the change in memory only.
                    if (!mIsStandaloneMode) {
                        DbUtil.getDeviceService().update(mDevice);
                    }
                    updateRecordDuration();
                }

                @Override
                public void onError(Throwable throwable) {
                    dismissWaitDialog();
                    T.showShort(mContext, throwable.getMessage());
                }
            }, seq);
        }
    }

    /**
     * 获取视频录制间隔
     */
    private void getRecordDuration() {
        // Fetches the current event recording duration. Unlike the type fetch, the row text
        // changes only on a usable reply.
        String p2pId = mDevice.getFdeviceid();
        if (TextUtils.isEmpty(p2pId)) {
            return;
        }
        if (DeviceUtils.isDeviceWithBattery(mDevice.getFmodel()) && !mIsStandaloneMode) {
            DHSender.getInstance().getIpcAlarmRecordDuration(mDevice.getFdeviceid(), new DHSubscriberListener<JsonObject>() {
                @Override
                public void onStart(Disposable d) {

                }

                @Override
                public void onNext(JsonObject jsonObject) {
                    LogUtils.e(TAG, "getRecordDuration jsonObject:" + jsonObject.toString());
                    IpcAlarmRecordDurationResult ipcAlarmRecordDurationInfo = Utils.JsonToEntity(jsonObject.toString(), IpcAlarmRecordDurationResult.class);
                    // Success requires code "0" and a non-null data object, and only then is the
                    // duration row redrawn.
                    if ("0".equals(ipcAlarmRecordDurationInfo.getCode()) && ipcAlarmRecordDurationInfo.getData() != null) {
                        mRecordDuration = ipcAlarmRecordDurationInfo.getData().getTfAlarmRecordDuration();
                        mDevice.setAlarmRecordDuration(ipcAlarmRecordDurationInfo.getData().getTfAlarmRecordDuration());
                        DbUtil.getDeviceService().update(mDevice);
                        updateRecordDuration();
                    } else {
                        // 错误提示
                        T.showShort(mContext, HttpErrorCode.getHttpErrorText(mContext, ipcAlarmRecordDurationInfo.getCode()));
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    // A failure leaves mRecordDuration and the row text as they were and only
                    // shows a network message.
                    LogUtils.e(TAG, "getRecordDuration " + throwable.toString());
                    T.showShort(mContext, R.string.network_anomaly);
                }
            }, true);
        } else {
            // 走P2P逻辑
            int seq = MessageSenter.getInstance().getAlarmRecordDuration(p2pId);
            P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {
                @Override
                public void onStart(Disposable d) {
                }

                @Override
                public void onNext(RemoteMsgData remoteMsgData) {
                    LogUtils.e(TAG, "getRecordInterval remoteMsgData:" + Arrays.toString(remoteMsgData.getData()));
                    // The duration is read from the decoded settings only when isDataInvalid()
                    // returns true. Otherwise nothing changes and the row keeps its text.
                    DeviceSettings deviceSettings = new DeviceSettings(remoteMsgData.getData());
                    LogUtils.e(TAG, "getRecordInterval info:" + deviceSettings.toString());
                    if (deviceSettings.isDataInvalid()) {
                        mRecordDuration = deviceSettings.getAlarmRecordPeriod();
                        mDevice.setAlarmRecordDuration(deviceSettings.getAlarmRecordPeriod());
                        if (!mIsStandaloneMode) {
                            DbUtil.getDeviceService().update(mDevice);
                        }
                        updateRecordDuration();
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    // P2P failures show the exception message and leave the duration untouched.
                    T.showShort(mContext, throwable.getMessage());
                }
            }, seq);
        }
    }

    /**
     * 更新视频录制间隔显示
     */
    private void updateRecordDuration() {
        // Maps the duration to a label index with the same rule as the picker: 10 gives "10s", 20
        // gives "20s", and any other value shows "30s". For example, 0 before any fetch displays
        // "30s".
        int index = 0;
        if (mRecordDuration == mRecordDurationValueArray[0]) {
            index = 0;
        } else {
            if (mRecordDuration == mRecordDurationValueArray[1]) {
                index = 1;
            } else {
                index = 2;
            }
        }
        rlVideoRecordTime.setContent(mRecordDurationTextArray[index]);
    }

    /**
     * 初始化视频录制界面
     */
    private void initRecordView() {
        // Standalone mode always offers recording, whatever the device model reports.
        mIsSupportRecording = DeviceUtils.isSupportAutoRecording(mDevice) || mIsStandaloneMode;
        if (mIsSupportRecording) {
            // 支持录制，显示录制开关
            rlVideoRecordingSwitch.setVisibility(View.VISIBLE);
            // Type change support comes from the device. In standalone mode it also requires the
            // record-type bit of the function mask checked by DeviceUtils.isSupportRecordType.
            mIsSupportRecordingTypeChange = DeviceUtils.isSupportRecordingTypeChange(mDevice);
            if (mIsStandaloneMode) {
                mIsSupportRecordingTypeChange = mIsSupportRecordingTypeChange && DeviceUtils.isSupportRecordType(mDevice.getFfunctionmask());
            }
            // 是否支持录制类型设置，不支持不显示，默认选项为连续录制
            rlVideoRecordType.setVisibility(mIsSupportRecordingTypeChange ? View.VISIBLE : View.GONE);
            mIsSupportRecordInterval = DeviceUtils.isSupportRecordInterval(mDevice);
            // 是否支持录制间隔设置，不支持不显示，默认间隔为最长(30)
            rlVideoRecordTime.setVisibility(mIsSupportRecordInterval ? View.VISIBLE : View.GONE);
            // 获取中禁止操作
            rlVideoRecordingSwitch.setSwitchEnable(false);
            // The type and duration rows stay disabled until updateAutoRecordingSwitch runs after
            // the on/off value is fetched or set.
            rlVideoRecordType.setJumpEnable(false);
            rlVideoRecordTime.setJumpEnable(false);
        } else {
            // With recording unsupported, all three rows stay hidden and no recording request is
            // sent from initView.
            rlVideoRecordingSwitch.setVisibility(View.GONE);
            rlVideoRecordType.setVisibility(View.GONE);
            rlVideoRecordTime.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws the switch and the dependent rows from mDevice.getRecorden: 1 means on, 0 means off,
     * and any other value is treated as unknown.
     */
    private void updateAutoRecordingSwitch() {
        if (mDevice.getRecorden() == 1) {
            // With recording on, the switch is enabled and the type and duration rows follow the
            // support flags and the current type.
            rlVideoRecordingSwitch.setSwitchState(1);
            rlVideoRecordingSwitch.setSwitchEnable(true);
            // 是否支持录制类型设置，不支持不显示，默认选项为连续录制
            rlVideoRecordType.setVisibility(mIsSupportRecordingTypeChange ? View.VISIBLE : View.GONE);
            // 是否支持录制类型设置和录制间隔设置
            if (mIsSupportRecordingTypeChange && mIsSupportRecordInterval) {
                // 录制类型为事件录制显示间隔
                rlVideoRecordTime.setVisibility(mRecordTypeSelect.equals("0") ? View.GONE : View.VISIBLE);
            } else {
                // 不符合，不显示间隔
                rlVideoRecordTime.setVisibility(View.GONE);
            }
            // 启用状态允许操作
            rlVideoRecordType.setJumpEnable(true);
            rlVideoRecordTime.setJumpEnable(true);
        } else if (mDevice.getRecorden() == 0) {
            // With recording off, the type and duration rows are hidden, because those settings
            // have no effect until recording is turned on again.
            rlVideoRecordingSwitch.setSwitchState(2);
            rlVideoRecordingSwitch.setSwitchEnable(true);
            rlVideoRecordType.setVisibility(View.GONE);
            rlVideoRecordTime.setVisibility(View.GONE);
            // 关闭状态允许操作
            rlVideoRecordType.setJumpEnable(true);
            rlVideoRecordTime.setJumpEnable(true);
        } else {
            // For an unknown value the switch shows pending and is disabled. The rows keep their
            // support-based visibility but cannot be opened.
            rlVideoRecordingSwitch.setSwitchState(0);
            rlVideoRecordingSwitch.setSwitchEnable(false);
            // 是否支持录制类型设置，不支持不显示，默认选项为连续录制
            rlVideoRecordType.setVisibility(mIsSupportRecordingTypeChange ? View.VISIBLE : View.GONE);
            // 是否支持录制类型设置和录制间隔设置
            if (mIsSupportRecordingTypeChange && mIsSupportRecordInterval) {
                // 录制类型为事件录制显示间隔
                rlVideoRecordTime.setVisibility(mRecordTypeSelect.equals("0") ? View.GONE : View.VISIBLE);
            } else {
                // 不符合，不显示间隔
                rlVideoRecordTime.setVisibility(View.GONE);
            }
            // 获取中禁止操作
            rlVideoRecordType.setJumpEnable(false);
            rlVideoRecordTime.setJumpEnable(false);
        }
    }
}
