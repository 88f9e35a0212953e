/*
 * Sets up a doorbell reached over its own Wi-Fi access point. It first checks that the phone is
 * joined to an access point whose name splits into two underscore-separated parts. It then opens a
 * TCP socket to that network's gateway and runs a chain of steps through a Handler: read device
 * data, optionally send time zone and language, then send the target Wi-Fi credentials with a
 * timestamp session id. Worker threads do the blocking socket work and report each step back as a
 * Message whose what is the step and whose arg1 is the outcome, sharing state through fields such
 * as operateType, apSocket and device. After the Wi-Fi step, one thread polls the server for the
 * device record, and once the phone rejoins the target network a UDP listener waits for the
 * device's status broadcast. The activity ends with a result code when the poll or broadcast
 * decides, when the countdown ends, or when the user confirms leaving.
 */
package com.peldelia.doorbell.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callavex.http.DHBaseResult;
import com.callavex.http.DHSender;
import com.callavex.http.DHSubscriberListener;
import com.google.gson.JsonObject;
import com.peldelia.doorbell.R;
import com.peldelia.doorbell.base.BaseActivity;
import com.peldelia.doorbell.entity.Device;
import com.peldelia.doorbell.global.Constants;
import com.peldelia.doorbell.global.FList;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.greendao.service.DbUtil;
import com.peldelia.doorbell.message.matchNetWorck.ApTcpDeviceData;
import com.peldelia.doorbell.message.matchNetWorck.ApTcpSetting;
import com.peldelia.doorbell.message.matchNetWorck.ApTcpSettingWifiInfo;
import com.peldelia.doorbell.message.matchNetWorck.ApTcpTimeData;
import com.peldelia.doorbell.message.matchNetWorck.ApUdpBroadcastData;
import com.peldelia.doorbell.message.matchNetWorck.DeviceApSettings;
import com.peldelia.doorbell.message.matchNetWorck.MatchNetConstants;
import com.peldelia.doorbell.message.p2p.MessageSenter;
import com.peldelia.doorbell.utils.HttpErrorCode;
import com.peldelia.doorbell.utils.T;
import com.peldelia.doorbell.utils.Utils;
import com.peldelia.doorbell.utils.WifiUtils;
import com.peldelia.doorbell.widget.CircleCountDownView;
import com.peldelia.doorbell.widget.dialog.ConfirmOrCancelDialog;
import com.peldelia.libhilinkwork.utils.RegReceiverUtils;
import com.peldelia.liblog.LogUtils;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.TimeZone;

public class AddApDeviceWaitActivity extends BaseActivity {

    private static String TAG = AddApDeviceWaitActivity.class.getSimpleName();

    @BindView(R.id.count_down_wait)
    CircleCountDownView countDownWait;
    @BindView(R.id.cv_device_id)
    CardView cvDeviceId;
    @BindView(R.id.tx_device_id)
    TextView txDeviceId;

    //设备AP的网关地址
    private String gateway;
    //AP直连的Socket
    private Socket apSocket;
    //发送和写数据的线程
    private SocketSendThread socketSendThread;
    //倒计时结束监听
    private CircleCountDownView.CountDownEndListener countDownEndListener;
    /**
     * Built on the first back press and reused afterwards.
     */
    private ConfirmOrCancelDialog confirmOrCancelDialog;
    /**
     * Created in initData; every step result is handled here, and onDestroy nulls it so the posts
     * in sendSocketConnectError, dealDataToNext and SocketConnectThread, which check for null,
     * drop late results.
     */
    private SocketHandler socketHandler;
    //是否继续轮询设备信息
    private boolean isRun = true;
    /**
     * Multiplied by 3000 to give the pause value between server polls, 6000 with the value 2.
     */
    private int sleepTime = 2;
    //当前的操作指令
    private int operateType;
    /**
     * Step codes; each is also the what of the Message a worker thread posts when that step ends,
     * so the handler can choose the next step. The UDP result uses the separate what -999.
     */
    private static final int OPERATE_CONNECT_SOCKET = 0;
    private static final int OPERATE_GET_DEVICE_DATA = 1;
    private static final int OPERATE_SET_TIME_DATA = 2;
    private static final int OPERATE_SET_WIFI_DATA = 3;
    private static final int OPERATE_SET_LANGUAGE_DATA = 4;
    //设置时间的重试次数
    private int setTimeDataCount;
    //是否已注册广播
    private boolean isRegFilter;
    //是否继续接收UDP广播
    private boolean isSocketGet = true;
    //接收UDP广播的Socket
    private DatagramSocket datagramSocket;
    //当前设备
    private Device device;

