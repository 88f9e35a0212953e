// Stand-in for the TopOn (AnyThink) ad SDK, which no public registry serves. It links no ad network:
// prepare info that also names the views that open the ad's creative.
package com.anythink.nativead.api;

import android.view.View;

import java.util.List;

public class ATNativePrepareExInfo extends ATNativePrepareInfo {
    private List<View> creativeClickViewList;

    public void setCreativeClickViewList(List<View> creativeClickViewList) {
        this.creativeClickViewList = creativeClickViewList;
    }
}
