/*
 * Renders each chat group as a vertical block built in code: a bold group-name title followed by
 * one text view per member. No layout file is used; each bind clears the block and rebuilds it
 * from the group's member list. A member click first posts that member object on the default
 * EventBus. It then reports the group, clicked view, group adapter position and member index to
 * the optional listener.
 */
package com.peldelia.doorbell.blelock.binder;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peldelia.doorbell.entity.ChatGroup;
import com.peldelia.doorbell.entity.GroupMember;
import com.peldelia.doorbell.multitype.ItemClickBinder;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 一个群和它可分享的成员（queuelist）。点成员时把该成员发到 EventBus（页面弹出分享确认），
 * 并回调 onItemClick(群, 成员视图, 群的位置, 成员序号)。selectmark 为 2 的成员显示为选中。
 */
public class ChatGroupBinder extends ItemViewBinder<ChatGroup, ChatGroupBinder.ViewHolder> {

    private ItemClickBinder<ChatGroup> onItemClickListener;

    public void setOnItemClickListener(ItemClickBinder<ChatGroup> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        LinearLayout root = new LinearLayout(parent.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // RecyclerView.LayoutParams are set explicitly so the block fills the width and grows with
        // its member count.
        root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final ChatGroup item) {
        LinearLayout root = (LinearLayout) holder.itemView;
        // A recycled holder still holds the previous group's views; without this, titles and
        // members would pile up.
        root.removeAllViews();
        TextView title = new TextView(root.getContext());
        title.setText(item.getFname());
        title.setTypeface(Typeface.DEFAULT_BOLD);
        root.addView(title);
        List<GroupMember> members = item.getQueuelist();
        // A group without a member list still shows its title, but nothing clickable under it.
        if (members == null) {
            return;
        }
        for (int i = 0; i < members.size(); i++) {
            final GroupMember member = members.get(i);
            // Copied into a final local so each anonymous listener keeps its own index; for
            // example, the third member reports 2.
            final int childPosition = i;
            TextView memberView = new TextView(root.getContext());
            memberView.setText(member.getFnick());
            // Example: selectmark 2 makes the member selected and bold. Any other value, including
            // 0, draws it plain and unselected.
            memberView.setSelected(member.getSelectmark() == 2);
            memberView.setTypeface(member.getSelectmark() == 2 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            memberView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posted before the listener call, so EventBus subscribers receive the member
                    // even when no listener is set.
                    EventBus.getDefault().post(member);
                    if (onItemClickListener != null) {
                        // getAdapterPosition is read at click time rather than captured at bind,
                        // so it follows moves since binding. It can be RecyclerView.NO_POSITION
                        // while the row is being removed.
                        onItemClickListener.onItemClick(item, v, holder.getAdapterPosition(), childPosition);
                    }
                }
            });
            root.addView(memberView);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
