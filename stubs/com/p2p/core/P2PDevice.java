// Stand-in for a camera/doorbell device behind the closed P2P SDK (used by P2PHandler): an in-memory
// device that keeps what the app sets (attributes, Wi-Fi, flood light, SD-card recordings) and
// builds its answers from that state, in the byte layout the app's parsers read (little-endian;
// answers are cmd, option, msgId, retCode, reserve[4], dataLen, data).
package com.p2p.core;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.p2p.core.httpproxy.HttpResponse;
import com.p2p.core.httpproxy.entity.DevResp;
import com.p2p.core.httpproxy.entity.QueryVersion;
import com.p2p.core.utils.ByteUtils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

class P2PDevice {
    static final int CMD_GET_ATTR = 0x10000;
    static final int CMD_SET_ATTR = 0x10001;
    static final int CMD_RECORD_EXIST = 0x10009;
    static final int CMD_RECORD_DETAIL = 0x1000A;
    static final int CMD_SD_INFO = 0x1000B;
    static final int CMD_SD_FORMAT = 0x1000C;
    static final int CMD_WIFI_LIST = 0x1000F;
    static final int CMD_SET_WIFI = 0x10010;
    static final int CMD_UPGRADE = 0x10012;
    static final int CMD_FLOOD_LIGHT_CTRL = 0x10016;
    static final int CMD_FLOOD_LIGHT_STATUS = 0x10019;
    static final int CMD_CANCEL_SMOKE_ALARM = 0x10007;
    // alarm type of the share message a smoke sensor sends when its alarm stops
    static final int ALARM_SMOKE_STOPPED = 8;
    static final int ATTR_TIME_ZONE = 0x1009;
    static final int ATTR_RECORD_ENABLE = 0x1016;
    static final int ATTR_DEVICE_INFO = 0x1017;
    // the device's SD card, and the rate its camera records at (1 Mbit/s = 1 MB per 8 s)
    static final int SD_CARD_MB = 16384;
    static final int RECORD_SECONDS_PER_MB = 8;
    // retCode "already the latest version": platform 5, product 64, module 5, code 9
    static final int RET_LATEST_VERSION = (5 << 28) | (64 << 20) | (5 << 12) | 9;

    final String id;
    final Map<Integer, byte[]> attrs = new HashMap<>();
    // each recording: {label, start, end} in UTC seconds; label 0 marks a span without video, the
    // camera's own recordings carry LABEL_RECORDING
    static final int LABEL_RECORDING = 2;
    final List<int[]> records = new ArrayList<>();
    final Map<Integer, Integer> sessions = new HashMap<>();
    byte[] wifi;
    byte[] floodLight;
    String firmware;
    short p2pLibVersion;
    // what the device told the P2P server when it logged in (P2PHandler.deviceOnline)
    boolean online;
    int devType;
    int swVer;
    int functionMask;
    // the product this stand-in is (a doorbell of the product list) unless deviceOnline says otherwise
    String model = "DPH-D2";

    P2PDevice(String id) {
        this.id = id;
    }

    private static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    // While recording is enabled, the camera records every stream it serves to its SD card.
    synchronized void startSession(int callId) {
        byte[] enable = attrs.get(ATTR_RECORD_ENABLE);
        if (enable != null && enable[0] != 0) {
            sessions.put(callId, now());
        }
    }

    synchronized void endSession(int callId) {
        Integer start = sessions.remove(callId);
        if (start != null && now() > start) {
            records.add(new int[]{LABEL_RECORDING, start, now()});
        }
    }

    // Status record: id, UTC, status (1 online, 0 offline), type, sub type, defence, defence
    // revision, link info, P2P library version, MCU version, software version, cfg[3] (the
    // function mask in cfg[2]), charge info[3], rights.
    synchronized byte[] status(long termId) {
        byte[] r = new byte[56];
        for (int i = 0; i < 8; i++) {
            r[i] = (byte) (termId >> (8 * i));
        }
        r[12] = (byte) (online ? 1 : 0);
        r[13] = (byte) devType;
        r[21] = (byte) p2pLibVersion;
        r[22] = (byte) (p2pLibVersion >> 8);
        System.arraycopy(ByteUtils.intToBytes(swVer), 0, r, 24, 4);
        System.arraycopy(ByteUtils.intToBytes(functionMask), 0, r, 36, 4);
        return r;
    }

    private int usedMb() {
        int seconds = 0;
        for (int[] r : records) {
            seconds += r[2] - r[1];
        }
        return (seconds + RECORD_SECONDS_PER_MB - 1) / RECORD_SECONDS_PER_MB;
    }

