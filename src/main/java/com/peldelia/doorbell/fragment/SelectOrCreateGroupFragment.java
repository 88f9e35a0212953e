/*
 * Shows one button that either starts creating a group or joining one, and reports the choice
 * through a GroupActionListener as action 2 or 1. The choice is made once in initView from
 * groupMode and JsonUtil data, and it also sets the button text and hides the prompt when joining.
 */
package com.peldelia.doorbell.fragment;

import android.view.View;
import android.widget.TextView;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseFragment;
import com.peldelia.doorbell.e.GroupActionListener;
import com.peldelia.doorbell.h.JsonUtil;

public class SelectOrCreateGroupFragment extends BaseFragment {

    private GroupActionListener listener;
    private TextView nextButton;
    private TextView promptView;
    /**
     * Defaults to 0; only the value 102 changes how initView decides, and it must be set before
     * initView runs to take effect.
     */
    private int groupMode;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_or_create_group;
    }

    public void setListener(GroupActionListener listener) {
        this.listener = listener;
    }

    public void setGroupMode(int groupMode) {
        this.groupMode = groupMode;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view) {
        nextButton = (TextView) view.findViewById(R.id.tx_next);
        promptView = (TextView) view.findViewById(R.id.tx_prompt);
        int myGroupsSize = JsonUtil.getMyGroupsSize();
        // With mode 102, two groups give join and one gives create; any other mode defers to
        // JsonUtil.shouldJoinGroup().
        boolean isJoinGroup = this.groupMode == 102 ? myGroupsSize > 1 : JsonUtil.shouldJoinGroup();
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isJoinGroup is fixed when the view is built, so later group changes do not alter
                // the action until the view is recreated.
                if (!isJoinGroup) {
                    //创建群组
                    listener.onGroupAction(2, null);
                } else {
                    //加入群组
                    listener.onGroupAction(1, null);
                }
            }
        });
        if (!isJoinGroup) {
            nextButton.setText(R.string.create_group);
        } else {
            nextButton.setText(R.string.join_group);
            // INVISIBLE hides the prompt but keeps its space, so the layout does not shift.
            promptView.setVisibility(View.INVISIBLE);
        }
    }

}
