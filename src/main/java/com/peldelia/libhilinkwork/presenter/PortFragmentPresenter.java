/*
 * Drives the port fragment's view through PortFragmentContract: it loads today's cloud events into
 * a paged list, picks which load-state view to show, gathers and authorizes devices for
 * multi-screen viewing, fetches NPS questions, and routes navigation away from the screen through
 * a confirm step. Most work starts from a view call, reads the current device from FList, sends an
 * asynchronous request, and writes the result back to the view, often by posting onto
 * timerHandler. Cloud event paging shares lastQueryId, data and adapter: an empty lastQueryId
 * marks the next result as a first page, and the last loaded event id becomes the cursor for the
 * next page. The presenter registers with EventBus when built, so onPresenterDestroy must be
 * called to unregister it and dispose pending subscriptions. Several methods branch on
 * PluginFlavorsManager into an isHiLink path and an isXT path.
 */
package com.peldelia.libhilinkwork.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.callavex.http.DHBaseResult;
import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.callavex.http.PrivacyRequest;
import com.google.gson.JsonObject;
import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.activity.AlbumActivity;
import com.peldelia.libhilinkwork.activity.CloudServiceSetActivity;
import com.peldelia.libhilinkwork.activity.DeviceSetActivity;
import com.peldelia.libhilinkwork.activity.HousekeepingActivity;
import com.peldelia.libhilinkwork.activity.KeepHouseHistoryActivity;
import com.peldelia.libhilinkwork.activity.WebPageActivity;
import com.peldelia.libhilinkwork.adapter.RecentMsgListAdapter;
import com.peldelia.libhilinkwork.contract.PortFragmentContract;
import com.peldelia.libhilinkwork.entity.DeviceEventMsgEntity;
import com.peldelia.libhilinkwork.entity.DeviceSettings;
import com.peldelia.libhilinkwork.entity.HiLinkDeviceInfo;
import com.peldelia.libhilinkwork.entity.HilinkAuthResult;
import com.peldelia.libhilinkwork.entity.MultiScreenDeviceInfo;
import com.peldelia.libhilinkwork.entity.PrivacyBean;
import com.peldelia.libhilinkwork.entity.QuestionEntity;
import com.peldelia.libhilinkwork.entity.httpresult.GetCloudEventUrlResult;
import com.peldelia.libhilinkwork.entity.httpresult.QueryCloudEventListResult;
import com.peldelia.libhilinkwork.entity.httpresult.QueryCloudEventMinorInfoResult;
import com.peldelia.libhilinkwork.eventbus.action.PreAuthEvent;
import com.peldelia.libhilinkwork.global.Constants;
import com.peldelia.libhilinkwork.global.FList;
import com.peldelia.libhilinkwork.global.PluginManager;
import com.peldelia.libhilinkwork.global.SharedPreferencesManager;
import com.peldelia.libhilinkwork.listener.QueryEventInfoCallback;
import com.peldelia.libhilinkwork.message.p2p.MessageSenter;
import com.peldelia.libhilinkwork.message.p2p.RemoteMsgData;
import com.peldelia.libhilinkwork.mode.AuthDeviceBatchTask;
import com.peldelia.libhilinkwork.mode.StrategyContext;
import com.peldelia.libhilinkwork.utils.FunctionMaskUtils;
import com.peldelia.libhilinkwork.utils.IPluginAIDLResultCallback;
import com.peldelia.libhilinkwork.utils.P2PSettingRxObservable;
import com.peldelia.libhilinkwork.utils.PluginAIDLManager;
import com.peldelia.libhilinkwork.utils.PreAuthManager;
import com.peldelia.libhilinkwork.utils.PrivacyExtend;
import com.peldelia.libhilinkwork.utils.T;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.libhilinkwork.widget.dialog.ConfirmOrCancelDialog;
import com.peldelia.libhilinkwork.widget.dialog.LoadingDialog;
import com.peldelia.libhilinkwork.widget.dialog.WebViewDialog;
import com.peldelia.liblog.LogUtils;
import com.peldelia.xthilinkapi.PluginFlavorsManager;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * An instance is not meant to be reused after onPresenterDestroy: data becomes null,
 * contentViewIsDestroy is set and the EventBus registration is gone.
 */
public class PortFragmentPresenter implements PortFragmentContract.Presenter<PortFragmentContract.View> {

    /**
     * Callback that showConfirmLeaveMonitor runs once leaving is allowed, either at once or after
     * the user confirms stopping a recording or talk.
     */
    public interface ConfirmLeaveListener {
        void onConfirmLeave();
    }

    private static final String TAG = "PortFragmentPresenter";
    /**
     * Minimum vertical travel, in touch pixels, for a swipe to count; at zero, any nonzero
     * vertical movement that is not mostly horizontal is accepted.
     */
    private static final int MIN_EFFECTIVE_ROLLING_DISTANCE = 0;
    // 查询云事件超时时间
    private static final int LOAD_TIME_OUT = 5000;
    /**
     * Number of events requested per page by queryEventList; the last event of each page becomes
     * the cursor for the next request.
     */
    private static final int CLOUD_EVENT_PAGE_SIZE = 10;

    // 正在加载云事件消息
    public static final int STATE_LOADING_EVENT = 1;
    // 加载云事件失败
    public static final int STATE_LOADING_FAILURE = 2;
    // 未开通云服务
    public static final int STATE_NO_OPEN_CLOUD_SERVICE = 3;
    // 未开启AI
    public static final int STATE_NO_OPEN_AI = 4;
    // 没有云事件消息
    public static final int STATE_NO_CLOUD_MSG = 5;
    // 加载事件消息成功
    public static final int STATE_LOADED_SUCCESSFUL = 6;
    // 刷新或加载更多事件失败（可能是超时，或获取事件列表失败）
    public static final int STATE_LOAD_MORE_OR_FRESH_MSG_FAILURE = 7;
    // 刷新或加载更多事件消息成功
    public static final int STATE_LOAD_MORE_OR_FRESH_MSG_SUCCESSFUL = 8;

    /**
     * Message codes for timerHandler; while one is queued it also marks that kind of request as in
     * progress, because onLoadMoreMsg and onRefreshMsg refuse to start while their message is
     * pending.
     */
    public static final int LOAD_MORE_CLOUD_TIME_OUT_MSG_ID = 1;
    public static final int REFRESH_CLOUD_TIME_OUT_MSG_ID = 2;

    /**
     * Intent extra key under which openCloudMsgPage passes isOpenAI to the history page.
     */
    public static final String OPEN_AI_EXTRA_FLAG = "open_ai_flag";

    private Context mContext;
    private PortFragmentContract.View contentView;
    /**
     * Cloud service type last accepted by parseMonirInfoResult ("1", "2" or "3"); stays "0" until
     * one arrives.
     */
    private String cloudServiceType = "0";
    /**
     * Handler bound to the looper of the thread that built the presenter; it carries the timeout
     * messages and also runs callback work that is posted back onto that thread.
     */
    TimerHandler timerHandler;
    /**
     * Subscription of the pending cloud minor-info query, kept so onPresenterDestroy can dispose
     * it.
     */
    private Disposable queryCloudMsgDisp;
    /**
     * Whether the event list is scrolled to its last row; setIsLastRow keeps it in step with the
     * past-messages entry in the view.
     */
    boolean isLastRow = false;
    private int mTopHeight;
    private int mBottomHeight;
    /**
     * Touch-down coordinates saved by onViewTouch and compared with the touch-up point.
     */
    private float downEventY;
    private float downEventX;
    /**
     * Subscription of the pending cloud event page request, disposed on destroy.
     */
    private Disposable cloudEventListDisp;
    /**
     * Whether any AI detection switch is on; it starts true, so an empty list shows the no-message
     * state rather than the AI-off state until refreshAISwitchState reports otherwise.
     */
    private boolean isOpenAI = true;
    /**
     * Set in onPresenterDestroy so camera list callbacks that arrive late do not touch the view.
     */
    private boolean contentViewIsDestroy = false;
    private Disposable getAISwitchDisp;
    /**
     * Created on the first non-empty event page and reused afterwards through setListData.
     */
    private RecentMsgListAdapter adapter;
    /**
     * Becomes true once any event list response with code "0" is parsed; setDeviceAIState changes
     * the empty-state view only after that, so an early AI result cannot replace the loading view.
     */
    private boolean hasGetSuccessfulEvent = false;
    /**
     * Loaded cloud events in display order, handed to adapter; cleared for a first page or a
     * refresh, appended for later pages, and set to null on destroy.
     */
    List<DeviceEventMsgEntity> data = new ArrayList<>();
    // 分屏通话可选的设备列表
    List<MultiScreenDeviceInfo> mCurrentDeviceList;

    /**
     * Id of the last event loaded, sent as the paging cursor; an empty value means the next result
     * replaces the list instead of extending it.
     */
    private String lastQueryId = "";
    // 当前加载事件状态显示状态
    private int currentEventLoadState = -1;

    /**
     * Time in milliseconds of the last accepted self-check command, used to drop repeats within
     * SAME_CMD_SEND_TIME_INTERVAL; starting at zero lets the first click through.
     */
    private long mLastSendCheckSelfCMDTime = 0;
    /**
     * Minimum gap in milliseconds between two accepted self-check commands.
     */
    private final int SAME_CMD_SEND_TIME_INTERVAL = 300;

    /**
     * 构造函数
     */
    public PortFragmentPresenter(PortFragmentContract.View view, Context context) {
        LogUtils.i(TAG, "PortFragmentPresenter new instance");
        mContext = context;
        contentView = view;
        timerHandler = new TimerHandler();
        contentViewIsDestroy = false;
        // This registration is undone only by onPresenterDestroy; without that call EventBus keeps
        // delivering PreAuthEvent to this presenter.
        EventBus.getDefault().register(this);
        initData();
    }

    private void initData() {

    }

