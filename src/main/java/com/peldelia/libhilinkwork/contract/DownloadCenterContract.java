/*
 * Links a download center screen with a presenter that supplies its list adapter and runs an edit
 * mode for deleting downloads. The adapter from getDownloadRvAdapter goes to the view through
 * setRecycleAdapter, selection counts go out through onSelectItemCount, and the confirm-or-cancel
 * choice from showDeleteConfirmDialog is taken by onDeleteConfirmRet.
 */
package com.peldelia.libhilinkwork.contract;

import androidx.recyclerview.widget.RecyclerView;

import com.peldelia.libhilinkwork.adapter.RvDownloadDataAdapter;
import com.peldelia.libhilinkwork.widget.dialog.ConfirmOrCancelDialog;

public interface DownloadCenterContract {

    /**
     * Gets its view through setView; onSelectAllClick and onDeleteConfirmRet each carry a boolean
     * holding the user's choice.
     */
    interface Presenter extends BaseActivityContract.Presenter {

        /**
         * 设置View
         * @param activity
         */
        void setView(View activity);
        /**
         * 获取数据
         */
        void loadData();

        /**
         * 获取适配器
         * @return
         */
        RvDownloadDataAdapter getDownloadRvAdapter();

        /**
         * 销毁
         */
        void onDestroy();

        /**
         * 退出编辑模式
         */
        void onCancelEditMode();

        /**
         * 删除选中结果
         * @param isConfirmClicked
         */
        void onDeleteConfirmRet(boolean isConfirmClicked);

        /**
         * 选中所有item
         * @param isAllSelected
         */
        void onSelectAllClick(boolean isAllSelected);

        /**
         * 删除指定item
         * @param singleDownloadEntity
         */
        void deleteMediaFile(String singleDownloadEntity);
    }

    /**
     * onSelectItemCount gets both the selected and the total count, for example 2 and 5, so the
     * view can tell that everything is selected when the two are equal.
     */
    interface View<T>  extends BaseActivityContract.View {

        /**
         * 设置是否编辑模式
         * @param isEditMode
         */
        void setEditMode(boolean isEditMode);

        /**
         * 设置删除确定框
         * @param onClickListener
         */
        void showDeleteConfirmDialog(ConfirmOrCancelDialog.onClickListener onClickListener);

        /**
         * 当前选中的item数量
         * @param selectedItemCount
         * @param allItemCount
         */
        void onSelectItemCount(int selectedItemCount, int allItemCount);


        /**
         * 设置视频适配器
         * @param rvAdapter
         */
        void setRecycleAdapter(RecyclerView.Adapter rvAdapter);

        /**
         * 删除当前选择的下载项
         */
        void delSingleDownloadEntity();
    }
}
