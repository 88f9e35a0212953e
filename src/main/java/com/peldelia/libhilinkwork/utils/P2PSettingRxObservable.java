/*
 * Correlates outgoing P2P requests with their remote replies by message id and turns each reply
 * into an RxJava delivery to a DHProgressSubscriber. toSubscribe registers the subscriber in
 * mObserverMap and may post an acknowledgment timeout. ACK_vRemoteMessage then either swaps in a
 * result timeout or fails the request, and vRemoteMessage turns the reply into onNext or onError.
 * Every outcome, timeouts included, is a main-looper Handler message whose what is the message id,
 * so posting a new one can cancel the pending one for that id. handleMessage delivers it to the
 * registered observer and unregisters the id unless more replies are expected.
 */
package com.peldelia.libhilinkwork.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.callavex.http.DHProgressSubscriber;
import com.callavex.http.DHSubscriberListener;
import com.peldelia.libhilinkwork.message.p2p.RemoteMsgData;
import com.peldelia.libhilinkwork.message.p2p.comm.PlaybackRecordDetailList;
import com.peldelia.liblog.LogUtils;
import com.peldelia.xthilinkapi.PluginFlavorsManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class P2PSettingRxObservable {

    private static final String TAG = "Plugin_P2PSettingRxObservable";
    private static final String ACK_ERROR = "ack error ";
    private static final String REMOTE_ERROR = "remote message error with code ";

    private static final int MSG_TYPE_TIMEOUT = 0;
    private static final int MSG_TYPE_ON_NEXT = 1;
    private static final int MSG_TYPE_ON_ERROR = 2;

    private static P2PSettingRxObservable sInstance;

    /**
     * Static but created in the private constructor, which getInstance runs once, so both maps
     * belong to the single instance and are keyed by message id.
     */
    private static Map<Integer, Observer<? super RemoteMsgData>> mObserverMap;
    /**
     * Custom timeout in milliseconds per message id; onNext and onError drop the entry, so later
     * lookups fall back to DELAY_TIMEOUT.
     */
    private static Map<Integer, Integer> mObserverTimeoutMap;

    private Observable<RemoteMsgData> mObservable;
    private Handler mHandler;

    /**
     * Default wait in milliseconds, used for both the acknowledgment and the result.
     */
    public static final int DELAY_TIMEOUT = 8000;
    /**
     * Carried in arg2 of a timeout message so handleMessage can tell an acknowledgment timeout
     * from a result timeout.
     */
    private static final int FLAG_ACK_TIME_OUT = 2;
    private static final int FLAG_RESULT_TIME_OUT = 3;

    public static synchronized P2PSettingRxObservable getInstance() {
        if (sInstance == null) {
            sInstance = new P2PSettingRxObservable();
        }
        return sInstance;
    }

    private P2PSettingRxObservable() {
        mObserverMap = new HashMap<>();
        mObserverTimeoutMap = new HashMap<>();
        // Emits nothing itself: it only hands each observer a disposable, and every value or error
        // reaches observers later through the handler.
        mObservable = new Observable<RemoteMsgData>() {
            @Override
            protected void subscribeActual(Observer<? super RemoteMsgData> observer) {
                LogUtils.i(TAG, "subscribeActual");
                Disposable disposable = new Disposable() {
                    @Override
                    public void dispose() {
                        LogUtils.e(TAG, "dispose");
                    }

                    @Override
                    public boolean isDisposed() {
                        LogUtils.i(TAG, "isDisposed");
                        return false;
                    }
                };
                observer.onSubscribe(disposable);
            }
        };
        // Bound to the main looper, so every delivery and timeout runs on the main thread in the
        // order it was posted.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                /* 需要几个入口处理不同情况，最后都 调用 onNext,onError */
                P2PSettingRxObservable.this.handleMessage(msg);
            }
        };
    }

    public void toSubscribe(DHSubscriberListener<RemoteMsgData> listener, final int msgId) {
        toSubscribe(listener, msgId, DELAY_TIMEOUT, false);
    }

    public void toSubscribe(DHSubscriberListener<RemoteMsgData> listener, final int msgId, final boolean isNeedTimeoutByAck) {
        toSubscribe(listener, msgId, DELAY_TIMEOUT, isNeedTimeoutByAck);
    }

    /**
     * A msgId of -1 is rejected before any subscriber is created; otherwise the work happens in
     * doOnSubscribe once subscribe is called at the end of the chain.
     */
    public void toSubscribe(DHSubscriberListener<RemoteMsgData> listener, final int msgId, int timeOutValue, final boolean isNeedTimeoutByAck) {
        if (msgId == -1) {
            return;
        }
        final DHProgressSubscriber dhProgressSubscriber = new DHProgressSubscriber(listener, true);
        mObservable.doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                LogUtils.e(TAG, "toSubscribe accept msgId = " + msgId);

                // A duplicate id fails the new subscriber at once and leaves the existing
                // registration in place; the timeout steps below still run for that id.
                if (mObserverMap.containsKey(msgId)) {
                    dhProgressSubscriber.onError(new Throwable(ACK_ERROR + ":repeat msgId"));
                } else {
                    mObserverMap.put(msgId, dhProgressSubscriber);
                    dhProgressSubscriber.onSubscriberStart(disposable);
                }

                if (isNeedTimeoutByAck) {
                    // The first timeout stored for an id wins; a later call with the same id keeps
                    // the earlier value.
                    if (!mObserverTimeoutMap.containsKey(msgId)) {
                        LogUtils.e(TAG, "msgId " + msgId + " timeout duration is " + timeOutValue);
                        mObserverTimeoutMap.put(msgId, timeOutValue);
                    }
                }

                // Example: toSubscribe(listener, 7, true) queues a what=7 message 8000 ms ahead,
                // flagged as an acknowledgment timeout; without the flag no timer starts until an
                // acknowledgment arrives.
                if (isNeedTimeoutByAck) {
                    sendDelayTimeOutMsg(
                            msgId, MSG_TYPE_TIMEOUT, mObserverTimeoutMap.get(msgId), FLAG_ACK_TIME_OUT);
                }
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dhProgressSubscriber);
    }

    /**
     * 远端返回的确认指令,由p2p消息回调onMessage返回
     *
     * @param contactId 联系id
     * @param msgId     消息id
     * @param result    结果  error_code
     */
    public void ACK_vRemoteMessage(final String contactId, final int msgId, int result) {

        LogUtils.i(TAG, "plugin ACK_vRemoteMessage contactId = " + Utils.getPrivateMsg(contactId) + " msgId = " + msgId + " result = " + result);

        // Ids that are not registered, including ones already finished, are ignored.
        if (!mObserverMap.containsKey(msgId)) {
            LogUtils.i(TAG, "plugin ACK_vRemoteMessage don't contain  msgId");
            return;
        }

        // A zero result restarts the timer for the same id as a result timeout, replacing any
        // pending acknowledgment timeout; any other code fails the request with that code's text.
        if (result == 0) {
            int timeout = DELAY_TIMEOUT;
            if (mObserverTimeoutMap.containsKey(msgId)) {
                timeout = mObserverTimeoutMap.get(msgId);
            }
            LogUtils.i(TAG, "msgId " + msgId + " set timeout duration as " + timeout);
            sendDelayTimeOutMsg(msgId, MSG_TYPE_TIMEOUT, timeout, FLAG_RESULT_TIME_OUT);
        } else {
            onError(msgId, ACK_ERROR + ": " + Utils.getStringByRemoteAckCode(result));
        }
    }

    /**
     * 远端返回的结果，由p2p消息回调onMessage返回
     *
     * @param data 远端返回的数据
     */
    public void vRemoteMessage(RemoteMsgData data) {
        // Each flavor decides differently whether a nonzero error code is a failure; when neither
        // flavor is active the reply is dropped.
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            int msgId = data.getMesgId();

            LogUtils.i(TAG, "vRemoteMessage msgId = " + msgId + " error code = " + data.toString());
            // sd卡相关，不用判断错误码
            if (data.getCmd() == 65547 ||
                    data.getCmd() == 65548) {
                LogUtils.e(TAG, "sd card operator!");
                onNext(msgId, data);
                return;
            }
            if (0 == data.getErrorCode()) {
                onNext(msgId, data);
            } else {
                onError(msgId, REMOTE_ERROR + data.getErrorCode());
            }
        } else if (PluginFlavorsManager.getInstance().isXT()) {
            int msgId = data.getMesgId();
            LogUtils.i(TAG, "vRemoteMessage msgId = " + msgId + " error code = " + data.toString());
            // sd卡相关，不用判断错误码
            if ((0 == data.getErrorCode()) || (data.getCmd() == 65547
                    || data.getCmd() == 65548)
                    || data.getCmd() == 65545
                    || data.getCmd() == 65546) {
                onNext(msgId, data);
            } else {
                onError(msgId, REMOTE_ERROR + data.getErrorCode());
            }
        }

    }

    /**
     * The what field is the message id, and arg1 selects delivery, error or timeout.
     */
    private void handleMessage(Message msg) {
        int msgId = msg.what;

        // Nothing is delivered once an id has been removed, so a late reply or timeout after
        // completion is dropped.
        if (!mObserverMap.containsKey(msgId)) {
            LogUtils.i(TAG, "handleMessage:is not contain msgId:" + msgId);
            return;
        }

        boolean endConnect = true;
        Observer<? super RemoteMsgData> observer = mObserverMap.get(msgId);
        switch (msg.arg1) {
            case MSG_TYPE_ON_NEXT:
                LogUtils.i(TAG, "handleMessage MSG_ON_NEXT msgId = " + msgId);
                // The end check is taken before onNext, so a stream that continues keeps its
                // registration.
                endConnect = isEndMsg((RemoteMsgData) msg.obj);
                observer.onNext((RemoteMsgData) msg.obj);
                break;
            case MSG_TYPE_ON_ERROR:
                LogUtils.e(TAG, "handleMessage MSG_ON_ERROR msgId = " + msgId);
                endConnect = true;
                observer.onError(new Throwable((String) msg.obj));
                break;
            case MSG_TYPE_TIMEOUT: // 命令等待超时，回调onError
                LogUtils.e(TAG, "handleMessage MSG_TIMEOUT msgId = " + msgId + " timeout type = " + msg.arg2);
                endConnect = true;
                if (msg.arg2 == FLAG_ACK_TIME_OUT) {
                    observer.onError(new Throwable("ack timeout failure"));
                } else {
                    observer.onError(new Throwable("message timeout failure"));
                }
                break;
            default:
                endConnect = false;
                break;
        }

        // Keeping the entry lets the same observer receive further onNext calls for that id.
        if (endConnect) {
            mObserverMap.remove(msgId);
        }
    }

    /*** 发送延迟消息，处理超时情况*/
    private void sendDelayTimeOutMsg(int msgId, int msgType, int timeOutValue, int timeOutType) {
        // Cancels whatever is still queued for this id, so only the newest timer remains.
        if (mHandler.hasMessages(msgId)) {
            mHandler.removeMessages(msgId);
        }
        Message msg = Message.obtain();
        msg.what = msgId;
        msg.arg1 = msgType;

        // Both callers pass 2 or 3, so arg2 carries the flag; a negative type would leave arg2 at
        // 0 from Message.obtain.
        if (timeOutType >= 0) {
            msg.arg2 = timeOutType;
        }
        mHandler.sendMessageDelayed(msg, timeOutValue);
    }

    private void onNext(int msgId, RemoteMsgData scrollPass) {
        // Clearing the stored timeout and the queued timer before posting means a result cancels
        // the pending timeout for its id.
        mObserverTimeoutMap.remove(msgId);
        if (mHandler.hasMessages(msgId)) {
            mHandler.removeMessages(msgId);
            LogUtils.i(TAG, "onNext remove msg with same msg id");
        }
        Message msg = Message.obtain();
        msg.what = msgId;
        msg.arg1 = MSG_TYPE_ON_NEXT;
        msg.obj = scrollPass;
        mHandler.sendMessage(msg);
    }

    private void onError(int msgId, String errorMessage) {
        // Same cancellation as onNext, with the error text as the payload that handleMessage wraps
        // in a Throwable.
        mObserverTimeoutMap.remove(msgId);
        if (mHandler.hasMessages(msgId)) {
            mHandler.removeMessages(msgId);
        }
        Message msg = Message.obtain();
        msg.what = msgId;
        msg.arg1 = MSG_TYPE_ON_ERROR;
        msg.obj = errorMessage;
        mHandler.sendMessage(msg);
    }

    private boolean isEndMsg(RemoteMsgData msg) {
        // A null payload ends the request; otherwise only command 65546 can keep it open.
        if (null == msg) {
            return true;
        }

        boolean bEND = false;

        if (65546 == msg.getCmd()) {
            // The reply is parsed as a PlaybackRecordDetailList: a nonzero error code or option 1
            // ends the stream, and any other option keeps the observer registered for more
            // replies, so error 0 with option 0 returns false.
            PlaybackRecordDetailList detailList = new PlaybackRecordDetailList(msg.getDeviceId(), msg);
            if (0 != detailList.getErrorCode()) {
                bEND = true;
            } else if (1 == detailList.getOption()) {
                bEND = true;
            } else {
                bEND = false;
            }
        } else {
            bEND = true;
        }

        return bEND;
    }
}
