// Stand-in for Tencent GDT (YLH) ad SDK, which no public registry serves. It links no ad network:
// the container a native ad is bound to; it stays empty.
package com.qq.e.ads.nativ.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdContainer extends FrameLayout {
    /** Used when a layout declares the view. */
    public NativeAdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
