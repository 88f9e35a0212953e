/*
 * Header for the finished section. It shows how many rows of the downloaded-item type the adapter
 * holds and posts an AlbumTitleChangeEvent with that count. Clicks on the title or arrow flip bit
 * 1 of the adapter's extend flag and refresh the whole list, so the header and items rebind
 * against the new flag.
 */
package com.peldelia.libhilinkwork.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.adapter.RvDownloadDataAdapter;
import com.peldelia.libhilinkwork.eventbus.action.AlbumTitleChangeEvent;
import com.peldelia.liblog.LogUtils;

import org.greenrobot.eventbus.EventBus;

public class DownloadedTitleHolder extends BaseDownloadHolder{
    private static final String TAG = "DownloadedTitleHolder";

    private TextView mTvDownloadedTitle;
    private ImageView mIvExtend;

    public DownloadedTitleHolder(View itemView, RvDownloadDataAdapter adapter) {
        super(itemView, adapter);
    }

    @Override
    public void initView() {
        mTvDownloadedTitle = mParentView.findViewById(R.id.tv_downloaded_title);
        mIvExtend = mParentView.findViewById(R.id.iv_extend_downloaded);
    }

    @Override
    public void onBindView(int position) {
        LogUtils.i(TAG, "onBindView DownloadedTitleHolder:" + position);
        // The count comes from the adapter's rows of the downloaded-item type.
        int size = mAdapter.getCountByType(DOWNLOAD_VIEW_TYPE_DOWNLOADED_ITEM);
        mTvDownloadedTitle.setText(String.format(mParentView.getContext().getString(R.string.download_finished),
                size + ""));
        // Posted on every bind; the flag is true when bit 1 is 0, and 2 marks this section (the
        // downloading header sends 1).
        EventBus.getDefault().post(new AlbumTitleChangeEvent(size, mAdapter.getExtendFlagByBitIndex(1) == 0,
                2));
        // A set bit 1 shows the fold icon, a clear one the unfold icon.
        if (mAdapter.getExtendFlagByBitIndex(1) > 0) {
            mIvExtend.setImageResource(R.drawable.ic_list_fold);
        } else {
            mIvExtend.setImageResource(R.drawable.ic_list_unfold);
        }
        mIvExtend.setOnClickListener(this);
        mTvDownloadedTitle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if ((R.id.tv_downloaded_title == id) || (R.id.iv_extend_downloaded == id)) {
            int flag;
            LogUtils.i(TAG, "itemExtendFlag:" + mAdapter.getItemExtendFlag());
            // Set bit becomes 0 and clear bit becomes 1. The icon set here shows only until
            // notifyDataSetChanged rebinds this header and onBindView sets fold or unfold again.
            if (mAdapter.getExtendFlagByBitIndex(1) > 0) {
                flag = 0;
                mIvExtend.setImageResource(R.drawable.ic_show_direction_view);
            } else {
                flag = 1;
                mIvExtend.setImageResource(R.drawable.ic_gray_right_arrow);
            }
            mAdapter.addItemExtendFlag(1, flag);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        return super.onLongClick(v);
    }
}
