/*
 * Lists download entries in a RecyclerView and switches into an edit mode for selecting and
 * deleting them. A presenter created in initView owns the data. It calls back into this view
 * through setRecycleAdapter, setEditMode, onSelectItemCount and delSingleDownloadEntity. Clicks
 * are routed through onViewClicked to the presenter, and deletion of a selection passes through a
 * confirmation dialog. The activity is subscribed to EventBus from initView until onDestroy,
 * receiving media-delete and title-change events on the main thread. onSelectItemCount and
 * onBackPressed cast the current adapter to RvDownloadDataAdapter, so the presenter must have
 * installed one of that type before they run.
 */
package com.peldelia.libhilinkwork.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.R2;
import com.peldelia.libhilinkwork.adapter.RvDownloadDataAdapter;
import com.peldelia.libhilinkwork.base.BaseActivity;
import com.peldelia.libhilinkwork.contract.DownloadCenterContract;
import com.peldelia.libhilinkwork.eventbus.action.AlbumMediaDelEvent;
import com.peldelia.libhilinkwork.eventbus.action.AlbumTitleChangeEvent;
import com.peldelia.libhilinkwork.presenter.DownloadCenterPresenter;
import com.peldelia.libhilinkwork.widget.DoorbellImageView;
import com.peldelia.libhilinkwork.widget.DoorbellTextView;
import com.peldelia.libhilinkwork.widget.StickyHeaderLayout;
import com.peldelia.libhilinkwork.widget.dialog.ConfirmOrCancelDialog;
import com.peldelia.liblog.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadCenterActivity extends BaseActivity implements DownloadCenterContract.View{
    private static final String TAG = "DownloadCenterActivity";

    @BindView(R2.id.iv_back)
    ImageView ivBack;
    @BindView(R2.id.rv_download_data)
    RecyclerView mRvDownloadList;

    @BindView((R2.id.rl_bottom_layout))
    RelativeLayout mRLBottomLayout;

    @BindView(R2.id.tv_cancel_edit)
    TextView mTVCancelEdit;

    @BindView(R2.id.tv_title)
    TextView mTVTitle;

    @BindView(R2.id.rl_delete)
    RelativeLayout mRLDeleteLayout;

    @BindView(R2.id.cb_select_all_album)
    CheckBox mCBSelectAll;

    @BindView(R2.id.iv_delete_album)
    DoorbellImageView mIVDeleteSelect;

    @BindView(R2.id.delete_select_tv)
    DoorbellTextView mTvDeleteSelect;

    @BindView(R2.id.sticky_header_layout)
    StickyHeaderLayout idStickyHeaderLayout;

    private DownloadCenterContract.Presenter mContentPresenter;

    @Override
    protected int setLayoutId() {
        return R.layout.plugin_activity_download_center;
    }

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroy; both event handlers use mContentPresenter or
        // bound views, which are assigned a few lines below.
        EventBus.getDefault().register(this);

        // Binding has to happen before the presenter is built, so any view callbacks triggered by
        // loadData find the bound fields set.
        ButterKnife.bind(this);
        //设置recyclerView
        mRvDownloadList.setLayoutManager(new LinearLayoutManager(getBaseContext()));

        // The presenter receives this activity as its view and drives it through the
        // DownloadCenterContract.View methods below.
        mContentPresenter = new DownloadCenterPresenter(this, getBaseContext());
        mContentPresenter.loadData();
    }

    /**
     * A direct checkbox tap has already flipped the box before this runs, so its current state is
     * passed on as is; the rl_select_file row flips the box itself first, so tapping the row
     * behaves like tapping the box.
     */
    @OnClick({R2.id.iv_back, R2.id.tv_cancel_edit, R2.id.cb_select_all_album, R2.id.rl_delete, R2.id.rl_select_file})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id==R.id.tv_cancel_edit) {
            mContentPresenter.onCancelEditMode();
        } else if (id == R.id.rl_delete) {
            // The delete row only becomes clickable once onSelectItemCount reports at least one
            // selected item.
            showDeleteConfirmDialog(allSelectDeleteListener);
        } else if (id == R.id.cb_select_all_album) {
            mContentPresenter.onSelectAllClick(mCBSelectAll.isChecked());
        } else if (id == R.id.rl_select_file) {
            mCBSelectAll.setChecked(!mCBSelectAll.isChecked());
            mContentPresenter.onSelectAllClick(mCBSelectAll.isChecked());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released after unsubscribing, so no event handler can reach it during
        // teardown.
        EventBus.getDefault().unregister(this);
        mContentPresenter.onDestroy();
    }

    @Override
    public void setRecycleAdapter(RecyclerView.Adapter adapter) {
        // Guards against a callback arriving after unbinding, when the field may be null.
        if (mRvDownloadList != null) {
            mRvDownloadList.setAdapter(adapter);
        }
    }

    @Override
    public void setEditMode(boolean isEdit) {
        // Entering edit mode shows a zero count in the title and disables the delete controls
        // until onSelectItemCount reports a selection.
        if (isEdit) {
            mRLBottomLayout.setVisibility(View.VISIBLE);
            mTVCancelEdit.setVisibility(View.VISIBLE);
            String selectText = String.format(getString(R.string.selected_album_amount), '0');
            mTVTitle.setText(selectText);
            mTvDeleteSelect.setEnabled(false);
            mIVDeleteSelect.setEnabled(false);
            mRLDeleteLayout.setClickable(false);
        } else {
            mRLBottomLayout.setVisibility(View.GONE);
            mTVCancelEdit.setVisibility(View.GONE);
            mTVTitle.setText(R.string.download_center);
        }
        // Both branches clear select-all, so every entry into or exit from edit mode starts with
        // the box unchecked.
        mCBSelectAll.setChecked(false);
    }

    @Override
    public void onSelectItemCount(int selectedCounts, int totalCount) {
        LogUtils.i(TAG,"onSelectItemCount selectedCounts:" + selectedCounts +
                "; totalCount:"+totalCount);
        boolean editMode = ((RvDownloadDataAdapter)mRvDownloadList.getAdapter()).isEditMode();
        // Counts reported outside edit mode are ignored, leaving the plain title in place.
        if (!editMode) {//不处于编辑模式时直接返回
            return;
        }
        String selectText = String.format(getString(R.string.selected_album_amount), String.valueOf(selectedCounts));
        LogUtils.i(TAG,"onSelectItemCount selectText:" + selectText);
        mTVTitle.setText(selectText);

        // For example, 0 of 5 selected disables delete and leaves the box unchecked, and 5 of 5
        // checks it. With 0 of 0, the totalCount > 0 test keeps the box unchecked, and edit mode
        // is then left.
        mTvDeleteSelect.setEnabled(selectedCounts > 0);
        mIVDeleteSelect.setEnabled(selectedCounts > 0);
        mRLDeleteLayout.setClickable(selectedCounts > 0);

        mCBSelectAll.setChecked(totalCount > 0 && selectedCounts == totalCount);

        if (totalCount == 0) {
            setEditMode(false);
        }
    }
    /**
     * The left button does nothing here; only the right button acts.
     */
    private ConfirmOrCancelDialog.onClickListener allSelectDeleteListener = new ConfirmOrCancelDialog.onClickListener() {
        @Override
        public void onLeftClick(View view) {

        }

        @Override
        public void onRightClick(View view) {
            // The presenter is told first, and then the sticky header layout removes its selected
            // item.
            mContentPresenter.onDeleteConfirmRet(true);
            idStickyHeaderLayout.delSelectItem();

        }
    };

    /**
     * Created lazily once and reused. Each call replaces the listener, so a call made while the
     * dialog is already showing only swaps the listener.
     */
    private ConfirmOrCancelDialog deleteDialog;
    @Override
    public void showDeleteConfirmDialog(ConfirmOrCancelDialog.onClickListener listener) {
        if (deleteDialog == null) {
            deleteDialog = new ConfirmOrCancelDialog(this,
                    getString(R.string.confirm_delete_select_item));
            deleteDialog.setContentGravity(Gravity.CENTER);
        }
        deleteDialog.setonClickListener(listener);
        if (deleteDialog.isShowing()) {
            return;
        }
        deleteDialog.showDialg();
    }

    @Override
    public void delSingleDownloadEntity() {
        idStickyHeaderLayout.delSelectItem();
    }

    @Override
    public void onBackPressed() {
        LogUtils.i(TAG,"onBackPressed");
        // In edit mode, back leaves edit mode instead of closing the screen.
        if (((RvDownloadDataAdapter)mRvDownloadList.getAdapter()).isEditMode()) {
            mContentPresenter.onCancelEditMode();
        } else {
            finish();
        }
    }

    @Override
    protected int getActivityInfo_2() {
        return 0;
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventAlbumMediaDelEvent(AlbumMediaDelEvent albumMediaDelEvent) {
        LogUtils.d(TAG , "delete file event");
        // The file URL carried by the event is handed to the presenter for deletion.
        mContentPresenter.deleteMediaFile(albumMediaDelEvent.getDelFileUrl());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventAlbumTitleChangeEvent(AlbumTitleChangeEvent albumTitleChangeEvent) {

        // The title change is forwarded unchanged to the sticky header layout.
        idStickyHeaderLayout.updateStickyViewContent(albumTitleChangeEvent);
    }
}
