/*
 * Lists device event messages. Each row shows the start time converted from UTC to hour and
 * minute, an event title and icon derived from the numeric event type, a thumbnail loaded from a
 * URL, and a selection checkbox. Tapping a row or its checkbox toggles the entity's delete-checked
 * flag through onItemSelected, which also keeps deleteSelectedCount in step and reports it to
 * DeleteSelectedChangeListener. The select-all, selected-items, count and delete methods act only
 * when isDeleteMode is true; otherwise they return with no effect, 0 or null. setListData recounts
 * the selection from the new list, and deleteSelectedList removes entries by id.
 */
package com.peldelia.libhilinkwork.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.entity.DeviceEventMsgEntity;
import com.peldelia.libhilinkwork.utils.BitValueParser;
import com.peldelia.libhilinkwork.utils.CloudEventUtils;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.liblog.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DeleteMsgListAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private List<DeviceEventMsgEntity> allData;
    private String TAG="DeleteMsgListAdapter";

    //删除模式下选中个数
    private int deleteSelectedCount = 0;

    /**
     * Told the current count after each toggle, select-all and delete. setListData recounts
     * without notifying it.
     */
    private DeleteSelectedChangeListener changeListener;

    //是否是删除选择模式
    private boolean isDeleteMode =false;



    /**
     * Passes delete mode as false, so the selection getters and bulk actions do nothing on an
     * adapter built this way.
     */
    public DeleteMsgListAdapter(Context mContext, List<DeviceEventMsgEntity> allData) {
       this(mContext,allData,false);
    }


    /**
     * A null list is replaced by an empty one, so getCount and the loops never see null.
     */
    public DeleteMsgListAdapter(Context context, List<DeviceEventMsgEntity> allData, boolean isDeleteMode) {
        this.isDeleteMode = isDeleteMode;
        this.mContext = context;
        this.allData = allData;
        if (allData == null) {
            this.allData = new ArrayList<>();
        }
        this.inflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public int getCount() {
        return allData.size();
    }

    @Override
    public Object getItem(int position) {
        return allData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // 声明Holder
        ViewHolder holder;

        // 当view为空时，初始化view和holder
        if (null == convertView) {
            // Inflating against parent with attachToRoot false keeps the row's XML layout params.
            convertView = inflater.inflate(R.layout.plugin_item_device_event_msg, parent, false);
            holder = new ViewHolder();
            holder.mRLContentLayout = convertView.findViewById(R.id.rl_item_bg);
            holder.tvEventTime = convertView.findViewById(R.id.tv_event_time);
            holder.tvEventMsg = convertView.findViewById(R.id.tv_event_type_msg);
            holder.ivEventType = convertView.findViewById(R.id.iv_event_type);
            holder.ivEventThumbnail = convertView.findViewById(R.id.iv_event_thumbnail);
            holder.ivVideoLogo = convertView.findViewById(R.id.iv_video_logo);
            holder.cbSelectedDelete = convertView.findViewById(R.id.cb_is_select);
            holder.ivObjMoveLogo = convertView.findViewById(R.id.iv_object_move);
            holder.ivHumanMoveLogo = convertView.findViewById(R.id.iv_people_move);
            holder.ivDeviceLinkLogo = convertView.findViewById(R.id.iv_device_link);
            holder.mLlCombineType = convertView.findViewById(R.id.ll_combine_type);
            holder.llEventDescribe = convertView.findViewById(R.id.ll_event_describe);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DeviceEventMsgEntity item = null;
        // A null entry returns the row unbound, so it keeps the previous item's content.
        item = allData.get(position);
        if (item == null) {
            return convertView;
        }
        String time = Utils.getHourMinuteByUTCTime(item.getStarttime());
        holder.tvEventTime.setText(time);

        // The event type arrives as a string. Integer.parseInt throws NumberFormatException for
        // anything non-numeric or outside int range, and nothing here catches it. The parser's
        // answer for bit index 0 sets the video logo, and the same parser drives the title and the
        // icon.
        BitValueParser parser = new BitValueParser(Integer.parseInt(item.getEventType()));
        holder.ivVideoLogo.setVisibility(parser.isSupportByBitIndex(0) ? View.VISIBLE : View.GONE);
        String eventTypeMsg  = CloudEventUtils.getEventTitle(mContext,parser);
        int iconId = CloudEventUtils.getEventLogoResId(mContext,parser,false);
        // With no title, the icon is hidden with INVISIBLE, which keeps its space, and the text is
        // cleared. With a title, an icon id of 0 or less leaves whatever image the recycled view
        // already had.
        if (TextUtils.isEmpty(eventTypeMsg)){
            holder.ivEventType.setVisibility(View.INVISIBLE);
            holder.tvEventMsg.setText("");
        }else {
            holder.ivEventType.setVisibility(View.VISIBLE);
            holder.tvEventMsg.setText(eventTypeMsg);
            if (iconId > 0){
                holder.ivEventType.setImageResource(iconId);
            }
        }

        // 展示缩略图
        if (!TextUtils.isEmpty(item.getThumbnailDownloadUrl())) {
            Glide.with(mContext).load(item.getThumbnailDownloadUrl()).apply(new RequestOptions().placeholder(R.drawable.ic_msg_default_logo).error(R.drawable.ic_msg_default_logo)).into(holder.ivEventThumbnail);
        } else {
            // Clearing first cancels an earlier Glide load into this recycled view, so it can't
            // replace the default logo later.
            Glide.with(mContext).clear(holder.ivEventThumbnail);
            holder.ivEventThumbnail.setImageResource(R.drawable.ic_msg_default_logo);
        }
        /**
         * 勾选框始终显示
         */
        holder.cbSelectedDelete.setVisibility(View.VISIBLE);

        // Rebound every time because a recycled checkbox keeps its previous checked state.
        holder.cbSelectedDelete.setChecked(item.isDeleteChecked());

        final ViewHolder holder2 = holder;
        // The checkbox has already toggled when the click arrives, so isChecked is the new state.
        holder.cbSelectedDelete.setOnClickListener(v->{
            onItemSelected(holder2.cbSelectedDelete.isChecked(),position);
        });

        // Tapping anywhere on the row flips the checkbox by hand and records the same new state.
        // For example, an unchecked row becomes checked and the count rises by one.
        holder.mRLContentLayout.setOnClickListener(v_layout->{
                boolean isSelected = holder2.cbSelectedDelete.isChecked();
                holder2.cbSelectedDelete.setChecked(!isSelected);
                onItemSelected(!isSelected,position);
        });

        return convertView;
    }


    /**
     * A null list is ignored and the current data stays. clear() empties the list object held
     * until now before the new one replaces it, unless the same list object is passed again.
     */
    public void setListData(List<DeviceEventMsgEntity> data) {
        if (data == null) {
            return;
        }
        if (this.allData != data) {
            this.allData.clear();
        }
        this.allData = data;
        // The count is rebuilt from the new list's flags, skipping null entries. A list that
        // arrives with 2 of its 5 items checked starts at 2. The listener is not told this count.
        deleteSelectedCount = 0;
        for(DeviceEventMsgEntity entity:data){
            if(null!=entity&&entity.isDeleteChecked()){
                deleteSelectedCount++;
            }
        }
        notifyDataSetChanged();
    }

    public List<DeviceEventMsgEntity> getListData(){
        return this.allData;
    }


    private class ViewHolder {
        RelativeLayout mRLContentLayout;
        TextView tvEventTime;
        TextView tvEventMsg;
        //事件类型
        ImageView ivEventType;
        // 短视频logo
        ImageView ivVideoLogo;
        //事件文件缩略图
        ImageView ivEventThumbnail;

        //删除勾选框
        CheckBox cbSelectedDelete;

        //组合事件
        LinearLayout mLlCombineType;
        LinearLayout llEventDescribe;
        ImageView ivObjMoveLogo;//物体移动
        ImageView ivHumanMoveLogo;//人体检测
        ImageView ivDeviceLinkLogo;//设备联动

    }

    /**
     * Returns the bits of eventType, least significant first, one byte per bit. For example, 6 is
     * "110" in binary, reversed to "011", giving {0, 1, 1}, so index i holds bit i. The array is
     * only as long as the highest set bit: 0 gives {0}, and a negative value gives 64 entries.
     */
    private byte[] getTypeValue(long eventType) {
        String binaryStr = Long.toBinaryString(eventType);
        StringBuffer sb = new StringBuffer(binaryStr);
        sb = sb.reverse();
        binaryStr = sb.toString();
        int len = binaryStr.length();
        byte temp[] = new byte[len];
        for (int i = 0; i < len; i++) {
            String t = binaryStr.substring(i, i + 1);
            temp[i] = Byte.valueOf(t);
        }

        LogUtils.d(TAG,"binaryStr:" + binaryStr);
        return temp;
    }

    public interface DeleteSelectedChangeListener {
        void onSelectedChange(int count);
    }

    public void setChangeListener(DeleteSelectedChangeListener changeListener) {
        this.changeListener = changeListener;
    }


    /**
     * 更改全选
     */
    public void setAllSelectedState(boolean b){
        if(!isDeleteMode){
            return;
        }
        // Every entry must be non-null here. The count is set straight to the list size or to 0
        // instead of being counted.
        for(DeviceEventMsgEntity entity:allData){
            entity.setDeleteChecked(b);
        }
        if(b){
            deleteSelectedCount = allData.size();
        }else {
            deleteSelectedCount = 0;
        }
        if(changeListener!=null)
        changeListener.onSelectedChange(deleteSelectedCount);
        notifyDataSetChanged();
    }

    /**
     * 获取所有选中的item
     */
    public List<DeviceEventMsgEntity> getSelectedItem(){

        // Returns null, not an empty list, outside delete mode, so callers must check for null.
        if(!isDeleteMode){
            return null;
        }
        List<DeviceEventMsgEntity> deleteItem = new ArrayList<>();

        // A new list in list order that holds the same entity objects, so changing them changes
        // the adapter's data.
        for(DeviceEventMsgEntity entity:allData){
            if(entity.isDeleteChecked()){
               deleteItem.add(entity);
            }
        }
        return deleteItem;
    }

    /**
     * 获取所有选中的个数
     */
    public int getDeleteSelectedCount(){
        if(!isDeleteMode){
            return 0;
        }
        return deleteSelectedCount;
    }

    /**
     * 删除所选item
     */
    public void deleteSelectedList(List<DeviceEventMsgEntity> deleteItem){
        if(!isDeleteMode){
            return;
        }
        if(deleteItem == null || deleteItem.size() == 0) {
            return;
        }else {
            // For each requested item, scans allData, removes the first entry whose id is equal,
            // and ends that scan. An item whose id is not found is skipped. Ids are compared with
            // equals, so the items passed in need not be the same objects held here.
            for(int j = 0;j<deleteItem.size();j++){
                Iterator<DeviceEventMsgEntity> iterator = allData.iterator();
                while (iterator.hasNext()) {
                    DeviceEventMsgEntity next = iterator.next();
                    if (next.getId().equals(deleteItem.get(j).getId())) {
                        iterator.remove();
                        break;
                    }
                }
            }
            // The count is set to 0 rather than recounted from the entries that remain.
            deleteSelectedCount = 0;
            if(changeListener!=null)
                changeListener.onSelectedChange(deleteSelectedCount);
            notifyDataSetChanged();
        }

    }

    /**
     * Sets the entity's flag and moves the count by one, clamped to between 0 and the list size.
     * With 3 rows and a count of 3, another select keeps 3; at 0, an unselect keeps 0. It does not
     * check isDeleteMode, so rows toggle and the listener gets counts in either mode.
     */
    private void onItemSelected(boolean isSelected,int position){

        allData.get(position).setDeleteChecked(isSelected);
        if(isSelected){
           deleteSelectedCount++;
            if(deleteSelectedCount>allData.size()){
                deleteSelectedCount = allData.size();
            }

        }else {
            deleteSelectedCount--;
            if(deleteSelectedCount<0){
                deleteSelectedCount = 0;
            }
        }
        if(changeListener!=null)
            changeListener.onSelectedChange(deleteSelectedCount);
    }
}
