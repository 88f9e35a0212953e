/*
 * Fills system setting entries into rows of the item_system_permission layout, copying each
 * entry's name, subtitle and right-side label into the matching text views through the base
 * adapter's ViewHolder.
 */
package com.peldelia.doorbell.adapter;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.entity.SystemSettingEntity;
import com.peldelia.doorbell.widget.treeview.base.BaseRecyclerAdapter;
import com.peldelia.doorbell.widget.treeview.base.ViewHolder;

public class SystemPermissionAdapter extends BaseRecyclerAdapter<SystemSettingEntity> {
    @Override
    public void onBindViewHolder(ViewHolder holder, SystemSettingEntity data, int position) {
        holder.setText(R.id.tv_name, data.name);
        holder.setText(R.id.tv_sub_title, data.subTitle);
        holder.setText(R.id.tv_right_name, data.rightName);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_system_permission;
    }
}
