/*
 * Declares the portrait free-mode fragment contract. Its Presenter starts an alarm event by
 * position and reacts to hide changes, and its View selects an event by position.
 */
package com.peldelia.libhilinkwork.contract;

public class CloudFreePortFragmentContract {
    /**
     * Does not extend the base free-mode Presenter, so only the two methods below are required.
     */
    public interface Presenter<V extends View> {

        void startPlayAlarmEvent(int pPosition);

        /**
         * The boolean matches a hidden flag, like CloudFragmentContract.Presenter.onFragmentHide.
         */
        void onViewHideChanged(boolean pHidden);
    }

    public interface View<T extends Presenter> extends CloudFreeFragmentBaseContract.View {

        void setEventSelection(int currentPosition);
    }

}
