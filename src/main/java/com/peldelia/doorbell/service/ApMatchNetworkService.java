/*
 * Pairs a doorbell through the phone's current Wi-Fi gateway. The worker thread checks the SSID,
 * builds a Device record and starts SocketThread, which sends a hello packet and then the home
 * Wi-Fi settings over TCP. Each outcome is posted as a number to ResultHandler on the main thread.
 * A 0 starts PollThread, which asks the server about the device, and UdpListenerThread, which
 * waits for the device's own report. The shared polling flag holds onHandleIntent in its wait
 * loop; once any path clears it the intent finishes, and onDestroy closes the UDP socket and drops
 * queued results.
 */
package com.peldelia.doorbell.service;

import android.app.IntentService;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.google.gson.o;
import com.peldelia.doorbell.entity.Device;
import com.peldelia.doorbell.global.AppStateManager;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.greendao.manager.DeviceDbManager;
import com.peldelia.doorbell.util.JsonUtil;
import com.peldelia.doorbell.util.LogUtil;
import com.peldelia.doorbell.util.NetworkHelper;
import com.peldelia.doorbell.message.packet.DeviceIdMessage;
import com.peldelia.doorbell.message.packet.DglpMessage;
import com.peldelia.doorbell.message.packet.PacketBody;
import com.peldelia.doorbell.message.packet.UdpInfoMessage;
import com.peldelia.doorbell.message.packet.WifiInfoPacket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.Arrays;
import java.util.List;

/**
 * 门铃与无线网络配对 连接设备并发送网络信息
 */
public class ApMatchNetworkService extends IntentService {
    private static final String logTag = ApMatchNetworkService.class.getSimpleName();

    /**
     * TCP connection to the gateway on port 10086, opened by SocketThread and reset to null in its
     * finally block.
     */
    private Socket socket;
    /**
     * Bound to port 19437 by UdpListenerThread; closeUdpSocket closes it from another thread so
     * the blocked receive throws and that thread ends.
     */
    private DatagramSocket udpSocket;

    private UdpListenerThread udpThread;

    private String wifiSsid;

    private Device device;

    private ResultHandler resultHandler;
    private SocketThread socketThread;
    private PollThread pollThread;
    /**
     * Shared stop flag read by the wait loop in onHandleIntent and by PollThread; cleared by
     * ResultHandler for any positive code, by a matching UDP report unless its code is 3, by most
     * server replies in the listener, and by onDestroy.
     */
    private boolean polling = true;
    /**
     * Created by PollThread on its first query and reused for every later query.
     */
    private DHSubscriberListener<o> listener;
    /**
     * Multiplier on the 3 second base used by both sleep loops: 3 * 1000 * 3 gives a 9000 ms pause
     * per round.
     */
    private int pollIntervalFactor = 3;

    /**
     * Taken from the intent, defaulting to 1; the value 2 gives the device sub type 11, any other
     * value gives 1.
     */
    private int addDeviceType;

    /**
     * Result code from the matching UDP report; ResultHandler reads it on message -999, where the
     * value 3 keeps polling running.
     */
    private int resultCode;

    public ApMatchNetworkService() {
        super("ApMatchNetworkService");
    }