    //需要设置的Wifi ssid
    private String sendWifiSSID;
    //需要设置的Wifi password
    private String sendWiFiPwd;
    //需要设置的wifi 加密方式
    private int sendWiFiCapabType = 2;

    /**
     * Polls the server once the Wi-Fi step has been answered.
     */
    private GetDeviceThread getDeviceThread;
    /**
     * Built lazily by the polling thread on its first request and reused for each later one.
     */
    private DHSubscriberListener<JsonObject> subscriberListener;

    //设备UDP广播返回的联网状态
    private int deviceConnStatus;
    /**
     * Started by the Wi-Fi change receiver; stopSocketGetThread drops this reference without
     * joining the thread.
     */
    private SocketGetThread socketGetThread;

    /**
     * WiFi连接变化的广播接收
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // When the phone reports a Wi-Fi change and is now on the network handed to the
            // device, the UDP listener starts so it can catch the device's status broadcast. A new
            // thread is started on each matching broadcast.
            if (intent.getAction().equals("com.peldelia.doorbell.CONNECTION_WIFI_CHANGE")) {
                String connectWifiName = WifiUtils.getInstance().getConnectWifiName();
                if (!TextUtils.isEmpty(connectWifiName)) {
                    if (connectWifiName.equals(sendWifiSSID)) {
                        socketGetThread = new SocketGetThread();
                        socketGetThread.start();
                    }
                }
            }
        }
    };

    @Override
    protected int setLayoutId() {
        return R.layout.activity_add_ap_device_wait;
    }

    @Override
    protected int getActivityInfo_2() {
        return Constants.ActivityInfo.ACTIVITY_ADD_AP_DEVICE_WAIT;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        setTitle(R.string.waiting_connection);
        regFilter();
        initData();

    }


    @Override
    public void onBackListner(MenuItem item) {
        exitAddDevice();
    }

    @Override
    public void onBackPressed() {
        exitAddDevice();
    }

    private void regFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.peldelia.doorbell.CONNECTION_WIFI_CHANGE");
        RegReceiverUtils.autoRegisterDestroyBroadcastReceiver(mContext, mReceiver, intentFilter, false, getLifecycle());
        isRegFilter = true;
    }

    private void initData() {
        cvDeviceId.setVisibility(View.GONE);
        countDownEndListener = new CircleCountDownView.CountDownEndListener() {
            @Override
            public void onEnd() {
                // deviceConnStatus is set only from a matching UDP broadcast, so the countdown
                // reports success (1) only if the device announced status 3, and failure (2)
                // otherwise.
                if (deviceConnStatus == 3) {
                    finishing(1, device);
                } else {
                    finishing(2, device);
                }
            }
        };
        countDownWait.setCountDownEndListener(countDownEndListener);
        countDownWait.startArcAnimation();
        WifiInfo connectWifiInfo = WifiUtils.getInstance().getConnectWifiInfo();
        // Without a current Wi-Fi connection there is no device access point to talk to, so the
        // screen ends with failure at once.
        if (connectWifiInfo == null) {
            finishing(2, device);
            T.showShort(mContext, R.string.connection_fail);
        } else {
            String connectWifiName = connectWifiInfo.getSSID();
            if (TextUtils.isEmpty(connectWifiName)) {
                finishing(2, device);
                T.showShort(mContext, R.string.connection_fail);
            } else {
                String realName = "";
                // The SSID may come wrapped in double quotes; a quoted AP_1234 becomes AP_1234.
                if (connectWifiName.charAt(0) == '\"') {
                    realName = connectWifiName.substring(1, connectWifiName.length() - 1);
                } else {
                    realName = connectWifiName;
                }
                // The name must split on underscore into exactly two parts with a non-empty second
                // part. AP_1234 gives [AP, 1234] and passes; AP, A_B_C, and AP_ (split drops the
                // trailing empty part, leaving one) all end with failure.
                String[] tempStrings = realName.split("_");
                if (tempStrings.length != 2) {
                    finishing(2, device);
                    T.showShort(mContext, R.string.connection_fail);
                    return;
                } else {
                    if (TextUtils.isEmpty(tempStrings[1])) {
                        finishing(2, device);
                        T.showShort(mContext, R.string.connection_fail);
                        return;
                    }
                }
                //设备的网关
                gateway = WifiUtils.getInstance().getStringGateway();
                Intent intent = getIntent();
                if (null != intent) {
                    sendWifiSSID = intent.getStringExtra("wifiSSID");
                    sendWiFiPwd = intent.getStringExtra("wifiPwd");
                    // The capability type read here is replaced at once: an empty password gives 0
                    // and any other gives 2. Without an intent, the field keeps its initial 2.
                    sendWiFiCapabType = intent.getIntExtra("wifiCapabType", 0);
                    if (TextUtils.isEmpty(sendWiFiPwd)) {
                        sendWiFiCapabType = 0;
                    } else {
                        sendWiFiCapabType = 2;
                    }
                }
                // A fresh unbound record for the current user. Its fnetsetid, the current time in
                // seconds, serves as this setup's session id: it goes into the Wi-Fi packet and is
                // later compared with the server record and the UDP broadcast.
                device = new Device();
                device.setMyuserid(MyApp.mUserBean.getFuserid());
                device.setBinding(0);
                //当前的时间戳
                device.setFnetsetid(String.valueOf((int) (System.currentTimeMillis() / 1000)));
                device.setFsort("12");
                deviceConnStatus = 0;
                // Created here so its messages run on the thread that calls initData;
                // handleMessage updates views, so this must be the UI thread.
                socketHandler = new SocketHandler();
                //默认从连接Socket开始设置
                toConnectSokect(0);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    //操作获取设备的数据
    private byte[] getApDeviceData() {
        // Frame with the DGLP head, the get-device-data command, message id 2 and no payload.
        // Replies are matched by head and command, not by message id.
        DeviceApSettings deviceApByte = new DeviceApSettings();
        deviceApByte.setHead("DGLP");
        deviceApByte.setCmd(MatchNetConstants.APSettingsCMD.LAN_COMMU_NETCONFIG_GET_DEVICE_DATA);
        deviceApByte.setOption(0);
        deviceApByte.setMesgId(2);
        deviceApByte.setRetCode(0);
        deviceApByte.setReserve(new byte[2]);
        byte[] sendData = deviceApByte.getSettingData();
        return sendData;
    }


    /**
     * 获取发送的TCP组包数据
     */
    private byte[] getSendApWiFiData(String wifiSsid,
                                     String wifiPwd,
                                     int capabType,
                                     int netId,
                                     String appUserId) {
        // A negative capability type leaves the encryption byte at its default; an empty SSID,
        // password or user id leaves that field unset.
        ApTcpSettingWifiInfo settingWifiInfo = new ApTcpSettingWifiInfo();
        if (capabType >= 0) {
            settingWifiInfo.setEncType((byte) capabType);
        }

        if (!TextUtils.isEmpty(wifiSsid)) {
            settingWifiInfo.setSsid(wifiSsid);
        }
        if (!TextUtils.isEmpty(wifiPwd)) {
            settingWifiInfo.setPassword(wifiPwd);
        }
        ApTcpSetting apTcpSetting = new ApTcpSetting();
        if (!TextUtils.isEmpty(appUserId)) {
            apTcpSetting.setAppUserId(appUserId);
        }
        // netId is the session id taken from fnetsetid, which is later compared with the UDP
        // broadcast's configuration id and with the server's fnetsetid.
        apTcpSetting.setNetSetId(netId);
        apTcpSetting.setWifiInfo(settingWifiInfo.getWifiInfoData());
        DeviceApSettings deviceApByte = new DeviceApSettings();
        deviceApByte.setHead("DGLP");
        deviceApByte.setCmd(MatchNetConstants.APSettingsCMD.LAN_COMMU_NETCONFIG_SET_WIFI_INFO);
        deviceApByte.setOption(0);
        deviceApByte.setMesgId(3);
        deviceApByte.setRetCode(0);
        deviceApByte.setReserve(new byte[2]);
        deviceApByte.setData(apTcpSetting.getApTcpSettingData());
        byte[] sendData = deviceApByte.getSettingData();
        return sendData;
    }


