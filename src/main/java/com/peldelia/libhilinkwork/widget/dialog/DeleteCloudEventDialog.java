/*
 * A full-screen dialog that lists cloud event messages with checkboxes so the user can select some
 * or all of them and delete them. A DeleteMsgListAdapter holds the items and their selection. The
 * dialog listens to it, so each selection change updates the count title, the select-all checkbox
 * and label, and whether the delete controls are enabled. Delete with a selection opens a reused
 * ConfirmOrCancelDialog, and its right button sends the selected items to CloudDataCacheManager.
 * That manager's callbacks drive a loading dialog: success removes the items and notifies
 * DeleteStateListener, while failure or a loading timeout shows a one-button failure dialog.
 */
package com.peldelia.libhilinkwork.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.adapter.DeleteMsgListAdapter;
import com.peldelia.libhilinkwork.base.BaseDialog;
import com.peldelia.libhilinkwork.entity.DeviceEventMsgEntity;
import com.peldelia.libhilinkwork.utils.CloudDataCacheManager;
import com.peldelia.libhilinkwork.utils.T;
import com.peldelia.libhilinkwork.widget.DoorbellImageView;
import com.peldelia.libhilinkwork.widget.DoorbellTextView;
import com.peldelia.liblog.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the confirm dialog's click listener. The left button does nothing extra and the right
 * button starts the deletion.
 */
