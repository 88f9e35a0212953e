/*
 * Lets the user pick one of three infrared night-vision modes for a device and shows which one is
 * active. initView creates the presenter, binds views, builds the loading dialog and only then
 * passes the launching intent to the presenter. A tap on an option row sends a mode code to the
 * presenter, which reports back through setInfraredMode, showLoadingDialog and closeLoadingDialog.
 * A dialog timeout goes back to the presenter through onLoadingTime, and onStop tells the
 * presenter to tear down.
 */
package com.peldelia.libhilinkwork.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.R2;
import com.peldelia.libhilinkwork.base.BaseActivity;
import com.peldelia.libhilinkwork.contract.InfraredInfoActivityContract;
import com.peldelia.libhilinkwork.global.Constants;
import com.peldelia.libhilinkwork.presenter.InfraredInfoActivityPresenter;
import com.peldelia.libhilinkwork.widget.dialog.LoadingDialog;

/**
 * 类描述: 红外夜视Activity
 */
public class InfraredNightVisionActivity extends BaseActivity implements InfraredInfoActivityContract.ContentView, LoadingDialog.OnTimeOutListener {

    /**
     * The three icons show a check or uncheck mark for auto, always on and off; setInfraredMode is
     * the only code here that changes them.
     */
    @BindView(R2.id.iv_night_vision_automatic_switch)
    ImageView ivNightVisionAuto;
    @BindView(R2.id.iv_always_night_vision)
    ImageView ivNightAlways;
    @BindView(R2.id.iv_close_night_vision)
    ImageView ivCloseNight;

    /**
     * Built in initView; showLoadingDialog builds it again if it is still null.
     */
    LoadingDialog loadingDialog;
    InfraredInfoActivityContract.ContentPresenter mContentPresenter;

    @Override
    protected int getActivityInfo_2() {
        return Constants.ActivityInfo.ACTIVITY_INFRARED_NIGHT_VISION;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.plugin_activity_infrared_night_vision_plugin;
    }

    @Override
    protected void initView() {
        mContentPresenter = new InfraredInfoActivityPresenter(this, this);
        // Binding comes after the presenter is built but before initData, so views are in place
        // when data loading starts.
        ButterKnife.bind(this);
        loadingDialog = new LoadingDialog(this);
        mContentPresenter.initData(getIntent());
    }


    /**
     * The annotation lists R2 ids because annotation values must be compile-time constants in a
     * library module; the body compares against R ids at run time.
     */
    @OnClick({R2.id.rl_night_automatic_switch, R2.id.rl_close_night_vision, R2.id.rl_always_night_vision, R2.id.iv_back})
    public void onViewClicked(View view) {
        // Mode codes sent: auto is 0, close is 1, always is 2, the same codes setInfraredMode
        // reads back.
        int i = view.getId();
        if (i == R.id.rl_night_automatic_switch) {
            mContentPresenter.setDeviceInfraredMode(0);

        } else if (i == R.id.rl_close_night_vision) {
            mContentPresenter.setDeviceInfraredMode(1);

        } else if (i == R.id.rl_always_night_vision) {
            mContentPresenter.setDeviceInfraredMode(2);

        } else if (i == R.id.iv_back) {
            finish();

        }
    }


    @Override
    public void setInfraredMode(int mode) {
        // All icons are made visible first so that hiding them for mode 3 on an earlier call is
        // undone; a mode outside 0 to 3 leaves them visible with their previous images.
        ivNightVisionAuto.setVisibility(View.VISIBLE);
        ivNightAlways.setVisibility(View.VISIBLE);
        ivCloseNight.setVisibility(View.VISIBLE);
        switch (mode) {
            case 0:
                ivNightVisionAuto.setImageResource(R.drawable.ic_choose_check);
                ivNightAlways.setImageResource(R.drawable.ic_choose_uncheck);
                ivCloseNight.setImageResource(R.drawable.ic_choose_uncheck);
                break;
            case 1:
                ivNightVisionAuto.setImageResource(R.drawable.ic_choose_uncheck);
                ivCloseNight.setImageResource(R.drawable.ic_choose_check);
                ivNightAlways.setImageResource(R.drawable.ic_choose_uncheck);
                break;
            case 2:
                ivNightVisionAuto.setImageResource(R.drawable.ic_choose_uncheck);
                ivCloseNight.setImageResource(R.drawable.ic_choose_uncheck);
                ivNightAlways.setImageResource(R.drawable.ic_choose_check);
                break;
            // Mode 3 hides all three marks, so no option shows as chosen.
            case 3:
                ivNightVisionAuto.setVisibility(View.INVISIBLE);
                ivNightAlways.setVisibility(View.INVISIBLE);
                ivCloseNight.setVisibility(View.INVISIBLE);
                break;

        }
    }

    @Override
    public void showLoadingDialog(int tag) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }

        // The tag is passed as the dialog's timeout; the listener is set again on each call, so a
        // reused dialog still reports back to this activity.
        loadingDialog.setTimeOut(tag);
        loadingDialog.setDialogBgColor(R.color.transparent);
        loadingDialog.setonTimeOutListener(this);
        loadingDialog.showDialg();
    }

    @Override
    public void closeLoadingDialog() {
        // Returns quietly if the dialog was never built or is already hidden.
        if (loadingDialog == null) {
            return;
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


    @Override
    public void onTimeOut(LoadingDialog loadingDialog) {
        // The dialog passed in is not used; the presenter decides what a timeout means.
        mContentPresenter.onLoadingTime();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs on every stop, not only when the activity is destroyed.
        mContentPresenter.onPresenterDestroy();
    }
}
