/*
 * Keeps a background thread sending wake-up messages to the signed-in user's stored devices while
 * a fragment is visible. On resume, on being shown, or on a throttled device-list broadcast,
 * startPollingWake loads the user's devices on an IO thread and filters them. On the main thread
 * it then either swaps the list into the running WakeUpThread or starts a new one. The
 * isWakingUpDevice flag is the shared stop signal: the thread loops while it is true, and pause,
 * hide, destroy or an empty list clear it and interrupt the thread.
 */
package com.peldelia.doorbell.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.peldelia.doorbell.entity.Device;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.greendao.service.DbUtil;
import com.peldelia.doorbell.message.p2p.MessageSenter;
import com.peldelia.libhilinkwork.utils.RegReceiverUtils;
import com.peldelia.liblog.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class WakeDeviceManager implements LifecycleObserver {
    private static final String TAG = "WakeDeviceManager";
    /**
     * 18000 ms, so each round of wake messages is followed by an 18 second sleep.
     */
    private static final long WAKE_UP_TIME_INTERVAL = 18000L;
    /**
     * Six seconds, the same window onDeviceListUpdate applies to device-list broadcasts.
     */
    private static final long HANDLE_BROADCAST_UPDATE_TIME_INTERVAL = 6000L;

    private WakeUpThread wakeUpThread;
    /**
     * Becomes true only when the constructor received a non-null fragment and registered the
     * receiver.
     */
    private boolean hasRegister = false;
    private Fragment uiFragment = null;
    /**
     * Written on the main thread and also by WakeUpThread via stopPollingWake; WakeUpThread's loop
     * reads it as its run condition.
     */
    private boolean isWakingUpDevice = false;
    /**
     * Milliseconds of the last broadcast that was acted on; starting at 0 lets the first broadcast
     * pass the throttle.
     */
    private long lastRecieveBroadcast = 0L;
    /**
     * Non-null and not disposed while a database load is in flight; startPollingWake uses this to
     * avoid starting a second load.
     */
    private Disposable loadDbDataDisposable;
    /**
     * Gates broadcast handling: set by resume and show, cleared by pause and hide.
     */
    private boolean uiViewIsVisible = false;
    private BroadcastReceiver deviceUpdateReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // Broadcasts with a null or empty action are ignored; only the device-list update
            // action triggers a reload.
            if (TextUtils.isEmpty(intent.getAction())) {
                return;
            }
            if ("com.peldelia.doorbell.DEVICE_LIST_UPDATE".equals(intent.getAction())) {
                LogUtils.i("WakeDeviceManager", "recieve device update broadcast,uiViewIsVisible:" + WakeDeviceManager.this
                        .uiViewIsVisible);
                WakeDeviceManager.this.onDeviceListUpdate();
            }
        }
    };

    /**
     * With a null fragment nothing is observed or registered, so this instance gets no lifecycle
     * events or broadcasts.
     */
    public WakeDeviceManager(Fragment fragment) {
        LogUtils.i("WakeDeviceManager", "create object:" + hashCode());
        if (fragment != null) {
            this.uiFragment = fragment;
            // Observing the lifecycle is what makes the annotated private methods below run on
            // resume, pause and destroy.
            fragment.getLifecycle().addObserver(this);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.peldelia.doorbell.DEVICE_LIST_UPDATE");
            RegReceiverUtils.autoRegisterDestroyBroadcastReceiver(this.uiFragment.getContext(), this.deviceUpdateReceiver, intentFilter, false, fragment.getLifecycle());
            this.hasRegister = true;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private void onUiViewOnCreated() {
        LogUtils.i("WakeDeviceManager", "onUiViewOnCreated");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onUiViewOnResume() {
        // Visibility is set before the mode and user checks, so it is true even when polling is
        // not started here.
        setUiViewIsVisible(true);
        LogUtils.i("WakeDeviceManager", "onUiViewOnResume");
        if (MyApp.IS_IN_STAND_ALONE_MODE) {
            LogUtils.i("WakeDeviceManager", "in stand alone mode");
            return;
        }
        // get8715DeviceList reads the user's ID, so with no user any running thread is stopped
        // instead of loading.
        if (null == MyApp.mUserBean) {
            LogUtils.i("WakeDeviceManager", "null == MyApp.user");
            stopPollingWake();
            return;
        }
        startPollingWake();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void onUiViewOnPaused() {
        LogUtils.i("WakeDeviceManager", "onUiViewOnPaused");
        // Visibility is cleared first so broadcasts arriving after pause return early in
        // onDeviceListUpdate.
        setUiViewIsVisible(false);
        stopPollingWake();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void onUiViewOnStop() {
        LogUtils.i("WakeDeviceManager", "onUiViewOnStop");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onUiViewOnDestroy() {
        LogUtils.i("WakeDeviceManager", "onUiViewOnDestroy");
        // Clearing uiFragment makes onDeviceListUpdate return early for any later broadcast.
        this.uiFragment = null;
        // The flag is cleared before the interrupt so the thread, woken from its sleep, finds its
        // loop condition false and exits.
        setWakingUpDevice(false);

        try {
            if (null != this.wakeUpThread) {
                this.wakeUpThread.interrupt();
                this.wakeUpThread = null;
            }
        } catch (Exception e) {
            LogUtils.e("WakeDeviceManager", "onUiViewOnDestroy Exception:" + e.getMessage());
        }

        // Disposing the pending load keeps its result callback from starting a thread after
        // destroy.
        if (null != this.loadDbDataDisposable && !this.loadDbDataDisposable.isDisposed()) {
            this.loadDbDataDisposable.dispose();
        }
    }

    /**
     * Unlike onUiViewOnResume, no stand-alone mode or user check is made before polling restarts.
     */
    public void onFragmentHide(boolean hidden) {
        LogUtils.i("WakeDeviceManager", "onFragmentHide:" + hidden);
        setUiViewIsVisible(!hidden);
        if (hidden) {
            stopPollingWake();
            return;
        }
        startPollingWake();
    }

    public void setUiViewIsVisible(boolean uiViewIsVisible) {
        this.uiViewIsVisible = uiViewIsVisible;
    }

    private List<Device> get8715DeviceList() {
        // Runs on an IO thread. Returns null for a null or empty query result; otherwise filters
        // in place, so the result may be empty, e.g. 3 stored devices with 1 needing wake-up
        // return a list of 1.
        List<Device> list = DbUtil.getDeviceService().query("where MYUSERID=?", new String[]{MyApp.mUserBean.getFuserid()});
        if (null != list && list.size() > 0) {
            Iterator<Device> iterator = list.iterator();
            // keep only devices that need to be woken up
            while (iterator.hasNext()) {
                Device device = iterator.next();
                if (null == device || !DeviceUtils.isNeedWakeUpDevice(device)) {
                    iterator.remove();
                }
            }
            return list;
        }
        return null;
    }

    private void onDeviceListUpdate() {
        if (null == this.uiFragment) {
            LogUtils.i("WakeDeviceManager", "null == uiFragment");
            return;
        }
        if (!this.uiViewIsVisible) {
            LogUtils.i("WakeDeviceManager", "uiFragment is not visible");
            return;
        }
        long now = (new Date()).getTime();
        // Ignored broadcasts do not move the timestamp: acted on at 10000 ms, one at 14000 is
        // dropped (4000 < 6000), one at 16500 passes and becomes the new mark.
        if (now - this.lastRecieveBroadcast < 6000L) {
            LogUtils.i("WakeDeviceManager", "Not reached time interval");
            return;
        }
        this.lastRecieveBroadcast = now;
        startPollingWake();
    }

    public void sendSingleWakeMsg(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            LogUtils.e("WakeDeviceManager", "device is is null");
            return;
        }

        // The wake message is sent inside the log string, and the message ID it returns is what
        // gets logged.
        LogUtils.i("WakeDeviceManager", "sendWakeUpMsg:msgId=" + MessageSenter.getInstance().wakeUpDevice(deviceId) + "; deviceId=" + deviceId);
    }

    /**
     * Returns early while a database load is still pending. A running thread gets the reloaded list.
     */
    private void startPollingWake() {
        LogUtils.i("WakeDeviceManager", "startPollingWake");

        if (this.isWakingUpDevice) {
            LogUtils.i("WakeDeviceManager", "is waking up device:first");
        }
        if (null != this.loadDbDataDisposable && !this.loadDbDataDisposable.isDisposed()) {
            LogUtils.i("WakeDeviceManager", "is loading data");
            return;
        }

        // The source emits once and never completes; a null list becomes an empty one so the
        // result takes the stop path.
        this.loadDbDataDisposable = Observable.create(new ObservableOnSubscribe<List<Device>>() {
            public void subscribe(ObservableEmitter<List<Device>> emitter) throws Exception {
                List<Device> list = WakeDeviceManager.this.get8715DeviceList();
                emitter.onNext((null == list) ? new ArrayList() : list);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<Device>>() {
            public void accept(List<Device> list) throws Exception {
                // Because the source never completes, this self-dispose is what clears the "is
                // loading" state; without it every later call would return early.
                if (null != WakeDeviceManager.this.loadDbDataDisposable && !WakeDeviceManager.this.loadDbDataDisposable.isDisposed()) {
                    WakeDeviceManager.this.loadDbDataDisposable.dispose();
                }
                if (list != null && list.size() > 0) {
                    if (WakeDeviceManager.this.isWakingUpDevice) {
                        // Only the list reference is swapped; the running thread uses it from its
                        // next round.
                        WakeDeviceManager.this.wakeUpThread.updateDeviceList(list);
                        LogUtils.i("WakeDeviceManager", "is running task");
                        return;
                    }
                    // The flag is set before start so run's loop condition already holds on its
                    // first check.
                    WakeDeviceManager.this.wakeUpThread = new WakeDeviceManager.WakeUpThread(18000L);
                    WakeDeviceManager.this.setWakingUpDevice(true);
                    WakeDeviceManager.this.wakeUpThread.updateDeviceList(list);
                    WakeDeviceManager.this.wakeUpThread.start();
                    return;
                }
                LogUtils.e("WakeDeviceManager", "not contain 8715 devices");
                // No device needs waking, so any running thread is stopped.
                WakeDeviceManager.this.stopPollingWake();
            }
        }, new Consumer<Throwable>() {
            public void accept(Throwable throwable) throws Exception {
                LogUtils.e("WakeDeviceManager", "load device list error:" + throwable.getMessage());
            }
        });
    }

    private void stopPollingWake() {
        LogUtils.i("WakeDeviceManager", "stopPollingWake");
        // With no thread, the flag is left as it is.
        if (null == this.wakeUpThread) {
            LogUtils.i("WakeDeviceManager", "null == wakeUpThread");
            return;
        }

        // Clearing the flag before the interrupt ensures the woken thread leaves its loop rather
        // than sending another round.
        setWakingUpDevice(false);

        try {
            if (null != this.wakeUpThread) {
                this.wakeUpThread.interrupt();
                this.wakeUpThread = null;
            }
        } catch (Exception exception) {
            LogUtils.i("WakeDeviceManager", "stopPollingWake exception:" + exception.getMessage());
        }
    }

    public void setWakingUpDevice(boolean isWakingUpDevice) {
        LogUtils.i("WakeDeviceManager", "wakingUpDevice:" + isWakingUpDevice);
        this.isWakingUpDevice = isWakingUpDevice;
    }

    private void sendWakeUpMsg(Device device) {
        if (null == device) {
            LogUtils.e("WakeDeviceManager", "sendWakeUpMsg:null == device");
            return;
        }
        // Only the device ID is sent; an empty ID is rejected in sendSingleWakeMsg.
        sendSingleWakeMsg(device.getFdeviceid());
    }

    class WakeUpThread extends Thread {
        List<Device> deviceList;
        /**
         * True while run's loop executes; isRunningTask reports it.
         */
        private boolean isActive = false;
        private long wakeUpTimeInterval;

        WakeUpThread(long wakeUpTimeInterval) {
            this.wakeUpTimeInterval = wakeUpTimeInterval;
            LogUtils.i("WakeDeviceManager", "create wake up thread, wakeUpTimeInterval:" + wakeUpTimeInterval);
        }

        boolean isRunningTask() {
            return this.isActive;
        }

        public void updateDeviceList(List<Device> deviceList) {
            // A for-each already in progress keeps iterating the list it started with.
            this.deviceList = deviceList;
        }

        public void run() {
            this.isActive = true;
            // send wake-up messages to every device once per interval until stopped
            while (WakeDeviceManager.this.isWakingUpDevice) {
                if (this.deviceList != null && this.deviceList.size() > 0) {
                    for (Device device : this.deviceList) {
                        WakeDeviceManager.this.sendWakeUpMsg(device);
                        BuriedPointUtils.trackCustomKVEvent(MyApp.app, "pre_wake_count", "tj_device_model", device.getFmodel());
                    }
                } else {
                    LogUtils.i("WakeDeviceManager", "stop by thread self");
                    // Called on this thread, stopPollingWake clears the flag and interrupts this
                    // thread itself, so the sleep below throws at once and the loop ends.
                    WakeDeviceManager.this.stopPollingWake();
                }
                try {
                    if (this.wakeUpTimeInterval > 0L) {
                        Thread.sleep(this.wakeUpTimeInterval);
                    }
                } catch (Exception exception) {
                    LogUtils.i("WakeDeviceManager", "sleep exception:" + exception.getMessage());
                }
            }
            this.isActive = false;
        }
    }
}