    //设置发送的时间
    private byte[] getSendTimeData() {
        // Message id 6; the payload is the zone offset in seconds.
        DeviceApSettings deviceApByte = new DeviceApSettings();
        deviceApByte.setHead("DGLP");
        deviceApByte.setCmd(MatchNetConstants.APSettingsCMD.LAN_COMMU_NETCONFIG_TIMEZONE);
        deviceApByte.setOption(0);
        deviceApByte.setMesgId(6);
        deviceApByte.setRetCode(0);
        deviceApByte.setReserve(new byte[2]);
        ApTcpTimeData apTcpTimeData = new ApTcpTimeData();
        //获取当前时区的偏移量
        int seconds = TimeZone.getDefault().getRawOffset() / 1000;
        // getRawOffset ignores daylight saving. For example, UTC+8 gives 28800000 ms, sent as
        // 28800, and UTC-5 gives -18000.
        apTcpTimeData.setSeconds(seconds);
        deviceApByte.setData(apTcpTimeData.getTimeData());
        byte[] sendData = deviceApByte.getSettingData();
        return sendData;
    }


    //设置发送的当前语言
    private byte[] getSendLanguageData() {
        // Message id 7. The index here comes from Utils.getLanguageIndex, not from the list used
        // by setDevLanguage.
        DeviceApSettings deviceApByte = new DeviceApSettings();
        deviceApByte.setHead("DGLP");
        deviceApByte.setCmd(MatchNetConstants.APSettingsCMD.LAN_COMMU_NETCONFIG_LANGUAGE);
        deviceApByte.setOption(0);
        deviceApByte.setMesgId(7);
        deviceApByte.setRetCode(0);
        deviceApByte.setReserve(new byte[2]);
        //获取当前语言的序号
        int languageIndex = Utils.getLanguageIndex(MyApp.app);
        deviceApByte.setData(Utils.intToBytes(languageIndex));
        byte[] sendData = deviceApByte.getSettingData();
        return sendData;
    }

