/*
 * Binds a local picture or video entry into a square grid tile, sized so three tiles share the
 * width passed to the constructor. The thumbnail is loaded through Glide at the tile size, and mp4
 * entries show a duration label. A host-set edit flag switches the tile to a selection look. Taps
 * on the mask view report the entry, tile view, adapter position and a mark to the listener from
 * BaseViewBinder.
 */
package com.peldelia.doorbell.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.listener.NoDoubleClickListener;
import com.peldelia.doorbell.multitype.BaseViewBinder;
import com.peldelia.doorbell.multitype.ImpViewBinder;
import com.peldelia.doorbell.multitype.entity.MultImageEntity;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.liblog.LogUtils;

public class MineFileSmallViewBinder extends BaseViewBinder<MultImageEntity, MineFileSmallViewBinder.ViewHolder, ImpViewBinder<MultImageEntity>> {
    /**
     * Pixel width of the whole row that the three tiles share.
     */
    private int parentWith;
    /**
     * Read both at bind time for the tile's look and at tap time for the reported mark, so a tap
     * uses the current flag.
     */
    private boolean showAllSelect;
    public MineFileSmallViewBinder(int parentWith) {
        this.parentWith = parentWith;
    }

    public void setShowAllSelect(boolean showAllSelect) {
        this.showAllSelect = showAllSelect;
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_rc_mine_file_small, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(final ViewHolder holder, final MultImageEntity item) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Three 10dp gaps are taken off before dividing by three, e.g. parentWith 1080 at density
        // 3 gives (1080 - 90) / 3 = 330.
        final int with = (parentWith - Utils.dip2px(holder.itemView.getContext(), 10) * 3) / 3;
        // Same formula as the width, so each tile is square (330 by 330 in the example).
        int height = (parentWith - Utils.dip2px(holder.itemView.getContext(), 10) * 3) / 3;
        layoutParams.height = height;
        holder.itemView.setLayoutParams(layoutParams);

        // The default video picture stands in while loading and on error. RESOURCE keeps the
        // resized result in the disk cache.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ic_dbell_video_default_picture)
                .error(R.drawable.ic_dbell_video_default_picture)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        // Non-positive sizes, e.g. parentWith 0 giving (0 - 90) / 3 = -30, skip the override and
        // load without a fixed size.
        if (with > 0 && height > 0) {
            Glide.with(holder.itemView.getContext()).load(item.getPath()).apply(options.override(with, height)).into(holder.ivImage);
        } else {
            Glide.with(holder.itemView.getContext()).load(item.getPath()).apply(options).into(holder.ivImage);
        }

        // Empty or jpg types clear the duration, and mp4 shows it formatted. Other types keep the
        // label's previous text.
        if (TextUtils.isEmpty(item.getFileType())) {
            holder.txDuration.setText("");
        }else if (item.getFileType().equalsIgnoreCase("jpg")) {
            holder.txDuration.setText("");
        } else if (item.getFileType().equalsIgnoreCase("mp4")) {
            if (item.getDuration() >= 60 * 60 * 1000) {
                holder.txDuration.setText(Utils.getTimeDuration(item.getDuration()));
            } else {
                holder.txDuration.setText(Utils.getTimeDuration(item.getDuration()));
            }
        }

        // The icon reflects the selection state in both modes; whether it shows is decided just
        // below.
        if (item.isSelect()) {
            holder.ivSelect.setImageResource(R.drawable.ic_black_select_p);
        } else {
            holder.ivSelect.setImageResource(R.drawable.ic_black_select);
        }

        // Edit mode removes the pressed background from the mask and reveals the edit overlay and
        // the select icon. Normal mode reverses all three.
        if (showAllSelect) {
            holder.vMask.setBackgroundResource(0);
            holder.vEditMask.setVisibility(View.VISIBLE);
            holder.ivSelect.setVisibility(View.VISIBLE);
        } else {
            holder.vMask.setBackgroundResource(R.drawable.selector_bg_transparent_to_50_black);
            holder.vEditMask.setVisibility(View.GONE);
            holder.ivSelect.setVisibility(View.GONE);
        }
        // Rebinding replaces the listener so it always refers to the entry now shown in this tile.
        holder.vMask.setOnClickListener(new NoDoubleClickListener(2000) {
            @Override
            protected void onNoDoubleClick(View v) {
                LogUtils.e("devlog", "item is to click");
                if (getListner() != null) {
                    // mark 1: toggle selection, mark 0: open the file
                    if (showAllSelect) {
                        // getAdapterPosition is read when tapped, so it can be
                        // RecyclerView.NO_POSITION (-1) while the row is being removed.
                        getListner().onItemClickListner(item, holder.itemView, holder.getAdapterPosition(), 1);
                    } else {
                        getListner().onItemClickListner(item, holder.itemView, holder.getAdapterPosition(), 0);
                    }
                }
            }
        });
    }

    /**
     * Keeps the grid tile's child views, found once when the tile is inflated.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivImage;
        private ImageView ivPlay;
        private View vMask;
        private ImageView ivSelect;
        private TextView txDuration;
        private View vEditMask;

        public ViewHolder(View view) {
            super(view);
            ivImage = view.findViewById(R.id.iv_image);
            ivPlay = view.findViewById(R.id.iv_play);
            vMask = view.findViewById(R.id.v_mask);
            ivSelect = view.findViewById(R.id.iv_select);
            txDuration = view.findViewById(R.id.tx_duration);
            vEditMask = view.findViewById(R.id.v_edit_mask);
        }
    }
}
