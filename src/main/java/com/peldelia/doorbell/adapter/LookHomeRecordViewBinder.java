/*
 * Turns each doorbell record into a list card for a multitype RecyclerView. The card has a 16:9
 * thumbnail sized from the screen width, an unread mask, time and day labels, an expired look, a
 * thumbnail read from local storage through Glide, and a record-type label. The host switches the
 * binder between play mode and select mode with setSelectModel. Taps go to the listener from
 * BaseViewBinder as the record plus one of the two MARK constants. The mode flag is read only
 * while a row is bound, so the list must be rebound for a change to show.
 */
package com.peldelia.doorbell.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.entity.Device;
import com.peldelia.doorbell.entity.DoorbellRecord;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.multitype.BaseViewBinder;
import com.peldelia.doorbell.multitype.ImpViewBinder;
import com.peldelia.doorbell.utils.FastClickCheckUtil;
import com.peldelia.doorbell.utils.Utils;

import java.io.File;

public class LookHomeRecordViewBinder extends BaseViewBinder<DoorbellRecord, LookHomeRecordViewBinder.ViewHolder, ImpViewBinder<DoorbellRecord>> {
    /**
     * Mark sent when the play icon is tapped while select mode is off.
     */
    public static final int MARK_OPERATE_PLAY = 0;
    /**
     * Mark sent when the row or the shield button is tapped while select mode is on.
     */
    public static final int MARK_OPERATE_SELECT = 1;
    private boolean selectModel; //是否是选择模式
    /**
     * Supplies the device id for the fallback thumbnail name built during binding.
     */
    private Device mDevice;

