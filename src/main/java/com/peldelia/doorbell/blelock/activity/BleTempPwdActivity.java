/*
 * Lets the user pick a validity period, asks the server for a temporary numeric password for the
 * lock, then shows and shares it. The state field decides what the card shows and what the single
 * button does. In picker state the button sends the chosen minutes; in result state it shares the
 * text. The card swaps from picker to progress bar to result text, and a failure goes back to the
 * picker. The result is kept in the instance state, so a recreated screen shows the password again
 * instead of the picker.
 */
package com.peldelia.doorbell.blelock.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.cardview.widget.CardView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.google.gson.JsonObject;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.blelock.entity.BleLockJyd;
import com.peldelia.doorbell.blelock.http.result.TempPwdResult;
import com.peldelia.doorbell.global.Constants;
import com.peldelia.doorbell.util.ErrorCodeHelper;
import com.peldelia.doorbell.util.JsonUtil;
import com.peldelia.doorbell.util.ToastUtil;
import com.peldelia.doorbell.widget.wheel.timewheel.TimePicker;
import com.peldelia.doorbell.widget.wheel.timewheel.TimePwdValidity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BleTempPwdActivity extends BaseBleActivity {
    @BindView(R.id.btn_create)
    Button btnCreate;

    @BindView(R.id.cv_timepicker)
    CardView cvTimepicker;
    @BindView(R.id.tx_subtitle)
    TextView txSubtitle;
    @BindView(R.id.tx_tiptitle)
    TextView txTiptitle;
    @BindView(R.id.tx_tipcontent)
    TextView txTipcontent;
    /**
     * In STATE_TIMEPICKER the button requests a password, in STATE_RESULT it shares the result,
     * and in STATE_LOADING it does nothing.
     */
    private int state = STATE_TIMEPICKER;
    private final static int STATE_TIMEPICKER = 0;
    private final static int STATE_LOADING = 1;
    private final static int STATE_RESULT = 2;
    private BleLockJyd device;
    /**
     * Starts as the picker's first entry, so a tap without scrolling still has a value;
     * minuteListener updates it on each change.
     */
    private TimePwdValidity selectedTime;//获取选择的时间
    /**
     * Kept after the first inflate, so going back to the picker after a failure reuses the same
     * wheel and its selection.
     */
    private View pickerView;
    private TempPwdResult tempPwdResult;

    @Override
    protected int setLayoutId() {
        return R.layout.acitvity_bletemppwd;
    }

    @Override
    protected int getActivityInfo_2() {
        return Constants.ActivityInfo.ACTIVITY_BLETEMPPWD;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The lock arrives under its simple class name, the same key BleTempPwdTipActivity puts it
        // under.
        device = (BleLockJyd) getIntent().getSerializableExtra(BleLockJyd.class.getSimpleName());
        setTitle("生成临时密码");
        // These names match the ones BleTempPwdTipActivity uses, so the shared-element animation
        // links the two tip views. setTransitionName needs API 21 or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            txTiptitle.setTransitionName("tx_tiptitle");
            txTipcontent.setTransitionName("tx_tipcontent");
        }

        if (device == null) {
            finish();
        }
        // A saved result means a password was already created before recreation, so the result is
        // shown again instead of the picker.
        if (savedInstanceState != null) {
            TempPwdResult savedResult = (TempPwdResult) savedInstanceState.getSerializable(TempPwdResult.class.getSimpleName());
            if (savedResult != null) {
                showResult(savedResult);
            } else {
                showPickerState();
            }
        } else {
            showPickerState();
        }
    }

    private View createPickerView() {
        pickerView = View.inflate(mContext, R.layout.picker_pwdtime, null);
        final TimePicker picker = (TimePicker) pickerView.findViewById(R.id.wheel_pwdtime);
        picker.setOnMinuteSelectedListener(minuteListener);
        selectedTime = picker.getFirstCurrent();
        return pickerView;
    }

    private TimePicker.OnMinuteSelectedListener minuteListener = new TimePicker.OnMinuteSelectedListener() {
        @Override
        public void onMinuteSelected(TimePwdValidity selectedTime) {
            BleTempPwdActivity.this.selectedTime = selectedTime;
        }
    };

    private View createLoadingView() {
        return new ProgressBar(mContext);
    }

    private void showPickerState() {
        state = STATE_TIMEPICKER;
        txSubtitle.setText("请选择密码的有效期");
        // A View can have only one parent, so the card is emptied before pickerView is added back;
        // adding it while still attached would throw.
        cvTimepicker.removeAllViews();
        if (pickerView == null) {
            createPickerView();
        }

        cvTimepicker.addView(pickerView);
    }

    private void showLoadingState() {
        state = STATE_LOADING;
        txSubtitle.setText("正在生成密码");
        cvTimepicker.removeAllViews();
        cvTimepicker.addView(createLoadingView());
    }

    private void showResult(TempPwdResult result) {
        tempPwdResult = result;
        state = STATE_RESULT;
        btnCreate.setText("分享");
        txSubtitle.setText("生成结果");
        // The result text gets 18dp side padding, 24dp top and bottom padding, and 1.6 times line
        // spacing.
        int p18 = JsonUtil.dp2px(mContext, 18);
        int p24 = JsonUtil.dp2px(mContext, 24);
        cvTimepicker.removeAllViews();
        TextView tx = new TextView(mContext);
        // The password inside the share text is highlighted in orange, so the user sees the same
        // sentence that shareTempPwd sends.
        tx.setText(JsonUtil.highlightText(buildShareText(result), result.getFnumpwd(), ContextCompat.getColor(mContext, R.color.orange)));
        tx.setPadding(p18, p24, p18, p24);
        tx.setLineSpacing(0, 1.6f);
        cvTimepicker.addView(tx);
    }


    @OnClick(R.id.btn_create)
    public void onViewClicked(View view) {
        // The loading state matches neither branch, so taps during a request are ignored.
        if (view.getId() == R.id.btn_create) {
            if (state == STATE_TIMEPICKER) {
                if (selectedTime != null) {
                    createTempPwd(device, selectedTime.getMin());
                } else {
                    Log.e("devTest", "SelectHour is null");
                }
            } else if (state == STATE_RESULT) {
                shareTempPwd(tempPwdResult);
            }
        }
    }

    private void shareTempPwd(TempPwdResult result) {
        if (result != null) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, buildShareText(result));
            startActivity(Intent.createChooser(intent, "分享"));
        } else {
            Log.e("devTest", "toShareTempPwd but result is null");
        }
    }

    private void createTempPwd(BleLockJyd lock, int minute) {
        DHSubscriberListener listener = new DHSubscriberListener() {
            @Override
            public void onNext(Object object) {
                handleCreateResponse((JsonObject) object);
            }

            @Override
            public void onStart() {
                showLoadingState();
            }

            public void handleCreateResponse(JsonObject json) {
                TempPwdResult result = JsonUtil.fromJson(json.toString(), TempPwdResult.class);
                // Comparing from the "0" side makes a null code count as a failure instead of
                // throwing.
                if ("0".equals(result.getCode())) {
                    showResult(result);
                } else {
                    String str = ErrorCodeHelper.getErrorMessage(mContext, result.getCode());
                    ToastUtil.show(mContext, str, Toast.LENGTH_LONG);
                    showPickerState();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A network error goes back to the picker silently, without a toast.
                showPickerState();
            }
        };
        DHSender.getInstance().createNumcip(lock.getFdeviceid(), minute, listener, true);
    }


    /**
     * The start time is ftime formatted; the end time is ftime plus fvaildtime minutes. For
     * example, "60" gives 60*60*1000 = 3,600,000 ms, one hour after the start. A non-numeric
     * validity leaves minute at 0, so the end time equals the start time.
     */
    private String buildShareText(TempPwdResult result) {
        String pwd = result.getFnumpwd();
        String startTime = result.getFtime();
        long minute = 0;
        startTime = formatTime(startTime, 0);
        try {
            minute = Long.parseLong(result.getFvaildtime());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        long duration = minute * 60 * 1000;
        String endTime = formatTime(result.getFtime(), duration);
        return JsonUtil.formatString("嗨，%1$s智能锁的开锁密码是：%2$s，密码的有效期是：%3$s到%4$s，赶快去使用吧！", getString(R.string.app_name), pwd, startTime, endTime);
    }

    /**
     * Reads time as epoch milliseconds, adds plus, and formats the result as "yyyy/MM/dd HH:mm" in
     * the default locale. If time cannot be parsed, it is returned unchanged and plus is ignored.
     */
    private String formatTime(String time, long plus) {
        try {
            long t = Long.parseLong(time);
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
            t = t + plus;
            return format.format(new Date(t));
        } catch (Exception e) {
            e.printStackTrace();
            return time;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stored before super; when no password exists yet the value is null, which onCreate
        // treats as the picker state.
        outState.putSerializable(TempPwdResult.class.getSimpleName(), tempPwdResult);
        super.onSaveInstanceState(outState);
    }
}
