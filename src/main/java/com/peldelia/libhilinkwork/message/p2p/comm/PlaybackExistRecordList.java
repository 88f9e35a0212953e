/*
 * Parses a device reply listing which recordings exist. It takes the error code from the message,
 * then reads a payload of 4-byte ints: list count, timezone offset in seconds, then one int per
 * record. A payload shorter than 12 bytes is only logged, leaving the list null and the counts
 * zero.
 */
package com.peldelia.libhilinkwork.message.p2p.comm;

import com.peldelia.libhilinkwork.message.p2p.RemoteMsgData;
import com.peldelia.libhilinkwork.utils.Utils;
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
        // The error code is kept even when the payload is too short to parse.
        this.errorCode = remoteMsgData.getErrorCode();

        byte[] data = remoteMsgData.getData();
        if (data.length < 4 + 4 + 4) {
            //error
            LogUtils.d(TAG, "error message");
        } else {
            listCnt = Utils.bytesToInt(data, 0);
            timezoneSec = Utils.bytesToInt(data, 4);

            exitRecordList = new ArrayList<>();
            int startFixIndex = 8;
            // Records run from offset 8 to the end of the payload, and listCnt is read but not
            // used as a bound; a 16-byte payload yields two records, at offsets 8 and 12.
            for (int i = startFixIndex; i < data.length; i += 4) {
                int record = Utils.bytesToInt(data, i);
                exitRecordList.add(record);
            }
        }
    }

    /**
     * Returns null when the payload was too short.
     */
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
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("listCnt = ").append(listCnt).append(" timezoneSec = ").append(timezoneSec);
        if (exitRecordList != null && exitRecordList.size() > 0) {
            for (int record : exitRecordList) {
                stringBuilder.append(" ").append(String.valueOf(record));
            }
        }

        return stringBuilder.toString();
    }
}
