/*
 * Groups a terminal id and two authentication code strings, all private with no accessors.
 */
package com.peldelia.libhilinkwork.remote.hostmonitor;

/**
 * 包含连接结构信息
 */
public class P2PConnectInfo {

    private String terminalId;

    private String authCode1;

    private String authCode2;

}
