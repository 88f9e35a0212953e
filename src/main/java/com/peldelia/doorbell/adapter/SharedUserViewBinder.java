/*
 * Binds the users a device is shared with into list rows that show an avatar, a nickname and an
 * icon that depends on the mode. The type passed to the constructor picks the mode. SHARED rows
 * show a delete icon. SHARING rows show an add icon that toggles a chosen state for each item,
 * kept in a set inside the binder. Each tap first notifies the binder's listener; then, if the add
 * icon is visible, it flips the item's membership in that set and updates the icon's selected
 * state.
 */
package com.peldelia.doorbell.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.entity.GetDeviceShareListResult;
import com.peldelia.doorbell.multitype.BaseViewBinder;
import com.peldelia.doorbell.multitype.ImpViewBinder;
import com.peldelia.doorbell.widget.HeadView;

public class SharedUserViewBinder extends BaseViewBinder<GetDeviceShareListResult.DataBean,SharedUserViewBinder.ViewHolder,ImpViewBinder<GetDeviceShareListResult.DataBean>>{
    private Context mContext;
    private int mType;
    /**
     * Membership relies on DataBean's equals and hashCode. The set lives as long as the binder, so
     * chosen items survive row recycling and are restored on each bind.
     */
    private final Set<GetDeviceShareListResult.DataBean> mSelected=new HashSet<>();
    public static final int SHARED=0;
    public static final int SHARING=1;
    public SharedUserViewBinder(Context context,int type){
        mContext=context;
        mType=type;
    }
    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_rc_shared_person, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(final ViewHolder holder, final GetDeviceShareListResult.DataBean item) {
        // Avatars skip both the memory cache and the disk cache, so each bind reloads the image
        // from its URL. The default head shows while loading and on failure.
        RequestOptions options=new RequestOptions().placeholder(R.drawable.ic_default_us_head).error(R.drawable.ic_default_us_head)
                .fitCenter().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(mContext).load(item.getHeadUrl()).apply(options).into(holder.ivHead);
        holder.txName.setText(item.getNick());
        holder.ivAdd.setSelected(mSelected.contains(item));
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the toggle, so it sees the item's chosen state from
                // before this tap.
                if(getListner()!=null)
                    getListner().onItemClickListner(item);
                // The chosen state is kept per item in the binder and shown on the icon view. It only toggles in
                // SHARING mode, where the icon is visible.
                if(holder.ivAdd.getVisibility()==View.VISIBLE){
                    // remove returns false when the item wasn't chosen, and the item is then
                    // added, so this one step toggles membership.
                    if(!mSelected.remove(item))
                        mSelected.add(item);
                    holder.ivAdd.setSelected(mSelected.contains(item));
                }
            }
        });
        // Visibility is set here, after the listener is attached, and the click handler reads it
        // at tap time, so the mode decides whether taps toggle.
        if(mType==SHARING){
            holder.ivDelete.setVisibility(View.GONE);
            holder.ivAdd.setVisibility(View.VISIBLE);
        }else {
            holder.ivDelete.setVisibility(View.VISIBLE);
            holder.ivAdd.setVisibility(View.GONE);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout rootView;
        private HeadView ivHead;
        private TextView txName;
        private ImageView ivDelete;
        private ImageView ivAdd;
        public ViewHolder(View view) {
            super(view);
            rootView=view.findViewById(R.id.root_view);
            ivHead=view.findViewById(R.id.iv_head);
            txName=view.findViewById(R.id.tx_name);
            ivDelete=view.findViewById(R.id.iv_delete);
            ivAdd=view.findViewById(R.id.iv_add);
        }
    }
}
