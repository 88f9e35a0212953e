/*
 * Floating thumbnail card with a share button that hides itself after a timeout. It is inflated
 * from XML, and initView must run once to bind child views, round the corners, build the show and
 * hide animations and size the thumbnail. setFilePath stores the path, hands it to the system
 * album helper and loads a thumbnail with Glide. For cloud videos it uses a sibling .jpg when one
 * exists. showView scales the card in and arms a 3 s timer on the shared Handler. dismiss cancels
 * everything pending on that Handler and fades the card out, and a thumbnail or share tap reports
 * the path to the listener before dismissing.
 */
package com.peldelia.libhilinkwork.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.entity.AlbumPictureBean;
import com.peldelia.libhilinkwork.global.PluginManager;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.liblog.LogUtils;

import java.io.File;

public class SharePictureView extends FrameLayout implements View.OnClickListener {
    private static final String TAG = "SharePictureView";
    /**
     * Delay in milliseconds before timeOut hides a visible card: 3 * 1000 = 3000.
     */
    static final int POP_WINDOW_AUTO_DISMISS_TIME = 3 *1000;
    static final int DISPLAY_SAVE_SUCCESSFUL_STATE_TIME = 1500;
    private Context mContext;
    private String picturePath;
    private RoundImageView ivCaption;
    private ImageView mIVVideoLogo;
    private TextView tvShare, mTvSaveResult;
    private onMenuItemClickListener itemClickListener;
    /**
     * The only Handler; removeCallbacksAndMessages(null) in dismiss and setShowShareState clears
     * everything posted to it, including timeOut.
     */
    private Handler handler;
    private ScaleAnimation mShowAnimation;
    private AlphaAnimation mHideAnimation;
    private View parentView;
    /**
     * Checks visibility again when it runs, because the card may already have been dismissed after
     * the post.
     */
    Runnable timeOut = new Runnable() {
        @Override
        public void run() {
            try {
                if (isShowing()) {
                    autoDismiss();
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    Runnable showShareState = new Runnable() {
        @Override
        public void run() {
            try {
                if (isShowing() && mTvSaveResult!= null && tvShare != null) {
                    setShowShareState();
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    public SharePictureView(Context context) {
        this(context,null);
    }

    public SharePictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // new Handler() binds to the constructing thread's Looper, so the view must be created on
        // a thread that has one, normally the main thread.
        handler = new Handler();
        // The view registers itself and becomes focusable in touch mode so it can receive the BACK
        // key.
        addKeyListener(this);
    }

    /**
     * mContext doubles as the "initialised" flag, since initView is the only place that assigns
     * it.
     */
    public boolean hasInit(){
        return mContext != null;
    }

    public void initView(Context mContext) {
        // Later calls return early, so listeners and animations are built only once.
        if (hasInit()) {
            LogUtils.i(TAG, "sharePictureView has inited");
            return;
        }
        this.mContext = mContext;
        ivCaption = findViewById(R.id.iv_thumbnail) ;
        tvShare = findViewById(R.id.tv_share);
        mIVVideoLogo = findViewById(R.id.iv_video_logo);
        mTvSaveResult = findViewById(R.id.tv_download_resulted);
        ivCaption.setOnClickListener(this);
        int dp8 = Utils.dip2px(mContext, 8);
        // dp8 is 8 dp converted to pixels; the first four radius entries get it and the last four
        // get zero.
        ivCaption.setRadius(new float[]{dp8,dp8,dp8,dp8,0,0,0,0});

        tvShare.setOnClickListener(this);
        // If setFilePath ran before initView, the stored path is loaded here now that ivCaption
        // exists.
        if (!TextUtils.isEmpty(picturePath)) {
            glidePicture(picturePath);
        }

        if(Utils.isVideoFile(picturePath)){
            mIVVideoLogo.setVisibility(View.VISIBLE);
        }else{
            mIVVideoLogo.setVisibility(View.GONE);
        }

        // Scales from 2x down to 1x around the card's centre, so over 300 ms it appears to shrink
        // into place.
        mShowAnimation = new ScaleAnimation(2.0f, 1.0f, 2.0f, 1.0f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
        mShowAnimation.setDuration(300);
        mHideAnimation = new AlphaAnimation(1f,0f);
        mHideAnimation.setDuration(300);
        mHideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The fade changes only alpha; the card is actually hidden here at the end, which
                // is the state isShowing reads.
                setVisibility(View.GONE);
            }

            @Override public void onAnimationRepeat(Animation animation) {
            }
        });

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)ivCaption.getLayoutParams();
        // The width follows the height at 20:9. For example, a height of 180 px gives 180 * 20 / 9
        // = 400 px, which is then capped at PluginManager.SCREENWIGHT.
        int width = (int)(params.height * 20.0F / 9);
        LogUtils.i(TAG, "captionWidth:" + width);
        params.width = width > PluginManager.SCREENWIGHT ? PluginManager.SCREENWIGHT :width;
    }

    public void setItemClickListener(onMenuItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setFilePath(String filePath) {
        setFilePath(filePath, null);
    }

    /**
     * A null fileType takes the non-cloud branch.
     */
    public void setFilePath(String picturePath, AlbumPictureBean.RecordFileType fileType) {
        LogUtils.i(TAG,"RecordFileType:" + fileType);
        this.picturePath = picturePath;
        Utils.saveMediaToSystemAlbum(mContext, picturePath);

        if(AlbumPictureBean.RecordFileType.CLOUD_VIDEOS == fileType){
            // A cloud video prefers a same-named .jpg as its thumbnail, so /a/rec.mp4 becomes
            // /a/rec.jpg. replace changes every ".mp4" in the path. If that file is absent, Glide
            // is given the video path itself.
            String firstPicture =  picturePath.replace(".mp4",".jpg");
            File file = new File(firstPicture);
            if(file.exists()){
                glidePicture(firstPicture);
            }else{
                glidePicture(this.picturePath);
            }
        }else if (!TextUtils.isEmpty(this.picturePath) && ivCaption != null) {
            glidePicture(this.picturePath);
        }

        if(Utils.isVideoFile(this.picturePath)){
            mIVVideoLogo.setVisibility(View.VISIBLE);
        }else{
            mIVVideoLogo.setVisibility(View.GONE);
        }
    }

    /**
     * The scale-in only plays when the card was hidden. Calling this while it is visible just
     * restarts the 3 s timer through setShowShareState.
     */
    public void showView() {
        if (!isShowing()) {
            setVisibility(View.VISIBLE);
            clearAnimation();
            if (mShowAnimation != null) {
                startAnimation(mShowAnimation);
            }
        }
        setShowShareState();
    }

    @SuppressLint ("ClickableViewAccessibility")
    private void addKeyListener(View view) {
        if (view != null) {
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            // Returns true for any BACK key event, so the event is not passed on to other
            // handlers.
            view.setOnKeyListener((v, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                }

                return false;
            });
        }
    }

    public void dismiss() {
        dismiss(true);
    }

    /**
     * dismiss微图标
     * @param animat true dismiss时播放动画, false 不播放动画
     */
    public void dismiss(boolean animat) {
        // The pending timeout is cancelled first, even when the card is already hidden.
        handler.removeCallbacksAndMessages(null);
        if (isShowing()) {
            // Stops a running scale-in so the fade starts from the card's normal state.
            clearAnimation();
            // With animat false, the view is hidden at once without playing the fade.
            if (mHideAnimation != null && animat) {
                // Visibility becomes GONE only in the hide listener, so isShowing stays true
                // during the 300 ms fade.
                startAnimation(mHideAnimation);
            } else {
                setVisibility(View.GONE);
            }
        }
    }

    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }

    public interface onMenuItemClickListener{
        void onPictueClick(String maints);
        void onShareClick(String shareP);
    }

    private void autoDismiss(){
        dismiss();
    }

    /**
     * INVISIBLE keeps the result text's space in the layout. Clearing the Handler before posting
     * leaves at most one timeout pending, so each call pushes auto-dismiss 3000 ms further out.
     */
    private void setShowShareState(){
        mTvSaveResult.setVisibility(View.INVISIBLE);
        tvShare.setVisibility(View.VISIBLE);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(timeOut,POP_WINDOW_AUTO_DISMISS_TIME);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Both taps pass the current picturePath, which is null if setFilePath never ran, and then
        // dismiss with the fade.
        if (viewId == R.id.iv_thumbnail) {
            if (itemClickListener != null) {
                itemClickListener.onPictueClick(picturePath);
            }
            dismiss();
        } else if (viewId == R.id.tv_share) {
            if (itemClickListener != null) {
                itemClickListener.onShareClick(picturePath);
            }
            dismiss();
        }

    }



    /**
     * Both disk and memory caching are off, so each load reads the file again rather than showing
     * a cached copy from an earlier file at the same path. dontAnimate skips Glide's transition.
     */
    private void glidePicture(String fileName){
        Glide.with(mContext).load(fileName).apply(new RequestOptions()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
        ).into(ivCaption);
    }

    private Bitmap getFirstFrame(String filePath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(filePath);

        // 取得视频的长度(单位为毫秒)
        String time = retriever
                .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        LogUtils.d(TAG,"duration = " + time);
        int tolSecond = Integer.parseInt(time);
        Bitmap bitmap = null;
        for (int i =0; i < tolSecond; i += 1000) {
            long startTime = System.nanoTime();
            LogUtils.d(TAG,"getFrameAtTime time = " + i);
            Bitmap tmpBitmap = retriever.getFrameAtTime(i * 1000, MediaMetadataRetriever.OPTION_CLOSEST);
            if (tmpBitmap != null) {
                int reduceWidth = tmpBitmap.getWidth()/4;
                int reduceHeight = tmpBitmap.getHeight()/4;
                bitmap = Bitmap.createScaledBitmap(tmpBitmap,
                        reduceWidth, reduceHeight, false);
                tmpBitmap.recycle();
                float costTime  = (System.nanoTime() - startTime)*1.0f / 1000000;
                LogUtils.d(TAG,"cost time in millis = " + costTime);
            }

            if (bitmap != null) {
                LogUtils.d(TAG,"get video frame successful = " + i);
                break;
            }
        }
        try {
            retriever.release();
        } catch (Exception e) {
            LogUtils.e(TAG,"getFirstFrame mmr release error :" + e.getMessage());
        }
        return bitmap;
    }
}
