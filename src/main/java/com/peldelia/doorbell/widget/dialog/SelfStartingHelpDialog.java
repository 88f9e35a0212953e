/*
 * Shows a guide telling the user which system settings keep the app running in the background,
 * tailored to the device. The constructor reads the manufacturer, model and SDK level. It then
 * lets initSettingsName pick up to two setting labels and whether each can be opened directly, and
 * only after that calls initView, which reads those fields to choose between a text-only layout
 * and a button layout. Button taps open system settings screens through the autostart helper
 * classes or open a help web page, and the close icon dismisses. When the dialog stops, onStop
 * stores the show time and the user's do-not-remind choice per user id and records tracking
 * events.
 */
package com.peldelia.doorbell.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dxs.autostart.utils.AutoStartUtils;
import com.dxs.autostart.utils.BatteryJumpUtils;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.activity.WebPageActivity;
import com.peldelia.doorbell.base.BaseDialog;
import com.peldelia.doorbell.global.HttpSeverConfig;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.global.SharedPreferencesManager;
import com.peldelia.doorbell.utils.BuriedPointUtils;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.liblog.LogUtils;

public class SelfStartingHelpDialog extends BaseDialog implements View.OnClickListener {
    private static final String TAG = "SelfStartingHelpDialog";
    private TextView mTxPhoneTip, mTxSetting1, mTxSetting2, mTxSetting3, mTxCanSetting1, mTxCanSetting2,
            mTxHowSetting,mTxCanSetting3, mTxCheckDetail;
    private ImageView mRemindAgain, mIvClose;
    private LinearLayout mLlRemindAgain;
    private TextView mTvNotRemindAgain;

    /**
     * Set by initSettingsName before initView reads them. False means that setting has no direct
     * jump, so it is shown as plain text or on a bg_gray_circle_btn button.
     */
    private boolean mIsCanJump1 = false;
    private boolean mIsCanJump2 = false;
    /**
     * Null when the matched device branch supplies no label, which hides the matching view in
     * either layout.
     */
    private String mSettingName1;
    private String mSettingName2;
    private String mManufacturer;
    private String mModel;
    private Context mContext;
    private int mBuildVersion;

    /**
     * Model fragments tested by isSameModel. Because they are matched as substrings, each also
     * matches longer model names that contain it.
     */
    private static final String MI_5 = "MI 5";
    private static final String MI_6 = "MI 6";
    private static final String MI_8 = "MI 8";

    private static final String HW_PLUS = "NXT-";
    private static final String HW_Mate9_Pro = "LON-";
    private static final String HW_MATE9 = "MHA-";
    private static final String HW_P9 = "EVA-";
    private static final String HW_P20 = "CLT-";
    private static final String HW_P10 = "VTR-";
    private static final String HW_P10_PLUS = "VKY-";
    private static final String HW_P9_PLUS = "VIE-";
    private static final String HW_HONOR6_PLUS = "PE-TL";
    private static final String HW_HONOR7 = "PLK-";
    private static final String HW_HEAD4 = "RIO-";
    private static final String HW_HEAD5 = "MLA-";
    private static final String HW_HEAD6 = "RNE-";
    private static final String HW_HEAD7 = "SNE-";
    private static final String HW_HONOR8 = "FRD";
    private static final String OPPO_R7 = "OPPO R7";
    private static final String OPPO_R9 = "OPPO R9";
    private static final String OPPO_R9s = "OPPO R9s";
    private static final String OPPO_R11 = "OPPO R11";
    private static final String OPPO_R15 = "OPPO R15";
    private static final String OPPO_R17 = "OPPO R17";
    private static final String OPPO_A59 = "OPPO A59";
    private static final String OPPO_A57 = "OPPO A57";
    private static final String VIVO_X7 = "vivo X7";
    private static final String VIVO_X9 = "vivo X9";
    private static final String VIVO_X20 = "vivo X20";
    private static final String VIVO_X20a = "vivo X20a";


