/*
 * Runs a device firmware-upgrade popup through a prepare panel (with or without version details),
 * a progress panel, a failure panel and a success panel, above a bar of confirm and cancel
 * buttons. Either longer constructor picks the prepare variant. Device reports reach
 * setUpgradeStageData, which decodes them and passes stage and progress to setUpgradeStage; that
 * method swaps panels and records upgradeStage. upgradeTimeOut and error reports use upgradeStage
 * and isFailure to choose what to show. Confirm starts or retries and shows a wait spinner until a
 * report, error or timeout clears it, and UpgradeListener hears of each step and of the dismiss
 * reason.
 */
package com.peldelia.libhilinkwork.widget.popwindow;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.entity.Device;
import com.peldelia.libhilinkwork.message.p2p.RemoteMsgData;
import com.peldelia.libhilinkwork.message.p2p.comm.UpgradeReportInfo;
import com.peldelia.libhilinkwork.utils.T;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.libhilinkwork.widget.ConfirmOrCancelDialog;
import com.peldelia.liblog.LogUtils;

/**
 * Builds on BasePopWindow, so showing it dims the host activity and dismissing it restores the
 * window.
 */
public class DeviceUpgradePopWindow extends BasePopWindow {


    private static final String TAG = DeviceUpgradePopWindow.class.getSimpleName();


    /**
     * Used for strings, Glide and toasts; BasePopWindow casts the same context to Activity.
     */
    private Context mContext;

    private LinearLayout llPrepareUpgrade;

    private LinearLayout llNoUpgradeInfo;
    private RelativeLayout rlUpgradeInfo;
    private TextView txUpgradePrompt;
    private TextView txDeviceName;


    private TextView txUpgradeDescription;//升级信息

    /**************************升级中界面*********************************/
    private LinearLayout llProgress;
    private TextView txProgressTitle;//升级状态 如下载升级包、安装包
    private TextView txProgressDescription;//状态说明
    private TextView txProgress;//升级进度
    private ProgressBar pbProgress;

    /**************************升级失败界面*********************************/
    private LinearLayout llFailure;
    private TextView txFailureDescription;
    /**************************升级成功界面*********************************/
    private LinearLayout llSuccess;
    private TextView txSuccessTitle;//升级状态 如下载升级包、安装包
    private TextView txSuccessDescription;//状态说明

    /***************************操作界面*********************************/
    private LinearLayout llOperate;
    private TextView txCancle;
    private TextView txConfirm;
    private RelativeLayout rlConfirm;
    private ProgressBar pbUpgradeWait;//滚轮

    private ImageView ivDvPicture1;//设备图片
    private TextView txUpgradeVersion;//服务器最新固件版本
    private TextView txNowVersion;//设备当前固件版本

    private ImageView ivDvPicture2;

    /**
     * Set to true whenever the failure panel is shown and cleared at the start of every
     * setUpgradeStage call; upgradeTimeOut checks it first.
     */
    private boolean isFailure;

    private ImageView ivStart1;
    private ImageView ivStart2;
    private ImageView ivStart3;
    private ImageView ivStart4;
    private ImageView ivStart5;

    private ImageView ivFailure;

    private ImageView ivSuccess;//成功

    /**
     * May be null; every call on it is guarded.
     */
    private UpgradeListener upgradeListener;

    /**
     * Set only by the two longer constructors; the confirm click at stage 0, setUpgradeStageData
     * and upgradeTimeOut read its device id, so with the one-argument constructor it must not be
     * reached null.
     */
    private Device device;
    /**
     * Version put into the success text: deviceVersion or serverVersion, depending on the
     * constructor.
     */
    private String updateVersion;
    /**
     * Compared with "battery" in upgradeTimeOut by calling equals on it, so it must be non-null
     * when a timeout is handled.
     */
    private String powerType;
    private boolean isShowUpgradeInfo;


    /**
     * Last stage passed to setUpgradeStage, 0 before any report: 1 download start, 2 download
     * progress, 3 install, 4 success. It decides whether confirm means upgrade or retry, and how
     * timeouts and errors are shown.
     */
    private int upgradeStage = 0;

    /**
     * Reason codes passed to UpgradeListener.dismiss.
     */
    public static final int DISMISS_BYTE_LOGINOUT = 0;//登出被迫退出
    public static final int DISMISS_BYTE_CANCLE = 1;//取消升级
    public static final int DISMISS_BYTE_SUCCESS = 2;//升级成功


