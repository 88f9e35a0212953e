/*
 * Parses one packet of playback record details from a device reply. It reads a 12-byte header of
 * packet index, option and list count, followed by 12-byte entries of label, start stamp and end
 * stamp, each a 4-byte int read with Utils.bytesToInt. A payload under 12 bytes is only logged, so
 * details stays null.
 */
package com.peldelia.libhilinkwork.message.p2p.comm;

import com.peldelia.libhilinkwork.message.p2p.RemoteMsgData;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.liblog.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class PlaybackRecordDetailList {
    /**
     * Named value 1 for the option field; this class stores option without testing it.
     */
    public static final int END_PACKAGE_OPTION_FLAG = 1;

    private String deviceId;
    private int errorCode;
    private int packetIndex;
    private int option;
    private int listCnt;
    private List<PlaybackRecordDetail> details;

    public PlaybackRecordDetailList(String deviceId, RemoteMsgData remoteMsgData) {
        this.deviceId = deviceId;
        this.errorCode = remoteMsgData.getErrorCode();

        byte[] data = remoteMsgData.getData();
        if (data.length < 4 + 4 + 4) {
            //error
            LogUtils.d("PlaybackRecordDetailList", "error message");
        } else {
            packetIndex = Utils.bytesToInt(data, 0);
            option = Utils.bytesToInt(data, 4);
            listCnt = Utils.bytesToInt(data, 8);

            details = new ArrayList<>();
            int fix = 12;
            // Entries run from offset 12 to the end and are not bounded by listCnt; a 36-byte
            // payload gives entries at 12 and 24.
            for (int i = fix; i < data.length; i += 12) {
                // startFix steps through 0, 4 and 8 within each 12-byte entry.
                int startFix = 0;
                int recordLable = Utils.bytesToInt(data, i + startFix);
                startFix += 4;
                int startTimestamp = Utils.bytesToInt(data, i + startFix);
                startFix += 4;
                int endTimestamp = Utils.bytesToInt(data, i + startFix);

                details.add(new PlaybackRecordDetail(recordLable, startTimestamp, endTimestamp));
            }
        }
    }

    /**
     * Null if the payload was shorter than 12 bytes.
     */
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

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("packetIndex = ").append(packetIndex).append(" errorCode = ").append(errorCode).append(" option = ").append(option).append(" listCnt = ").append(listCnt)
            .append(" size = ").append(details == null ? "details is null" : details.size());
        if (details != null && details.size() > 0) {
            for (PlaybackRecordDetail detail : details) {
                stringBuilder.append(" ").append(detail.toString());
            }
        }

        return stringBuilder.toString();
    }
}
