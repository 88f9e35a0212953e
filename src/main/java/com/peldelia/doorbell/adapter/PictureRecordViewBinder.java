/*
 * Binds one doorbell record row: an alarm label built from the record's type code and value, a
 * time, an expired badge and a thumbnail loaded with Glide. Taps on the info area go to the
 * binder's listener together with the item, its view and its current adapter position.
 */
package com.peldelia.doorbell.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.entity.DoorbellRecord;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.multitype.BaseViewBinder;
import com.peldelia.doorbell.multitype.ImpViewBinder;
import com.peldelia.doorbell.utils.Utils;

/**
 * Generic binder for DoorbellRecord items; the ViewHolder is created once per row and refilled by
 * onBindViewHolder each time the row is reused.
 */
public class PictureRecordViewBinder extends BaseViewBinder<DoorbellRecord,PictureRecordViewBinder.ViewHolder, ImpViewBinder<DoorbellRecord>> {

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Passing parent with attachToRoot false gives the row its layout params while leaving
        // attachment to RecyclerView.
        View root=inflater.inflate(R.layout.item_rc_picture_record,parent,false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(final PictureRecordViewBinder.ViewHolder holder, DoorbellRecord item) {
        /***
         * item_rc_picture_record 界面的赋值初始化
         * 包含告警名称，时间，过期标记和缩略图
         */
        if (TextUtils.isEmpty(item.getFtype())){
            holder.txRecordName.setVisibility(View.GONE);
        }else {
            holder.txRecordName.setVisibility(View.VISIBLE);
            // The type string must hold a decimal integer, since Integer.valueOf parses it; an
            // empty type hides the label instead.
            holder.txRecordName.setText(Utils.getAlarmTextByCode(MyApp.app, Integer.valueOf(item.getFtype()), item.getFvalue()));
        }
        // The stored time is scaled by 1000 using a long literal, so the product is computed in
        // long and does not wrap; e.g. 1700000 becomes 1700000000.
        holder.txRecordTime.setText(Utils.getHourAndMin(item.getFtime() * 1000L));
        // Only the exact value 1 shows the badge; any other value hides it, which also resets a
        // recycled row.
        if (item.getExpire()==1){
            holder.ivExpired.setVisibility(View.VISIBLE);
        }else{
            holder.ivExpired.setVisibility(View.GONE);
        }
        //加载录像缩略图
        /**使用GLIDE加载图 显示出来**/
        RequestOptions options = new RequestOptions()
                .error(R.drawable.ic_dbell_video_default_picture)
                .centerCrop();
        // The error drawable is shown when loading fails; centerCrop fills the thumbnail view by
        // cropping.
        Glide.with(holder.itemView.getContext()).load(getPictureUrl(item)).apply(options).into(holder.ivRecordPicture);

        holder.rlRecordInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getListner() != null) {
                    // The position is read at click time rather than bind time, so it reflects
                    // moves made after this row was bound.
                    getListner().onItemClickListner(item, holder.itemView, holder.getAdapterPosition());
                }
            }
        });


    }
        /**
         * Turns a null or empty picture URL into an empty string; otherwise returns it unchanged.
         */
        private String getPictureUrl(DoorbellRecord record){
        if (!TextUtils.isEmpty(record.getFpicurl())){
            return  record.getFpicurl();
        }else{
            return  "";
        }
        }


    /**
     * Caches the row's child views so binding does not repeat findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        public RelativeLayout rlRecordInfo;//录像信息布局
        public TextView txRecordName;//录像名字
        public TextView txRecordTime;//录像时间
        public RelativeLayout rlRecordPicture;
        public ImageView ivRecordPicture;
        public TextView ivExpired;
        public ViewHolder(View itemView) {
            super(itemView);
            rlRecordInfo=itemView.findViewById(R.id.rl_record_info);
            txRecordName=itemView.findViewById(R.id.tx_record_name);
            txRecordTime=itemView.findViewById(R.id.tx_record_time);
            rlRecordPicture=itemView.findViewById(R.id.rl_record_picture);
            ivRecordPicture=itemView.findViewById(R.id.iv_record_picture);
            ivExpired=itemView.findViewById(R.id.iv_expired);
        }
    }
}
