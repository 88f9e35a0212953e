/*
 * Shows a device avatar image and can fade it in when the picture changes. URL sources go through
 * the shared image loader with failure and unsupported placeholder drawables. Resource ids go
 * through Glide with fit-center scaling. Either path may then run a 450 ms accelerating alpha
 * animation from transparent to opaque on the whole view.
 */
package com.peldelia.doorbell.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.utils.ImageLoaderUtils;

/**
 * 切换图片时可带淡入动画的头像控件
 */
public class AlpaAnimaHeaderView extends AppCompatImageView {

    public AlpaAnimaHeaderView(Context context) {
        this(context, null);
    }

    public AlpaAnimaHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlpaAnimaHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI(context);
    }

    private void initUI(Context context) {
    }

    /**
     * Passes next to the URL overload with the fade turned off.
     */
    public void changeSrcWithAnimation(String previewUrl, String originalUrl, String next) {
        changeSrcWithAnimation(next, false);
    }

    public void changeSrcWithAnimation(String url, boolean isShowAlaph) {
        ImageLoaderUtils.getInstance(getContext()).loadDeviceHead(url
                , AlpaAnimaHeaderView.this, R.drawable.ic_load_failure_device_head
                , R.drawable.ic_not_support_device_head);
        // When true, the view goes from alpha 0 to 1 over 450 ms, speeding up toward the end.
        if (isShowAlaph) {
            AlphaAnimation animation = new AlphaAnimation(0, 1);
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setDuration(450);
            //启动该动画.
            startAnimation(animation);
        }
    }
    public void changeSrcWithAnimation(int resId, boolean isShowAlaph) {
        RequestOptions mRequestOptions = new RequestOptions()
                .fitCenter();

        // Glide places the drawable asynchronously, so the fade below is not tied to when the
        // image arrives.
        Glide.with(getContext())
                .load(resId)
                .apply(mRequestOptions)
                .into(AlpaAnimaHeaderView.this);

        if (isShowAlaph) {
            AlphaAnimation animation = new AlphaAnimation(0, 1);
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setDuration(450);
            //启动该动画.
            startAnimation(animation);
        }
    }
}
