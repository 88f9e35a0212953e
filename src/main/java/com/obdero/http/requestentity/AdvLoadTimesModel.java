/*
 * Mutable record of load, request, success and click counts plus a last-load timestamp for one ad
 * space and source pair. toString serializes it with Gson, so the field names become the JSON
 * keys. Any count a constructor does not take stays 0.
 */
package com.obdero.http.requestentity;

import com.google.gson.Gson;

public class AdvLoadTimesModel {
    private int advSpaceId;
    private int advSourceId;
    private int loadTimes;
    private long lastLoadTime;
    private int requestTimes;
    private int successTimes;
    private int clickAdvTime;

    public AdvLoadTimesModel(int advSpaceId, int advSourceId, int loadTimes, long lastLoadTime) {
        this.advSpaceId = advSpaceId;
        this.advSourceId = advSourceId;
        this.loadTimes = loadTimes;
        this.lastLoadTime = lastLoadTime;
    }

    /**
     * Unlike the first constructor, this one and the next take lastLoadTime third and loadTimes
     * last, so positional arguments must follow this order.
     */
    public AdvLoadTimesModel(int advSpaceId, int advSourceId, long lastLoadTime, int requestTimes, int successTimes, int loadTimes) {
        this.advSpaceId = advSpaceId;
        this.advSourceId = advSourceId;
        this.loadTimes = loadTimes;
        this.lastLoadTime = lastLoadTime;
        this.requestTimes = requestTimes;
        this.successTimes = successTimes;
    }

    /**
     * Only this constructor sets clickAdvTime; with the others it stays 0 until setClickAdvTime is
     * called.
     */
    public AdvLoadTimesModel(int advSpaceId, int advSourceId, long lastLoadTime, int requestTimes, int successTimes, int loadTimes, int clickAdvTime) {
        this.advSpaceId = advSpaceId;
        this.advSourceId = advSourceId;
        this.loadTimes = loadTimes;
        this.lastLoadTime = lastLoadTime;
        this.requestTimes = requestTimes;
        this.successTimes = successTimes;
        this.clickAdvTime = clickAdvTime;
    }

    public int getAdvSpaceId() {
        return advSpaceId;
    }

    public void setAdvSpaceId(int advSpaceId) {
        this.advSpaceId = advSpaceId;
    }

    public int getAdvSourceId() {
        return advSourceId;
    }

    public void setAdvSourceId(int advSourceId) {
        this.advSourceId = advSourceId;
    }

    public int getLoadTimes() {
        return loadTimes;
    }

    public void setLoadTimes(int loadTimes) {
        this.loadTimes = loadTimes;
    }

    public long getLastLoadTime() {
        return lastLoadTime;
    }

    public void setLastLoadTime(long lastLoadTime) {
        this.lastLoadTime = lastLoadTime;
    }

    public int getRequestTimes() {
        return requestTimes;
    }

    public void setRequestTimes(int requestTimes) {
        this.requestTimes = requestTimes;
    }

    public int getSuccessTimes() {
        return successTimes;
    }

    public void setSuccessTimes(int successTimes) {
        this.successTimes = successTimes;
    }

    public int getClickAdvTime() {
        return clickAdvTime;
    }

    public void setClickAdvTime(int clickAdvTime) {
        this.clickAdvTime = clickAdvTime;
    }

    /**
     * A new Gson is built on each call; Gson writes every int and long field, so unset counts
     * appear as 0 instead of being left out.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
