// Stand-in for Tencent GDT (YLH) ad SDK, which no public registry serves. It links no ad network:
// the view a native video ad plays in; it stays empty.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    /** Used when a layout declares the view. */
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
