/*
 * Lets the user manage the device's TF card and local recording: it shows card capacity, formats
 * the card, switches local recording on or off and picks the recording clarity. The activity is
 * the view side of a presenter pair. User actions go to VideoSetActivityPresenter, which calls
 * back through the ContentView methods to update rows, dialogs and the switch. Two loading dialogs
 * share this activity as timeout listener, and onTimeOut tells them apart by identity. initView
 * binds views before creating the presenter and asking it for data, and onStop calls the
 * presenter's onPresenterDestroy.
 */
package com.peldelia.libhilinkwork.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.R2;
import com.peldelia.libhilinkwork.base.BaseActivity;
import com.peldelia.libhilinkwork.contract.VideoSetActivityContract;
import com.peldelia.libhilinkwork.global.Constants;
import com.peldelia.libhilinkwork.presenter.VideoSetActivityPresenter;
import com.peldelia.libhilinkwork.utils.DeviceUtils;
import com.peldelia.libhilinkwork.widget.CircleCapacityView;
import com.peldelia.libhilinkwork.widget.SwitchView;
import com.peldelia.libhilinkwork.widget.dialog.ConfirmOrCancelDialog;
import com.peldelia.libhilinkwork.widget.dialog.LoadingDialog;
import com.peldelia.libhilinkwork.widget.dialog.RadioDialog;
import com.peldelia.liblog.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoSetActivity extends BaseActivity implements VideoSetActivityContract.ContentView, LoadingDialog.OnTimeOutListener {
    private static final String TAG = "VideoSetActivity";

    /**
     * Intent extra key; its boolean is handed to the presenter, and an absent extra means false.
     */
    public static final String NEED_SHOW_FORMAT_DIALOG = "need_show_format_dialog";
    @BindView(R2.id.tx_calacity)
    TextView txCalacity;
    @BindView(R2.id.tv_free_size)
    TextView tvFreeSize;
    @BindView(R2.id.capacity_ratio_view)
    CircleCapacityView capacityRatioView;
    @BindView(R2.id.ll_format_t_f_card)
    LinearLayout llFormatTFCard;
    @BindView(R2.id.rl_format)
    RelativeLayout rlFormat;
    @BindView(R2.id.ll_t_f_card_info)
    LinearLayout llTFCardInfo;
    @BindView(R2.id.tv_video_clarity)
    TextView tvVideoClarity;
    @BindView(R2.id.tx_local_record)
    TextView txLocalRecord;
    @BindView(R2.id.sw_local_record)
    SwitchView swLocalRecord;
    @BindView(R2.id.tx_local_record_tip)
    TextView txLocalRecordTip;

    @BindView(R2.id.ll_t_f_card_error)
    LinearLayout llTFCardError;

    @BindView(R2.id.rl_no_tf_card)
    RelativeLayout rlNoTFCard;
    @BindView(R2.id.rl_video_record)
    RelativeLayout rlVideoRecord;

    /**
     * loadingDialog covers card-info requests and formatSDloadingDialog covers formatting;
     * onTimeOut relies on them being distinct objects.
     */
    LoadingDialog loadingDialog;
    LoadingDialog formatSDloadingDialog;
    private RadioDialog clarityDialog;
    ConfirmOrCancelDialog formatSdDialog;

    VideoSetActivityContract.ContentPresenter mContentPresenter;

    @Override
    protected int setLayoutId() {
        return R.layout.plugin_activity_video_set;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // Built only after binding, so presenter callbacks find the views in place.
        mContentPresenter = new VideoSetActivityPresenter(this, this);
        // Starts the ring and the number at zero until setTFCardInfo delivers real values.
        capacityRatioView.setData(0, 4.0F);
        txCalacity.setText("0");
        loadingDialog = new LoadingDialog(this);

        // The flag is set before initData so it is already in place when the presenter starts
        // loading.
        mContentPresenter.setIsNeedShowFormatDialog(getIntent().getBooleanExtra(NEED_SHOW_FORMAT_DIALOG, false));
        mContentPresenter.initData();
    }

    @OnClick({R2.id.iv_back, R2.id.sw_local_record, R2.id.rl_clarity, R2.id.rl_format})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.iv_back) {
            finish();
        } else if (i == R.id.sw_local_record) {
            // A click while the switch is loading is ignored, so no second request goes out while
            // one is unanswered.
            if (SwitchView.SwitchViewStatus.SWITCH_LOADING == swLocalRecord.getModeStatde()) {
                return;
            }
            if (SwitchView.SwitchViewStatus.SWITCH_LOAD_FAILURE == swLocalRecord.getModeStatde()) {
                // After a failed load, a tap retries reading the switch state instead of toggling
                // it.
                mContentPresenter.getTFVideoSwitchStatus();
            } else if (SwitchView.SwitchViewStatus.SWITCH_ON == swLocalRecord.getModeStatde()) {
                //已经打开了, 现在可以关闭了
                mContentPresenter.setRecordSwitchStatus(swLocalRecord.getModeStatde().switchStatus, 
                        SwitchView.SwitchViewStatus.SWITCH_OFF.switchStatus);
            } else {
                //关闭的, 现在可以打开了
                mContentPresenter.setRecordSwitchStatus(swLocalRecord.getModeStatde().switchStatus,
                        SwitchView.SwitchViewStatus.SWITCH_ON.switchStatus);
            }
        } else if (i == R.id.rl_clarity) {
            showChooseClarityDialog();
        } else if (i == R.id.rl_format) {
            showFormatSdDialog();
        }
    }

    @Override
    public void setTFCardInfo(int all, int free, int percent) {
        // The label takes percent, while the ring and the number take free and all; for example
        // free 40 and all 100 passes 40 and 100 to the ring and sets the number to 40.
        tvFreeSize.setText(getString(R.string.remaining_capacity) + percent + "M");
        capacityRatioView.setData(free, all);
        txCalacity.setText(String.valueOf(free));
    }

    @Override
    public void showLoadingDialog(int ms) {
        // Created here if the field is still null, so the call works whatever state initView left
        // it in.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setDialogBgColor(R.color.transparent);
        loadingDialog.setTimeOut(ms);
        // This activity listens for the timeout; onTimeOut tells this dialog apart from the format
        // one.
        loadingDialog.setonTimeOutListener(this);
        loadingDialog.showDialg();
    }

    @Override
    public void showFormatSDLoadingDialog(int ms) {
        if (formatSDloadingDialog == null) {
            formatSDloadingDialog = new LoadingDialog(this);
        }
        formatSDloadingDialog.setContentTxt(R.string.format_sd_cart);
        formatSDloadingDialog.setDialogBgColor(R.color.transparent);
        formatSDloadingDialog.setTimeOut(ms);
        formatSDloadingDialog.setonTimeOutListener(this);
        formatSDloadingDialog.showDialg();
    }

    @Override
    public void closeDialog() {
        // Each dialog is dismissed only if it exists and is showing, so the presenter can call
        // this on any reply without tracking which dialog is open.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (formatSDloadingDialog != null && formatSDloadingDialog.isShowing()) {
            formatSDloadingDialog.dismiss();
        }
    }

    @Override
    public void setClarityText(String text) {
        // Null or empty text clears the label.
        if (TextUtils.isEmpty(text)) {
            tvVideoClarity.setText("");
        } else {
            tvVideoClarity.setText(text);
        }
    }

    private void showChooseClarityDialog() {
        // A second tap while the dialog is open does nothing.
        if (clarityDialog != null && clarityDialog.isShowing()) {
            return;
        }
        // The dialog position is later used as an index into definitionArray, so the text array
        // built from it must have the same length and order.
        int[] definitionArray = DeviceUtils.getSupportDefinitionArray();
        int[] definitionTextArray = DeviceUtils.getSupportDefinitionTextArray(definitionArray);
        List<String> dialogClarityList = new ArrayList<>();
        for (int i : definitionTextArray) {
            dialogClarityList.add(getResources().getString(i));
        }
        // The current clarity is matched against the supported values to preselect its row; for
        // example supported values {1, 2, 3} with current 2 give index 1.
        int definition = mContentPresenter.getVideoClarity();
        // stays at the array length when no supported definition matches
        int index = definitionArray.length;
        for (int i = 0; i < definitionArray.length; i++) {
            if (definition == definitionArray[i]) {
                index = i;
                break;
            }
        }
        clarityDialog = new RadioDialog(mContext, getResources().getString(R.string.local_record_clarity), dialogClarityList, index, new RadioDialog.onClickListener() {
            @Override
            public void onItemClick(int position) {
                if (clarityDialog != null) {
                    clarityDialog.dismiss();
                }
                // The presenter gets the clarity value at that position, not the position itself.
                mContentPresenter.setLocalClarity(definitionArray[position]);
                LogUtils.e("leleTest", "position=" + position + " definition = " + definitionArray[position]);
            }

            @Override
            public void onCancelClick() {
                if (clarityDialog != null) {
                    clarityDialog.dismiss();
                }
            }
        });

        clarityDialog.setDialogBgColor(R.color.transparent);
        clarityDialog.showDialg();
    }



    @Override
    public void showFormatSdDialog() {
        // Ignored while the dialog is already open.
        if (formatSdDialog != null && formatSdDialog.isShowing()) {
            return;
        }
        // Cancel is the left button and confirm the right, matching onLeftClick and onRightClick
        // below.
        formatSdDialog = new ConfirmOrCancelDialog(mContext, getResources().getString(R.string.format_sd_description),
                getResources().getString(R.string.cancel), getResources().getString(R.string.confirm));

        formatSdDialog.setonClickListener(new ConfirmOrCancelDialog.onClickListener() {
            @Override
            public void onLeftClick(View view) {
                if (formatSdDialog != null) {
                    formatSdDialog.dismiss();
                }
            }

            @Override
            public void onRightClick(View view) {
                if (formatSdDialog != null) {
                    formatSdDialog.dismiss();
                }
                // Formatting starts only from the right button, after the dialog is dismissed.
                mContentPresenter.setFormatTFCard();
            }
        });
        formatSdDialog.setDialogBgColor(R.color.transparent);
        formatSdDialog.showDialg();

    }

    @Override
    public void setTFCardState(int state) {
        LogUtils.i(TAG, "setTFCardState state = " + state);
        // State 1 shows only the no-card row with recording disabled. State 0 shows the format
        // row, capacity info and recording row with recording enabled. Any other value shows the
        // format row, the error row and the recording row but keeps recording disabled.
        if (state == 1) {
            rlNoTFCard.setVisibility(View.VISIBLE);
            llFormatTFCard.setVisibility(View.GONE);
            llTFCardInfo.setVisibility(View.GONE);
            llTFCardError.setVisibility(View.GONE);
            rlVideoRecord.setVisibility(View.GONE);
            enableRecordSwitch(false);
        } else if (state == 0) {
            rlNoTFCard.setVisibility(View.GONE);
            llFormatTFCard.setVisibility(View.VISIBLE);
            llTFCardInfo.setVisibility(View.VISIBLE);
            llTFCardError.setVisibility(View.GONE);
            rlVideoRecord.setVisibility(View.VISIBLE);
            enableRecordSwitch(true);
        } else {
            rlNoTFCard.setVisibility(View.GONE);
            llFormatTFCard.setVisibility(View.VISIBLE);
            llTFCardInfo.setVisibility(View.GONE);
            llTFCardError.setVisibility(View.VISIBLE);
            rlVideoRecord.setVisibility(View.VISIBLE);
            enableRecordSwitch(false);
        }
    }

    /**
     * The switch and both its labels are enabled together so they look and act alike.
     */
    private void enableRecordSwitch(boolean enable) {
        swLocalRecord.setEnabled(enable);
        txLocalRecord.setEnabled(enable);
        txLocalRecordTip.setEnabled(enable);
    }

    @Override
    public void setVideoClarity(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
    }

    @Override
    public void setRecordSwitchStatus(SwitchView.SwitchViewStatus switchViewStatus) {
        // Skips the call when the switch already shows that state.
        if (swLocalRecord.getModeStatde() == switchViewStatus) {
            return;
        }
        swLocalRecord.setModeStatde(switchViewStatus);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs each time the screen stops, which can happen more than once in an activity's life.
        mContentPresenter.onPresenterDestroy();
    }

    @Override
    public void onTimeOut(LoadingDialog dialog) {
        // Dialogs are compared by reference, since both share this listener.
        if (dialog == loadingDialog) {
            // For card info the presenter is told first and the dialog closed after; for
            // formatting the order is reversed.
            mContentPresenter.getSDInfoTimtout();
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } else if (dialog == formatSDloadingDialog){
            if (formatSDloadingDialog.isShowing()) {
                formatSDloadingDialog.dismiss();
            }
            mContentPresenter.formatSdTimeOut();
        }
    }

    /**
     * Opens this screen without the format extra, so NEED_SHOW_FORMAT_DIALOG reads as false.
     */
    public static void startActivity(Activity mContext) {
        Intent intent = new Intent(mContext, VideoSetActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected int getActivityInfo_2() {
        return Constants.ActivityInfo.ACTIVITY_VIDEO_SET;
    }
}
