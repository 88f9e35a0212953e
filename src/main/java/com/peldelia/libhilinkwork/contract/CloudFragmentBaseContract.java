/*
 * Shared base for cloud sub-fragments, declared as a class that only nests interfaces. The
 * Presenter handles date clicks, alarm-event clicks and delete permission and completion. The View
 * reports selection, filter results and date centering, and exposes its presenter.
 */
package com.peldelia.libhilinkwork.contract;

import com.peldelia.libhilinkwork.entity.DeviceEventMsgEntity;

public class CloudFragmentBaseContract {
    /**
     * Presenter bounded by its own View type and extending the empty fragment Presenter marker.
     */
    public interface Presenter<V extends View> extends BaseFragmentContract.Presenter {
        /**
         * Receives the week index together with the tapped date view.
         */
        void onDateClick(int pWeek, android.view.View pDateView);

        void onClickNotifyAlarmEvent(DeviceEventMsgEntity deviceEventMsgEntity);

        boolean isCanDeleteEvent();

        void onDeleteEventSuccessful();
    }

    public interface View<T extends Presenter> extends BaseFragmentContract.View {

        void onSelectedIndexChanged(int currentMonitorUsers);

        /**
         * Returns the view's presenter, typed by T, so callers can reach it without a cast.
         */
        T getPresenter();

        void scrollDateToCenter(int mCurrentDayPosition);

        void onFilterResult(int eventFilter, boolean checked);
    }
}
