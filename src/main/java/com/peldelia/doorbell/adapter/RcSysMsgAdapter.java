/*
 * Shows the current user's system messages stored in the local database, newest first, in pages.
 * The constructor and refreshData load the first page; loadHistoryMessage appends the next page
 * using the current list size as offset. Taps and long presses go to an optional listener, while
 * messageChangeRead and deleteMessage only update rows already in the list. Each query needs
 * MyApp.mUserBean to be set, and filters by its user id with the delete flag "0".
 */
package com.peldelia.doorbell.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.entity.SystemMessage;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.greendao.service.DbUtil;

import java.util.ArrayList;
import java.util.List;

public class RcSysMsgAdapter extends RecyclerView.Adapter<RcSysMsgAdapter.RcSysMsgHolder> {
    private Context mainContext;
    /**
     * Replaced by the query result in the constructor and refreshData; row positions are indexes
     * into this list.
     */
    private List<SystemMessage> messageList=new ArrayList<>();
    /**
     * Page size of the first load; the constructor and refreshData use it as the limit, e.g. rows
     * 0 to 9.
     */
    private static final int HISTORY_COUNT=10;
    private ItemOnclickListener itemOnclickListener;

    /**
     * The query runs on the calling thread here and in refreshData, so the list is ready before
     * any binding.
     */
    public RcSysMsgAdapter(Context context) {
        this.mainContext=context;
        //加载当前用户最新的一页消息
        messageList= DbUtil.getSystemMessageService().query("where MYUSERID=? and FISDELETE=? order by FPUBLISHTIME desc limit 0,"+HISTORY_COUNT,MyApp.mUserBean.getFuserid(),"0");
    }

    /**
     * 外部刷新数据，调用这个方法
     */
    public void refreshData(){
        // The old list is emptied and then replaced by a fresh query result, after which every row
        // is redrawn.
        if(messageList!=null){
            messageList.clear();
        }
        messageList= DbUtil.getSystemMessageService().query("where MYUSERID=? and FISDELETE=? order by FPUBLISHTIME desc limit 0,"+HISTORY_COUNT,MyApp.mUserBean.getFuserid(),"0");
        notifyDataSetChanged();
    }

    /**
     * 设置点击监听事件
     * @param itemOnclickListener 点击回调
     */
    public void setItemOnclickListener(ItemOnclickListener itemOnclickListener) {
        this.itemOnclickListener = itemOnclickListener;
    }

