/*
 * A popup that shows a thumbnail of a saved file and the progress of saving it. A spinning
 * indicator runs while saving; success shows a message that turns into a share button after 500
 * ms; failure shows a message and dismisses after one second. The constructor inflates the layout,
 * caps its width at PluginManager.SCREENWIGHT, makes the back key dismiss the window and loads the
 * thumbnail with Glide. showAsDropDown(View) starts the saving state and schedules a 60-second
 * auto-dismiss on the Handler; the caller then moves the window through the states with
 * setSaveState. dismiss cancels the pending callbacks and stops the animation, and taps on the
 * thumbnail or share button go to onMenuItemClickListener.
 */
package com.peldelia.libhilinkwork.widget.popwindow;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.peldelia.libhilinkwork.R;
import com.peldelia.libhilinkwork.base.BasePopWindow;
import com.peldelia.libhilinkwork.global.PluginManager;
import com.peldelia.libhilinkwork.utils.Utils;

public class DownloadEventPopWindow extends BasePopWindow implements View.OnClickListener {
    /**
     * 60,000 ms, after which timeOut closes a window that is still showing.
     */
    static final int POP_WINDOW_AUTO_DISMISS_TIME = 1000 * 60;

    private static final String TAG = "DownloadEventPopWindow";
    private Context mContext;
    View contentView;

    private RelativeLayout mLlSaveStateView;
    private ImageView ivCaption;
    private ImageView mIVVideoLogo;
    private TextView tvShare;
    private ImageView mIvSavingAnim;
    private TextView mTvSaveState;
    private onMenuItemClickListener itemClickListener;
    private String picturePath;
    private View parentView;
    RotateAnimation loadingAnimation;//视频保存动画
    /**
     * setSaveState treats -1 and any unlisted value as failure.
     */
    public static final int SAVE_STATE_SAVING = 1;
    public static final int SAVE_STATE_SAVE_SUCCESSFUL = 2;
    public static final int SAVE_STATE_SHARE = 3;
    public static final int SAVE_STATE_DOWNLOAD_FAILURE = -1;
    /**
     * Created with no Looper argument, so it posts to the thread that built the window. That
     * thread must have a Looper.
     */
    private Handler handler;

    public void setItemClickListener(onMenuItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public DownloadEventPopWindow(Context context) {
        // An empty path skips the thumbnail load.
        this(context, "");
    }

    public DownloadEventPopWindow(Context context, String strText) {
        super(context);
        this.mContext = context;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.plugin_dialog_download_cloud_event, null);
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        setContentView(contentView);
        // The content is measured at its natural size, and that width is capped at
        // PluginManager.SCREENWIGHT.
        setWidth(contentView.getMeasuredWidth() > PluginManager.SCREENWIGHT ? PluginManager.SCREENWIGHT : contentView.getMeasuredWidth());
        this.picturePath = strText;
        handler = new Handler();
        // The content view is made focusable here so that it receives the back key.
        addKeyListener(contentView);
        initView(contentView);
    }

    private void initView(View contentView) {
        setOutsideTouchable(false);

        // Spins around its own centre at one turn per second and repeats forever, because the
        // repeat count is -1.
        loadingAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        loadingAnimation.setDuration(1000);
        loadingAnimation.setInterpolator(lin);
        loadingAnimation.setRepeatCount(-1);

        ivCaption = contentView.findViewById(R.id.iv_thumbnail);
        tvShare = contentView.findViewById(R.id.tv_share);
        mIVVideoLogo = contentView.findViewById(R.id.iv_video_logo);
        mLlSaveStateView = contentView.findViewById(R.id.ll_download_state);
        mIvSavingAnim = contentView.findViewById(R.id.iv_downloading);
        mTvSaveState = contentView.findViewById(R.id.tv_downloading);
        ivCaption.setOnClickListener(this);
        tvShare.setOnClickListener(this);
        this.setWindowAnim(R.style.web_pop_down_up);
        // Disk and memory caching are both disabled, so a file rewritten at the same path shows
        // its new contents.
        if(!TextUtils.isEmpty(picturePath)){
            Glide.with(mContext).load(picturePath)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                    .into(ivCaption);
        }

        if(Utils.isVideoFile(picturePath)){
            mIVVideoLogo.setVisibility(View.VISIBLE);
        }else{
            mIVVideoLogo.setVisibility(View.GONE);
        }
    }
    private void startSaveAnim(){
        mIvSavingAnim.startAnimation(loadingAnimation);
    }
    private void stopSaveAnim(){
        mIvSavingAnim.clearAnimation();
    }

    /**
     * 设置窗口动画
     */
    public void setWindowAnim(int resourceId) {
        this.setAnimationStyle(resourceId);
    }