    public ApMatchNetworkService(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        // onCreate runs on the main thread, so the no-argument Handler binds to the main looper
        // and results posted by the worker threads are handled there.
        if (resultHandler == null) {
            resultHandler = new ResultHandler();
        }
        super.onCreate();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        //wifi SSID
        WifiInfo wifiInfo = NetworkHelper.getInstance().getWifiInfo();
        if (wifiInfo != null) {
            String SSID = wifiInfo.getSSID();
            // An empty or missing SSID ends the intent without any pairing.
            if (TextUtils.isEmpty(SSID)) {
                return;
            }
            // A quoted SSID loses its first and last characters, so "AB_12" becomes AB_12 before
            // the split.
            if (SSID.charAt(0) == '"') {
                SSID = SSID.substring(1, SSID.length() - 1);
            }
            // The SSID must split into exactly two parts on underscores: AB_12 passes, while AB or
            // AB_12_3 end the intent.
            String[] arr = SSID.split("_");
            if (arr.length != 2) {
                return;
            }
            String ver = arr[1];
            if (TextUtils.isEmpty(ver)) {
                return;
            }
            // The gateway address becomes the host that SocketThread connects to.
            String ip = NetworkHelper.getInstance().getGatewayIp();

            String wifiPwd = null;
            // Stays 2 only when the intent is null; with an intent, a missing extra gives 0.
            int wifiCapabType = 2;
            if (intent != null) {
                // Missing SSID and password extras become empty strings, which buildWifiPacket
                // then leaves unset.
                this.wifiSsid = intent.getStringExtra("wifiSSID") == null ? "" : intent.getStringExtra("wifiSSID");
                wifiPwd = intent.getStringExtra("wifiPwd") == null ? "" : intent.getStringExtra("wifiPwd");
                wifiCapabType = intent.getIntExtra("wifiCapabType", 0);
                addDeviceType = intent.getIntExtra("addDeviceType", 1);
            }
            // The password is masked only when it is non-empty; an empty one is logged as is.
            LogUtil.d(logTag, "sendWifiSSID:" + wifiSsid + ",wifiPwd:" + (TextUtils.isEmpty(wifiPwd) ? wifiPwd : "******") + ",wifiCapabType:" + wifiCapabType + ",addDeviceType:" + addDeviceType);

            device = new Device();
            device.setMyuserid(MyApp.currentUser.getFuserid());
            device.setBinding(0);
            // Seconds since the epoch, cast to int, mark this pairing attempt; for example
            // 1700000123456 ms gives 1700000123. The same value goes into the Wi-Fi packet and
            // must come back from the server and from the UDP report.
            device.setFnetsetid(String.valueOf((int)(System.currentTimeMillis() / 1000)));
            device.setFsort("12");
            if (addDeviceType == 2) {
                device.setFsubType("11");
            } else {
                device.setFsubType("1");
            }

            // Reset before each attempt so that only a report from this attempt sets it.
            resultCode = 0;

            // The netsetid string is parsed back to an int for the packet body.
            socketThread = new SocketThread(buildHelloPacket(), buildWifiPacket(wifiSsid, wifiPwd, wifiCapabType, Integer.valueOf(device.getFnetsetid()), MyApp.currentUser.getFuserid()), ip);
            socketThread.start();
            // Blocks the worker thread in 9000 ms steps until polling is cleared; returning ends
            // this intent, and with no more intents queued the service stops and runs onDestroy.
            while (polling) { //等待配对结束后再结束服务
                JsonUtil.sleep(3 * 1000 * pollIntervalFactor);
            }
        }
    }

    /**
     * socket发送的消息数据
     */
    private byte[] buildHelloPacket() {
        // Command 2, sequence 2 and no body: the first packet SocketThread writes, whose reply
        // carries the device ID.
        DglpMessage message = new DglpMessage();
        message.setMagic("DGLP");
        message.setCommand(2);
        message.setFlags(0);
        message.setSequence(2);
        message.setStatus(0);
        message.setReserved(new byte[2]);
        LogUtil.d(logTag, "data info:" + message.toString());
        return message.toBytes();
    }

    //socket发送的wifi配置数据
    private byte[] buildWifiPacket(String sendWifiSsid, String wifiPwd, int wifiCapabType, int netSetId, String userId) {
        //wifi信息数据包
        WifiInfoPacket wifiInfoPacket = new WifiInfoPacket();
        // A negative capability value is not written, so the packet keeps its own default; the
        // cast keeps only the low byte.
        if (wifiCapabType >= 0) {
            wifiInfoPacket.setCapabType((byte) wifiCapabType);
        }
        // An empty SSID, password or user ID is left unset instead of being written as an empty
        // value.
        if (!TextUtils.isEmpty(sendWifiSsid)) {
            wifiInfoPacket.setSsid(sendWifiSsid);
        }
        if (!TextUtils.isEmpty(wifiPwd)) {
            wifiInfoPacket.setPassword(wifiPwd);
        }

        PacketBody packetBody = new PacketBody();
        if (!TextUtils.isEmpty(userId)) {
            packetBody.setUserId(userId);
        }
        packetBody.setNetSetId(netSetId);
        // The Wi-Fi structure is nested as the body data, and that body becomes the DGLP body sent
        // with command 3 and sequence 3.
        packetBody.setData(wifiInfoPacket.toBytes());

        DglpMessage dglpMessage = new DglpMessage();
        dglpMessage.setMagic("DGLP");
        dglpMessage.setCommand(0x3);
        dglpMessage.setFlags(0);
        dglpMessage.setSequence(3);
        dglpMessage.setStatus(0);
        dglpMessage.setReserved(new byte[2]);
        dglpMessage.setBody(packetBody.toBytes());
        return dglpMessage.toBytes();
    }

