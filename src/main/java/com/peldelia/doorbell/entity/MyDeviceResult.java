/*
 * Wraps a DHBaseResult around one MyDevice. getData returns null until setData is called.
 */
package com.peldelia.doorbell.entity;

import com.callavex.http.DHBaseResult;

public class MyDeviceResult extends DHBaseResult {

    private MyDevice data;

    public MyDevice getData() {
        return data;
    }

    public void setData(MyDevice data) {
        this.data = data;
    }
}
