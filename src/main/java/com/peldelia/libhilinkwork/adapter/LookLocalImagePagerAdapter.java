/*
 * Pages through album entries in a ViewPager, building each page in code as a RelativeLayout that
 * holds a zoomable PhotoView. The three video file types also get a centred play button. Images
 * are loaded with Glide from the entry's file path and fall back to a default picture on error,
 * and cloud videos first try a local .jpg cover beside the file. Taps on the picture, taps outside
 * it and play-button clicks are forwarded to the PicturePagerAdapterListener if one is set. On
 * destroy, pages are torn down recursively, and they are always reported as changed so a data
 * refresh rebuilds them.
 */
package com.peldelia.libhilinkwork.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.entity.AlbumGrideViewDatabean;
import com.peldelia.libhilinkwork.entity.AlbumPictureBean;
import com.peldelia.libhilinkwork.listener.NoDoubleClickListener;

import java.io.File;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class LookLocalImagePagerAdapter extends PagerAdapter {

    private Context mainContext;

    /**
     * Shared by reference with the caller. getCount treats null as zero pages.
     */
    private ArrayList<AlbumGrideViewDatabean> images;
    private PicturePagerAdapterListener pagerAdapterListener;

    public void setPagerAdapterListener(PicturePagerAdapterListener pagerAdapterListener) {
        this.pagerAdapterListener = pagerAdapterListener;
    }


    public LookLocalImagePagerAdapter(Context context, ArrayList<AlbumGrideViewDatabean> images) {
        this.mainContext = context;
        this.images = images;
    }


    @Override
    public int getCount() {
        return images != null ? images.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page's root layout itself, so the key and the view are the
        // same object.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final RelativeLayout relativeLayout = new RelativeLayout(mainContext);
        // The page root is attached to the container here, and destroyItem removes it again.
        container.addView(relativeLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final PhotoView photoView = new PhotoView(mainContext);
        //触摸监听
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float v, float v1) {
                if (pagerAdapterListener != null) {
                    pagerAdapterListener.pictureClick();
                }
            }
        });
        photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float v, float v1) {
                if (pagerAdapterListener != null) {
                    pagerAdapterListener.onBlankPlaceClick();
                }
            }
        });
        relativeLayout.addView(photoView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        // addView with a width and height creates RelativeLayout params, so this cast holds and
        // lets the image be centred.
        RelativeLayout.LayoutParams rl= (RelativeLayout.LayoutParams) photoView.getLayoutParams();
        rl.addRule(RelativeLayout.CENTER_IN_PARENT);
        photoView.setLayoutParams(rl);

        // Recorded, cloud and event videos get the play overlay; other types show only the image.
        if (images.get(position).getFileType() ==AlbumPictureBean.RecordFileType.RECORD_VIDEOS||
                images.get(position).getFileType() ==AlbumPictureBean.RecordFileType.CLOUD_VIDEOS||
                images.get(position).getFileType() ==AlbumPictureBean.RecordFileType.EVENT_VIDEOS) {

            final ImageView ivPicturePlay = new ImageView(mainContext);
            ivPicturePlay.setOnClickListener(new NoDoubleClickListener(2000) {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (pagerAdapterListener != null) {
                        pagerAdapterListener.playVideo();
                    }
                }
            });
            relativeLayout.addView(ivPicturePlay);
            RelativeLayout.LayoutParams video= (RelativeLayout.LayoutParams) ivPicturePlay.getLayoutParams();
            video.addRule(RelativeLayout.CENTER_IN_PARENT);
            ivPicturePlay.setLayoutParams(video);
            ivPicturePlay.setImageResource(R.drawable.plugin_selector_ic_video_play);

        }
        // 云视频优先使用同名的 .jpg 封面
        if (AlbumPictureBean.RecordFileType.CLOUD_VIDEOS == images.get(position).getFileType()) {

            String imgUrl = images.get(position).getFilePath();
            // For a path such as /x/clip.mp4 the candidate cover is /x/clip.jpg. If that file does
            // not exist, the video path itself is handed to Glide.
            String videoMarkUrl = imgUrl.replace(".mp4",".jpg");
            File file = new File(videoMarkUrl);
            if (file.exists() == true) {
                imgUrl = videoMarkUrl;
            }
            Glide.with(mainContext).load(imgUrl)
                    .apply(new RequestOptions().error(R.drawable.ic_dbell_video_default_picture))
                    .into(photoView);
        }else

            Glide.with(mainContext).load(images.get(position).getFilePath())
                    .apply(new RequestOptions().error(R.drawable.ic_dbell_video_default_picture))
                    .into(photoView);
            // The root layout is returned for every file type and serves as the page key.
            return relativeLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        // Child views are cleaned up before the page leaves the container.
        removeView(view);
        container.removeView(view);
    }

    private void removeView(View view) {
        if (view.getBackground() != null) {
            // Clearing the drawable callback stops the background from keeping a reference to the
            // discarded view.
            view.getBackground().setCallback(null);
        }
        // AdapterView subclasses are skipped because their removeAllViews throws
        // UnsupportedOperationException.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                removeView(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

    @Override
    public int getItemPosition(Object object) {

        // POSITION_NONE makes ViewPager destroy and recreate every page on notifyDataSetChanged
        // instead of keeping the existing ones.
        return POSITION_NONE;
    }

    public interface PicturePagerAdapterListener {
        void pictureClick();
        void onBlankPlaceClick();
        void playVideo();
    }

}
