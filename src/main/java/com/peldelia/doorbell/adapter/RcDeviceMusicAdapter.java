/*
 * Lists device music entries with a single-choice marker that becomes a progress bar while the
 * tapped entry is being handled. Two positions work together: selectedIndex marks the chosen entry
 * and progIndex the one in progress. A tap sets both and notifies the listener; dowloadChangeState
 * later clears progIndex so the chosen row shows its check icon again.
 */
package com.peldelia.doorbell.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.entity.DeviceMusic;

import java.util.ArrayList;

public class RcDeviceMusicAdapter extends RecyclerView.Adapter<RcDeviceMusicAdapter.RcDeviceMusicHolder>{
    private Context mainContext;
    private ArrayList<DeviceMusic.DMusic> musics;
    /**
     * Position whose progress bar is showing; -1 means nothing is in progress.
     */
    private int progIndex=-1;
    /**
     * Chosen position, first taken from the constructor; progIndex starts at -1, so that row first
     * shows the check icon.
     */
    private int selectedIndex;
    private OnDeviceMusicClickListener onDeviceMusicClickListener;

    public RcDeviceMusicAdapter(Context mainContext,ArrayList<DeviceMusic.DMusic> musics,int index) {
        this.mainContext=mainContext;
        this.musics = musics;
        this.selectedIndex=index;
    }

    @NonNull
    @Override
    public RcDeviceMusicHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root= LayoutInflater.from(mainContext).inflate(R.layout.item_rc_music,parent,false);
        return new RcDeviceMusicHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull RcDeviceMusicHolder holder, final int position) {
        // An empty or null name shows a placeholder string instead.
        if (!TextUtils.isEmpty(musics.get(position).getFname())) {
            holder.tv_music_name.setText(musics.get(position).getFname());
        } else {
            holder.tv_music_name.setText(R.string.not_get_to);
        }

//        selectedIndex是当前选中的条目，progIndex与其相同时显示进度条
        if(position==selectedIndex) {
            // On the chosen row the progress bar replaces the check icon; every other row hides
            // both.
            if(progIndex==selectedIndex){
                holder.iv_select.setVisibility(View.GONE);
                holder.pro_device_music.setVisibility(View.VISIBLE);
            }else{
                holder.iv_select.setVisibility(View.VISIBLE);
                holder.pro_device_music.setVisibility(View.GONE);
            }
        }else{
            holder.iv_select.setVisibility(View.GONE);
            holder.pro_device_music.setVisibility(View.GONE);
        }

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored only while this same row is in progress; with selectedIndex 2
                // and progIndex -1, tapping row 2 again still fires the callback.
                if(progIndex!=position) {
                    selectedIndex=position;
                    progIndex=position;
                    // Every row is redrawn because the old choice and its marker may be anywhere
                    // in the list.
                    notifyDataSetChanged();
                    if (onDeviceMusicClickListener != null) {
                        onDeviceMusicClickListener.click(position,musics.get(position));
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return musics.size();
    }

    public void setOnDeviceMusicClickListener(OnDeviceMusicClickListener onDeviceMusicClickListener) {
        this.onDeviceMusicClickListener = onDeviceMusicClickListener;
    }
    /**
     * Clears the progress state only for the matching position; e.g. with progIndex 2, a call with
     * 2 sets it to -1 and row 2 shows the check icon, while a call with 5 does nothing.
     */
    public void dowloadChangeState(int progIndex){
        if (progIndex==this.progIndex){
            this.progIndex=-1;
            // Only the finished row is redrawn, since no other row's look depends on progIndex.
            notifyItemChanged(progIndex);
        }
    }

    /**
     * Holds the row view, which takes the tap, plus the name, check icon and progress bar.
     */
    public class RcDeviceMusicHolder extends RecyclerView.ViewHolder{
        public View view;
        public TextView tv_music_name;
        public ImageView iv_select;
        public ProgressBar pro_device_music;

        public RcDeviceMusicHolder(@NonNull View itemView) {
            super(itemView);
            view=itemView;
            tv_music_name = itemView.findViewById(R.id.tv_music_name);
            iv_select = itemView.findViewById(R.id.iv_select);
            pro_device_music = itemView.findViewById(R.id.pro_device_music);
        }
    }

    /**
     * 设备音乐列表的点击事件
     */
    public interface OnDeviceMusicClickListener{
        void click(int position,DeviceMusic.DMusic dMusic);
    }
}
