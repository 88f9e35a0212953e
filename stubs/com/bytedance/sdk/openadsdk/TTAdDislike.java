// Stand-in for the Pangle (CSJ) ad SDK, which no public registry serves. It links no ad network:
// the dislike dialog of a loaded ad, which never exists here.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
