/*
 * Loads images into ImageView subclasses with Glide, through one shared instance that weakly holds
 * the application context. Each load method builds its own RequestOptions. The device-head method
 * picks a source depending on whether DeviceUtils supports the identifier.
 */
package com.peldelia.doorbell.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.lang.ref.WeakReference;

/**
 * @Description: 图片加载
 */
public class ImageLoaderUtils<T extends ImageView> {

    /**
     * The static field is declared with the raw type, so a single instance serves every ImageView
     * subtype T.
     */
    private static ImageLoaderUtils instance;

    /**
     * Description: 单例
     */
    public static ImageLoaderUtils getInstance(Context context){
        // The instance is created only on the first call. Contexts passed in later calls are
        // ignored.
        if (instance == null){
            instance = new ImageLoaderUtils(context.getApplicationContext());
        }
        return instance;
    }


    /**
     * This always holds the application context, because getInstance passes
     * getApplicationContext(). Loads are therefore not tied to any activity's lifecycle.
     */
    private WeakReference<Context> mActivityReference = null;

    private ImageLoaderUtils(Context context) {
        this.mActivityReference = new WeakReference<>(context);
    }


    /**
     * Description:加载图片,带默认图
     */
    public void loadImagePicture(String url, T imageView,int errorResId){
        // Only an error image is set here. A failed or unloadable url shows errorResId in the
        // view.
        RequestOptions options = new RequestOptions()
                .error(errorResId)
                ;
        Glide.with(mActivityReference.get())
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * Description:加载设备头像
     */
    public void loadDeviceHead(String identifier,T imageView,int placeholder ,int resId){
        // The same placeholder is shown while loading and again on failure. fitCenter scales the
        // image to fit inside the view's bounds.
        RequestOptions options = new RequestOptions()
                .placeholder(placeholder)
                .error(placeholder)
                .fitCenter()
                ;
        // For supported identifiers, the image comes from DeviceUtils.getDeviceHead; any other
        // identifier falls back to the resource resId.
        if (DeviceUtils.isSupportDevice(identifier)){
            Glide.with(mActivityReference.get())
                    .load(DeviceUtils.getDeviceHead(identifier))
                    .apply(options)
                    .into(imageView);
        }else {
            Glide.with(mActivityReference.get())
                    .load(resId)
                    .apply(options)
                    .into(imageView);
        }

    }

    /**
     * Description:根据url加载设备头像
     */
    public void loadDeviceHeadByUrl(String url,T imageView,int placeholder){
        RequestOptions options = new RequestOptions()
                .placeholder(placeholder)
                .error(placeholder)
                .fitCenter()
                ;
        Glide.with(mActivityReference.get())
                .load(url)
                .apply(options)
                .into(imageView);
    }



}
