/*
 * Shows each user a lock is shared with: an avatar loaded by Glide, a nickname and a delete
 * button. The row layout has both add and delete icons; this binder hides add and shows delete on
 * every bind. Tapping delete passes the user, the tapped view, the row's current adapter position
 * and a fixed child index of 0 to the optional listener. The row itself has no click handler.
 */
package com.peldelia.doorbell.blelock.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.blelock.entity.ShareUser;
import com.peldelia.doorbell.multitype.ItemClickBinder;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 门锁已分享的用户: 头像、昵称和删除按钮。点删除回调 onItemClick(item, view, position, 0)
 */
public class ShareUserBinder extends ItemViewBinder<ShareUser, ShareUserBinder.ViewHolder> {

    private ItemClickBinder<ShareUser> onItemClickListener;

    public void setOnItemClickListener(ItemClickBinder<ShareUser> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_rc_shared_person, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final ShareUser item) {
        // The default head image is used both while loading and when the load fails.
        RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_default_us_head).error(R.drawable.ic_default_us_head);
        // The request is tied to the item view's context lifecycle. Loading into ivHead replaces
        // any pending load left on a recycled holder.
        Glide.with(holder.itemView.getContext()).load(item.getFlogourl()).apply(options).into(holder.ivHead);
        holder.txName.setText(item.getFnick());
        // Both visibilities are set on every bind, so the row state does not depend on what the
        // holder showed before.
        holder.ivAdd.setVisibility(View.GONE);
        holder.ivDelete.setVisibility(View.VISIBLE);
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Position is read at click time and may be NO_POSITION while the row is being
                    // removed.
                    onItemClickListener.onItemClick(item, v, holder.getAdapterPosition(), 0);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivHead;
        private final TextView txName;
        private final ImageView ivDelete;
        private final ImageView ivAdd;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_head);
            txName = itemView.findViewById(R.id.tx_name);
            ivDelete = itemView.findViewById(R.id.iv_delete);
            ivAdd = itemView.findViewById(R.id.iv_add);
        }
    }
}
