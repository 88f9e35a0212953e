/*
 * Base message with one protected name that subclasses share; only a getter is exposed.
 */
package com.peldelia.libhilinkwork.entity.aidl;

/**
 * 宿主通过AIDL发来的消息的基类，functionName为宿主调用的方法名（见RemoteControlCode）
 */
public class AIDLClientBaseMsg {

    protected String functionName;

    public String getFunctionName() {
        return functionName;
    }
}
