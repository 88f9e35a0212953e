/*
 * Mutable holder for the values used to connect to the p2p server: a terminal id, two auth codes,
 * an app version, a port, a host list string and the id of the last single message received. It is
 * filled either by the full constructor or field by field through the setters. A port of -1 means
 * the port is not set, and portIsValid checks for it.
 */
package com.p2p.core.P2PSpecial;

/**
 * 与p2p服务器连接的信息
 */

public class P2PConnectInfo {

    private String terminalId;
    private String authCode1;
    private String authCode2;
    private int appVersion;
    /**
     * Starts at -1, so an instance from the no-arg constructor fails portIsValid until setP2pPort
     * stores another value.
     */
    private int p2pPort = -1;
    private String p2pHostList;
    /**
     * Defaults to 0 when the no-arg constructor is used.
     */
    private long lastReceiveP2PSingleMsgId;

    public P2PConnectInfo() {

    }

    /**
     * Sets every field; passing -1 as p2pPort leaves the port marked invalid.
     */
    public P2PConnectInfo(String terminalId, String authCode1, String authCode2, int appVersion, int p2pPort,
                          String p2pHostList, long lastReceiveP2PSingleMsgId) {
        this.terminalId = terminalId;
        this.authCode1 = authCode1;
        this.authCode2 = authCode2;
        this.appVersion = appVersion;
        this.p2pPort = p2pPort;
        this.p2pHostList = p2pHostList;
        this.lastReceiveP2PSingleMsgId = lastReceiveP2PSingleMsgId;
    }


    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String getAuthCode1() {
        return authCode1;
    }

    public void setAuthCode1(String authCode1) {
        this.authCode1 = authCode1;
    }

    public String getAuthCode2() {
        return authCode2;
    }

    public void setAuthCode2(String authCode2) {
        this.authCode2 = authCode2;
    }

    public int getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public int getP2pPort() {
        return p2pPort;
    }

    public void setP2pPort(int p2pPort) {
        this.p2pPort = p2pPort;
    }

    public String getP2pHostList() {
        return p2pHostList;
    }

    public void setP2pHostList(String p2pHostList) {
        this.p2pHostList = p2pHostList;
    }

    /**
     * Checks only the -1 value, so 0 or any other negative port still returns true.
     */
    public boolean portIsValid() {
        return -1 != p2pPort;
    }

    public long getLastReceiveP2PSingleMsgId() {
        return lastReceiveP2PSingleMsgId;
    }

    public void setLastReceiveP2PSingleMsgId(long lastReceiveP2PSingleMsgId) {
        this.lastReceiveP2PSingleMsgId = lastReceiveP2PSingleMsgId;
    }

    @Override
    public String toString() {
        // Always returns "P2PConnectInfo{}", with no field values.
        return "P2PConnectInfo{" +
                "}";
    }
}
