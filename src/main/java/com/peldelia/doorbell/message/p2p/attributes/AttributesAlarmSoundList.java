/*
 * Holds alarm sound numbers read from a count-prefixed byte array and formats them as an
 * ampersand-joined string.
 */
package com.peldelia.doorbell.message.p2p.attributes;

import android.text.TextUtils;

public class AttributesAlarmSoundList {

    private byte count;
    private byte[] list;

    public AttributesAlarmSoundList(byte count, byte[] list) {
        this.count = count;
        this.list = list;
    }

    public AttributesAlarmSoundList(byte[] data) {
        setData(data);
    }

    public byte getCount() {
        return count;
    }

    public void setCount(byte count) {
        this.count = count;
    }

    public byte[] getList() {
        return list;
    }

    /**
     * Entries print as signed values joined by &, and &255 is appended when the text is non-empty
     * and lacks 255. For example, [1, 3] gives 1&3&255, and an empty list gives an empty string.
     */
    public String getListString() {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < list.length; i++) {
            sb.append(String.valueOf(list[i]));
            if (i < list.length - 1) {
                sb.append("&");
            }
        }

        String result = sb.toString();

        if (!TextUtils.isEmpty(result) && !result.contains("255")) {
            //默认尾部添加最后一个值
            result = sb.append("&").append("255").toString();
        }

        return result;
    }

    public void setList(byte[] list) {
        this.list = list;
    }

    /**
     * data[0] is the count and the next count bytes are the entries, so [2, 4, 7] gives [4, 7]. A
     * count above 127 is negative as a byte and throws.
     */
    public void setData(byte[] data) {
        count = data[0];
        list = new byte[count];
        System.arraycopy(data, 1, list, 0, count);
    }
}