    synchronized byte[] handle(int msgId, byte[] request) {
        int cmd = ByteUtils.bytesToInt(request, 0);
        int option = ByteUtils.bytesToInt(request, 4);
        int dataLen = request.length >= 20 ? ByteUtils.bytesToInt(request, 16) : 0;
        byte[] data = new byte[Math.max(0, Math.min(dataLen, request.length - 20))];
        System.arraycopy(request, 20, data, 0, data.length);
        int retCode = 0;
        byte[] out;
        switch (cmd) {
            case CMD_GET_ATTR:
            case CMD_SET_ATTR:
                out = attributes(data, cmd == CMD_SET_ATTR);
                break;
            case CMD_RECORD_EXIST:
                out = recordExist(data);
                break;
            case CMD_RECORD_DETAIL:
                out = recordDetail(data);
                break;
            case CMD_SD_INFO:
                out = concat(ByteUtils.intToBytes(SD_CARD_MB), ByteUtils.intToBytes(SD_CARD_MB - usedMb()));
                break;
            case CMD_SD_FORMAT:
                records.clear();
                out = new byte[0];
                break;
            case CMD_WIFI_LIST:
                out = wifiList();
                break;
            case CMD_SET_WIFI:
                wifi = data;
                out = new byte[0];
                break;
            case CMD_UPGRADE:
                // The upgrade server offers no firmware newer than what the device runs.
                retCode = RET_LATEST_VERSION;
                out = new byte[0];
                break;
            case CMD_FLOOD_LIGHT_CTRL:
                floodLight = data;
                out = data;
                break;
            case CMD_FLOOD_LIGHT_STATUS:
                out = floodLight == null ? new byte[0] : floodLight;
                break;
            default:
                // commands that carry no state here (wake up, lock, alarm sound, defence...)
                out = new byte[0];
                break;
        }
        return concat(ByteUtils.intToBytes(cmd), ByteUtils.intToBytes(option), ByteUtils.intToBytes(msgId),
                ByteUtils.intToBytes(retCode), new byte[4], ByteUtils.intToBytes(out.length), out);
    }

    // Entries are count, then (id, len, value). A set stores each non-empty value (scalars widened to
    // a 32-bit int); both answer with the values the device now holds, empty for one never set.
    private byte[] attributes(byte[] data, boolean set) {
        int count = data.length >= 4 ? ByteUtils.bytesToInt(data, 0) : 0;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int idx = 4;
        int n = 0;
        for (int i = 0; i < count && idx + 8 <= data.length; i++) {
            int settingId = ByteUtils.bytesToInt(data, idx);
            int len = Math.min(ByteUtils.bytesToInt(data, idx + 4), data.length - idx - 8);
            if (set && len > 0) {
                byte[] value = new byte[Math.max(len, 4)];
                System.arraycopy(data, idx + 8, value, 0, len);
                attrs.put(settingId, value);
            }
            idx += 8 + Math.max(len, 0);
            byte[] value = attrs.containsKey(settingId) ? attrs.get(settingId)
                    : settingId == ATTR_DEVICE_INFO ? identity() : new byte[4]; // a setting never written reads as its default, 0
            out.write(ByteUtils.intToBytes(settingId), 0, 4);
            out.write(ByteUtils.intToBytes(value.length), 0, 4);
            out.write(value, 0, value.length);
            n++;
        }
        return concat(ByteUtils.intToBytes(n), out.toByteArray());
    }

    // who the device is: id (8), main type (4), sub type (4), model (16), function mask (8), video ratio (4), Wi-Fi encryption (1)
    private byte[] identity() {
        long deviceId = id.matches("\\d+") ? Long.parseLong(id) : 0;
        byte[] name = new byte[16];
        byte[] m = model.getBytes();
        System.arraycopy(m, 0, name, 0, Math.min(m.length, 16));
        return concat(ByteUtils.intToBytes((int) deviceId), ByteUtils.intToBytes((int) (deviceId >>> 32)),
                ByteUtils.intToBytes(devType), ByteUtils.intToBytes(0), name,
                ByteUtils.intToBytes(functionMask), new byte[4], new byte[4], new byte[1]);
    }

