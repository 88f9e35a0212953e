// Stand-in for the closed P2P SDK (com.p2p.core.P2PHandler) and for the devices behind it: a plain
// device model per device id (P2PDevice) keeps what the app sets and answers the app's requests with
// that state through the same callbacks the SDK uses (IP2P, ISetting), asynchronously on the main
// looper after a short network delay. Once a call is ready the device streams (P2PStream). What a device
// does by itself (coming online, ringing, raising an alarm, recording) is played by the static device*
// methods.
package com.p2p.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.p2p.core.P2PInterface.IP2P;
import com.p2p.core.P2PInterface.ISetting;
import com.p2p.core.codec.AVConstants;
import com.p2p.core.utils.ByteUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class P2PHandler {
    // Tags the app puts into RemoteMsgData.mesgId; the answer carries the id the send call returns.
    public static final int MESG_GET_DEVICE_ATTRIBUTE = 1;
    public static final int MESG_SET_DEVICE_ATTRIBUTE = 2;
    public static final int MESG_GET_SD_CARD_INFO = 3;
    public static final int MESG_SET_FORMAT_SD_CARD = 4;
    public static final int MESG_SET_LOCK_CTRL = 5;
    public static final int MESG_SET_DEVICE_FIRMWARE_UPGRADE = 6;
    public static final int MESG_GET_DEVICE_WIFI_LIST = 7;
    public static final int MESG_SET_DEVICE_WIFI = 8;
    public static final int MESG_DETECT_RESPONSE = 9;
    public static final int MESG_GET_WIFI_SIGNAL_LEVEL = 10;
    public static final int MESG_CANCEL_DEFENSE = 11;
    public static final int MESG_FLOOD_LIGHT_CTRL = 12;
    public static final int MESG_PLAY_ALARM_SOUNDS = 13;
    public static final int MESG_GET_ALARM_SOUNDS_LIST = 14;
    public static final int MESG_GET_FLOOD_LIGHT_STATUS = 15;
    public static final int MESG_ID_WAKE_UP_DEVICE = 16;
    public static final int MESG_GET_INDICATOR_LIGHT = 17;
    public static final int MESG_SET_INDICATOR_LIGHT = 18;

    // delay of a device answer, like a network round trip
    static final int LATENCY_MS = 20;
    // what call/playbackConnect return before p2pInit (the app reads -100 as "p2p not initialised")
    private static final int NOT_INIT = -100;
    // the connecting type of a multi-screen cell's call (MultiMonitorFragment)
    private static final int MULTI_MONITOR_CALL = 4;

    private static final P2PHandler INSTANCE = new P2PHandler();

    final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, P2PDevice> devices = new HashMap<>();
    // call id -> device id, and call id -> channel status (2 connecting, 3 connected)
    private final Map<Integer, String> calls = new HashMap<>();
    private final Map<Integer, Integer> channelStatus = new HashMap<>();
    private IP2P p2pListener;
    private ISetting settingListener;
    private boolean linkOk;
    private int msgIdSeq;
    private int callIdSeq;
    private int callId = -1;
    private int videoMode = 7;

    public static P2PHandler getInstance() {
        return INSTANCE;
    }

    synchronized P2PDevice device(String deviceId) {
        P2PDevice device = devices.get(deviceId);
        if (device == null) {
            device = new P2PDevice(deviceId);
            devices.put(deviceId, device);
        }
        return device;
    }

    synchronized Iterable<P2PDevice> knownDevices() {
        return new java.util.ArrayList<>(devices.values());
    }

    private void post(int delayMs, Runnable r) {
        mainHandler.postDelayed(r, delayMs);
    }

    static long remoteId(String deviceId) {
        try {
            return Long.parseLong(deviceId);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void p2pInit(Context context, IP2P p2pListener, ISetting settingListener) {
        this.p2pListener = p2pListener;
        this.settingListener = settingListener;
    }

    public boolean p2pConnect(String terminalId, int a, int b, int code1, int code2, long lastMsgId, long appVersion) {
        linkOk = settingListener != null;
        return linkOk;
    }

    public boolean p2pConnect(String terminalId, int a, int b, int code1, int code2, long lastMsgId, long appVersion, int port) {
        return p2pConnect(terminalId, a, b, code1, code2, lastMsgId, appVersion);
    }

    public void p2pDisconnect() {
        linkOk = false;
    }

    public void p2pDisconnect(int type) {
        linkOk = false;
    }

    // 1 = linked to the P2P server, 0 = not
    public int getP2PLinkOK() {
        return linkOk ? 1 : 0;
    }

    public synchronized int createP2PMsgId() {
        return ++msgIdSeq;
    }

    // ---- calls (live view and SD-card playback) ----

    public int call(String userId, String pwd, boolean isOutCall, int type, String deviceId, String ip,
                    String ext, int mode, String contactId, int subType) {
        return call(userId, pwd, isOutCall, type, deviceId, ip, ext, mode, contactId, subType, 0, 0, 0);
    }

    public int call(String userId, String pwd, boolean isOutCall, int type, String deviceId, String ip,
                    String ext, int mode, String contactId, int subType, int definition, int rsv, int functionMask) {
        if (p2pListener == null) {
            return NOT_INIT;
        }
        // A multi-monitor call (type 4, a multi-screen cell's) runs beside the current call, which stays current.
        int current = callId;
        int id = open(deviceId);
        if (type == MULTI_MONITOR_CALL) {
            callId = current;
        }
        return id;
    }

    public int playbackConnect(String deviceId, String pwd, String time, int a, int b, int c, int d, int e, int f) {
        if (p2pListener == null) {
            return NOT_INIT;
        }
        int id = open(deviceId);
        int position = parseInt(time);
        playbackAt.put(id, position);
        sendPlaybackPos(id, position);
        return id;
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // The device accepts, gets ready, then reports the stream size of the current video mode.
    // The newest call is the current one (the one user data and playback control go to).
    private synchronized int open(final String deviceId) {
        final int id = ++callIdSeq;
        callId = id;
        calls.put(id, deviceId);
        channelStatus.put(id, 2);
        device(deviceId).startSession(id);
        final long remote = remoteId(deviceId);
        final int[] size = videoSize(videoMode);
        post(LATENCY_MS, () -> p2pListener.vAccept(remote, id, 1, size != null && size[0] * 3 == size[1] * 4 ? 0 : 1));
        post(2 * LATENCY_MS, () -> {
            if (calls.containsKey(id)) {
                channelStatus.put(id, 3);
                p2pListener.vConnectReady(remote, id);
                startStream(id);
            }
        });
        reportSize(id, 3 * LATENCY_MS);
        return id;
    }

    // definitions as the app maps a stream size back to them (8 1080p, 7 720p, 5 360p, 6 240p)
    private static int[] videoSize(int definition) {
        switch (definition) {
            case 8:
                return new int[]{1920, 1080};
            case 7:
                return new int[]{1280, 720};
            case 5:
                return new int[]{640, 360};
            case 6:
                return new int[]{320, 240};
            default:
                return null;
        }
    }

    private void reportSize(final int id, int delay) {
        final int[] size = videoSize(videoMode);
        if (size == null) {
            return;
        }
        post(delay, () -> {
            if (calls.containsKey(id)) {
                p2pListener.vRetPlaySize(id, size[0], size[1], AVConstants.AUDIO_BIT_WIDTH_16, AVConstants.AUDIO_SAMPLE_RATE_16000);
            }
        });
    }

    public synchronized void finish(int id) {
        String deviceId = calls.remove(id);
        channelStatus.remove(id);
        P2PStream.stop(id);
        if (deviceId != null) {
            device(deviceId).endSession(id);
        }
    }

    public synchronized int getChannelStatus(int id) {
        Integer status = channelStatus.get(id);
        return status == null ? 0 : status;
    }

    public int getCallId() {
        return callId;
    }

    public void setCallId(int callId) {
        this.callId = callId;
    }

    public void setVideoMode(int definition) {
        videoMode = definition;
        P2PStream.resize(callId, videoSize(definition));
        if (calls.containsKey(callId)) {
            reportSize(callId, LATENCY_MS);
        }
    }

    public void startPlaying(int type) {
    }

    public void openAudio(int sampleRate, int bitWidth) {
    }

    public void openAudioAndStartPlaying(int type) {
    }

    public void unInitAEC() {
    }

    // what the current call's stream brought in the last second (P2PStream)
    public int getAvBytesPerSec() {
        return P2PStream.bytesPerSec(callId);
    }

    public void multiMonitorFinish(Long id) {
    }

    public void multiVideoQuit(Long id) {
    }

    // The app gives up a seek that timed out (option 1): the SDK stops dropping the frames it held
    // back for it. A stand-in device's stream seeks at once (P2PStream), so none are held back.
    public void playbackOptionFailure(int id, int option) {
    }

    // user data on the current call: the device acknowledges each command with result 0
    void userData(final int cmd, final int option) {
        final int id = callId;
        if (p2pListener != null && calls.containsKey(id)) {
            post(LATENCY_MS, () -> p2pListener.vRetUserData(id, (byte) cmd, (byte) option, new int[]{0}));
        }
    }

    public void sendDirectionControl(int direction, int x, int y) {
        userData(0x00, direction);
    }

    // speaker on the device: option 1 opens, 3 closes
    public void operateVideoMonitorSpeaker(boolean open) {
        userData(0x02, open ? 1 : 3);
    }

    // playback control (1 seek, 3 go on, 5 pause, 7 speed): the device answers each with the next
    // option number (2, 4, 6, 8)
    public void sendPlaybackControl(int option, int value) {
        userData(0x03, option + 1);
        P2PStream.playbackControl(callId, option, value);
        if (option == 1 || option == 5) {
            sendPlaybackPos(callId, value);
        }
    }

    private void sendPlaybackPos(final int id, final int pos) {
        if (calls.containsKey(id)) {
            post(2 * LATENCY_MS, () -> p2pListener.vRetPlayBackPos(id, 0, pos));
        }
    }

    void captureResult(final int status) {
        final int id = callId;
        if (p2pListener != null) {
            post(LATENCY_MS, () -> p2pListener.vCaptureResult(id, status));
        }
    }

    // The app echoes the device's network probe (user data -128) on the current call; the stand-in
    // devices send no probe of their own.
    public void sendNetDetect(byte cmdType, byte subCmdType, byte[] detect) {
    }

    // ---- local recording of the received stream ----

    public boolean starRecoding(String path) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        return P2PStream.startRecording(file, callId);
    }

    // The result is the number of bytes of the stream recorded (P2PStream).
    public Disposable stopRecoding(Consumer<Integer> consumer) {
        return Observable.fromCallable(P2PStream::stopRecording)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }

    // the frames of a recorded .av file into an mp4 (P2PStream); 0 = failure, as the caller reads it
    public int avToMp4(String avPath, String mp4Path) {
        return P2PStream.avToMp4(avPath, mp4Path);
    }

    public void setScreenShotpath(String path, String fileName) {
        screenShotPath = new File(path, fileName).getPath();
    }

    // ---- settings and commands through the device model ----

    private interface Answer {
        void to(ISetting s, String deviceId, int msgId, byte[] reply);
    }

    private int request(String deviceId, byte[] data, Answer answer) {
        return request(deviceId, createP2PMsgId(), data, false, answer);
    }

    // extended: a request of the library's command set (P2PDevice.handleExtended)
    private int request(final String deviceId, final int msgId, byte[] data, boolean extended, final Answer answer) {
        if (settingListener == null) {
            return -1;
        }
        final ISetting s = settingListener;
        final byte[] reply = extended ? device(deviceId).handleExtended(msgId, data) : device(deviceId).handle(msgId, data);
        post(LATENCY_MS, () -> answer.to(s, deviceId, msgId, reply));
        return msgId;
    }

    public int getXTDeviceAttribute(String deviceId, String pwd, byte[] data) {
        return request(deviceId, data, (s, d, id, r) -> {
            s.ACK_vGetDeviceSettings(d, id, 0);
            s.vGetDeviceSettings(d, r);
        });
    }

    public int XTDeviceAttributeSettings(String deviceId, String pwd, byte[] data) {
        final int cmd = ByteUtils.bytesToInt(data, 0);
        return request(deviceId, data, (s, d, id, r) -> {
            s.ACK_vSetDeviceSettings(d, id, 0);
            if (cmd == P2PDevice.CMD_RECORD_EXIST) {
                s.vRecvPlaybackRecordList(d, r);
            } else if (cmd == P2PDevice.CMD_RECORD_DETAIL) {
                s.vRecvPlaybackRecordDetail(d, r);
            } else if (cmd == P2PDevice.CMD_CANCEL_SMOKE_ALARM) {
                // the sensor falls silent and reports that its alarm stopped
                s.vSetDeviceSettings(d, r);
                deviceAlarm(d, P2PDevice.ALARM_SMOKE_STOPPED);
            } else {
                s.vSetDeviceSettings(d, r);
            }
        });
    }

    public int getIndicatorLight(String deviceId, String pwd, byte[] data) {
        return getXTDeviceAttribute(deviceId, pwd, data);
    }

    public int setIndicatorLight(String deviceId, String pwd, byte[] data) {
        return XTDeviceAttributeSettings(deviceId, pwd, data);
    }

    public int wakeUpDevice(String deviceId, String pwd, byte[] data) {
        return XTDeviceAttributeSettings(deviceId, pwd, data);
    }

    public int getSdCardInfo(String deviceId, String pwd, byte[] data) {
        return request(deviceId, data, (s, d, id, r) -> {
            s.ACK_vRecvGetSdCardInfo(d, id, 0);
            s.vRecvGetSdCardInfo(d, r);
        });
    }

    public int setFormatSdCard(String deviceId, String pwd, byte[] data) {
        return request(deviceId, data, (s, d, id, r) -> {
            s.ACK_vRecvSetFormatSdCard(d, id, 0);
            s.vRecvSetFormatSdCard(d, r);
        });
    }

    public int setLockCtrl(String deviceId, String pwd, byte[] data) {
        return request(deviceId, data, (s, d, id, r) -> {
            s.ACK_vRecvSetLockCtrl(d, id, 0);
            s.vRecvSetLockCtrl(d, r);
        });
    }

    public int setDeviceFirmwareUpgrade(String deviceId, String pwd, byte[] data) {
        return request(deviceId, data, (s, d, id, r) -> {
            s.ACK_vSetDeviceFirmwareUpgrade(d, id, 0);
            s.vSetDeviceFirmwareUpgrade(d, r);
            reportUpgrade(d, id, report -> s.vSetDeviceFirmwareUpgrade(d, report));
        });
    }

    public int getDeviceWiFiList(String deviceId, String pwd, byte[] data) {
        return request(deviceId, data, (s, d, id, r) -> {
            s.ACK_vGetDeviceWiFiList(d, id, 0);
            s.vGetDeviceWiFiList(d, r);
        });
    }

    public int setDeviceWiFi(String deviceId, String pwd, byte[] data) {
        return request(deviceId, data, (s, d, id, r) -> {
            s.ACK_vSetDeviceWiFi(d, id, 0);
            s.vSetDeviceWiFi(d, r);
        });
    }

    public int setDetectResponse(String deviceId, String pwd, byte[] data) {
        return request(deviceId, data, (s, d, id, r) -> {
            s.ACK_vSetDetectResponse(d, id, 0);
            s.vSetDetectResponse(d, r);
        });
    }

    public int getDeviceWifiSignalLevel(String deviceId, String pwd, byte[] data) {
        return request(deviceId, data, (s, d, id, r) -> {
            s.ACK_vGetDeviceWifiSignalLevel(d, id, 0);
            s.vGetDeviceWifiSignalLevel(d, r);
        });
    }

    public int setCancelDefense(String deviceId, String pwd, byte[] data) {
        return request(deviceId, data, (s, d, id, r) -> {
            s.ACK_vSetCancelDefense(d, id, 0);
            s.vSetCancelDefense(d, r);
        });
    }

    public int setFloodLightCtrl(String deviceId, String pwd, byte[] data) {
        return request(deviceId, data, (s, d, id, r) -> {
            s.ACK_vSetFloodLightCtrl(d, id, 0);
            s.vSetFloodLightCtrl(d, r);
        });
    }

    public int getFloodLightStatus(String deviceId, String pwd, byte[] data) {
        return request(deviceId, data, (s, d, id, r) -> {
            s.ACK_vGetFloodLightStatus(d, id, 0);
            s.vGetFloodLightStatus(d, r);
        });
    }

    public int getAlarmSoundList(String deviceId, String pwd, byte[] data) {
        return request(deviceId, data, (s, d, id, r) -> {
            s.ACK_vGetAlarmSoundList(d, id, 0);
            s.vGetAlarmSoundList(d, r);
        });
    }

    // the plug-in's command path: the caller picks the message id
    public void sendP2PExtendedCmdMsg(String deviceId, int msgId, String pwd, byte[] data) {
        final int cmd = ByteUtils.bytesToInt(data, 0);
        request(deviceId, msgId, data, true, (s, d, id, r) -> {
            s.ACK_vOperateResultFromDev(d, id, 0);
            s.vOperateResultFromDev(d, r);
            if (cmd == P2PDevice.CMD_UPGRADE) {
                reportUpgrade(d, id, report -> s.vOperateResultFromDev(d, report));
            }
        });
    }

    public void sendP2PExtendedCmdCarryTokenMsg(String deviceId, int msgId, String token, String pwd, byte[] data) {
        sendP2PExtendedCmdMsg(deviceId, msgId, pwd, data);
    }

    // The P2P server answers with one 56-byte status record per asked device (version 1 = answered).
    public void getDevicesStatus(byte[] deviceIds, int count) {
        if (settingListener == null) {
            return;
        }
        final ISetting s = settingListener;
        final byte[][] records = new byte[count][];
        for (int i = 0; i < count; i++) {
            long id = idAt(deviceIds, i);
            records[i] = device(String.valueOf(id)).status(id);
        }
        final byte[] answer = P2PDevice.concat(records);
        post(LATENCY_MS, () -> s.vDevsStatusUpdate(answer, count, 1));
    }

    // The device side: a visitor presses the doorbell's button; the P2P server passes the call on
    // (operation 1 = calling) to the app logged in for it.
    public static void deviceRings(final String deviceId) {
        final ISetting s = INSTANCE.settingListener;
        if (s != null) {
            final int time = P2PDevice.now();
            INSTANCE.post(LATENCY_MS, () -> s.vDeviceCallingMessage(remoteId(deviceId), time, 1));
        }
    }

    // The device side: the device sends an alarm (type 5 smoke alarm, 8 alarm stopped...) as a share
    // message: cmd 3, reserve, length (2 bytes), then alarm type, option, data length (2 bytes).
    public static void deviceAlarm(final String deviceId, int alarmType) {
        final ISetting s = INSTANCE.settingListener;
        if (s != null) {
            final int time = P2PDevice.now();
            final byte[] msg = {3, 0, 4, 0, (byte) alarmType, 0, 0, 0};
            INSTANCE.post(LATENCY_MS, () -> s.vRetShareMessage(remoteId(deviceId), time, msg, msg.length, 0));
        }
    }

    // The device side: the camera recorded a clip (UTC seconds) to its SD card.
    public static void deviceRecorded(String deviceId, int start, int end) {
        deviceRecordedEvent(deviceId, P2PDevice.LABEL_RECORDING, start, end);
    }

    // The device side: the camera's SD card needs formatting; its card info says so until formatted.
    public static void deviceCardNeedsFormat(String deviceId) {
        P2PDevice device = INSTANCE.device(deviceId);
        synchronized (device) {
            device.cardNeedsFormat = true;
        }
    }

    // The device side: a device logs in to the P2P server with its type (12 doorbell, 7 camera,
    // 14 smoke sensor), software version and the mask of functions its firmware supports.
    public static void deviceOnline(String deviceId, int devType, int swVer, int functionMask) {
        P2PDevice device = INSTANCE.device(deviceId);
        synchronized (device) {
            device.online = true;
            device.devType = devType;
            device.swVer = swVer;
            device.functionMask = functionMask;
        }
    }

    // the i-th of a list of 8-byte device ids, little-endian
    private static long idAt(byte[] deviceIds, int i) {
        return (ByteUtils.bytesToInt(deviceIds, i * 8) & 0xFFFFFFFFL) | ((long) ByteUtils.bytesToInt(deviceIds, i * 8 + 4) << 32);
    }

    // 8-byte device ids and 2-byte P2P library versions, little-endian
    public void setP2PDeviceVersion(byte[] deviceIds, byte[] versions, int count) {
        for (int i = 0; i < count; i++) {
            device(String.valueOf(idAt(deviceIds, i))).p2pLibVersion = (short) ((versions[i * 2] & 0xFF) | (versions[i * 2 + 1] << 8));
        }
    }

    public void setLocalAreaIp(int ip) {
    }

    public void setP2PLogDeBugLev(int level) {
    }

    // The device checks the access token the app hands it against the one the backend issued
    // (deviceTokenIssued): it keeps a match; another token makes it drop the app's call to it with
    // reason 50 (token invalid), after which the app fetches a fresh token.
    public void setP2PToken(String deviceId, String token) {
        P2PDevice device = device(deviceId);
        String issued;
        synchronized (device) {
            issued = device.issuedToken;
        }
        if (issued == null || issued.equals(token) || p2pListener == null) {
            return;
        }
        for (Map.Entry<Integer, String> call : new HashMap<>(calls).entrySet()) {
            if (call.getValue().equals(deviceId)) {
                final int id = call.getKey();
                finish(id);
                post(LATENCY_MS, () -> p2pListener.vReject(remoteId(deviceId), id, 50, 0, 0));
            }
        }
    }

    // ---- HTTP over P2P (MediaPlayer.p2PHttpProxyReq) ----

    int httpProxy(byte[] json) {
        final int msgId = createP2PMsgId();
        final byte[] answer = P2PDevice.httpAnswer(new String(json));
        post(LATENCY_MS, () -> com.p2p.core.httpproxy.P2PHttpProxyRxObservable.getInstance()
                .vHttpProxyResponse(msgId, 0, answer, answer.length));
        return msgId;
    }

    // ---- the device's own reports after a command, and what a test plays of the outside world ----

    // the interval of a device's upgrade reports
    static final int UPGRADE_STEP_MS = 200;

    private interface Report {
        void send(byte[] report);
    }

    // A device that started an upgrade reports its download and installation, one step at a time.
    private void reportUpgrade(final String deviceId, final int msgId, final Report to) {
        post(UPGRADE_STEP_MS, () -> {
            byte[] report = device(deviceId).nextUpgradeReport(msgId);
            if (report != null) {
                to.send(report);
                reportUpgrade(deviceId, msgId, to);
            }
        });
    }

    // The vendor publishes a firmware release for a product (major * 1000 + minor of its versions);
    // its devices are offered it when they run an older version.
    public static void firmwareReleased(String productId, String version, String notes) {
        synchronized (P2PDevice.RELEASES) {
            P2PDevice.RELEASES.put(productId, new String[]{version, notes});
        }
    }

    // The backend issued an access token for a device; the P2P server tells the device.
    public static void deviceTokenIssued(String deviceId, String token) {
        P2PDevice device = INSTANCE.device(deviceId);
        synchronized (device) {
            device.issuedToken = token;
        }
    }

    // The device side: the alarm sound its siren played last (0: none yet).
    public static int deviceSirenSound(String deviceId) {
        P2PDevice device = INSTANCE.device(deviceId);
        synchronized (device) {
            return device.sirenSound;
        }
    }

    // ---- the device's stream once a call is ready (P2PStream) ----

    // where MediaPlayer._CaptureScreen writes the picture of the current call
    String screenShotPath;
    // playback calls and the record position (seconds of the device's clock) they open at
    private final Map<Integer, Integer> playbackAt = new HashMap<>();

    // The device side: the camera recorded a clip (UTC seconds) for an event, labelled by what
    // started it (1 alarm, 3 visitor call, 4 lingering).
    public static void deviceRecordedEvent(String deviceId, int label, int start, int end) {
        P2PDevice device = INSTANCE.device(deviceId);
        synchronized (device) {
            device.records.add(new int[]{label, device.clock(start), device.clock(end)});
        }
    }

    // The device side: the device's clock is set to a time zone (seconds east of UTC), as pairing
    // sets it to the phone's.
    public static void deviceTimeZone(String deviceId, int seconds) {
        P2PDevice device = INSTANCE.device(deviceId);
        synchronized (device) {
            device.attrs.put(P2PDevice.ATTR_TIME_ZONE, ByteUtils.intToBytes(seconds));
        }
    }

    ISetting setting() {
        return settingListener;
    }

    private void startStream(int id) {
        Integer position = playbackAt.remove(id);
        String deviceId = calls.get(id);
        if (deviceId != null) {
            P2PStream.start(id, device(deviceId), videoSize(videoMode), position != null, position == null ? 0 : position);
        }
    }
}
