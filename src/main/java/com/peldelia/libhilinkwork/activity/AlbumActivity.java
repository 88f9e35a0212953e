/*
 * Shows the album list and a select-and-delete mode, handing data loading and every action to a
 * presenter and reacting through the view callbacks it calls back. Select mode has no flag of its
 * own: it is read from whether finishSelectTV is visible, which showSelectAlbumView turns on and
 * showNormalAlbumView turns off, and each switch is paired with a startSelectAlbum or
 * finishSelectAlbum call on the presenter. Deleting always passes through a confirm dialog whose
 * listener remembers an optional tapped item; confirming returns to the normal view and asks the
 * presenter to delete. Wait dialogs that time out end with a failure toast.
 */
package com.peldelia.libhilinkwork.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.R2;
import com.peldelia.libhilinkwork.base.BaseActivity;
import com.peldelia.libhilinkwork.contract.AlbumContract;
import com.peldelia.libhilinkwork.entity.AlbumGrideViewDatabean;
import com.peldelia.libhilinkwork.global.Constants;
import com.peldelia.libhilinkwork.presenter.AlbumPresenter;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.libhilinkwork.widget.DoorbellImageView;
import com.peldelia.libhilinkwork.widget.DoorbellTextView;
import com.peldelia.libhilinkwork.widget.dialog.ConfirmOrCancelDialog;
import com.peldelia.libhilinkwork.widget.dialog.LoadingDialog;
import com.peldelia.libhilinkwork.widget.popwindow.DoubleSpeedPopWindow;
import com.peldelia.liblog.LogUtils;

public class AlbumActivity extends BaseActivity implements AlbumContract.View<AlbumContract.Presenter>, LoadingDialog.OnTimeOutListener{
    @BindView(R2.id.album_rv)
    RecyclerView albumRV;

    @BindView(R2.id.iv_back)
    ImageView comeBackTV;
    @BindView(R2.id.album_title_tv)
    TextView albumTitleTV;
    @BindView(R2.id.selected_amount_tv)
    TextView selectedAmountTV;
    @BindView(R2.id.doorbell_image_view_download_center)
    DoorbellImageView mDIVGoToDownloadCenter;
    @BindView(R2.id.finish_select_tv)
    TextView finishSelectTV;
    @BindView(R2.id.bottom_rlyout)
    RelativeLayout bottomLL;
    @BindView(R2.id.cb_select_all_album)
    CheckBox selectAllCB;
    @BindView(R2.id.iv_delete_album)
    DoorbellImageView deleteSelectIV;
    @BindView(R2.id.delete_select_tv)
    DoorbellTextView mTvDeleteSelect;
    @BindView(R2.id.rl_delete)
    RelativeLayout deleteSelectDataRL;

    @BindView(R2.id.ll_no_media)
    LinearLayout mLlNoMedia;
    @BindView(R2.id.right_view_llayout)
    LinearLayout mLlTitleRightView;

    /**
     * Created in initView only when still null, so onDestroy has to check for null.
     */
    AlbumContract.Presenter viewPresenter;
    ConfirmOrCancelDialog deleteDialog;
    LoadingDialog loadingDialog;

    /**
     * Built in initView; showDeleteDialog dereferences it, so no delete dialog may be opened
     * before initView has run.
     */
    private DeleteListener onDeleteDialogListener;
    /**
     * Both pop windows are built on first use and then reused; their close listener is replaced on
     * every opening.
     */
    private DoubleSpeedPopWindow mSelectMenuPopWindow;
    private DoubleSpeedPopWindow mDeleteMenuPopWindow;


    @Override
    protected int getActivityInfo_2() {
        return Constants.ActivityInfo.ACTIVITY_ALBUM;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.plugin_activity_album;
    }

