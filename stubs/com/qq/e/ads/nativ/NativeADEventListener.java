// Stand-in for Tencent GDT (YLH) ad SDK, which no public registry serves. It links no ad network:
// no native ad is ever loaded, so these are never called.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();

    void onADError(AdError error);

    void onADStatusChanged();
}
