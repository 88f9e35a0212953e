/*
 * Contract for querying recording existence and detail over a range of months, and for feeding
 * back raw data.
 */
package com.peldelia.libhilinkwork.callmanager.CallOperation;

public interface IQueryPlaybackInfo {
    void startQueryExistInfo(int startMonth, int monthCount);

    void startQueryDetailInfo(int startMonth, int monthCount);

    void updateExistInfo(byte[] data);

    void updateDetailInfo(byte[] data);
}
