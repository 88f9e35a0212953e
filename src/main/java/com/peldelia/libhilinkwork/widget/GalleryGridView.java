/*
 * A GridView that measures against a very large AT_MOST height, so it reports the height of all
 * its rows instead of a fixed window.
 */
package com.peldelia.libhilinkwork.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class GalleryGridView extends GridView {
    public GalleryGridView(Context context) {
        super(context);
    }

    public GalleryGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by 2 keeps the size inside the 30 bits a MeasureSpec can hold.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
