package com.peldelia.libhilinkwork.remote.hostmonitor;

/**
 * 呼叫消息监听
 */
public interface ICallMsgListener {
}
