/*
 * Decodes a device reply into a header and a list of PlaybackRecordDetail entries. The constructor
 * copies the reply's error code and reads packet index, option and count from the first twelve
 * bytes. It then turns each following twelve-byte group into a label, start stamp and end stamp.
 * setPacketIndex can overwrite the decoded index after parsing.
 */
package com.peldelia.doorbell.message.p2p.comm;

import com.peldelia.doorbell.message.p2p.RemoteMsgData;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.liblog.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class PlaybackRecordDetailList {
    private String deviceId;
    private int errorCode;
    private int packetIndex;
    private int option;
    private int listCnt;
    private List<PlaybackRecordDetail> details;

    public int getListCnt() {
        return listCnt;
    }

    public PlaybackRecordDetailList(String deviceId, RemoteMsgData remoteMsgData) {
        this.deviceId = deviceId;
        this.errorCode = remoteMsgData.getErrorCode();
        byte[] result = remoteMsgData.getData();
        // Payloads under 24 bytes, the header plus one full entry, leave the header fields at 0
        // and details null, so callers of getDetails must handle null.
        if (result.length < 24) {
            LogUtils.d("PlaybackRecordDetailList", "error message");
            return;
        }
        packetIndex = Utils.bytesToInt(result, 0);
        option = Utils.bytesToInt(result, 4);
        listCnt = Utils.bytesToInt(result, 8);
        details = new ArrayList<>();
        int idx = 12;
        // Entries are counted by bytes, not by listCnt: a 40-byte payload gives two entries at
        // offsets 12 and 24, and its last four bytes are dropped.
        while (idx + 12 <= result.length) {
            int recordLable = Utils.bytesToInt(result, idx);
            int startStamp = Utils.bytesToInt(result, idx + 4);
            int endStamp = Utils.bytesToInt(result, idx + 8);
            details.add(new PlaybackRecordDetail(recordLable, startStamp, endStamp));
            idx = idx + 12;
        }
    }

    public List<PlaybackRecordDetail> getDetails() {
        return details;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getOption() {
        return option;
    }

    public int getPacketIndex() {
        return packetIndex;
    }

    public void setPacketIndex(int packetIndex) {
        this.packetIndex = packetIndex;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("packetIndex = " + packetIndex + " errorCode = " + errorCode + " option = " + option + " listCnt = " + listCnt);
        // When parsing was skipped, an error is logged but the header text is still returned.
        if (details == null) {
            LogUtils.e("PlaybackRecordDetailList", "details is null");
        } else {
            for (PlaybackRecordDetail detail : details) {
                sb.append(" " + detail.toString());
            }
        }
        return sb.toString();
    }
}
