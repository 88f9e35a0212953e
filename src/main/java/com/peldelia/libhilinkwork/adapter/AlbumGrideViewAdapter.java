/*
 * Fills a grid with one cell per AlbumGrideViewDatabean. Each cell shows a picture that Glide
 * loads from a local file path, a video badge for the video file types, and a checkbox whose
 * visibility and checked state come from the bean. Cells are recycled through a ViewHolder kept as
 * the view's tag. Every bind re-attaches the checkbox, click and long-click listeners, and they
 * pass the bound bean to the one ItemCBClickListener set from outside. A null list becomes an
 * empty list, both in the constructor and in setData, so getCount never sees null.
 */
package com.peldelia.libhilinkwork.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.entity.AlbumGrideViewDatabean;
import com.peldelia.libhilinkwork.entity.AlbumPictureBean;
import com.peldelia.libhilinkwork.global.PluginManager;
import com.peldelia.liblog.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AlbumGrideViewAdapter extends BaseAdapter {
    private static final String TAG = "AlbumGrideViewAdapter";
    /**
     * Receives checkbox, click and long-click events from every cell. When it is null, clicks do
     * nothing and long presses are not consumed.
     */
    private ItemCBClickListener itemCBClickListener;
    LayoutInflater inflater;
    Context mContext;
    List<AlbumGrideViewDatabean> dataBeans;
    /**
     * Cell size in pixels. If either this or itemHeight is 0, a new cell keeps the size its layout
     * gives it.
     */
    private int itemWidth;
    private int itemHeight;
    /**
     * Becomes true after the first failed position lookup has asked for a refresh. Nothing resets
     * it, so later failures never trigger another refresh.
     */
    private boolean hasAutoFresh = false;

    public AlbumGrideViewAdapter(Context mContext, List<AlbumGrideViewDatabean> dataBeans, int itemWidth, int itemHeight) {
        this.mContext = mContext;
        this.dataBeans = dataBeans;
        if (dataBeans == null) {
            this.dataBeans = new ArrayList<>();
        }
        this.inflater = LayoutInflater.from(mContext);
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }


    public void setItemCBClickListener(ItemCBClickListener itemCBClickListener) {
        this.itemCBClickListener = itemCBClickListener;
    }

    @Override
    public int getCount() {
        LogUtils.d(TAG,"size: "+dataBeans.size());
        return dataBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return dataBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewholder;
        if (convertView == null) {
            // Inflating with a null parent leaves the root without layout params. They are set
            // just below, but only when both sizes are non-zero.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.plugin_item_album_gride_view, null);
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            if (itemHeight != 0 && itemWidth != 0) {
                // Only newly inflated cells get this size. A recycled cell keeps the params it was
                // given when it was first created.
                convertView.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemHeight));
            }
            viewholder = new ViewHolder();
            viewholder.ivPicture = (ImageView) convertView.findViewById(R.id.iv_picture);
            viewholder.ivVideoLogo = (ImageView) convertView.findViewById(R.id.iv_vedie_logo);
            viewholder.ckIsSelect = (CheckBox) convertView.findViewById(R.id.cb_is_select);
            // FIT_XY stretches the image to fill the cell without keeping its aspect ratio.
            viewholder.ivPicture.setScaleType(ImageView.ScaleType.FIT_XY);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }
        AlbumGrideViewDatabean bean = null;

        // A position the list can't serve throws here. The exception is only logged, and bean
        // stays null.
        try {
            bean = dataBeans.get(position);
        } catch (Exception e) {
            LogUtils.i(TAG,"exception:"+e.getMessage());
        }

        /**
         * 取不到数据时只自动刷新一次列表
         */
        if(bean == null){
            // The cell goes back without being bound, so it can still show the previous item's
            // picture and checkbox until a rebind.
            freshContentView();
            return  convertView;
        }
        if(AlbumPictureBean.RecordFileType.CLOUD_VIDEOS == bean.getFileType()){
            String videoPath = bean.getFilePath();
            // Looks for a thumbnail beside the video with the same name, e.g. /x/clip.mp4 becomes
            // /x/clip.jpg, and every ".mp4" in the path is replaced. If that file does not exist,
            // Glide is given the video path itself, and the placeholder drawable shows while
            // loading and on error.
            String imagePath = videoPath.replace(".mp4",".jpg");
            File image = new File(imagePath);
            if(!image.exists()){
                imagePath = videoPath;
            }
            // Glide is bound to the application context from PluginManager rather than mContext,
            // so the request follows the application's lifecycle and not the hosting screen's.
            Glide.with(PluginManager.getInstance().getAppContext())
                    .load(Uri.fromFile(new File(imagePath)))
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.ic_dbell_video_default_picture).error(R.drawable.ic_dbell_video_default_picture))
                    .into(viewholder.ivPicture);
        }else {
            Glide.with(PluginManager.getInstance().getAppContext())
                    .load(Uri.fromFile(new File(bean.getFilePath())))
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.ic_dbell_video_default_picture).error(R.drawable.ic_dbell_video_default_picture)).into(viewholder.ivPicture);
        }



        /**
         * 视频类文件显示视频标识
         */
        if(AlbumPictureBean.RecordFileType.RECORD_VIDEOS == bean.getFileType() ||
                AlbumPictureBean.RecordFileType.CLOUD_VIDEOS == bean.getFileType() ||
                AlbumPictureBean.RecordFileType.EVENT_VIDEOS == bean.getFileType()){
            viewholder.ivVideoLogo.setVisibility(View.VISIBLE);

        }else {
            viewholder.ivVideoLogo.setVisibility(View.GONE);

        }
        /**
         * 设置是否可以选中
         */
        if (bean.isVisibleSelect()) {
            viewholder.ckIsSelect.setVisibility(View.VISIBLE);
        } else {
            viewholder.ckIsSelect.setVisibility(View.GONE);
        }

        // The checked state is rebound every time because a recycled checkbox keeps the state of
        // the item it showed before.
        viewholder.ckIsSelect.setChecked(bean.isSelected());

        // Final copies let the anonymous listeners below capture this bind's holder and bean. Each
        // bind replaces the listeners, so a recycled cell reports the item it shows now.
        final ViewHolder viewholder2 = viewholder;
        final AlbumGrideViewDatabean itemBean = bean;
        /**
         * click事件处理
         */
        viewholder.ckIsSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox has already toggled itself when onClick runs, so isChecked is the
                // new state. The bean's selected flag is not changed here; that is left to the
                // listener.
                boolean isCheck = viewholder2.ckIsSelect.isChecked();
                if (itemCBClickListener != null) {
                    itemCBClickListener.onCBClick(itemBean, isCheck);
                }
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemCBClickListener != null) {
                    itemCBClickListener.onContentViewClick(itemBean);
                }
            }
        });
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemCBClickListener != null) {
                    // Returning true consumes the long press so no ordinary click follows. With no
                    // listener, false lets the view handle it as usual.
                    itemCBClickListener.onContentViewLongClick(v,itemBean);
                    return true;
                }
                return false;
            }
        });
        return convertView;
    }

    /**
     * Stores the given list reference rather than a copy, then redraws every cell.
     */
    public void setData(List<AlbumGrideViewDatabean> dataBeans) {
        if (dataBeans == null) {
            this.dataBeans = new ArrayList<>();
        } else {
            this.dataBeans = dataBeans;
        }
        notifyDataSetChanged();
    }

    /**
     * Calls notifyDataSetChanged at most once in the adapter's life. After that, a missed position
     * only returns an unbound cell.
     */
    private void freshContentView() {
        if (!hasAutoFresh) {
            hasAutoFresh = true;
            notifyDataSetChanged();
        }
    }

    public interface ItemCBClickListener {
        void onCBClick(AlbumGrideViewDatabean bean, boolean isChecked);

        void onContentViewClick(AlbumGrideViewDatabean bean);
        
        void onContentViewLongClick(View v,AlbumGrideViewDatabean bean);
    }

    /**
     * Child views of one cell, stored with setTag so findViewById runs only when a cell is
     * inflated.
     */
    static class ViewHolder {
        public ImageView ivPicture;
        public ImageView ivVideoLogo;
        public CheckBox ckIsSelect;
    }

}
