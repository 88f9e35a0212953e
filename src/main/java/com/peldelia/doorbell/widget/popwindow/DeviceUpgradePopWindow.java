/*
 * Runs a device firmware upgrade as a popup window. It first offers the upgrade, then sends the
 * request and follows the device's stage reports through download and install progress. It ends on
 * a failure screen with retry, or on a success screen that closes itself after three seconds.
 * Every view is bound once when the window is built, and the show methods switch which layout
 * sections are visible. upgradeStage, isFailure, device, powerType and updateVersion are shared
 * between the button listeners, setUpgradeStageData (device replies) and upgradeTimeOut (a
 * caller's timer). Outcomes are reported through UpgradeListener, and one of the argument
 * constructors must be used so that device is set before clicks or replies arrive.
 */
package com.peldelia.doorbell.widget.popwindow;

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
import com.callavex.http.DHBaseResult;
import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BasePopWindow;
import com.peldelia.doorbell.entity.Device;
import com.peldelia.doorbell.message.p2p.P2PMsgConstants;
import com.peldelia.doorbell.message.p2p.RemoteMsgData;
import com.peldelia.doorbell.message.p2p.comm.UpgradeReportInfo;
import com.peldelia.doorbell.utils.BuriedPointUtils;
import com.peldelia.doorbell.utils.HttpErrorCode;
import com.peldelia.doorbell.utils.T;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.doorbell.widget.dialog.ConfirmOrCancelDialog;
import com.peldelia.liblog.LogUtils;

import io.reactivex.disposables.Disposable;

public class DeviceUpgradePopWindow extends BasePopWindow {

    /**
     * Dismiss reasons passed to UpgradeListener.dismiss: loginOut sends 0, the cancel button sends
     * 1, and the delayed close after a finished install sends 2.
     */
    public static final int DISMISS_BYTE_LOGINOUT = 0;
    public static final int DISMISS_BYTE_CANCLE = 1;
    public static final int DISMISS_BYTE_SUCCESS = 2;

    private static final String TAG = DeviceUpgradePopWindow.class.getSimpleName();

    /**
     * Kept for string lookups, Glide loads, analytics events, messages and the confirmation
     * dialog, all of which run after the constructor has returned.
     */
    private Context mContext;

    /**
     * 是否显示的是更新信息
     */
    private boolean isShowUpgradeInfo;
    /**
     * 进度更新条
     */
    private ProgressBar pbProgress;


    /**
     * Screen sections. Each show method leaves one of prepare, failure, progress or success
     * visible. llOperate holds the cancel and confirm buttons and is hidden during progress and
     * success, so no button can be pressed then.
     */
    private LinearLayout llNoUpgradeInfo;
    private LinearLayout llPrepareUpgrade;
    private LinearLayout llFailure;
    private LinearLayout llProgress;
    private LinearLayout llSuccess;
    private LinearLayout llOperate;

    /**
     * 升级信息
     */
    private RelativeLayout rlUpgradeInfo;
    /**
     * 确认取消按钮
     */
    private RelativeLayout rlConfirm;

    /**
     * 升级提示文本
     */
    private TextView txUpgradePrompt;
    /**
     * 设备名称
     */
    private TextView txDeviceName;
    /**
     * 升级版本
     */
    private TextView txUpgradeVersion;
    /**
     * 当前版本
     */
    private TextView txNowVersion;
    /**
     * 升级描述
     */
    private TextView txUpgradeDescription;
    /**
     * 升级失败描述
     */
    private TextView txFailureDescription;
    /**
     * 升级进度提示标题
     */
    private TextView txProgressTitle;
    /**
     * 升级进度提示描述
     */
    private TextView txProgressDescription;
    /**
     * 当前进度 %
     */
    private TextView txProgress;
    /**
     * 升级成功标题
     */
    private TextView txSuccessTitle;
    /**
     * 升级成功描述
     */
    private TextView txSuccessDescription;
    /**
     * 取消按钮
     */
    private TextView txCancle;
    /**
     * 升级按钮 重试按钮 确认按钮
     */
    private TextView txConfirm;


    /**
     * 升级图片1
     */
    private ImageView ivDvPicture1;
    /**
     * 升级图片2
     */
    private ImageView ivDvPicture2;
    /**
     * 升级失败图片
     */
    private ImageView ivFailure;
    /**
     * 升级成功图片
     */
    private ImageView ivSuccess;

