/*
 * Declares the album screen's MVP pair. The Presenter loads data, toggles select mode, handles the
 * all-select flag and confirms deletion. The View shows the adapter, selection counts, delete
 * dialogs, wait dialogs and the empty-picture state.
 */
package com.peldelia.libhilinkwork.contract;

import androidx.recyclerview.widget.RecyclerView;

import com.peldelia.libhilinkwork.entity.AlbumGrideViewDatabean;

public interface AlbumContract {

    /**
     * Extends BaseActivityContract.View, so every album view must also provide the four toast
     * methods.
     */
    public interface View<T> extends BaseActivityContract.View{

        /**
         * Takes the raw RecyclerView.Adapter type, so an adapter of any holder type is accepted.
         */
        void setRVAdapter(RecyclerView.Adapter pRecyclerAdapter);

        void setSelectAmount(String amount);

        void showSelectAlbumView();

        void showNormalAlbumView();

        /**
         * Receives the selection count as an int, while setSelectAmount takes the amount as an
         * already formatted String.
         */
        void selectedCountChange(int count);

        boolean isSelectMode();

        void setAllSelectIsSelected(boolean isSelected);

        void showDeleteDialog();

        /**
         * The anchor is written as android.view.View because the nested interface named View hides
         * the platform class inside this contract.
         */
        void showDeleteMenuWindow(android.view.View pView, AlbumGrideViewDatabean pAlbumGrideViewDatabean);

        /**
         * 显示等待dialog
         */
        void showWaitDialog(int type);

        /**
         * 关闭等待dialog
         */
        void closeWaitDialog();

        void setNoPictureViewVisible(boolean isVisible);
    }


    public interface Presenter extends BaseActivityContract.Presenter {

        /**
         * Takes the raw View type, so the generic T of the view is not checked here.
         */
        void setView(View pView);

        void loadData();

        void startSelectAlbum();

        void finishSelectAlbum();

        void confirmDeleteData();

        void onDestroy();

        void onClickDeleteDataView();

        void setIsAllSelectMode(boolean pIsSelect);
    }
}
