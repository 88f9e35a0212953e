/*
 * Feeds a ViewPager that pages full screen through local pictures and videos. Each page is a
 * RelativeLayout built in code, holding a zoomable PhotoView with a centred play icon on top for
 * mp4 entries. Taps on the photo and on the play icon go to an optional listener. On destroy the
 * page's views are detached recursively. getItemPosition returns POSITION_NONE, so
 * notifyDataSetChanged rebuilds every page.
 */
package com.peldelia.doorbell.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.listener.NoDoubleClickListener;
import com.peldelia.doorbell.multitype.entity.MultImageEntity;
import com.peldelia.doorbell.utils.ImageLoaderUtils;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class LookLocalImagePagerAdapter extends PagerAdapter {
    /**
     * The caller's list is kept by reference and getCount reads its size live, so caller changes
     * show after notifyDataSetChanged.
     */
    private ArrayList<MultImageEntity> images;
    private Context mainContext;
    public  LookLocalImagePagerAdapter(Context context,ArrayList<MultImageEntity> images) {
        this.mainContext = context;
        this.images = images;
    }

    /**
     * The listener may stay unset; every callback site checks for null.
     */
    public void setPagerAdapterListener(PicturePagerAdapterListener listener) {
        this.pagerAdapterListener = listener;
    }
    private PicturePagerAdapterListener pagerAdapterListener;
    /**
     * pictureClick fires on a tap on the photo, and playVideo fires on a tap on the play icon of
     * an mp4 page.
     */
    public interface PicturePagerAdapterListener{
        void pictureClick();
        void playVideo();
    }


    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A wrapper layout is needed so the play icon can be stacked and centred over the photo.
        RelativeLayout relativeLayout = new RelativeLayout(mainContext);
        // ViewPager requires instantiateItem to add its page to the container itself.
        container.addView(relativeLayout,  ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        PhotoView photoView = new PhotoView(mainContext);
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                if(pagerAdapterListener != null){
                    pagerAdapterListener.pictureClick();
                }
            }
        });
        relativeLayout.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // The cast holds only because addView has already given the PhotoView
        // RelativeLayout.LayoutParams from this parent.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) photoView.getLayoutParams();
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        photoView.setLayoutParams(lp);

        // getFileType must be non-null here. Any letter case of "mp4" counts as a video.
        if(images.get(position).getFileType().equalsIgnoreCase("mp4")){
            ImageView imageView = new ImageView(mainContext);
            imageView.setOnClickListener(new NoDoubleClickListener(2000) {
                @Override
                protected void onNoDoubleClick(View v) {
                    if(pagerAdapterListener != null){
                        pagerAdapterListener.playVideo();
                    }
                }
            });
            // Added after the PhotoView so it is drawn on top. Without explicit params,
            // RelativeLayout generates wrap-content ones, which the next line casts.
            relativeLayout.addView(imageView);
            RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            lp2.addRule(RelativeLayout.CENTER_IN_PARENT);
            imageView.setLayoutParams(lp2);
            imageView.setImageResource(R.drawable.selector_ic_video_play);
        }
        // Loads the entry's path into the PhotoView through ImageLoaderUtils, passing the default
        // video picture drawable.
        ImageLoaderUtils.getInstance(mainContext).loadImagePicture(images.get(position).getPath(), photoView, R.drawable.ic_dbell_video_default_picture);
        // The page view is its own key object, which isViewFromObject compares by identity.
        return relativeLayout;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages instead of failing.
        return images != null ? images.size() : 0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        removeView(view);
        container.removeView(view);
    }

    /**
     * Walks the view tree, clearing each background drawable's callback so it no longer points
     * back at the view, and then empties each ViewGroup. AdapterView is skipped because its
     * removeAllViews throws UnsupportedOperationException.
     */
    private void removeView(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                this.removeView(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reporting every page as gone forces notifyDataSetChanged to destroy and re-create all
        // pages instead of reusing stale ones.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
