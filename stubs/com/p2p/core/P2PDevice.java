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
    static final int ATTR_SUMMER_TIME = 0x100A;
    static final int ATTR_RECORD_ENABLE = 0x1016;
    static final int ATTR_DEVICE_INFO = 0x1017;
    // the device's SD card, and the rate its camera records at (1 Mbit/s = 1 MB per 8 s)
    static final int SD_CARD_MB = 16384;
    static final int RECORD_SECONDS_PER_MB = 8;
    // retCode "already the latest version": platform 5, product 64, module 5, code 9
    static final int RET_LATEST_VERSION = (5 << 28) | (64 << 20) | (5 << 12) | 9;
    // retCode "no record": the asked days hold no recording (both apps' playback read code 7 so)
    static final int RET_NO_RECORD = 7;

    final String id;
    final Map<Integer, byte[]> attrs = new HashMap<>();
    // the card's file system is unreadable until it is formatted (P2PHandler.deviceCardNeedsFormat)
    boolean cardNeedsFormat;
    // each recording: {label, start, end} in seconds of the device's clock (clock()); label 0 marks
    // a span without video, the camera's own recordings carry LABEL_RECORDING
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

    static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    // The device's wall clock, by which it indexes its SD card: UTC seconds plus its time zone and
    // summer-time offset (both 0 until set).
    int clock(int utc) {
        int offset = 0;
        for (int attr : new int[]{ATTR_TIME_ZONE, ATTR_SUMMER_TIME}) {
            byte[] v = attrs.get(attr);
            offset += v != null && v.length >= 4 ? ByteUtils.bytesToInt(v, 0) : 0;
        }
        return utc + offset;
    }

    // While recording is enabled, the camera records every stream it serves to its SD card.
    synchronized void startSession(int callId) {
        byte[] enable = attrs.get(ATTR_RECORD_ENABLE);
        if (enable != null && enable[0] != 0) {
            sessions.put(callId, clock(now()));
        }
    }

    synchronized void endSession(int callId) {
        Integer start = sessions.remove(callId);
        if (start != null && clock(now()) > start) {
            records.add(new int[]{LABEL_RECORDING, start, clock(now())});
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
        // a camera's charge info carries its defence (look-home state) in bits 13-14
        System.arraycopy(ByteUtils.intToBytes(devType == 7 ? defence << 13 : 0), 0, r, 40, 4);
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
                if (out == null) {
                    retCode = RET_NO_RECORD;
                    out = new byte[0];
                }
                break;
            case CMD_SD_INFO:
                out = concat(ByteUtils.intToBytes(SD_CARD_MB), ByteUtils.intToBytes(SD_CARD_MB - usedMb()),
                        cardNeedsFormat ? ByteUtils.intToBytes(1) : new byte[0]);
                break;
            case CMD_SD_FORMAT:
                records.clear();
                cardNeedsFormat = false;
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
                // Without a release newer than what the device runs it answers "already the latest";
                // with one it starts downloading it (stage 1) and reports the rest (nextUpgradeReport).
                retCode = startUpgrade() ? 0 : RET_LATEST_VERSION;
                out = retCode == 0 ? upgradeReport(UPGRADE_DOWNLOAD_START, 0) : new byte[0];
                break;
            case CMD_FLOOD_LIGHT_CTRL:
                floodLight = data;
                out = data;
                break;
            case CMD_FLOOD_LIGHT_STATUS:
                out = floodLight == null ? new byte[0] : floodLight;
                break;
            default:
                out = command(cmd, data);
                break;
        }
        return frame(cmd, option, msgId, retCode, out);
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
                    : extended ? libraryFactoryValue(settingId)
                    : settingId == ATTR_DEVICE_INFO ? identity() : factoryValue(settingId); // a setting never written reads as a new device's
            out.write(ByteUtils.intToBytes(settingId), 0, 4);
            out.write(ByteUtils.intToBytes(value.length), 0, 4);
            out.write(value, 0, value.length);
            n++;
        }
        return concat(ByteUtils.intToBytes(n), out.toByteArray());
    }

    // who the device is: id (8), main type (4), sub type (4), model (16), function mask (8), video ratio (4), Wi-Fi encryption (1)
    private byte[] identity() {
        long deviceId = P2PHandler.remoteId(id);
        byte[] name = new byte[16];
        byte[] m = model.getBytes();
        System.arraycopy(m, 0, name, 0, Math.min(m.length, 16));
        return concat(ByteUtils.intToBytes((int) deviceId), ByteUtils.intToBytes((int) (deviceId >>> 32)),
                ByteUtils.intToBytes(devType), ByteUtils.intToBytes(0), name,
                ByteUtils.intToBytes(functionMask), new byte[4], new byte[4], new byte[1]);
    }

    // request: start year, month, day, end year, month, day (the device's days; read by a UTC
    // calendar they match the seconds of its clock)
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
    // order, with the time between them in the asked days as spans of label 0 (no video); null
    // when the asked days hold no recording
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
        if (spans.isEmpty()) {
            return null;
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
        int len = ssidLength();
        byte[] node = new byte[4 + len];
        node[0] = 1;
        node[1] = (byte) ByteUtils.bytesToInt(wifi, 0);
        node[3] = (byte) len;
        System.arraycopy(wifi, 4, node, 4, len);
        return concat(new byte[]{0, 1, 1, 0}, node);
    }

    // the set network (encryption, ssid[64], ...): its SSID's length
    private int ssidLength() {
        int len = 0;
        while (len < 64 && wifi[4 + len] != 0) {
            len++;
        }
        return len;
    }

    static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            out.write(p, 0, p.length);
        }
        return out.toByteArray();
    }

    // The upgrade server behind the P2P link: it knows the firmware each device reported and
    // offers the newest release published for its product (P2PHandler.firmwareReleased).
    static byte[] httpAnswer(String json) {
        P2PHandler handler = P2PHandler.getInstance();
        JsonObject request = new JsonParser().parse(json).getAsJsonObject();
        String path = request.getAsJsonObject("http").get("path").getAsString();
        JsonObject data = request.getAsJsonObject("data");
        Object answer;
        if (path.endsWith("/upg/queryVersion")) {
            P2PDevice device = handler.device(data.get("devId").getAsString());
            if (data.has("currentVersion") && device.firmware == null && device.swVer == 0) {
                device.firmware = data.get("currentVersion").getAsString();
            }
            String[] release = device.offeredRelease(data.has("productId") ? data.get("productId").getAsString() : null);
            answer = new HttpResponse<>(0, release != null ? new QueryVersion(release[0], release[1])
                    : new QueryVersion(device.runningVersion(), ""));
        } else {
            List<DevResp> list = new ArrayList<>();
            JsonArray ids = data != null && data.has("devids") ? data.getAsJsonArray("devids") : null;
            for (P2PDevice device : handler.knownDevices()) {
                boolean asked = ids == null;
                for (int i = 0; ids != null && i < ids.size(); i++) {
                    asked |= device.id.equals(ids.get(i).getAsString());
                }
                if (asked && (device.firmware != null || device.swVer != 0)) {
                    String[] release = device.offeredRelease(null);
                    DevResp resp = new DevResp();
                    resp.setDevid(device.id);
                    resp.setVersion(release != null ? release[0] : device.runningVersion());
                    list.add(resp);
                }
            }
            answer = new HttpResponse<>(0, list);
        }
        return new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
    }

    // ---- what a new device holds before anyone sets it, the commands it answers, its firmware ----

    static final int CMD_LOCK_CTRL = 0x1000D;
    static final int CMD_DETECT_RESPONSE = 0x10013;
    static final int CMD_WIFI_SIGNAL_LEVEL = 0x10014;
    static final int CMD_CANCEL_DEFENSE = 0x10015;
    static final int CMD_PLAY_ALARM_SOUND = 0x10017;
    static final int CMD_ALARM_SOUND_LIST = 0x10018;
    static final int CMD_WAKE_UP = 0x1001B;
    // the library's cameras number these commands the same as the doorbell's others: update window,
    // PTZ location, HiLink reset notice
    static final int EXT_UPDATE_WINDOW = 0x10015;
    static final int EXT_PRESET_POINT = 0x10016;
    static final int EXT_PTZ_LOCATION = 0x10017;
    static final int EXT_HILINK_RESET = 0x10018;
    static final int ATTR_WATCH_HOME = 0x100D;
    static final int ATTR_ALARM_SOUND_NO = 0x1013;
    // upgrade stages a device reports: download started, downloading, installing, installed
    static final short UPGRADE_DOWNLOAD_START = 1;
    static final short UPGRADE_DOWNLOADING = 2;
    static final short UPGRADE_INSTALLING = 3;
    static final short UPGRADE_INSTALLED = 4;
    // the sounds of its siren: alarm, dog, "may I help you", "busy now", "interested in"
    static final byte[] ALARM_SOUNDS = {1, 2, 3, 4, 5};
    // a new device's watch-home plan: on, every weekday (low 7 bits), 08:00 to 20:00 (minutes from
    // bit 7 and bit 18), motion sensitivity 33; the same plan the app creates for a battery device
    static final int WATCH_PLAN = (480 << 7) | 0x7F | (1200 << 18);
    static final byte WATCH_SENSITIVITY = 33;
    // firmware releases the vendor published: product id -> {version, release notes}
    static final Map<String, String[]> RELEASES = new HashMap<>();

    // set while a request of the library's command set (sendP2PExtendedCmdMsg) is handled
    boolean extended;
    // the signal the device receives from its access point, dBm
    int rssi = -48;
    // defence: 1 at home (disarmed), 2 away (armed)
    int defence = 1;
    // the sound the siren played last (0: none yet)
    int sirenSound;
    // the access token the backend issued for this device
    String issuedToken;
    String upgradingTo;
    short upgradeStage;
    // the preset point the camera last turned to
    int presetPoint;

    // The library's cameras speak the extended command set, whose setting ids 4113-4132 name other
    // settings than the doorbell's: a device answers in the set it was asked in.
    synchronized byte[] handleExtended(int msgId, byte[] request) {
        if (request.length >= 20 && ByteUtils.bytesToInt(request, 0) == EXT_PRESET_POINT) {
            // the camera turns to a preset point (the doorbell's flood-light command number)
            presetPoint = request.length > 20 ? request[20] & 0xFF : 0; // a value up to 255 goes as one byte
            return frame(EXT_PRESET_POINT, ByteUtils.bytesToInt(request, 4), msgId, 0, new byte[0]);
        }
        extended = true;
        try {
            return handle(msgId, request);
        } finally {
            extended = false;
        }
    }

    private byte[] command(int cmd, byte[] data) {
        int value = data.length >= 4 ? ByteUtils.bytesToInt(data, 0) : data.length > 0 ? data[0] & 0xFF : 0;
        if (extended && cmd == EXT_PTZ_LOCATION) {
            return ByteUtils.intToBytes(presetPoint);
        }
        if (extended && (cmd == EXT_UPDATE_WINDOW || cmd == EXT_HILINK_RESET)) {
            return new byte[0];
        }
        switch (cmd) {
            case CMD_LOCK_CTRL:
                // the lock opens and reports its control state back (type, length, data)
                return data;
            case CMD_DETECT_RESPONSE:
            case CMD_WAKE_UP:
                // the device is awake and answering
                return ByteUtils.intToBytes(1);
            case CMD_WIFI_SIGNAL_LEVEL:
                return ByteUtils.intToBytes(rssi);
            case CMD_CANCEL_DEFENSE:
                defence = value;
                return ByteUtils.intToBytes(defence);
            case CMD_PLAY_ALARM_SOUND:
                sirenSound = value;
                return ByteUtils.intToBytes(sirenSound);
            case CMD_ALARM_SOUND_LIST:
                return concat(new byte[]{(byte) ALARM_SOUNDS.length}, ALARM_SOUNDS);
            default:
                // reboot and other commands without an answer of their own
                return new byte[0];
        }
    }

    // doorbell setting ids: watch-home plan (enable, plan count, overall sensitivity, reserve, then
    // per plan: time table, sensitivity, reserve[3]), alarm sound 1; others 0
    private byte[] factoryValue(int settingId) {
        if (settingId == ATTR_WATCH_HOME) {
            return concat(new byte[]{1, 1, WATCH_SENSITIVITY, 0}, ByteUtils.intToBytes(WATCH_PLAN),
                    new byte[]{WATCH_SENSITIVITY, 0, 0, 0});
        }
        return ByteUtils.intToBytes(settingId == ATTR_ALARM_SOUND_NO ? 1 : 0);
    }

    // library setting ids: 4114 device info, 4115 network info, 4116 human detection on, 4120 keep
    // house hours (0-24 every day, push interval 5), 4121 message push on; others 0
    private byte[] libraryFactoryValue(int settingId) {
        switch (settingId) {
            case 4114:
                return entries(new byte[0], mac(), id, model, runningVersion(), "1.0", String.valueOf(p2pLibVersion));
            case 4115:
                String ssid = wifi != null && wifi.length >= 68 ? new String(wifi, 4, ssidLength(), StandardCharsets.UTF_8) : "";
                return entries(concat(ByteUtils.intToBytes(Math.max(0, Math.min(100, 2 * (rssi + 100)))), ByteUtils.intToBytes(rssi)),
                        ssid, bssid(), java.net.InetAddress.getLoopbackAddress().getHostAddress());
            case 4116:
            case 4121:
                return ByteUtils.intToBytes(1);
            case 4120:
                return concat(ByteUtils.intToBytes(0), ByteUtils.intToBytes(24), new byte[]{(byte) 0xFE, 5, 0, 0});
            default:
                return new byte[4];
        }
    }

    // a head, then a count and (length, text) per entry
    private static byte[] entries(byte[] head, String... texts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(head, 0, head.length);
        out.write(texts.length);
        for (String t : texts) {
            byte[] b = t.getBytes(StandardCharsets.UTF_8);
            out.write(b.length);
            out.write(b, 0, b.length);
        }
        return out.toByteArray();
    }

    // a locally administered MAC made from the device id; its access point's is the next one up
    private String mac() {
        return macOf(id.hashCode());
    }

    private String bssid() {
        return wifi == null ? "" : macOf(id.hashCode() + 1);
    }

    private static String macOf(int n) {
        return String.format("02:00:%02x:%02x:%02x:%02x", (n >> 24) & 0xFF, (n >> 16) & 0xFF, (n >> 8) & 0xFF, n & 0xFF);
    }

    // the firmware it runs: what it last reported to the upgrade server, or its login's version
    String runningVersion() {
        if (firmware != null) {
            return firmware;
        }
        int firstPart = (swVer >> 24) & 0xFF;
        return firstPart > 0 ? firstPart + "." + ((swVer >> 16) & 0xFF) + "." + ((swVer >> 8) & 0xFF) + "." + (swVer & 0xFF)
                : ((swVer >> 16) & 0xFF) + "." + ((swVer >> 8) & 0xFF) + "." + (swVer & 0xFF) + ".0";
    }

    // the product a version belongs to: major * 1000 + minor
    private static String productOf(String version) {
        String[] v = version == null ? new String[0] : version.split("\\.");
        try {
            return v.length >= 3 ? String.valueOf(Integer.parseInt(v[0]) * 1000 + Integer.parseInt(v[1])) : "";
        } catch (NumberFormatException e) {
            return "";
        }
    }

    private static boolean newer(String current, String candidate) {
        String[] a = current.split("\\.");
        String[] b = candidate.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return y > x;
            }
        }
        return false;
    }

    // the newest release of the device's product that is newer than what it runs, or null
    String[] offeredRelease(String productId) {
        String running = runningVersion();
        String[] release;
        synchronized (RELEASES) {
            release = RELEASES.get(productId == null || productId.isEmpty() ? productOf(running) : productId);
        }
        return release != null && newer(running, release[0]) ? release : null;
    }

    private boolean startUpgrade() {
        String[] release = offeredRelease(null);
        if (release == null) {
            return false;
        }
        upgradingTo = release[0];
        upgradeStage = UPGRADE_DOWNLOAD_START;
        return true;
    }

    private static byte[] upgradeReport(short stage, int progress) {
        return new byte[]{(byte) stage, (byte) (stage >> 8), (byte) progress, (byte) (progress >> 8)};
    }

    // The next report of a running upgrade (download at 50 and 100 %, installing at 50 and 100 %,
    // installed), as an answer to the upgrade command; null when none runs. Once installed, the
    // device runs the new firmware and reports its version when it logs in.
    synchronized byte[] nextUpgradeReport(int msgId) {
        if (upgradingTo == null) {
            return null;
        }
        byte[] out;
        switch (upgradeStage) {
            case UPGRADE_DOWNLOAD_START:
                upgradeStage = UPGRADE_DOWNLOADING;
                out = upgradeReport(UPGRADE_DOWNLOADING, 50);
                break;
            case UPGRADE_DOWNLOADING:
                upgradeStage = UPGRADE_INSTALLING;
                out = upgradeReport(UPGRADE_DOWNLOADING, 100);
                break;
            case UPGRADE_INSTALLING:
                upgradeStage = UPGRADE_INSTALLED;
                out = upgradeReport(UPGRADE_INSTALLING, 50);
                break;
            case UPGRADE_INSTALLED:
                upgradeStage = 0;
                out = upgradeReport(UPGRADE_INSTALLING, 100);
                break;
            default:
                out = upgradeReport(UPGRADE_INSTALLED, 100);
                firmware = upgradingTo;
                String[] v = firmware.split("\\.");
                swVer = 0;
                for (int i = 0; i < v.length; i++) {
                    swVer |= (Integer.parseInt(v[i]) & 0xFF) << (8 * (v.length - 1 - i));
                }
                upgradingTo = null;
                break;
        }
        return frame(CMD_UPGRADE, 0, msgId, 0, out);
    }

    private static byte[] frame(int cmd, int option, int msgId, int retCode, byte[] out) {
        return concat(ByteUtils.intToBytes(cmd), ByteUtils.intToBytes(option), ByteUtils.intToBytes(msgId),
                ByteUtils.intToBytes(retCode), new byte[4], ByteUtils.intToBytes(out.length), out);
    }
}
