// Stand-in for the TopOn (AnyThink) ad SDK, which no public registry serves. It links no ad network:
// the material of a filled native ad, which never exists here.
package com.anythink.nativead.api;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

public interface ATNativeMaterial {
    String getTitle();

    String getDescriptionText();

    View getAdIconView();

    String getIconImageUrl();

    String getCallToActionText();

    View getAdMediaView(ViewGroup parent);

    int getMainImageHeight();

    int getMainImageWidth();

    String getMainImageUrl();

    String getAdChoiceIconUrl();

    Bitmap getAdLogo();

    String getAdFrom();
}
