/*
 * Polls P2PHandler's average bytes per second once a second and hands each reading to a listener
 * on the Android main thread. startGetBitRate keeps the subscription, and stopGetBitRate disposes
 * of it and clears it. RxJava's interval waits one full period before its first tick, so the first
 * reading arrives about one second after the start.
 */
package com.peldelia.libhilinkwork.callmanager.CallOperation;

import com.p2p.core.P2PHandler;
import com.peldelia.libhilinkwork.callmanager.CallListener.BitRateChangedListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class GetBitRate implements IGetBitRate {

    private Disposable mBitRateDisposable;

    @Override
    public void startGetBitRate(final BitRateChangedListener listener) {
        // The tick count passed to map is ignored; only the timing of each tick matters.
        mBitRateDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .map(new Function<Long, Object>() {

                    @Override
                    public Object apply(Long aLong) {
                        return P2PHandler.getInstance().getAvBytesPerSec();
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        listener.onBitRateChange((Integer) o);
                    }
                });
    }

    @Override
    public void stopGetBitRate() {
        // The field is null before any start and after a stop, so calling stop again does nothing.
        if (mBitRateDisposable != null) {
            if (!mBitRateDisposable.isDisposed()) {
                mBitRateDisposable.dispose();
            }
            mBitRateDisposable = null;
        }
    }
}