    public SelfStartingHelpDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_self_starting_help);
        mContext = context;

        mManufacturer = Build.MANUFACTURER;
        mModel = Build.MODEL;
        mBuildVersion = Build.VERSION.SDK_INT;

        LogUtils.e(TAG, "SelfStartingHelpDialog: mModel = " + mModel + ", mBuildVersion = " + mBuildVersion + ", mManufacturer = " + mManufacturer);

        // Must run before initView, which lays out the views from the names and jump flags set
        // here.
        initSettingsName(mModel);

        initView();

    }

    private void initView() {
        mIvClose = findViewById(R.id.iv_close);

        mTxPhoneTip = findViewById(R.id.tx_phone_tip);

        mTxSetting1 = findViewById(R.id.tx_setting1);
        mTxSetting2 = findViewById(R.id.tx_setting2);
        mTxSetting3 = findViewById(R.id.tx_setting3);

        mRemindAgain = findViewById(R.id.iv_remind_again);

        mTxCanSetting1 = findViewById(R.id.tx_can_setting1);
        mTxCanSetting2 = findViewById(R.id.tx_can_setting2);
        mTxCanSetting3 = findViewById(R.id.tx_can_setting3);
        mTxCheckDetail = findViewById(R.id.tx_check_detail);
        mTxHowSetting = findViewById(R.id.tx_how_setting);

        mLlRemindAgain = findViewById(R.id.ll_remind_again);
        mTvNotRemindAgain = findViewById(R.id.tv_not_remind_again);

        mIvClose.setOnClickListener(this);
        mRemindAgain.setOnClickListener(this);
        mTxCanSetting1.setOnClickListener(this);
        mTxCanSetting2.setOnClickListener(this);
        mTxCanSetting3.setOnClickListener(this);
        mTxCheckDetail.setOnClickListener(this);
        mTxHowSetting.setOnClickListener(this);

        mLlRemindAgain.setOnClickListener(this);
        mTvNotRemindAgain.setOnClickListener(this);
        // Neither setting can be opened directly: show the names as plain text plus the how-to
        // link, and hide every button and the detail link.
        if (!mIsCanJump1 && !mIsCanJump2) {
            // 找不到界面
            mTxCanSetting1.setVisibility(View.GONE);
            mTxCanSetting2.setVisibility(View.GONE);
            mTxCanSetting3.setVisibility(View.GONE);

            mTxSetting3.setVisibility(View.GONE);

            mTxCheckDetail.setVisibility(View.GONE);

            if (null != mSettingName1) {
                mTxSetting1.setText(mSettingName1);
                mTxSetting1.setVisibility(View.VISIBLE);
            } else {
                mTxSetting1.setVisibility(View.GONE);
            }

            if (null != mSettingName2) {
                mTxSetting2.setText(mSettingName2);
                mTxSetting2.setVisibility(View.VISIBLE);
            } else {
                mTxSetting2.setVisibility(View.GONE);
            }
            mTxHowSetting.setVisibility(View.VISIBLE);
        } else {
            // 可以跳转
            mTxSetting1.setVisibility(View.GONE);
            mTxSetting2.setVisibility(View.GONE);
            mTxSetting3.setVisibility(View.GONE);

            mTxCanSetting3.setVisibility(View.GONE);

            mTxHowSetting.setVisibility(View.GONE);

            if (null != mSettingName1) {
                mTxCanSetting1.setVisibility(View.VISIBLE);
                mTxCanSetting1.setText(mSettingName1);
                // The gray background marks a setting that has no direct jump while the other one
                // has. The button keeps its click listener.
                if (!mIsCanJump1) {
                    mTxCanSetting1.setBackgroundResource(R.drawable.bg_gray_circle_btn);
                }
            } else {
                mTxCanSetting1.setVisibility(View.GONE);
            }

            if (null != mSettingName2) {
                mTxCanSetting2.setVisibility(View.VISIBLE);
                mTxCanSetting2.setText(mSettingName2);
                if (!mIsCanJump2) {
                    mTxCanSetting2.setBackgroundResource(R.drawable.bg_gray_circle_btn);
                }
            } else {
                mTxCanSetting2.setVisibility(View.GONE);
            }

            mTxCheckDetail.setVisibility(View.VISIBLE);
        }

        // The tip resource is a format string filled with the raw Build.MANUFACTURER value.
        mTxPhoneTip.setText(Utils.getFormatString(mContext.getResources().getString(R.string.please_do_settings),mManufacturer));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 记录当前的时间
        SharedPreferencesManager.getInstance().putShowMesgSttingsGuideTime(mContext, MyApp.mUserBean.getFuserid(), System.currentTimeMillis());
        // Reads MyApp.mUserBean, which must be set before the dialog stops. The stored flag
        // reflects the toggle's state at that moment.
        if (mRemindAgain.isSelected()) {
            SharedPreferencesManager.getInstance().putIsNotNeedShowMesgSettingsGuide(mContext, MyApp.mUserBean.getFuserid(), true);
            BuriedPointUtils.trackCustomEvent(mContext, "self_start_not_mind");
            LogUtils.d(TAG, "onStop: will not show again!");
        } else {
            SharedPreferencesManager.getInstance().putIsNotNeedShowMesgSettingsGuide(mContext, MyApp.mUserBean.getFuserid(), false);
            // The logged time is now plus 86,400,000 ms, i.e. 24 hours. Only the log uses it; the
            // stored value is the current time written above.
            LogUtils.d(TAG, "onStop: will show again at " + (System.currentTimeMillis() + 86400000L));
        }
        //弹窗消失埋点
        BuriedPointUtils.trackCustomEvent(mContext, "self_start_dismiss");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_remind_again:
            case R.id.ll_remind_again:
            case R.id.tv_not_remind_again:
                // The icon, its row and its label all flip this one state, which onStop later
                // reads.
                mRemindAgain.setSelected(!mRemindAgain.isSelected());
                break;
            case R.id.tx_can_setting1:
                // 跳转到自启动设置界面
                LogUtils.d(TAG, "onClick: tx_can_setting1 onClicked");
                try {
                    LogUtils.d(TAG, "Start toTargetActivity");
                    // Failures opening the settings screen are logged and swallowed, so the dialog
                    // stays open and the tracking event below still fires.
                    AutoStartUtils.newInstance(mContext).toTargetActivity();
                } catch (Exception e) {
                    LogUtils.d(TAG, "onClick: Open toTargetActivity exception");
                    e.printStackTrace();
                }

                //自启动按钮的埋点事件
                BuriedPointUtils.trackCustomEvent(mContext, "self_start_btn");

                break;
            case R.id.tx_can_setting2:
                // 跳转到电池/后台运行设置界面
                LogUtils.d(TAG, "onClick: tx_can_setting2 onClicked");
                try {
                    BatteryJumpUtils.newInstance(mContext).toTargetActivity();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //后台运行按钮的埋点事件
                BuriedPointUtils.trackCustomEvent(mContext, "background_running_btn");

                break;
            // This view is hidden in both layouts, so the case only logs.
            case R.id.tx_can_setting3:
                LogUtils.d(TAG, "onClick: tx_can_setting3 onClicked");

                break;
            case R.id.tx_check_detail:
            case R.id.tx_how_setting:
                // 跳转到详情界面（WebView)

                startH5Activity();

                break;

            default:
                break;
        }
    }

    /**
     * Branches are tried in order and the first match wins. That lets the version-based
     * manufacturer checks catch unlisted models: the first branch takes its manufacturer on SDK N
     * up to below O, and isNewModel in the second takes the same manufacturer on O and later.
     * Branches that set only one name leave the other null, which hides its view. The final else
     * is the fallback, with both flags false, giving the text-only layout.
     */
    private void initSettingsName(String model) {
        if (isSameModel(model, HW_PLUS) || isSameModel(model, HW_MATE9) || isSameModel(model, HW_Mate9_Pro)
                || isSameModel(model, HW_P9) || isSameModel(model, HW_P9_PLUS)|| isSameModel(model, HW_P10)
                || isSameModel(model, HW_P10_PLUS)
                || (mManufacturer.equalsIgnoreCase("HUAWEI")
                && mBuildVersion >= Build.VERSION_CODES.N
                && mBuildVersion < Build.VERSION_CODES.O)) {
            mSettingName1 = mContext.getString(R.string.open_self_starting1);
            mSettingName2 = mContext.getString(R.string.close_clean_background);
            mIsCanJump1 = true;
            mIsCanJump2 = true;
        } else if (isSameModel(model, HW_P20)
                || isNewModel("HUAWEI", mBuildVersion)) {
            mSettingName1 = mContext.getString(R.string.self_starting_settings);
            mIsCanJump1 = true;
            mIsCanJump2 = true;
        } else if (isSameModel(model, HW_HONOR6_PLUS) || isSameModel(model, HW_HONOR7) ||
                isSameModel(model, HW_HONOR8) || isSameModel(model, HW_HEAD4) ||
                isSameModel(model, HW_HEAD5) || isSameModel(model, HW_HEAD6) ||
                isSameModel(model, HW_HEAD7)) {

            mSettingName1 = mContext.getString(R.string.open_self_starting1);
            mSettingName2 = mContext.getString(R.string.open_app_protect);
            mIsCanJump1 = true;
            mIsCanJump2 = true;

            // OPPO 手机的适配
        } else if (isSameModel(model, OPPO_R7) || isSameModel(model, OPPO_R9) ||
                isSameModel(model, OPPO_R9s) || isSameModel(model, OPPO_A57) ||
                isSameModel(model, OPPO_A59)) {

            mSettingName1 = mContext.getString(R.string.open_self_starting_manager);
            mSettingName2 = mContext.getString(R.string.oppo_self_starting_settings);
            mIsCanJump1 = true;
            mIsCanJump2 = true;
        } else if (isSameModel(model, OPPO_R11) ||
                isSameModel(model, OPPO_R15) || isSameModel(model, OPPO_R17) ||
                isNewModel("OPPO", mBuildVersion)) {
            mSettingName1 = mContext.getString(R.string.open_self_starting_manager);
            mSettingName2 = mContext.getString(R.string.oppo_self_starting_settings1);
            // Both flags are false here, so these models get the text-only layout even though two
            // names are set.
            mIsCanJump1 = false;
            mIsCanJump2 = false;

            // vivo 的手机适配
        } else if (isSameModel(model, VIVO_X7)) {
            mSettingName1 = mContext.getString(R.string.self_staring_manager);
            mIsCanJump1 = false;
            mIsCanJump2 = false;
        } else if (isSameModel(model, VIVO_X9) || isSameModel(model, VIVO_X20)
                || isSameModel(model, VIVO_X20a)
                || isNewModel("VIVO", mBuildVersion)) {
            mSettingName1 = mContext.getString(R.string.open_self_starting);
            mSettingName2 = mContext.getString(R.string.power_consumption_background);
            mIsCanJump1 = true;
            // Only the first setting can be opened directly, so the second appears as a gray
            // button.
            mIsCanJump2 = false;

            //  xiaomi 的手机适配
        } else if (isSameModel(model, MI_5)) {
            mSettingName1 = mContext.getString(R.string.open_self_starting);
            mSettingName2 = mContext.getString(R.string.app_settings);
            mIsCanJump1 = true;
            mIsCanJump2 = true;
        } else if (isSameModel(model, MI_6) || isSameModel(model,MI_8) || isNewModel("XIAOMI", mBuildVersion)) {
            mSettingName1 = mContext.getString(R.string.open_self_starting);
            mSettingName2 = mContext.getString(R.string.app_power_saving);
            mIsCanJump1 = true;
            mIsCanJump2 = true;
            // 魅族手机适配
        } else if (mManufacturer.equalsIgnoreCase("MEIZU") && mBuildVersion >= Build.VERSION_CODES.N) {
            // Only the first name is set, and mIsCanJump2 keeps its false default, so the layout
            // shows a single button.
            mSettingName1 = mContext.getString(R.string.open_background_operation);
            mIsCanJump1 = true;
        } else {
            mSettingName1 = mContext.getString(R.string.open_self_starting);
            mSettingName2 = mContext.getString(R.string.open_background_operation);
            mIsCanJump1 = false;
            mIsCanJump2 = false;
        }
    }

    private boolean isSameModel(String model, String sameModel) {
        // startsWith is covered by contains, so the test is in effect a case-sensitive substring
        // match or a case-insensitive whole match. For example, model "AB 5s" matches fragment "AB
        // 5", and "ab 5" matches it only through equalsIgnoreCase.
        return model.startsWith(sameModel) || model.equalsIgnoreCase(sameModel) || model.contains(sameModel);
    }

    // 这个以后适配不到的新手机先用这个
    private boolean isNewModel(String manufacturer, int verCode) {
        // True when the device manufacturer equals the argument ignoring case and verCode is at
        // least O.
        return (mManufacturer.equalsIgnoreCase(manufacturer) && verCode >= Build.VERSION_CODES.O);
    }

    /**
     * Opens WebPageActivity with "title" and "webUrl" extras; the URL is the configured API base
     * followed by /help/index.html. The tracking event is sent after the start request.
     */
    private void startH5Activity() {
        Intent intent = new Intent();
        intent.setClass(mContext, WebPageActivity.class);
        intent.putExtra("title", mContext.getResources().getString(R.string.message_remind_instructions));
        intent.putExtra("webUrl", (HttpSeverConfig.SeverURL.ORDINARY_API_URL + "/help/index.html"));
        mContext.startActivity(intent);
        BuriedPointUtils.trackCustomEvent(mContext, "self_start_check_detail");

    }



}
