/*
 * Contract for starting periodic bit-rate reports to a listener and for stopping them.
 */
package com.peldelia.libhilinkwork.callmanager.CallOperation;

import com.peldelia.libhilinkwork.callmanager.CallListener.BitRateChangedListener;

public interface IGetBitRate {
    void startGetBitRate(BitRateChangedListener bitRateChangedListener);

    void stopGetBitRate();
}
