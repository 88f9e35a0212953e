/*
 * Header for the in-progress section. It shows the count of downloading rows and posts an
 * AlbumTitleChangeEvent for section 1. Taps on the title or arrow flip bit 0 of the adapter's
 * extend flag and refresh the list. It also has a pause-all/resume-all button: its label is chosen
 * on bind from the counts in the EventDownloadManager singleton, and its action is chosen on click
 * from that label.
 */
package com.peldelia.libhilinkwork.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.adapter.RvDownloadDataAdapter;
import com.peldelia.libhilinkwork.eventbus.action.AlbumTitleChangeEvent;
import com.peldelia.libhilinkwork.tools.ClickTools;
import com.peldelia.libhilinkwork.utils.eventload.EventDownloadManager;
import com.peldelia.libhilinkwork.widget.DoorbellTextView;
import com.peldelia.liblog.LogUtils;

import org.greenrobot.eventbus.EventBus;

public class DownloadingTitleHolder extends BaseDownloadHolder{
    private static final String TAG = "DownloadingTitleHolder";

    private TextView mTvDownloadingTitle;
    private ImageView mIvExtend;
    private DoorbellTextView mTvPauseOrResumeAll;

    public DownloadingTitleHolder(View itemView, RvDownloadDataAdapter adapter) {
        super(itemView, adapter);
    }

    @Override
    public void initView() {
        mTvDownloadingTitle = mParentView.findViewById(R.id.tv_downloading_title);
        mIvExtend = mParentView.findViewById(R.id.iv_extend_downloading);
        mTvPauseOrResumeAll = mParentView.findViewById(R.id.tv_pause_or_resume);
    }

    @Override
    public void onBindView(int position) {
        // These counts come from the download manager, not from the adapter's rows, so the button
        // follows real download state.
        int couldPauseCount = EventDownloadManager.getInstance().getCouldPauseDownloadCount();
        int pausedCount = EventDownloadManager.getInstance().getPausedDownloadCount();
        LogUtils.d(TAG, "onBindView DownloadingTitleHolder:" + position + "; couldPauseCount:" + couldPauseCount
                + "; pausedCount:" + pausedCount);
        int size = mAdapter.getCountByType(DOWNLOAD_VIEW_TYPE_DOWNLOADING_ITEM);
        mTvDownloadingTitle.setText(String.format(mParentView.getContext().getString(R.string.downloading_title),
                size + ""));
        EventBus.getDefault().post(new AlbumTitleChangeEvent(size, mAdapter.getExtendFlagByBitIndex(0) == 0,
                1));
        mIvExtend.setOnClickListener(this);
        mTvDownloadingTitle.setOnClickListener(this);
        // Pausable downloads take priority: with 2 pausable and 3 paused the label is "pause all";
        // only with 0 pausable and at least one paused does it show "resume all"; with neither it
        // is blank and disabled.
        if (couldPauseCount > 0) {
            mTvPauseOrResumeAll.setText(R.string.download_all_pause);
            mTvPauseOrResumeAll.setEnabled(true);
        } else if (pausedCount > 0) {
            mTvPauseOrResumeAll.setText(R.string.download_all_resume);
            mTvPauseOrResumeAll.setEnabled(true);
        } else {
            mTvPauseOrResumeAll.setText("");
            mTvPauseOrResumeAll.setEnabled(false);
        }
        // Bit 0 here plays the role bit 1 plays for the finished header.
        if (mAdapter.getExtendFlagByBitIndex(0) > 0) {
            mIvExtend.setImageResource(R.drawable.ic_list_fold);
        } else {
            mIvExtend.setImageResource(R.drawable.ic_list_unfold);
        }
        mTvPauseOrResumeAll.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String str;
        int id = v.getId();
        int extendFlag;
        if ((R.id.iv_extend_downloading == id) || (R.id.tv_downloading_title == id)) {
            LogUtils.i(TAG, "itemExtendFlag:" + mAdapter.getItemExtendFlag());
            // A set bit 0 becomes 0 and a clear one 1; the icon set here lasts only until the
            // rebind from notifyDataSetChanged resets it.
            if (mAdapter.getExtendFlagByBitIndex(0) > 0) {
                extendFlag = 0;
                mIvExtend.setImageResource(R.drawable.ic_show_direction_view);
            } else {
                extendFlag = 1;
                mIvExtend.setImageResource(R.drawable.ic_list_expansion);
            }
            mAdapter.addItemExtendFlag(0, extendFlag);
            mAdapter.notifyDataSetChanged();
        } else if (R.id.tv_pause_or_resume == id) {
            // The action is chosen by comparing the button's current text with the two resource
            // strings, so the labels set in onBindView and here must stay those exact strings; a
            // blank label matches neither and does nothing.
            str = mParentView.getContext().getString(R.string.download_all_pause);
            //全部暂停
            TextView tv = (TextView) v;
            if (str.equals(tv.getText().toString())) {
                // ClickTools.isFastClick returning true drops the tap before the label or any
                // download changes.
                if (ClickTools.isFastClick()) {
                    return;
                }
                // The label flips before the adapter call so the button shows the opposite action
                // at once; the next bind sets it again from the manager's counts.
                tv.setText(R.string.download_all_resume);
                mAdapter.pauseAllDownload();
            } else if (mParentView.getContext().getString(R.string.download_all_resume).equals(tv.getText().toString())) {
                //全部恢复
                if (ClickTools.isFastClick()) {
                    return;
                }
                tv.setText(R.string.download_all_pause);
                mAdapter.resumeAllDownload();
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        return super.onLongClick(v);
    }
}
