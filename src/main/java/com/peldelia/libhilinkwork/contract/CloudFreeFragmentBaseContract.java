/*
 * Cloud free-mode layer over CloudFragmentBaseContract, declared as a class holding only
 * interfaces. The Presenter adds refresh, reload, download and default-event handling and receives
 * its content view through setContentView. The View receives its base free Presenter, the event
 * load state, download results and the default event index.
 */
package com.peldelia.libhilinkwork.contract;

public class CloudFreeFragmentBaseContract {
    /**
     * Inherits the base cloud Presenter methods, so a free-mode presenter must also implement the
     * date-click and delete methods.
     */
    public interface Presenter<V extends View> extends CloudFragmentBaseContract.Presenter  {

        void filterEvent(int type);

        void onRefreshData();

        /**
         * Takes no position, unlike CloudFragmentContract.Presenter.downloadEvent(int). The event
         * to download is not passed in.
         */
        void downloadEvent();

        void onStartLoadData();

        void onReloadEventDada();

        void onNoExistEventList();

        void onViewDestroy();

        /**
         * Gives the presenter its content View, a second link beside the view's
         * setBaseFreePresenter.
         */
        void setContentView(View pContentView);

        void setNeePlayDefaultEvent(boolean pNeePlayDefaultEvent);
    }

    public interface View<T extends Presenter> extends CloudFragmentBaseContract.View {
        /**
         * Takes the raw Presenter type, so any free-mode presenter can be attached.
         */
        void setBaseFreePresenter(Presenter pBasePresenter);

        void showDownloadEventDialog(String s);

        void setEventLoadState(int pEventLoadState);

        void stopRefreshData();

        void onDownloadEventFailure();

        void onDefaultPlayEvent(int pDefaultAlarmEventIndex);

        void onDownloadEventSuccessful(String pPicturePath);
    }

}
