/*
 * Holds the reply listing region codes that accept SMS; test a region with support.contains("CN")
 * after checking the list for null.
 */
package com.peldelia.doorbell.entity;

import com.callavex.http.DHBaseResult;

import java.util.List;

/**
 * 短信验证码支持的国家/地区（两位字母代码，如 CN），不在列表中的只能用邮箱
 */
public class SmsSupportCodeResult extends DHBaseResult {

    private List<String> support;

    public List<String> getSupport() {
        return support;
    }
}
