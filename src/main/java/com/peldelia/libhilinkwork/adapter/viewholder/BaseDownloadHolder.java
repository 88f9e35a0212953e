/*
 * Base holder for the rows of a download list. It keeps the item view and the
 * RvDownloadDataAdapter that subclasses query and notify. The constructor calls the initView hook
 * so subclasses can look up their views. onBindView, onClick and onLongClick do nothing here and
 * are meant to be overridden. showEditEventPopWindow is the long-press menu shared by the item
 * holders: choosing select or delete sends the call to the adapter.
 */
package com.peldelia.libhilinkwork.adapter.viewholder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.adapter.RvDownloadDataAdapter;
import com.peldelia.libhilinkwork.entity.DownloadCenterEntity;
import com.peldelia.libhilinkwork.widget.popwindow.DoubleSpeedPopWindow;

public class BaseDownloadHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener{

    /**
     * View-type codes shared with the adapter; the title holders also pass the item codes to
     * getCountByType to count their section.
     */
    public static final int DOWNLOAD_VIEW_TYPE_DOWNLOADING_TITLE = 1;
    public static final int DOWNLOAD_VIEW_TYPE_DOWNLOADING_ITEM = 2;
    public static final int DOWNLOAD_VIEW_TYPE_DOWNLOADED_TITLE = 3;
    public static final int DOWNLOAD_VIEW_TYPE_DOWNLOADED_ITEM = 4;
    public static final int DOWNLOAD_VIEW_TYPE_NO_DOWNLOAD_DATA = 5;

    protected View mParentView;
    RvDownloadDataAdapter mAdapter;
    protected DoubleSpeedPopWindow mEditDownloadPopWindow;
    /**
     * initView runs inside this constructor, before subclass field initializers; fields that
     * subclasses assign in initView must have no initializer of their own, or it would overwrite
     * them afterwards.
     */
    public BaseDownloadHolder(View itemView, RvDownloadDataAdapter adapter) {
        super(itemView);
        mParentView = itemView;
        mAdapter = adapter;
        initView();
    }

    public void initView(){

    }
    public void onBindView(int position) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }

    protected void showEditEventPopWindow(View view, DownloadCenterEntity entity) {
        Context context = view.getContext();
        // The popup is built once per holder and reused, so its menu strings are read only on
        // first use.
        if (mEditDownloadPopWindow == null) {
            String[] popMenu = {context.getResources().getString(R.string.cloud_event_long_click_select),
                    context.getResources().getString(R.string.cloud_event_long_click_delete)};
            mEditDownloadPopWindow = new DoubleSpeedPopWindow(mParentView.getContext(), 1, popMenu, -1);
        }
        // The listener is set again on every show so the lambda holds the entity of this press;
        // because the holder is recycled, a listener kept from an earlier show would select or
        // delete the old entity.
        mEditDownloadPopWindow.setOnPopWindowCloseListener((index, selectValue) -> {
            switch (index){
                // Index 0 matches the first menu string (select), index 1 the second (delete); the
                // order of popMenu and these cases must change together.
                case 0:
                    //download Select
                    if (mAdapter != null) {
                        mAdapter.handleLongClickSelect();
                    }
                    break;
                case 1:
                    //download delete
                    if (mAdapter != null) {
                        mAdapter.onSingleDeleteClick(entity);
                    }
                    break;
                default:
            }
        });

        mEditDownloadPopWindow.setSelectedIndex(-1);
        mEditDownloadPopWindow.showAsDropDown(view);
    }

}