    public void setFilePath(String filepath) {
        this.picturePath = filepath;
        if(!TextUtils.isEmpty(picturePath) && ivCaption != null){
            Glide.with(mContext).load(picturePath)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                    .into(ivCaption);
        }
        // Runs even when no thumbnail was loaded, so the video badge always follows the current
        // path.
        if(Utils.isVideoFile(picturePath)){
            mIVVideoLogo.setVisibility(View.VISIBLE);
        }else{
            mIVVideoLogo.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // The timer is restarted rather than stacked when the window is shown again.
        handler.removeCallbacks(timeOut);
        handler.postDelayed(timeOut, POP_WINDOW_AUTO_DISMISS_TIME);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // When parentView is set it becomes the drop-down target, but the x offset still comes
        // from the anchor's width.
        View target = parentView == null ? anchor : parentView;
        anchor.getBottom();
        // Centres the window under the anchor. For example, an anchor 300 wide and a window 200
        // wide give an offset of 50.
        int xoff = (anchor.getWidth()-this.getWidth())/2;
        super.showAsDropDown(target,xoff,0);
        setFocusable(false);
        setOutsideTouchable(false);
        handler.postDelayed(timeOut, POP_WINDOW_AUTO_DISMISS_TIME);
        // Every drop-down showing starts in the saving state.
        setSaveState(SAVE_STATE_SAVING);
    }

    @Override
    public void showAsDropDown(View anchor, int xOff, int yOff) {
        super.showAsDropDown(anchor, xOff, yOff);
    }

    @Override
    public void showAsDropDown(View anchor, int xOff, int yOff, int gravity) {
        super.showAsDropDown(anchor, xOff, yOff, gravity);
    }

    public void setSaveState(int state){
        switch (state){
            case SAVE_STATE_SAVING:
                mLlSaveStateView.setVisibility(View.VISIBLE);
                startSaveAnim();
                tvShare.setVisibility(View.GONE);
                mTvSaveState.setText(mContext.getString(R.string.video_saving));
                break;
            case SAVE_STATE_SAVE_SUCCESSFUL:
                mLlSaveStateView.setVisibility(View.VISIBLE);
                tvShare.setVisibility(View.GONE);
                // The indicator is hidden on success, and the saving case does not make it visible
                // again.
                mIvSavingAnim.setVisibility(View.GONE);
                stopSaveAnim();
                mTvSaveState.setText(mContext.getString(R.string.video_save_successful));
                // After 500 ms the success message gives way to the share button, but only if the
                // window is still showing.
                handler.postDelayed(showShareThread, 500);
                break;
            case SAVE_STATE_SHARE:
                mLlSaveStateView.setVisibility(View.GONE);
                stopSaveAnim();
                tvShare.setVisibility(View.VISIBLE);
                break;
            case SAVE_STATE_DOWNLOAD_FAILURE:
            default:
                mLlSaveStateView.setVisibility(View.VISIBLE);
                tvShare.setVisibility(View.GONE);
                stopSaveAnim();
                mTvSaveState.setText(mContext.getString(R.string.video_save_failure));
                // The failure message stays for one second, then the window closes.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 1000);
                break;
        }
    }

    private void addKeyListener(View view) {
        if (view != null) {
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dismiss();
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The auto-dismiss timer, the saving animation and the pending switch to share are
        // stopped, so none of them act after closing.
        handler.removeCallbacks(timeOut);
        stopSaveAnim();
        handler.removeCallbacks(showShareThread);
    }

    public void showMathParent() {
        // Widens the window to the full screen width.
        this.setWidth(PluginManager.SCREENWIGHT);
    }

    Runnable timeOut = new Runnable() {
        @Override
        public void run() {
            try {
                if (isShowing()) {
                    // autoDismiss calls the base dismiss directly, so the cleanup in the
                    // overridden dismiss does not run here. showShareThread still checks isShowing
                    // before it acts.
                    autoDismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private Runnable showShareThread = new Runnable() {
        @Override
        public void run() {
            if (isShowing()) {
                setSaveState(SAVE_STATE_SHARE);
            }
        }
    };

    private void autoDismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // A thumbnail tap only reports and leaves the window open, while a share tap passes the
        // current path and then closes the window.
        if (id == R.id.iv_thumbnail) {
            if (itemClickListener != null) {
                itemClickListener.onPictueClick();
            }
        } else if (id == R.id.tv_share) {
            if (itemClickListener != null) {
                itemClickListener.onShareClick(picturePath);
            }
            dismiss();
        }
    }

    //监听事件
    public interface onMenuItemClickListener {
        void onPictueClick();
        void onShareClick(String path);
    }
}
