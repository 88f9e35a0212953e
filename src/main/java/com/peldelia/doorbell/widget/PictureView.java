/*
 * Image view that keeps a tenth of its own width whenever it is resized, and the pixel size of
 * each bitmap set on it; the default width and height come from the screen sizes held in MyApp.
 */
package com.peldelia.doorbell.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.peldelia.doorbell.global.MyApp;

public class PictureView extends ImageView {

    private int unitSize;//宽度的十分之一

    private int imageWidth, imageHeight;
    private int defaultWidth = MyApp.SCREENWIGHT, defaultHeight = MyApp.SCREENHIGHT;


    public PictureView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Integer division, so a width of 1080 gives 108 and any width under 10 gives 0.
        unitSize = w / 10;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        // The bitmap is handed to the superclass first and then dereferenced here, so callers must
        // not pass null.
        imageWidth = bitmap.getWidth();
        imageHeight = bitmap.getHeight();
    }
}
