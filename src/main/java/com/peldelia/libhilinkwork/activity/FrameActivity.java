/*
 * Shows a camera picture-settings screen with a screen-flip switch, a choice of night-vision and
 * color modes, and a pan-tilt self-test. Clicks go to a FrameActivityContract presenter created in
 * initView. The presenter reports back through setFrameSwitchStatus, setInfraredMode and the
 * loading-dialog methods. Every handler uses mContentPresenter without a null check, so it must
 * exist before any click or callback. On the XT flavor, the device model and function mask decide
 * which mode rows are shown.
 */
package com.peldelia.libhilinkwork.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.R2;
import com.peldelia.libhilinkwork.base.BaseActivity;
import com.peldelia.libhilinkwork.contract.FrameActivityContract;
import com.peldelia.libhilinkwork.entity.HiLinkDeviceInfo;
import com.peldelia.libhilinkwork.global.Constants;
import com.peldelia.libhilinkwork.global.FList;
import com.peldelia.libhilinkwork.presenter.FrameActivityPresenter;
import com.peldelia.libhilinkwork.utils.FunctionMaskUtils;
import com.peldelia.libhilinkwork.widget.SwitchView;
import com.peldelia.libhilinkwork.widget.dialog.ConfirmOrCancelDialog;
import com.peldelia.libhilinkwork.widget.dialog.LoadingDialog;
import com.peldelia.liblog.LogUtils;
import com.peldelia.xthilinkapi.PluginFlavorsManager;

/**
 * Acts as the presenter's view and as the loading dialog's timeout listener, so a request that
 * times out is reported back to the presenter.
 */
public class FrameActivity extends BaseActivity implements FrameActivityContract.ContentView, LoadingDialog.OnTimeOutListener {

    /**
     * Status-driven switch; the click handler below treats loading, load failure and off as
     * special cases and any other status as on. Like all bound fields, it is null until
     * ButterKnife.bind runs in initView.
     */
    @BindView(R2.id.sw_screen_flip)
    SwitchView swScreenFlip;
    @BindView(R2.id.iv_night_vision_automatic_switch)
    ImageView ivNightVisionAuto;
    /**
     * Bound to the rl_always_night_vision row; initView shows, hides and relabels it per model,
     * and clicking it requests infrared mode 1.
     */
    @BindView(R2.id.rl_always_night_vision)
    RelativeLayout mRlFullColorMode;
    /**
     * Which mode this check mark stands for depends on the flavor: HiLink marks it for mode 1, XT
     * for mode 2.
     */
    @BindView(R2.id.iv_always_color_mode)
    ImageView ivFocusColorOrAIColorMode;
    @BindView(R2.id.tv_full_color_introduce)
    TextView mTvFullColorIntroduce;
    @BindView(R2.id.id_full_color_title_tv)
    TextView idFullColorTitleTv;
    @BindView(R2.id.rl_color_with_white_light)
    RelativeLayout mRlColorModeWithWhiteLight;
    @BindView(R2.id.iv_color_with_white_light)
    ImageView mIvColorModeWithWhiteLight;
    @BindView(R2.id.iv_always_night_vision)
    ImageView ivNightAlways;

    /**
     * Created in initView; every click, timeout and dialog handler assumes it is non-null.
     */
    FrameActivityContract.ContentPresenter mContentPresenter;

    /**
     * Created on the first showLoadingDialog and reused afterwards; it stays null if nothing is
     * ever loaded.
     */
    LoadingDialog loadingDialog;


    /**
     * Created on the first showPTZDialog and kept for the activity's lifetime.
     */
    private ConfirmOrCancelDialog ptzDialog;

    @Override
    protected int setLayoutId() {
        return R.layout.plugin_activity_frame;
    }