    /**
     * Builds the callback that PollThread passes to each server query; it checks the returned
     * record against the local device and decides whether polling stops and whether the local row
     * is kept.
     */
    private void createListener() {
        listener = new DHSubscriberListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onNext(Object o) {
                handleDeviceInfo((o)o);
            }

            public void handleDeviceInfo(o o) {
                // A null parse result only stops polling and leaves the database untouched.
                Device deviceInfo = JsonUtil.fromJson(o.toString(), Device.class);
                if (deviceInfo != null) {
                    switch (deviceInfo.getCode()) {
                        case "0": //设备信息获取成功
                            closeUdpSocket();
                            // The UDP listener is already closed here; a reply with no device ID,
                            // or with an empty or different netsetid, returns early, so polling
                            // goes on and the next round asks again.
                            if (!TextUtils.isEmpty(deviceInfo.getFdeviceid())) {
                                if (TextUtils.isEmpty(deviceInfo.getFnetsetid())) {
                                    return;
                                }
                                if (!deviceInfo.getFnetsetid().equals(device.getFnetsetid())) { //netsetid不对
                                    return;
                                }
                            } else {
                                return;
                            }
                            LogUtil.d(logTag, "http device fnetsetid:" + deviceInfo.getFnetsetid());
                            if (polling == true) {
                                polling = false;
                            }
                            LogUtil.d(logTag, deviceInfo.toString());
                            //更新此设备信息
                            device.setNewDevice(deviceInfo);
                            //更新 此设备
                            DeviceDbManager.getInstance().updateDevice(device);
                            // Runs after the server fields are merged into the row SocketThread
                            // inserted; the device then becomes the current one and listeners are
                            // told it was added.
                            MyApp.currentDeviceId = device.getFdeviceid();
                            AppStateManager.getInstance().notifyDeviceAdded();
                            TextUtils.isEmpty(device.getFgroupid());
                            break;
                        // Polling stops and UDP closes before the netsetid check, so even a
                        // mismatch ends the wait; the local row is deleted only when the netsetid
                        // matches.
                        case "801003003":
                            closeUdpSocket();
                            if (polling == true) {
                                polling = false;
                            }
                            LogUtil.d(logTag, "device netsetid:" + device.getFnetsetid() + ",service netsetid:" + deviceInfo.getFnetsetid());
                            if (!TextUtils.isEmpty(deviceInfo.getFnetsetid())) {
                                if (!deviceInfo.getFnetsetid().equals(device.getFnetsetid())) {
                                    return;
                                }
                            } else {
                                return;
                            }

                            DeviceDbManager.getInstance().deleteDevice(device);
                            break;
                        // Only logged: polling keeps running and the server is asked again after
                        // the next pause.
                        case "801003004": //获取绑定设备数据 : 设备不存在
                            LogUtil.d(logTag, "获取绑定设备数据 : 设备不存在");
                            break;
                        // Both codes end polling, drop the local row and pass the code on as a
                        // bind failure.
                        case "801001001":
                        case "801001002":
                            if (polling == true) {
                                polling = false;
                            }
                            closeUdpSocket();
                            DeviceDbManager.getInstance().deleteDevice(device);
                            AppStateManager.getInstance().notifyBindFailed(deviceInfo.getCode());
                            break;
                        // Any other code ends polling and drops the local row without a notice.
                        default :
                            if (polling == true) {
                                polling = false;
                            }
                            closeUdpSocket();
                            DeviceDbManager.getInstance().deleteDevice(device);
                            break;
                    }
                } else {
                    if (polling == true) {
                        polling = false;
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged; polling continues and the next round queries again.
                LogUtil.d(logTag, "get device info error:" + e.toString());
            }
        };
    }

    /**
     * Runs the TCP exchange: hello packet, device ID reply, then Wi-Fi packet and its reply,
     * posting one result code to ResultHandler.
     */
    private class SocketThread extends Thread {
        private byte[] data;
        private byte[] wifiData;
        private String host;

        public SocketThread(byte[] data, byte[] wifiData, String host) {
            this.data = data;
            this.wifiData = wifiData;
            this.host = host;
        }

        @Override
        public void run() {
            super.run();

            OutputStream out = null;
            InputStream in = null;
            try {
                socket = new Socket(host, 10086);
                // Each read waits at most 10 seconds; a timeout is an IOException but not a
                // SocketException, so it posts 4.
                socket.setSoTimeout(10 * 1000);

                out = socket.getOutputStream();
                out.write(data);

                in = socket.getInputStream();
                final byte[] recv1 = new byte[512];
                // A single read only: the message is parsed from whatever this call returned, with
                // the rest of the 512-byte buffer left zero.
                in.read(recv1);
                LogUtil.d(logTag, "device ID info:" + Arrays.toString(recv1));

                DglpMessage dglpMessage = new DglpMessage();
                dglpMessage.parse(recv1);
                LogUtil.d(logTag, dglpMessage.toString());
                //获取到设备ID
                DeviceIdMessage deviceIdMessage = new DeviceIdMessage();
                deviceIdMessage.parse(dglpMessage.getBody());
                LogUtil.d(logTag, deviceIdMessage.toString());
                LogUtil.d(logTag, "device ID:" + deviceIdMessage.getDeviceId());

                // The device ID is parsed before the header is checked but used only when the
                // magic reads DGLP; otherwise 1 is posted and nothing is stored.
                if (!TextUtils.isEmpty(dglpMessage.getMagic()) && dglpMessage.getMagic().equals("DGLP")) { //数据头标识正确
                    List<Device> deviceList = DeviceDbManager.getInstance().queryRaw("where FDEVICEID=? and MYUSERID=?", String.valueOf(deviceIdMessage.getDeviceId()), MyApp.currentUser.getFuserid());
                    // Earlier rows for the same device ID and user are removed so only the record
                    // with this attempt's netsetid remains.
                    if (deviceList.size() > 0) { //数据库已存在此设备 则删除
                        DeviceDbManager.getInstance().deleteDevices(deviceList);
                    }
                    //更新设备ID
                    device.setFdeviceid(String.valueOf(deviceIdMessage.getDeviceId()));
                    //设置本地初始名称
                    device.setFbellname(String.valueOf(deviceIdMessage.getDeviceId()));

                    // Inserted before the Wi-Fi data is sent; the listener later updates or
                    // deletes this same device object.
                    DeviceDbManager.getInstance().insertDevice(device);

                    out.flush();

                    //向此设备发送wifi信息
                    out.write(wifiData);
                    in = socket.getInputStream();
                    final byte[] recv2 = new byte[512];
                    in.read(recv2);
                    LogUtil.d(logTag, "device WiFi info:" + Arrays.toString(recv2));

                    DglpMessage dglpMessage2 = new DglpMessage();
                    dglpMessage2.parse(recv2);
                    LogUtil.d(logTag, dglpMessage2.toString());
                    // A second reply with a wrong header or a non-zero result code posts 2; a good
                    // reply posts 0, which starts polling and UDP listening.
                    if (TextUtils.isEmpty(dglpMessage2.getMagic()) || !dglpMessage2.getMagic().equals("DGLP")
                            || dglpMessage2.getResultCode() != 0) { //回复的数据头标识错误
                        resultHandler.obtainMessage(2).sendToTarget();
                    } else if (resultHandler == null) {
                        LogUtil.d(logTag, "socket handler is null");
                    } else {
                        resultHandler.obtainMessage(0).sendToTarget();
                    }
                } else {
                    resultHandler.obtainMessage(1).sendToTarget();
                }
            } catch (SocketException e) {
                LogUtil.d(logTag, "socket error:" + e.getMessage());
                resultHandler.obtainMessage(3).sendToTarget();
            } catch (IOException e) {
                LogUtil.d(logTag, "socket IO error:" + e.getMessage());
                resultHandler.obtainMessage(4).sendToTarget();
            } finally {
                // Streams and socket are closed on every path, and socket is reset to null.
                try {
                    if (out != null) {
                        out.close();
                    }
                    if (in != null) {
                        in.close();
                    }
                    if (socket != null) {
                        socket.close();
                        socket = null;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Asks the server about the device every 9000 ms while polling is set, skipping rounds where
     * the device has no ID; the listener decides when to stop.
     */
    private class PollThread extends Thread {
        @Override
        public void run() {
            super.run();
            while (polling) {
                if (!TextUtils.isEmpty(device.getFdeviceid())) {
                    if (listener == null) {
                        createListener();
                    }
                    DHSender.getInstance().getDeviceInfo(device.getFdeviceid(), listener, false);
                }
                JsonUtil.sleep(3 * 1000 * pollIntervalFactor);
            }
        }
    }

    /**
     * Loop flag for UdpListenerThread; cleared by a matching report, by closeUdpSocket and when
     * that thread ends.
     */
    private boolean listening = true; //是否应监听UDP数据包

    private class UdpListenerThread extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                byte[] buffer = new byte[512];
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                // Binds port 19437; if binding fails, the IOException ends the thread with
                // listening cleared.
                udpSocket = new DatagramSocket(19437);
                while (listening) {
                    // Blocks until a datagram arrives, reusing the same 512-byte buffer for each
                    // one.
                    udpSocket.receive(packet);
                    LogUtil.d(logTag, "device UDP info:" + Arrays.toString(buffer));

                    DglpMessage dglpMessage = new DglpMessage();
                    dglpMessage.parse(buffer);
                    LogUtil.d(logTag, dglpMessage.toString());
                    if (!TextUtils.isEmpty(dglpMessage.getMagic()) && dglpMessage.getMagic().equals("DGLP")) {
                        if (dglpMessage.getBody() != null && dglpMessage.getBody().length > 0) {
                            UdpInfoMessage udpInfoMessage = new UdpInfoMessage();
                            udpInfoMessage.parse(dglpMessage.getBody());
                            LogUtil.d(logTag, udpInfoMessage.toString());
                            // Only a report with a positive device ID equal to the stored one and
                            // the same netsetid is accepted; any other keeps the loop listening.
                            if (udpInfoMessage.getDeviceId() > 0 && String.valueOf(udpInfoMessage.getDeviceId()).equals(device.getFdeviceid())
                                    && udpInfoMessage.getNetSetId() == Integer.valueOf(device.getFnetsetid())) {
                                if (listening) { //请求一次后应关闭此udp监听
                                    listening = false;
                                }
                                resultCode = udpInfoMessage.getResultCode();
                                // The code is stored before -999 is posted so the handler reads
                                // this report's value.
                                resultHandler.obtainMessage(-999).sendToTarget();
                            }
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (udpSocket != null) {
                        udpSocket.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached after an exception, including a socket closed by closeUdpSocket; the
                // flag is cleared so the listener counts as ended.
                if (listening) { //发生了异常
                    listening = false;
                }
            }
        }
    }

    /**
     * Zero and -999 are progress results; every positive code is a failure that ends the wait.
     */
    private class ResultHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            LogUtil.d(logTag, "socket result:" + msg.what);
            switch (msg.what) {
                case 0:
                    //查询设备绑定信息
                    pollThread = new PollThread();
                    pollThread.start();

                    udpThread = new UdpListenerThread();
                    udpThread.start();
                    break;
                // A UDP report stops polling unless its result code is 3, in which case server
                // polling keeps running.
                case -999:
                    if (resultCode != 3) {
                        if (polling) {
                            polling = false;
                        }
                    }

                    break;
                case 1:
                    LogUtil.d(logTag, "未获取到设备ID号");
                    break;
                case 2:
                    LogUtil.d(logTag, "回复数据错误或者有错误返回码");
                    break;
                case 4:
                    LogUtil.d(logTag, "读写数据时出现异常");
                    break;
                case 3:
                    LogUtil.d(logTag, "soket连接异常或者超时");
                    break;
            }
            // Codes 1 to 4 clear polling, which ends the wait loop in onHandleIntent; 0 and -999
            // do not reach this.
            if (msg.what > 0) { //配对失败 不再等待
                polling = false;
            }
        }
    }

    /**
     * Stops UDP listening from any thread: clearing the flag and closing the socket makes a
     * blocked receive throw, which ends UdpListenerThread.
     */
    private void closeUdpSocket() {
        if (listening) {
            listening = false;
        }
        try {
            if (udpSocket != null) {
                udpSocket.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (udpThread != null) {
            udpThread = null;
        }
    }

    @Override
    public void onDestroy() {
        // Drops queued results and the handler, and clears polling so PollThread leaves its loop
        // after its current pause; the thread fields are only set to null, not stopped.
        LogUtil.d(logTag, "service on destroy");
        if (socketThread != null) {
            socketThread = null;
        }
        closeUdpSocket();
        if (resultHandler != null) {
            resultHandler.removeCallbacksAndMessages(null);
            resultHandler = null;
        }
        if (polling) {
            polling = false;
        }
        if (pollThread != null) {
            pollThread = null;
        }

        super.onDestroy();
    }
}
