/*
 * Declares what the host supplies to the library: login state, P2P reinitialization with a
 * completion callback, device list updates, event tracking and a Bundle of launch parameters.
 */
package com.peldelia.libhilinkwork.global;

import android.os.Bundle;
import com.peldelia.libhilinkwork.service.MainService.P2PInitCallback;

public interface XTModuleCallBack {

    boolean isLogin();


    void reinitializeP2P(P2PInitCallback p2PInitCallback);

    void addHilinkDevList();


    void onTrackEvent(String s, String clickName, String pos);

    void onTrackConsumingEvent(String s, int i, String clickName, String pos);

    Bundle getMainIntentBaseParams(Object o, String deviceId, String terminalId,String fdeviceid);
}
