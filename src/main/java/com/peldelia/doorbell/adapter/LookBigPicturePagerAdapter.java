/*
 * Shows a pager of full-size chat pictures, one page per ChatMessage. Each page is a
 * RelativeLayout with three layers: a zoomable PhotoView, a transparent full-page Button and a
 * centered PictureProgressTextView. Taps on the photo or the button both go to the single
 * OnPageTapListener. A page first looks for a copy of the picture in the per-user picture
 * directory and shows it from disk. Otherwise loadPicture fetches the picture through
 * ProgressModelLoader, ProgressHandler drives the progress text, and the bitmap is saved under
 * that same file name so the page is served from disk next time.
 */
package com.peldelia.doorbell.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.entity.ChatMessage;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.utils.JsonUtil;
import com.peldelia.doorbell.widget.pictureprogress.PictureProgressTextView;
import com.peldelia.doorbell.widget.pictureprogress.ProgressModelLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * Description:查看大图的适配器
 */

public class LookBigPicturePagerAdapter extends PagerAdapter {

    /**
     * Held by reference, not copied. A null list gives zero pages.
     */
    private List<ChatMessage> messages;

    private Context context;

    /**
     * May be null. It is read at tap time, so a listener set after the pages were built still
     * receives taps.
     */
    private OnPageTapListener tapListener;

    public LookBigPicturePagerAdapter(Context context, List<ChatMessage> messages) {
        this.context = context;
        this.messages = messages;
    }

    public void setOnPageTapListener(OnPageTapListener tapListener) {
        this.tapListener = tapListener;
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RelativeLayout itemView = new RelativeLayout(context);
        // The page is attached to the container here and the same object is returned, which is
        // what isViewFromObject's identity check relies on.
        container.addView(itemView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        //初始化图片控件
        final PhotoView photoView = new PhotoView(context);
        photoView.setOnPhotoTapListener(new uk.co.senab.photoview.d_2.d_3() {
            @Override
            public void a(View view, float x, float y) {
                if (tapListener != null){
                    tapListener.onTap();
                }
            }
        });
        itemView.addView(photoView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams photoViewLayoutParams = (RelativeLayout.LayoutParams) photoView.getLayoutParams();
        photoViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        photoView.setLayoutParams(photoViewLayoutParams);

        //初始化BTN控件
        final Button btn = new Button(context);
        btn.setBackgroundResource(0);//设置背影透明
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tapListener != null){
                    tapListener.onTap();
                }
            }
        });
        // Added after the photo, so it sits above it and catches taps first while visible.
        itemView.addView(btn, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        //初始化progress控件
        final PictureProgressTextView myprogress = new PictureProgressTextView(context);
        // Added last, so the progress text draws above both the photo and the button.
        itemView.addView(myprogress);
        RelativeLayout.LayoutParams progressLayoutParams = (RelativeLayout.LayoutParams) myprogress.getLayoutParams();
        progressLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        myprogress.setLayoutParams(progressLayoutParams);

        final ChatMessage message = messages.get(position);
        // This directory and file name must match the ones built when a download is saved, or
        // cached pictures are never found.
        File dir = new File(MyApp.pictureDir + MyApp.user.getFuserid() + File.separator);
        File file = new File(dir, JsonUtil.getPictureFileName(message.getGroupId(),
                message.getUserId(), message.getMesgTime(), 1));
        // The cached copy needs no download, so the progress text and the button are hidden at
        // once.
        if (file.exists()) {
            com.bumptech.glide.i.b(context)
                    .a(file.getPath())
                    .b()
                    .a(com.bumptech.glide.load.b.b_2.NONE)
                    .a(photoView);
            myprogress.setVisibility(View.GONE);
            btn.setVisibility(View.GONE);
        } else {
            loadPicture(message, photoView, myprogress, btn);
        }

        return itemView;
    }

    /**
     * Recursively detaches background drawable callbacks and empties each ViewGroup. AdapterView
     * is skipped because its removeAllViews throws UnsupportedOperationException.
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

    private void loadPicture(final ChatMessage message, final PhotoView photoView,
                          final PictureProgressTextView progress, final Button btn) {
        // The button is made visible before the early return, so a page that shows the error image
        // can still be tapped.
        btn.setVisibility(View.VISIBLE);
        // With no message text there is nothing to request, so the error image is set and no
        // request is made.
        if (TextUtils.isEmpty(message.getMesgText())) {
            photoView.setImageResource(R.drawable.ic_load_picture_error);
            return;
        }
        // A new ProgressHandler is bound to this page's progress view, and the message text is
        // used as the request's source.
        com.bumptech.glide.i.b(context).a(new ProgressModelLoader(new ProgressHandler(progress)))
                .a(message.getMesgText())
                .j().c().b().a(com.bumptech.glide.load.b.b_2.NONE).a(new com.bumptech.glide.f.b.g<Bitmap>() {
            @Override
            public void c(Drawable placeholder) {
                // Shows the default picture while the request is pending.
                photoView.setImageResource(R.drawable.ic_load_picture_default);
            }

            @Override
            public void a(Exception e, Drawable errorDrawable) {
                // On failure the error picture replaces the photo and the progress text is hidden.
                // The button stays visible so the page still reacts to taps.
                photoView.setImageResource(R.drawable.ic_load_picture_error);
                progress.setVisibility(View.GONE);
            }

            @Override
            public void a(Bitmap resource, com.bumptech.glide.f.a.c_2<? super Bitmap> glideAnimation) {

                File dir = new File(MyApp.pictureDir + MyApp.user.getFuserid() + File.separator);
                // Creates the per-user directory on the first save.
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, JsonUtil.getPictureFileName(message.getGroupId(),
                        message.getUserId(), message.getMesgTime(), 1));
                // An older file with the same name is deleted before the new bitmap is written.
                if (file.exists()) {
                    file.delete();
                }
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(file);
                    // The bitmap is written at JPEG quality 100. A FileNotFoundException is only
                    // logged, and the bitmap is still displayed below.
                    resource.compress(Bitmap.CompressFormat.JPEG, 100, out);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    if (out != null) {
                        try {
                            // Flush and close have separate try blocks, so close still runs when
                            // flush throws.
                            out.flush();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Shown whether or not the save succeeded.
                photoView.setImageBitmap(resource);
                progress.setVisibility(View.GONE);
                btn.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View contentView = (View) object;
        // Children are detached before the page leaves the container.
        recycleView(contentView);
        container.removeView(contentView);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page reports POSITION_NONE, so notifyDataSetChanged rebuilds all pages instead of
        // keeping them.
        return POSITION_NONE;
    }

    /**
     * Created with the no-argument Handler constructor, so messages are delivered on the Looper of
     * the thread that built the page.
     */
    private class ProgressHandler extends Handler {
        private PictureProgressTextView progress;
        public ProgressHandler(PictureProgressTextView progress) {
            this.progress = progress;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (progress != null) {
                // For what 1, arg1/arg2 becomes an integer percent. For example, arg1 512 and arg2
                // 2048 give 51200/2048 = 25, and integer division truncates.
                if (msg.what == 1) {
                    int rate = msg.arg1 * 100 / msg.arg2;
                    if (progress != null) {
                        progress.setProgress(rate);
                    }
                }
            }
        }
    }

    /**
     * Implemented by the screen hosting the pager to react to a tap anywhere on a page.
     */
    public interface OnPageTapListener{
        public void onTap();
    }
}
