/*
 * Drives the screen for a device's home-care settings. It loads the device's current detection,
 * alarm and push settings over a P2P message channel, shows them through ContentView, and sends
 * each user change back to the device. Every request takes the same path: read the current
 * HiLinkDeviceInfo from FList, build a message with MessageSenter to get a sid, then subscribe a
 * listener on P2PSettingRxObservable. That listener updates the view on a zero return code and
 * restores the previous value otherwise. The cached status fields are shared by the load, the
 * switch callbacks and the getters. initData must run before anything else and onViewDestroy at
 * the end, because they register and unregister this presenter with EventBus.
 */
package com.peldelia.libhilinkwork.presenter;

import android.content.Context;
import android.content.Intent;

import com.callavex.http.DHSubscriberListener;
import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.activity.HouseKeepingTimeSetActivity;
import com.peldelia.libhilinkwork.contract.HouseKeepActivityContract;
import com.peldelia.libhilinkwork.entity.DeviceSettings;
import com.peldelia.libhilinkwork.entity.HiLinkDeviceInfo;
import com.peldelia.libhilinkwork.entity.RemoteMsgKeepHouseTime;
import com.peldelia.libhilinkwork.global.FList;
import com.peldelia.libhilinkwork.message.p2p.MessageSenter;
import com.peldelia.libhilinkwork.message.p2p.RemoteMsgData;
import com.peldelia.libhilinkwork.mode.StrategyContext;
import com.peldelia.libhilinkwork.utils.FunctionMaskUtils;
import com.peldelia.libhilinkwork.utils.P2PSettingRxObservable;
import com.peldelia.libhilinkwork.utils.T;
import com.peldelia.libhilinkwork.widget.SwitchView;
import com.peldelia.liblog.LogUtils;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HouseKeepActivityPresenter extends BaseActivityPresenter implements HouseKeepActivityContract.ContentPresenter {

    private static final String TAG = "HouseKeepActivityPresenter";

    /**
     * Every reply and error callback below writes to this view, so it receives both successful
     * values and rollbacks.
     */
    HouseKeepActivityContract.ContentView mContentView;

    /**
     * Used to resolve hint strings, show the failure toast, start the time-setting activity and
     * hand to the plugin push switch.
     */
    Context mContext;

    /**
     * Every status field starts at -1 until a successful load or an accepted switch writes a
     * device value. Getters return that -1 before then, and getHintByStatus turns it into the
     * close text.
     */
    private int cloudServiceStatus = -1;
    /**
     * 人形移动追踪状态
     */
    private int objectMoveStatus = -1;
    /**
     * 人形侦测状态
     */
    private int humanMoveStatus = -1;
    /**
     * 婴儿哭声提示
     */
    private int babyCryStatus = -1;
    /**
     * 移动侦测状态
     */
    private int mobileTrackStatus = -1;

    /**
     * 消息推送状态
     */
    private int msgPushStatus = -1;

    /**
     * 声音报警
     */
    private int  voiceStatusWarning= -1;

    /**
     * 灯光报警
     */
    private int  lightsStatusWarning= -1;

    /**
     * 今日不提醒留守报警状态
     */
    private int todayNoHintStayAlarmStatus = -1;

    /**
     * 时间
     */
    private RemoteMsgKeepHouseTime houseTime;

    /**
     * The four support flags stay false until getHouseKeepHomeAttr reads the function mask. The
     * load reply only reads and shows the stay-alarm, no-person-guard, voice and light values
     * whose matching flag is true.
     */
    boolean isSupportStayAlarm = false;

    boolean isSupportNoPersonGuard = false;

    boolean isSupportVoice = false;

    boolean isSupportLight = false;

    /**
     * Only stores the references; nothing is registered or sent until initData runs.
     */
    public HouseKeepActivityPresenter(Context context, HouseKeepActivityContract.ContentView view) {
        this.mContentView = view;
        mContext = context;
    }


    @Override
     public void initData() {

        // Registration must come before the load, because a successful load posts the keeping time
        // through EventBus, and onRecieveHouseTime only receives it while registered. EventBus
        // throws if the same object registers twice, so initData should run once per
        // onViewDestroy.
        EventBus.getDefault().register(this);

        getHouseKeepHomeAttr();

    }

    /**
     * 获取家居看护页面各个状态值
     */
    @Override
    public void getHouseKeepHomeAttr() {
        HiLinkDeviceInfo hiLinkDeviceInfo ;
        // If there is no valid device there is nothing to address. The method returns early, sends
        // no message and leaves the view as it is; every other request method does the same.
        try {
            hiLinkDeviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            return;
        }

        // Bit 13 sets the stay alarm flag, bit 14 the no-person guard, bit 15 the light flag and
        // bit 16 the voice flag.
        FunctionMaskUtils functionMask = new FunctionMaskUtils(hiLinkDeviceInfo.getFunctionMask());
        isSupportStayAlarm = functionMask.isSupportByBitIndex(13);
        isSupportNoPersonGuard = functionMask.isSupportByBitIndex(14);
        isSupportVoice = functionMask.isSupportByBitIndex(16);
        isSupportLight = functionMask.isSupportByBitIndex(15);
        // The view learns which optional rows to show before the request goes out, so their
        // visibility does not depend on the reply arriving.
        mContentView.setStayAlarmAndNoPersonGuardVisibility(isSupportStayAlarm,isSupportNoPersonGuard,isSupportVoice,isSupportLight);

        // The same four flags are also passed to the request builder; the returned sid goes to
        // toSubscribe together with the listener.
        int sid = MessageSenter.getInstance().getHouseKeepHomeAttr(hiLinkDeviceInfo.getUid(),isSupportStayAlarm,isSupportNoPersonGuard,isSupportVoice,isSupportLight);

        // Unlike the switch requests, this subscription passes 8000 and true along with the sid.
        P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {
            @Override
            public void onStart(Disposable disposable) {
                LogUtils.e(TAG, "-----------getHouseKeepHomeAttr start--------");
            }

            @Override
            public void onNext(RemoteMsgData t) {
                // The payload is parsed before the return code is checked, so it is logged on
                // success and failure alike.
                DeviceSettings deviceSettings = new DeviceSettings(t.getData());
                LogUtils.e(TAG, "getHouseKeepHomeAttr:" + deviceSettings.toString());
                // A return code of zero is the only success value anywhere in this class; any
                // other code takes the failure branch.
                if (t.getRetCode() == 0) {
                    // The cached fields are written before the view is updated, so the getters
                    // agree with what is shown from this point on.
                    babyCryStatus = deviceSettings.getBabyCryStatus();
                    humanMoveStatus = deviceSettings.getHumanMoveStatus();
                    mobileTrackStatus = deviceSettings.getMobileTrackingStatus();
                    msgPushStatus = deviceSettings.getDeviceMsgPushStatus();
                    objectMoveStatus = deviceSettings.getObjectMoveStatus();
                    houseTime = deviceSettings.getHouseKeepTime();
                    voiceStatusWarning = deviceSettings.getVoiceStatusWarning();
                    lightsStatusWarning= deviceSettings.getLightsStatusWarning();

                    // Baby cry and object move are multi-level values shown as text, so status 2
                    // becomes the middle sensitivity text. The other three rows are switch states
                    // passed to the view as ints.
                    mContentView.setBabyCryValue(getHintByStatus(babyCryStatus));
                    mContentView.setHumanMoveStatus(humanMoveStatus);
                    mContentView.setMobileTrackStatus(mobileTrackStatus);
                    mContentView.setMsgPushStatus(msgPushStatus);
                    mContentView.setObjectMoveValue(getHintByStatus(objectMoveStatus), objectMoveStatus);
                    // Posting the time runs onRecieveHouseTime on the main thread, which caches it
                    // for onKeepHouseTimeClick. A null time is only logged, and any earlier cached
                    // time stays in place.
                    if (houseTime != null) {
                        EventBus.getDefault().post(houseTime);
                    } else {
                        LogUtils.e(TAG, "house time is null");
                    }

                    // The no-hint-today value is stored only here. Every later stay-alarm update,
                    // successful or not, passes it again as the second argument.
                    if(isSupportStayAlarm) {
                        todayNoHintStayAlarmStatus = deviceSettings.getStayAlarmNoHintToday();
                        LogUtils.i(TAG,"todayNoHintStayAlarmStatus:"+ todayNoHintStayAlarmStatus);
                        mContentView.setStayAlarmStatus(deviceSettings.getStayAlarmStatus(),todayNoHintStayAlarmStatus);
                    }
                    if(isSupportNoPersonGuard ) {
                        mContentView.setNoPersonGuardStatus(deviceSettings.getNoPersonGuardStatus());
                    }
                    if(isSupportVoice) {
                        mContentView.setVoiceWarnStatus(voiceStatusWarning);
                    }
                    if(isSupportLight) {
                        mContentView.setLightWarnStatus(lightsStatusWarning);
                    }

                } else {
                    LogUtils.e(TAG, "getHouseKeepHomeAttr failure:" + t.getRetCode());
                    // On a non-zero code, every switch row is marked SWITCH_LOAD_FAILURE,
                    // including the optional rows whether or not they are supported. The two text
                    // rows are not touched, and no cached field is changed.
                    mContentView.setHumanMoveStatus(SwitchView.SwitchViewStatus.SWITCH_LOAD_FAILURE.switchStatus);
                    mContentView.setMobileTrackStatus(SwitchView.SwitchViewStatus.SWITCH_LOAD_FAILURE.switchStatus);
                    mContentView.setMsgPushStatus(SwitchView.SwitchViewStatus.SWITCH_LOAD_FAILURE.switchStatus);
                    // If no load has succeeded yet, todayNoHintStayAlarmStatus is still -1 here.
                    mContentView.setStayAlarmStatus(SwitchView.SwitchViewStatus.SWITCH_LOAD_FAILURE.switchStatus,todayNoHintStayAlarmStatus);
                    mContentView.setNoPersonGuardStatus(SwitchView.SwitchViewStatus.SWITCH_LOAD_FAILURE.switchStatus);
                    mContentView.setLightWarnStatus(SwitchView.SwitchViewStatus.SWITCH_LOAD_FAILURE.switchStatus);
                    mContentView.setVoiceWarnStatus(SwitchView.SwitchViewStatus.SWITCH_LOAD_FAILURE.switchStatus);
                }
            }

            @Override
            public void onError(Throwable e) {
                // An error from the subscription gets the same failure marking as a non-zero
                // return code; the message is passed through getIpPrivateMsg before it is logged.
                LogUtils.e(TAG, "getHouseKeepHomeAttr error:" + LogUtils.getIpPrivateMsg(e.getMessage()));
                mContentView.setHumanMoveStatus(SwitchView.SwitchViewStatus.SWITCH_LOAD_FAILURE.switchStatus);
                mContentView.setMobileTrackStatus(SwitchView.SwitchViewStatus.SWITCH_LOAD_FAILURE.switchStatus);
                mContentView.setMsgPushStatus(SwitchView.SwitchViewStatus.SWITCH_LOAD_FAILURE.switchStatus);
                mContentView.setStayAlarmStatus(SwitchView.SwitchViewStatus.SWITCH_LOAD_FAILURE.switchStatus, todayNoHintStayAlarmStatus);
                mContentView.setNoPersonGuardStatus(SwitchView.SwitchViewStatus.SWITCH_LOAD_FAILURE.switchStatus);
                mContentView.setLightWarnStatus(SwitchView.SwitchViewStatus.SWITCH_LOAD_FAILURE.switchStatus);
                mContentView.setVoiceWarnStatus(SwitchView.SwitchViewStatus.SWITCH_LOAD_FAILURE.switchStatus);
            }
        }, sid, 8000, true);
    }

    /**
     * The caller passes the value it currently shows and the value it wants. The view is set to
     * newStatus only after the device accepts, and back to oldStatus on a non-zero code or an
     * error.
     */
    @Override
    public void switchHumanMoveStatus(int oldStatus, int newStatus) {

        HiLinkDeviceInfo hiLinkDeviceInfo ;
        try {
            hiLinkDeviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            return;
        }

        // newStatus is sent to the device unchanged; humanMoveStatus and the view wait for the
        // reply.
        int sid = MessageSenter.getInstance().setHumanMoveStatus(hiLinkDeviceInfo.getUid(), newStatus);

        P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {
            @Override
            public void onStart(Disposable disposable) {
                LogUtils.e(TAG, "-----------switchHumanMoveStatus start--------");
            }

            @Override
            public void onNext(RemoteMsgData t) {
                LogUtils.e(TAG, "switchHumanMoveStatus:" + new DeviceSettings(t.getData()).toString());
                if (t.getRetCode() == 0) {
                    // Caching here makes getHumanMoveStatus return the accepted value from now on.
                    humanMoveStatus = newStatus;
                    mContentView.setHumanMoveStatus(newStatus);

                    // Each accepted change is also reported as a plugin event: 0 reports 3 and 1
                    // reports 2. Any other status is accepted and shown but reports nothing.
                    if(newStatus == 0) {
                        pluginEvent(3);

                    }else if(1 == newStatus) {
                        pluginEvent( 2);
                    }
                } else {
                    LogUtils.e(TAG, "switchHumanMoveStatus failure:" + t.getRetCode());
                    // humanMoveStatus keeps its previous value, and the view is given back the
                    // caller's oldStatus.
                    mContentView.setHumanMoveStatus(oldStatus);
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "switchHumanMoveStatus:" + LogUtils.getIpPrivateMsg(e.getMessage()));
                mContentView.setHumanMoveStatus(oldStatus);
            }
        }, sid);
    }

    /**
     * Same request, reply and rollback shape as switchHumanMoveStatus, applied to mobile tracking
     * and mobileTrackStatus.
     */
    @Override
    public void switchMobileMoveStatus(int oldStatus, int newStatus) {

        HiLinkDeviceInfo hiLinkDeviceInfo ;
        try {
            hiLinkDeviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            return;
        }

        int sid = MessageSenter.getInstance().setMobileTrackStatus(hiLinkDeviceInfo.getUid(), newStatus);

        P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {
            @Override
            public void onStart(Disposable disposable) {
                LogUtils.e(TAG, "-----------switchMobileMoveStatus start--------");
            }

            @Override
            public void onNext(RemoteMsgData t) {
                LogUtils.e(TAG, "switchMobileMoveStatus:" + new DeviceSettings(t.getData()).toString());
                if (t.getRetCode() == 0) {
                    mobileTrackStatus = newStatus;
                    mContentView.setMobileTrackStatus(newStatus);

                    // Here the event code equals the status, 0 for 0 and 1 for 1. Together with
                    // the human-move codes 2 and 3, each of the four accepted changes reports a
                    // different value.
                    if(newStatus == 0) {
                        pluginEvent(0);
                    }else if(1 == newStatus){
                        pluginEvent(1);
                    }
                } else {
                    LogUtils.e(TAG, "switchMobileMoveStatus failure:" + t.getRetCode());
                    mContentView.setMobileTrackStatus(oldStatus);
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "switchMobileMoveStatus:" + LogUtils.getIpPrivateMsg(e.getMessage()));
                mContentView.setMobileTrackStatus(oldStatus);
            }
        }, sid);
    }

    /**
     * 插件事件上报
     *
     * @param status
     */
    private void pluginEvent(int status) {

        // Every event from this screen uses the same fixed id; only the status argument tells the
        // four cases apart.
        StrategyContext.INSTANCE.getPluginMode().pluginEvent("1009", status);
    }

    /**
     * Same shape as the other switches. In addition, an accepted change is copied to the plugin
     * mode.
     */
    @Override
    public void switchMsgPushStatus(int oldStatus, int newStatus) {

        HiLinkDeviceInfo hiLinkDeviceInfo ;
        try {
            hiLinkDeviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            return;
        }

        int sid = MessageSenter.getInstance().setDeviceMsgPushStatus(hiLinkDeviceInfo.getUid(), newStatus);

        P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {
            @Override
            public void onStart(Disposable disposable) {
                LogUtils.e(TAG, "-----switchMsgPushStatus start-----");
            }

            @Override
            public void onNext(RemoteMsgData t) {
                LogUtils.e(TAG, "switchMsgPushStatus:" + new DeviceSettings(t.getData()).toString());
                if (t.getRetCode() == 0) {
                    msgPushStatus = newStatus;
                    mContentView.setMsgPushStatus(newStatus);
                    // The push switch is passed to the plugin mode as a boolean, true only when
                    // newStatus is 1. Failures and errors leave the plugin side untouched.
                    StrategyContext.INSTANCE.getPluginMode().setHuweiPushSwitchState(mContext,newStatus == 1);
                } else {
                    LogUtils.e(TAG, "switchMsgPushStatus:" + t.getRetCode());
                    mContentView.setMsgPushStatus(oldStatus);
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "switchMsgPushStatus:" + LogUtils.getIpPrivateMsg(e.getMessage()));
                mContentView.setMsgPushStatus(oldStatus);
            }
        }, sid) ;
    }

    /**
     * 声音报警
     * @param oldStatus
     * @param newStatus
     */
    @Override
    public void switchVoiceWarnStatus(int oldStatus, int newStatus) {

        HiLinkDeviceInfo hiLinkDeviceInfo ;
        try {
            hiLinkDeviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            return;
        }

        // The voice and light warnings follow the same request and rollback pattern but report no
        // plugin event. An accepted value is cached in voiceStatusWarning.
        int sid = MessageSenter.getInstance().setVoicePushStatus(hiLinkDeviceInfo.getUid(), newStatus);

        P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {
            @Override
            public void onStart(Disposable disposable) {
                LogUtils.e(TAG, "-----switchVoiceWarnStatus start-----");
            }

            @Override
            public void onNext(RemoteMsgData t) {
                LogUtils.e(TAG, "switchVoiceWarnStatus:" + new DeviceSettings(t.getData()).toString());
                if (t.getRetCode() == 0) {
                    voiceStatusWarning = newStatus;
                    mContentView.setVoiceWarnStatus(newStatus);
                } else {
                    LogUtils.e(TAG, "switchVoiceWarnStatus:" + t.getRetCode());
                    mContentView.setVoiceWarnStatus(oldStatus);
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "switchVoiceWarnStatus:" + LogUtils.getIpPrivateMsg(e.getMessage()));
                mContentView.setVoiceWarnStatus(oldStatus);
            }
        }, sid) ;
    }

    /**
     * 灯光报警
     *
     * @param oldStatus
     * @param newStatus
     */
    @Override
    public void switchLightsWarnStatus(int oldStatus, int newStatus) {

        HiLinkDeviceInfo hiLinkDeviceInfo ;
        try {
            hiLinkDeviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            return;
        }

        // Sends the light warning value. An accepted reply caches it in lightsStatusWarning;
        // anything else gives the view oldStatus back.
        int sid = MessageSenter.getInstance().setLightsPushStatus(hiLinkDeviceInfo.getUid(), newStatus);

        P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {
            @Override
            public void onStart(Disposable disposable) {
                LogUtils.e(TAG, "-----switchLightsWarnStatus start-----");
            }

            @Override
            public void onNext(RemoteMsgData t) {
                LogUtils.e(TAG, "switchLightsWarnStatus:" + new DeviceSettings(t.getData()).toString());
                if (t.getRetCode() == 0) {
                    lightsStatusWarning = newStatus;
                    mContentView.setLightWarnStatus(newStatus);
                } else {
                    LogUtils.e(TAG, "switchLightsWarnStatus:" + t.getRetCode());
                    mContentView.setLightWarnStatus(oldStatus);
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "switchLightsWarnStatus:" + LogUtils.getIpPrivateMsg(e.getMessage()));
                mContentView.setLightWarnStatus(oldStatus);
            }
        }, sid) ;
    }


    /**
     * Takes the previous hint text rather than a previous status, because this setting is shown as
     * text and a rollback restores that text.
     */
    @Override
    public void setObjectMoveStatus(String oldHint, int status) {

        HiLinkDeviceInfo hiLinkDeviceInfo ;
        try {
            hiLinkDeviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            return;
        }

        int sid = MessageSenter.getInstance().setObjectMoveStatus(hiLinkDeviceInfo.getUid(), status);

        P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {
            @Override
            public void onStart(Disposable disposable) {
                LogUtils.e(TAG, "-----setObjectMoveStatus start----- ");
            }

            @Override
            public void onNext(RemoteMsgData t) {
                LogUtils.e(TAG, "setObjectMoveStatus:" + new DeviceSettings(t.getData()).toString());
                if (t.getRetCode() == 0) {
                    objectMoveStatus = status;
                    // On success the view gets the hint for the new level with the level itself;
                    // status 3, for example, shows the high sensitivity text.
                    mContentView.setObjectMoveValue(getHintByStatus(status), status);
                } else {
                    LogUtils.e(TAG, "setObjectMoveStatus failure:" + t.getRetCode());
                    // On failure the view gets the old text with -1 as the status, and
                    // objectMoveStatus keeps its previous value.
                    mContentView.setObjectMoveValue(oldHint, -1);
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "setObjectMoveStatus:" + LogUtils.getIpPrivateMsg(e.getMessage()));
                // This is the only place that shows the operation-failure toast, and it does so
                // only for an error, not for a non-zero return code.
                T.showShort(mContext, R.string.operation_failure);
                mContentView.setObjectMoveValue(oldHint, -1);
            }
        }, sid);
    }

    /**
     * Same as setObjectMoveStatus, but the view only receives text, and errors show no toast.
     */
    @Override
    public void setBabyCryStatus(String oldHint, int status) {

        HiLinkDeviceInfo hiLinkDeviceInfo ;
        try {
            hiLinkDeviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            return;
        }

        int sid = MessageSenter.getInstance().setBabyCryStatus(hiLinkDeviceInfo.getUid(), status);

        P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {
            @Override
            public void onStart(Disposable disposable) {
                LogUtils.e(TAG, "----setBabyCryStatus start----");
            }

            @Override
            public void onNext(RemoteMsgData t) {
                LogUtils.e(TAG, "setBabyCryStatus:" + new DeviceSettings(t.getData()).toString());
                if (t.getRetCode() == 0) {
                    babyCryStatus = status;
                    mContentView.setBabyCryValue(getHintByStatus(status));
                } else {
                    LogUtils.e(TAG, "setBabyCryStatus failure:" + t.getRetCode());
                    mContentView.setBabyCryValue(oldHint);
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "setBabyCryStatus:" + LogUtils.getIpPrivateMsg(e.getMessage()));
                mContentView.setBabyCryValue(oldHint);
            }
        }, sid);

    }

    @Override
    public void onKeepHouseTimeClick() {
        // houseTime is whatever the last load or EventBus event stored, and it is null if neither
        // has happened yet. The activity receives it under the houseTime key.
        Intent i = new Intent(mContext, HouseKeepingTimeSetActivity.class);
        i.putExtra("houseTime", houseTime);
        mContext.startActivity(i);
    }

    /**
     * 获取人形侦测状态值
     *
     * @return the human move
     */
    @Override
    public int getHumanMoveStatus() {
        // Returns the cached number, -1 until a load or an accepted switch sets it.
        return humanMoveStatus;
    }

    /**
     * 获取移动侦测状态值
     *
     * @return the mobile move
     */
    @Override
    public int getMobileMoveStatus() {
        // Reflects mobileTrackStatus, which only a successful load or an accepted mobile-tracking
        // switch changes.
        return mobileTrackStatus;
    }

    /**
     * 获取消息推送状态
     *
     * @return the msg push
     */
    @Override
    public int getMsgPushStatus() {
        // Reflects msgPushStatus, which only a successful load or an accepted push switch changes.
        return msgPushStatus;
    }

    /**
     * 获取云服务状态
     *
     * @return 云服务状态 cloud service status
     */
    @Override
    public int getCloudServiceStatus() {
        return cloudServiceStatus;
    }

    /**
     * 获取人形追踪状态值
     *
     * @return String
     */
    @Override
    public String getObjectMoveStatus() {
        // Returns text rather than the number: the cached level goes through getHintByStatus, so
        // an unloaded -1 reads as the close text.
        return getHintByStatus(objectMoveStatus);
    }

    /**
     * 返回 婴儿哭声提示值
     *
     * @return the baby cry
     */
    @Override
    public String getBabyCryStatus() {
        // Like getObjectMoveStatus, this returns the hint text, and it gives the close text both
        // for 0 and for a value that has not loaded.
        return getHintByStatus(babyCryStatus);
    }

    @Override
    public void onViewDestroy() {
        // Pairs with the register call in initData; after this, keeping-time events no longer
        // reach this presenter.
        EventBus.getDefault().unregister(this);
    }


    /**
     * The device takes a boolean, true only when newStatus equals the SWITCH_ON value. No field
     * caches the result, so the view is the only record of the new state.
     */
    @Override
    public void switchStayAlarmStatus(int oldStatus, int newStatus) {
        HiLinkDeviceInfo hiLinkDeviceInfo ;
        try {
            hiLinkDeviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            return;
        }

        int sid = MessageSenter.getInstance().setStayAlarmSwitchStatus(hiLinkDeviceInfo.getUid(), SwitchView.SwitchViewStatus.SWITCH_ON.switchStatus == newStatus);

        P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {
            @Override
            public void onStart(Disposable disposable) {
                LogUtils.i(TAG, "----setStayAlarmStatus start----");
            }

            @Override
            public void onNext(RemoteMsgData t) {
                LogUtils.e(TAG, "setStayAlarmStatus:" + new DeviceSettings(t.getData()).toString());
                if (t.getRetCode() == 0) {
                    // Both outcomes pass the stored no-hint-today value along with the stay alarm
                    // status.
                    mContentView.setStayAlarmStatus(newStatus, todayNoHintStayAlarmStatus);
                } else {
                    LogUtils.e(TAG, "setStayAlarmStatus failure:" + t.getRetCode());
                    mContentView.setStayAlarmStatus(oldStatus, todayNoHintStayAlarmStatus);
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "setBabyCryStatus:" + LogUtils.getIpPrivateMsg(e.getMessage()));
                mContentView.setStayAlarmStatus(oldStatus, todayNoHintStayAlarmStatus);
            }
        }, sid, true);
    }

    /**
     * Mirrors switchStayAlarmStatus for the no-person guard, with the same boolean conversion and
     * the same extra true argument to toSubscribe.
     */
    @Override
    public void switchNoPersonGuardStatus(int oldStatus, int newStatus) {
        HiLinkDeviceInfo hiLinkDeviceInfo ;
        try {
            hiLinkDeviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            e.printStackTrace();
            return;
        }

        int sid = MessageSenter.getInstance().setEmptyNestGuardSwitchStatus(hiLinkDeviceInfo.getUid(), SwitchView.SwitchViewStatus.SWITCH_ON.switchStatus == newStatus);

        P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {
            @Override
            public void onStart(Disposable disposable) {
                LogUtils.i(TAG, "----switchNoPersonGuardStatus start----");
            }

            @Override
            public void onNext(RemoteMsgData t) {
                LogUtils.e(TAG, "switchNoPersonGuardStatus:" + new DeviceSettings(t.getData()).toString());
                if (t.getRetCode() == 0) {
                    // As with the stay alarm, success only updates the view; no field or plugin
                    // state is changed.
                    mContentView.setNoPersonGuardStatus(newStatus);
                } else {
                    LogUtils.e(TAG, "switchNoPersonGuardStatus failure:" + t.getRetCode());
                    mContentView.setNoPersonGuardStatus(oldStatus);
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG, "switchNoPersonGuardStatus:" + LogUtils.getIpPrivateMsg(e.getMessage()));
                mContentView.setNoPersonGuardStatus(oldStatus);
            }
        }, sid, true);
    }



    /**
     * 根据状态获取对应的提示文字
     *
     * @param status
     * @return
     */
    private String getHintByStatus(int status) {
        // Maps 0 to the close text and 1, 2 and 3 to low, middle and high sensitivity. Any other
        // value, including the initial -1, also gives the close text, so the hint alone cannot
        // tell off from not loaded.
        return (status == 0 ? mContext.getString(R.string.close) :
                (status == 1 ? mContext.getString(R.string.sensitivity_low) :
                        (status == 2 ? mContext.getString(R.string.sensitivity_middle) :
                                (status == 3 ? mContext.getString(R.string.sensitivity_high) : mContext.getString(R.string.close)))));
    }

    /**
     * Delivered on the main thread whatever thread posted it. This includes the time posted by a
     * successful getHouseKeepHomeAttr.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecieveHouseTime(RemoteMsgKeepHouseTime houseTime) {
        // A null event is ignored, so a cached time is never cleared here.
        if (houseTime == null) {
            return;
        }
        // Caches the time for the next onKeepHouseTimeClick. The event is then removed from
        // EventBus's sticky store if it was posted sticky, so it is not handed again to later
        // sticky subscribers.
        this.houseTime = houseTime;

        //移除黏性事件
        EventBus.getDefault().removeStickyEvent(houseTime);

        LogUtils.d(TAG, houseTime.toString());
    }

    @Override
    public void switchCloudServiceStatus(int oldStatus, int newStatus) {}
}
