/*
 * Lets the user pick an existing group to join for a device, or switch to creating a new one.
 * initData reads the device from the host SelectOrCreateGroupActivity and passes it to
 * JoinGroupAdapter, which holds the list and the current selection. The two buttons report to the
 * GroupActionListener: action 2 to create a group, and action 102 to continue with the selected
 * group.
 */
package com.peldelia.doorbell.fragment;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.activity.SelectOrCreateGroupActivity;
import com.peldelia.doorbell.adapter.JoinGroupAdapter;
import com.peldelia.doorbell.base.BaseFragment;
import com.peldelia.doorbell.listener.GroupActionListener;
import com.peldelia.doorbell.entity.Device;
import com.peldelia.doorbell.util.ToastUtil;
import com.peldelia.doorbell.recyclerview.ItemDecor.RecyclerViewLinearManager;

/**
 * 选择要加入的已有群组，或新建群组
 */
public class JoinInGroupFragment extends BaseFragment implements View.OnClickListener {
    private RecyclerView groupList;
    private JoinGroupAdapter groupAdapter;
    private GroupActionListener listener;
    private TextView createNewGroup;
    private TextView nextButton;

    public void setListener(GroupActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_join_group;
    }

    @Override
    protected void initViews(View view) {
        groupList = (RecyclerView) view.findViewById(R.id.group_list);
        groupList.setLayoutManager(new RecyclerViewLinearManager(getHostActivity()));
        groupList.addItemDecoration(new DividerItemDecoration(getHostActivity(), DividerItemDecoration.VERTICAL));
        createNewGroup = (TextView) view.findViewById(R.id.create_new_group);
        createNewGroup.setOnClickListener(this);
        nextButton = (TextView) view.findViewById(R.id.tx_next);
        nextButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The host is cast to SelectOrCreateGroupActivity, so this fragment must be attached to
        // that activity. If getActivity returns null, the adapter is built with a null device.
        SelectOrCreateGroupActivity activity = (SelectOrCreateGroupActivity) getActivity();
        Device device = null;
        if (activity != null) {
            device = activity.getDevice();
        }
        groupAdapter = new JoinGroupAdapter(getHostActivity(), device);
        groupList.setAdapter(groupAdapter);
    }

    @Override
    public void onClick(View v) {
        // Both buttons require setListener to have been called first. Pressing next with no
        // selection only shows a toast; otherwise the selected group is passed under the chatgroup
        // key.
        switch (v.getId()) {
            case R.id.create_new_group:
                listener.onAction(2, null);
                break;
            case R.id.tx_next:
                if (groupAdapter.getSelectedGroup() == null) {
                    ToastUtil.show(getHostActivity(), R.string.please_select_or_input_name);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("chatgroup", groupAdapter.getSelectedGroup());
                    listener.onAction(102, bundle);
                }
                break;
        }
    }


}
