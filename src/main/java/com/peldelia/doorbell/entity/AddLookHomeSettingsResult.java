/*
 * Server result for adding a watch plan; the int id is 0 when the response leaves it out.
 */
package com.peldelia.doorbell.entity;

import com.callavex.http.DHBaseResult;

/**
 * 新增看家计划的结果，data 为新计划的 id
 */
public class AddLookHomeSettingsResult extends DHBaseResult {

    private int data;

    public int getData() {
        return data;
    }
}
