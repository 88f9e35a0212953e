// Stand-in for Tencent GDT (YLH) ad SDK, which no public registry serves. It links no ad network:
// a native request ends in onNoAD.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

import java.util.List;

public interface NativeADUnifiedListener {
    void onADLoaded(List<NativeUnifiedADData> list);

    void onNoAD(AdError adError);
}
