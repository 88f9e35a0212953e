/*
 * Row for a finished download. It shows a checkbox only in the adapter's edit mode, a thumbnail
 * loaded from a local file path, the file name and the formatted size. Outside edit mode, tapping
 * the content opens the file's output path in the album and a long press opens the shared
 * select/delete menu. In edit mode, a tap toggles the entity's selection. Every selection change
 * is reported to the adapter through onSelectCountChange so it can update its count.
 */
package com.peldelia.libhilinkwork.adapter.viewholder;

import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.adapter.RvDownloadDataAdapter;
import com.peldelia.libhilinkwork.entity.DownloadCenterEntity;
import com.peldelia.libhilinkwork.utils.FileUtils;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.liblog.LogUtils;

import java.io.File;

public class DownloadedItemHolder extends BaseDownloadHolder{
    private static final String TAG = "DownloadedItemHolder";

    private CheckBox mCbSelect;
    private ImageView mIvFileThumbnail;
    private TextView mTvFileName;
    private TextView mTvFileSize;


    public DownloadedItemHolder(View itemView, RvDownloadDataAdapter adapter) {
        super(itemView, adapter);
    }

    @Override
    public void initView() {
        mCbSelect = mParentView.findViewById(R.id.cb_select);
        mIvFileThumbnail = mParentView.findViewById(R.id.iv_file_thumbnail);
        mTvFileName = mParentView.findViewById(R.id.tv_file_name);
        mTvFileSize = mParentView.findViewById(R.id.tv_file_size);
        // The long-click listener is registered once here, while the root's click listener is set
        // again in each onBindView.
        mParentView.setOnLongClickListener(this);
        mCbSelect.setOnClickListener(this);
    }

    @Override
    public void onBindView(int position) {
        DownloadCenterEntity entity = mAdapter.getItemObject(position);
        // A null entity returns early and leaves the views showing whatever was bound to this
        // recycled holder before.
        if (entity == null) {
            return ;
        }
        LogUtils.d(TAG, "file thumbnailUlr:" + entity.getThumbnailUrl());
        // Outside edit mode the box is hidden and forced unchecked so a recycled row never shows
        // an old tick.
        mCbSelect.setVisibility(mAdapter.isEditMode() ? View.VISIBLE : View.GONE);
        if (mAdapter.isEditMode()) {
            mCbSelect.setChecked(entity.isSelected());
        } else {
            mCbSelect.setChecked(false);
        }
        // The thumbnail value is treated as a local file path through Uri.fromFile; a missing or
        // unreadable file falls back to the default logo via error().
        Glide.with(mParentView.getContext())
                .load(Uri.fromFile(new File(entity.getThumbnailUrl())))
                .apply(new RequestOptions().skipMemoryCache(false)
                        .placeholder(R.drawable.ic_msg_default_logo)
                        .error(R.drawable.ic_msg_default_logo))
                .into(mIvFileThumbnail);
        mTvFileName.setText(entity.getFileName());
        mTvFileSize.setText(FileUtils.formatFileSize(entity.getFileSize(), false));
        mParentView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        DownloadCenterEntity entity = mAdapter.getItemObject(getAdapterPosition());
        int id = v.getId();
        // Clicks from the root view act only if its id is cl_content; any other id that is not
        // cb_select does nothing.
        if (id == R.id.cl_content) {
            if (!mAdapter.isEditMode()) {
                Utils.goToViewAlbum(mParentView.getContext(), entity.getOutFileAbsolutePath());
            } else {
                //将checkBox打钩
                mCbSelect.setChecked(!mCbSelect.isChecked());
                entity.setSelected(mCbSelect.isChecked());
                mAdapter.onSelectCountChange();
            }
        } else if (id == R.id.cb_select) {
            // By the time a checkbox click reaches here the box has already toggled itself, so its
            // new state is just copied.
            entity.setSelected(mCbSelect.isChecked());
            mAdapter.onSelectCountChange();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Consuming the long press (true) stops a click from following it; in edit mode it is
        // passed to the base, which returns false.
        if (R.id.cl_content == v.getId() && !mAdapter.isEditMode()) {
            DownloadCenterEntity entity = mAdapter.getItemObject(getAdapterPosition());
            showEditEventPopWindow(v, entity);
            return true;
        } else {
            return super.onLongClick(v);
        }
    }
}