    @NonNull
    @Override
   public RcSysMsgHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root= LayoutInflater.from(mainContext).inflate(R.layout.item_rc_system_message,parent,false);
        return new RcSysMsgHolder(root);
    }



    @Override
    public void onBindViewHolder(@NonNull RcSysMsgHolder holder, int position) {
        // Read before the null check, so the position must be valid for messageList.
        final SystemMessage systemMessage=messageList.get(position);
        if (holder!=null){
            if(TextUtils.isEmpty(systemMessage.getFpublishtime())){
                holder.tx_msg_time.setText("");
            }else{
                holder.tx_msg_time.setText(systemMessage.getFpublishtime());
            }
            if(TextUtils.isEmpty(systemMessage.getFtype())){
                holder.iv_msg_head.setImageResource(R.drawable.ic_system_msg);
            }else{
                // Type "2" gets the direct-message icon; "1", empty and any other value get the
                // system-message icon.
                if(systemMessage.getFtype().equals("1")){
                    holder.iv_msg_head.setImageResource(R.drawable.ic_system_msg);
                }else if(systemMessage.getFtype().equals("2")){
                    holder.iv_msg_head.setImageResource(R.drawable.ic_direct_message);
                }else{
                    holder.iv_msg_head.setImageResource(R.drawable.ic_system_msg);
                }
            }
            if(TextUtils.isEmpty(systemMessage.getFname())){
                holder.tx_msg_title.setText("");
            }else{
                holder.tx_msg_title.setText(systemMessage.getFname());
            }
            if(TextUtils.isEmpty(systemMessage.getFmsg())){
                holder.tx_msg_content.setText("");
            }else{
                holder.tx_msg_content.setText(systemMessage.getFmsg());
            }
            // The unread dot appears for flag 0 and is hidden for null and 1.
            if(systemMessage.getFisread()==null){
                holder.v_msg_read.setVisibility(View.GONE);
            }else {
                if (systemMessage.getFisread() == 0) {
                    holder.v_msg_read.setVisibility(View.VISIBLE);
                } else if (systemMessage.getFisread() == 1) {
                    holder.v_msg_read.setVisibility(View.GONE);
                }
            }
            holder.rl_sys_msg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(itemOnclickListener!=null){
                        itemOnclickListener.onclick(systemMessage);
                    }
                }
            });
            holder.rl_sys_msg.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if(itemOnclickListener!=null){
                        itemOnclickListener.onLongClick(systemMessage);
                    }
                    // Returning true consumes the long press, so the plain click listener does not
                    // also run for it.
                    return true;
                }
            });
        }

    }

    /**
     * 加载历史记录
     * @return 新加载的消息条数
     */
    public int loadHistoryMessage(){
        // Counts the messages added by this call; stays 0 when the query returns nothing.
        int hct=0;
        // The current list size is used as the offset. For example, with 20 rows shown, this asks
        // for rows 20 to 29, ordered by FPUBLISHTIME. It returns 0 when nothing is left.
        List<SystemMessage> systemMessages= DbUtil.getSystemMessageService().query("where MYUSERID=? and FISDELETE=? order by FPUBLISHTIME desc limit "+messageList.size()+",10",MyApp.mUserBean.getFuserid(),"0");
        if(systemMessages.size()>0){
            // Taken before addAll so the insert notification starts at the first new row; e.g. 20
            // rows plus 7 new gives positions 20 to 26.
            int start=messageList.size();
            messageList.addAll(systemMessages);
            this.notifyItemRangeInserted(start, systemMessages.size());
            hct=systemMessages.size();
            // addAll has already copied the references into messageList, so clearing the returned
            // list leaves the shown rows intact.
            systemMessages.clear();
        }
        return hct;
    }

    /**
     * 消息发生读取状态改变，只更新UI
     * @param systemMessage 状态改变的消息
     */
    public void messageChangeRead(SystemMessage systemMessage) {
        if (systemMessage == null) return;
        // indexOf relies on SystemMessage.equals, so the passed object must equal one in the list;
        // the data itself is not changed here, only the row is redrawn.
        int position = messageList.indexOf(systemMessage);
        if (position != -1) {
            this.notifyItemChanged(position);
        }
    }

    /**
     * 删除一条记录
     * @param systemMessage 要删除的消息
     */
    public void deleteMessage(SystemMessage systemMessage){
        if(systemMessage==null)return;
        // The position is found before removal so notifyItemRemoved gets the row's old index; a
        // message not in the list is ignored.
        int position= messageList.indexOf(systemMessage);
        if(position!=-1){
            this.messageList.remove(systemMessage);
            this.notifyItemRemoved(position);
        }
    }

    @Override
    public int getItemCount() {
        return messageList.size();
    }

    /**
     * Static holder caching the time, icon, root layout, title, unread dot and content views.
     */
    public static class RcSysMsgHolder extends RecyclerView.ViewHolder{
        public TextView tx_msg_time;//消息发送时间
        public ImageView iv_msg_head;//消息头像
        public RelativeLayout rl_sys_msg;//消息根布局
        public TextView tx_msg_title;//消息标题
        public View v_msg_read;//消息是否读取
        public TextView tx_msg_content;//消息内容

        public RcSysMsgHolder( View itemView) {
            super(itemView);
            tx_msg_time=itemView.findViewById(R.id.tx_msg_time);
            iv_msg_head=itemView.findViewById(R.id.iv_msg_head);
            rl_sys_msg=itemView.findViewById(R.id.rl_sys_msg);
            tx_msg_title=itemView.findViewById(R.id.tx_msg_title);
            v_msg_read=itemView.findViewById(R.id.v_msg_read);
            tx_msg_content=itemView.findViewById(R.id.tx_msg_content);
        }
    }

    /**
     * 点击事件的回调
     */
    public interface ItemOnclickListener{
        /**
         * Called with the message bound to the tapped row.
         */
        void onclick(SystemMessage systemMessage);
        void onLongClick(SystemMessage systemMessage);
    }


}