    @Override
    protected void initView() {
        // Views are bound before the presenter is built, so any callback that initData makes finds
        // the fields filled.
        ButterKnife.bind(this);
        mContentPresenter = new FrameActivityPresenter(this, this);
        mContentPresenter.initData();
        // Model-specific rows apply only to the XT flavor; other flavors keep the visibility set
        // in the layout.
        if (PluginFlavorsManager.getInstance().isXT()) {
            try {
                // If this throws InvalidDeviceException, the catch below only logs it and the rest
                // of the block is skipped, so both rows keep their layout defaults.
                HiLinkDeviceInfo mHiLinkDeviceInfo = FList.getInstance().getHiLinkDeviceInfo();
                // DPH-IP-310 hides the row, DPH-OP-200 gets night-vision wording, and any other
                // model gets always-color wording. equals is called on the literal, so a null
                // model falls into the last branch.
                if ("DPH-IP-310".equals(mHiLinkDeviceInfo.getFmodel())) {
                    mRlFullColorMode.setVisibility(View.GONE);
                } else {
                    if ("DPH-OP-200".equals(mHiLinkDeviceInfo.getFmodel())) {
                        idFullColorTitleTv.setText(R.string.always_turn_on_night_vision);
                        mTvFullColorIntroduce.setText(R.string.speed_dome_camera_full_color_introduce);
                    } else {
                        idFullColorTitleTv.setText(R.string.always_turn_color_mode);
                        mTvFullColorIntroduce.setText(R.string.always_turn_on_night_vision_descriptio);
                    }
                    mRlFullColorMode.setVisibility(View.VISIBLE);
                }

                // Bit index 18 of the device function mask decides whether the
                // color-with-white-light row, and so the mode 3 choice, is offered.
                FunctionMaskUtils functionMaskUtils = new FunctionMaskUtils(mHiLinkDeviceInfo.getFunctionMask());
                // bit 18: color mode with white light
                boolean supportColorWithWhiteLightMode = functionMaskUtils.isSupportByBitIndex(18);
                LogUtils.i("BaseActivity", "supportColorWithWhiteLight:" + supportColorWithWhiteLightMode);
                mRlColorModeWithWhiteLight.setVisibility(supportColorWithWhiteLightMode ? View.VISIBLE : View.GONE);

            } catch (FList.InvalidDeviceException e) {
                LogUtils.e("BaseActivity", "initView exception:" + e.getMessage());
            }
        }
    }

    @OnClick({R2.id.iv_back, R2.id.sw_screen_flip, R2.id.rl_night_automatic_switch, R2.id.rl_always_color_mode
            , R2.id.rl_always_night_vision, R2.id.rl_device_self_test, R2.id.rl_color_with_white_light})
    public void onViewClicked(View view) {
        // Each mode row sends a fixed code: automatic 0, rl_always_night_vision 1, always color 2,
        // color with white light 3. The presenter's answer then updates the check marks through
        // setInfraredMode.
        int viewId = view.getId();
        if (viewId == R.id.iv_back) {
            finish();
        } else if (viewId == R.id.sw_screen_flip) {
            // Taps while a request is pending are ignored, so repeated taps do not send
            // overlapping flip requests from this switch.
            if (SwitchView.SwitchViewStatus.SWITCH_LOADING == swScreenFlip.getModeStatde()) {
                //加载状态点击无效
                return;
            }

            // After a failed load, a tap re-reads the current attributes instead of toggling,
            // because the real flip state is unknown.
            if (SwitchView.SwitchViewStatus.SWITCH_LOAD_FAILURE == swScreenFlip.getModeStatde()) {
                swScreenFlip.setModeStatde(SwitchView.SwitchViewStatus.SWITCH_LOADING);
                mContentPresenter.getFrameHomeAttr();
                return;
            }
            if (SwitchView.SwitchViewStatus.SWITCH_OFF == swScreenFlip.getModeStatde()) {
                //关闭->开启
                swScreenFlip.setModeStatde(SwitchView.SwitchViewStatus.SWITCH_LOADING);
                // The switch is set to loading first, so the first argument is the loading
                // status's switchStatus, not the old one. The second argument is the target: 1
                // turns flipping on, 0 turns it off.
                mContentPresenter.switchFrameFlip(swScreenFlip.getModeStatde().
                        switchStatus, 1);

            } else {
                //开启->关闭
                swScreenFlip.setModeStatde(SwitchView.SwitchViewStatus.SWITCH_LOADING);
                // Any status other than off reaches here and is treated as on, so it requests 0.
                mContentPresenter.switchFrameFlip(swScreenFlip.getModeStatde().
                        switchStatus, 0);
            }
        } else if (viewId == R.id.rl_night_automatic_switch) {
            mContentPresenter.setDeviceInfraredMode(0);
        } else if (viewId == R.id.rl_always_color_mode) {
            mContentPresenter.setDeviceInfraredMode(2);
        } else if (viewId == R.id.rl_always_night_vision) {
            mContentPresenter.setDeviceInfraredMode(1);
        } else if (viewId == R.id.rl_color_with_white_light) {
            mContentPresenter.setDeviceInfraredMode(3);
        } else if (viewId == R.id.rl_device_self_test) {
            // The self-test starts only after the user confirms in the dialog.
            showPTZDialog();
        } else if (viewId == R.id.rl_always_night_vision) {
            mContentPresenter.setDeviceInfraredMode(2);

        }

    }

