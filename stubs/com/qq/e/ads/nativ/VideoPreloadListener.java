// Stand-in for Tencent GDT (YLH) ad SDK, which no public registry serves. It links no ad network:
// no video is ever preloaded.
package com.qq.e.ads.nativ;

public interface VideoPreloadListener {
}
