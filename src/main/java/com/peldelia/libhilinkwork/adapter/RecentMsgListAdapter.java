/*
 * Supplies rows for a list of device event messages, keeping every message in allData and the
 * shown subset in filterData. filterEvent rebuilds filterData from allData using an event-type
 * condition, and setListData and deleteEventList reapply the last condition after each change.
 * Each refilter clears the selection, then restores it from an id saved earlier with
 * saveCurrentDefaultId. selectedIndex points into filterData, and binding the selected row
 * highlights it and records a date-and-text description for callers. A FilterResultListener hears
 * each filter's result count and every selection change.
 */
package com.peldelia.libhilinkwork.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.peldelia.libhilinkwork.utils.DateUtils;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.liblog.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class RecentMsgListAdapter extends BaseAdapter {
    private static final String TAG = "RecentMsgListAdapter";

    /**
     * Condition value meaning "all events"; with it, filterEvent copies allData without testing
     * bits.
     */
    public static final int ALL_EVENT_TYPE_VALUE = 254;
    private LayoutInflater inflater;
    private Context mContext;
    private List<DeviceEventMsgEntity> allData;
    private List<DeviceEventMsgEntity> filterData;
    /**
     * Index into filterData; -1 means nothing is selected.
     */
    private int selectedIndex = -1;
    /**
     * "-1" means no selection is waiting to be restored. null makes the next refilter select row
     * 0.
     */
    private String currentDefaultId = "-1";
    private String selectedDescriptionInfo = "";//被选中的item的描述信息，给其他地方获取信息用

    private FilterResultListener mFilterListener;
    /**
     * Last condition passed to filterEvent, reapplied whenever the data changes.
     */
    private int currentFilterCondition = 254;
    private boolean isMainList = true;
    private int paddingLeft, paddingTop, paddingRight, paddingBottom;//itemView背景布局，到边预留出背景的pading值


    public RecentMsgListAdapter(Context context, List<DeviceEventMsgEntity> deviceEventMsgEntities) {
        // Defaults to no side padding and 8dp above and below.
        this(context, deviceEventMsgEntities, 0, Utils.dip2px(context,8), 0, Utils.dip2px(context,8));
    }

    public RecentMsgListAdapter(Context context, List<DeviceEventMsgEntity> deviceEventMsgEntities,
                                int paddingLeft, int paddingTop, int paddingRgiht, int paddingBottom) {
        mContext = context;
        // The caller's list is kept by reference, so clearAllData and deleteEventList change it
        // directly.
        allData = deviceEventMsgEntities;
        if (allData == null) {
            allData = new ArrayList<>();
        }

        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRgiht;
        this.paddingBottom = paddingBottom;

        // A separate copy, so filtering never edits allData.
        filterData = new ArrayList<>(allData);

        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return filterData.size();
    }

    @Override
    public Object getItem(int position) {
        return filterData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and caches the child views only for a fresh row; recycled rows reuse the holder
        // stored in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.plugin_item_device_event_msg, parent, false);
            holder = new ViewHolder();
            holder.mRlBg = convertView.findViewById(R.id.rl_item_bg);
            holder.tvEventTime = convertView.findViewById(R.id.tv_event_time);
            holder.tvEventMsg = convertView.findViewById(R.id.tv_event_type_msg);
            holder.ivEventType = convertView.findViewById(R.id.iv_event_type);
            holder.ivEventThumbnail = convertView.findViewById(R.id.iv_event_thumbnail);
            holder.ivVideoLogo = convertView.findViewById(R.id.iv_video_logo);
            holder.ivObjMoveLogo = convertView.findViewById(R.id.iv_object_move);
            holder.ivHumanMoveLogo = convertView.findViewById(R.id.iv_people_move);
            holder.ivDeviceLinkLogo = convertView.findViewById(R.id.iv_device_link);
            holder.mLlCombineType = convertView.findViewById(R.id.ll_combine_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mRlBg.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        DeviceEventMsgEntity msgBean = filterData.get(position);
        // A null entry returns the recycled view unchanged, still showing whatever it showed
        // before.
        if (msgBean == null) {
            return convertView;
        }

        boolean isSelected = selectedIndex == position;
        String time = Utils.getHourMinuteByUTCTime(msgBean.getStarttime());
        holder.tvEventTime.setText(time);

        //视频logo状态
        BitValueParser eventTypeParser = new BitValueParser(Integer.parseInt(msgBean.getEventType()));
        holder.ivVideoLogo.setVisibility(eventTypeParser.isSupportByBitIndex(0) ? View.VISIBLE : View.GONE);

        String eventStr = CloudEventUtils.getEventTitle(mContext, eventTypeParser);
        // The logo resource depends on the selected state as well as on the event bits.
        int eventImage = CloudEventUtils.getEventLogoResId(mContext, eventTypeParser, isSelected);

        if (TextUtils.isEmpty(eventStr)) {
            holder.ivEventType.setVisibility(View.INVISIBLE);
            holder.tvEventMsg.setText("");
        } else {
            holder.ivEventType.setVisibility(View.VISIBLE);
            holder.tvEventMsg.setText(eventStr);
            // Only a positive resource id is applied; otherwise the icon keeps its previous image.
            if (eventImage > 0) {
                holder.ivEventType.setImageResource(eventImage);
            }
        }

        if (isSelected) {
            holder.tvEventTime.setTextColor(mContext.getResources().getColor(R.color.c_e6007dff));
            holder.tvEventMsg.setTextColor(mContext.getResources().getColor(R.color.c_e6007dff));
            holder.mRlBg.setBackgroundColor(mContext.getResources().getColor(R.color.c_1a007dff));
            // Written only when the selected row is bound, so the description stays stale until
            // that row is drawn. The start time string is parsed as epoch milliseconds for the
            // date.
            selectedDescriptionInfo = DateUtils.getDateTime(Long.valueOf(msgBean.getStarttime())) + " " + holder.tvEventMsg.getText().toString();
        } else {
            // The unselected background depends on isMainList.
            holder.mRlBg.setBackgroundColor(mContext.getResources().getColor(isMainList ? R.color.white : R.color.c_new_while));
            holder.tvEventTime.setTextColor(mContext.getResources().getColor(R.color.c_1a1a1a));
            holder.tvEventMsg.setTextColor(mContext.getResources().getColor(R.color.c_1a1a1a));
        }

        // With a URL, Glide shows the default logo while loading and on failure.
        if (!TextUtils.isEmpty(msgBean.getThumbnailDownloadUrl())) {
            Glide.with(mContext).load(msgBean.getThumbnailDownloadUrl())
                    .apply(new RequestOptions()
                            .skipMemoryCache(false)
                            .placeholder(mContext.getResources().getDrawable(R.drawable.ic_msg_default_logo))
                            .error(mContext.getResources().getDrawable(R.drawable.ic_msg_default_logo)))
                    .into(holder.ivEventThumbnail);
        } else {
            // Clearing cancels any earlier Glide load on this recycled view, so it cannot
            // overwrite the default logo set next.
            Glide.with(mContext).clear(holder.ivEventThumbnail);
            holder.ivEventThumbnail.setImageResource(R.drawable.ic_msg_default_logo);
        }
        return convertView;
    }

    /**
     * 更新所有列表数据
     */
    public void setListData(List<DeviceEventMsgEntity> data) {
        // Keeps the given list rather than copying it, then refilters with the current condition,
        // which also resets the selection.
        allData = data == null ? new ArrayList<>() : data;
        filterEvent(currentFilterCondition);
    }

    /**
     * 获取原始数据列表
     */
    public List<DeviceEventMsgEntity> getAllListData() {
        return allData;
    }

    /**
     * 获取过滤后展示数据列表
     */
    public List<DeviceEventMsgEntity> getFilterListData() {
        return filterData;
    }

    private class ViewHolder {
        RelativeLayout mRlBg;
        TextView tvEventTime; //时间
        TextView tvEventMsg;  // 消息内容
        ImageView ivEventType; //消息类型
        ImageView ivEventThumbnail; //事件缩略图
        ImageView ivVideoLogo; //视频logo
        ImageView ivObjMoveLogo;//物体移动标志
        ImageView ivHumanMoveLogo;//人形移动标志
        ImageView ivDeviceLinkLogo;//联动事件logo标志
        LinearLayout mLlCombineType;//事件休联合类型布局
    }

    /**
     * Returns one byte per binary digit, lowest bit first. For example, 6 is "110", reversed to
     * "011", which gives {0,1,1}.
     */
    private byte[] getTypteValue(long value) {
        String binaryString = Long.toBinaryString(value);
        String binaryStringReverse = new StringBuffer(binaryString).reverse().toString();
        int length = binaryStringReverse.length();
        byte[] bytes = new byte[length];

        for (int i = 0; i < length; i++) {
            bytes[i] = Byte.valueOf(binaryStringReverse.substring(i, i + 1));
        }

        return bytes;
    }


    public DeviceEventMsgEntity getSelectedEntity() {
        // Out-of-range or -1 indices give null, since the index may outlive a shrinking
        // filterData.
        if (selectedIndex >= 0 && selectedIndex < filterData.size()) {
            return filterData.get(selectedIndex);
        }
        return null;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        if (null != mFilterListener) {
            // The listener is told on every call, including resets to -1 and repeats of the same
            // value.
            mFilterListener.onSelectedIndexChanged(selectedIndex);
        }
    }

    public String getSelectedDescriptionInfo() {
        return selectedDescriptionInfo;
    }

    /**
     * 清空所有数据
     */
    public void clearAllData() {
        // Clears the caller's list too, since allData is shared.
        if (allData != null) {
            allData.clear();
            filterData.clear();
        }
        setSelectedIndex(-1);
        selectedDescriptionInfo = "";
        notifyDataSetChanged();
    }

    /**
     * 通过事件过滤显示数据
     *
     * @param needShowType：需要显示的事件类型，使用去除最后一位（申请使用）后的值与包含的事件类型值做 与 运算，结果等于当前需要展示
     *                            的事件，则显示，否则不显示
     */
    public void filterEvent(int needShowType) {
        LogUtils.i(TAG, "filterEvent,needShowType:" + Integer.toBinaryString(needShowType));

        //全选的时候不需要过滤数据，将所有的数据都添加到filterData中
        if (needShowType == ALL_EVENT_TYPE_VALUE) {
            filterData.clear();
            filterData = new ArrayList<>(allData);
        } else {
            filterData.clear();

            int conditionValueLength = Integer.toBinaryString(needShowType).length(); //比较之前的需要展示的事件长度
            String binaryString = Integer.toBinaryString(needShowType);
            // Reversed so that character i is bit i of the condition.
            String origin = new StringBuilder(binaryString).reverse().toString();
            LogUtils.i(TAG, "filterEvent,reverse needShowType:" + origin);

            for (DeviceEventMsgEntity entity : allData) {
                int eventValue = Integer.valueOf(entity.getEventType());
                // Bit 0, the video flag, is cleared, and so is every bit above 7. The bit length
                // then equals the highest remaining set bit plus one; only that bit decides the
                // match.
                int shortValue = (eventValue & 0xFE);
                int eventLength = Integer.toBinaryString(shortValue).length();
                // Example: condition 6 ("011" reversed) and event 5: 5 & 0xFE = 4, length 3, and
                // character 2 is "1", so it is shown. Event 8 has length 4, longer than 3, so it
                // is hidden. Events 0 and 1 reduce to 0, whose string "0" has length 1, so they
                // are tested against bit 0 of the condition.
                if (conditionValueLength >= eventLength
                        && "1".equals(origin.substring(eventLength - 1, eventLength))) {
                    filterData.add(entity);
                }
            }
        }

        currentFilterCondition = needShowType;
        // The selection is reset before the listener hears the result; saveCurrentSelect may then
        // restore it from the pending id.
        setSelectedIndex(-1);
        if (null != mFilterListener) {
            mFilterListener.onFilterResult(filterData.size(), ALL_EVENT_TYPE_VALUE == currentFilterCondition);
        }
        //保持默认选择项
        saveCurrentSelect();

        notifyDataSetChanged();
    }

    /**
     * 点击item对其他处理逻辑
     */
    public void saveCurrentDefaultId(String checkedId) {
        currentDefaultId = checkedId;
    }

    /**
     * 保存当前已做的选中
     */
    public void saveCurrentSelect() {
        // null means select the first row; the marker then returns to "-1".
        if (null == currentDefaultId) {
            setSelectedIndex(0);
            currentDefaultId = "-1";
            return;
        }
        if (currentDefaultId.equals("-1")) {
            return;
        }
        // When the saved id is found, that row is selected and the request is cleared. When it is
        // not found, the id stays pending for a later refilter.
        for (int index = 0; index < filterData.size(); index++) {
            if (filterData.get(index).getId().equals(currentDefaultId)) {
                setSelectedIndex(index);
                currentDefaultId = "-1";
                return;
            }
        }
    }

    public int getCurrentFilterCondition() {
        return currentFilterCondition;
    }

    public void setmFilterListener(FilterResultListener filterListener) {
        this.mFilterListener = filterListener;
    }

    public interface FilterResultListener {
        void onFilterResult(int currentDataSize, boolean isAllEvent);

        void onSelectedIndexChanged(int selectedIndex);
    }


    /**
     * 删除一个list中的列表
     */
    public void deleteEventList(List<DeviceEventMsgEntity> eventList) {
        if (eventList == null || eventList.size() == 0 || allData == null || allData.size() == 0) {
            return;
        }

        // Each entity to delete removes at most one match from allData, matched by alarm id. The
        // break right after remove stops the iteration, so the changed list is never iterated
        // again.
        for (DeviceEventMsgEntity deleteEntity : eventList) {
            for (DeviceEventMsgEntity allEntity : allData) {
                if (deleteEntity != null && allEntity != null
                        && deleteEntity.getAlarmId().equals(allEntity.getAlarmId())) {
                    allData.remove(allEntity);
                    break;
                }
            }
        }

        // Refilters so that the deletions reach filterData and the selection is reset.
        filterEvent(currentFilterCondition);
    }

    /**
     * 判断给定条件和具体事件是否匹配
     *
     * @param conditionValue :需要展示的最终结果
     * @param checkValue     ：具体事件类型
     */
    public static boolean isSameTypeEvent(int conditionValue, int checkValue) {
        // Applies the same rule as filterEvent to one value. With condition 2 ("01" reversed) and
        // event 3, 3 & 0xFE = 2, length 2, and character 1 is "1", so the result is true.
        checkValue = (checkValue & 0xFE);
        int conditionValueLength = Integer.toBinaryString(conditionValue).length(); //比较之前的需要展示的事件长度
        String binaryString = Integer.toBinaryString(conditionValue);
        String origin = new StringBuilder(binaryString).reverse().toString();
        int eventLength = Integer.toBinaryString(checkValue).length();
        boolean sameType = conditionValueLength >= eventLength
                && "1".equals(origin.substring(eventLength - 1, eventLength));
        LogUtils.d(TAG, "conditionType:" + conditionValue + "; eventType:" + checkValue + "; isSame:" + sameType);
        return sameType;
    }

    public void setMainList(boolean isMainList) {
        // Chooses the unselected row background: white for the main list, the other color
        // otherwise.
        this.isMainList = isMainList;
    }
}
