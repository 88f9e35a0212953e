/*
 * Base listener with empty init callbacks, so subclasses override only those they need.
 */
package com.raltara.GWAdSDK;

import com.raltara.GWAdSDK.listener.GwAdSdkListener;

public abstract class GwAdSdkCallBack implements GwAdSdkListener.GwAdGlobalListener {

    @Override
    public void onInitSuccessful() {

    }

    @Override
    public void onInitFailure(int errorCode, String errorReason) {

    }

}
