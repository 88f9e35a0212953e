// Stand-in for Tencent GDT (YLH) ad SDK, which no public registry serves. It links no ad network:
// app information of a loaded app ad, which never exists here.
package com.qq.e.ads.nativ;

public interface NativeUnifiedADAppMiitInfo {
}
