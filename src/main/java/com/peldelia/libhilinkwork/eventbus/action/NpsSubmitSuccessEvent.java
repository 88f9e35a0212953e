package com.peldelia.libhilinkwork.eventbus.action;

/**
 * nps提示提交成功
 */
public class NpsSubmitSuccessEvent {
}
