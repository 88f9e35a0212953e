/*
 * Tracks the active call players and forwards call state events to them. Loading the class first
 * loads the p2pav and mediaplayer native libraries and runs nInit. Players live in one static map
 * under a base key plus a _host or _multi suffix, so a host and a multi player may share a base
 * key. The singleton subscribes to EventBus when a player is added and unsubscribes once the map
 * is empty. Incoming ActionEvents, and user data passed to onReceiveUserData, go to the player
 * whose current call id matches the event's channel id.
 */
package com.peldelia.plugin.remote.hostmonitor;

import android.os.Bundle;
import android.text.TextUtils;

import com.peldelia.libhilinkwork.eventbus.action.ActionEvent;
import com.peldelia.libhilinkwork.global.Constants;
import com.peldelia.libhilinkwork.message.p2p.UserCmdData;
import com.peldelia.libhilinkwork.remote.hostmonitor.AvHeader;
import com.peldelia.libhilinkwork.utils.Utils;
import com.peldelia.liblog.LogUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GwCallManager {
    private static final String TAG = "GwCallManager";
    public static final String SUFFIX_HOST = "_host";
    public static final String SUFFIX_MULTI = "_multi";
    // 持有所有的player
    protected static HashMap<String, GwCallPlayer> existedPlayers = new HashMap<>();
    
    /**
     * Records whether this instance is currently subscribed, so register and unregister each act
     * only on a change of state.
     */
    private boolean isRegisterEventBus = false;
    
    private GwCallManager() {}
    
    public static GwCallManager getInstance() {
        return GwCallManager.Holder.HOLDER_INSTANCE;
    }
    
    static {
        // Runs once when the class is first used, before getInstance can return; if a library
        // fails to load, class initialization fails and the class cannot be used.
        LogUtils.d(TAG, "static");
        System.loadLibrary("p2pav");
        System.loadLibrary("mediaplayer");
        nInit();
    }
    
    public static native void nInit();
    
    private static class Holder {
        private static final GwCallManager HOLDER_INSTANCE = new GwCallManager();
    }
    
    public boolean containPlayer(String mapKey) {
        synchronized (GwCallManager.class) {
            return existedPlayers.containsKey(mapKey);
        }
    }
    
    /**
     * Rejects empty keys and null players before adding the suffix; for example key "A" is stored
     * as "A_host", so getHostPlayer("A") finds it but getMultiPlayer("A") does not.
     */
    public boolean addHostPlayer(String mapKey, GwCallPlayer addPlayer) {
        if (TextUtils.isEmpty(mapKey)) {
            LogUtils.e(TAG, "mapKey is null");
            return false;
        }
        
        if (addPlayer == null) {
            LogUtils.e(TAG, "addPlayer is null");
            return false;
        }
        
        return addPlayer(mapKey + SUFFIX_HOST, addPlayer);
    }
    
    public boolean addMultiPlayer(String mapKey, GwCallPlayer addPlayer) {
        if (TextUtils.isEmpty(mapKey)) {
            LogUtils.e(TAG, "mapKey is null");
            return false;
        }
        
        if (addPlayer == null) {
            LogUtils.e(TAG, "addPlayer is null");
            return false;
        }
        
        return addPlayer(mapKey + SUFFIX_MULTI, addPlayer);
    }
    
    /**
     * Duplicate keys are refused with false and the existing player stays in place; the
     * containPlayer check and the put share one lock, so two threads cannot both add the same key.
     */
    private boolean addPlayer(String mapKey, GwCallPlayer addPlayer) {
        LogUtils.i(TAG, String.format("addPlayer mapKey : %s callId : %d",
                Utils.getPrivateMsg(mapKey), addPlayer.getCurrentCallId()));
        synchronized (GwCallManager.class) {
            if (containPlayer(mapKey)) {
                LogUtils.e(TAG, "mapKey is exist");
                return false;
            }
            
            existedPlayers.put(mapKey, addPlayer);
            
            // After a successful put the map is non-empty, so each add makes sure the EventBus
            // subscription exists.
            if (existedPlayers.size() > 0) {
                registerEventBus();
            }
            return true;
        }
    }
    
    public GwCallPlayer getHostPlayer(String mapKey) {
        synchronized (GwCallManager.class) {
            return existedPlayers.get(mapKey + SUFFIX_HOST);
        }
    }
    
    public GwCallPlayer getMultiPlayer(String mapKey) {
        synchronized (GwCallManager.class) {
            return existedPlayers.get(mapKey + SUFFIX_MULTI);
        }
    }
    
    /**
     * Removing an absent key changes nothing; when the last player of either kind goes, the
     * subscription is dropped and no events are routed until the next add.
     */
    public void removeMultiPlayer(String mapKey) {
        LogUtils.i(TAG, "removeMultiPlayer mapKey : " + Utils.getPrivateMsg(mapKey));
        synchronized (GwCallManager.class) {
            existedPlayers.remove(mapKey + SUFFIX_MULTI);
        
            if (existedPlayers.size() <= 0) {
                unregisterEventBus();
            }
        }
    }
    
    public void removeHostPlayer(String mapKey) {
        LogUtils.i(TAG, "removeHostPlayer mapKey : " + Utils.getPrivateMsg(mapKey));
        synchronized (GwCallManager.class) {
            existedPlayers.remove(mapKey + SUFFIX_HOST);
        
            if (existedPlayers.size() <= 0) {
                unregisterEventBus();
            }
        }
    }
    
    /**
     * Synchronized on the instance, and entered while the add and remove paths already hold the
     * class lock.
     */
    private synchronized void registerEventBus() {
        LogUtils.i(TAG, "registerEventBus isRegisterEventBus:" + isRegisterEventBus);
        if (!isRegisterEventBus) {
            EventBus.getDefault().register(this);
            isRegisterEventBus = true;
        }
    }
    
    private synchronized void unregisterEventBus() {
        LogUtils.i(TAG, "unregisterEventBus isRegisterEventBus:" + isRegisterEventBus);
        if (isRegisterEventBus) {
            EventBus.getDefault().unregister(this);
            isRegisterEventBus = false;
        }
    }
    
    /**
     * Events with an empty action or no bundle are dropped before any lookup.
     */
    @Subscribe
    public void onReceiveCallMsg(ActionEvent event) {
        LogUtils.i(TAG, "onReceiveCallMsg");
        String msgAction = event.getAction();
        if (TextUtils.isEmpty(msgAction)) {
            LogUtils.i(TAG, "onReceiveCallMsg error: msg action is null");
            return;
        }
        // 从bundle中取出数据
        Bundle bundle = event.getBundle();
        if (bundle == null) {
            LogUtils.e(TAG, "onReceiveCallMsg error: bundle is null");
            return;
        }
        LogUtils.i(TAG, "onReceiveCallMsg,msgAction:" + msgAction);
        // Missing ids default to 0 and -1. An event is dropped at the next check only when both
        // ids are invalid: with deviceId 5 and no channelId, callId stays -1 and passes the check,
        // but the handler then finds no player, because lookups refuse negative call ids.
        long deviceId = bundle.getLong("deviceId", 0);
        // 从Bundle中取出数据
        // 首先取callId
        int callId = bundle.getInt("channelId", -1);
        
        // 校验devId和callId有效性
        if (deviceId <= 0 && callId < 0) {
            LogUtils.e(TAG, "onReceiveCallMsg error:invalid devId and channelId");
            return;
        }
        
        int reasonCode1;
        int reasonCode2;
        LogUtils.i(TAG, "accept -->" + Constants.P2PMultiMonitorConnectionType.MULTI_P2P_ACCEPT);
        // Each branch accepts both the single-call and the multi-monitor form of the same action;
        // any other action has no effect.
        if (Constants.P2PCallConnectionType.P2P_ACCEPT.equals(msgAction) || Constants.P2PMultiMonitorConnectionType.MULTI_P2P_ACCEPT.equals(msgAction)) {
            // call接受成功
            onCallAccept(deviceId, callId);
        } else if (Constants.P2PCallConnectionType.P2P_READY.equals(msgAction) || Constants.P2PMultiMonitorConnectionType.MULTI_P2P_READY.equals(msgAction)) {
            // call准备成功
            onCallReady(deviceId, callId);
        } else if (Constants.P2PCallConnectionType.P2P_REJECT.equals(msgAction) || Constants.P2PMultiMonitorConnectionType.MULTI_P2P_REJECT.equals(msgAction)) {
            // call被reject
            reasonCode1 = bundle.getInt("reason_code", 8);
            // When absent, reason_code defaults to 8 and exCode1 to 0; both reach the player
            // unchanged.
            reasonCode2 = bundle.getInt("exCode1", 0);
            LogUtils.e(TAG, "-------------> call reject reason_code: " + reasonCode1 + ",exCode2: " + reasonCode2 + "; channelId:" + callId);
        
            onCallReject(deviceId, callId, reasonCode1, reasonCode2);
        } else if (Constants.P2PCallConnectionType.P2P_VIDEO_HEIGHT_WIDTH.equals(msgAction) || Constants.P2PMultiMonitorConnectionType.MULTI_P2P_VIDEO_HEIGHT_WIDTH.equals(msgAction)) {
            // Fields missing from the bundle stay 0 in the header.
            AvHeader avHeader = new AvHeader();
            avHeader.setVideoWidth(bundle.getInt("videoWidth", 0));
            avHeader.setVideoHeight(bundle.getInt("videoHeight", 0));
            avHeader.setAudioSampleRate(bundle.getInt("audioSampleRate", 0));
            avHeader.setAudioBitWidth(bundle.getInt("audioBitWidth", 0));
            // 获取avHeader回调
            onReceiveAvHeader(callId, avHeader);
        } else if (Constants.Action.CURRENT_MONITOR_USER_RESULT.equals(msgAction)) {
            // A missing count defaults to 1.
            int currentUsers = bundle.getInt("CurrentUsers", 1);
            onUsersChange(callId, currentUsers);
        } else if (Constants.Action.PTZ_CONTROL_RESULT.equals(msgAction)) {
            UserCmdData userCmdData = (UserCmdData) bundle.getSerializable("UserCmdData");
            int xPos = 0;
            if (userCmdData.getData() != null && userCmdData.getData().length > 0) {
                // Only the low 12 bits of the first value are compared with 1: 0x1001 masks to
                // 0x001 and triggers onArrivedBorder, while 0x0002 does not. Empty data leaves
                // xPos at 0.
                xPos = userCmdData.getData()[0] & 0xfff;
            }
            if (xPos == 1) {
                onArrivedBorder(callId);
            }
        }
    }
    
    // 通过设备id获取player
    private GwCallPlayer getPlayerByDevId(String deviceId) {
        // Returns the first player whose info carries an equal device id string; this scan takes
        // no lock.
        if (TextUtils.isEmpty(deviceId)) {
            return null;
        }
    
        Set<String> keySet = existedPlayers.keySet();
        Iterator<String> it = keySet.iterator();
        GwCallPlayer targetPlayer = null;
        GwCallPlayer player;
        while (it.hasNext()) {
            String key = it.next();
            player = existedPlayers.get(key);
            if (player != null
                    && player.getPlayerInfo() != null
                    && deviceId.equals(player.getPlayerInfo().getDevId())) {
                targetPlayer = player;
                break;
            }
        }
        return targetPlayer;
    }
    
    // 通过callId获取player
    private static synchronized GwCallPlayer getPlayerByCallId(int callId) {
        // Negative call ids never match. The scan returns the first player that has info and an
        // equal current call id; if two players shared an id, HashMap iteration order would decide
        // which one is chosen.
        if (callId < 0) {
            return null;
        }
    
        // Being static synchronized, this holds the same class lock as the add and remove methods
        // while it iterates.
        Set<String> keySet = existedPlayers.keySet();
        Iterator<String> it = keySet.iterator();
        GwCallPlayer targetPlayer = null;
        GwCallPlayer player;
        while (it.hasNext()) {
            String key = it.next();
            player = existedPlayers.get(key);
            LogUtils.i(TAG, "player : " + player.getCurrentCallId());
            if (player != null
                    && player.getPlayerInfo() != null
                    && callId == player.getCurrentCallId()) {
                targetPlayer = player;
                break;
            }
        }
        return targetPlayer;
    }
    
    // 将回调送到指定的player
    // call接受成功
    private void onCallAccept(long deviceId, int callId) {
        LogUtils.i(TAG, "onCallAccept deviceId:" + LogUtils.getPrivateMsg(Long.toString(deviceId)) + "; callId:" + callId);
        // When no player matches the call id, the event is logged and discarded.
        GwCallPlayer player = getPlayerByCallId(callId);
        
        if (player == null) {
            LogUtils.e(TAG, "onCallAccept error:don't exist player in map");
            return;
        }
        
        player.onCallAccept();
    }
    
    // call准备成功
    private void onCallReady(long deviceId, int callId) {
        LogUtils.i(TAG, "onCallReady deviceId:" + LogUtils.getPrivateMsg(Long.toString(deviceId)) + "; callId:" + callId);
        GwCallPlayer player = getPlayerByCallId(callId);
        
        if (player == null) {
            LogUtils.e(TAG, "onCallReady error:don't exist player in map");
            return;
        }
        
        player.onCallReady();
    }
    
    // call被reject
    private void onCallReject(long deviceId, int callId, int reasonCode1, int reasonCode2) {
        // 获取call reject回调
        LogUtils.i(TAG, String.format(Locale.getDefault(), "onCallReject deviceId:%s; callId:%d; reasonCode1:%d, reasonCode2:%d",
                LogUtils.getPrivateMsg(Long.toString(deviceId)), callId, reasonCode1, reasonCode2));
        GwCallPlayer player = getPlayerByCallId(callId);
        if (player == null) {
            LogUtils.e(TAG, "onCallReject error:don't exist player in map");
            return;
        }
        
        player.onCallReject(reasonCode1, reasonCode2);
    }
    
    private void onReceiveAvHeader(int callId, AvHeader avHeader) {
        // 获取avHeader回调
        LogUtils.i(TAG, "onReceiveAvHeader callId:" + callId + "; avHeader:" + avHeader.toString());
        GwCallPlayer player = getPlayerByCallId(callId);
    
        if (player == null) {
            LogUtils.e(TAG, "onReceiveAvHeader error:don't exist player in map");
            return;
        }
        
        player.onReceiveAvHeader(avHeader);
    }
    
    // 当前用户数回调
    private static void onUsersChange(int callId, int users) {
        // 获取当前用户数回调
        LogUtils.i(TAG, "onUsersChange callId:" + callId + "; lookCounts:" + users);
        GwCallPlayer player = getPlayerByCallId(callId);
    
        if (player == null) {
            LogUtils.e(TAG, "onUsersChange error:don't exist player in map");
            return;
        }
        
        player.onUsersChange(users);
    }
    
    // 到达边界回调
    private static void onArrivedBorder(int callId) {
        LogUtils.i(TAG, "onArrivedBorder callId:" + callId);
        GwCallPlayer player = getPlayerByCallId(callId);
    
        if (player == null) {
            LogUtils.e(TAG, "onArrivedBorder error:don't exist player in map");
            return;
        }
        
        player.onArriveBorder();
    }
    
    // 透传用户数据回调
    public static void onReceiveUserData(byte dataType, byte cmdType, int[] data,int callId) {
        // Static, so it can be called without the instance; it uses the same call-id lookup and
        // border test as the EventBus path.
        LogUtils.i(TAG, "onReceiveUserData " +"option : " + cmdType );
        switch (dataType) {
            // Same 12-bit mask test as the PTZ_CONTROL_RESULT branch of onReceiveCallMsg.
            case 0: {
                // PTZ数据包
                int xPos = 0;
                if (data != null && data.length > 0) {
                    xPos = data[0] & 0xfff;
                }
                if (xPos == 1) {
                    onArrivedBorder(callId);
                }
                break;
            }
            // For type 3 the cmdType byte itself is passed as the user count; data is not read.
            case 3: {
                // Monitor Channel User Information 当前的用户数

                onUsersChange(callId,cmdType);

                break;
            }
            // Any other data type is ignored.
            default:
                break;
        }
    }
}
