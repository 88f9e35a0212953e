/*
 * Declares the landscape playback view and presenter on top of the shared local playback contract;
 * the presenter is given both the activity view and the fragment view and handles the back and
 * half-screen actions.
 */
package com.peldelia.libhilinkwork.contract;

public interface LocalPlaybackLandContract {
    interface ContentView extends BaseLocalPlaybackContract.View {

    }

    interface ContentPresenter extends BaseLocalPlaybackContract.Presenter {

        void setActiviyView(KeepHouseHistoryContract.View activviyView);

        void setFragmentView(LocalPlaybackFgContract.ContentView fragmentView);

        void onComeBackClick();

        void onHalfScreenClick();
    }
}
