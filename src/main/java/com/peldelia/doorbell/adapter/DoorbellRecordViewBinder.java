/*
 * Binds doorbell event records to list rows with an event label, the hour and minute, an expired
 * marker and a thumbnail. The thumbnail comes from an http URL when one can be found, else from a
 * cached local file, else the image is cleared. A tap on the info area passes the record, the row
 * view and its current adapter position to the base binder's listener.
 */
package com.peldelia.doorbell.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.peldelia.doorbell.utils.DeviceUtils;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.liblog.LogUtils;

import java.io.File;

public class DoorbellRecordViewBinder extends BaseViewBinder<DoorbellRecord,
        DoorbellRecordViewBinder.ViewHolder, ImpViewBinder<DoorbellRecord>> {

    private static final String TAG = "DoorbellRecordViewBinder";
    /**
     * Null until setDevice is called, and while it is null every label comes from
     * Utils.getAlarmTextByCode.
     */
    private Device mDevice = null;

    public void setDevice(Device device) {
        mDevice = device;
    }

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_rc_dbell_record, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final DoorbellRecord item) {
        // An empty type hides the label. Otherwise ftype must be a decimal integer string, because
        // Integer.valueOf throws NumberFormatException on anything else.
        if (TextUtils.isEmpty(item.getFtype())) {
            holder.txRecordName.setVisibility(View.GONE);
        } else {
            holder.txRecordName.setVisibility(View.VISIBLE);
            if (mDevice != null && DeviceUtils.isDPH_Q1(mDevice) && Integer.valueOf(item.getFtype()) == 1) {
                holder.txRecordName.setText(R.string.stay_alarting_title_qiang);
            } else {
                holder.txRecordName.setText(Utils.getAlarmTextByCode(MyApp.app, Integer.valueOf(item.getFtype()), item.getFvalue()));
            }
        }
        // ftime is in seconds. Multiplying by the long 1000L gives milliseconds and keeps the
        // product from overflowing int.
        holder.txRecordTime.setText(Utils.getHourAndMin(item.getFtime() * 1000L));
        if (item.getExpire() == 1) {
            holder.ivExpired.setVisibility(View.VISIBLE);
        } else {
            holder.ivExpired.setVisibility(View.GONE);
        }
        String fpicUrl = getVideoPictureUrl(item);
        // Only strings that start with "http" go straight to Glide. Anything else, including an
        // empty result, falls back to the cached local file.
        if (!TextUtils.isEmpty(fpicUrl) && fpicUrl.startsWith("http")) {
            loadThumbnail(holder, fpicUrl);
        } else {
            getYunPicUrlAndDisplay(holder, item);
        }
        holder.rlRecordInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListner() != null) {
                    // getAdapterPosition is read when the tap happens, so it reflects any moves
                    // made since the row was bound.
                    getListner().onItemClickListner(item, holder.itemView, holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Prefers fpicurl. With none, it builds a picture name from the video URL by replacing
     * everything after its last dot with jpg, so clip/123.mp4 becomes clip/123.jpg. It returns an
     * empty string when both are empty or the video URL has no dot.
     */
    private String getVideoPictureUrl(DoorbellRecord item) {
        if (TextUtils.isEmpty(item.getFpicurl())) {
            if (TextUtils.isEmpty(item.getFvideourl())) {
                return "";
            }
            int end = item.getFvideourl().lastIndexOf(".");
            if (end == -1) {
                return "";
            }
            return item.getFvideourl().substring(0, end) + ".jpg";
        } else {
            return item.getFpicurl();
        }
    }

    private void getYunPicUrlAndDisplay(ViewHolder holder, DoorbellRecord item) {
        String storageKey = item.getBucketName();
        // The path is the thumbnail folder, then the bucket name as a subfolder, then the raw
        // fpicurl. This branch uses fpicurl even when the URL above was built from the video URL.
        File file = new File(MyApp.recordThumbnailPath + storageKey + File.separator + item.getFpicurl());
        if (file.exists()) {
            loadThumbnail(holder, file.getPath());
        } else {
            // Resource 0 clears the image so that a recycled row does not keep another record's
            // thumbnail.
            holder.ivRecordPicture.setImageResource(0);
        }
    }

    private void loadThumbnail(ViewHolder holder, String url) {
        LogUtils.e(TAG, "loadThumbnail url = " + url);
        final String imgUrl;
        if (null == url) {
            imgUrl = "";
        } else {
            imgUrl = url;
        }
        // Memory and disk caches are both skipped, so every bind fetches the image again. When a
        // load fails, the default video picture is shown, cropped to fill the view.
        RequestOptions options = new RequestOptions()
                .error(R.drawable.ic_dbell_video_default_picture)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop();
        Glide.with(holder.itemView.getContext()).load(imgUrl)
                .apply(options)
                .into(holder.ivRecordPicture);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rlRecordInfo;
        private TextView txRecordName, txRecordTime, ivExpired;
        private RelativeLayout rlRecordPicture;
        private ImageView ivRecordPicture, ivPlay;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rlRecordInfo = itemView.findViewById(R.id.rl_record_info);
            txRecordName = itemView.findViewById(R.id.tx_record_name);
            txRecordTime = itemView.findViewById(R.id.tx_record_time);
            rlRecordPicture = itemView.findViewById(R.id.rl_record_picture);
            ivRecordPicture = itemView.findViewById(R.id.iv_record_picture);
            ivPlay = itemView.findViewById(R.id.iv_play);
            ivExpired = itemView.findViewById(R.id.iv_expired);
        }
    }
}