    @Override
    public void setView(PortFragmentContract.View view) {
        // Replaces the view used by every later callback, including callbacks of requests already
        // in flight.
        this.contentView = view;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void setTopAndBottomHeight(int topHeight, int bottomHeight) {
        // Stored only for the view to read back through the two getters below.
        mTopHeight = topHeight;
        mBottomHeight = bottomHeight;
    }

    @Override
    public int getTopHeight() {
        return mTopHeight;
    }

    @Override
    public int getBottomHeight() {
        return mBottomHeight;
    }

    @Override
    public boolean isLastRow() {
        return isLastRow;
    }

    @Override
    public void setIsLastRow(boolean lastRow) {
        isLastRow = lastRow;
        // The past-messages entry is visible exactly while the last row is reached.
        contentView.setLookPastMsgViewVisible(lastRow);
    }

    @Override
    public void onClickMoreMenu() {
        contentView.showMoreMenuPopup();
    }

    @Override
    public void rotateDevice(int channel, int direction, int step) {
    }

    @Override
    public void onViewTouch(View v, MotionEvent event) {
        // Only down and up are handled; moves and cancels are ignored, so the gesture is judged
        // from its two end points alone.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downEventY = event.getY();
                downEventX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                float upEventY = event.getY();
                float upEventX = event.getX();
                // Deltas are up minus down, so a positive y means the finger moved down the
                // screen. Example: down at (10, 100) and up at (20, 160) give x = 10 and y = 60,
                // which handleGesture treats as a downward swipe.
                float y = upEventY - downEventY;
                float x = upEventX - downEventX;
                handleGesture(x, y);
                break;
        }
    }

    /**
     * 获取Nps的弹窗和通知问题
     */
    @Override
    public void getNpsIntervalQuestions() {
        // Without a valid current device the questions are not requested at all.
        HiLinkDeviceInfo deviceInfo;
        try {
            deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            LogUtils.i(TAG, "deletePresetPoint failure null == deviceInfo");
            return;
        }
        String hw_device_id = deviceInfo.getDeviceId();
        String access_token = deviceInfo.getAccessId();
        LogUtils.e(TAG, "getNpsIntervalQuestions");
        // Uses the presenter's context, while the questionnaire request below uses the view's
        // activity context.
        PluginAIDLManager.getInstance().getNpsIntervalQuestions(access_token, hw_device_id, mContext, new IPluginAIDLResultCallback() {
            @Override
            public void onSuccess(int status, String msg, String data) {
                LogUtils.d(TAG, "getNpsIntervalQuestions success code " + status + " msg " + msg + " response " + data);
                // Any status other than 200 is dropped after logging, and the view is not told.
                if (status != 200) {
                    LogUtils.i(TAG, "getNpsIntervalQuestions code is not equal to 200");
                    return;
                }
                LogUtils.i(TAG, "getNpsIntervalQuestions success and data substring " + data);
                // The data arrives as a quoted, escaped JSON string: every backslash is removed,
                // and at least two characters must remain so the wrapping pair can be cut off.
                // Example: "{\"a\":1}" with its outer quotes becomes {"a":1} after this step and
                // the next.
                String newResponse = data.replace("\\", "");
                if (TextUtils.isEmpty(newResponse) || newResponse.length() < 2) {
                    LogUtils.i(TAG, "getNpsIntervalQuestions newResponse is null");
                    return;
                }
                // Cuts the first and last character, which are expected to be the wrapping quotes;
                // the length check above keeps substring from failing on an empty or one-character
                // string.
                newResponse = newResponse.substring(1, newResponse.length() - 1);
                LogUtils.i(TAG, "getNpsIntervalQuestions success and data analysis " + newResponse);
                QuestionEntity.QuestionNpsIntervalEntity npsIntervalEntity = JSON.parseObject(newResponse, QuestionEntity.QuestionNpsIntervalEntity.class);
                LogUtils.i(TAG, "getNpsIntervalQuestions success analysis success" + data);
                contentView.getNpsIntervalQuestionsSuccess(npsIntervalEntity);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, String response) {
                LogUtils.i(TAG, "getNpsIntervalQuestions fail errcode " + errorCode + " errMsg " + errorMsg + " response " + response);
            }
        });
    }

    /**
     * 获取实际功能的Nps问题
     *
     * @param batch 批次号
     */
    @Override
    public void getNpsQuestionnaireQuestions(int batch) {
        //获取本地的数据
        String localNpsInfo = SharedPreferencesManager.getInstance().getNpsInfo(contentView.getActivityContext());
        LogUtils.i(TAG, "localNpsInfo " + localNpsInfo);
        // A cached questionnaire is reused only when its stored batch equals the requested one;
        // otherwise, or when there is no cache, a fresh one is fetched. Example: a cache saved for
        // batch "3" and a call with batch 4 lead to getNewNpsQuestionnaireQuestions(4).
        if (!TextUtils.isEmpty(localNpsInfo)) {
            QuestionEntity questionEntity = analysisLocalQuestions(localNpsInfo);
            // If the cached text cannot be parsed, nothing is shown and no fresh request is made
            // either.
            if (questionEntity == null) {
                LogUtils.i(TAG, "analysis local nps info fail");
                return;
            }
            if (!String.valueOf(batch).equals(questionEntity.getBatch())) {
                getNewNpsQuestionnaireQuestions(batch);
            } else {
                contentView.getNpsQuestionsSuccess(questionEntity);
            }
        } else {
            getNewNpsQuestionnaireQuestions(batch);
        }
    }

    /**
     * Fetches the questionnaire for a batch, stamps it with that batch and caches it only when it
     * has both response data and NPS content, so a cached entry can be shown directly on a later
     * call.
     */
    private void getNewNpsQuestionnaireQuestions(int batch) {
        HiLinkDeviceInfo deviceInfo;
        try {
            deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            LogUtils.i(TAG, "deletePresetPoint failure null == deviceInfo");
            return;
        }


        String hw_device_id = deviceInfo.getDeviceId();
        String access_token = deviceInfo.getAccessId();
        // Bit 14 of the device function mask is passed to the request as judgePlanB.
        boolean judgePlanB = new FunctionMaskUtils((deviceInfo.getFunctionMask())).isSupportByBitIndex(14);
        LogUtils.i(TAG, "request getNpsQuestionnaireQuestions");
        PluginAIDLManager.getInstance().getNpsQuestionnaireQuestions(access_token, hw_device_id, String.valueOf(batch), contentView.getActivityContext(), judgePlanB, new IPluginAIDLResultCallback() {
            @Override
            public void onSuccess(int status, String msg, String data) {
                LogUtils.i(TAG, "getNpsQuestionnaireQuestions success code " + status + " msg " + msg + " response " + data);
                if (status != 200) {
                    LogUtils.i(TAG, "getNpsQuestionnaireQuestions code is not equal to 200");
                    return;
                }
                if (TextUtils.isEmpty(data)) {
                    LogUtils.i(TAG, "getNpsQuestionnaireQuestions response is null");
                    return;
                }
                // analysisQuestions applies the same unescape-and-trim step as the interval
                // questions before parsing.
                QuestionEntity questionEntity = analysisQuestions(data);
                if (questionEntity == null) {
                    LogUtils.i(TAG, "analysis nps info fail" + data);
                    return;
                }
                // The batch is stamped before caching because getNpsQuestionnaireQuestions
                // compares it with the requested batch next time.
                questionEntity.setBatch(String.valueOf(batch));
                QuestionEntity.QuestionResponseEntity responseEntity = questionEntity.getResponseData();
                if (responseEntity == null) {
                    LogUtils.i(TAG, "responseEntity is null");
                    return;
                }
                QuestionEntity.QuestionNpsContentEntity questionNpsContent = responseEntity.getNpsContent();
                if (questionNpsContent == null) {
                    LogUtils.i(TAG, "questionNpsContent is null");
                    return;
                }
                // Cached as plain JSON text so analysisLocalQuestions can read it back without the
                // unescaping step.
                SharedPreferencesManager.getInstance().saveNpsInfo(contentView.getActivityContext(), JSON.toJSONString(questionEntity));
                contentView.getNpsQuestionsSuccess(questionEntity);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, String response) {
                LogUtils.d(TAG, "getNpsQuestionnaireQuestions fail errcode " + errorCode + " errMsg " + errorMsg + " response " + response);
            }
        });
    }

    /**
     * Parses the cached text as stored, because saveNpsInfo was given plain JSON written by the
     * same library.
     */
    private QuestionEntity analysisLocalQuestions(String localNpsInfo) {
        return JSON.parseObject(localNpsInfo, QuestionEntity.class);
    }

    /**
     * Removes all backslashes and the outer pair of characters before parsing, the same shape
     * handled in getNpsIntervalQuestions; the string passed in must have at least two characters.
     */
    private QuestionEntity analysisQuestions(String response) {
        response = response.replace("\\", "");
        response = response.substring(1, response.length() - 1);
        return JSON.parseObject(response, QuestionEntity.class);
    }