    /**
     * 升级描述等级
     */
    private ImageView ivStart1;
    /**
     * Together with ivStart1 these form the five-star row that showUpgradeInfo fills in order from
     * left to right.
     */
    private ImageView ivStart2;
    private ImageView ivStart3;
    private ImageView ivStart4;
    private ImageView ivStart5;

    /**
     * 等待进度
     */
    private ProgressBar pbUpgradeWait;


    /**
     * 升级当前阶段 0未升级 1下载开始 2下载中 3安装中 4安装成功
     */
    private int upgradeStage = P2PMsgConstants.UpgradeState.STAGE_NONE;

    /**
     * Set only by the argument constructors. The confirm click, upgradeTimeOut and
     * setUpgradeStageData all dereference it, so with the one-argument constructor alone it stays
     * null.
     */
    private Device device;

    /**
     * Only formatted into the success description once the install finishes.
     */
    private String updateVersion;

    /**
     * Compared with "battery" in upgradeTimeOut to decide whether a timeout triggers a server-side
     * upgrade request. equals is called on it, so it must be non-null when a timeout arrives.
     */
    private String powerType;

    /**
     * 升级当前是否失败 true 失败 false 没失败
     */
    private boolean isFailure;

    /**
     * 升级状态监听器
     */
    private UpgradeListener upgradeListener;

    /**
     * Callbacks as used in this class: upgrade on the first confirm, retry on later confirms,
     * success when the install finishes, and dismiss on each closing path with one of the
     * DISMISS_BYTE codes.
     */
    public interface UpgradeListener {
        /**
         * 升级结束
         *
         * @param dismissType 结束方式 取消（用户手动取消升级）, 成功（升级成功之后自动退出）, 退出（用户退出登录自动退出）
         */
        void dismiss(int dismissType);

        /**
         * 用户点击重试
         */
        void retry();

        /**
         * 用户点击升级
         */
        void upgrade();

        /**
         * 升级成功
         */
        void success();

        /**
         * 升级失败
         */
        void failure();

        /**
         * 升级取消
         */
        void cancel();
    }

    /**
     * 监听升级状态
     */
    public void setUpgradeListener(UpgradeListener upgradeListener) {
        this.upgradeListener = upgradeListener;
    }