    @Override
    protected int getActivityInfo_2() {
        return Constants.ActivityInfo.ACTIVITY_FRAME;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A loading dialog that is still showing is dismissed so it is not left attached to a
        // finished activity; the presenter is then told to release its work.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        mContentPresenter.destroyPresentor();
    }

    @Override
    public void setFrameSwitchStatus(SwitchView.SwitchViewStatus modeStatde) {
        // Ignores a null status, and a switch that is not bound yet or was cleared by unbind.
        if (swScreenFlip != null && modeStatde != null) {
            swScreenFlip.setModeStatde(modeStatde);
        }
    }

    @Override
    public void setInfraredMode(int value) {

        // The automatic mark is made visible first, which undoes INVISIBLE left by an earlier mode
        // 3 or unknown value.
        ivNightVisionAuto.setVisibility(View.VISIBLE);
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            ivNightAlways.setVisibility(View.VISIBLE);
            ivFocusColorOrAIColorMode.setVisibility(View.VISIBLE);
            // HiLink: 0 checks automatic, 2 checks ivNightAlways, 1 checks
            // ivFocusColorOrAIColorMode, and 3 hides all three marks; any other value leaves the
            // previous images as they were.
            switch (value) {
                case 0:
                    ivNightVisionAuto.setImageResource(R.drawable.ic_choose_check);
                    ivNightAlways.setImageResource(R.drawable.ic_choose_uncheck);
                    ivFocusColorOrAIColorMode.setImageResource(R.drawable.ic_choose_uncheck);
                    break;
                case 3:
                    ivNightVisionAuto.setVisibility(View.INVISIBLE);
                    ivNightAlways.setVisibility(View.INVISIBLE);
                    ivFocusColorOrAIColorMode.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    ivNightVisionAuto.setImageResource(R.drawable.ic_choose_uncheck);
                    ivFocusColorOrAIColorMode.setImageResource(R.drawable.ic_choose_uncheck);
                    ivNightAlways.setImageResource(R.drawable.ic_choose_check);
                    break;
                case 1:
                    ivNightVisionAuto.setImageResource(R.drawable.ic_choose_uncheck);
                    ivFocusColorOrAIColorMode.setImageResource(R.drawable.ic_choose_check);
                    ivNightAlways.setImageResource(R.drawable.ic_choose_uncheck);
                    break;
                default:
                    break;
            }
        } else if (PluginFlavorsManager.getInstance().isXT()) {
            ivFocusColorOrAIColorMode.setVisibility(View.VISIBLE);
            ivNightAlways.setVisibility(View.VISIBLE);
            mIvColorModeWithWhiteLight.setVisibility(View.VISIBLE);
            // XT: each value from 0 to 3 checks exactly one of the four marks, and any other value
            // hides all four. For example, 1 checks ivNightAlways and 2 checks
            // ivFocusColorOrAIColorMode, the reverse of the HiLink mapping.
            switch (value) {
                case 0:
                    ivNightVisionAuto.setImageResource(R.drawable.ic_choose_check);
                    ivFocusColorOrAIColorMode.setImageResource(R.drawable.ic_choose_uncheck);
                    ivNightAlways.setImageResource(R.drawable.ic_choose_uncheck);
                    mIvColorModeWithWhiteLight.setImageResource(R.drawable.ic_choose_uncheck);
                    break;
                case 2:
                    ivNightVisionAuto.setImageResource(R.drawable.ic_choose_uncheck);
                    ivFocusColorOrAIColorMode.setImageResource(R.drawable.ic_choose_check);
                    ivNightAlways.setImageResource(R.drawable.ic_choose_uncheck);
                    mIvColorModeWithWhiteLight.setImageResource(R.drawable.ic_choose_uncheck);
                    break;
                case 1:
                    ivNightVisionAuto.setImageResource(R.drawable.ic_choose_uncheck);
                    ivFocusColorOrAIColorMode.setImageResource(R.drawable.ic_choose_uncheck);
                    ivNightAlways.setImageResource(R.drawable.ic_choose_check);
                    mIvColorModeWithWhiteLight.setImageResource(R.drawable.ic_choose_uncheck);
                    break;
                case 3:
                    ivNightVisionAuto.setImageResource(R.drawable.ic_choose_uncheck);
                    ivFocusColorOrAIColorMode.setImageResource(R.drawable.ic_choose_uncheck);
                    ivNightAlways.setImageResource(R.drawable.ic_choose_uncheck);
                    mIvColorModeWithWhiteLight.setImageResource(R.drawable.ic_choose_check);
                    break;
                default:
                    ivNightVisionAuto.setVisibility(View.INVISIBLE);
                    ivFocusColorOrAIColorMode.setVisibility(View.INVISIBLE);
                    ivNightAlways.setVisibility(View.INVISIBLE);
                    mIvColorModeWithWhiteLight.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }

    @Override
    public void showLoadingDialog(int time) {
        // The dialog is reused, but timeout, background and listener are set on every call, so
        // each request gets its own timeout value.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setTimeOut(time);
        loadingDialog.setDialogBgColor(R.color.transparent);
        loadingDialog.setonTimeOutListener(this);
        loadingDialog.showDialg();
    }

    @Override
    public void closeLoadingDialog() {
        // Does nothing if no dialog was ever created or if it is already hidden.
        if (loadingDialog == null) {
            return;
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


    @Override
    public void onTimeOut(LoadingDialog dialog) {
        // The presenter owns the pending request, so it decides what happens when no answer comes
        // in time.
        mContentPresenter.onLoadingTime();
    }

    /**
     * Maps a mode code to a label: 1 gives the night-vision-off text, 2 the always-on text, and 0
     * or any other value the automatic text.
     */
    private String getModeStrByValue(int value) {
        String mode = "";
        switch (value) {
            case 0:
                mode = mContext.getResources().getString(R.string.night_vision_automatic_switch);
                break;
            case 1:
                mode = mContext.getResources().getString(R.string.turn_off_night_vision);
                break;
            case 2:
                mode = mContext.getResources().getString(R.string.always_turn_on_night_vision);
                break;
            default:
                mode = mContext.getResources().getString(R.string.night_vision_automatic_switch);

        }
        return mode;
    }


    /**
     * 显示云台自检对话框
     */
    public void showPTZDialog() {
        // The dialog and its listener are built once and reused by later calls.
        if (ptzDialog == null) {
            ptzDialog = new ConfirmOrCancelDialog(mContext, getResources().getString(R.string.ptz_self_test), getResources().getString(R.string.ptz_check_self_description));
            ptzDialog.setonClickListener(new ConfirmOrCancelDialog.onClickListener() {
                @Override
                public void onLeftClick(View view) {
                    if (ptzDialog != null) {
                        ptzDialog.dismiss();
                    }
                }

                @Override
                public void onRightClick(View view) {

                    // The dialog is closed before the self-test request is sent; the left button
                    // only closes it.
                    if (ptzDialog != null) {
                        ptzDialog.dismiss();
                        mContentPresenter.devicePTZCheckedSelf();
                    }
                }

            });
        }

        // A dialog that is already showing is dismissed and then shown again.
        if (ptzDialog.isShowing()) {
            ptzDialog.dismiss();
        }
        ptzDialog.show();
    }

}
