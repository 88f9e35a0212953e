/*
 * Describes one segment by its request URL, duration and start timestamp; the duration is kept as
 * a String, not a number.
 */
package com.peldelia.libhilinkwork.entity;

public class M3u8TsEntity {
    //ts文件在网络上的请求路径
    private String tsUrl;
    //持续时间
    private String tsDuration;
    //该TS文件的起始时间戳
    private long startTime;

    public String getTsUrl() {
        return tsUrl;
    }

    public void setTsUrl(String tsUrl) {
        this.tsUrl = tsUrl;
    }

    public String getTsDuration() {
        return tsDuration;
    }

    public void setTsDuration(String tsDuration) {
        this.tsDuration = tsDuration;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
