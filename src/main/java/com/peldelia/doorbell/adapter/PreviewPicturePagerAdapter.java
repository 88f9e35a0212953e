/*
 * Shows a pager of local picture files, one page per path string. Each page is a RelativeLayout
 * holding a centered PhotoView whose photo taps call the shared OnPageTapListener. An existing
 * file is loaded through a Glide request chain into the PhotoView. A path with no file gets the
 * error drawable through the same chain, so a missing file still produces a page. Page teardown
 * and the POSITION_NONE rebuild work as in the chat picture pager.
 */
package com.peldelia.doorbell.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.utils.LogUtil;

import java.io.File;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

/**
 * Description:预览图片的适配器
 */

public class PreviewPicturePagerAdapter extends PagerAdapter {

    /**
     * Held by reference. A null list gives zero pages.
     */
    private ArrayList<String> paths;

    private Context context;

    /**
     * May be null. It is checked on every tap.
     */
    private OnPageTapListener tapListener;

    public PreviewPicturePagerAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    public void setOnPageTapListener(OnPageTapListener tapListener) {
        this.tapListener = tapListener;
    }

    @Override
    public int getCount() {
        return paths == null ? 0 : paths.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RelativeLayout itemView = new RelativeLayout(context);
        container.addView(itemView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        //初始化图片控件
        PhotoView photoView = new PhotoView(context);
        photoView.setOnPhotoTapListener(new uk.co.senab.photoview.d_2.d_3() {
            @Override
            public void a(View view, float x, float y) {
                if (tapListener != null) {
                    tapListener.onTap();
                }
            }
        });
        itemView.addView(photoView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams photoViewLayoutParams = (RelativeLayout.LayoutParams) photoView.getLayoutParams();
        photoViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        photoView.setLayoutParams(photoViewLayoutParams);

        // The path is logged before the existence check, so missing files can be traced in the
        // log.
        final File file = new File(paths.get(position));
        LogUtil.d("PreviewPicturePagerAdapter", "picture path:" + file.getPath());
        if (file.exists()) {
            // The error drawable is also passed into this request chain alongside the file.
            com.bumptech.glide.i.b(context)
                    .a(file)
                    .b(R.drawable.ic_load_picture_error)
                    .b()
                    .a(com.bumptech.glide.load.b.b_2.NONE)
                    .a(photoView);
        } else {
            // The error drawable's resource id is used as the request source, so a missing file
            // shows the error picture.
            com.bumptech.glide.i.b(context)
                    .a(Integer.valueOf(R.drawable.ic_load_picture_error))
                    .b()
                    .a(photoView);
        }

        return itemView;
    }

    /**
     * Clears background callbacks and empties nested ViewGroups. AdapterView is skipped because
     * removeAllViews throws for it.
     */
    private void recycleView(View v) {
        if (v.getBackground() != null) {
            v.getBackground().setCallback(null);
        }
        if (v instanceof ViewGroup && !(v instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                recycleView(((ViewGroup) v).getChildAt(i));
            }
            ((ViewGroup) v).removeAllViews();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View contentView = (View) object;
        recycleView(contentView);
        container.removeView(contentView);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Forces every page to be rebuilt on notifyDataSetChanged.
        return POSITION_NONE;
    }

    public interface OnPageTapListener{
        void onTap();
    }
}
