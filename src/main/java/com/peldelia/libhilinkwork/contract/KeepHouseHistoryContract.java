/*
 * Describes the activity-level view that the local playback contracts reach through
 * getActivityView and setActiviyView. It exposes the Activity, the title view, the filter and
 * download widgets, orientation and system UI control, and KeepHouseChangeListener hooks. The
 * presenter adds nothing to the base presenter.
 */
package com.peldelia.libhilinkwork.contract;

import android.app.Activity;

import com.peldelia.libhilinkwork.listener.KeepHouseChangeListener;
import com.peldelia.libhilinkwork.widget.DownloadEventView;
import com.peldelia.libhilinkwork.widget.FilterEventPortView;
import com.peldelia.libhilinkwork.widget.SharePictureView;

public interface KeepHouseHistoryContract {

    interface Presenter<V extends View> extends BaseActivityContract.Presenter {

    }

    interface View<T extends Presenter> extends BaseActivityContract.View {
        void dismissSharePictureView();

        void showSharePopWindow(String picPath, SharePictureView.onMenuItemClickListener listener);

        /**
         * Kept apart from registerChangeLister and unregisterChangeLister below, which take the
         * same listener type.
         */
        void setChangeListener(KeepHouseChangeListener keepHouseChangeListener);

        Activity getActivityInstance();

        void goToCloudFragment();

        DownloadEventView getDownloadEventView();

        boolean getIsOpenAI();

        void setSystemUIVisibility(boolean visibility);

        /**
         * Takes the requested orientation as an int.
         */
        void setScreenOriention(int orientation);

        FilterEventPortView getPortFilterView();

        /**
         * Returns the platform view type, written in full because this contract declares its own
         * View interface.
         */
        android.view.View getTitleView();

        void registerChangeLister(KeepHouseChangeListener keepHouseChangeListener);

        void unregisterChangeLister(KeepHouseChangeListener keepHouseChangeListener);
    }
}