    /**
     * Inflates the layout and binds the views but does not choose a screen, so a caller using this
     * constructor directly must call one of the show methods afterwards.
     */
    public DeviceUpgradePopWindow(Context context) {
        super(context);
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.popupwindow_device_upgrade, null);
        setContentView(contentView);
        initView(contentView);

    }

    /**
     * 不带升级详情的升级弹窗
     */
    public DeviceUpgradePopWindow(Context context, String devicePictureUrl, String upgradeVersion, String powerType, Device device) {
        // Chains to this(context) first, so that every view exists before showNoUpgradeInfo writes
        // to it. device.getFbellname() requires device to be non-null.
        this(context);
        this.device = device;
        this.updateVersion = upgradeVersion;
        this.powerType = powerType;
        showNoUpgradeInfo(devicePictureUrl, upgradeVersion, device.getFbellname());
    }


    /**
     * 带升级详情的升级弹窗
     *
     * @param upgradeVersion  升级版本号
     * @param nowVersion      当前版本
     * @param descriptionTime 点亮的星星个数
     * @param description     升级的描述
     */
    public DeviceUpgradePopWindow(Context context, String devicePictureUrl, String upgradeVersion, String nowVersion,
                                  int descriptionTime, String description, String powerType, Device device) {
        // Same order as the other constructor: the views are built first, then the detailed offer
        // screen is filled with the versions, star count and description.
        this(context);
        this.device = device;
        this.updateVersion = upgradeVersion;
        this.powerType = powerType;
        showUpgradeInfo(devicePictureUrl, upgradeVersion, nowVersion, descriptionTime, description);

    }

    public Device getDevice() {
        return device;
    }

    /**
     * Binds every view once. Both click listeners read upgradeStage when the click happens rather
     * than when they are set, so the same buttons act as upgrade, retry or cancel depending on how
     * far the upgrade has progressed.
     */
    private void initView(View contentView) {
        llPrepareUpgrade = contentView.findViewById(R.id.ll_prepare_upgrade);
        llFailure = contentView.findViewById(R.id.ll_failure);
        llProgress = contentView.findViewById(R.id.ll_progress);
        llSuccess = contentView.findViewById(R.id.ll_success);
        llOperate = contentView.findViewById(R.id.ll_operate);

        llNoUpgradeInfo = contentView.findViewById(R.id.ll_no_upgrade_info);

        rlUpgradeInfo = contentView.findViewById(R.id.rl_upgrade_info);
        rlConfirm = contentView.findViewById(R.id.rl_confirm);

        txUpgradePrompt = contentView.findViewById(R.id.tx_upgrade_prompt);
        txDeviceName = contentView.findViewById(R.id.tx_device_name);
        txUpgradeVersion = contentView.findViewById(R.id.tx_upgrade_version);
        txNowVersion = contentView.findViewById(R.id.tx_now_version);

        txUpgradeDescription = contentView.findViewById(R.id.tx_upgrade_description);
        txFailureDescription = contentView.findViewById(R.id.tx_failure_description);
        txProgressTitle = contentView.findViewById(R.id.tx_progress_title);
        txProgressDescription = contentView.findViewById(R.id.tx_progress_description);
        txProgress = contentView.findViewById(R.id.tx_progress);
        txSuccessTitle = contentView.findViewById(R.id.tx_success_title);
        txSuccessDescription = contentView.findViewById(R.id.tx_success_description);

        txCancle = contentView.findViewById(R.id.tx_cancel);
        txConfirm = contentView.findViewById(R.id.tx_confirm);

        ivDvPicture1 = contentView.findViewById(R.id.iv_dv_picture1);
        ivDvPicture2 = contentView.findViewById(R.id.iv_dv_picture2);
        ivStart1 = contentView.findViewById(R.id.iv_start1);
        ivStart2 = contentView.findViewById(R.id.iv_start2);
        ivStart3 = contentView.findViewById(R.id.iv_start3);
        ivStart4 = contentView.findViewById(R.id.iv_start4);
        ivStart5 = contentView.findViewById(R.id.iv_start5);

        ivFailure = contentView.findViewById(R.id.iv_failure);
        ivSuccess = contentView.findViewById(R.id.iv_success);

        pbProgress = contentView.findViewById(R.id.pb_progress);
        pbUpgradeWait = contentView.findViewById(R.id.pb_upgrade_wait);

        txCancle.setText(R.string.cancel);
        txUpgradeDescription.setMovementMethod(ScrollingMovementMethod.getInstance());

        // 确认按钮
        txConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 设置升级
                if (upgradeStage == P2PMsgConstants.UpgradeState.STAGE_NONE) {
                    if (upgradeListener != null) {
                        upgradeListener.upgrade();
                        // The request is sent only when a listener is set, and it goes out after
                        // the listener is told. Its callbacks do nothing, so the screen moves on
                        // only when setUpgradeStageData or upgradeTimeOut is called.
                        setDeviceFirmwareUpgrade(device.getFdeviceid());
                    }
                    BuriedPointUtils.trackCustomEvent(mContext, "upgrade_dialog_in_setting_confirm");
                } else {
                    if (upgradeListener != null) {
                        upgradeListener.retry();
                    }
                    // The analytics event name records which failure screen the retry came from. A
                    // retry from STAGE_READY logs no event.
                    if (upgradeStage == P2PMsgConstants.UpgradeState.STAGE_FW_DOWNLOADING) {
                        BuriedPointUtils.trackCustomEvent(mContext, "upgrade_download_fail_dialog_confirm");
                    } else if (upgradeStage == P2PMsgConstants.UpgradeState.STAGE_FW_INSTALLING) {
                        BuriedPointUtils.trackCustomEvent(mContext, "upgrade_install_fail_dialog_confirm");
                    }
                }
                // Both branches end in the waiting state. The spinner replaces the confirm text
                // and cancel is disabled until hideProgressWait runs or a stage report hides the
                // buttons.
                showProgressWait();
            }
        });

        // 取消按钮
        txCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 升级取消
                dismiss();
                if(upgradeListener != null){
                    upgradeListener.dismiss(DISMISS_BYTE_CANCLE);
                }
                if (upgradeStage == P2PMsgConstants.UpgradeState.STAGE_NONE) {
                    BuriedPointUtils.trackCustomEvent(mContext, "upgrade_dialog_in_setting_cancel");
                } else if (upgradeStage == P2PMsgConstants.UpgradeState.STAGE_FW_DOWNLOADING) {
                    BuriedPointUtils.trackCustomEvent(mContext, "upgrade_download_fail_dialog_cancel");
                } else if (upgradeStage == P2PMsgConstants.UpgradeState.STAGE_FW_INSTALLING) {
                    BuriedPointUtils.trackCustomEvent(mContext, "upgrade_install_fail_dialog_cancel");
                }
            }
        });

    }

    /**
     * 展示没有升级信息
     */
    public void showNoUpgradeInfo(String devicePictureUrl, String upgradeVersion, String deviceName) {
        // Builds the short offer screen: the progress, failure and success sections are hidden,
        // and the prompt, device name and picture are shown.
        llProgress.setVisibility(View.GONE);
        llFailure.setVisibility(View.GONE);
        llSuccess.setVisibility(View.GONE);
        llPrepareUpgrade.setVisibility(View.VISIBLE);

        llNoUpgradeInfo.setVisibility(View.VISIBLE);
        rlUpgradeInfo.setVisibility(View.GONE);
        llOperate.setVisibility(View.VISIBLE);

        loadDeviceHead(devicePictureUrl, ivDvPicture1);

        // A null or empty version is replaced by "" before formatting, so the prompt never shows
        // the text "null".
        txUpgradePrompt.setText(Utils.getFormatString(mContext.getString(R.string.device_upgrade_prompt), TextUtils.isEmpty(upgradeVersion) ? "" : upgradeVersion));
        txDeviceName.setText(TextUtils.isEmpty(deviceName) ? "" : deviceName);

        // Restores the buttons to their normal state with the "upgrade immediately" label,
        // clearing any earlier waiting state.
        hideProgressWait(mContext.getString(R.string.upgrade_immediately));

        // Records which offer variant is on screen. showUpgradeInfo sets it to true.
        isShowUpgradeInfo = false;

    }

    /**
     * 展示升级信息
     *
     * @param upgradeVersion 升级版本
     * @param nowVersion     当前版本
     * @param time           点亮的星星个数
     * @param description    升级内容描述
     */
    public void showUpgradeInfo(String deviceHeadImageUrl, String upgradeVersion, String nowVersion, int time, String description) {
        // Builds the detailed offer screen, with current and target versions, a star rating and a
        // scrollable description. initView set the scrolling movement method so that long text
        // scrolls.
        llProgress.setVisibility(View.GONE);
        llFailure.setVisibility(View.GONE);
        llSuccess.setVisibility(View.GONE);
        llPrepareUpgrade.setVisibility(View.VISIBLE);

        llNoUpgradeInfo.setVisibility(View.GONE);
        rlUpgradeInfo.setVisibility(View.VISIBLE);
        llOperate.setVisibility(View.VISIBLE);

        loadDeviceHead(deviceHeadImageUrl, ivDvPicture2);

        txUpgradeVersion.setText(TextUtils.isEmpty(upgradeVersion) ? "" : upgradeVersion);
        txNowVersion.setText(TextUtils.isEmpty(nowVersion) ? "" : nowVersion);

        // Lights stars from the left. For example, time 3 gives three orange stars and two gray
        // ones, time 7 gives five orange stars, and time 0 or a negative value gives five gray
        // stars.
        switch (time) {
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
            default:
                // Values 1 to 4 are handled by the cases above, so in this branch time >= 1 means
                // 5 or more.
                if (time >= 1) {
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
     * 加载设备头像
     *
     * @param headImageUrl 设备头像url
     * @param headView     设备头像view
     */
    private void loadDeviceHead(String headImageUrl, ImageView headView) {
        // Shows the error drawable when the load fails, fits the image inside the view, and turns
        // off Glide's disk cache, so each call loads the picture again.
        RequestOptions options = new RequestOptions()
                .error(R.drawable.ic_load_failure_device_head)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(mContext)
                .load(headImageUrl)
                .apply(options)
                .into(headView);
    }

    /**
     * 升级失败
     *
     * @param failureDescription 升级失败描述
     */
    private void showUpgradeFailure(String failureDescription) {
        // Switches to the failure screen with the buttons visible and relabels confirm as retry.
        // upgradeStage is left as it was, and since failures are shown only from later stages, the
        // next confirm click takes the retry branch.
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
     * 升级成功
     *
     * @param successTitle       升级成功标题
     * @param successDescription 自动退出描述，要标明当前版本
     */
    private void showUpgradeSuccess(String successTitle, String successDescription) {
        // The button row is hidden here, so the success screen cannot be closed by the user. The
        // delayed runnable in setUpgradeStage closes it instead.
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
     * 升级进度显示
     *
     * @param progressTitle 升级进度标题
     * @param description   升级进度描述信息
     */
    private void showUpgradeProgress(String progressTitle, String description) {
        // Resets the bar and percentage to 0 each time a new phase begins, so the download and
        // install phases each count up from zero.
        llNoUpgradeInfo.setVisibility(View.GONE);
        rlUpgradeInfo.setVisibility(View.GONE);
        llPrepareUpgrade.setVisibility(View.GONE);
        llFailure.setVisibility(View.GONE);
        llSuccess.setVisibility(View.GONE);

        llProgress.setVisibility(View.VISIBLE);
        llOperate.setVisibility(View.GONE);

        txProgressTitle.setText(progressTitle);
        txProgressDescription.setText(description);

        pbProgress.setProgress(0);
        txProgress.setText(0 + "%");
    }

    /**
     * 本设备升级进度显示
     */
    private void setUpgradeProgress(int progress) {
        // The value is shown as it is passed in, with no clamping. For example, 37 gives a bar at
        // 37 and the text "37%".
        pbProgress.setProgress(progress);
        txProgress.setText(progress + "%");
    }

    /**
     * 底部按钮隐藏进度条
     *
     * @param text 底部按钮的文字
     */
    private void hideProgressWait(String text) {
        // Undoes showProgressWait: the spinner is hidden, the given label is put back, and cancel
        // is re-enabled at full opacity.
        pbUpgradeWait.setVisibility(View.GONE);
        txConfirm.setText(text);

        txCancle.setAlpha(1.0f);
        txCancle.setEnabled(true);
        txConfirm.setClickable(true);
    }

    /**
     * 底部按钮显示进度条
     */
    private void showProgressWait() {
        // Making confirm not clickable stops repeated taps from sending a second request while one
        // is pending.
        pbUpgradeWait.setVisibility(View.VISIBLE);
        txConfirm.setText("");
        txCancle.setAlpha(0.5f);
        txCancle.setEnabled(false);
        txConfirm.setClickable(false);
    }

    /**
     * 升级超时
     */
    public void upgradeTimeOut() {
        // Called when the caller's wait for a device reply runs out. What happens depends on
        // whether a failure has already been shown and on the last reported stage.
        LogUtils.e("wxy", "upgrade time out");
        // 已经失败过，重新尝试
        if(isFailure){
            if(powerType.equals("battery")){
                // 电池版设备通过服务器下发升级命令
                setOfflineBatteryDeviceFirmwareUpgrade(device.getFdeviceid());
            } else {
                hideProgressWait(mContext.getString(R.string.upgrade_immediately));
                T.showLong(mContext, R.string.time_out);
            }
            return;
        }
        // Maps the last reported stage to a result. Without any report, the request is treated as
        // unanswered. READY and DOWNLOADING count as a download failure, and INSTALLING counts as
        // an install failure.
        switch (upgradeStage) {
            case P2PMsgConstants.UpgradeState.STAGE_NONE://没有进入升级阶段，超时
                if(powerType.equals("battery")){
                    // 电池版设备通过服务器下发升级命令
                    setOfflineBatteryDeviceFirmwareUpgrade(device.getFdeviceid());
                } else {
                    hideProgressWait(mContext.getString(R.string.upgrade_immediately));
                    T.showLong(mContext, R.string.time_out);
                }
                break;
            case P2PMsgConstants.UpgradeState.STAGE_READY://下载开始阶段，视为下载超时
                // Setting isFailure sends the next timeout through the early branch above instead
                // of this switch.
                isFailure = true;
                showUpgradeFailure(mContext.getString(R.string.download_failed));
                break;
            case P2PMsgConstants.UpgradeState.STAGE_FW_DOWNLOADING://下载中，视为下载超时
                isFailure = true;
                showUpgradeFailure(mContext.getString(R.string.download_failed));
                break;
            case P2PMsgConstants.UpgradeState.STAGE_FW_INSTALLING://正在安装，超时视为安装失败
                isFailure = true;
                showUpgradeFailure(mContext.getString(R.string.installation_failure));
                break;
            // Finished or unknown stages need no timeout handling, because the success path closes
            // the window itself.
            default:
                break;
        }
    }

    /**
     * 设置升级阶段以及进度
     *
     * @param stage    升级阶段 1下载开始 2下载中 3安装中 4安装成功
     * @param progress 升级进度
     */
    public void setUpgradeStage(short stage, short progress) {
        // Every stage report clears isFailure, because a reply from the device means the upgrade
        // is moving again. upgradeStage is updated at the end, except on the early returns.
        isFailure = false;
        switch (stage) {
            // 下载开始
            case P2PMsgConstants.UpgradeState.STAGE_READY:
                // A repeated READY report is ignored, so the progress screen is not rebuilt and
                // the bar is not set back to zero.
                if (upgradeStage == stage) {
                    return;
                }
                showUpgradeProgress(mContext.getString(R.string.upgrade_dowload_title), mContext.getString(R.string.upgrade_dowload_prompt));
                break;
            case P2PMsgConstants.UpgradeState.STAGE_FW_DOWNLOADING:
                // 下载中的进度
                setUpgradeProgress(progress);
                break;

            // 正在安装
            case P2PMsgConstants.UpgradeState.STAGE_FW_INSTALLING:
                // The first INSTALLING report switches the title and resets the bar to 0, ignoring
                // its own progress value. Later reports move the bar. For example, INSTALLING 10
                // leaves the bar at 0, then INSTALLING 40 sets it to 40.
                if (upgradeStage == stage) {
                    setUpgradeProgress(progress);
                    return;
                }
                showUpgradeProgress(mContext.getString(R.string.upgrade_installation_title), mContext.getString(R.string.upgrade_installation_propmt));
                break;
            case P2PMsgConstants.UpgradeState.STAGE_FW_INSTALL_FINISH:
                // 安装成功
                showUpgradeSuccess(mContext.getString(R.string.upgrade_installation_success), Utils.getFormatString(mContext.getString(R.string.now_version), updateVersion));

                if(upgradeListener != null){
                    upgradeListener.success();
                }

                // 显示3s后自动退出
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                        if(upgradeListener != null){
                            upgradeListener.dismiss(DISMISS_BYTE_SUCCESS);
                        }
                    }
                }, 3000);
                break;
            default:
                break;
        }
        // Stores the stage for later clicks, timeouts and error replies. Values that match no case
        // are stored as well.
        upgradeStage = stage;
    }


    /**
     * @param retData  设备返回信息
     * @param deviceId 需要验证升级数据的设备id
     */
    public void setUpgradeStageData(RemoteMsgData retData, String deviceId) {
        // Nothing happens when the reply is null or deviceId is empty. Replies for any device
        // other than this window's device are ignored.
        if (retData == null) {
            return;
        }
        LogUtils.i(TAG, "setUpgradeStageData: retCode = " + retData.getRetCode());
        if (TextUtils.isEmpty(deviceId)) return;

        if (device.getFdeviceid().equals(deviceId)) {
            // 升级是正常返回
            if (retData.getRetCode() == 0) {
                // A successful reply with no payload carries no stage and is skipped. Otherwise
                // UpgradeReportInfo reads the stage and progress from the bytes.
                if (retData.getData() == null || retData.getData().length == 0) {
                    return;
                }
                UpgradeReportInfo reportInfo = new UpgradeReportInfo(retData.getData());
                LogUtils.e(TAG, reportInfo.toString());
                setUpgradeStage(reportInfo.getStage(), reportInfo.getProgress());
            } else {
                LogUtils.e(TAG, "Device Upgrade Error --->" + retData.errorCodeToString());
                LogUtils.i(TAG, "setUpgradeStageData: upgradeStage = " + upgradeStage);
                // 下载阶段出错，进入失败阶段，并显示下载失败
                if (upgradeStage == P2PMsgConstants.UpgradeState.STAGE_FW_DOWNLOADING || upgradeStage == P2PMsgConstants.UpgradeState.STAGE_READY) {
                    LogUtils.i(TAG, "setUpgradeStageData: isFailure = " + isFailure);
                    isFailure = true;
                    showUpgradeFailure(mContext.getString(R.string.download_failed));
                } else if (upgradeStage == P2PMsgConstants.UpgradeState.STAGE_FW_INSTALLING) {
                    // 安装失败
                    isFailure = true;
                    showUpgradeFailure(mContext.getString(R.string.installation_failure));
                } else {
                    // Only before any stage report is the waiting state cleared. At other stages
                    // the buttons are either already restored or hidden.
                    if (upgradeStage == P2PMsgConstants.UpgradeState.STAGE_NONE) {
                        hideProgressWait(mContext.getString(R.string.upgrade_immediately));
                    }
                    // 升级失败
                    if (retData.getErrorModule() == 5) {
                        // 正在升级
                        if (retData.getErrorCode() == 3) {
                            T.showLong(mContext, mContext.getString(R.string.upgrading));
                        } else if (retData.getErrorCode() == 9) {
                            //已经是最新版本
                            T.showLong(mContext, mContext.getString(R.string.device_system_latested_version));
                        } else if (retData.getErrorCode() == 16) {
                            //电量过低无法升级
                            T.showLong(mContext, R.string.device_low_battery_to_upgrade_prompt);
                        } else if (retData.getErrorCode() == 17) {
                            //升级命令已发送，设备将自动升级
                            T.showLong(mContext, R.string.upgrade_send_success_dv_auto_update);
                        } else {
                            T.showLong(mContext, mContext.getString(R.string.operation_failure) + ": " + retData.getErrorCode());
                        }
                    } else {
                        // 弹出失败提示
                        T.showLong(mContext, mContext.getString(R.string.operation_failure) + retData.errorCodeToString());
                    }

                }
            }
        } else {
            // 设备id不对，忽略
            return;
        }

    }

    /**
     * 用户退出登陆
     */
    public void loginOut() {
        // Unlike the cancel button, this reports DISMISS_BYTE_LOGINOUT to the listener before
        // closing the window.
        if(upgradeListener != null){
            upgradeListener.dismiss(DISMISS_BYTE_LOGINOUT);
        }
        dismiss();
    }

    /**
     * 电池版设备升级，通过服务器下发升级命令
     *
     * @param deviceId 设备id
     */
    public void setOfflineBatteryDeviceFirmwareUpgrade(String deviceId) {
        // Asks the server to upgrade the device. Any result or error restores the buttons first.
        // Code "0" opens the confirmation dialog, other codes are turned into text by
        // HttpErrorCode, and network errors show network_anomaly.
        DHSender.getInstance().setDeviceFirmwareUpgrade(deviceId, new DHSubscriberListener<DHBaseResult>() {
            @Override
            public void onStart(Disposable d) {
            }

            @Override
            public void onNext(DHBaseResult dhBaseResult) {
                hideProgressWait(mContext.getString(R.string.upgrade_immediately));
                LogUtils.i(TAG, "onNext: dhBaseResult = " + dhBaseResult.getCode().equals("0"));
                if (dhBaseResult.getCode().equals("0")) {
                    showSetFirmwareUpgradeSuccess();
                } else {
                    T.showLong(mContext, HttpErrorCode.getHttpErrorText(mContext, dhBaseResult.getCode()));
                }
            }

            @Override
            public void onError(Throwable e) {
                hideProgressWait(mContext.getString(R.string.upgrade_immediately));
                T.showLong(mContext, R.string.network_anomaly);
            }

        }, false);
    }

    public void setDeviceFirmwareUpgrade(String deviceId) {
        // Sends the same server request as the battery path, but every callback is empty. This
        // window's screen changes only when setUpgradeStageData or upgradeTimeOut is called.
        DHSender.getInstance().setDeviceFirmwareUpgrade(deviceId, new DHSubscriberListener<DHBaseResult>() {
            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onNext(DHBaseResult dhBaseResult) {
            }

            @Override
            public void onError(Throwable e) {
            }

        }, false);
    }

    /**
     * Shows a dialog saying the upgrade command was sent. Its confirm button closes this window
     * directly, without calling UpgradeListener.dismiss.
     */
    public void showSetFirmwareUpgradeSuccess() {
        ConfirmOrCancelDialog confirmOrCancelDialog = new ConfirmOrCancelDialog(mContext, R.string.upgrade_send_success_dv_auto_update, R.string.cancel, R.string.i_see);
        confirmOrCancelDialog.setChooseLisener(new ConfirmOrCancelDialog.OnChooseLisener() {
            @Override
            public void onConfirm() {
                dismiss();
            }

            @Override
            public void onCancel() {

            }
        });
        confirmOrCancelDialog.goneCancle();
        confirmOrCancelDialog.show();
    }
}
