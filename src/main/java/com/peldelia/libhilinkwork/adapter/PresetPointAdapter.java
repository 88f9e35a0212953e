/*
 * Backs a RecyclerView grid of at most six preset points, followed by one shared "add" entry while
 * fewer than six real points are listed. realDataCount counts real points only, and the
 * list-changing methods keep the add entry last, at index realDataCount, removing or re-appending
 * it as the count reaches or drops below six. Binding recognizes the add entry by its preset id of
 * 127: normal mode shows an add icon, and edit mode shows a spinning loading icon and ignores all
 * taps. Taps and long presses go to an OnPresetPointClick, and changes to the real count are
 * reported to a RealDataCountChangedListener.
 */
package com.peldelia.libhilinkwork.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.entity.PresetPointDatabean;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.libhilinkwork.widget.RoundImageView;
import com.peldelia.liblog.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class PresetPointAdapter extends RecyclerView.Adapter<PresetPointAdapter.ViewHolder> {
    private static final String TAG = "PresetPointAdapter";
    //list显示item最大数目
    private static final int MAX_ITEM_COUNT = 6;

    //正常显示模式
    private static final int SHOW_MODE_NORMAL = 0;
    //编辑模式
    private static final int SHOW_MODE_EDIT = 1;
    //list中真实数据数量(不包含最后一个添加项)
    private int realDataCount = 0;

    /**
     * May stay null: taps then do nothing, and long presses return false.
     */
    private OnPresetPointClick itemClickListener;

    /**
     * Displayed rows: real points first, then the add entry when present. The constructor keeps
     * the caller's list object and appends to it.
     */
    private List<PresetPointDatabean> dataBeans;
    private Context mContext;
    private LayoutInflater inflater;
    //最后一个添加项
    private PresetPointDatabean latestItem;
    /**
     * Padding of 2dp in pixels, applied only around the add entry's icon.
     */
    private int addPadding;

    //当前显示模式
    private int showMode;
    /**
     * Gets the real count on every setRealDataCount call and also on every setShowMode call, even
     * when the count is unchanged.
     */
    private RealDataCountChangedListener mRealDataCountChangedListener;

    //加载动画
    private Animation loadingAnimation;

    /**
     * Counts the given points as real before appending the add entry. Four points give
     * realDataCount 4 and five rows; six or more points get no add entry.
     */
    public PresetPointAdapter(Context context, List<PresetPointDatabean> bean, int showMode, int itemNum) {
        mContext = context;
        dataBeans = bean;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // This one instance is the add entry for the adapter's lifetime. remove and contains find
        // it by identity, and its preset id 127 is what binding and the click handlers test for.
        latestItem = new PresetPointDatabean(Integer.MAX_VALUE,
                (byte) 127,
                null,
                context.getString(R.string.add_preset_point));
        addPadding = Utils.dip2px(context,2);

        if (dataBeans == null) {
            dataBeans = new ArrayList<>();
        }

        // Called before the add entry is appended, so the count covers real points only. No
        // listener can be registered yet, so none is told.
        setRealDataCount(dataBeans.size());

        //6张图片以内加上最后一个添加项
        if (dataBeans.size() < MAX_ITEM_COUNT) {
            dataBeans.add(latestItem);
        }

        // Shared by all holders but started only on the add entry. It turns once per second around
        // the view's own center.
        loadingAnimation = new RotateAnimation(
                0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        loadingAnimation.setDuration(1000);
        LinearInterpolator lir = new LinearInterpolator();
        loadingAnimation.setInterpolator(lir); // 设置匀速旋转
        loadingAnimation.setRepeatCount(Animation.INFINITE); // 设置无限旋转
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        RoundImageView ivPicture;
        TextView tvPresetPointName;
        ImageView ivIsSelected;

        public ViewHolder(View view) {
            super(view);
            ivPicture = view.findViewById(R.id.iv_picture);
            ivIsSelected = view.findViewById(R.id.iv_selected);
            tvPresetPointName = view.findViewById(R.id.tv_preset_point_name);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.plugin_item_preset_point_gride_view,
                parent,
                false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final PresetPointDatabean itemBean = dataBeans.get(position);

        // This is the add entry. The mode decides between the static add icon and the looping
        // spinner.
        if ((byte) 127 == itemBean.getPresetPointId()) {
            if (getShowMode() == SHOW_MODE_NORMAL) {
                holder.ivPicture.setImageResource(R.drawable.icon_add_preset_point);
                holder.ivPicture.clearAnimation();
            } else {
                holder.ivPicture.setImageResource(R.drawable.icon_refresh_dialog_loading);
                holder.ivPicture.startAnimation(loadingAnimation);
            }
            holder.ivPicture.setPadding(addPadding, addPadding, addPadding, addPadding);
        } else {
            // Padding is reset here and the animation cleared below, because a recycled holder may
            // last have shown the add entry.
            holder.ivPicture.setPadding(0, 0, 0, 0);
            // A null or empty URL skips Glide and shows the default picture; a failed load falls
            // back to the same picture.
            if (!TextUtils.isEmpty(itemBean.getPresetPointUrl())) {
                Glide.with(mContext)
                        .load(itemBean.getPresetPointUrl())
                        .apply(new RequestOptions()
                                        .error(R.drawable.ic_dbell_video_default_picture)
                        )
                        .into(holder.ivPicture);
            } else {
                holder.ivPicture.setImageResource(R.drawable.ic_dbell_video_default_picture);
            }
            holder.ivPicture.clearAnimation();
        }

        holder.tvPresetPointName.setText(itemBean.getPresetPointName());

        //注册点击事件
        holder.ivPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //编辑模式下点击无效
                if (SHOW_MODE_EDIT == showMode) return;

                // Ids below 127 are real points. The add entry reaches onAddPresetPoint instead.
                if (127 > itemBean.getPresetPointId()) {
                    if (itemClickListener != null) {
                        itemClickListener.onPresetPointClick(itemBean);
                    }
                } else {
                    if (itemClickListener != null) {
                        itemClickListener.onAddPresetPoint(v);
                    }
                }
            }
        });

        //注册长按时间
        holder.ivPicture.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //编辑模式下点击无效
                if (SHOW_MODE_EDIT == showMode) return false;

                // Only real points handle long presses; returning false leaves the add entry's
                // long press unconsumed.
                if (127 > itemBean.getPresetPointId()) {
                    if (itemClickListener != null) {
                        itemClickListener.onPresetPointLongClick(itemBean, v);
                        return true;
                    }
                }
                return false;
            }
        });

        // Both branches set visibility because views are recycled, and a badge left over from an
        // earlier item must be hidden.
        if (itemBean.isSelected()) {
            holder.ivIsSelected.setVisibility(View.VISIBLE);
        } else {
            holder.ivIsSelected.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return dataBeans.size();
    }

    public int getRealDataCount() {
        return realDataCount;
    }

    //更新数据
    public void setData(List<PresetPointDatabean> datas) {

        // Null or empty input starts a fresh empty list. Otherwise the current list is cleared and
        // refilled with new beans built from id, preset id, URL and name, so later renames change
        // these copies rather than the caller's beans.
        if (datas == null || datas.size() == 0) {
            dataBeans = new ArrayList<>();
        } else {
            dataBeans.clear();
            for (PresetPointDatabean bean : datas) {
                PresetPointDatabean element = new PresetPointDatabean(bean.getId(),
                        bean.getPresetPointId(),
                        bean.getPresetPointUrl(),
                        bean.getPresetPointName());
                dataBeans.add(element);
            }
        }

        //设置真实数据的数量
        setRealDataCount(dataBeans.size());

        //6张图片以内加上最后一个添加项
        if (dataBeans.size() < MAX_ITEM_COUNT) {
            // Three points become three real rows plus the add entry. Six or more leave it out,
            // and the count may then exceed six.
            dataBeans.add(latestItem);
        }

        notifyDataSetChanged();
    }

    public void addItemData(PresetPointDatabean data) {
        LogUtils.d(TAG, "addItemData");
        // Ignored when null, when six real points are already shown, or when a listed item has the
        // same preset id.
        if (data == null) return;
        if (isMaxCount()) return;

        for (PresetPointDatabean element : dataBeans) {
            if (data.getPresetPointId() == element.getPresetPointId()) {
                return;
            }
        }

        // The add entry comes off first so that the new point lands directly after the last real
        // one.
        dataBeans.remove(latestItem);
        dataBeans.add(data);
        //设置真实数据
        setRealDataCount(dataBeans.size());

        if (isMaxCount() == false) {
            dataBeans.add(latestItem);
            // With 3 real points before, the new point sits at index 3, formerly the add item, and
            // the add item is inserted at 4. At six, only index 5, formerly the add item, changes.
            notifyItemChanged(realDataCount - 1);
            notifyItemInserted(realDataCount);
        } else {
            notifyItemChanged(realDataCount - 1);
        }
    }

    public void reviseItemData(PresetPointDatabean mBean) {
        try {
            // Matches on getId rather than on preset id, and only renames; a null bean or an empty
            // name is ignored.
            if (mBean == null || TextUtils.isEmpty(mBean.getPresetPointName())) return;

            if (realDataCount == 0) return;

            int index = -1;
            for (int i = 0; i < dataBeans.size(); i++) {
                PresetPointDatabean bean = dataBeans.get(i);
                if (bean == null) continue;

                if (bean.getId() != mBean.getId()) continue;

                bean.setPresetPointName(mBean.getPresetPointName());
                index = i;
                break;
            }

            // Only the renamed row is redrawn, and nothing is refreshed when no id matched.
            if (index >= 0) {
                notifyItemChanged(index);
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, leaving the list as it was at that point.
            e.printStackTrace();
        }
    }

    //是否到达最大item数量
    public boolean isMaxCount() {
        return realDataCount >= MAX_ITEM_COUNT;
    }

    public int getShowMode() {
        return showMode;
    }

    public void setShowMode(int showMode) {
        LogUtils.d(TAG, "setShowMode");
        this.showMode = showMode;

        // When the size exceeds the real count, the add entry is at index realDataCount. Only that
        // row is rebound, to switch between the add icon and the spinner.
        if (dataBeans.size() > realDataCount) {
            notifyItemChanged(realDataCount);
        }

        if (mRealDataCountChangedListener != null) {
            mRealDataCountChangedListener.onChanged(realDataCount);
        }
    }

    public void deleteItemData(PresetPointDatabean mBean) {
        if (mBean == null) return;
        if (realDataCount == 0) return;

        int index = -1;
        for (int i = 0; i < dataBeans.size(); i++) {
            PresetPointDatabean bean = dataBeans.get(i);
            if (bean == null) continue;

            // Matches on getId; the first match is removed and the loop stops.
            if (bean.getId() != mBean.getId()) continue;

            dataBeans.remove(bean);
            index = i;
            break;
        }

        if (index >= 0) {
            // The list was full, so there was no add entry. Deleting one of six leaves 5 real
            // points, the add entry is re-appended, and all rows refresh because two positions
            // changed.
            if (!dataBeans.contains(latestItem)) {
                setRealDataCount(dataBeans.size());
                dataBeans.add(latestItem);
                notifyDataSetChanged();
            } else {
                // The add entry was already present and is not a real point, so the count is size
                // minus one and only the removed row is animated out.
                setRealDataCount(dataBeans.size() - 1);
                notifyItemRemoved(index);
            }
        }
    }

    public List<PresetPointDatabean> getPresetPointList() {
        // Live list, including the add entry when present. Changes made through it do not update
        // realDataCount or notify the view.
        return dataBeans;
    }

    /**
     * Only stores, logs and reports the count; it neither edits the list nor refreshes the view.
     */
    public void setRealDataCount(int realDataCount) {
        this.realDataCount = realDataCount;
        LogUtils.i(TAG, "setRealDataCount = " + this.realDataCount + " data list size = " + dataBeans.size());
        if (mRealDataCountChangedListener != null) {
            mRealDataCountChangedListener.onChanged(realDataCount);
        }
    }

    public void setOnPresetPointClick(OnPresetPointClick listener) {
        itemClickListener = listener;
    }

    public void setRealDataCountChangedListener(RealDataCountChangedListener listener) {
        this.mRealDataCountChangedListener = listener;
    }

    // 定义接口
    public interface OnPresetPointClick {
        //点击图片获取相应的数据
        void onPresetPointClick(PresetPointDatabean databean);

        //点击添加
        void onAddPresetPoint(View view);

        //长按
        void onPresetPointLongClick(PresetPointDatabean databean, View view);

    }

    /**
     * Receives the number of real points, not counting the add entry.
     */
    public interface RealDataCountChangedListener {
        void onChanged(int realDataCount);
    }
}