    // request: start year, month, day, end year, month, day (UTC)
    private static Calendar day(byte[] data, int offset) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.clear();
        c.set(ByteUtils.bytesToInt(data, offset), ByteUtils.bytesToInt(data, offset + 4) - 1, ByteUtils.bytesToInt(data, offset + 8));
        return c;
    }

    private boolean hasRecord(long from, long to) {
        for (int[] r : records) {
            if (r[2] > from && r[1] < to) {
                return true;
            }
        }
        return false;
    }

    // count of days, device time zone in seconds, then 1/0 per day for "has recordings"
    private byte[] recordExist(byte[] data) {
        if (data.length < 24) {
            return new byte[0];
        }
        Calendar c = day(data, 0);
        long end = day(data, 12).getTimeInMillis() / 1000;
        byte[] tz = attrs.get(ATTR_TIME_ZONE);
        ByteArrayOutputStream days = new ByteArrayOutputStream();
        int n = 0;
        for (; c.getTimeInMillis() / 1000 <= end; c.add(Calendar.DAY_OF_MONTH, 1), n++) {
            long from = c.getTimeInMillis() / 1000;
            days.write(ByteUtils.intToBytes(hasRecord(from, from + 86400) ? 1 : 0), 0, 4);
        }
        return concat(ByteUtils.intToBytes(n), tz == null ? new byte[4] : tz, days.toByteArray());
    }

    // packet index 0, option 1 (last packet), count, then (label, start, end) per recording, in
    // order, with the time between them in the asked days as spans of label 0 (no video)
    private byte[] recordDetail(byte[] data) {
        if (data.length < 24) {
            return new byte[0];
        }
        long from = day(data, 0).getTimeInMillis() / 1000;
        long to = day(data, 12).getTimeInMillis() / 1000 + 86400;
        List<int[]> spans = new ArrayList<>();
        for (int[] r : records) {
            if (r[2] > from && r[1] < to) {
                spans.add(r);
            }
        }
        spans.sort((a, b) -> Integer.compare(a[1], b[1]));
        ByteArrayOutputStream list = new ByteArrayOutputStream();
        int n = 0;
        long cursor = from;
        for (int[] r : spans) {
            if (r[1] > cursor) {
                n += span(list, 0, cursor, r[1]);
            }
            n += span(list, r[0], r[1], r[2]);
            cursor = Math.max(cursor, r[2]);
        }
        if (cursor < to) {
            n += span(list, 0, cursor, to);
        }
        return concat(ByteUtils.intToBytes(0), ByteUtils.intToBytes(1), ByteUtils.intToBytes(n), list.toByteArray());
    }

    private static int span(ByteArrayOutputStream list, int label, long start, long end) {
        for (long v : new long[]{label, start, end}) {
            list.write(ByteUtils.intToBytes((int) v), 0, 4);
        }
        return 1;
    }

    // The device sees the network it was set to (flag 1 = connected): packet 0, last (1), count,
    // then flag, encryption, rssi, ssid length, ssid.
    private byte[] wifiList() {
        if (wifi == null || wifi.length < 68) {
            return new byte[]{0, 1, 0, 0};
        }
        int len = 0;
        while (len < 64 && wifi[4 + len] != 0) {
            len++;
        }
        byte[] node = new byte[4 + len];
        node[0] = 1;
        node[1] = (byte) ByteUtils.bytesToInt(wifi, 0);
        node[3] = (byte) len;
        System.arraycopy(wifi, 4, node, 4, len);
        return concat(new byte[]{0, 1, 1, 0}, node);
    }

    static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            out.write(p, 0, p.length);
        }
        return out.toByteArray();
    }

    // The upgrade server behind the P2P link: it knows the firmware each device reported and
    // offers nothing newer.
    static byte[] httpAnswer(String json) {
        P2PHandler handler = P2PHandler.getInstance();
        JsonObject request = new JsonParser().parse(json).getAsJsonObject();
        String path = request.getAsJsonObject("http").get("path").getAsString();
        JsonObject data = request.getAsJsonObject("data");
        Object answer;
        if (path.endsWith("/upg/queryVersion")) {
            P2PDevice device = handler.device(data.get("devId").getAsString());
            if (data.has("currentVersion")) {
                device.firmware = data.get("currentVersion").getAsString();
            }
            answer = new HttpResponse<>(0, new QueryVersion(device.firmware, ""));
        } else {
            List<DevResp> list = new ArrayList<>();
            JsonArray ids = data != null && data.has("devids") ? data.getAsJsonArray("devids") : null;
            for (P2PDevice device : handler.knownDevices()) {
                boolean asked = ids == null;
                for (int i = 0; ids != null && i < ids.size(); i++) {
                    asked |= device.id.equals(ids.get(i).getAsString());
                }
                if (asked && device.firmware != null) {
                    DevResp resp = new DevResp();
                    resp.setDevid(device.id);
                    resp.setVersion(device.firmware);
                    list.add(resp);
                }
            }
            answer = new HttpResponse<>(0, list);
        }
        return new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
    }
}
