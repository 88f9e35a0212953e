/*
 * Collects a name for a new group, either typed or picked from preset tags in a FlowLayout. The
 * name is passed to the GroupActionListener as action 101, under the chatgroup_name key.
 */
package com.peldelia.doorbell.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseFragment;
import com.peldelia.doorbell.listener.GroupActionListener;
import com.peldelia.doorbell.util.ToastUtil;
import com.peldelia.doorbell.widget.FlowLayout;

/**
 * 创建组名录入界面
 */
public class CreateGroupFragment extends BaseFragment {
    private GroupActionListener listener;
    private EditText groupNameInput;
    private TextView nextButton;
    private FlowLayout groupMarks;

    public void setListener(GroupActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_create_group;
    }

    @Override
    protected void initViews(View view) {
        groupNameInput = (EditText) view.findViewById(R.id.input_group_name);
        nextButton = (TextView) view.findViewById(R.id.tx_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name only shows a toast. setListener must have been called before the
                // button is pressed.
                String s = groupNameInput.getText().toString();
                if (TextUtils.isEmpty(s)) {
                    ToastUtil.show(getActivity(), R.string.please_select_or_input_name);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("chatgroup_name", s);
                    listener.onAction(101, bundle);
                }

            }
        });
        groupMarks = (FlowLayout) view.findViewById(R.id.group_marks);
        // Each TextView child of the tag layout copies its own text into the input when tapped;
        // other children get no listener.
        for(int i=0; i<groupMarks.getChildCount();i++){
            final View mark = groupMarks.getChildAt(i);
            if(mark instanceof TextView){
                mark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String name = (String) ((TextView) mark).getText();
                        groupNameInput.setText(name);
                    }
                });
            }
        }
    }

    @Override
    protected void initData() {

    }
}
