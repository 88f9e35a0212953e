/*
 * Row for a download in progress. It shows a remote thumbnail, the file name, an edit-mode
 * checkbox and a state view. The adapter's getShowState maps the raw download state to show-state
 * codes; the code paths here read 1 and 2 as running, 3 as paused, 4 as combining and 5 as failed.
 * Tapping the state view pauses, resumes or retries through the EventDownloadManager singleton.
 * Row and checkbox taps change the selection only in edit mode. A long press outside edit mode
 * opens the shared select/delete menu.
 */
package com.peldelia.libhilinkwork.adapter.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.adapter.RvDownloadDataAdapter;
import com.peldelia.libhilinkwork.entity.DownloadCenterEntity;
import com.peldelia.libhilinkwork.utils.eventload.EventDownloadManager;
import com.peldelia.libhilinkwork.widget.FileDownloadStateView;
import com.peldelia.liblog.LogUtils;

public class DownloadingItemHolder extends BaseDownloadHolder {
    private static final String TAG = "DownloadingItemHolder";
    private CheckBox mCbSelect;
    private ImageView mIvFileThumbnail;
    private TextView mTvFileName;
    private FileDownloadStateView mFileDownloadState;
    private TextView mTvStateInfo;

    public DownloadingItemHolder(View itemView, RvDownloadDataAdapter adapter) {
        super(itemView, adapter);
    }

    @Override
    public void initView() {
        mCbSelect = mParentView.findViewById(R.id.cb_select);
        mIvFileThumbnail = mParentView.findViewById(R.id.iv_file_thumbnail);
        mTvFileName = mParentView.findViewById(R.id.tv_file_name);
        mFileDownloadState = mParentView.findViewById(R.id.file_download_state_view);
        mTvStateInfo = mParentView.findViewById(R.id.tv_download_state_info);
        // Every listener is registered once here, unlike the downloaded row, which sets its click
        // listener on each bind.
        mFileDownloadState.setOnClickListener(this);
        mParentView.setOnClickListener(this);
        mParentView.setOnLongClickListener(this);
        mCbSelect.setOnClickListener((View.OnClickListener) this);
    }


    @Override
    public void onBindView(int position) {
        DownloadCenterEntity itemModel = mAdapter.getItemObject(position);
        if (itemModel == null) {
            return;
        }
        //显示缩略图；加载网络图片
        Glide.with(mParentView.getContext())
                .load(itemModel.getThumbnailUrl())
                .apply(new RequestOptions().skipMemoryCache(false)
                        .placeholder(R.drawable.ic_msg_default_logo)
                        .error(R.drawable.ic_msg_default_logo))
                .into(mIvFileThumbnail);
        mTvFileName.setText(itemModel.getFileName());
        mCbSelect.setVisibility(mAdapter.isEditMode() ? View.VISIBLE : View.GONE);
        if (mAdapter.isEditMode()) {
            mCbSelect.setChecked(itemModel.isSelected());
        } else {
            mCbSelect.setChecked(false);
        }
        LogUtils.d(TAG, "onBindView downloadState:" + itemModel.getDownloadState());
        // The info line is hidden on every bind so only the failed case below shows it and a
        // recycled row does not keep old failure text.
        mTvStateInfo.setVisibility(View.GONE);
        // Codes 1–3 pass the progress to the state view, code 4 sets view state 2 without touching
        // progress, and any other code leaves the state view as it was last bound.
        int showState = mAdapter.getShowState(itemModel.getDownloadState());
        switch (showState) {
            case 1:
                mFileDownloadState.updateViewProgress(itemModel.getDownloadProgress());
                mFileDownloadState.setViewState(1);
                break;
            case 2:
                mFileDownloadState.setViewState(2);
                mFileDownloadState.updateViewProgress(itemModel.getDownloadProgress());
                break;
            case 3:
                mFileDownloadState.updateViewProgress(itemModel.getDownloadProgress());
                mFileDownloadState.setViewState(3);
                break;
            case 4:
                mFileDownloadState.setViewState(2);
                break;
            // Failure uses view state 4 plus a red message.
            case 5:
                // download failed
                mFileDownloadState.setViewState(4);
                mTvStateInfo.setVisibility(View.VISIBLE);
                mTvStateInfo.setText(R.string.picture_download_failure);
                mTvStateInfo.setTextColor(mTvStateInfo.getContext().getResources().getColor(R.color.red));
                break;
            default:
        }
    }

    @Override
    public void onClick(View v) {
        DownloadCenterEntity itemModel = mAdapter.getItemObject(getAdapterPosition());
        int id = v.getId();
        // The entity is looked up at click time and may be null for a stale position, so every
        // click path stops here first.
        if (itemModel == null) {
            return;
        } else if (id == R.id.file_download_state_view) {
            LogUtils.i(TAG, "下载状态:" + itemModel.getDownloadState() + "; fileName:" + itemModel.getFileFullName());
            //下载状态
            int showState = mAdapter.getShowState(itemModel.getDownloadState());
            // Taps only ask the manager to change the download; the row changes when the adapter
            // rebinds it with the new state. Show state 4 has no tap action.
            if (2 == showState || 1 == showState) {
                //正在下载，设置为暂停
                EventDownloadManager.getInstance().setIsPause(itemModel, true);
            } else if (3 == showState) {
                //暂停状态，设置为下载
                EventDownloadManager.getInstance().setIsPause(itemModel, false);
            } else if (5 == showState) {
                //下载失败，点击重试
                EventDownloadManager.getInstance().retryDownload(itemModel);
            }
        } else if (id == R.id.cb_select) {
            // The checkbox has already toggled itself, so its state is copied to the entity.
            itemModel.setSelected(mCbSelect.isChecked());
            mAdapter.onSelectCountChange();
        } else if (id == R.id.cl_content) {
            // Outside edit mode a content tap does nothing in this row.
            if (mAdapter.isEditMode()) {
                mCbSelect.setChecked(!mCbSelect.isChecked());
                itemModel.setSelected(mCbSelect.isChecked());
                mAdapter.onSelectCountChange();
            }
        }
    }

    /**
     * Maps show state 5, 3 or 4 to a failure, pause or combining string; any other state gives an
     * empty string.
     */
    private String getStateTxt(int state) {
        int showState = mAdapter.getShowState(state);
        if (5 == showState) {
            return mParentView.getContext().getString(R.string.download_event_failure);
        } else if (3 == showState) {
            return mParentView.getContext().getString(R.string.download_pause);
        } else if (4 == showState) {
            return mParentView.getContext().getString(R.string.download_combining_file);
        }
        return "";
    }

    @Override
    public boolean onLongClick(View v) {
        // Same long-press rule as the finished row: the menu opens only outside edit mode, and
        // true consumes the event.
        if (R.id.cl_content == v.getId() && !mAdapter.isEditMode()) {
            DownloadCenterEntity itemModel = mAdapter.getItemObject(getAdapterPosition());
            showEditEventPopWindow(v, itemModel);
            return true;
        }
        return super.onLongClick(v);
    }
}
