/*
 * Settings screen for a device's watch options: a people-move switch, a mobile-tracking switch,
 * object-move and baby-cry sensitivity, message push, stay and no-person alarms, and voice and
 * light warnings. initView creates the presenter, binds the views, hides unsupported rows and asks
 * the presenter to load data. The presenter then reports values through the set callbacks, which
 * update the switches and texts. A tap puts a switch into LOADING and passes the requested change
 * to the presenter, whose later callback sets the final state. After each relevant change, the
 * enabled state of the time and push rows is recomputed from the people-move switch, the tracking
 * switch and mSensitivityLev.
 */
package com.peldelia.libhilinkwork.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.R2;
import com.peldelia.libhilinkwork.base.BaseActivity;
import com.peldelia.libhilinkwork.contract.HouseKeepActivityContract;
import com.peldelia.libhilinkwork.entity.HiLinkDeviceInfo;
import com.peldelia.libhilinkwork.global.Constants;
import com.peldelia.libhilinkwork.global.FList;
import com.peldelia.libhilinkwork.presenter.HouseKeepActivityPresenter;
import com.peldelia.libhilinkwork.utils.FunctionMaskUtils;
import com.peldelia.libhilinkwork.widget.DoorbellImageView;
import com.peldelia.libhilinkwork.widget.DoorbellTextView;
import com.peldelia.libhilinkwork.widget.SwitchView;
import com.peldelia.libhilinkwork.widget.dialog.RadioDialog;
import com.peldelia.libhilinkwork.widget.settings.SwitchSettingView;
import com.peldelia.liblog.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class HousekeepingActivity extends BaseActivity implements HouseKeepActivityContract.ContentView {

    /**
     * The spacer and mCLSpecialLayout are shown or hidden together by
     * setStayAlarmAndNoPersonGuardVisibility.
     */
    @BindView(R2.id.special_space)
    View mViewSpecialSpace;
    @BindView(R2.id.iv_housekeeping_time)
    DoorbellImageView ivHousekeepingTime;
    @BindView(R2.id.tv_housekeeping_time)
    DoorbellTextView tvHousekeepingTime;
    @BindView(R2.id.sw_people_move)
    SwitchView swPeopleMove;
    @BindView(R2.id.sw_msg_push)
    SwitchView swMsgPushSwitch;
    @BindView(R2.id.tv_push_introduce)
    DoorbellTextView tvPushIntroduce;
    @BindView(R2.id.tv_housekeeping_push)
    DoorbellTextView tvHousekeepingPush;
    @BindView(R2.id.rl_housekeeping_push)
    RelativeLayout rlHousekeepingPush;
    @BindView(R2.id.sw_mobile_tracking)
    SwitchView swMobileTrackSwitch;
    @BindView(R2.id.tv_object_move_status)
    TextView tvObjectMoveStatus;
    @BindView(R2.id.tv_baby_cry_status)
    TextView tvBabyCryStatus;
    @BindView(R2.id.rl_time_and_push)
    LinearLayout llTimeAndPush;
    @BindView(R2.id.sw_cloud_switch)
    SwitchView swCloudSwitch;

    @BindView(R2.id.rl_housekeeping_time)
    RelativeLayout rlHousekeepingTime;

    @BindView(R2.id.switch_setting_view_stay_alarm)
    SwitchSettingView mSSVStayAlarmView;
    @BindView(R2.id.switch_setting_view_no_person_alarm)
    SwitchSettingView mSSVNoPersonAlarmView;

    @BindView(R2.id.id_voice_warn_layout)
    RelativeLayout idVoiceWarnLayout;
    @BindView(R2.id.id_voice_warn_push)
    SwitchView idVoiceWarnPushView;
    @BindView(R2.id.id_light_warn_layout)
    RelativeLayout idLightWarnLayout;
    @BindView(R2.id.id_light_warn_push)
    SwitchView idLightWarnPush;

    @BindView(R2.id.cl_special_layout)
    ConstraintLayout mCLSpecialLayout;

    /**
     * Kept so that a second tap while a dialog is open does not open another. Each later open
     * builds a new instance.
     */
    RadioDialog babyCryDialog;
    RadioDialog objectMoveDialog;

    /**
     * Created in initView before ButterKnife.bind. Every tap and dialog choice is forwarded to it.
     */
    HouseKeepActivityContract.ContentPresenter mContentPresenter;
    /**
     * Last object-move sensitivity index, from 0 (close) to 3 (high) in the dialog's order. It
     * starts at 0 and is one of the three inputs to checkTimeAndPushEnable.
     */
    private int mSensitivityLev;

    /**
     * Returns this screen's value from Constants.ActivityInfo.
     */
    @Override
    protected int getActivityInfo_2() {
        return Constants.ActivityInfo.ACTIVITY_HOUSEKEEPING;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.plugin_activity_housekeeping;
    }

    @Override
    protected void initView() {
        // The presenter is built before the views are bound, so every bound field is still null
        // while its constructor runs.
        mContentPresenter = new HouseKeepActivityPresenter(this, this);
        ButterKnife.bind(this);

        // The rows start enabled until callbacks report the real states. checkTimeAndPushEnable
        // may disable them later.
        setTimeAndPushEnable(true);

        //判断是否支持语音播报和照明
        HiLinkDeviceInfo hiLinkDeviceInfo;
        // If there is no valid device info, the method returns here. initData is then never
        // called, and the voice and light rows keep their layout visibility.
        try {
            hiLinkDeviceInfo = FList.getInstance().getHiLinkDeviceInfo();
        } catch (FList.InvalidDeviceException e) {
            LogUtils.e("BaseActivity", "initView exception:" + e.getMessage());
            return;
        }

        // Bit 16 of the function mask gates the voice row and bit 15 gates the light row. A
        // cleared bit hides the row with GONE. setStayAlarmAndNoPersonGuardVisibility can only
        // show these rows again, never hide them.
        FunctionMaskUtils functionMaskUtil = new FunctionMaskUtils(hiLinkDeviceInfo.getFunctionMask());
        boolean isSupportVoice = functionMaskUtil.isSupportByBitIndex(16);
        boolean isSupportLight = functionMaskUtil.isSupportByBitIndex(15);
        LogUtils.i("BaseActivity", "isSupportVoice:" + isSupportVoice + "; isSupportLight:" + isSupportLight);

        if (isSupportVoice) {
            idVoiceWarnLayout.setVisibility(View.VISIBLE);
        } else {
            idVoiceWarnLayout.setVisibility(View.GONE);
        }

        if (isSupportLight) {
            idLightWarnLayout.setVisibility(View.VISIBLE);
        } else {
            idLightWarnLayout.setVisibility(View.GONE);
        }

        // Runs last, after binding and visibility setup. Its results come back through the set
        // callbacks below.
        mContentPresenter.initData();

    }

    /**
     * The cloud switch is bound but not listed here, so it only shows the status reported by
     * setCloudServiceStatus.
     */
    @OnClick({R2.id.iv_back, R2.id.sw_people_move, R2.id.rl_mobile_tracking, R2.id.rl_object_move,
            R2.id.rl_baby_cry, R2.id.rl_housekeeping_time, R2.id.sw_msg_push,
            R2.id.id_voice_warn_push, R2.id.id_light_warn_layout,
            R2.id.switch_setting_view_stay_alarm, R2.id.switch_setting_view_no_person_alarm})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_back) {
            finish();
        } else if (viewId == R.id.sw_people_move) {
            // Every toggle branch follows the same steps. Taps during LOADING are ignored. On
            // LOAD_FAILURE the switch goes to LOADING and all attributes are reloaded. From OFF,
            // ON is requested; from any other state, OFF is requested. The first presenter
            // argument is read after the switch is set to LOADING, so it carries LOADING's
            // switchStatus, not the earlier state.
            if (SwitchView.SwitchViewStatus.SWITCH_LOADING == swPeopleMove.getModeStatde()) {
                return;
            }

            if (SwitchView.SwitchViewStatus.SWITCH_LOAD_FAILURE == swPeopleMove.getModeStatde()) {
                swPeopleMove.setModeStatde(SwitchView.SwitchViewStatus.SWITCH_LOADING);
                mContentPresenter.getHouseKeepHomeAttr();
            } else if (SwitchView.SwitchViewStatus.SWITCH_OFF == swPeopleMove.getModeStatde()) {
                swPeopleMove.setModeStatde(SwitchView.SwitchViewStatus.SWITCH_LOADING);
                mContentPresenter.switchHumanMoveStatus(swPeopleMove.getModeStatde().switchStatus, SwitchView.SwitchViewStatus.SWITCH_ON.switchStatus);
            } else {
                swPeopleMove.setModeStatde(SwitchView.SwitchViewStatus.SWITCH_LOADING);
                mContentPresenter.switchHumanMoveStatus(swPeopleMove.getModeStatde().switchStatus, SwitchView.SwitchViewStatus.SWITCH_OFF.switchStatus);
            }
            // This switch is LOADING at this point and no longer counts as ON. The time and push
            // rows may therefore be disabled until the presenter reports the final state.
            checkTimeAndPushEnable();
        } else if (viewId == R.id.rl_object_move) {
            // This row has no switch. It opens the sensitivity picker, and the choice is applied
            // in that dialog's callback.
            showObjectMoveDialog();
        } else if (viewId == R.id.sw_msg_push) {
            // Push changes do not call checkTimeAndPushEnable, because push is one of the rows
            // that check controls, not one of its inputs.
            if (SwitchView.SwitchViewStatus.SWITCH_LOADING == swMsgPushSwitch.getModeStatde()) {
                return;
            }

            if (SwitchView.SwitchViewStatus.SWITCH_LOAD_FAILURE == swMsgPushSwitch.getModeStatde()) {
                swMsgPushSwitch.setModeStatde(SwitchView.SwitchViewStatus.SWITCH_LOADING);
                mContentPresenter.getHouseKeepHomeAttr();
            } else if (SwitchView.SwitchViewStatus.SWITCH_OFF == swMsgPushSwitch.getModeStatde()) {
                swMsgPushSwitch.setModeStatde(SwitchView.SwitchViewStatus.SWITCH_LOADING);
                mContentPresenter.switchMsgPushStatus(swMsgPushSwitch.getModeStatde().switchStatus, SwitchView.SwitchViewStatus.SWITCH_ON.switchStatus);
            } else {
                swMsgPushSwitch.setModeStatde(SwitchView.SwitchViewStatus.SWITCH_LOADING);
                mContentPresenter.switchMsgPushStatus(swMsgPushSwitch.getModeStatde().switchStatus, SwitchView.SwitchViewStatus.SWITCH_OFF.switchStatus);
            }
        } else if (viewId == R.id.rl_baby_cry) {
            showBabyCryDialog();
        } else if (viewId == R.id.rl_mobile_tracking) {
            // The tap target is the row, but the state is read from and written to
            // swMobileTrackSwitch.
            if (SwitchView.SwitchViewStatus.SWITCH_LOADING == swMobileTrackSwitch.getModeStatde()) {
                return;
            }

            if (SwitchView.SwitchViewStatus.SWITCH_LOAD_FAILURE == swMobileTrackSwitch.getModeStatde()) {
                swMobileTrackSwitch.setModeStatde(SwitchView.SwitchViewStatus.SWITCH_LOADING);
                mContentPresenter.getHouseKeepHomeAttr();
            } else if (SwitchView.SwitchViewStatus.SWITCH_OFF == swMobileTrackSwitch.getModeStatde()) {
                swMobileTrackSwitch.setModeStatde(SwitchView.SwitchViewStatus.SWITCH_LOADING);
                mContentPresenter.switchMobileMoveStatus(swMobileTrackSwitch.getModeStatde().switchStatus, SwitchView.SwitchViewStatus.SWITCH_ON.switchStatus);
            } else {
                swMobileTrackSwitch.setModeStatde(SwitchView.SwitchViewStatus.SWITCH_LOADING);
                mContentPresenter.switchMobileMoveStatus(swMobileTrackSwitch.getModeStatde().switchStatus, SwitchView.SwitchViewStatus.SWITCH_OFF.switchStatus);
            }
            checkTimeAndPushEnable();
        } else if (viewId == R.id.rl_housekeeping_time) {
            // The presenter decides what a tap on the time row does. No local state changes here.
            mContentPresenter.onKeepHouseTimeClick();
        } else if (viewId == R.id.switch_setting_view_stay_alarm) {
            // Setting views expose their state through getSwitchState and setSwitchState instead
            // of getModeStatde. The branches are the same as for the plain switches.
            if (SwitchView.SwitchViewStatus.SWITCH_LOADING == mSSVStayAlarmView.getSwitchState()) {
                return;
            }

            if (SwitchView.SwitchViewStatus.SWITCH_LOAD_FAILURE == mSSVStayAlarmView.getSwitchState()) {
                mSSVStayAlarmView.setSwitchState(SwitchView.SwitchViewStatus.SWITCH_LOADING);
                mContentPresenter.getHouseKeepHomeAttr();
            } else if (SwitchView.SwitchViewStatus.SWITCH_OFF == mSSVStayAlarmView.getSwitchState()) {
                mSSVStayAlarmView.setSwitchState(SwitchView.SwitchViewStatus.SWITCH_LOADING);
                mContentPresenter.switchStayAlarmStatus(mSSVStayAlarmView.getSwitchState().switchStatus, SwitchView.SwitchViewStatus.SWITCH_ON.switchStatus);
            } else {
                mSSVStayAlarmView.setSwitchState(SwitchView.SwitchViewStatus.SWITCH_LOADING);
                mContentPresenter.switchStayAlarmStatus(mSSVStayAlarmView.getSwitchState().switchStatus, SwitchView.SwitchViewStatus.SWITCH_OFF.switchStatus);
            }
        } else if (viewId == R.id.switch_setting_view_no_person_alarm) {
            if (SwitchView.SwitchViewStatus.SWITCH_LOADING == mSSVNoPersonAlarmView.getSwitchState()) {
                return;
            }

            if (SwitchView.SwitchViewStatus.SWITCH_LOAD_FAILURE == mSSVNoPersonAlarmView.getSwitchState()) {
                mSSVNoPersonAlarmView.setSwitchState(SwitchView.SwitchViewStatus.SWITCH_LOADING);
                mContentPresenter.getHouseKeepHomeAttr();
            } else if (SwitchView.SwitchViewStatus.SWITCH_OFF == mSSVNoPersonAlarmView.getSwitchState()) {
                mSSVNoPersonAlarmView.setSwitchState(SwitchView.SwitchViewStatus.SWITCH_LOADING);
                mContentPresenter.switchNoPersonGuardStatus(mSSVNoPersonAlarmView.getSwitchState().switchStatus, SwitchView.SwitchViewStatus.SWITCH_ON.switchStatus);
            } else {
                mSSVNoPersonAlarmView.setSwitchState(SwitchView.SwitchViewStatus.SWITCH_LOADING);
                mContentPresenter.switchNoPersonGuardStatus(mSSVNoPersonAlarmView.getSwitchState().switchStatus, SwitchView.SwitchViewStatus.SWITCH_OFF.switchStatus);
            }
        } else if (viewId == R.id.id_voice_warn_push) {
            //语音播报
            if (SwitchView.SwitchViewStatus.SWITCH_LOADING == idVoiceWarnPushView.getModeStatde()) {
                return;
            }

            if (SwitchView.SwitchViewStatus.SWITCH_LOAD_FAILURE == idVoiceWarnPushView.getModeStatde()) {
                idVoiceWarnPushView.setModeStatde(SwitchView.SwitchViewStatus.SWITCH_LOADING);
                mContentPresenter.getHouseKeepHomeAttr();
            } else if (SwitchView.SwitchViewStatus.SWITCH_OFF == idVoiceWarnPushView.getModeStatde()) {
                idVoiceWarnPushView.setModeStatde(SwitchView.SwitchViewStatus.SWITCH_LOADING);
                mContentPresenter.switchVoiceWarnStatus(idVoiceWarnPushView.getModeStatde().switchStatus, SwitchView.SwitchViewStatus.SWITCH_ON.switchStatus);
            } else {
                idVoiceWarnPushView.setModeStatde(SwitchView.SwitchViewStatus.SWITCH_LOADING);
                mContentPresenter.switchVoiceWarnStatus(idVoiceWarnPushView.getModeStatde().switchStatus, SwitchView.SwitchViewStatus.SWITCH_OFF.switchStatus);
            }
        } else if (viewId == R.id.id_light_warn_layout) {
            //灯光告警
            if (SwitchView.SwitchViewStatus.SWITCH_LOADING == idLightWarnPush.getModeStatde()) {
                return;
            }

            // The light row is registered by its layout id, so a tap anywhere on the row reaches
            // this branch and toggles idLightWarnPush.
            if (SwitchView.SwitchViewStatus.SWITCH_LOAD_FAILURE == idLightWarnPush.getModeStatde()) {
                idLightWarnPush.setModeStatde(SwitchView.SwitchViewStatus.SWITCH_LOADING);
                mContentPresenter.getHouseKeepHomeAttr();
            } else if (SwitchView.SwitchViewStatus.SWITCH_OFF == idLightWarnPush.getModeStatde()) {
                idLightWarnPush.setModeStatde(SwitchView.SwitchViewStatus.SWITCH_LOADING);
                mContentPresenter.switchLightsWarnStatus(idLightWarnPush.getModeStatde().switchStatus, SwitchView.SwitchViewStatus.SWITCH_ON.switchStatus);
            } else {
                idLightWarnPush.setModeStatde(SwitchView.SwitchViewStatus.SWITCH_LOADING);
                mContentPresenter.switchLightsWarnStatus(idLightWarnPush.getModeStatde().switchStatus, SwitchView.SwitchViewStatus.SWITCH_OFF.switchStatus);
            }
        }
    }

    /**
     * 宝宝哭声
     */
    private void showBabyCryDialog() {
        // Returns early while the previous dialog is still showing.
        if (babyCryDialog != null && babyCryDialog.isShowing()) {
            return;
        }
        // The list order fixes the index mapping: 0 close, 1 low, 2 middle, 3 high. The chosen
        // index is passed to the presenter unchanged.
        List<String> boolList = new ArrayList<>();
        boolList.add(getResources().getString(R.string.close));
        boolList.add(getResources().getString(R.string.sensitivity_low));
        boolList.add(getResources().getString(R.string.sensitivity_middle));
        boolList.add(getResources().getString(R.string.sensitivity_high));
        // The preselected item is found by matching the presenter's current text against these
        // strings. If indexOf returns -1, no dialog opens at all.
        int curentPos = boolList.indexOf(mContentPresenter.getBabyCryStatus());
        if (-1 == curentPos) {
            return;
        }
        babyCryDialog = new RadioDialog(mContext, getResources().getString(R.string.baby_cry),
                getResources().getString(R.string.cry_sensitivity_description),
                boolList, curentPos, new RadioDialog.onClickListener() {
            @Override
            public void onItemClick(int index) {
                if (babyCryDialog != null) {
                    babyCryDialog.dismiss();
                }
                // The old setting is taken from the displayed text, which is the last value shown
                // by setBabyCryValue.
                if (tvBabyCryStatus.getText() == null) {
                    return;
                }
                String oldSetting = tvBabyCryStatus.getText().toString();
                mContentPresenter.setBabyCryStatus(oldSetting, index);
            }

            @Override
            public void onCancelClick() {
                if (babyCryDialog != null) {
                    babyCryDialog.dismiss();
                }
            }
        });
        babyCryDialog.setDialogBgColor(R.color.transparent);
        babyCryDialog.showDialg();
    }

    /**
     * 移动物体,重点关注
     */
    private void showObjectMoveDialog() {
        if (objectMoveDialog != null && objectMoveDialog.isShowing()) {
            return;
        }
        // Same four options and index mapping as the baby-cry dialog.
        List<String> boolList = new ArrayList<>();
        boolList.add(getResources().getString(R.string.close));
        boolList.add(getResources().getString(R.string.sensitivity_low));
        boolList.add(getResources().getString(R.string.sensitivity_middle));
        boolList.add(getResources().getString(R.string.sensitivity_high));
        // Without an exact text match the dialog is not shown.
        int curentPos = boolList.indexOf(mContentPresenter.getObjectMoveStatus());
        if (-1 == curentPos) {
            return;
        }
        objectMoveDialog = new RadioDialog(mContext, getResources().getString(R.string.object_move),
                getResources().getString(R.string.object_move_sensitivity_description),
                boolList, curentPos, false, new RadioDialog.onClickListener() {
            @Override
            public void onItemClick(int index) {
                if (objectMoveDialog != null) {
                    objectMoveDialog.dismiss();
                }
                if (tvObjectMoveStatus.getText() == null) {
                    return;
                }
                // The old value comes from the label that setObjectMoveValue last filled.
                String oldSetting = tvObjectMoveStatus.getText().toString();
                mContentPresenter.setObjectMoveStatus(oldSetting, index);

                // Set right after the request, before the presenter confirms, so the time and push
                // rows follow the choice at once. For example, picking high gives index 3 and
                // enables them even when both switches are OFF.
                mSensitivityLev = index;
                checkTimeAndPushEnable();
            }

            @Override
            public void onCancelClick() {
                if (objectMoveDialog != null) {
                    objectMoveDialog.dismiss();
                }
            }
        });
        objectMoveDialog.setDialogBgColor(R.color.transparent);
        objectMoveDialog.showDialg();
    }


    @Override
    public void setCloudServiceStatus(int status) {
        // The null checks in these callbacks skip updates that arrive while the views are not
        // bound.
        if (swCloudSwitch != null) {
            // getStatus turns the numeric status into a switch state.
            swCloudSwitch.setModeStatde(SwitchView.SwitchViewStatus.getStatus(status));
        }
    }

    @Override
    public void setObjectMoveValue(String status, int sensitivityLev) {
        //重点监测灵敏度
        //0 关闭
        //1 灵敏度-低
        //2 灵敏度-中
        //3 灵敏度-高
        if (tvObjectMoveStatus != null && !TextUtils.isEmpty(status)) {
            tvObjectMoveStatus.setText(status);
            // A negative level updates only the text and leaves mSensitivityLev and the row
            // enabling unchanged. An empty status skips both.
            if (sensitivityLev >= 0) {
                mSensitivityLev = sensitivityLev;
                checkTimeAndPushEnable();
            }
        }
    }

    @Override
    public void setHumanMoveStatus(int status) {
        //移动侦测值
        //0 关闭
        //1 开启
        if (swPeopleMove != null) {
            // The reported value replaces any LOADING state set by a tap.
            swPeopleMove.setModeStatde(SwitchView.SwitchViewStatus.getStatus(status));
            // Recomputed because this switch is one of the enabling inputs.
            checkTimeAndPushEnable();
        }
    }

    @Override
    public void setBabyCryValue(String status) {
        //宝宝哭声
        //0 关闭
        //1 灵敏度-低
        //2 灵敏度-中
        //3 灵敏度-高
        if (tvBabyCryStatus != null && !TextUtils.isEmpty(status)) {
            // Baby-cry sensitivity is only displayed. It does not affect the time and push rows.
            tvBabyCryStatus.setText(status);
        }
    }

    @Override
    public void setMobileTrackStatus(int status) {
        //移动物体
        //0 关闭
        //1 开启
        if (swMobileTrackSwitch != null) {
            swMobileTrackSwitch.setModeStatde(SwitchView.SwitchViewStatus.getStatus(status));
            // Recomputed because tracking is one of the enabling inputs.
            checkTimeAndPushEnable();
        }
    }

    @Override
    public void setMsgPushStatus(int status) {
        //消息推送
        // 0 关闭
        // 1 开启
        if (swMsgPushSwitch != null) {
            // Ends the LOADING state that a push tap started.
            swMsgPushSwitch.setModeStatde(SwitchView.SwitchViewStatus.getStatus(status));
        }
    }

    @Override
    public void setStayAlarmStatus(int status, int isTodayNoHint) {
        // 0 关闭
        // 1 开启
        if (mSSVStayAlarmView != null) {
            // Ends the LOADING state that a stay-alarm tap started.
            mSSVStayAlarmView.setSwitchState(SwitchView.SwitchViewStatus.getStatus(status));

            // Any positive isTodayNoHint selects the today-no-hint description. Zero or a negative
            // value selects the normal description.
            if (isTodayNoHint > 0) {
                mSSVStayAlarmView.setContentIntroduce(R.string.stay_alarm_today_no_hint_description);
            } else {
                mSSVStayAlarmView.setContentIntroduce(R.string.stay_alarm_description);
            }
        }
    }

    @Override
    public void setNoPersonGuardStatus(int status) {
        //感知无人值守状态
        //0 关闭
        //1 开启
        if (mSSVNoPersonAlarmView != null) {
            // Ends the LOADING state that a no-person tap started.
            mSSVNoPersonAlarmView.setSwitchState(SwitchView.SwitchViewStatus.getStatus(status));
        }
    }

    @Override
    public void setStayAlarmAndNoPersonGuardVisibility(boolean stayAlarmVisibility, boolean noPersonGuardVisibility,
                                                       boolean isSupportVoice, boolean isSupportLight) {
        // If both rows are hidden, the spacer and container disappear. Otherwise the container is
        // shown and each alarm row follows its own flag.
        if (!stayAlarmVisibility && !noPersonGuardVisibility) {
            mViewSpecialSpace.setVisibility(View.GONE);
            mCLSpecialLayout.setVisibility(View.GONE);
        } else {
            mViewSpecialSpace.setVisibility(View.VISIBLE);
            mCLSpecialLayout.setVisibility(View.VISIBLE);

            mSSVStayAlarmView.setVisibility(stayAlarmVisibility ? View.VISIBLE : View.GONE);
            mSSVNoPersonAlarmView.setVisibility(noPersonGuardVisibility ? View.VISIBLE : View.GONE);

            // When stay alarm is the only visible row, its divider is hidden. In the other cases
            // showDivider is not called, so the divider keeps its earlier setting.
            if (stayAlarmVisibility && !noPersonGuardVisibility) {
                mSSVStayAlarmView.showDivider(false);
            }
        }

        // These flags can only show the rows. A false flag leaves whatever visibility initView
        // chose.
        if (isSupportVoice) {
            idVoiceWarnLayout.setVisibility(View.VISIBLE);
        }

        if (isSupportLight) {
            idLightWarnLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setVoiceWarnStatus(int status) {
        //语音播报
        // 0 关闭
        // 1 开启
        if (idVoiceWarnPushView != null) {
            // Ends the LOADING state that a voice-warning tap started.
            idVoiceWarnPushView.setModeStatde(SwitchView.SwitchViewStatus.getStatus(status));
        }
    }

    @Override
    public void setLightWarnStatus(int status) {
        //灯光告警
        // 0 关闭
        // 1 开启
        if (idLightWarnPush != null) {
            // Ends the LOADING state that a light-row tap started.
            idLightWarnPush.setModeStatde(SwitchView.SwitchViewStatus.getStatus(status));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is told after super.onDestroy has run.
        mContentPresenter.onViewDestroy();
    }

    /**
     * Returns true when the people-move switch or the tracking switch is ON, or when the
     * object-move sensitivity is not 0. For example, both switches OFF with mSensitivityLev 2
     * gives true, and both OFF with 0 gives false. A switch in LOADING or LOAD_FAILURE counts as
     * not ON.
     */
    private void checkTimeAndPushEnable() {
        boolean isEnable = false;
        if (swPeopleMove.getModeStatde() == SwitchView.SwitchViewStatus.SWITCH_ON || swMobileTrackSwitch.getModeStatde() == SwitchView.SwitchViewStatus.SWITCH_ON) {
            isEnable = true;
        } else if (mSensitivityLev != 0) {//重点关注灵敏度不为关闭
            isEnable = true;
        }
        setTimeAndPushEnable(isEnable);
    }

    /**
     * Changes only the enabled flag of the time-and-push container, the push row, its two texts
     * and the push switch. The push switch's stored state is left as it is.
     */
    private void setTimeAndPushEnable(boolean isSensitivityOpen) {
        llTimeAndPush.setEnabled(isSensitivityOpen);
        rlHousekeepingPush.setEnabled(isSensitivityOpen);
        tvHousekeepingPush.setEnabled(isSensitivityOpen);
        tvPushIntroduce.setEnabled(isSensitivityOpen);
        swMsgPushSwitch.setEnabled(isSensitivityOpen);
    }

}
