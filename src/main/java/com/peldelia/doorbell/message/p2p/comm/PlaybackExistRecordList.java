/*
 * Parses a device reply into a list of 32-bit integers. The constructor copies the reply's error
 * code, reads a count and a timezone offset from the first eight bytes, and turns each following
 * complete four-byte group into one list entry. Callers read the results through getters after
 * construction, and toString prints the count, the offset and the entries.
 */
package com.peldelia.doorbell.message.p2p.comm;

import com.peldelia.doorbell.message.p2p.RemoteMsgData;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.liblog.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class PlaybackExistRecordList {

    private static final String TAG = "PlaybackExistRecordList";
    private String deviceId;
    private int errorCode;
    private int listCnt;
    private int timezoneSec;
    private List<Integer> exitRecordList;

    public PlaybackExistRecordList(String deviceId, RemoteMsgData remoteMsgData) {
        this.deviceId = deviceId;
        this.errorCode = remoteMsgData.getErrorCode();
        byte[] result = remoteMsgData.getData();
        // Payloads shorter than 12 bytes leave listCnt and timezoneSec at 0 and the list null, so
        // getRecordList can return null.
        if (result.length < 12) {
            LogUtils.d(TAG, "error message");
            return;
        }
        listCnt = Utils.bytesToInt(result, 0);
        timezoneSec = Utils.bytesToInt(result, 4);
        exitRecordList = new ArrayList<>();
        int idx = 8;
        // Entries are read until the bytes run out rather than by listCnt: a 20-byte payload
        // yields three entries at offsets 8, 12 and 16, and a trailing partial group is ignored.
        while (idx + 4 <= result.length) {
            exitRecordList.add(Utils.bytesToInt(result, idx));
            idx = idx + 4;
        }
    }

    public List<Integer> getRecordList() {
        return exitRecordList;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getTimezoneSec() {
        return timezoneSec;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("listCnt = " + listCnt + " timezoneSec = " + timezoneSec);
        if (exitRecordList != null) {
            for (int i : exitRecordList) {
                sb.append(" " + i);
            }
        }
        return sb.toString();
    }
}
