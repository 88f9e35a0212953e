/*
 * Shows a small popup with a rounded thumbnail of a saved picture or video, a share button and a
 * save-result label, and runs a timed sequence on a Handler. Showing it through showAtLocation or
 * the two-argument showAsDropDown first shows the save-result text and copies the file to the
 * system album. After 1.5 s it swaps to the share button, and 3 s after that it dismisses itself
 * if still showing. Tapping the thumbnail or share passes the current path to the listener and
 * dismisses, and dismiss clears any pending step so no timer fires on a closed window.
 */
package com.peldelia.libhilinkwork.widget.popwindow;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.base.BasePopWindow;
import com.peldelia.libhilinkwork.entity.AlbumPictureBean;
import com.peldelia.libhilinkwork.global.PluginManager;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.libhilinkwork.widget.RoundImageView;
import com.peldelia.liblog.LogUtils;

import java.io.File;

public class SharePicturePopWindow extends BasePopWindow implements View.OnClickListener {


    private static final String TAG = "SharePicturePopWindow";

    /*分享控件 以及查看大图*/
    private RoundImageView ivCaption;
    private TextView tvShare;
    private ImageView mIVVideoLogo;
    private TextView mTvSaveResult;

    View contentView;

    private View parentView;

    private Context mContext;

    /**
     * Optional; taps still dismiss the window when it is null.
     */
    private onMenuItemClickListener itemClickListener;

    private Handler handler;

    /**
     * Milliseconds the share state stays up before the window closes itself; counted from when
     * showShareState runs, so a window left alone lives about 1500 + 3000 ms after a show.
     */
    static final int POP_WINDOW_AUTO_DISMISS_TIME = 3000;

    static final int DISPLAY_SAVE_SUCCESSFUL_STATE_TIME = 1500;

    /**
     * Drives the thumbnail, the video badge, the album save and the share callback; empty from the
     * one-argument constructor until setFilePath is called.
     */
    private String picturePath;

    public interface onMenuItemClickListener {

        void onPictueClick();

        void onShareClick(String filename);
    }

    public void setItemClickListener(onMenuItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public SharePicturePopWindow(Context context) {
        this(context, "");
    }

    public SharePicturePopWindow(Context context, String picturePath) {
        super(context);
        mContext = context;
        /*填充布局*/
        contentView = ((LayoutInflater) (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)))
                .inflate(R.layout.plugin_popwindow_share_picture, null);
        // Measuring with zero specs (UNSPECIFIED) yields the layout's natural size, which the
        // width and height below are read from; without it both would be 0.
        contentView.measure(0, 0);
        setContentView(contentView);
        /*设置popwindow的大小*/
        setWidth(contentView.getMeasuredWidth() > PluginManager.SCREENWIGHT ? PluginManager.SCREENWIGHT :
                contentView.getMeasuredWidth());

        setHeight(contentView.getMeasuredHeight());

        this.picturePath = picturePath;

        // Bound to the constructing thread's looper; it sequences the save-result, share and
        // auto-dismiss steps.
        handler = new Handler();

        addKeyListener(contentView);
        initView(contentView);
    }


    /*点击popwindow消失 */
    private void initView(View contentView) {

        this.setOutsideTouchable(true);
        ivCaption = contentView.findViewById(R.id.iv_thumbnail);
        tvShare = contentView.findViewById(R.id.tv_share);
        mIVVideoLogo = contentView.findViewById(R.id.iv_video_logo);
        mTvSaveResult = contentView.findViewById(R.id.tv_download_resulted);

        ivCaption.setOnClickListener(this);
        ivCaption.setRadius(Utils.dip2px(mContext,16));
        tvShare.setOnClickListener(this);
        /*设置动画样式*/
        this.setAnimationStyle(R.style.web_pop_down_up);
        // A thumbnail is loaded only for a non-empty path, but the video badge is still decided
        // below for any path.
        if (!TextUtils.isEmpty(picturePath)) {
            glidePicture(picturePath); /* 设置截图缩略图*/
        }

        if (Utils.isVideoFile(picturePath)) { /*视频文件显示视频标识*/
            mIVVideoLogo.setVisibility(View.VISIBLE);

        } else {
            mIVVideoLogo.setVisibility(View.GONE);

        }

    }

    public void setWindowAnim(int style) {
        this.setAnimationStyle(style);
    }

    public void setFilePath(String path) {
        setFilePath(path, null);
    }