    //连接Socket
    private void toConnectSokect(long delayTime) {
        // Marks the connect step; the connect thread is started from the handler after delayTime
        // ms, so a retry waits without blocking any thread.
        operateType = OPERATE_CONNECT_SOCKET;
        socketHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SocketConnectThread socketConnectThread = new SocketConnectThread();
                socketConnectThread.start();
            }
        }, delayTime);
    }

    //通知Socket连接失败
    private void sendSocketConnectError() {
        // Reported as a failed connect, so the handler reconnects after 5000 ms and the chain
        // starts over from reading device data.
        Message message = new Message();
        message.what = OPERATE_CONNECT_SOCKET;
        message.arg1 = 0;
        if (null != socketHandler) {
            socketHandler.sendMessage(message);
        }
    }

    //发送当前的AP指令 delayTime 延时时间
    private void toSendApData(int operateType, long delayTime) {
        // Stores the step at once. The posted runnable reads the field, not the parameter, when it
        // runs, so the packet built is for whichever step was last requested. The time step also
        // raises setTimeDataCount there.
        this.operateType = operateType;
        socketHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                byte[] sendData = new byte[0];
                if (AddApDeviceWaitActivity.this.operateType == OPERATE_GET_DEVICE_DATA) {
                    sendData = getApDeviceData();
                } else if (AddApDeviceWaitActivity.this.operateType == OPERATE_SET_TIME_DATA) {
                    setTimeDataCount++;
                    sendData = getSendTimeData();
                } else if (AddApDeviceWaitActivity.this.operateType == OPERATE_SET_LANGUAGE_DATA) {
                    sendData = getSendLanguageData();
                } else if (AddApDeviceWaitActivity.this.operateType == OPERATE_SET_WIFI_DATA) {
                    sendData = getSendApWiFiData(sendWifiSSID, sendWiFiPwd, sendWiFiCapabType,
                            Integer.valueOf(device.getFnetsetid()), MyApp.mUserBean.getFuserid());
                }
                socketSendThread = new SocketSendThread(sendData);
                socketSendThread.start();
            }
        }, delayTime);

    }

    /**
     * Runs on the sending thread and turns a reply into a Message for the step held in
     * operateType. arg1 0 means failure or a mismatched reply and 1 means success; for the
     * device-data step, 1 means a time zone is needed and 2 means it is not. A null reply, a head
     * other than DGLP, or a step with no case leaves arg1 at its default 0.
     */
    private void dealDataToNext(DeviceApSettings deviceApSettings) {
        Message message = new Message();
        message.what = operateType;
        if (deviceApSettings != null && !TextUtils.isEmpty(deviceApSettings.getHead()) && deviceApSettings.getHead().equals("DGLP")) {
            switch (operateType) {
                case OPERATE_GET_DEVICE_DATA:
                    if (deviceApSettings.getCmd() == MatchNetConstants.APSettingsCMD.LAN_COMMU_NETCONFIG_GET_DEVICE_DATA) {
                        ApTcpDeviceData apTcpDeviceData = new ApTcpDeviceData();
                        apTcpDeviceData.setDeviceData(deviceApSettings.getData());
                        LogUtils.e(TAG, apTcpDeviceData.toString());
                        // Any stored record for this device id and user is deleted before the
                        // device is configured again.
                        Device isExist = DbUtil.getDeviceService().getDeviceByDeviceId(String.valueOf(apTcpDeviceData.getDevice3Cid()),MyApp.mUserBean.getFuserid());
                        if(isExist != null) {
                            DbUtil.getDeviceService().delete(isExist);
                        }
                        // The numeric device id becomes both the id and the default name; the
                        // server poll sends no request until this is set.
                        device.setFdeviceid(String.valueOf(apTcpDeviceData.getDevice3Cid()));
                        device.setFbellname(String.valueOf(apTcpDeviceData.getDevice3Cid()));
                        if (apTcpDeviceData.getNeedTimezone()) {
                            message.arg1 = 1;
                        } else {
                            message.arg1 = 2;
                        }
                    } else {
                        message.arg1 = 0;
                    }
                    break;
                case OPERATE_SET_TIME_DATA:
                    if (deviceApSettings.getCmd() == MatchNetConstants.APSettingsCMD.LAN_COMMU_NETCONFIG_TIMEZONE && deviceApSettings.getRetCode() == 0) {
                        message.arg1 = 1;
                    } else {
                        message.arg1 = 0;
                    }
                    break;
                case OPERATE_SET_LANGUAGE_DATA:
                    if (deviceApSettings.getCmd() == MatchNetConstants.APSettingsCMD.LAN_COMMU_NETCONFIG_LANGUAGE && deviceApSettings.getRetCode() == 0) {
                        message.arg1 = 1;
                    } else {
                        message.arg1 = 0;
                    }
                    break;
                case OPERATE_SET_WIFI_DATA:
                    if (deviceApSettings.getCmd() == MatchNetConstants.APSettingsCMD.LAN_COMMU_NETCONFIG_SET_WIFI_INFO && deviceApSettings.getRetCode() == 0) {
                        message.arg1 = 1;
                    } else {
                        message.arg1 = 0;
                    }
                    break;
            }
        } else {
            message.arg1 = 0;
        }
        if (null != socketHandler) {
            socketHandler.sendMessage(message);
        }
    }

    private class SocketSendThread extends Thread {

        private byte[] sendData;


        public SocketSendThread(byte[] b) {
            this.sendData = b;
        }

        @Override
        public void run() {
            // Without a connected socket the step is reported as a connect failure, which
            // reconnects and restarts from reading device data.
            if (null != apSocket && apSocket.isConnected()) {
                byte[] getData = new byte[1024];
                OutputStream os = null;
                InputStream is = null;
                try {
                    //数据中可能包含WiFi密码 只记录长度
                    LogUtils.e(TAG, "send ap data length:" + sendData.length);
                    os = apSocket.getOutputStream();
                    os.flush();
                    os.write(sendData);
                    is = apSocket.getInputStream();
                    // With setSoTimeout(0) this read blocks until data arrives or the socket is
                    // closed, for example by onDestroy. A single read fills at most 1024 bytes,
                    // and the whole buffer is handed to the parser.
                    is.read(getData);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e(TAG, "send or get ap data error:" + e.getMessage());
                    // Reported as failure for the current step; the finally block still runs after
                    // this.
                    dealDataToNext(null);
                    return;
                } finally {
                    //WiFi写入后关闭连接
                    if (operateType == OPERATE_SET_WIFI_DATA) {
                        // After the Wi-Fi step the streams and socket are closed and cleared, even
                        // if the write or read failed. A later send then finds apSocket null and
                        // takes the connect-failure path.
                        try {
                            if (os != null) os.close();
                            if (is != null) is.close();
                            if (apSocket != null) {
                                apSocket.close();
                                apSocket = null;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                LogUtils.e(TAG, "set data back: " + Arrays.toString(getData));
                DeviceApSettings deviceApSettings = new DeviceApSettings();
                deviceApSettings.setSettingData(getData);
                //发送数据处理
                dealDataToNext(deviceApSettings);
            } else {
                sendSocketConnectError();
            }
        }
    }

    //处理连接Socket的逻辑
    private class SocketConnectThread extends Thread {

        @Override
        public void run() {
            Message message = new Message();
            message.what = OPERATE_CONNECT_SOCKET;
            try {
                // The constructor connects or throws, so the IOException branch is the usual
                // failure. Port 10086 is on the gateway of the joined access point, and a read
                // timeout of 0 means reads wait indefinitely.
                apSocket = new Socket(gateway, 10086);
                apSocket.setSoTimeout(0);
                LogUtils.e(TAG, "socket connect result:" + apSocket.isConnected());
                if (apSocket.isConnected()) {
                    message.arg1 = 1;
                } else {
                    message.arg1 = 0;
                }
            } catch (IOException e) {
                e.printStackTrace();
                message.arg1 = 0;
            }
            if (null != socketHandler) {
                socketHandler.sendMessage(message);
            }
        }
    }

    private class SocketHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // Step chain: connect, read device data, then time zone and language if the device
            // asks for a time zone, then Wi-Fi. A failed connect, device read or time step is
            // retried after 5000 ms.
            switch (msg.what) {
                case OPERATE_CONNECT_SOCKET:
                    if (msg.arg1 == 0) {//表示socket连接失败
                        toConnectSokect(5000);
                    } else {
                        //读取设备的信息
                        toSendApData(OPERATE_GET_DEVICE_DATA, 0);
                    }
                    break;
                case OPERATE_GET_DEVICE_DATA://读取数据 数据返回
                    if (msg.arg1 == 0) {//发送失败 延时5秒执行
                        toSendApData(OPERATE_GET_DEVICE_DATA, 5000);
                    } else if (msg.arg1 == 1) {//需要设置时区
                        setTimeDataCount++;
                        toSendApData(OPERATE_SET_TIME_DATA, 0);
                    } else {//不需要设置
                        // arg1 2 skips time zone and language and sends the Wi-Fi data directly.
                        toSendApData(OPERATE_SET_WIFI_DATA, 0);
                    }
                    break;
                case OPERATE_SET_TIME_DATA:
                    if (msg.arg1 == 0) {
                        // Together with the increment in the posted runnable, the first time send
                        // raises setTimeDataCount from 0 to 2. One failed reply makes it 3, which
                        // is above 2, so the count resets and the language step follows.
                        setTimeDataCount++;
                        //多次失败后跳过时区 直接设置语言
                        if (setTimeDataCount > 2) {
                            setTimeDataCount = 0;
                            toSendApData(OPERATE_SET_LANGUAGE_DATA, 0);
                        } else {
                            toSendApData(OPERATE_SET_TIME_DATA, 5000);
                        }
                    } else {
                        //可以设置语言
                        toSendApData(OPERATE_SET_LANGUAGE_DATA, 0);
                    }
                    break;
                case OPERATE_SET_LANGUAGE_DATA:
                    //无论语言是否设置成功 都继续设置WiFi
                    toSendApData(OPERATE_SET_WIFI_DATA, 0);
                    break;
                case OPERATE_SET_WIFI_DATA:
                    // Reached whatever arg1 holds; the Wi-Fi result is confirmed only by the
                    // server poll or the UDP broadcast.
                    cvDeviceId.setVisibility(View.VISIBLE);
                    txDeviceId.setText(Utils.getFormatString(mContext.getString(R.string.device_id_is), device.getFdeviceid()));
                    getDeviceThread = new GetDeviceThread();
                    getDeviceThread.start();
                    break;
                case -999://UDP获得设备状态
                    // Status 3 leaves the screen open for the server poll or the countdown. Any
                    // other status stops polling and ends with failure.
                    if (deviceConnStatus != 3) {
                        if (isRun) {
                            isRun = false;
                        }
                        finishing(2, device);
                    }
                    break;
            }
        }
    }

    /**
     * 循环刷新设备数据的线程
     */
    private class GetDeviceThread extends Thread {

        @Override
        public void run() {
            super.run();
            // Loops until isRun is cleared by the listener, the UDP result or onDestroy. Requests
            // are sent only once the device id from the device reply is known.
            while (isRun) {
                if (!TextUtils.isEmpty(device.getFdeviceid())) {
                    if (subscriberListener == null) {
                        initSubscriberListener();
                    }
                    DHSender.getInstance().getDeviceInfo(device.getFdeviceid(), subscriberListener, false);
                }
                // With sleepTime 2 the pause value is 6000 between requests.
                Utils.sleepThread(sleepTime * 3000);
            }
        }
    }

    /**
     * Handles each poll response. The screen stays and polling goes on only for code 0 with a
     * missing or different fnetsetid, and for 801003007. onError only logs, so a failed request is
     * simply repeated on the next pass.
     */
    private void initSubscriberListener() {
        subscriberListener = new DHSubscriberListener<JsonObject>() {
            @Override
            public void onNext(JsonObject jsonObject) {
                Device tempDevice = Utils.JsonToEntity(jsonObject.toString(), Device.class);
                if (null == tempDevice) {
                    if (isRun) {
                        isRun = false;
                    }
                    finishing(2, device);
                    return;
                }
                switch (tempDevice.getCode()) {
                    case "0":
                        if (TextUtils.isEmpty(tempDevice.getFdeviceid())) {
                            finishing(2, device);
                        } else if (!TextUtils.isEmpty(tempDevice.getFnetsetid())) {
                            // A matching fnetsetid shows the server record comes from this setup
                            // session rather than an earlier one.
                            if (tempDevice.getFnetsetid().equals(device.getFnetsetid())) {
                                if (isRun) {
                                    isRun = false;
                                }
                                LogUtils.e(TAG, tempDevice.toString());
                                // A stored record, if any, is reused so its local id is kept; the
                                // server fields are merged in either way.
                                Device oldDevice = DbUtil.getDeviceService().getDeviceByDeviceId(MyApp.mUserBean.getFuserid(),device.getFdeviceid());
                                if (oldDevice == null) {
                                    device.setNewDevice(tempDevice);
                                    DbUtil.getDeviceService().save(device);
                                } else {
                                    device = oldDevice;
                                    device.setNewDevice(tempDevice);
                                    device.setId(oldDevice.getId());
                                    device.setFownerid(MyApp.mUserBean.getFuserid());
                                    device.setNetState(1);
                                    DbUtil.getDeviceService().update(device);
                                }
                                // Publishes the new id and refreshes the shared device list before
                                // the language push and finish.
                                MyApp.addDeviceId = device.getFdeviceid();
                                FList.getInstance().getMyDevice();
                                setDevLanguage(device.getFdeviceid(),Utils.getSystemLanguage(AddApDeviceWaitActivity.this));
                                finishing(1, device);
                            }
                        }
                        break;
                    //会话失效 停止设置 发送广播
                    case "801001001":
                    case "801001002":
                        if (isRun) {
                            isRun = false;
                        }
                        stopSocketGetThread();
                        FList.getInstance().sendSessionIDErrorBroadcast(tempDevice.getCode());
                        break;
                    // Ends with result 3 and hands back the server's device, not the local one.
                    case "801003003":
                        if (isRun) {
                            isRun = false;
                        }
                        if (null != countDownWait) {
                            countDownWait.stopArcAnimation();
                        }
                        finishing(3, tempDevice);
                        break;
                    //表示设备还未绑定 不需要处理(不关闭线程)
                    case "801003007":
                        LogUtils.e(TAG, "获取" + device.getFdeviceid() +
                                "设备数据 : 设备未绑定");
                        break;
                    //其他错误 停止设置 给与提示
                    default:
                        // Any other code stops the UDP listener and ends with failure, returning
                        // no device.
                        if (isRun) {
                            isRun = false;
                        }
                        stopSocketGetThread();
                        finishing(2, null);
                        T.showShort(mContext, HttpErrorCode.getHttpErrorText(mContext, tempDevice.getCode()));
                        break;
                }

            }

            @Override
            public void onError(Throwable throwable) {
                LogUtils.e(TAG, "get device info error:" + throwable.toString());
            }

            @Override
            public void onStart(Disposable disposable) {
            }
        };
    }

    /**
     * Maps a language code to its place in the list (ja gives 4), sends that to the server, and on
     * code 0 also sends it to the device through MessageSenter.
     */
    private void setDevLanguage(String fdeviceid,String language){
        //语言在数组中的序号 未匹配时默认为1
        String[] languages = {"zh","en","ko","de","ja","es","fr"};
        int index = 1;
        for (int i = 0; i < languages.length; i++) {
            if(languages[i].equals(language)){
                index = i;
                break;
            }
        }
        // A separate variable is needed because index is reassigned in the loop, and the anonymous
        // listener can only capture an effectively final local.
        int fLanguageIndex = index;
        DHSender.getInstance().setDevLanguages(fdeviceid, index, new DHSubscriberListener<DHBaseResult>() {
            @Override
            public void onStart(Disposable disposable) {

            }

            @Override
            public void onNext(DHBaseResult dhBaseResult) {
                LogUtils.e(TAG,"setDevLanguage dhBaseResult = "+dhBaseResult.toString());
                if("0".equals(dhBaseResult.getCode())){
                    MessageSenter.getInstance().setDeviceLanguage(fdeviceid,fLanguageIndex);
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(TAG,"setDevLanguage throwable = "+e.toString());
            }
        },true);
    }


    /**
     * Listens on UDP port 19437 for DGLP broadcasts. It stops at the first one whose positive
     * device id equals the device's id and whose configuration id equals fnetsetid, stores its
     * connection status and posts -999.
     */
    private class SocketGetThread extends Thread {

        @Override
        public void run() {
            super.run();
            DatagramSocket ownSocket = null;
            try {
                byte[] dataBack = new byte[512];
                DatagramPacket datagramPacket = new DatagramPacket(dataBack, dataBack.length);
                // The local reference lets this thread close its own socket even if the field
                // later points at another thread's socket.
                ownSocket = new DatagramSocket(19437);
                datagramSocket = ownSocket;
                //持续接收广播
                while (isSocketGet) {
                    // Blocks until a packet arrives; stopSocketGetThread closing the socket makes
                    // this throw, which ends the thread through the catch.
                    datagramSocket.receive(datagramPacket);
                    //将数据组装
                    LogUtils.e(TAG, "device UDP info:" + Arrays.toString(dataBack));
                    DeviceApSettings deviceApSettings = new DeviceApSettings();
                    deviceApSettings.setSettingData(dataBack);
                    LogUtils.e(TAG, deviceApSettings.toString());
                    if (!TextUtils.isEmpty(deviceApSettings.getHead()) && deviceApSettings.getHead().equals("DGLP")) {
                        if (null != deviceApSettings.getData() && deviceApSettings.getData().length > 0) {
                            ApUdpBroadcastData apUdpBroadcastData = new ApUdpBroadcastData();
                            apUdpBroadcastData.setBroadCastData(deviceApSettings.getData());
                            LogUtils.e(TAG, apUdpBroadcastData.toString());
                            if (apUdpBroadcastData.getDevice3Cid() > 0 && String.valueOf(apUdpBroadcastData.getDevice3Cid()).equals(device.getFdeviceid())
                                    && apUdpBroadcastData.getNetConfId() == Integer.valueOf(device.getFnetsetid())) {
                                if (isSocketGet) {
                                    isSocketGet = false;
                                }
                                deviceConnStatus = apUdpBroadcastData.getNetConnStatus();
                                socketHandler.obtainMessage(-999).sendToTarget();
                                break;
                            }
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (ownSocket != null) ownSocket.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // isSocketGet is only set true by its initializer, so once it is cleared no later
                // listener thread enters its loop.
                if (ownSocket != null && isSocketGet) {
                    isSocketGet = false;
                }
            }

        }
    }

    /**
     * Clears the flag and closes the socket so a blocked receive returns with an exception. The
     * thread is not joined; only its reference is dropped.
     */
    private void stopSocketGetThread() {
        if (isSocketGet) {
            isSocketGet = false;
        }
        try {
            if (datagramSocket != null) datagramSocket.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (socketGetThread != null) {
            socketGetThread = null;
        }
    }

    /**
     * Asks before leaving. Confirming ends with result 0 and the current device; cancelling keeps
     * the setup running.
     */
    private void exitAddDevice() {
        if (null == confirmOrCancelDialog) {
            confirmOrCancelDialog = new ConfirmOrCancelDialog(mContext, R.string.confirm_drop_out_add_device, R.string.cancel,
                    R.string.confirm);
            confirmOrCancelDialog.setChooseLisener(new ConfirmOrCancelDialog.OnChooseLisener() {

                @Override
                public void onConfirm() {
                    finishing(0, device);
                }

                @Override
                public void onCancel() {

                }
            });
        }
        if (!confirmOrCancelDialog.isShowing()) {
            confirmOrCancelDialog.show();
        }
    }

    /**
     * Result codes: 0 user quit, 1 device confirmed or countdown ended after status 3, 2 failure,
     * 3 server code 801003003. The parameter shadows the field, so each caller picks the device
     * returned, which is null in the default error case.
     */
    private void finishing(final int resultCode, Device device) {
        Intent intent = new Intent();
        intent.putExtra("Device", device);
        setResult(resultCode, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != countDownWait) countDownWait.stopArcAnimation();
        if (null != socketSendThread) socketSendThread = null;
        stopSocketGetThread();
        // Removing queued messages and nulling the handler drops results that worker threads post
        // later, since those posts check for null.
        if (null != socketHandler) {
            socketHandler.removeCallbacksAndMessages(null);
            socketHandler = null;
        }
        // Closing the socket ends a read still blocked in SocketSendThread; its error report then
        // finds no handler.
        try {
            if (null != apSocket) {
                apSocket.close();
                apSocket = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Clearing isRun ends the poll loop at its next check.
        if (isRun) {
            isRun = false;
        }
        if (null != getDeviceThread) {
            getDeviceThread = null;
        }

        // Dismissing the dialog avoids leaking its window once the activity is gone.
        if (null != confirmOrCancelDialog && confirmOrCancelDialog.isShowing()) confirmOrCancelDialog.dismiss();
    }
}
