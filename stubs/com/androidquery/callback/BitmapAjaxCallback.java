// Stand-in for AndroidQuery (com.androidquery), which no public registry serves: the few calls the GDT
// native ad renderer makes: loads a bitmap with Glide and calls back with it (null on failure).
package com.androidquery.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public abstract class BitmapAjaxCallback {

    protected abstract void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status);

    public void load(String url, ImageView iv) {
        Glide.with(iv).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                callback(url, iv, resource, new AjaxStatus());
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                callback(url, iv, null, new AjaxStatus());
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }
}
