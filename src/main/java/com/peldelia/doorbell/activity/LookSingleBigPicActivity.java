/*
 * Shows one picture, loaded by Glide from the "picture" extra, in a zoomable PhotoView, with an
 * optional title derived from the "type" and "typeValue" extras. The download icon calls
 * savePicture, which writes the picture as a JPEG into a per-user folder under the app's save
 * path, named from the "picname" extra. If that file already exists, the save is skipped and only
 * its path is shown. Otherwise the bitmap is fetched again with Glide's caches bypassed and
 * written to disk in the load callback.
 */
package com.peldelia.doorbell.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseActivity;
import com.peldelia.doorbell.global.AppConfig;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.utils.StatusBarUtil;
import com.peldelia.doorbell.utils.T;
import com.peldelia.doorbell.utils.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import uk.co.senab.photoview.PhotoView;

public class LookSingleBigPicActivity extends BaseActivity implements View.OnClickListener {
    private PhotoView ivBigPic;
    private TextView tvTitle;
    /**
     * savePicture reuses picUrl to fetch the bitmap again; picName is the base of the saved file
     * name, and saving fails when it is null.
     */
    private String picUrl, picName;
    private ImageView ivDownLoadPic;




    @Override
    protected int setLayoutId() {
        return R.layout.activity_look_single_big_pic;
    }

    @Override
    protected void initView() {
        ivBigPic = (PhotoView) findViewById(R.id.big_pic);

        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tx_title);

        ivDownLoadPic = (ImageView) findViewById(R.id.iv_download);
        ivDownLoadPic.setOnClickListener(this);
        if (getIntent() != null) {
            picUrl = getIntent().getStringExtra("picture");
            RequestOptions options = new RequestOptions()
                    .error(R.drawable.ic_dbell_video_default_picture)
                    .fitCenter();
            // A failed load shows the default placeholder drawable instead of the picture.
            Glide.with(this).load(picUrl).apply(options).into(ivBigPic);
            String type = getIntent().getStringExtra("type");
            String typeValue = getIntent().getStringExtra("typeValue");
            if (type!=null)
            {

                // The type extra must be a decimal integer string, since anything else makes
                // Integer.valueOf throw NumberFormatException; without a type the title is left
                // unchanged.
                int iType = Integer.valueOf(type);
                tvTitle.setText(Utils.getAlarmTextByCode(this, iType, typeValue));
            }

            picName = getIntent().getStringExtra("picname");

        }
        StatusBarUtil.setTranslucentForImageView(this, ContextCompat.getColor(this, R.color.black_50), findViewById(R.id.rl_title));
        // 无边的模式,将状态栏字体变黑色
        StatusBarUtil.setStatusBarDark(this, true);
    }

    /**
     * Checks storage and the name before starting any load. For example, with picName "abc" and a
     * user id of 42, the target is the save path followed by "42/abc.jpg". The method lock covers
     * only the start of the load; the file write happens later in the callback.
     */
    private synchronized void savePicture() {
        if (!Utils.isSdcardExit()) {
            T.showShort(this, R.string.please_insert_sd_card);
            return;
        }
        if (null == picName) {
            T.showShort(this, R.string.save_failed);
            return;
        }
        final String fileName = picName + ".jpg";
        File file = new File(AppConfig.Relese.LOCAL_PICTURE_AND_VIDEO_SAVE_SD_PATH + MyApp.mUserBean.getFuserid() + File.separator, fileName);
        // An existing file counts as already saved: the same "saved to" toast is shown and nothing
        // is downloaded.
        if (file.exists()) {
            T.showShort(this, getResources().getString(R.string.save_to) + AppConfig.Relese.LOCAL_PICTURE_AND_VIDEO_SAVE_SD_PATH + MyApp.mUserBean.getFuserid() + File.separator + fileName);
        } else {

            // Disk and memory caches are skipped, so this fetch does not reuse a cached copy of
            // the displayed picture.
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .centerCrop().skipMemoryCache(true);

            Glide.with(LookSingleBigPicActivity.this)
                    .asBitmap()
                    .load(picUrl)
                    .apply(options)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            File fileDirectory = new File(AppConfig.Relese.LOCAL_PICTURE_AND_VIDEO_SAVE_SD_PATH + MyApp.mUserBean.getFuserid() + File.separator);
                            // The per-user folder may not exist yet; mkdirs creates it along with
                            // any missing parents.
                            if (!fileDirectory.exists()) {
                                fileDirectory.mkdirs();
                            }
                            File file = new File(fileDirectory, fileName);
                            // A file created since the earlier existence check is removed, so the
                            // new JPEG replaces it.
                            if (file.exists()) {
                                file.delete();
                            }
                            FileOutputStream out = null;
                            try {
                                out = new FileOutputStream(file);
                                // Writes the bitmap as JPEG at quality 100, the highest setting,
                                // then reports the saved path.
                                resource.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                T.showShort(LookSingleBigPicActivity.this, getResources().getString(R.string.save_to) + file.getPath());
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                T.showShort(LookSingleBigPicActivity.this, R.string.save_failed);
                            } finally {
                                // Flush and close are tried separately, so a failing flush still
                                // lets the stream be closed.
                                if (out != null) {
                                    try {
                                        out.flush();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (out != null) {
                                    try {
                                        out.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    });
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.iv_download://下载
                savePicture();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getActivityInfo_2() {
        return 0;
    }
}
