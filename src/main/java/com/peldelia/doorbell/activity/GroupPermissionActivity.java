/*
 * Declares a screen that inflates the group permission layout, uses title bar type 0 and sets up
 * no views of its own.
 */
package com.peldelia.doorbell.activity;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseActivity;

public class GroupPermissionActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_permission;
    }

    @Override
    protected int getTitleBarType() {
        return 0;
    }

    @Override
    protected void initViews() {

    }
}