    @Override
    protected void initView() {
        // Binding must come first, because every @BindView field stays null until it runs.
        ButterKnife.bind(this);
        albumRV.setFocusableInTouchMode(false);
        onDeleteDialogListener = new DeleteListener();
        // A presenter that already exists is kept, but loadData runs on every initView call.
        if (viewPresenter == null) {
            viewPresenter = new AlbumPresenter(this);
            viewPresenter.setView(this);
        }
        viewPresenter.loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setRVAdapter(RecyclerView.Adapter adapter) {
        LogUtils.i("BaseActivity", "setRVAdapter-----");
        // A null or empty adapter only shows the empty-state view; the list keeps whatever adapter
        // and layout manager it had. For example, an adapter with 0 items hides the list and shows
        // the no-media layout.
        if (adapter == null || adapter.getItemCount() <= 0) {
            setNoPictureViewVisible(true);
            return;
        }
        setNoPictureViewVisible(false);
        // A new LinearLayoutManager is set on each call with a non-empty adapter.
        albumRV.setLayoutManager(new LinearLayoutManager(AlbumActivity.this));
        albumRV.setAdapter(adapter);
    }

    @Override
    public boolean isSelectMode() {
        // Select mode is inferred from the finish button's visibility, so anything that hides or
        // shows that button also changes this answer.
        return finishSelectTV.getVisibility() == View.VISIBLE;
    }

    @OnClick({R2.id.iv_back, R2.id.doorbell_image_view_download_center, R2.id.finish_select_tv, R2.id.cb_select_all_album, R2.id.rl_select, R2.id.rl_delete, R2.id.iv_delete_album, R2.id.delete_select_tv})
    public void onViewClicked(View view) {
        int resid = view.getId();
        if (resid == R.id.iv_back) {
            finish();
        } else if (resid == R.id.doorbell_image_view_download_center) {
            showSelectMenuWindow();
        } else if (resid == R.id.finish_select_tv) {
            showNormalAlbumView();
            viewPresenter.finishSelectAlbum();
        } else if (resid == R.id.cb_select_all_album) {
            // The checkbox has already toggled itself when its click arrives, so its new state is
            // passed on as is.
            viewPresenter.setIsAllSelectMode(selectAllCB.isChecked());
        } else if (resid == R.id.rl_select) {
            // A tap on the surrounding row does not toggle the checkbox, so it is flipped here
            // first and the new state forwarded.
            selectAllCB.setChecked(!selectAllCB.isChecked());
            viewPresenter.setIsAllSelectMode(selectAllCB.isChecked());
        } else if (resid == R.id.iv_delete_album || resid == R.id.delete_select_tv) {
            viewPresenter.onClickDeleteDataView();
        } else if (resid == R.id.rl_delete) {
            // The row forwards only while the delete icon is enabled, which selectedCountChange
            // sets only for a count above 0; the icon and text ids forward without this check.
            if (deleteSelectIV.isEnabled()) {
                viewPresenter.onClickDeleteDataView();
            }
        }
    }

    @Override
    public void showDeleteDialog() {
        showDeleteDialog(null);
    }

    public void showDeleteDialog(AlbumGrideViewDatabean clickData) {
        // The dialog is created once and reused with the same listener.
        if (deleteDialog == null) {
            deleteDialog = new ConfirmOrCancelDialog(this, getString(R.string.confirm_to_delete));
            deleteDialog.setContentGravity(Gravity.CENTER);
            deleteDialog.setonClickListener(onDeleteDialogListener);
        }
        // While the dialog is already open the call returns early, so the pending item of the
        // earlier request is not replaced.
        if (deleteDialog.isShowing()) {
            return;
        }
        // Set before showing so that Cancel knows which item, if any, to unmark; null means
        // nothing is unmarked.
        onDeleteDialogListener.setClickData(clickData);
        deleteDialog.showDialg();
    }


    @Override
    public void showWaitDialog(int resid) {
        // The activity registers itself for timeouts on first creation.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
            loadingDialog.setonTimeOutListener(this);
        }
        // An open wait dialog is closed and shown again so that the new text is displayed.
        if (loadingDialog.isShowing()) loadingDialog.dismiss();
        loadingDialog.setContentTxt(resid);
        loadingDialog.showDialg();
    }

    @Override
    public void closeWaitDialog() {
        // Does nothing if no wait dialog was ever shown.
        if (loadingDialog == null) return;
        if (loadingDialog.isShowing()) loadingDialog.dismiss();
    }


    @Override
    public void selectedCountChange(int count) {
        // A count of 0 disables both controls, which also blocks the delete row's path in
        // onViewClicked.
        mTvDeleteSelect.setEnabled(count > 0);
        deleteSelectIV.setEnabled(count > 0);
    }

    @Override
    public void setNoPictureViewVisible(boolean isVisible) {
        LogUtils.i("BaseActivity", "setNoPictureViewVisible isVisible:" + isVisible);
        if (isVisible) {
            mLlNoMedia.setVisibility(View.VISIBLE);
            albumRV.setVisibility(View.GONE);
        } else {
            mLlNoMedia.setVisibility(View.GONE);
            albumRV.setVisibility(View.VISIBLE);
        }
        // The title's right-hand view is shown in both cases.
        mLlTitleRightView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // In select mode Back only leaves select mode; the activity closes on a later Back.
        if (isSelectMode()) {
            showNormalAlbumView();
            viewPresenter.finishSelectAlbum();
        } else
            super.onBackPressed();
    }

    @Override
    public void showSelectAlbumView() {
        mDIVGoToDownloadCenter.setVisibility(View.GONE);
        finishSelectTV.setVisibility(View.VISIBLE);
        selectedAmountTV.setVisibility(View.VISIBLE);
        albumTitleTV.setVisibility(View.GONE);
        bottomLL.setVisibility(View.VISIBLE);
        // The counter starts at "0" each time select mode is entered.
        selectedAmountTV.setText(String.format(getString(R.string.selected_album_amount), "0"));
    }

    /**
     * show normal album view
     */

    @Override
    public void showNormalAlbumView() {
        mDIVGoToDownloadCenter.setVisibility(View.VISIBLE);
        finishSelectTV.setVisibility(View.GONE);
        selectedAmountTV.setVisibility(View.GONE);
        albumTitleTV.setVisibility(View.VISIBLE);
        bottomLL.setVisibility(View.GONE);
        selectAllCB.setChecked(false);
    }

