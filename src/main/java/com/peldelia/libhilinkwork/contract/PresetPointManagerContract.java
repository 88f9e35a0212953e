/*
 * Declares the view and presenter sides of the preset point management screen. The presenter
 * loads, adds, renames and deletes preset points and hands a PresetPointAdapter to the view. The
 * view reports its visibility and grid item size, and shows the load status, the add dialog and
 * the rename popup.
 */
package com.peldelia.libhilinkwork.contract;

import com.peldelia.libhilinkwork.adapter.PresetPointAdapter;
import com.peldelia.libhilinkwork.entity.PresetPointDatabean;
import com.peldelia.libhilinkwork.widget.dialog.PresetPointDialog;

public interface PresetPointManagerContract
{
    interface View
    {
        void setGridViewAdapter(PresetPointAdapter presetPointAdapter);
        boolean isVisible();
        void showLoadStatus(int status);
        int[] getGridViewItemWH();
        void showAddDialog(PresetPointDialog.onClickListener onClickListener, String name);
        void showRenamePopWindow(PresetPointDatabean presetPointDatabean, android.view.View v);
    }

    interface Presenter
    {
        void loadData();
        void revisePresetName(PresetPointDatabean presetPointDatabean, String name);
        void deletePresetPoint(PresetPointDatabean presetPointDatabean);
        void addPresetPoint();
        void onViewDestroy();
        void onViewDismiss();
    }
}
