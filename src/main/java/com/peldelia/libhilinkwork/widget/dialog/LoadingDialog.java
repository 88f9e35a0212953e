/*
 * Shows a spinning loading image with optional text and, while shown, runs a timeout that calls
 * OnTimeOutListener on the Android main thread. showDialg starts the animation and schedules one
 * TimerTask on timeOutTimer. pauseLoading cancels that task, resumeLoading schedules a fresh one,
 * and dismiss stops the animation, cancels the task and clears the paused flag. The listener and
 * the timeout length are checked when the task is scheduled, so they must be set before showDialg
 * or resumeLoading to take effect.
 */
package com.peldelia.libhilinkwork.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.base.BaseDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.Timer;
import java.util.TimerTask;

public class LoadingDialog extends BaseDialog {
    private Context context;
    private String content;
    private TextView tvContent;
    private ImageView ivLoading;
    private Animation loadAnimation;

    private Timer timeOutTimer;
    private TimerTask timerTask;

    /**
     * Timeout in milliseconds; a value of zero or below, set through setTimeOut, turns the timeout
     * off.
     */
    private int loadTimeOut = 8000;
    private boolean isOnPausing = false;

    private OnTimeOutListener listener;

    public LoadingDialog(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public LoadingDialog(Context context, String content) {
        super(context);
        this.context = context;
        this.content = content;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.plugin_dialog_loading, null);
        setContentView(view);
        tvContent = view.findViewById(R.id.tx_content);
        ivLoading = view.findViewById(R.id.iv_loading_anim);

        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }

        // One full turn around the image centre every 800 ms, at constant speed, repeating until
        // clearAnimation in dismiss stops it.
        loadAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator li = new LinearInterpolator();
        loadAnimation.setInterpolator(li);
        loadAnimation.setDuration(800);
        loadAnimation.setRepeatCount(Animation.INFINITE);
        loadAnimation.setFillAfter(true);

        timeOutTimer = new Timer();
    }

    public void setonTimeOutListener(OnTimeOutListener listener) {
        this.listener = listener;
    }

    public interface OnTimeOutListener {
        void onTimeOut(LoadingDialog loadingDialog);
    }

    @Override
    public void dismiss() {
        ivLoading.clearAnimation();
        if (null != timerTask) {
            timerTask.cancel();
        }
        timeOutTimer.purge();
        isOnPausing = false;
        super.dismiss();
    }

    public void showDialg() {
        super.show();

        ivLoading.startAnimation(loadAnimation);

        executeTimeOutTask();
    }

    private void executeTimeOutTask() {
        if (null != timerTask) {
            timerTask.cancel();
        }
        // A fresh TimerTask is built each time because a cancelled TimerTask cannot be scheduled
        // again. Its run executes on the Timer's background thread, so the Observable with
        // observeOn moves the onTimeOut call onto the main thread, where the listener may touch
        // views.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (listener != null) {
                    Observable.create(new ObservableOnSubscribe<String>() {
                        @Override
                        public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                            emitter.onNext("");
                        }
                    }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            listener.onTimeOut(LoadingDialog.this);
                        }
                    });
                }
            }
        };

        if (null == timeOutTimer) {
            timeOutTimer = new Timer();
        }
        // With the default 8000 ms and a listener set, onTimeOut fires 8000 ms after showDialg
        // unless pauseLoading or dismiss cancels it first.
        if (loadTimeOut > 0 && listener != null) {
            timeOutTimer.schedule(timerTask, loadTimeOut);
        }
    }

    public void setContentTxt(String content) {
        // Null or empty text is ignored and the previous text stays.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        tvContent.setText(content);
    }

    public void setContentTxt(int contentRes) {
        tvContent.setText(contentRes);
    }

    public void setTimeOut(int timeOut) {
        loadTimeOut = timeOut;
    }

    public void pauseLoading() {
        if (null != timerTask) {
            timerTask.cancel();
        }
        timeOutTimer.purge();
        isOnPausing = true;
    }

    /**
     * Restarts the full loadTimeOut rather than the remaining time: if paused 5000 ms into 8000,
     * the timeout fires 8000 ms after the resume. Without a prior pauseLoading it does nothing.
     */
    public void resumeLoading() {
        if (!isOnPausing) {
            return;
        }
        executeTimeOutTask();
    }

    /**
     * True only while paused and still showing; dismiss also resets the flag.
     */
    public boolean isOnPausing() {
        return isOnPausing && isShowing();
    }
}