    /**
     * execute when all data selected or not
     *
     * @param isSelected Whether the data is selected
     */
    @Override
    public void setAllSelectIsSelected(boolean isSelected) {
        selectAllCB.setChecked(isSelected);
    }

    /**
     * set the amount of be selected data
     *
     * @param amount the selected amount as a numeric string
     */
    @Override
    public void setSelectAmount(String amount) {
        // Strings that Utils.isNumeric rejects are ignored entirely, so no text or clickability
        // changes.
        if (!Utils.isNumeric(amount)) return;
        String str = getString(R.string.selected_album_amount);
        selectedAmountTV.setText(String.format(str, amount));
        // For "3" the delete row becomes clickable and the finish button reads Cancel; for "0" the
        // row is not clickable and the button text is emptied, though the button stays visible and
        // select mode remains on.
        if (Integer.parseInt(amount) > 0) {
            deleteSelectDataRL.setClickable(true);
            finishSelectTV.setText(com.peldelia.libhilinkwork.R.string.cancel);
        } else {
            deleteSelectDataRL.setClickable(false);
            finishSelectTV.setText("");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter may be null if initView never ran.
        if (viewPresenter != null) {
            viewPresenter.onDestroy();
        }
    }

    @Override
    public void onTimeOut(LoadingDialog loadingDialog) {
        // Dismisses the dialog that timed out, then reports failure with a toast.
        if (loadingDialog != null) loadingDialog.dismiss();
        showShortToast(R.string.device_setting_failure);
    }

    private void showSelectMenuWindow() {
        // With the empty-state view showing, no menu is offered and the download center opens
        // straight away.
        if (mLlNoMedia.getVisibility() == View.VISIBLE) {
            goToDownloadCenter();
            return;
        }
        if (mSelectMenuPopWindow == null) {
            String[] mSelectMenuItemArray = {getString(R.string.select_album),
                    getString(R.string.download_center)};
            mSelectMenuPopWindow = new DoubleSpeedPopWindow(this,
                    1, mSelectMenuItemArray, -1);
        }
        // Item 0 enters select mode and tells the presenter; item 1 opens the download center; any
        // other position does nothing.
        mSelectMenuPopWindow.setOnPopWindowCloseListener((position, text) -> {
            switch (position) {
                case 0: {
                    showSelectAlbumView();
                    viewPresenter.startSelectAlbum();
                    break;
                }
                case 1: {
                    goToDownloadCenter();
                    break;
                }
            }
        });
        mSelectMenuPopWindow.setSelectedIndex(-1);
        mSelectMenuPopWindow.showAsDropDown(mDIVGoToDownloadCenter, Gravity.END | Gravity.BOTTOM);
    }

    @Override
    public void showDeleteMenuWindow(View anchor, final AlbumGrideViewDatabean clickData) {
        if (mDeleteMenuPopWindow == null) {
            String[] mDeleteMenuItemArray = {getString(R.string.delete),
                    getString(R.string.select_album)};
            mDeleteMenuPopWindow = new DoubleSpeedPopWindow(this, 1, mDeleteMenuItemArray, -1);
        }
        mDeleteMenuPopWindow.setOnPopWindowCloseListener((position, text) -> {
            switch (position) {
                case 0: {
                    // Marks the tapped item selected before asking. An item not selected before
                    // is passed on, so Cancel clears this mark again.
                    boolean wasSelected = clickData.isSelected();
                    clickData.setSelected(true);
                    showDeleteDialog(wasSelected ? null : clickData);
                    break;
                }
                case 1: {
                    // Choosing select when already in select mode does nothing, so
                    // startSelectAlbum is not called twice.
                    if (isSelectMode()) {
                        break;
                    }
                    showSelectAlbumView();
                    viewPresenter.startSelectAlbum();
                    break;
                }
            }
        });
        mDeleteMenuPopWindow.setSelectedIndex(-1);
        mDeleteMenuPopWindow.showAsDropDown(anchor, Gravity.END | Gravity.TOP);
    }

    private void goToDownloadCenter() {
        startActivity(new Intent(this, DownloadCenterActivity.class));
    }

    /**
     * Handles the confirm dialog's two buttons and holds the item passed by the latest
     * showDeleteDialog call.
     */
    private class DeleteListener implements ConfirmOrCancelDialog.onClickListener {

        private AlbumGrideViewDatabean clickData;

        @Override
        public void onLeftClick(View v) {
            if (deleteDialog != null && deleteDialog.isShowing()) deleteDialog.dismiss();
            // Only the item marked by the delete menu is unmarked; a null item means there is
            // nothing to undo.
            if (clickData != null) clickData.setSelected(false);
        }

        @Override
        public void onRightClick(View v) {
            if (deleteDialog != null && deleteDialog.isShowing()) deleteDialog.dismiss();
            // The normal view is restored before the presenter deletes. clickData is not reset
            // here and stays until the next showDeleteDialog call.
            showNormalAlbumView();
            viewPresenter.confirmDeleteData();
        }

        public void setClickData(AlbumGrideViewDatabean clickData) {
            this.clickData = clickData;
        }
    }

}