    /**
     * Inflates and binds the views only; no panel is made visible until showNoUpgradeInfo or
     * showUpgradeInfo is called.
     */
    public DeviceUpgradePopWindow(Context context) {
        super(context);
        this.mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.plugin_popupwindow_device_upgrade_plugin, null);
        this.setContentView(v);
        initView(v);
    }

    /**
     * Prepare panel without version details: deviceVersion fills the prompt text and is later
     * shown as the new version on success.
     */
    public DeviceUpgradePopWindow(Context context, String imageUri, String deviceVersion, String powerType, Device device) {
        this(context);
        this.device = device;
        this.updateVersion = deviceVersion;
        this.powerType = powerType;
        showNoUpgradeInfo(imageUri, deviceVersion, device.getDeviceNickName());
    }

    /**
     * Prepare panel with server and current versions, star level and description.
     */
    public DeviceUpgradePopWindow(Context context, String imageUri, String serverVersion, String nowVersion, int level, String description, String powerType, Device device) {
        this(context);
        this.device = device;
        this.updateVersion = serverVersion;
        this.powerType = powerType;
        showUpgradeInfo(imageUri, serverVersion, nowVersion, level, description);
    }

    public void setUpgradeListener(UpgradeListener upgradeListener) {
        this.upgradeListener = upgradeListener;
    }

    public Device getDevice() {
        return device;
    }

    /*******************************初始化界面*********************************/

    private void initView(View v) {
        llPrepareUpgrade = v.findViewById(R.id.ll_prepare_upgrade);
        llFailure = v.findViewById(R.id.ll_failure);
        llProgress = v.findViewById(R.id.ll_progress);
        llSuccess = v.findViewById(R.id.ll_success);
        llOperate = v.findViewById(R.id.ll_operate);
        llNoUpgradeInfo = v.findViewById(R.id.ll_no_upgrade_info);
        rlUpgradeInfo = v.findViewById(R.id.rl_upgrade_info);
        rlConfirm = v.findViewById(R.id.rl_confirm);

        txUpgradePrompt = v.findViewById(R.id.tx_upgrade_prompt);
        txDeviceName = v.findViewById(R.id.tx_device_name);

        txUpgradeVersion = v.findViewById(R.id.tx_upgrade_version);
        txNowVersion = v.findViewById(R.id.tx_now_version);


        txUpgradeDescription = v.findViewById(R.id.tx_upgrade_description);
        txFailureDescription = v.findViewById(R.id.tx_failure_description);

        txProgressTitle = v.findViewById(R.id.tx_progress_title);
        txProgressDescription = v.findViewById(R.id.tx_progress_description);
        txProgress = v.findViewById(R.id.tx_progress);

        txSuccessTitle = v.findViewById(R.id.tx_success_title);
        txSuccessDescription = v.findViewById(R.id.tx_success_description);

        txCancle = v.findViewById(R.id.tx_cancel);
        txConfirm = v.findViewById(R.id.tx_confirm);

        ivDvPicture1 = v.findViewById(R.id.iv_dv_picture1);
        ivDvPicture2 = v.findViewById(R.id.iv_dv_picture2);
        ivStart1 = v.findViewById(R.id.iv_start1);
        ivStart2 = v.findViewById(R.id.iv_start2);
        ivStart3 = v.findViewById(R.id.iv_start3);
        ivStart4 = v.findViewById(R.id.iv_start4);
        ivStart5 = v.findViewById(R.id.iv_start5);
        ivFailure = v.findViewById(R.id.iv_failure);
        ivSuccess = v.findViewById(R.id.iv_success);
        pbProgress = v.findViewById(R.id.pb_progress);
        pbUpgradeWait = v.findViewById(R.id.pb_upgrade_wait);

        // Only the cancel label is fixed here; the confirm label is set by hideProgressWait in
        // each show method.
        txCancle.setText(R.string.cancel);

        // Lets a long upgrade description scroll inside its text view instead of growing the
        // popup.
        txUpgradeDescription.setMovementMethod(ScrollingMovementMethod.getInstance());

        // At stage 0 confirm starts the upgrade: upgrade() is called and the device id goes to
        // setDeviceFirmwareUpgrade. At any other stage, which in practice is after a failure, it
        // calls retry(). Without a listener neither call happens.
        txConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (upgradeStage == 0) {
                    if (upgradeListener != null) {
                        upgradeListener.upgrade();
                        setDeviceFirmwareUpgrade(device.getRaltaraDeviceid());
                    }
                } else {
                    if (upgradeListener != null) {
                        upgradeListener.retry();
                    }
                }
                // The spinner is shown even with no listener. The buttons stay locked until
                // hideProgressWait runs from a show method, the failure panel, a timeout at stage
                // 0 or an error report at stage 0.
                DeviceUpgradePopWindow.this.showProgressWait();
            }
        });
        // Dismisses first, so BasePopWindow restores the window, and then reports
        // DISMISS_BYTE_CANCLE.
        txCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceUpgradePopWindow.this.dismiss();
                if (upgradeListener != null) {
                    upgradeListener.dismiss(DISMISS_BYTE_CANCLE);
                }
            }
        });
    }

    /**
     * Hides the progress, failure and success panels and shows the prepare panel in its variant
     * without upgrade details, with buttons unlocked and labelled upgrade_immediately.
     */
    public void showNoUpgradeInfo(String imageUri, String deviceVersion, String deviceName) {
        llProgress.setVisibility(View.GONE);
        llFailure.setVisibility(View.GONE);
        llSuccess.setVisibility(View.GONE);

        llPrepareUpgrade.setVisibility(View.VISIBLE);
        llNoUpgradeInfo.setVisibility(View.VISIBLE);
        rlUpgradeInfo.setVisibility(View.GONE);

        llOperate.setVisibility(View.VISIBLE);
        loadDeviceHead(imageUri, ivDvPicture1);
        // A null or empty version is formatted into the prompt as an empty string.
        txUpgradePrompt.setText(Utils.getFormatString(mContext.getString(R.string.device_upgrade_prompt), TextUtils.isEmpty(deviceVersion) ? "" : deviceVersion));
        txDeviceName.setText(TextUtils.isEmpty(deviceName) ? "" : deviceName);
        hideProgressWait(mContext.getString(R.string.upgrade_immediately));
        isShowUpgradeInfo = false;

    }

    /**
     * 显示升级页面
     *
     * @param headPortrait  封面
     * @param serverVersion 服务器最新版本
     * @param nowVersion    当前版本
     * @param updatelevel   升级级别
     * @param description   描述
     */
    public void showUpgradeInfo(String headPortrait, String serverVersion, String nowVersion, int updatelevel, String description) {
        // Same panel switch as showNoUpgradeInfo, but shows the upgrade-details layout and loads
        // the picture into the second image view.
        llProgress.setVisibility(View.GONE);
        llFailure.setVisibility(View.GONE);
        llSuccess.setVisibility(View.GONE);

        llPrepareUpgrade.setVisibility(View.VISIBLE);
        llNoUpgradeInfo.setVisibility(View.GONE);
        rlUpgradeInfo.setVisibility(View.VISIBLE);

        llOperate.setVisibility(View.VISIBLE);

        loadDeviceHead(headPortrait, ivDvPicture2);
        txUpgradeVersion.setText(TextUtils.isEmpty(serverVersion) ? "" : serverVersion);
        txNowVersion.setText(TextUtils.isEmpty(nowVersion) ? "" : nowVersion);
        // The level lights that many orange stars from the left, and the rest are gray. For
        // example, 3 gives stars 1 to 3 orange and 4 to 5 gray. Levels above 5 fall to default and
        // light all five (7 gives five orange); 0 or negative gives all gray.
        switch (updatelevel) {
            case 1:
                ivStart1.setImageResource(R.drawable.ic_orange_star);
                ivStart2.setImageResource(R.drawable.ic_gray_star);
                ivStart3.setImageResource(R.drawable.ic_gray_star);
                ivStart4.setImageResource(R.drawable.ic_gray_star);
                ivStart5.setImageResource(R.drawable.ic_gray_star);
                break;
            case 2:
                ivStart1.setImageResource(R.drawable.ic_orange_star);
                ivStart2.setImageResource(R.drawable.ic_orange_star);
                ivStart3.setImageResource(R.drawable.ic_gray_star);
                ivStart4.setImageResource(R.drawable.ic_gray_star);
                ivStart5.setImageResource(R.drawable.ic_gray_star);
                break;
            case 3:
                ivStart1.setImageResource(R.drawable.ic_orange_star);
                ivStart2.setImageResource(R.drawable.ic_orange_star);
                ivStart3.setImageResource(R.drawable.ic_orange_star);
                ivStart4.setImageResource(R.drawable.ic_gray_star);
                ivStart5.setImageResource(R.drawable.ic_gray_star);
                break;
            case 4:
                ivStart1.setImageResource(R.drawable.ic_orange_star);
                ivStart2.setImageResource(R.drawable.ic_orange_star);
                ivStart3.setImageResource(R.drawable.ic_orange_star);
                ivStart4.setImageResource(R.drawable.ic_orange_star);
                ivStart5.setImageResource(R.drawable.ic_gray_star);
                break;
            case 5:
                ivStart1.setImageResource(R.drawable.ic_orange_star);
                ivStart2.setImageResource(R.drawable.ic_orange_star);
                ivStart3.setImageResource(R.drawable.ic_orange_star);
                ivStart4.setImageResource(R.drawable.ic_orange_star);
                ivStart5.setImageResource(R.drawable.ic_orange_star);
                break;
            default:
                if (updatelevel >= 1) {
                    ivStart1.setImageResource(R.drawable.ic_orange_star);
                    ivStart2.setImageResource(R.drawable.ic_orange_star);
                    ivStart3.setImageResource(R.drawable.ic_orange_star);
                    ivStart4.setImageResource(R.drawable.ic_orange_star);
                    ivStart5.setImageResource(R.drawable.ic_orange_star);
                } else {
                    ivStart1.setImageResource(R.drawable.ic_gray_star);
                    ivStart2.setImageResource(R.drawable.ic_gray_star);
                    ivStart3.setImageResource(R.drawable.ic_gray_star);
                    ivStart4.setImageResource(R.drawable.ic_gray_star);
                    ivStart5.setImageResource(R.drawable.ic_gray_star);
                }
                break;
        }
        txUpgradeDescription.setText(TextUtils.isEmpty(description) ? "" : description);
        hideProgressWait(mContext.getString(R.string.upgrade_immediately));
        isShowUpgradeInfo = true;
    }

    /**
     * Loads without disk caching, so the image is fetched again each time; on a load error the
     * cloud-failure drawable is shown. The picture is scaled with fitCenter.
     */
    private void loadDeviceHead(String imageUri, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .error(R.drawable.ic_cloud_load_failure)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(mContext).load(imageUri).apply(options).into(imageView);
    }

    /**
     * Keeps the button bar visible with confirm relabelled retry. Every caller reaches this only
     * at stage 1, 2 or 3, so upgradeStage is non-zero and the next confirm calls retry().
     */
    private void showUpgradeFailure(String failureDescription) {
        llNoUpgradeInfo.setVisibility(View.GONE);
        rlUpgradeInfo.setVisibility(View.GONE);

        llPrepareUpgrade.setVisibility(View.GONE);
        llProgress.setVisibility(View.GONE);
        llSuccess.setVisibility(View.GONE);

        llFailure.setVisibility(View.VISIBLE);

        llOperate.setVisibility(View.VISIBLE);

        txFailureDescription.setText(failureDescription);

        hideProgressWait(mContext.getString(R.string.retry));
    }

    /**
     * Hides the button bar, so the success panel has no controls; setUpgradeStage closes it after
     * a delay.
     */
    private void showUpgradeSuccess(String successTitle, String successDescription) {
        llNoUpgradeInfo.setVisibility(View.GONE);
        rlUpgradeInfo.setVisibility(View.GONE);

        llPrepareUpgrade.setVisibility(View.GONE);
        llProgress.setVisibility(View.GONE);
        llFailure.setVisibility(View.GONE);

        llSuccess.setVisibility(View.VISIBLE);

        llOperate.setVisibility(View.GONE);
        txSuccessTitle.setText(successTitle);
        txSuccessDescription.setText(successDescription);

    }

    /**
     * Hides the button bar during progress and resets the bar and its text to 0 each time a new
     * phase starts.
     */
    private void showUpgradeProgress(String progressTitle, String progressDescription) {
        llNoUpgradeInfo.setVisibility(View.GONE);
        rlUpgradeInfo.setVisibility(View.GONE);

        llPrepareUpgrade.setVisibility(View.GONE);
        llFailure.setVisibility(View.GONE);
        llSuccess.setVisibility(View.GONE);

        llProgress.setVisibility(View.VISIBLE);

        llOperate.setVisibility(View.GONE);
        txProgressTitle.setText(progressTitle);
        txProgressDescription.setText(progressDescription);

        //设置进度条
        pbProgress.setProgress(0);
        txProgress.setText("0%");
    }

    /**
     * Writes the same value to the bar and its label; for example, 42 shows "42%". The value is
     * not clamped here.
     */
    private void setUpgradeProgress(int progress) {
        pbProgress.setProgress(progress);
        txProgress.setText(progress + "%");
    }

    /**
     * Undoes showProgressWait and puts the given label on confirm.
     */
    private void hideProgressWait(String Operate) {
        pbUpgradeWait.setVisibility(View.GONE);
        txConfirm.setText(Operate);
        txCancle.setAlpha(1);
        txCancle.setEnabled(true);
        txConfirm.setClickable(true);
    }

    /**
     * Blanks the confirm text behind the spinner and blocks both buttons, with cancel faded to
     * half alpha, so an upgrade request cannot be sent twice.
     */
    private void showProgressWait() {
        pbUpgradeWait.setVisibility(View.VISIBLE);
        txConfirm.setText("");
        txCancle.setAlpha(0.5f);
        txCancle.setEnabled(false);
        txConfirm.setClickable(false);
    }


    /**
     * After a failure, a timeout retries the offline battery path for battery devices; for other
     * devices it unlocks the buttons and toasts. Otherwise the outcome depends on the stage: 0 is
     * handled in the same way, 1 or 2 shows download failed, and 3 shows installation failed.
     */
    public void upgradeTimeOut() {
        LogUtils.e("wxy", "upgrade time out");
        if (isFailure) {
            if (powerType.equals("battery")) {
                setOfflineBatteryDeviceFirmwareUpgrade(device.getRaltaraDeviceid());
            } else {
                hideProgressWait(mContext.getString(R.string.upgrade_immediately));
                T.showLong(mContext, R.string.time_out);
            }
        } else {
            // No case for stage 4 or unknown stages, so a timeout then changes nothing.
            switch (upgradeStage) {
                case 0:
                    if (powerType.equals("battery")) {
                        setOfflineBatteryDeviceFirmwareUpgrade(device.getRaltaraDeviceid());
                    } else {
                        hideProgressWait(mContext.getString(R.string.upgrade_immediately));
                        T.showLong(mContext, R.string.time_out);
                    }
                    break;
                case 1://下载超时 下载失败
                case 2:
                    isFailure = true;
                    showUpgradeFailure(mContext.getString(R.string.download_failed));
                    break;
                case 3://进入安装页面,停滞算安装失败
                    isFailure = true;
                    showUpgradeFailure(mContext.getString(R.string.installation_failure));
                    break;
            }
        }
    }

    /**
     * Clears isFailure first, so any new report moves out of the failure state. For example,
     * reports 1, 2(30), 2(80), 3(0), 3(50), 4 show the download panel at 0%, then 30% and 80%,
     * then the install panel at 0%, then 50%, then success.
     */
    public void setUpgradeStage(short stage, short progress) {
        isFailure = false;
        switch (stage) {
            case 1://下载
                // A repeated stage 1 report returns early so the download panel is not reset;
                // upgradeStage is already 1.
                if (upgradeStage == stage) {
                    return;
                }
                showUpgradeProgress(mContext.getString(R.string.upgrade_dowload_title), mContext.getString(R.string.upgrade_dowload_prompt));
                break;
            case 2://下载进度
                // Stage 2 only moves the bar and leaves the current panel in place.
                setUpgradeProgress(progress);
                break;
            case 3://安装
                // The first stage 3 report switches to the install panel and ignores its progress;
                // later stage 3 reports update the bar.
                if (upgradeStage == stage) {//下载完成进行安装时的进度展示
                    setUpgradeProgress(progress);
                } else {
                    showUpgradeProgress(mContext.getString(R.string.upgrade_installation_title), mContext.getString(R.string.upgrade_installation_propmt));
                }
                break;
            case 4://安装成功
                showUpgradeSuccess(mContext.getString(R.string.upgrade_installation_success), Utils.getFormatString(mContext.getString(R.string.now_version), updateVersion));
                if (upgradeListener != null) {
                    upgradeListener.success();
                }
                //3秒收起pop
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DeviceUpgradePopWindow.this.dismiss();
                        if (upgradeListener != null) {
                            upgradeListener.dismiss(DISMISS_BYTE_SUCCESS);
                        }
                    }
                }, 3000);
                break;
        }
        // Recorded after the switch, so the checks above compare against the previous stage;
        // stages outside 1 to 4 are still stored.
        upgradeStage = stage;
    }

    /**
     * 设置进度
     */
    public void setUpgradeStageData(RemoteMsgData msg, String gwellid) {
        // Reports are dropped if the message is null or if gwellid is empty or differs from this
        // device's id.
        if (msg == null) {
            return;
        }
        if (TextUtils.isEmpty(gwellid) || !device.getRaltaraDeviceid().equals(gwellid)) {
            return;
        }
        // A return code of 0 carries a report payload; an empty payload is ignored, otherwise it
        // is decoded into stage and progress.
        if (msg.getRetCode() == 0) {
            if (msg.getData() == null || msg.getData().length == 0) {
                return;
            }
            UpgradeReportInfo upgradeReportInfo = new UpgradeReportInfo(msg.getData());
            LogUtils.e(TAG, "device update info:" + upgradeReportInfo.toString());
            setUpgradeStage(upgradeReportInfo.getStage(), upgradeReportInfo.getProgress());
        } else {
            // Errors during download (stage 1 or 2) or install (stage 3) show the failure panel.
            // At any other stage a toast is shown instead.
            LogUtils.e(TAG, "Device Upgrade Error --->" + msg.errorCodeToString());
            if (upgradeStage == 2
                    || upgradeStage == 1) {//下载阶段出错 下载失败
                isFailure = true;
                showUpgradeFailure(mContext.getString(R.string.download_failed));
            } else if (upgradeStage == 3) {
                isFailure = true;
                showUpgradeFailure(mContext.getString(R.string.installation_failure));
            } else {
                // Only stage 0 unlocks the buttons, because the spinner from the confirm click is
                // waiting on this reply.
                if (upgradeStage == 0) {
                    hideProgressWait(mContext.getString(R.string.upgrade_immediately));
                }
                // Within error module 5, codes 3, 9, 16 and 17 each get their own message; any
                // other code is shown after the generic failure text, and other modules show their
                // error string.
                if (msg.getErrorModule() == 5) {
                    if (msg.getErrorCode() == 3) {
                        T.showLong(mContext, mContext.getString(R.string.upgrading));

                    } else if (msg.getErrorCode() == 9) {
                        T.showLong(mContext, mContext.getString(R.string.device_system_latested_version));

                    } else if (msg.getErrorCode() == 16) {
                        T.showLong(mContext, R.string.device_low_battery_to_upgrade_prompt);
                    } else if (msg.getErrorCode() == 17) {//升级发送成功，设备自动升级
                        T.showLong(mContext, R.string.upgrade_send_success_dv_auto_update);
                    } else {
                        T.showLong(mContext, mContext.getString(R.string.operation_failure) + ": " + msg.getErrorCode());
                    }
                } else {
                    T.showLong(mContext, mContext.getString(R.string.operation_failure) + msg.errorCodeToString());
                }
            }
        }
    }

    /**
     * Unlike cancel, the listener hears DISMISS_BYTE_LOGINOUT before the popup is dismissed.
     */
    public void loginOut() {
        if (upgradeListener != null) {
            upgradeListener.dismiss(DISMISS_BYTE_LOGINOUT);
        }
        DeviceUpgradePopWindow.this.dismiss();
    }

    /**
     * 显示升级指令已发送的提示框
     */
    public void showSetFirmwareUpgradeSuccess() {
        // The cancel button is hidden below, so the dialog offers only its confirm button, which
        // dismisses this popup; onCancel does nothing.
        ConfirmOrCancelDialog notScreenIsSupportDialog = new ConfirmOrCancelDialog(mContext, R.string.upgrade_send_success_dv_auto_update, R.string.cancel, R.string.i_see);
        notScreenIsSupportDialog.setChooseLisener(new ConfirmOrCancelDialog.OnChooseLisener() {
            @Override
            public void onConfirm() {
                DeviceUpgradePopWindow.this.dismiss();
            }

            @Override
            public void onCancel() {

            }
        });
        notScreenIsSupportDialog.goneCancle();
        notScreenIsSupportDialog.show();
    }

    /**
     * Called with the device id on the first confirm at stage 0 when a listener is set; public, so
     * a subclass can override it.
     */
    public void setDeviceFirmwareUpgrade(String raltaraDeviceid) {

    }

    /**
     * Called from upgradeTimeOut for battery-powered devices with the device id; public, so a
     * subclass can override it.
     */
    public void setOfflineBatteryDeviceFirmwareUpgrade(String raltaraDeviceid) {

    }

    /**
     * Callback for upgrade events; dismiss receives one of the DISMISS_BYTE_ codes.
     */
    public interface UpgradeListener {
        void upgrade();

        void retry();

        void success();

        void failure();

        void cancel();

        void dismiss(int i);
    }


}