public class DeleteCloudEventDialog extends BaseDialog implements DeleteMsgListAdapter.DeleteSelectedChangeListener, ConfirmOrCancelDialog.onClickListener {
    private static final String TAG = "DeleteCloudEventDialog";
    private ListView eventListView;
    private DeleteMsgListAdapter adapter;
    private Context context;
    List<DeviceEventMsgEntity> eventListData;
    private TextView mTvSelectedCount;
    private ImageView mIvCloseDialog;
    private LoadingDialog mLoadingDialog;
    /**
     * Reset in showDialog and set after a successful delete. In this class it is only written to
     * the log in dismiss.
     */
    private boolean hasDeleteEvent = false;
    private RelativeLayout mRlDelectSelect;
    private RelativeLayout mRlSelectEevent;
    CheckBox cbSelectedAllEvent;
    private TextView mTvSelectAll;
    private DoorbellImageView mIvDelete;
    private DoorbellTextView mTvDelete;
    private ConfirmOrCancelDialog confirmDeleteDialog;
    private ConfirmOrCancelDialog mDeleteFailureDialog;
    private DeleteStateListener deleteStateListener;
    /**
     * Shared by the delete icon and label. With nothing selected it shows a toast instead of
     * asking for confirmation.
     */
    private View.OnClickListener deleteClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (0 == adapter.getDeleteSelectedCount()) {
                T.showShort(context, R.string.have_not_select_cloud_event);
                return;
            }
            showDeleteConfirmDialog();
        }
    };

    /**
     * Passes a null list, which init replaces with an empty one.
     */
    public DeleteCloudEventDialog(Context context) {
        this(context, null);

    }

    public DeleteCloudEventDialog(Context context, List<DeviceEventMsgEntity> eventList) {
        super(context);
        this.context = context;
        eventListData = eventList;
        init();

    }

    private void init() {
        setContentViewFullScreen(LayoutInflater.from(context).inflate(R.layout.plugin_dialog_delete_cloud_event, null));
        eventListView = findViewById(R.id.lv_event_list);
        mTvSelectedCount = findViewById(R.id.tx_title);
        mIvCloseDialog = findViewById(R.id.iv_close_dialog);
        cbSelectedAllEvent = findViewById(R.id.cb_select_all_event);
        mRlDelectSelect = findViewById(R.id.rl_delete);
        mRlSelectEevent = findViewById(R.id.rl_select);
        mTvSelectAll = findViewById(R.id.select_all_tv);
        mTvDelete = findViewById(R.id.delete_select_tv);
        mIvDelete = findViewById(R.id.iv_delete_album);


        // Guarantees the adapter and setEventListData always start with a non-null list.
        if (null == eventListData) {
            eventListData = new ArrayList<>();
        }

        adapter = new DeleteMsgListAdapter(context, eventListData, true);
        eventListView.setAdapter(adapter);

        mIvCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // The title starts at a count of "0" until onSelectedChange supplies the real count.
        mTvSelectedCount.setText(String.format(context.getString(R.string.selected_cloud_event_amount), "0"));
        // The CheckBox has already toggled itself on click, so its new state is what gets applied
        // to every item.
        cbSelectedAllEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setAllSelectedState(cbSelectedAllEvent.isChecked());
            }
        });

        // A tap on the surrounding row does not reach the checkbox, so the toggle is done by hand
        // before applying it.
        mRlSelectEevent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cbSelectedAllEvent.setChecked(!cbSelectedAllEvent.isChecked());
                setAllSelectedState(cbSelectedAllEvent.isChecked());
            }
        });
        adapter.setChangeListener(this);
        mIvDelete.setOnClickListener(deleteClick);
        mTvDelete.setOnClickListener(deleteClick);
        // Both start disabled. onSelectedChange enables them once at least one item is selected.
        mIvDelete.setEnabled(false);
        mTvDelete.setEnabled(false);
    }

    /**
     * On each show the flag and the select-all box are reset. The UI is then recomputed from the
     * adapter's current selection count, which may already include an item preselected by
     * setEventListData.
     */
    public void showDialog() {
        super.show();
        hasDeleteEvent = false;
        if (null != cbSelectedAllEvent) {
            cbSelectedAllEvent.setChecked(false);
            if (null != adapter) {
                onSelectedChange(adapter.getDeleteSelectedCount());
            }
        }
    }


    @Override
    public void onSelectedChange(int selectedCount) {
        int eventCount = adapter.getListData().size();
        // Select-all shows as checked only when every item is selected and the count is nonzero.
        // For example, 5 events with 5 selected is checked; 5 with 2 is not; an empty list with 0
        // selected is not.
        if (eventCount <= selectedCount && 0 != selectedCount) {
            cbSelectedAllEvent.setChecked(true);
            mTvSelectAll.setText(R.string.cancel_selected_all);
        } else {
            cbSelectedAllEvent.setChecked(false);
            mTvSelectAll.setText(R.string.select_all_album);
        }
        mTvSelectAll.setTextColor(
                getContext().getResources().getColor(cbSelectedAllEvent.isChecked() ? R.color.c_ff007dff : R.color.c_1a1a1a));
        mIvDelete.setEnabled(selectedCount > 0);
        mTvDelete.setEnabled(selectedCount > 0);
        mTvSelectedCount.setText(String.format(context.getString(R.string.selected_cloud_event_amount), String.valueOf(selectedCount)));

    }

    /**
     * Created lazily on first use and reused afterwards. If already showing it is dismissed and
     * shown again.
     */
    public void showDeleteConfirmDialog() {
        if (confirmDeleteDialog == null) {
            confirmDeleteDialog = new ConfirmOrCancelDialog(context, context.getString(R.string.confirm_delete_selected_cloud_event));
            confirmDeleteDialog.setonClickListener(this);
            confirmDeleteDialog.setContentGravity(Gravity.CENTER);
        }
        if (confirmDeleteDialog.isShowing()) {
            confirmDeleteDialog.dismiss();
        }
        confirmDeleteDialog.showDialg();
    }


    public void setEventListData(List<DeviceEventMsgEntity> list, int selectIndex) {
        // The previous list object is cleared in place, so a caller still holding it sees it
        // emptied. Passing the same list again keeps its contents.
        if (eventListData != list) {
            eventListData.clear();
        }
        eventListData = list;
        if (null == eventListData) {
            eventListData = new ArrayList<>();
        }
        // Out-of-range indices, such as -1, mark nothing as selected.
        if (selectIndex >= 0 && selectIndex < eventListData.size()) {
            eventListData.get(selectIndex).setDeleteChecked(true);
        }
        adapter.setListData(eventListData);
        adapter.notifyDataSetChanged();
    }


    /**
     * Cancel needs no work here, because ConfirmOrCancelDialog dismisses itself after calling
     * this.
     */
    @Override
    public void onLeftClick(View view) {

    }

    @Override
    public void onRightClick(View view) {
        // Deletes whatever the adapter currently reports as selected.
        deleteSelectEvent(adapter.getSelectedItem());
    }

    /**
     * Created once. A timeout closes it and reports the deletion as failed. It is dismissed before
     * showDialg so a repeated start re-shows it.
     */
    private void showLoadingDialog() {
        LogUtils.i(TAG, "showLoadingDialog");
        if (null == mLoadingDialog) {
            mLoadingDialog = new LoadingDialog(context);
            mLoadingDialog.setDialogBgColor(R.color.transparent);
            mLoadingDialog.setContentTxt(R.string.wait_delete);
            mLoadingDialog.setonTimeOutListener(new LoadingDialog.OnTimeOutListener() {
                @Override
                public void onTimeOut(LoadingDialog dialog) {
                    if (mLoadingDialog.isShowing()) {
                        mLoadingDialog.dismiss();
                    }
                    showDeleteFailureDialog();
                }
            });
        }
        if (mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }

        mLoadingDialog.showDialg();


    }

    /**
     * CloudDataCacheManager calls onDeleteStart to show the loading dialog, then exactly one of
     * the result callbacks. The failure code and message are not shown to the user.
     */
    private void deleteSelectEvent(List<DeviceEventMsgEntity> deleteList) {

        CloudDataCacheManager.getInstance().deleteEventList(deleteList, new CloudDataCacheManager.DeleteEventListListener() {
            @Override
            public void onDeleteStart() {
                showLoadingDialog();
            }

            @Override
            public void onSuccessful(List<DeviceEventMsgEntity> list) {
                dismissLoadingDialog();
                // Passes the list that was sent for deletion, not the list handed back by the
                // callback.
                deleteEventSuccessful(deleteList);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                dismissLoadingDialog();
                showDeleteFailureDialog();
            }
        });

    }

    private void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        }
    }

    public void setDeleteStateListener(DeleteStateListener listener) {
        this.deleteStateListener = listener;
    }

    /**
     * The items are removed from the adapter first, then the toast is shown, the flag is set and
     * the listener is notified.
     */
    private void deleteEventSuccessful(List<DeviceEventMsgEntity> deleteList) {
        adapter.deleteSelectedList(deleteList);
        T.showShort(context, R.string.delete_album_successful);
        hasDeleteEvent = true;
        if (null != deleteStateListener) {
            deleteStateListener.onDeleteSuccessful(deleteList);
        }

    }

    /**
     * Changes every item's selection in the adapter and keeps the label's text and color in step
     * with the checkbox.
     */
    private void setAllSelectedState(boolean isChecked) {
        adapter.setAllSelectedState(isChecked);
        mTvSelectAll.setTextColor(
                getContext().getResources().getColor(isChecked ? R.color.c_ff007dff : R.color.c_1a1a1a));
        if (isChecked) {
            mTvSelectAll.setText(R.string.cancel_selected_all);
        } else {
            mTvSelectAll.setText(R.string.select_all_album);
        }
    }

    /**
     * Clearing the selection after closing means the next showDialog starts with nothing selected.
     * Open loading and confirm dialogs are closed too.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (null != adapter) {
            adapter.setAllSelectedState(false);
        }
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        if (null != confirmDeleteDialog && confirmDeleteDialog.isShowing()) {
            confirmDeleteDialog.dismiss();
        }
        LogUtils.i(TAG, "hasDeleteEvent:" + hasDeleteEvent);
    }

    private void showDeleteFailureDialog() {
        if (null == mDeleteFailureDialog) {
            // Built once with centered content, a single right button labelled with
            // R.string.i_see, and the left button hidden. The empty listener works because the
            // dialog closes itself on press.
            mDeleteFailureDialog = new ConfirmOrCancelDialog(new ConfirmOrCancelDialog.Builder(context)
                    .setContentText(context.getString(R.string.cloud_delete_failure_description))
                    .setRightButtonText(context.getString(R.string.i_see))
                    .setContentViewGravity(Gravity.CENTER)
                    .setHintLeftButton(true));
            mDeleteFailureDialog.setonClickListener(new ConfirmOrCancelDialog.onClickListener() {
                @Override
                public void onLeftClick(View view) {

                }

                @Override
                public void onRightClick(View view) {

                }
            });
        }
        // If a timeout and a failure callback both arrive, this check means only one failure
        // dialog is shown.
        if (mDeleteFailureDialog.isShowing()) {
            return;
        }
        mDeleteFailureDialog.showDialg();
    }

    /**
     * Receives the list that was sent for deletion, after it has been removed from the adapter.
     */
    public interface DeleteStateListener {
        void onDeleteSuccessful(List<DeviceEventMsgEntity> deleteList);

    }
}
