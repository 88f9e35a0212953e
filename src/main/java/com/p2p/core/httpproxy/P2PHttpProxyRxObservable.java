/*
 * Turns asynchronous native HTTP proxy replies, keyed by message id, into RxJava Observer
 * callbacks on the main thread. toSubscribe registers a ProgressSubscriber under the id and arms a
 * timeout message. vHttpProxyResponse later posts a success or error message to a main-looper
 * Handler. handleMessage delivers whichever of reply, error or timeout arrives first for an id,
 * then removes the id so that later messages for it are dropped. The two static maps are changed
 * from the handler and from the subscribe callback, which subscribeOn moves onto the main thread.
 */
package com.p2p.core.httpproxy;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.JsonSyntaxException;
import com.peldelia.liblog.LogUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class P2PHttpProxyRxObservable {
    private static final String TAG = "P2PHttpProxy";
    private static final String ACK_ERROR = "HttpProxyResponse error ";
    private static final String REMOTE_ERROR = "remote message error with code ";
    private final Handler mHandler;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile P2PHttpProxyRxObservable instance;
    private Observable<String> mObservable;
    private static Map<Integer, Observer<String>> mObserverMap;
    /**
     * Holds a custom duration only between toSubscribe and sendTimeOut; sendTimeOut removes the
     * entry once it has been used.
     */
    private static Map<Integer, Integer> mObserverTimeoutMap;
    private static final int MSG_TIMEOUT = 0;
    private static final int MSG_ON_NEXT = 1;
    private static final int MSG_ON_ERROR = 2;
    /**
     * Default timeout in milliseconds. It is also compared against to decide whether a caller
     * passed a custom duration.
     */
    private static final int DELAY_TIMEOUT = 8000;

    public static P2PHttpProxyRxObservable getInstance() {
        if (instance == null) {
            synchronized (P2PHttpProxyRxObservable.class) {
                if (instance == null) {
                    instance = new P2PHttpProxyRxObservable();
                }
            }
        }
        return instance;
    }

    private P2PHttpProxyRxObservable() {
        mObserverMap = new HashMap<>();
        mObserverTimeoutMap = new HashMap<>();
        // Never emits anything; it only gives the observer a Disposable. Results reach the stored
        // subscriber directly from handleMessage rather than through this stream.
        mObservable = new Observable<String>() {
            @Override
            protected void subscribeActual(Observer<? super String> observer) {
                LogUtils.e(TAG, "subscribeActual");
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

        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                P2PHttpProxyRxObservable.this.handleMessage(msg);
            }
        };
    }

    public void toSubscribe(SubscriberListener<String> subscriberListener, int msgID) {
        toSubscribe(subscriberListener, msgID, DELAY_TIMEOUT, true);
    }

    public void toSubscribe(SubscriberListener<String> subscriberListener, int msgID, boolean isShow) {
        toSubscribe(subscriberListener, msgID, DELAY_TIMEOUT, isShow);
    }

    /**
     * An id of -1 registers nothing, so the listener receives no callback at all.
     */
    public void toSubscribe(final SubscriberListener<String> subscriberListener, final int msgID, final int timeoutDuration, boolean isShow) {
        if (msgID == -1) {
            return;
        }
        final ProgressSubscriber<String> stringProgressSubscriber = new ProgressSubscriber<>(subscriberListener,isShow);
        // subscribeOn runs this callback on the main thread, the same thread that runs
        // handleMessage, so map updates here and there do not interleave.
        mObservable.doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                LogUtils.e(TAG, "toSubscribe accept msgId = " + msgID);
                // Only non-default durations are stored, and an existing entry for the same id is
                // kept.
                if (timeoutDuration != DELAY_TIMEOUT) {
                    if (!mObserverTimeoutMap.containsKey(msgID)) {
                        LogUtils.e(TAG, "msgId " + msgID + " timeout duration is " + timeoutDuration);
                        mObserverTimeoutMap.put(msgID, timeoutDuration);
                    }
                }
                // A second subscription while the same id is still pending fails at once; the
                // first observer is not replaced.
                if (mObserverMap.containsKey(msgID)) {
                    stringProgressSubscriber.onError(new Throwable(ACK_ERROR + ":repeat msgId"));
                } else {
                    mObserverMap.put(msgID, stringProgressSubscriber);
                    stringProgressSubscriber.onSubscriberStart(disposable);
                    // The observer is stored before the timeout is armed, so the timeout finds it
                    // unless a reply has already removed it.
                    sendTimeOut(msgID);
                }
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(stringProgressSubscriber);//添加返回值观察
    }

    /**
     * 设置timeout倒计时
     *
     * @param msgID 请求的msgId
     */
    private void sendTimeOut(int msgID) {
        // A custom duration is used once. For example, toSubscribe(listener, 5, 3000, true) stores
        // 5→3000; the timeout then fires after 3000 ms and the entry is deleted, while other ids
        // wait 8000 ms.
        Message msg = Message.obtain();
        msg.what = MSG_TIMEOUT;
        msg.arg1 = msgID;

        if (mObserverTimeoutMap.containsKey(msgID)) {
            LogUtils.e(TAG, "msgId " + msgID + " set timeout duration as " + String.valueOf(mObserverTimeoutMap.get(msgID)));
            mHandler.sendMessageDelayed(msg, mObserverTimeoutMap.get(msgID));
            mObserverTimeoutMap.remove(msgID);
        } else {
            mHandler.sendMessageDelayed(msg, DELAY_TIMEOUT);
        }
    }

    /**
     * http应答回调
     *
     * @param msgId      请求的msgId
     * @param errorCode  错误码
     * @param httpJson   应答内容
     * @param httpLength 应答长度
     */
    public void vHttpProxyResponse(int msgId, int errorCode ,byte[] httpJson, int httpLength) {
        // A non-zero code becomes an error whose message includes the code. On success the raw
        // bytes are decoded with the platform default charset and posted as the result.
        if(errorCode == P2PHttpErrorCode.ERROR_0){
            try {
                onNext(msgId, new String(httpJson));
            }catch (JsonSyntaxException e){
                e.printStackTrace();
                onError(msgId, e.getMessage());
            }
        }else {
            onError(msgId, REMOTE_ERROR + errorCode);
        }
    }

    /**
     * Runs on the main looper. Messages for ids not in the map (already answered, timed out, or
     * never registered) are ignored. A pending timeout is not cancelled when a reply arrives; it
     * simply finds no entry later.
     */
    private void handleMessage(Message msg) {
        int msgID = msg.arg1;
        if (!mObserverMap.containsKey(msgID)) {
            return;
        }
        Observer<String> subscriber = mObserverMap.get(msgID);
        switch (msg.what) {
            case MSG_ON_NEXT:
                LogUtils.e(TAG, "handleMessage MSG_ON_NEXT msgId = " + msgID);
                subscriber.onNext((String) msg.obj);
                break;
            case MSG_TIMEOUT:
                LogUtils.e(TAG, "handleMessage MSG_TIMEOUT msgId = " + msgID);
                subscriber.onError(new Throwable("timeout" + " failure"));
                break;
            case MSG_ON_ERROR:
                LogUtils.e(TAG, "handleMessage MSG_ON_ERROR msgId = " + msgID);
                subscriber.onError(new Throwable((String) msg.obj));
                break;
        }
        // Removing the id after any outcome means each registration gets at most one delivery, and
        // the same id can be subscribed again afterwards.
        mObserverMap.remove(msgID);
    }

    /**
     * Posts instead of calling the observer directly, so delivery always happens on the main
     * thread whichever thread the native callback uses.
     */
    private void onNext(int msgId, String result) {
        Message msg = Message.obtain();
        msg.what = MSG_ON_NEXT;
        msg.obj = result;
        msg.arg1 = msgId;
        mHandler.sendMessage(msg);
    }

    private void onError(int msgId, String error) {
        Message msg = Message.obtain();
        msg.what = MSG_ON_ERROR;
        msg.obj = error;
        msg.arg1 = msgId;
        mHandler.sendMessage(msg);
    }
}
