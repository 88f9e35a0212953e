// Stand-in for the Pangle (CSJ) ad SDK, which no public registry serves. It links no ad network:
// hands out TTAdNative request objects.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