    /**
     * The device must be non-null for any record that has a bucket name but no picture url,
     * because its id is read then.
     */
    public LookHomeRecordViewBinder(Device mDevice) {
        this.mDevice = mDevice;
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_rc_look_home_record, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, final DoorbellRecord item) {
        // The cast requires rlRecordPicture to sit inside a LinearLayout; any other parent throws
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.rlRecordPicture.getLayoutParams();
        // Usable width is the screen width minus a 16dp margin on each side, e.g. 1080px at
        // density 3 gives 1080 - 48 * 2 = 984.
        int width = MyApp.SCREENWIGHT - Utils.dip2px(holder.itemView.getContext(), 16) * 2;
        // Dividing before multiplying truncates first: 984 / 16 = 61, then 61 * 9 = 549px high.
        layoutParams.height = (width / 16) * 9;
        holder.rlRecordPicture.setLayoutParams(layoutParams);

        // Both branches set visibility because recycled views keep whatever state the previous
        // record left.
        if (item.getReaded() == 1){ //1 已查看
            holder.vUnreadMask.setVisibility(View.INVISIBLE);
        }else {
            holder.vUnreadMask.setVisibility(View.VISIBLE);
        }
        // ftime is scaled by 1000 to milliseconds, and the long literal keeps the product in long
        // arithmetic so large values cannot overflow int.
        holder.txTime.setText(Utils.getHourAndMin(item.getFtime() * 1000L));
        holder.txDay.setText(Utils.getNewChatTime(holder.itemView.getContext(),
                System.currentTimeMillis(), item.getFtime() * 1000L, 0, "yyyy/M/d", false));

        // Expired records get a half-transparent info row, a visible expired label and the
        // alternate icon. Every other value counts as not expired.
        if (item.getExpire() == 1) {  //视频已过期   1已过期 0未过期
            holder.llRecordInfo.setAlpha(0.5f);
            holder.txExpired.setVisibility(View.VISIBLE);
            holder.ivRecordIcon.setImageResource(R.drawable.ic_motion_detection_expired);
        } else {
            holder.llRecordInfo.setAlpha(1f);
            holder.txExpired.setVisibility(View.GONE);
            holder.ivRecordIcon.setImageResource(R.drawable.ic_motion_detection);
        }
        // With no bucket name no thumbnail path can be formed, so the image is cleared and no
        // stale picture is left from a recycled row.
        if (TextUtils.isEmpty(item.getBucketName())) {
            holder.ivRecordPicture.setImageResource(0);
        } else {
            if (TextUtils.isEmpty(item.getFpicurl())) {
                // Missing picture names are derived as userId/deviceId/ftime.jpg, e.g.
                // "u1/d7/12345.jpg". The name is stored back into the record, so later binds reuse
                // it.
                item.setFpicurl(MyApp.mUserBean.getFuserid() + "/" + mDevice.getFdeviceid() + "/" + item.getFtime() + ".jpg");
            }

            // No separator is added between recordThumbnailPath and the bucket name, so that path
            // must already end with one.
            File file = new File(MyApp.recordThumbnailPath + item.getBucketName() + File.separator + item.getFpicurl());
            if (file.exists()) {
                // The source is a local file, so Glide is told not to keep a disk-cache copy of
                // it.
                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .centerCrop();
                Glide.with(holder.itemView.getContext()).load(file).apply(options).into(holder.ivRecordPicture);
            } else {
                holder.ivRecordPicture.setImageResource(0);
            }
        }

        if (item.isSelect()) {
            holder.ivSelect.setImageResource(R.drawable.ic_black_select_p);
        } else {
            holder.ivSelect.setImageResource(R.drawable.ic_black_select);
        }

        // In select mode the whole row and the shield button both report MARK_OPERATE_SELECT, and
        // the card is dimmed to half opacity.
        if (selectModel) {
            holder.ivSelect.setVisibility(View.VISIBLE);
            holder.llRecord.setAlpha(0.5f);
            holder.btnShield.setVisibility(View.VISIBLE);
            holder.btnShield.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getListner() != null) {
                        getListner().onItemClickListner(item, MARK_OPERATE_SELECT);
                    }
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getListner() != null) {
                        getListner().onItemClickListner(item, MARK_OPERATE_SELECT);
                    }
                }
            });
        } else {
            holder.ivSelect.setVisibility(View.GONE);
            holder.llRecord.setAlpha(1.0f);
            holder.btnShield.setVisibility(View.GONE);
            // Clearing the row listener makes card taps do nothing in play mode, leaving only the
            // play icon active.
            holder.itemView.setOnClickListener(null);
            holder.ivRecordPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getListner() != null) {
                        // A tap that isFastClick flags for this view with a 2000 interval is
                        // dropped. Any other tap reports MARK_OPERATE_PLAY.
                        if(!FastClickCheckUtil.isFastClick(v, 2000)) {
                            getListner().onItemClickListner(item, MARK_OPERATE_PLAY);
                        }
                    }
                }
            });
        }

        try {
            // ftype is held as text and parsed here. A non-numeric value throws
            // NumberFormatException, which is caught, and the type label keeps its existing text.
            holder.tvRecordType.setText(Utils.getAlarmTextByCode(MyApp.app.getApplicationContext(), Integer.parseInt(item.getFtype()), item.getFvalue()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }

    public boolean isSelectModel() {
        return selectModel;
    }

    /**
     * Only rows bound after this call reflect the new mode, so the adapter has to be refreshed
     * afterwards.
     */
    public void setSelectModel(boolean selectModel) {
        this.selectModel = selectModel;
    }

    /**
     * Caches each child view once per inflated card, so binding never repeats findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivSelect;
        private LinearLayout llRecord;
        private RelativeLayout rlRecordPicture;
        private ImageView ivRecordPicture;
        private ImageView ivRecordPlay;
        private View vUnreadMask;
        private TextView txTime;
        private TextView txDay;
        private Button btnShield;
        private TextView txExpired;
        private LinearLayout llRecordInfo;
        private ImageView ivRecordIcon;
        private TextView tvRecordType;

        public ViewHolder(View view) {
            super(view);
            ivSelect = view.findViewById(R.id.iv_select);
            llRecord = view.findViewById(R.id.ll_record);
            rlRecordPicture = view.findViewById(R.id.rl_record_picture);
            ivRecordPicture = view.findViewById(R.id.iv_record_picture);
            ivRecordPlay = view.findViewById(R.id.iv_record_play);
            vUnreadMask = view.findViewById(R.id.v_unread_mask);
            txTime = view.findViewById(R.id.tx_time);
            txDay = view.findViewById(R.id.tx_day);
            btnShield = view.findViewById(R.id.btn_shield);
            txExpired = view.findViewById(R.id.tx_expired);
            llRecordInfo = view.findViewById(R.id.ll_record_info);
            ivRecordIcon = view.findViewById(R.id.iv_record_icon);
            tvRecordType = view.findViewById(R.id.tv_record_type);
        }
    }
}
