// Stand-in for the TopOn (AnyThink) ad SDK, which no public registry serves. It links no ad network:
// the EU traffic check answers through this callback.
package com.anythink.core.api;

public interface NetTrafficeCallback {
    void onResultCallback(boolean isEU);

    void onErrorCallback(String errorMsg);
}
