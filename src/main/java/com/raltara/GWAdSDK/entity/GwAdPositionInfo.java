/*
 * Records one shown ad: the platform and source ids, position and app ids, its list index, the
 * numeric render code and the placement enum. showTime defaults to the construction moment in
 * epoch milliseconds and can be overwritten. toString serializes the whole object to JSON with
 * Gson.
 */
package com.raltara.GWAdSDK.entity;

import com.google.gson.Gson;
import com.raltara.GWAdSDK.RaltaraAdType;

import java.util.Date;

public class GwAdPositionInfo {

    /* 广告平台 */
    private int thirdPlatForm;
    /* 广告序列id */
    private int gwAdId;
    /* 广告id */
    private String positionId;
    /* 广告所属的appId */
    private String appId;
    /* 广告源id */
    private int adSourceId;
    /* 展示的广告使用的广告平台代码 */
    private String advSourceNick;
    /* 广告显示的时间，默认为创建时的时间，可手动赋值，精确到ms */
    private long showTime;
    /* 当前广告在广告列表中的位置 */
    private int listIndex;
    /* 显示的广告位置  @AdType 中定义的广告类型*/
    private int adType;
    /* 广告的显示类型*/
    private RaltaraAdType raltaraAdType;

    /**
     * Stamps showTime with the current wall-clock time in ms. Every other field starts at 0 or
     * null.
     */
    public GwAdPositionInfo() {
        this.showTime  = new Date().getTime();
    }

    /**
     * Sets only the platform and the two ids. The rest keep defaults until their setters run.
     */
    public GwAdPositionInfo(int thirdPlatForm, String positionId, String appId) {
        this.thirdPlatForm = thirdPlatForm;
        this.positionId = positionId;
        this.appId = appId;
        this.showTime  = new Date().getTime();
    }

    public int getThirdPlatForm() {
        return thirdPlatForm;
    }

    public void setThirdPlatForm(int thirdPlatForm) {
        this.thirdPlatForm = thirdPlatForm;
    }
    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public long getShowTime() {
        return showTime;
    }

    /**
     * Replaces the construction timestamp. The value is stored as given, in ms.
     */
    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public int getListIndex() {
        return listIndex;
    }

    /**
     * Position within the ad list. An unset index also reads 0, the same as the first entry.
     */
    public void setListIndex(int listIndex) {
        this.listIndex = listIndex;
    }

    /**
     * This is a GwAdSlot.AdType code, kept apart from the placement in raltaraAdType.
     */
    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public RaltaraAdType getRaltaraAdType() {
        return raltaraAdType;
    }

    /**
     * Stored separately from adType, and nothing in this class keeps the two consistent.
     */
    public void setRaltaraAdType(RaltaraAdType raltaraAdType) {
        this.raltaraAdType = raltaraAdType;
    }

    public int getGwAdId() {
        return gwAdId;
    }

    public void setGwAdId(int gwAdId) {
        this.gwAdId = gwAdId;
    }

    public int getAdSourceId() {
        return adSourceId;
    }

    public void setAdSourceId(int adSourceId) {
        this.adSourceId = adSourceId;
    }

    public String getAdvSourceNick() {
        return advSourceNick;
    }

    public void setAdvSourceNick(String advSourceNick) {
        this.advSourceNick = advSourceNick;
    }

    /**
     * Creates a new Gson on every call and serializes all non-transient fields, so the enum
     * appears under its constant name, e.g. "TYPE_SPLASH".
     */
    @Override
    public String toString() {
        final Gson gson = new Gson();
        return gson.toJson(this);
    }
}
