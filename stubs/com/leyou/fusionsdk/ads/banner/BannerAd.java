// Stand-in for the Leyou FusionSDK ad SDK, which no public registry serves. It links no ad network:
// a loaded banner; no request ever loads one, so no instance exists.
package com.leyou.fusionsdk.ads.banner;

public interface BannerAd {
}
