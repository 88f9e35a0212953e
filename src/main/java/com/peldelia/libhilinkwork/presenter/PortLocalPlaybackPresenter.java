/*
 * Presenter for the portrait local-playback view that only records the views it is given: the
 * content view at construction, and the activity and fragment views through setters. initData does
 * nothing, so no loading starts from here.
 */
package com.peldelia.libhilinkwork.presenter;

import android.content.Context;

import com.peldelia.libhilinkwork.contract.KeepHouseHistoryContract;
import com.peldelia.libhilinkwork.contract.LocalPlaybackFgContract;
import com.peldelia.libhilinkwork.contract.LocalPlaybackPortContract;

public class PortLocalPlaybackPresenter extends BaseActivityPresenter implements LocalPlaybackPortContract.ContentPresenter {
    Context mContext;
    LocalPlaybackPortContract.ContentView mContentView;
    KeepHouseHistoryContract.View activityView;
    LocalPlaybackFgContract.ContentView portView;


    /**
     * The activity and fragment views are not set here; they stay null until their setters are
     * called.
     */
    public PortLocalPlaybackPresenter(Context context, LocalPlaybackPortContract.ContentView contentView) {
        this.mContentView = contentView;
        mContext =  context;
    }

    @Override
    public void setActiviyView(KeepHouseHistoryContract.View view) {
        activityView = view;
    }

    @Override
    public void setFragmentView(LocalPlaybackFgContract.ContentView contentView) {
        this.portView = contentView;
    }

    @Override
    public void initData() {

    }
}
