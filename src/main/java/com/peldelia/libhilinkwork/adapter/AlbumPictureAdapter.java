/*
 * Shows a vertical list of day sections, one per AlbumPictureBean, each with a date label, a
 * day-level checkbox and an embedded GridView of that day's pictures. Every bind builds a new
 * AlbumGrideViewAdapter over the day's list, sized by the cell dimensions computed when the holder
 * is created. It wires that adapter's cell events to the one GridViewEventListener. Neither
 * adapter changes selection state itself: checkbox and click events are only passed on, so any
 * change to the beans happens in the listener, followed by setData to redraw.
 */
package com.peldelia.libhilinkwork.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.entity.AlbumGrideViewDatabean;
import com.peldelia.libhilinkwork.entity.AlbumPictureBean;
import com.peldelia.libhilinkwork.global.PluginManager;
import com.peldelia.libhilinkwork.utils.DensityUtil;
import com.peldelia.liblog.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class AlbumPictureAdapter extends RecyclerView.Adapter {
    private static final String TAG = "AlbumPictureAdapter";
    LayoutInflater inflater;
    Context mContext;
    /**
     * Pixel size of one grid cell. It is recomputed in onCreateViewHolder and passed to every
     * nested grid adapter made afterwards.
     */
    int grideViewItemW;
    int grideViewItemH;
    /**
     * May be null from the constructor; then getItemCount reports 0 and no row is bound.
     */
    private List<AlbumPictureBean> allData;

    GridViewEventListener eventListener;

    public GridViewEventListener getEventListener() {
        return eventListener;
    }

    public void setEventListener(GridViewEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public AlbumPictureAdapter(Context mContext, List<AlbumPictureBean> allData) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
        this.allData = allData;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.plugin_item_album_picture, parent, false);
        // Recomputed for each new holder. The result depends only on PluginManager.SCREENWIGHT and
        // the display density, so it comes out the same each time.
        calculateGrideViewItemWH();
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null entry returns early, so the holder keeps whatever it showed before.
        AlbumPictureBean dataBean = allData.get(position);
        if (dataBean == null) {
            return;
        }
        final ViewHolder viewholder = (ViewHolder) holder;
        viewholder.tvDate.setText(dataBean.getDisplayDate());
        if (dataBean.isDateSelectIsVisible()) {
            viewholder.cbIsSelect.setVisibility(View.VISIBLE);
        } else {
            viewholder.cbIsSelect.setVisibility(View.GONE);
        }
        viewholder.cbIsSelect.setChecked(dataBean.isSelected());

        // A new grid adapter per bind means the grid's cells are rebuilt each time a day row is
        // rebound. The grid reads the day's list directly, so changes to that list appear on the
        // next bind.
        final AlbumGrideViewAdapter adapter = new AlbumGrideViewAdapter(mContext, dataBean.getAllPictureAtToday(), grideViewItemW, grideViewItemH);
        final AlbumPictureBean itemBean = dataBean;
        viewholder.gvPicture.setAdapter(adapter);
        viewholder.cbIsSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read after the checkbox toggled itself, so this is the new state for the whole
                // day.
                boolean isCheck = viewholder.cbIsSelect.isChecked();
                if(eventListener != null){
                    eventListener.onAllDayCheckedChange(itemBean,isCheck);
                }
            }
        });
        adapter.setItemCBClickListener(new AlbumGrideViewAdapter.ItemCBClickListener() {
            @Override
            public void onCBClick(AlbumGrideViewDatabean bean, boolean isChecked) {
                if(eventListener != null){
                    eventListener.onGridViewItemCBClick(bean,isChecked);
                }

            }

            @Override
            public void onContentViewClick(AlbumGrideViewDatabean bean) {
                if(eventListener != null){
                    eventListener.onGridViewClick(bean);
                }
            }

            @Override
            public void onContentViewLongClick(View v, AlbumGrideViewDatabean bean) {
                if(eventListener != null){
                    eventListener.onGridViewLongClick(v,bean);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return allData == null?0:allData.size();
    }

    public void setData(List<AlbumPictureBean> allData) {
        if (allData == null) {
            this.allData = new ArrayList<>();
        } else {
            LogUtils.i(TAG,"setData data size : "+allData.size());
            this.allData = allData;
        }

        notifyDataSetChanged();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvDate;
        public CheckBox cbIsSelect;
        public GridView gvPicture;


        public ViewHolder(View itemView) {
            super(itemView);
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
            cbIsSelect = (CheckBox) itemView.findViewById(R.id.cb_is_select);
            gvPicture = (GridView) itemView.findViewById(R.id.gv_picture_view);
        }
    }


    /**
     * 计算GRIDVIEW单个Item的宽高
     */
    private void calculateGrideViewItemWH() {
        // Two cells share the screen width minus a 34.3 dp margin, and the height is 9/16 of the
        // width, using integer division. For example, on a 1080 px screen where the margin
        // converts to 102 px: width = (1080 - 102) / 2 = 489 and height = 489 * 9 / 16 = 275.
        grideViewItemW = (PluginManager.SCREENWIGHT - DensityUtil.dip2px(mContext,34.3f)) / 2;
        grideViewItemH = grideViewItemW * 9 / 16;
    }

    /**
     * onAllDayCheckedChange comes from a day row's own checkbox. The other three callbacks are
     * passed on from the cells of that day's nested grid.
     */
    public interface GridViewEventListener {
        void onAllDayCheckedChange(AlbumPictureBean bean, boolean isChecked);

        void onGridViewItemCBClick(AlbumGrideViewDatabean bean, boolean isChecked);

        void onGridViewClick(AlbumGrideViewDatabean bean);

        void  onGridViewLongClick(View v,AlbumGrideViewDatabean bean);

    }
}
