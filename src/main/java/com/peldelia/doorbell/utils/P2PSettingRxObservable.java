/*
 * Pairs asynchronous replies from a remote device with the callers waiting on them, keyed by
 * message id. toSubscribe stores a subscriber in a static map under its msgId and can schedule an
 * ack timeout. ACK_vRemoteMessage either starts a reply timeout or fails the caller at once, and
 * vRemoteMessage parses a raw reply and delivers its data or its error. Every delivery is posted
 * to a main-looper Handler, so handleMessage runs on the main thread, calls the waiting subscriber
 * and removes its id. After that, later messages for the id are ignored. Acks and replies can also
 * be forwarded to the libhilinkwork counterpart.
 */
package com.peldelia.doorbell.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.callavex.http.DHProgressSubscriber;
import com.callavex.http.DHSubscriberListener;
import com.p2p.core.global.P2PConstants;
import com.peldelia.doorbell.message.p2p.RemoteMsgData;
import com.peldelia.liblog.LogUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class P2PSettingRxObservable {
    private static final String TAG = "P2PSettingRxObservable";

    private static final String REMOTE_ERROR = "remote message error with code ";
    private static final String ACK_ERROR = "ack error ";

    /**
     * Default wait in milliseconds, used for both the ack timeout and the reply timeout.
     */
    private static final int DELAY_TIMEOUT = 8000;
    private static final int MSG_ON_NEXT = 1;
    private static final int MSG_ON_ERROR = 2;
    /**
     * Timeout messages also carry arg2 == 2 when they are ack-phase timeouts, which selects the
     * error text in handleMessage.
     */
    private static final int MSG_TIMEOUT = 0;

    private static final boolean SEND_MSG_TO_PLUGIN = true;

    /**
     * One entry per outstanding msgId; removed when handleMessage delivers the first event for
     * that id.
     */
    private static Map<Integer, Observer<? super RemoteMsgData>> mObserverMap;
    private Observable<RemoteMsgData> mObservable;
    /**
     * Holds a custom reply timeout only when it differs from DELAY_TIMEOUT; ACK_vRemoteMessage
     * uses it once and removes it.
     */
    private static Map<Integer, Integer> mObserverTimeoutMap;

    private Handler mHandler;
    private static P2PSettingRxObservable sInstance;

    private P2PSettingRxObservable() {
        mObserverMap = new HashMap<>();
        mObserverTimeoutMap = new HashMap<>();
        // Emits nothing itself. It only gives each observer a Disposable whose dispose just logs
        // and which always reports not disposed. Values arrive when handleMessage calls the stored
        // observer directly.
        mObservable = new Observable<RemoteMsgData>() {
            @Override
            protected void subscribeActual(final Observer<? super RemoteMsgData> observer) {
                LogUtils.e(TAG, "subscribeActual");
                //当订阅者订阅的时候需要调用onSubscribe方法初始化一个发射源
                observer.onSubscribe(new Disposable() {
                    @Override
                    public void dispose() {
                        LogUtils.e(TAG, "dispose");
                    }

                    @Override
                    public boolean isDisposed() {
                        LogUtils.e(TAG, "isDisposed");
                        return false;
                    }
                });
            }
        };

        // Main looper so that observer callbacks and map updates run on the UI thread whichever
        // thread delivers acks or replies.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                P2PSettingRxObservable.this.handleMessage(msg);

            }
        };

    }

    public static synchronized P2PSettingRxObservable getInstance() {
        if (sInstance == null) {
            sInstance = new P2PSettingRxObservable();
        }
        return sInstance;
    }

    public void toSubscribe(DHSubscriberListener<RemoteMsgData> listener, final int tag) {
        toSubscribe(listener, tag, DELAY_TIMEOUT, SEND_MSG_TO_PLUGIN);
    }

    public void toSubscribe(DHSubscriberListener<RemoteMsgData> listener, final int msgId, int timeoutDuration) {
        toSubscribe(listener, msgId, timeoutDuration, SEND_MSG_TO_PLUGIN);
    }

    /**
     * 获取远程的消息
     *
     * @param listener
     * @param msgId
     * @param timeoutDuration
     * @param needAckTimeout  是否发送 ack 超时消息
     */
    public void toSubscribe(DHSubscriberListener<RemoteMsgData> listener, final int msgId, int timeoutDuration, boolean needAckTimeout) {
        // An id of -1 is ignored and the listener is never called.
        if (msgId == -1) {
            return;
        }
        final DHProgressSubscriber dhProgressSubscriber = new DHProgressSubscriber<>(listener, true);
        mObservable.doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                LogUtils.e(TAG, "toSubscribe accept msgId = " + msgId);
                // A repeated id fails only the new subscriber; the one already registered stays in
                // the map and keeps receiving events for that id.
                if (mObserverMap.containsKey(msgId)) {
                    dhProgressSubscriber.onError(new Throwable(ACK_ERROR + ":" + "repeat msgId"));
                } else {
                    mObserverMap.put(msgId, dhProgressSubscriber);
                    dhProgressSubscriber.onSubscriberStart(disposable);
                }
                // For example, toSubscribe(l, 7, 15000) stores 7 → 15000, so a later successful
                // ack waits 15 s for the reply instead of 8 s.
                if (timeoutDuration != DELAY_TIMEOUT && !mObserverTimeoutMap.containsKey(msgId)) {
                    LogUtils.e(TAG, "msgId " + msgId + " timeout duration is " + timeoutDuration);
                    mObserverTimeoutMap.put(msgId, timeoutDuration);
                }
                if(needAckTimeout)
                    sendTimeOut(msgId, timeoutDuration);
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dhProgressSubscriber);
    }

    /**
     * arg2 = 2 marks this as an ack-phase timeout. A reply or ack does not remove the pending
     * message, so it has effect only if the id is still registered when it fires.
     */
    private void sendTimeOut(int msgId, int timeoutDuration) {
        Message message = Message.obtain();
        message.what = MSG_TIMEOUT;
        message.arg1 = msgId;
        message.arg2 = 2;
        mHandler.sendMessageDelayed(message, timeoutDuration);
    }

    public void ACK_vRemoteMessage(String contactId, int msgId, int result) {
        ACK_vRemoteMessage(contactId, msgId, SEND_MSG_TO_PLUGIN, result);
    }

    public void ACK_vRemoteMessage(String contactId, int msgId, boolean isSendToPlugin, int result) {
        LogUtils.e(TAG, "ACK_vRemoteMessage contactId = " + contactId + " msgId = " + msgId + " result = " + result);
        // Forwarded before the local check, so the plugin sees every ack even for ids this class
        // is not waiting on.
        if (isSendToPlugin) {
            com.peldelia.libhilinkwork.utils.P2PSettingRxObservable.getInstance().ACK_vRemoteMessage(contactId, msgId, result);
        }
        if (!mObserverMap.containsKey(msgId)) {
            LogUtils.i(TAG, "is not contain this msgId:" + msgId);
            return;
        }
        // Result 0 means the device accepted the message, so a reply timeout with arg2 0 is
        // scheduled; any other result fails the subscriber with the code's text.
        if (result == 0) {
            Message message = Message.obtain();
            message.what = MSG_TIMEOUT;
            message.arg1 = msgId;
            if (mObserverTimeoutMap.containsKey(msgId)) {
                LogUtils.e(TAG, "msgId " + msgId + " set timeout duration as " + mObserverTimeoutMap.get(msgId));
                mHandler.sendMessageDelayed(message, mObserverTimeoutMap.get(msgId));
                mObserverTimeoutMap.remove(msgId);
            } else {
                mHandler.sendMessageDelayed(message, DELAY_TIMEOUT);
            }
        } else {
            int errorCode = result;
            onError(msgId, ACK_ERROR + ": " + Utils.getStringByRemoteAckCode(errorCode));
        }
    }


    public void vRemoteMessage(byte[] rawData) {
        vRemoteMessage(null, SEND_MSG_TO_PLUGIN, rawData);
    }

    public void vRemoteMessage(String contactId, boolean isSendToPlugin, byte[] rawData) {
        if (isSendToPlugin) {
            com.peldelia.libhilinkwork.message.p2p.RemoteMsgData remoteMsgDataPlugin = new com.peldelia.libhilinkwork.message.p2p.RemoteMsgData();
            remoteMsgDataPlugin.setSettingData(rawData);
            com.peldelia.libhilinkwork.utils.P2PSettingRxObservable.getInstance().vRemoteMessage(remoteMsgDataPlugin);
        }
        final RemoteMsgData dateData = new RemoteMsgData();
        dateData.setSettingData(rawData);
        // The id parsed from the raw bytes selects which waiting subscriber receives this reply.
        int msgId = dateData.getMesgId();
        LogUtils.e(TAG, "vRemoteMessage msgId = " + msgId + " error code = " + dateData.toString());
        // SD 卡操作指令
        if (dateData.getCmd() == P2PConstants.RemoteMsg.RemoteMsgType.MESG_TYPE_GET_SDCARD_INFO || dateData.getCmd() == P2PConstants.RemoteMsg.RemoteMsgType.MESG_TYPE_FORMAT_SDCARD) {
            LogUtils.e(TAG, "sd card operator!");
            onNext(msgId, dateData);
            return;
        }
        if (dateData.getErrorCode() == 0) {
            onNext(msgId, dateData);
        } else {
            onError(msgId, REMOTE_ERROR + dateData.getErrorCode());
        }
    }

    /**
     * The first reply, error or timeout for an id wins, because the id is removed after delivery
     * and later events find no entry.
     */
    private void handleMessage(Message msg) {
        int msgId = msg.arg1;
        if (!mObserverMap.containsKey(msgId)) {
            return;
        }

        Observer<? super RemoteMsgData> observer = mObserverMap.get(msgId);
        switch (msg.what) {
            case MSG_ON_NEXT:
                LogUtils.e(TAG, "handleMessage MSG_ON_NEXT msgId = " + msgId);
                RemoteMsgData dateData = (RemoteMsgData) msg.obj;
                observer.onNext(dateData);
                break;
            case MSG_ON_ERROR:
                LogUtils.e(TAG, "handleMessage MSG_ON_ERROR msgId = " + msgId);
                String errorMsg = (String) msg.obj;
                observer.onError(new Throwable(errorMsg));
                break;
            case MSG_TIMEOUT:
                LogUtils.e(TAG, "handleMessage MSG_TIMEOUT msgId = " + msgId);
                // arg2 == 2 is set only by sendTimeOut, so ack-phase timeouts and reply timeouts
                // report different texts.
                if (msg.arg2 == 2) {
                    observer.onError(new Throwable("ack timeout failure"));
                } else {
                    observer.onError(new Throwable("timeout failure"));
                }
                break;
        }

        // 只移除该 msgId 对应的订阅者
        mObserverMap.remove(msgId);

    }

    /**
     * Posted rather than called directly so delivery and map removal always happen on the main
     * thread.
     */
    private void onNext(int msgId, RemoteMsgData dateData) {
        Message message = Message.obtain();
        message.what = MSG_ON_NEXT;
        message.obj = dateData;
        message.arg1 = msgId;
        mHandler.sendMessage(message);
    }

    private void onError(int msgId, String errorMsg) {
        Message message = Message.obtain();
        message.what = MSG_ON_ERROR;
        message.obj = errorMsg;
        message.arg1 = msgId;
        mHandler.sendMessage(message);
    }
}