    /**
     * 启动分屏
     */
    @Override
    public void startMultiMonitor(List<Integer> selectedIndex) {
        // Selected indexes point into mCurrentDeviceList as filled and reordered by getDeviceList;
        // nothing happens before that list exists.
        if (mCurrentDeviceList == null || selectedIndex == null) {
            LogUtils.e(TAG, "data is null, mCurrentDeviceList : " + mCurrentDeviceList + " selectedIndex : " + selectedIndex);
            return;
        }

        List<MultiScreenDeviceInfo> list = new ArrayList<MultiScreenDeviceInfo>();
        // Out-of-range indexes are skipped, while a repeated index adds the same device twice.
        for (Integer index : selectedIndex) {
            if (index < 0 || index >= mCurrentDeviceList.size())
                continue;
            list.add(mCurrentDeviceList.get(index));
        }
        LogUtils.i(TAG, "selected multi device size : " + list.size());
        // The isHiLink flavor authorizes each chosen device first; the isXT flavor starts at once,
        // since getDeviceList already marked its devices as authorized.
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            skipMultiMonitor(list);
        } else if (PluginFlavorsManager.getInstance().isXT()) {
            contentView.getBasePresenter().startMultiScreen(list.size(), list);
        }
    }

    /**
     * 点击分屏
     */
    public void skipMultiMonitor(List<MultiScreenDeviceInfo> hiLinkDeviceInfos) {

        // Authorizes the chosen devices in one batch, fills each MultiScreenDeviceInfo with its
        // token and terminal id, then either starts the multi-screen view or first asks for
        // privacy consent.
        LogUtils.i(TAG, "startMultiMonitor, camera list size: " + hiLinkDeviceInfos.size());

        HiLinkDeviceInfo hiLinkDeviceInfo;
        try {
            hiLinkDeviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            LogUtils.e(TAG, "invalid device");
            return;
        }

        // Each chosen device is copied into a HiLinkDeviceInfo that carries the current device's
        // access id, the form the batch task takes.
        List<HiLinkDeviceInfo> devicelist = new ArrayList<>();
        for (MultiScreenDeviceInfo multiScreenDeviceInfo : hiLinkDeviceInfos) {
            HiLinkDeviceInfo device = new HiLinkDeviceInfo();
            device.setUid(multiScreenDeviceInfo.vendorDevId);
            device.setDeviceName(multiScreenDeviceInfo.deviceName);
            device.setRole(multiScreenDeviceInfo.role);
            device.setDeviceId(multiScreenDeviceInfo.getDeviceId());
            device.setAccessId(hiLinkDeviceInfo.getAccessId());
            devicelist.add(device);
        }

        // The loading dialog is closed by its own timeout, by success or by failure, whichever
        // comes first.
        contentView.showLoadingDialog(new LoadingDialog.OnTimeOutListener() {
            @Override
            public void onTimeOut(LoadingDialog dialog) {
                contentView.closeLoadingDialog();
            }
        });
        new AuthDeviceBatchTask(devicelist, Utils.getPhoneUuid(mContext), new AuthDeviceBatchTask.AuthCallBack() {
            @Override
            public void onAuthSuccess(final List<HilinkAuthResult> authResults, final List<HiLinkDeviceInfo> authDevices) {
                contentView.closeLoadingDialog();
                // Result handling is posted onto timerHandler so it runs on the presenter's thread
                // whatever thread the task calls back on.
                timerHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.i(TAG, "authResults : " + authResults + "\n authDevices:" + authDevices);

                        // Matching relies on authResults and authDevices lining up by index: the
                        // result at position i belongs to the device at position i, which is found
                        // by equal vendor id and uid.
                        for (MultiScreenDeviceInfo deviceInfo : hiLinkDeviceInfos) {
                            boolean isSetAuth = false;
                            for (int i = 0; i < authDevices.size(); i++) {
                                if (TextUtils.equals(deviceInfo.getVendorDevId(), authDevices.get(i).getUid())) {
                                    HilinkAuthResult hilinkAuthResult = authResults.get(i);
                                    deviceInfo.setAccessToken(hilinkAuthResult.getAccessToken());
                                    deviceInfo.setTerminalId(hilinkAuthResult.getTerminalId());
                                    isSetAuth = true;
                                    break;
                                }
                            }
                            // A device with no match is marked as not authorized but is still part
                            // of the list started below.
                            deviceInfo.setAuthSuccess(isSetAuth);
                        }

                        ArrayList<HiLinkDeviceInfo> disagreeDevices = new ArrayList<>();
                        // Each authorized device whose first privacy entry is not accepted is
                        // collected; a single such device sends the user to the consent dialog
                        // instead of starting.
                        for (int i = 0; i < authDevices.size(); i++) {
                            HilinkAuthResult authResult = authResults.get(i);
                            HiLinkDeviceInfo device = authDevices.get(i);
                            if (!isAgreePrivacy(authResult)) {
                                disagreeDevices.add(device);
                            }
                        }

                        LogUtils.i(TAG, "disagreeDevices : " + disagreeDevices);
                        if (disagreeDevices.isEmpty()) {
                            contentView.getBasePresenter().startMultiScreen(hiLinkDeviceInfos.size(), hiLinkDeviceInfos);
                        } else {
                            showPrivacyDialog(disagreeDevices, hiLinkDeviceInfos);
                        }
                    }
                });
            }

            @Override
            public void onAuthFailed() {
                contentView.closeLoadingDialog();
                if (timerHandler != null)
                    timerHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            T.showShort(mContext, R.string.device_setting_failure);
                        }
                    });
                LogUtils.e(TAG, "cancel multi call due to auth failure");
            }
        }).needSaveAuthInfo(true).startAuth(1);
    }

    /**
     * Starts multi-screen only when the privacy box is ticked on confirm, and then reports consent
     * for the devices that lacked it; cancelling, or confirming without that box, only logs.
     */
    private void showPrivacyDialog(final ArrayList<HiLinkDeviceInfo> disagreeDevices, final List<MultiScreenDeviceInfo> hiLinkDeviceInfos) {
        contentView.showProtolDialog(new WebViewDialog.onClickListener() {
            @Override
            public void onRightClick(View view2, boolean isPrivacyChecked, boolean isUserAgreementChecked) {
                if (isPrivacyChecked) {
                    LogUtils.i(TAG, "user agree protocol and start multi call");
                    contentView.getBasePresenter().startMultiScreen(hiLinkDeviceInfos.size(), hiLinkDeviceInfos);
                    List<PrivacyRequest.Device> disagreeDevicesList = new ArrayList<>();
                    for (HiLinkDeviceInfo disagreeDevice : disagreeDevices) {
                        PrivacyRequest.Device device = new PrivacyRequest.Device();
                        device.setRole(disagreeDevice.getRole());
                        // The request's device id is the uid and its hwDeviceId is the device id;
                        // setPrivacyProtocolState later uses that uid as the key for the saved
                        // agreement status.
                        device.setDeviceId(disagreeDevice.getUid());
                        device.setHwDeviceId(disagreeDevice.getDeviceId());
                        disagreeDevicesList.add(device);
                    }
                    setPrivacyProtocolState(disagreeDevicesList, isPrivacyChecked, isUserAgreementChecked);

                } else {
                    LogUtils.i(TAG, "fail to agree protocol");
                }
            }

            @Override
            public void onLeftClick(View view1) {
                LogUtils.i(TAG, "user refuse to agree protocol");
            }
        });
    }

    /**
     * Only the first privacy entry counts: a null result, a missing or empty list, or any status
     * other than "1" means not agreed.
     */
    protected boolean isAgreePrivacy(HilinkAuthResult result) {
        PrivacyBean statisticsPrivacyBean = null;
        if (result != null && result.getPrivacy() != null && result.getPrivacy().size() > 0) {
            statisticsPrivacyBean = result.getPrivacy().get(0);
        }
        return statisticsPrivacyBean != null && "1".equals(statisticsPrivacyBean.getStatus());
    }

    @Override
    public void getDeviceList() {
        // isHiLink fetches the camera list remotely behind a loading dialog, while isXT reads it
        // from FList; both move the current device to the front and then branch on the list size.
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            HiLinkDeviceInfo hiLinkDeviceInfo;
            try {
                hiLinkDeviceInfo = FList.getInstance().getHiLinkDeviceInfo();
            } catch (FList.InvalidDeviceException e) {
                e.printStackTrace();
                T.showShort(mContext, R.string.device_setting_failure);
                return;
            }

            contentView.showLoadingDialog(new LoadingDialog.OnTimeOutListener() {
                @Override
                public void onTimeOut(LoadingDialog dialog) {
                    contentView.closeLoadingDialog();
                    T.showShort(mContext, R.string.get_device_list_failure);
                }
            });
            StrategyContext.INSTANCE.getPluginMode().getCameraList(new IPluginAIDLResultCallback() {
                @Override
                public void onSuccess(int status, final String msg, final String response) {
                    LogUtils.d(TAG, "code: " + status + " ;camera list msg: " + msg + " ;response:" + response);
                    // Results arriving after onPresenterDestroy are dropped before any view call.
                    if (contentViewIsDestroy) {
                        LogUtils.e(TAG, "getCameraList onSuccess:content view is destroyed");
                        return;
                    }
                    timerHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.d(TAG, "camera list: " + msg + " ;response:" + response);
                            contentView.closeLoadingDialog();
                            // Replaces mCurrentDeviceList, so indexes later passed to
                            // startMultiMonitor refer to this sorted and reordered list.
                            mCurrentDeviceList = Utils.parseJsonArray(response, MultiScreenDeviceInfo.class);

                            // Sorted by MultiScreenDeviceInfo's own ordering before the current
                            // device is moved to the front.
                            Collections.sort(mCurrentDeviceList);

                            HiLinkDeviceInfo currDevice;
                            try {
                                currDevice = FList.getInstance().getHiLinkDeviceInfo();
                            } catch (FList.InvalidDeviceException e) {
                                e.printStackTrace();
                                return;
                            }
                            MultiScreenDeviceInfo info = null;
                            for (MultiScreenDeviceInfo deviceInfo : mCurrentDeviceList) {
                                if (deviceInfo == null) {
                                    continue;
                                }
                                // Each vendor id is converted with deviceId32ToDec and written
                                // back so it compares equal to the current device's uid, which is
                                // how the current device is found.
                                deviceInfo.setVendorDevId(Utils.deviceId32ToDec(deviceInfo.getVendorDevId()));
                                if (deviceInfo.getVendorDevId().equals(currDevice.getUid())) {
                                    info = deviceInfo;
                                }
                            }

                            //数据排序
                            if (info != null) {
                                // Moving the current device to index 0 keeps it at the head of the
                                // list shown in the dialog.
                                mCurrentDeviceList.remove(info);
                                mCurrentDeviceList.add(0, info);
                            }

                            LogUtils.i(TAG, "camera list : " + mCurrentDeviceList);
                            // With one camera only the current device exists, so the user is told
                            // more are needed.
                            if (1 == mCurrentDeviceList.size()) {
                                T.showShort(mContext, R.string.need_more_device);
                                return;
                            } else if (2 == mCurrentDeviceList.size()) {
                                // With two cameras the current device is removed and the other one
                                // is authorized and started without a choice dialog, after any
                                // leave confirmation.
                                mCurrentDeviceList.remove(info);
                                showConfirmLeaveMonitor(new ConfirmLeaveListener() {
                                    @Override
                                    public void onConfirmLeave() {
                                        skipMultiMonitor(mCurrentDeviceList);
                                    }
                                });
                                return;
                            } else {
                                // With three or more cameras, names are listed in list order,
                                // shared devices with role "family" getting a suffix, for the user
                                // to choose from.
                                List<String> list = new ArrayList<>();
                                for (MultiScreenDeviceInfo deviceInfo : mCurrentDeviceList) {
                                    if (deviceInfo == null) {
                                        continue;
                                    }
                                    if ("family".equals(deviceInfo.role)) {
                                        list.add(deviceInfo.getDeviceName() + "(" + mContext.getString(R.string.shared_plugin) + ")");
                                        continue;
                                    }
                                    list.add(deviceInfo.getDeviceName());
                                }

                                contentView.showDeviceListDialog(list, 0);
                            }
                        }
                    });
                }

                @Override
                public void onFailure(final int errcode, final String errMsg, final String response) {
                    if (contentViewIsDestroy) {
                        LogUtils.e("get_test_camere", "getCameraList onFailure:content view is destroyed:" + errcode);
                        return;
                    }
                    timerHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.d(TAG, "errcode: " + errcode + " ;errMsg: " + errMsg + " ;response:" + response);
                            T.showShort(mContext, R.string.get_device_list_failure);
                            contentView.closeLoadingDialog();
                        }
                    });
                }
            });

        } else if (PluginFlavorsManager.getInstance().isXT()) {
            // The isXT list comes from FList with no request; fewer than two entries ends here.
            mCurrentDeviceList = FList.getInstance().getDeviceList();
            if (mCurrentDeviceList == null || mCurrentDeviceList.size() <= 1) {
                T.showShort(mContext, R.string.need_more_device);
                return;
            }
            HiLinkDeviceInfo fListDeviceInfo;
            try {
                fListDeviceInfo = FList.getInstance().getHiLinkDeviceInfo();
            } catch (FList.InvalidDeviceException e) {
                return;
            }
            String userId = fListDeviceInfo.getUserId();
            MultiScreenDeviceInfo info = null;
            for (MultiScreenDeviceInfo deviceInfo : mCurrentDeviceList) {
                if (deviceInfo == null) {
                    continue;
                }
                // Every entry is marked as authorized with the current user's id as terminal id,
                // so startMultiMonitor can start them without the batch authorization used by
                // isHiLink.
                deviceInfo.setAuthSuccess(true);
                deviceInfo.setTerminalId(userId);
                deviceInfo.setAccessToken("123");
                if (deviceInfo.getVendorDevId().equals(fListDeviceInfo.getUid())) {
                    info = deviceInfo;
                }
            }
            //数据排序
            if (info != null) {
                mCurrentDeviceList.remove(info);
                mCurrentDeviceList.add(0, info);
            }

            // Same two-device shortcut as in the isHiLink branch, but the remaining device is
            // started directly.
            if (2 == mCurrentDeviceList.size()) {
                mCurrentDeviceList.remove(info);
                showConfirmLeaveMonitor(new ConfirmLeaveListener() {
                    @Override
                    public void onConfirmLeave() {
                        contentView.getBasePresenter().startMultiScreen(mCurrentDeviceList.size(), mCurrentDeviceList);
                    }
                });
                return;
            } else {
                List<String> list = new ArrayList<String>();
                for (MultiScreenDeviceInfo deviceInfo : mCurrentDeviceList) {
                    if (deviceInfo == null) {
                        continue;
                    }
                    if ("family".equals(deviceInfo.role)) {
                        list.add(deviceInfo.getDeviceName() + "(" + mContext.getString(R.string.shared_plugin)
                                + ")");
                        // Unlike the isHiLink branch, the shared suffix is also written into the
                        // entry's own name, so the multi-screen view shows it too.
                        deviceInfo.setDeviceName(deviceInfo.getDeviceName() + "(" + mContext.getString(R.string.shared_plugin)
                                + ")");
                    } else {
                        list.add(deviceInfo.getDeviceName());
                    }
                }

                contentView.showDeviceListDialog(list, 0);
            }
        }
    }

    @Override
    public void onAuthSuccessful() {
        LogUtils.i(TAG, "main port fragment:onAuthSuccessful");
        contentView.freshSettingRedPointStatus();

        // After authorization isHiLink loads cloud info; isXT opens the event history only when
        // the base presenter holds a notification alarm id.
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            queryCloudInfo();
        } else if (PluginFlavorsManager.getInstance().isXT()) {
            if (contentView.getBasePresenter() == null || TextUtils.isEmpty(contentView.getBasePresenter().getNofityAlarmId())) {
                LogUtils.i(TAG, "nofify alarm msg id:is null");
                return;
            }
            DeviceEventMsgEntity deviceEventMsgEntity = new DeviceEventMsgEntity();
            deviceEventMsgEntity.setAlarmId(contentView.getBasePresenter().getNofityAlarmId());
            // An empty start time makes goToKeepHouse look the event up by alarm id before opening
            // the page.
            deviceEventMsgEntity.setStarttime("");
            goToKeepHouse(deviceEventMsgEntity);
        }
    }

    @Override
    public void onGoToRenewCloudServiceClick() {
    }

    @Override
    public void onPresenterDestroy() {

        // Resets the paging cursor and flags, drops the EventBus registration made in the
        // constructor, and disposes the three tracked requests.
        setLastQueryAlarmId("");
        contentViewIsDestroy = true;
        hasGetSuccessfulEvent = false;
        EventBus.getDefault().unregister(this);
        if (queryCloudMsgDisp != null && !queryCloudMsgDisp.isDisposed()) {
            LogUtils.i(TAG, "dispose query cloud msg at destroy");
            queryCloudMsgDisp.dispose();
        }
        if (cloudEventListDisp != null && !cloudEventListDisp.isDisposed()) {
            LogUtils.i(TAG, "cloud event list at destroy");
            cloudEventListDisp.dispose();
        }

        if (getAISwitchDisp != null && !getAISwitchDisp.isDisposed()) {
            LogUtils.i(TAG, "getAISwitchDisp at destroy");
            getAISwitchDisp.dispose();
        }

        // data becomes null, which parseEventListResult and setDeviceAIState later treat as a
        // missing or empty list.
        if (data != null) {
            LogUtils.i(TAG, "clear cloud event list at destroy");
            data.clear();
            data = null;
        }
    }

    /**
     * Swipes that move more horizontally than vertically are ignored; otherwise true is passed for
     * a downward swipe and false for an upward one. Equal horizontal and vertical travel still
     * counts as vertical, and a touch with no vertical travel changes nothing.
     */
    private void handleGesture(float x, float y) {
        float xAbs = Math.abs(x);
        float yAbs = Math.abs(y);
        if (xAbs > yAbs) {
            return;
        }
        // With the threshold at zero, the distance test of each branch always holds once the sign
        // test passes.
        if (y > 0 && y >= MIN_EFFECTIVE_ROLLING_DISTANCE) {
            contentView.showDirectionView(true);
        } else if ((y < 0 && Math.abs(y) >= MIN_EFFECTIVE_ROLLING_DISTANCE)) {
            contentView.showDirectionView(false);
        }
    }

    /**
     * Queries the device's cloud summary; isOwer decides whether the result may change the
     * load-state view, so a non-owner still refreshes cached data and function buttons but sees no
     * state change.
     */
    private void queryMonirInfo(final boolean isOwer) {
        LogUtils.i(TAG, "main port fragment :queryMonirInfo, isOwer:" + isOwer);
        HiLinkDeviceInfo deviceInfo;
        try {
            deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            LogUtils.i(TAG, "---queryMonirInfo---device info is null--");
            return;
        }

        String deviceId = deviceInfo.getUid();
        DHSender.getInstance().queryCloudEventMinorInfo(deviceId, new DHSubscriberListener<JsonObject>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        // Kept so onPresenterDestroy can dispose the request; owners see the
                        // loading state from this point.
                        queryCloudMsgDisp = disposable;
                        if (isOwer) {
                            setLoadEventState(STATE_LOADING_EVENT);
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        if (jsonObject == null) {
                            if (isOwer) {
                                setLoadEventState(STATE_LOADING_FAILURE);
                            }
                            LogUtils.e(TAG, "main page load event result is null");
                            return;
                        }
                        //第一步 将String数据转化成Result
                        QueryCloudEventMinorInfoResult monitorInfoResult = Utils.JsonToEntity(jsonObject.toString(), QueryCloudEventMinorInfoResult.class);
                        LogUtils.i(TAG, "queryMonirInfo onNext");
                        if (monitorInfoResult == null) {
                            LogUtils.e(TAG, "main page load event result parse error:" + jsonObject.toString());
                            if (isOwer) {
                                setLoadEventState(STATE_LOADING_FAILURE);
                            }
                            return;
                        }
                        // Only code "0" is a success; any other code is a load failure for owners.
                        switch (monitorInfoResult.getCodeStr()) {
                            case "0":
                                parseMonirInfoResult(isOwer, monitorInfoResult);
                                break;
                            default:
                                LogUtils.e(TAG, "main page load event result load failure:" + monitorInfoResult.getCode());
                                if (isOwer) {
                                    setLoadEventState(STATE_LOADING_FAILURE);
                                }
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        //缺省提示
                        LogUtils.e(TAG, "main page load event result load exception:" + e.getMessage());
                        if (isOwer) {
                            setLoadEventState(STATE_LOADING_FAILURE);
                        }
                    }
                }, true
        );
    }

    @Override
    public void goToOpenCloudService() {
        showConfirmLeaveMonitor(new ConfirmLeaveListener() {
            @Override
            public void onConfirmLeave() {
                // The cloud service settings page opens only after any active recording or talk is
                // confirmed stopped.
                Intent intent = new Intent(mContext, CloudServiceSetActivity.class);
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public void onRenewTipCloseClick() {
        // Hides the renewal tip for the rest of the day by storing the current time per user and
        // device; tipMaturityCloudService compares the calendar day of that time with today.
        HiLinkDeviceInfo deviceInfo;
        try {
            deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            return;
        }
        String userId = deviceInfo.getUserId();
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            // In isHiLink the user id comes from the stored auth result rather than the device
            // record.
            userId = FList.getInstance().getHilinkAuthResult().getUserId();
        }
        String deviceId = deviceInfo.getUid();
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(deviceId)) {
            LogUtils.e(TAG, "onRenewTipCloseClick userid is null");
            return;
        }
        Calendar calendar = Calendar.getInstance();

        SharedPreferencesManager.getInstance().putCloudExpirationReminder(mContext, userId, deviceId, calendar.getTimeInMillis());
    }

    /**
     * Caches the summary in FList, shows the operation floating view for owners, copies service
     * fields into the stored auth result for isHiLink, and for owners decides the renewal tip and
     * whether to load today's events.
     */
    private void parseMonirInfoResult(boolean isOwer, QueryCloudEventMinorInfoResult monitorInfoResult) {
        FList.getInstance().setCloudEventMinorInfoResult(monitorInfoResult.toJsonStr());
        if (monitorInfoResult.getData() != null && monitorInfoResult.getData().getFloatingWindow() != null) {
            if (isOwer) {
                parseFloatingInfo(monitorInfoResult.getData().getFloatingWindow());
            }
        }
        // When the service block is missing, owners get the no-message state and stop here;
        // non-owners continue, since they return below before any service field is read.
        if (monitorInfoResult.getData().getService() == null) {
            if (isOwer) {
                LogUtils.e(TAG, "parseMonirInfoResult infoResult:" + monitorInfoResult.toString());
                setLoadEventState(STATE_NO_CLOUD_MSG);
                return;
            }
        }
        if (contentView != null) {
            contentView.freshFunctionButtons();
        }

        if (PluginFlavorsManager.getInstance().isHiLink()) {
            // 获取到云服务的信息后，保存到FList里面
            HilinkAuthResult hilinkAuthResult = FList.getInstance().getHilinkAuthResult();
            if (hilinkAuthResult != null) {
                HilinkAuthResult.ServiceBean tempFListServiceBean = hilinkAuthResult.getService();
                QueryCloudEventMinorInfoResult.DataBean.ServiceBean dataBean = monitorInfoResult.getData().getService();
                // A missing service bean in the auth result is created so the copied fields have
                // somewhere to go; with no service data the bean is stored unchanged.
                tempFListServiceBean = (tempFListServiceBean == null ? new HilinkAuthResult.ServiceBean() : tempFListServiceBean);
                if (dataBean != null) {
                    tempFListServiceBean = (tempFListServiceBean == null ? new HilinkAuthResult.ServiceBean() : tempFListServiceBean);
                    tempFListServiceBean.setDeviceId(dataBean.getDeviceId());
                    tempFListServiceBean.setDuration(dataBean.getDuration());
                    tempFListServiceBean.setEnable(dataBean.getEnable());
                    tempFListServiceBean.setServiceType(dataBean.getServiceType());
                    tempFListServiceBean.setEventDuration(dataBean.getEventDuration());
                    tempFListServiceBean.setPlayDuration(dataBean.getPlayDuration());
                }
                hilinkAuthResult.setService(tempFListServiceBean);
            }
        }

        // Everything below affects owners only.
        if (!isOwer) {
            LogUtils.i(TAG, "is not Ower");
            return;
        }
        long vasExpireTime = monitorInfoResult.getData().getVasExpireTime();
        // 云服务到期后已经过去的毫秒数
        long cloudExpireTimeStamp = vasExpireTime > 0 ? new Date().getTime() - vasExpireTime : -1;
        int cloudRemainDays = -1;
        // A positive elapsed time means the service already expired; days are the whole days
        // elapsed plus one. Example: 36 hours after expiry gives 1 whole day, plus 1, so 2 days,
        // passed with expired state 1.
        if (cloudExpireTimeStamp > 0) {
            cloudRemainDays = (int) (cloudExpireTimeStamp / (1000 * 60 * 60 * 24)) + 1;
            tipMaturityCloudService(cloudRemainDays, 1);
        } else {
            // Not expired yet, or no expiry time at all: cloudRemainDays stays -1 and the hint is
            // closed.
            contentView.closeRemainServiceDaysHint();
        }

        String cloudServiceType = monitorInfoResult.getData().getService().getServiceType();
        LogUtils.i(TAG, "main page:cloud service type:" + cloudServiceType);
        // Only types "1", "2" and "3" count as a cloud service; any other type shows a load
        // failure.
        if ("1".equals(cloudServiceType)
                || "2".equals(cloudServiceType)
                || "3".equals(cloudServiceType)) {
            setCloudServiceType(cloudServiceType);
            if (monitorInfoResult.getData().getService().serviceIsOpen()) {
                Date dayStart = Calendar.getInstance().getTime();
                // Events are loaded for today only, from the start to the end of the current day.
                queryEventList(Utils.getDayStartTime(dayStart), Utils.getDayEndTime(dayStart), false);
                int remainDays = getRemainingDays(monitorInfoResult.getData().getService().getDuration());
                // The remaining-time tip for a running service needs at least one day left, no
                // expired tip already chosen, and a type other than "1". Example: a duration of
                // "50" hours gives 3 days and is shown unless the tip was dismissed today.
                if (remainDays > 0 && cloudRemainDays <= 0 && !"1".equals(cloudServiceType)) {
                    tipMaturityCloudService(remainDays, 0);
                }
            } else {
                LogUtils.i(TAG, "main page:cloud service is not open:" + monitorInfoResult.getData().getService().serviceIsOpen());
                setLoadEventState(STATE_NO_OPEN_CLOUD_SERVICE);
            }
        } else {
            LogUtils.i(TAG, "main page:Unopened cloud service");
            setLoadEventState(STATE_LOADING_FAILURE);
        }
    }


    public void setCloudServiceType(String cloudServiceType) {
        this.cloudServiceType = cloudServiceType;
    }

    /**
     * Shows a state, records it for recievePreAuthResult, and on either load-more or refresh
     * outcome cancels both timeout messages, so a late timeout cannot turn a result into a failure
     * and onLoadMoreMsg and onRefreshMsg may run again.
     */
    private void setLoadEventState(int state) {
        LogUtils.i(TAG, "setLoadEventState state:" + state);
        contentView.showEventStateView(state);
        currentEventLoadState = state;
        if (state == STATE_LOAD_MORE_OR_FRESH_MSG_SUCCESSFUL || state == STATE_LOAD_MORE_OR_FRESH_MSG_FAILURE) {
            if (timerHandler != null) {
                if (timerHandler.hasMessages(LOAD_MORE_CLOUD_TIME_OUT_MSG_ID)) {
                    timerHandler.removeMessages(LOAD_MORE_CLOUD_TIME_OUT_MSG_ID);
                }
                if (timerHandler.hasMessages(REFRESH_CLOUD_TIME_OUT_MSG_ID)) {
                    timerHandler.removeMessages(REFRESH_CLOUD_TIME_OUT_MSG_ID);
                }
            }
        }
    }

    /**
     * 得到当前云事件页面加载状态
     */
    private int getLoadEventState() {
        return currentEventLoadState;
    }

    /**
     * 获取剩余天数
     *
     * @param remainingTime 剩余小时
     */
    private int getRemainingDays(String remainingTime) {
        // Converts hours to days, rounding up: empty input gives -1, while zero or unparsable text
        // gives 0. Example: "50" is 2 days and 2 hours, so 3; "48" gives exactly 2.
        LogUtils.i(TAG, "getRemainingDays,remainingTime:" + remainingTime);
        if (TextUtils.isEmpty(remainingTime)) {
            return -1;
        }
        int remain = 0;
        try {
            remain = Integer.valueOf(remainingTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (remain == 0) {
            return 0;
        }

        int remainDays = remain / 24;
        if (remain % 24 > 0) {
            remainDays = remainDays + 1;
        }
        LogUtils.i(TAG, "remainDays:" + remainDays);
        return remainDays;
    }

    /**
     * Shows the tip for three days or fewer unless it was dismissed earlier on the same calendar
     * day, in which case the hint is closed instead; expiredState reaches the view unchanged, 1
     * from the expired branch and 0 for a running service.
     */
    private void tipMaturityCloudService(int remainDays, int expiredState) {
        HiLinkDeviceInfo deviceInfo;
        try {
            deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            return;
        }
        String userId = deviceInfo.getUserId();
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            userId = FList.getInstance().getHilinkAuthResult().getUserId();
        }
        String deviceId = deviceInfo.getUid();
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(deviceId)) {
            LogUtils.e(TAG, "tip MaturityCloudService userid is null");
            return;
        }
        Calendar todayDate = Calendar.getInstance();
        Calendar lastDate = Calendar.getInstance();
        lastDate.setTimeInMillis(SharedPreferencesManager.getInstance().getCloudExpirationReminder(mContext, userId, deviceId));
        // Year, month and day of the stored dismissal time must all match today for the tip to
        // stay hidden.
        if (todayDate.get(Calendar.YEAR) == lastDate.get(Calendar.YEAR) &&
                todayDate.get(Calendar.MONTH) == lastDate.get(Calendar.MONTH) &&
                todayDate.get(Calendar.DAY_OF_MONTH) == lastDate.get(Calendar.DAY_OF_MONTH)
        ) {
            contentView.closeRemainServiceDaysHint();
            return;
        }
        if (remainDays <= 3) {
            contentView.showRemainServiceDays(remainDays, expiredState);
        }
    }


    /**
     * Requests one page of events between the two times for the current device, starting after
     * lastQueryId; isUserFresh picks which failure state each error path shows.
     */
    private void queryEventList(Date startTime, Date endTime, final boolean isUserFresh) {
        LogUtils.i(TAG, "queryEventList,startTime:" + startTime.getTime() + "; endTime:" + endTime + "; isUserFresh:" + isUserFresh);
        HiLinkDeviceInfo deviceInfo = null;
        try {
            deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
        }
        // Without a device uid there is nothing to query, so the initial failure state is shown
        // even for a user refresh.
        if (deviceInfo == null || TextUtils.isEmpty(deviceInfo.getUid())) {
            LogUtils.i(TAG, "auth result is null or deviceId is null");
            setLoadEventState(STATE_LOADING_FAILURE);
            return;
        }
        String deviceId = deviceInfo.getUid();

        LogUtils.d(TAG, "queryEventList result start time:" + Calendar.getInstance().getTimeInMillis() + "; lastQueryId:" + lastQueryId);
        DHSender.getInstance().queryCloudEventList(deviceId, startTime.getTime(), endTime.getTime(), lastQueryId, CLOUD_EVENT_PAGE_SIZE, new DHSubscriberListener<JsonObject>() {
            @Override
            public void onStart(Disposable disposable) {
                // Kept so onPresenterDestroy can dispose the page request.
                cloudEventListDisp = disposable;
            }

            @Override
            public void onNext(JsonObject jsonObject) {

                LogUtils.d(TAG, "queryEventList result end time:" + Calendar.getInstance().getTimeInMillis());
                if (jsonObject == null) {
                    LogUtils.e(TAG, "queryEventList result is null");
                    if (isUserFresh) {
                        setLoadEventState(STATE_LOAD_MORE_OR_FRESH_MSG_FAILURE);
                    } else {
                        setLoadEventState(STATE_LOADING_FAILURE);
                    }
                    return;
                }
                //第一步 将String数据转化成Result
                QueryCloudEventListResult queryCloudEventListResult = Utils.JsonToEntity(jsonObject.toString(), QueryCloudEventListResult.class);
                if (queryCloudEventListResult == null) {
                    LogUtils.e(TAG, "queryEventList result parse failure");
                    if (isUserFresh) {
                        setLoadEventState(STATE_LOAD_MORE_OR_FRESH_MSG_FAILURE);
                    } else {
                        setLoadEventState(STATE_LOADING_FAILURE);
                    }
                    return;
                }
                // Only code "0" is parsed into the list; any other code is a failure of the kind
                // chosen by isUserFresh.
                switch (queryCloudEventListResult.getCode()) {
                    case "0":
                        parseEventListResult(queryCloudEventListResult, isUserFresh);
                        break;
                    default:
                        LogUtils.e(TAG, "queryEventList result failure,result code:" + queryCloudEventListResult.getCode());
                        if (isUserFresh) {
                            setLoadEventState(STATE_LOAD_MORE_OR_FRESH_MSG_FAILURE);
                        } else {
                            setLoadEventState(STATE_LOADING_FAILURE);
                        }
                        break;
                }

            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "queryEventList error:" + e.getMessage());
                if (isUserFresh) {
                    setLoadEventState(STATE_LOAD_MORE_OR_FRESH_MSG_FAILURE);
                } else {
                    //缺省提示
                    setLoadEventState(STATE_LOADING_FAILURE);
                }
            }
        }, true);
    }


    /**
     * Turns one page into list entries: a first page replaces data, later pages append, and the
     * last entry's id becomes the cursor for the next request.
     */
    private void parseEventListResult(QueryCloudEventListResult queryCloudEventListResult, boolean isUserFresh) {
        // Set before any check, so even an empty page lets setDeviceAIState update the empty-state
        // view later.
        hasGetSuccessfulEvent = true;
        if (queryCloudEventListResult == null) {
            if (isUserFresh) {
                setLoadEventState(STATE_LOAD_MORE_OR_FRESH_MSG_FAILURE);
            } else {
                setLoadEventState(STATE_LOADING_FAILURE);
            }
            return;
        }
        List<QueryCloudEventListResult.DataBean.EventListBean> dataBeanList = queryCloudEventListResult.getData() != null ? queryCloudEventListResult.getData().getEventList() : null;
        // An empty page after a user refresh or load-more is a success with nothing more to load,
        // so the footer is hidden; on the initial load it shows the no-message or AI-off state
        // depending on isOpenAI.
        if (queryCloudEventListResult.getData() == null || dataBeanList == null || dataBeanList.size() <= 0) {
            if (isUserFresh) {
                setLoadEventState(STATE_LOAD_MORE_OR_FRESH_MSG_SUCCESSFUL);
                contentView.showLoadMoreFooterView(false);
            } else {
                if (isOpenAI) {
                    setLoadEventState(STATE_NO_CLOUD_MSG);
                } else {
                    setLoadEventState(STATE_NO_OPEN_AI);
                }
            }
            return;
        }

        // A non-empty page keeps the load-more footer visible.
        contentView.showLoadMoreFooterView(true);

        if (isUserFresh) {
            setLoadEventState(STATE_LOAD_MORE_OR_FRESH_MSG_SUCCESSFUL);
        } else {
            setLoadEventState(STATE_LOADED_SUCCESSFUL);
        }
        // After destroy data is null and the page is dropped.
        if (data == null) {
            LogUtils.i(TAG, "cloud data list is null");
            return;
        }
        // An empty cursor means this is a first page, so older entries are dropped; onRefreshMsg
        // and onPresenterDestroy reset the cursor.
        if (TextUtils.isEmpty(lastQueryId)) {
            LogUtils.i(TAG, "clear history cloud data");
            data.clear();
        }
        for (int i = 0; i < dataBeanList.size(); i++) {
            if(dataBeanList.get(i) == null){
                continue;
            }
            DeviceEventMsgEntity deviceEventMsgEntity = new DeviceEventMsgEntity();
            deviceEventMsgEntity.setId(dataBeanList.get(i).getId());
            deviceEventMsgEntity.setRead(dataBeanList.get(i).isReaded());
            deviceEventMsgEntity.setEventType(dataBeanList.get(i).getEventType());
            deviceEventMsgEntity.setStarttime(dataBeanList.get(i).getStarttime());
            deviceEventMsgEntity.setEndtime(dataBeanList.get(i).getEndtime());
            deviceEventMsgEntity.setAlarmId(dataBeanList.get(i).getAlarmId());
            // Image and thumbnail addresses join the page-wide prefix with each event's own
            // suffix.
            deviceEventMsgEntity.setImgDownloadUrl(queryCloudEventListResult.getData().getImgurlPrefix() + dataBeanList.get(i).getImgurlSuffix());
            deviceEventMsgEntity.setThumbnailDownloadUrl(queryCloudEventListResult.getData().getImgurlPrefix() + dataBeanList.get(i).getThumbnailSuffix());
            deviceEventMsgEntity.setExpire(dataBeanList.get(i).getExpire());
            deviceEventMsgEntity.setEncryptType(dataBeanList.get(i).getEncryptType());
            data.add(data.size(), deviceEventMsgEntity);
        }
        if (data != null && data.size() > 0) {
            // The last entry's id becomes the cursor. Example: a first page of ten events ending
            // with id e10 sets lastQueryId to e10, so the next load-more asks for events after it
            // and appends them.
            setLastQueryAlarmId(data.get(data.size() - 1).getId());
            LogUtils.i(TAG, "last query id:" + lastQueryId);
        } else {
            LogUtils.i(TAG, "event list is null");
        }

        LogUtils.i(TAG, "event list data size:" + data.size());
        // The adapter is created on the first non-empty page and handed to the view once; later
        // pages only update its data.
        if (adapter == null) {
            LogUtils.i(TAG, "event list set data null == adapter");
            adapter = new RecentMsgListAdapter(mContext, data);
            contentView.setDeviceEventListAdapter(adapter);
        } else {
            adapter.setListData(data);
        }

    }

    @Override
    public void goToCloudService(int formPage) {
        showConfirmLeaveMonitor(new ConfirmLeaveListener() {
            @Override
            public void onConfirmLeave() {

                Intent intent = new Intent(mContext, WebPageActivity.class);
                // The page address depends on whether the release server is in use; the page also
                // gets a token flag, its title and the calling page number.
                if (Utils.isReleaseServer(mContext)) {
                    intent.putExtra("webUrl", "https://cloud-service.example/index.html");
                } else {
                    intent.putExtra("webUrl", "https://cloud-service-test.example:8443/index.html");
                }

                intent.putExtra("isNeedToken", true);
                intent.putExtra("title", mContext.getString(R.string.cloud_service_title));
                intent.putExtra("from_page", formPage);
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public void onLoadMoreMsg() {
        // The queued message with id 1, LOAD_MORE_CLOUD_TIME_OUT_MSG_ID, doubles as an in-progress
        // flag, so a second load-more waits until the first finishes or times out; a pending
        // refresh is not checked here.
        if (timerHandler == null || timerHandler.hasMessages(1)) {
            LogUtils.e(TAG, " current is onLoadingMoreMsg");
            return;
        }
        LogUtils.i(TAG, " start onLoadMoreMsg");
        timerHandler.sendEmptyMessageDelayed(LOAD_MORE_CLOUD_TIME_OUT_MSG_ID, LOAD_TIME_OUT);
        Date dayStart = Calendar.getInstance().getTime();
        queryEventList(Utils.getDayStartTime(dayStart), Utils.getDayEndTime(dayStart), true);
    }

    @Override
    public void onRefreshMsg() {
        // Same guard with id 2, REFRESH_CLOUD_TIME_OUT_MSG_ID, which is also the message queued
        // next.
        if (timerHandler == null || timerHandler.hasMessages(2)) {
            return;
        }
        timerHandler.sendEmptyMessageDelayed(2, LOAD_TIME_OUT);
        Date dayStart = Calendar.getInstance().getTime();
        // Clearing the cursor and the list makes parseEventListResult treat the response as a
        // first page.
        setLastQueryAlarmId("");
        data.clear();
        queryEventList(Utils.getDayStartTime(dayStart), Utils.getDayEndTime(dayStart), true);
    }


    @Override
    public void queryCloudInfo() {
        LogUtils.i(TAG, "main port fragment:queryCloudInfo");
        // isHiLink loads cloud info only if the first privacy entry of the stored auth result has
        // status "1"; a missing list stops here and an empty list loads nothing, while isXT always
        // loads.
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            LogUtils.i(TAG, "main port fragment:queryCloudInfo");
            List<PrivacyBean> privacyList = FList.getInstance().getHilinkAuthResult().getPrivacy();
            if (privacyList == null) {
                LogUtils.i(TAG, "queryCloudInfo,privacy list is null");
                return;
            }
            PrivacyBean privacyBean = null;
            if (privacyList.size() > 0) {
                privacyBean = FList.getInstance().getHilinkAuthResult().getPrivacy().get(0);
            }
            HiLinkDeviceInfo deviceInfo;
            try {
                deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
            } catch (FList.InvalidDeviceException e) {
                e.printStackTrace();
                return;
            }
            if (privacyBean != null && "1".equals(privacyBean.getStatus())) {
                queryMonirInfo(deviceInfo.isOwner());
            }
        } else if (PluginFlavorsManager.getInstance().isXT()) {
            HiLinkDeviceInfo deviceInfo;
            try {
                deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
            } catch (FList.InvalidDeviceException e) {
                e.printStackTrace();
                return;
            }
            queryMonirInfo(deviceInfo.isOwner());
        }
    }


    @Override
    public void refreshAISwitchState() {
        HiLinkDeviceInfo deviceInfo;
        try {
            deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            return;
        }
        String devId = deviceInfo.getUid();
        if (TextUtils.isEmpty(devId)) {
            return;
        }

        // Bits 13 to 16 of the function mask say which detection switches the device has, and the
        // P2P query asks about those.
        FunctionMaskUtils utils = new FunctionMaskUtils(deviceInfo.getFunctionMask());
        boolean hasMoveDetect = utils.isSupportByBitIndex(13);
        boolean hasObjectDetect = utils.isSupportByBitIndex(14);
        boolean hasStayDetect = utils.isSupportByBitIndex(16);
        boolean hasNoPersonGuard = utils.isSupportByBitIndex(15);

        // The returned position ties the sent query to its reply; toSubscribe with the same
        // position receives that reply.
        int mPosition = MessageSenter.getInstance().getHouseKeepHomeAttr(devId, hasMoveDetect, hasObjectDetect, hasStayDetect, hasNoPersonGuard);
        P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {
            @Override
            public void onStart(Disposable disposable) {
                getAISwitchDisp = disposable;
                LogUtils.i(TAG, "-----------refresh AI switchState start--------");
            }

            @Override
            public void onNext(RemoteMsgData remoteMsgData) {
                // Replies that arrive while the view is hidden are ignored, leaving isOpenAI
                // unchanged.
                if (!contentView.viewIsVisible()) {
                    LogUtils.i(TAG, "content view is not visible");
                    return;
                }
                DeviceSettings settings = new DeviceSettings(remoteMsgData.getData());
                LogUtils.e(TAG, "getHouseKeepHomeAttr:" + settings.toString());
                if (remoteMsgData.getRetCode() == 0) {
                    int open = 0;
                    // AI counts as on when the combined statuses are positive. Example: statuses
                    // 0, 1, 0 and 0 combine to 1, so setDeviceAIState(true).
                    open = settings.getObjectMoveStatus() | settings.getHumanMoveStatus() | settings.getNoPersonGuardStatus() | settings.getStayAlarmStatus();
                    setDeviceAIState(open > 0);
                    LogUtils.i(TAG, "refreshAISwitchState ,isOpenAI:" + isOpenAI);
                } else {
                    LogUtils.e(TAG, "refresh AI switchState failure:" + remoteMsgData.getRetCode());
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "refresh AI switchState error:" + LogUtils.getIpPrivateMsg(e.getMessage()));
            }
        }, mPosition);
    }

    @Override
    public void setDeviceAIState(boolean isOpenAI) {
        // Stores the flag for the history page and, only when the list is empty and an event load
        // has succeeded, switches between the no-message and AI-off views; otherwise the current
        // state view stays.
        this.isOpenAI = isOpenAI;
        LogUtils.i(TAG, "setDeviceAIState, isOpen:" + isOpenAI + "; hasGetSuccessfulEvent:" + hasGetSuccessfulEvent);
        if ((data == null || data.size() == 0) && hasGetSuccessfulEvent) {
            if (this.isOpenAI) {
                setLoadEventState(STATE_NO_CLOUD_MSG);
            } else {
                setLoadEventState(STATE_NO_OPEN_AI);
            }
        }
    }

    @Override
    public void goToSetting() {
        showConfirmLeaveMonitor(new ConfirmLeaveListener() {
            @Override
            public void onConfirmLeave() {

                // Nothing opens if authorization has not succeeded, even after the user confirmed
                // leaving.
                if (!PluginManager.getInstance().isAuthSuccessful()) {
                    return;
                }
                Intent intent = new Intent(mContext, DeviceSetActivity.class);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public void goToAlbum() {
        showConfirmLeaveMonitor(new ConfirmLeaveListener() {
            @Override
            public void onConfirmLeave() {

                Intent intent = new Intent(mContext, AlbumActivity.class);
                // CLEAR_TOP brings an existing instance of the activity forward and closes
                // activities above it instead of stacking another.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public void goToViewAlbum(final String viewUrl) {
        showConfirmLeaveMonitor(new ConfirmLeaveListener() {
            @Override
            public void onConfirmLeave() {

                Utils.goToViewAlbum(mContext, viewUrl);
            }
        });

    }

    @Override
    public void startShare(final Activity activity, final String filePath) {
        showConfirmLeaveMonitor(new ConfirmLeaveListener() {
            @Override
            public void onConfirmLeave() {

                // The type is chosen by a case-sensitive ".mp4" suffix; any other name is shared
                // as a picture.
                if (filePath.endsWith(".mp4")) {
                    Utils.toShare(activity, Constants.ShareType.SHARE_VIDEO, filePath);
                } else {
                    Utils.toShare(activity, Constants.ShareType.SHARE_PICTURE, filePath);
                }
            }
        });
    }

    @Override
    public void onGoToKeepHouse() {
        showConfirmLeaveMonitor(new ConfirmLeaveListener() {
            @Override
            public void onConfirmLeave() {

                Intent intent = new Intent(mContext, HousekeepingActivity.class);
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public void startKeepHouse(final int startPlayIndex) {
        LogUtils.i(TAG, "startKeepHouse ,startPlayEventIndex:" + startPlayIndex);
        showConfirmLeaveMonitor(new ConfirmLeaveListener() {
            @Override
            public void onConfirmLeave() {

                if (!PluginManager.getInstance().isAuthSuccessful()) {
                    return;
                }

                DeviceEventMsgEntity msgEntity = null;
                // An index outside the list opens the history page with no preselected event.
                if (startPlayIndex >= 0 && data != null && data.size() > startPlayIndex) {
                    msgEntity = data.get(startPlayIndex);
                    LogUtils.i(TAG, msgEntity.toString());
                }
                goToKeepHouse(msgEntity);
            }
        });


    }

    @Override
    public void setLastQueryAlarmId(String alarmId) {
        // An empty value resets paging, so the next page replaces the list.
        LogUtils.i(TAG, "setLastQueryAlarmId:" + alarmId);
        lastQueryId = alarmId;
    }

    @Override
    public void goToKeepHouse(final DeviceEventMsgEntity msgEntity) {
        if (msgEntity != null) {
            LogUtils.i(TAG, "alarmId:" + Utils.getPrivateMsg(msgEntity.getAlarmId()) + "; eventStartTime:" + msgEntity.getStarttime());
        } else {
            LogUtils.i(TAG, "msgEntity is null");
        }
        // An entity that already has a start time, or one without an alarm id, opens the page
        // directly; one with only an alarm id is looked up first so the page gets its play
        // details.
        if (msgEntity == null || TextUtils.isEmpty(msgEntity.getAlarmId())
                || !TextUtils.isEmpty(msgEntity.getStarttime())
        ) {
            openCloudMsgPage(msgEntity);
        } else {
            Utils.getCloudEventInfo(msgEntity.getAlarmId(), 0, new QueryEventInfoCallback() {
                @Override
                public void onSuccessful(GetCloudEventUrlResult result) {
                    String eventStartTime = "";
                    if (result.getData() != null) {
                        eventStartTime = result.getData().getStartTime();
                    }
                    LogUtils.i(TAG, "onSuccessful, eventStartTime:" + eventStartTime);
                    // A lookup without a start time, or a failed lookup, opens the page with no
                    // preselected event.
                    if (!TextUtils.isEmpty(eventStartTime)) {
                        DeviceEventMsgEntity entity = Utils.eventPlayInfoToEventMsg(msgEntity.getAlarmId(), result);
                        openCloudMsgPage(entity);
                    } else {
                        openCloudMsgPage(null);
                    }
                }

                @Override
                public void onFailure(String errorMsg) {
                    LogUtils.i(TAG, "onFailure:" + errorMsg);
                    openCloudMsgPage(null);
                }
            });
        }
    }

    /**
     * The page always receives isOpenAI, and the event only when there is one.
     */
    private void openCloudMsgPage(DeviceEventMsgEntity msgEntity) {
        Intent intent = new Intent(mContext, KeepHouseHistoryActivity.class);
        intent.putExtra(OPEN_AI_EXTRA_FLAG, isOpenAI);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (msgEntity != null) {
            intent.putExtra("default_start_play_event", msgEntity);
        }
        mContext.startActivity(intent);
    }

    @Override
    public void onPztCorrectionClick() {
        LogUtils.i(TAG, "onPztCorrectionClick");
        long nowTime = System.currentTimeMillis();
        // Example: clicks at 1000 ms and 1200 ms differ by 200, below the 300 ms gap, so the
        // second is dropped; one at 1350 ms passes. The stored time moves only on accepted clicks.
        if (nowTime - mLastSendCheckSelfCMDTime < SAME_CMD_SEND_TIME_INTERVAL) {
            return;
        }
        mLastSendCheckSelfCMDTime = nowTime;

        HiLinkDeviceInfo deviceInfo;
        try {
            deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            return;
        }
        // The returned index pairs the self-check command with its reply subscription.
        int index = MessageSenter.getInstance().setPTZCheckSelf(deviceInfo.getUid());
        P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {
            @Override
            public void onStart(Disposable disposable) {
                LogUtils.e(TAG, "-----PztCorrection start------------");
            }

            @Override
            public void onNext(RemoteMsgData remoteMsgData) {
                DeviceSettings settings = new DeviceSettings(remoteMsgData.getData());
                LogUtils.e(TAG, "PztCorrection get device info:" + settings.toString());
                // Return code 0 means success; any other code, or an error, shows failure.
                if (remoteMsgData.getRetCode() == 0) {
                    T.showShort(mContext, R.string.device_setting_successful);
                } else {
                    T.showShort(mContext, R.string.device_setting_failure);
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "PztCorrection get device info:" + LogUtils.getIpPrivateMsg(e.getMessage()));
                T.showShort(mContext, R.string.device_setting_failure);
            }
        }, index);
    }

    /**
     * Runs the listener at once when there is no base presenter or nothing is being recorded or
     * spoken; otherwise asks the user first and runs it only on the right button, while the left
     * button just closes the dialog.
     */
    private void showConfirmLeaveMonitor(final ConfirmLeaveListener leaveListener) {
        if (contentView.getBasePresenter() == null) {
            if (leaveListener != null) {
                leaveListener.onConfirmLeave();
            }
            return;
        }
        if (contentView.getBasePresenter().isRecordingVideo() || contentView.getBasePresenter().isSpeeking()) {
            contentView.showStopConversationDialog(new ConfirmOrCancelDialog.onClickListener() {
                @Override
                public void onLeftClick(View view1) {

                }

                @Override
                public void onRightClick(View view1) {

                    leaveListener.onConfirmLeave();

                }
            });
        } else {
            if (leaveListener != null) {
                leaveListener.onConfirmLeave();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recievePreAuthResult(PreAuthEvent preAuthEvent) {
        LogUtils.i(TAG, "recievePreAuthResult");
        if (preAuthEvent == null) {
            LogUtils.i(TAG, "null == recievePreAuthResult");
            return;
        }
        LogUtils.i(TAG, "preAuth result:" + preAuthEvent.isSuccessful());

        if (preAuthEvent.isSuccessful() && PluginManager.getInstance().isAuthSuccessful()) {
            if (STATE_LOADING_EVENT == getLoadEventState() || STATE_LOADING_FAILURE == getLoadEventState()) {
                LogUtils.i(TAG, "fresh event msg after preAuth");
                queryCloudInfo();
            }
        }
    }


    /**
     * Reports consent for several devices and, when the server answers code "0", saves the
     * agreement flag and the new privacy entries locally under each device id.
     */
    private void setPrivacyProtocolState(List<PrivacyRequest.Device> devices, boolean isPrivacyChecked, boolean isUserAgreementChecked) {
        if (devices == null) {
            return;
        }

        // 隐私协议：1表示协议内容1， 2表示内容2
        // 同意授权的类型:AGREE:同意,REFUSE:拒绝
        // 协议类型：1表示1,2表示2,1,2表示1和2

        String operateType = (isPrivacyChecked || isUserAgreementChecked) ? "AGREE" : "REFUSE";
        // Either box ticked means AGREE with status "1"; neither means REFUSE with status "2", an
        // empty protocol type and no entries. Example: privacy alone gives protocol type "1" and
        // one PrivacyBean(1, "1").
        String status = (isPrivacyChecked || isUserAgreementChecked) ? "1" : "2";
        String protocolType = "";
        // The same entries are written to every device's local auth data on success.
        List<PrivacyBean> privacies = new ArrayList<>();
        if (isPrivacyChecked && isUserAgreementChecked) {
            protocolType = "1,2";
            privacies.add(new PrivacyBean(1, status));
            privacies.add(new PrivacyBean(2, status));
        } else if (isPrivacyChecked) {
            protocolType = "1";
            privacies.add(new PrivacyBean(1, status));
        } else if (isUserAgreementChecked) {
            protocolType = "2";
            privacies.add(new PrivacyBean(2, status));
        }

        LogUtils.i(TAG, "operateType:" + operateType + "; protocolType:" + protocolType);
        PrivacyExtend.getInstance().sendPrivacyStatus(mContext, devices, operateType, protocolType, new DHSubscriberListener<DHBaseResult>() {
            @Override
            public void onStart(Disposable disposable) {
                LogUtils.i(TAG, "setPrivacyProtocolState onStart");
            }

            @Override
            public void onNext(DHBaseResult dhBaseResult) {
                LogUtils.i(TAG, "setPrivacyProtocolState onNext:" + dhBaseResult.getCode());
                if ("0".equals(dhBaseResult.getCode())) {
                    LogUtils.i(TAG, "setPrivacyProtocolState success");
                    for (PrivacyRequest.Device device : devices) {
                        // Keyed by the device id set in showPrivacyDialog, which holds the device
                        // uid.
                        SharedPreferencesManager.getInstance().setPrivacyAgreementStatus(PluginManager.getInstance().getAppContext(), device.getDeviceId(), 1);
                        // 更新一下本地的授权信息
                        PreAuthManager.getInstance().updateDeviceAuthPrivacyInfo(mContext, device.getDeviceId(), privacies);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "setPrivacyProtocolState error " + LogUtils.getIpPrivateMsg(e.getMessage()));
            }
        }, true);
    }

    /**
     * 发送用户隐私状态协议给后台
     */
    private void setPrivacyProtocolState(String deviceId, String role, boolean isPrivacyChecked, boolean isUserAgreementChecked) {
        // Single-device variant that sends the same operation and protocol type together with the
        // device role, and only logs the answer; nothing is stored locally.
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }

        // 隐私协议：1表示协议内容1， 2表示内容2
        // 同意授权的类型:AGREE:同意,REFUSE:拒绝
        // 协议类型：1表示1,2表示2,1,2表示1和2

        String operateType = (isPrivacyChecked || isUserAgreementChecked) ? "AGREE" : "REFUSE";
        String protocolType = "";
        if (isPrivacyChecked && isUserAgreementChecked) {
            protocolType = "1,2";
        } else if (isPrivacyChecked) {
            protocolType = "1";
        } else if (isUserAgreementChecked) {
            protocolType = "2";
        }

        LogUtils.i(TAG, "operateType:" + operateType + "; role:" + role + "; protocolType:" + protocolType);

        DHSender.getInstance().setPrivacyProtocolState(deviceId, role, operateType, protocolType, new DHSubscriberListener<DHBaseResult>() {
            @Override
            public void onStart(Disposable disposable) {
                LogUtils.i(TAG, "setPrivacyProtocolState onStart");
            }

            @Override
            public void onNext(DHBaseResult dhBaseResult) {
                LogUtils.i(TAG, "setPrivacyProtocolState onNext:" + dhBaseResult.getCode());
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "setPrivacyProtocolState error " + LogUtils.getIpPrivateMsg(e.getMessage()));
            }
        }, true);
    }

    /**
     * Shows the operation floating view only for a positive numeric id that the user has not
     * closed for this device; an unparsable id stays -1. Example: id "42" with stored closed id 42
     * stays hidden, while id "43" is shown.
     */
    private void parseFloatingInfo(QueryCloudEventMinorInfoResult.DataBean.FloatingWindowInfo floatingInfo) {
        LogUtils.i(TAG, "parseFloatingInfo");
        long activityId = -1;
        try {
            activityId = Long.valueOf(floatingInfo.getId());
        } catch (Exception e) {
            LogUtils.i(TAG, "parseFloatingInfo Exception；" + e.getMessage());
        }
        if (activityId <= 0) {
            LogUtils.i(TAG, "have not activity");
            return;
        }
        HiLinkDeviceInfo deviceInfo = null;
        try {
            deviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (deviceInfo == null || TextUtils.isEmpty(deviceInfo.getUid())) {
            LogUtils.i(TAG, "device id is not exist");
            return;
        }
        // The closed id is stored per device uid, so closing it on one device does not hide it on
        // another.
        long usedClosedId = SharedPreferencesManager.getInstance().getUserCloseFloatingActivityId(mContext, deviceInfo.getUid());
        if (activityId == usedClosedId) {
            LogUtils.i(TAG, "activityId == usedClosedId");
            return;
        }
        if (null != contentView) {
            LogUtils.i(TAG, "null != contentView");
            contentView.showOperationFloatingView();
        } else {
            LogUtils.i(TAG, "null == contentView");
        }

    }

    /**
     * Turns either pending timeout into the load-more-or-refresh failure state; setLoadEventState
     * removes these messages when a real result arrives first.
     */
    class TimerHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOAD_MORE_CLOUD_TIME_OUT_MSG_ID:
                    LogUtils.i(TAG, "load more cloud time out ");
                    setLoadEventState(PortFragmentPresenter.STATE_LOAD_MORE_OR_FRESH_MSG_FAILURE);
                    break;
                case REFRESH_CLOUD_TIME_OUT_MSG_ID:
                    LogUtils.i(TAG, "refresh cloud time out ");
                    setLoadEventState(PortFragmentPresenter.STATE_LOAD_MORE_OR_FRESH_MSG_FAILURE);
                    break;
            }
        }
    }
}
