/*
 * Presenter for the landscape local-playback view. It stores the activity and fragment views it is
 * handed, and its half-screen and back buttons both ask the content view's parent to switch the
 * screen to portrait orientation. initData does nothing, so no loading starts from here.
 */
package com.peldelia.libhilinkwork.presenter;

import android.content.Context;
import android.content.pm.ActivityInfo;

import com.peldelia.libhilinkwork.contract.KeepHouseHistoryContract;
import com.peldelia.libhilinkwork.contract.LocalPlaybackFgContract;
import com.peldelia.libhilinkwork.contract.LocalPlaybackLandContract;

public class LandLocalPlaybackPresenter extends BaseActivityPresenter implements LocalPlaybackLandContract.ContentPresenter {
    Context mContext;
    LocalPlaybackLandContract.ContentView mContentView;
    KeepHouseHistoryContract.View activityView;
    LocalPlaybackFgContract.ContentView fragmentView;


    public LandLocalPlaybackPresenter(Context context, LocalPlaybackLandContract.ContentView contentView) {
        this.mContentView = contentView;
        mContext =  context;
    }


    @Override
    public void initData() {

    }

    @Override
    public void setActiviyView(KeepHouseHistoryContract.View view) {
        activityView = view;
    }

    @Override
    public void setFragmentView(LocalPlaybackFgContract.ContentView contentView) {
        fragmentView = contentView;
    }

    @Override
    public void onHalfScreenClick() {
        // The parent view may be absent; the click is then ignored instead of throwing.
        if (mContentView.getParentView() != null) {
            mContentView.getParentView().switchScreenOriention(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onComeBackClick() {
        // Back behaves exactly like half-screen, because leaving this view means returning to
        // portrait, and it has the same guard against a missing parent.
        if (mContentView.getParentView() != null) {
            mContentView.getParentView().switchScreenOriention(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