    public void setFilePath(String path, AlbumPictureBean.RecordFileType mRecordFileType) {
        LogUtils.i("SharePicturePopWindow", "RecordFileType:" + mRecordFileType);
        /*根据不同的文件格式 设置不同的图标*/
        this.picturePath = path;

        // For cloud videos a sibling .jpg is preferred: /x/clip.mp4 becomes /x/clip.jpg and is
        // loaded if that file exists, otherwise the video path itself goes to Glide.
        // String.replace swaps every ".mp4" occurrence and needs a non-null path. Other types load
        // only for a non-empty path; the badge follows the new path either way.
        if (AlbumPictureBean.RecordFileType.CLOUD_VIDEOS == mRecordFileType) {
            String thumbnail = path.replace(".mp4", ".jpg");
            // 本地已有对应的缩略图时优先使用缩略图
            if (new File(thumbnail).exists()){
                glidePicture(thumbnail);
            } else {
                glidePicture(picturePath);
            }
        } else {
            if (!TextUtils.isEmpty(picturePath) && ivCaption != null)
                glidePicture(picturePath);
        }

        if (Utils.isVideoFile(picturePath)) {
            mIVVideoLogo.setVisibility(View.VISIBLE);
        } else {
            mIVVideoLogo.setVisibility(View.GONE);
        }

    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        setShowShareState(false);
    }

    /**
     * Shows below the anchor and starts the save sequence; the anchor is parentView when set,
     * otherwise parent.
     */
    public void showAsDropDown(View parent, int yoff) {
        View anchor = parentView != null ? parentView : parent;
        // On API 24 the height is first set to the space between the anchor's visible bottom and
        // the screen bottom, e.g. 2340 - 400 = 1940 px.
        if (Build.VERSION.SDK_INT == 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        // The x offset centres the window on parent: parent 1080 px wide and window 600 px gives
        // (1080 - 600) / 2 = 240.
        super.showAsDropDown(anchor, (parent.getWidth() - getWidth()) / 2, yoff);
        setShowShareState(false);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Routes to the two-argument overload, so this form also centres the window and starts the
        // save sequence.
        showAsDropDown(anchor, 0);
    }

    /**
     * Unlike the overloads above, this form and the four-argument one show the window without
     * starting the save-and-share sequence.
     */
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);

    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    /*功能键 屏蔽*/
    private void addKeyListener(View view) {
        // Making the content focusable lets it receive key events; Back dismisses and is consumed,
        // while every other key returns false so it passes on.
        if (view != null) {
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.setOnKeyListener(new View.OnKeyListener() {
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode != KeyEvent.KEYCODE_BACK) {
                        return false;
                    }
                    dismiss();
                    return true;
                }
            });
        }
    }

    @Override
    public void dismiss() {

        /*移除待执行的任务*/
        super.dismiss();
        // Runs after every close, including the ones from taps, so no timer from one show survives
        // into the next.
        handler.removeCallbacksAndMessages(null);


    }

    public void showMathParent() {
        setWidth(PluginManager.SCREENWIGHT);
    }

    /**
     * Last step of the sequence: closes the window only if it is still up; exceptions are printed
     * rather than thrown on the handler's thread.
     */
    Runnable timeOut = new Runnable() {
        @Override
        public void run() {

            try {
                if (isShowing()) {
                    autoDismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    private void autoDismiss() {
        // Calls the base dismiss directly, skipping the callback clearing in the override; each
        // post first clears the queue, so at most one task is pending and none remains once
        // timeOut runs.
        super.dismiss();
    }

    /*切换为显示分享*/
    private void setShowShareState(boolean showState) {
        // true gives the share state and schedules auto-dismiss after 3000 ms; false gives the
        // save-result state, schedules the switch to share after 1500 ms, picks the video or
        // picture message and saves the file. Both branches clear pending tasks before posting, so
        // only one timer is live.
        if (showState) {
            mTvSaveResult.setVisibility(View.INVISIBLE);
            tvShare.setVisibility(View.VISIBLE);
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(timeOut,POP_WINDOW_AUTO_DISMISS_TIME);

            }
        } else {
            mTvSaveResult.setVisibility(View.VISIBLE);
            tvShare.setVisibility(View.INVISIBLE);

            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(showShareState,DISPLAY_SAVE_SUCCESSFUL_STATE_TIME);
            }

            if (Utils.isVideoFile(picturePath)) {
                mTvSaveResult.setText(R.string.video_save_successful);
            } else {
                mTvSaveResult.setText(R.string.picture_save_successful);
            }
            /*保存图片到系统相册*/
            Utils.saveMediaToSystemAlbum(mContext,picturePath);
        }
    }

    Runnable showShareState = new Runnable() {
        @Override
        public void run() {

            try {
                // Switches only while showing and with views bound; otherwise the sequence stops
                // here and no auto-dismiss is scheduled.
                if (isShowing() && mTvSaveResult != null && tvShare != null)
                    setShowShareState(true);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.iv_thumbnail) {
            if (itemClickListener != null) {
                itemClickListener.onPictueClick();
            }
            // dismiss also cancels the pending share or auto-dismiss step.
            dismiss();
        } else if (id == R.id.tv_share) {
            if (itemClickListener != null) {
                itemClickListener.onShareClick(picturePath);
            }
            dismiss();
        }
    }


    /*设置缩略图*/
    private void glidePicture(String filePath) {

        // Memory and disk caches are bypassed so each load decodes the file as it is now, which
        // matters when the same path is rewritten with new content.
        Glide.with(mContext)
                .load(filePath)
                .apply(new RequestOptions().dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true))
                .into(ivCaption);
    }

}
