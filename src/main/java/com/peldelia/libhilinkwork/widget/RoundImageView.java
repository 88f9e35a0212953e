/*
 * Clips an ImageView's drawing to a rounded rectangle the size of the view, using either one
 * radius for every corner or separate radii per corner.
 */
package com.peldelia.libhilinkwork.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角ImageView
 */
public class RoundImageView extends ImageView {

    /**
     * Default corner radius in pixels, used for both x and y when no per-corner array is set.
     */
    private int radius=20;

    private float[] radiusArrays=null;

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RoundImageView(Context context) {
        this(context,null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }
    public void setRadius(int radius){
        this.radius=radius;
    }
    public void setRadius(float[] radius){
        // Only an 8-value array is kept, because addRoundRect takes an x,y radius pair for each of
        // the four corners; other lengths are ignored and the earlier setting stays.
        if(radius!=null&&8==radius.length){

            this.radiusArrays=radius;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        // A per-corner array, once set, takes precedence over the single radius.
        if (radiusArrays!=null){
            path.addRoundRect(new RectF(0f,0f,getWidth(),getHeight()),radiusArrays, Path.Direction.CW);

        }else {
            path.addRoundRect(new RectF(0f,0f,getWidth(),getHeight()),radius,radius, Path.Direction.CW);

        }
        // The clip is applied before super.onDraw so the image is drawn inside the rounded
        // outline.
        canvas.clipPath(path);

        super.onDraw(canvas);
    }
}
