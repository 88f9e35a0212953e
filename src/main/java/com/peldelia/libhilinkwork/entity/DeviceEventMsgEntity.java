/*
 * Serializable record of one device event message: event type, read and delete-check flags, server
 * and alarm ids, start and end times, encryption type, an expiry value, and image and thumbnail
 * download URLs. Besides accessors it offers two copy routes. cloneObject merges most fields into
 * an existing object, and createEntity builds a full new copy. Helpers test the expiry value and
 * whether the event type marks a video event.
 */
package com.peldelia.libhilinkwork.entity;

import android.text.TextUtils;

import com.peldelia.libhilinkwork.utils.Utils;

import java.io.Serializable;

public class DeviceEventMsgEntity implements Serializable
{
    //事件类型
    private String eventType;
    //是否已读
    private boolean isRead = false;
    //服务器生成的消息ID
    private String id;
    //设备生成的alarmid
    private String alarmId;
    //发生时刻,unixtime
    private String starttime;
    private String endtime;
    private String encryptType;
    private String expire;
    private String imgDownloadUrl;
    private String thumbnailDownloadUrl;
    private boolean isDeleteChecked;

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getImgDownloadUrl()
    {
        return imgDownloadUrl;
    }

    public void setImgDownloadUrl(String imgDownloadUrl)
    {
        this.imgDownloadUrl = imgDownloadUrl;
    }

    public String getThumbnailDownloadUrl() {
        return thumbnailDownloadUrl;
    }

    public void setThumbnailDownloadUrl(String thumbnailDownloadUrl) {
        this.thumbnailDownloadUrl = thumbnailDownloadUrl;
    }

    public String getEncryptType()
    {
        return encryptType;
    }

    public void setEncryptType(String encryptType)
    {
        this.encryptType = encryptType;
    }

    public String getExpire()
    {
        return expire;
    }

    public void setExpire(String expire)
    {
        this.expire = expire;
    }

    /**
     * True when expire is null, empty or exactly "0"; any other text, including " 0" or "00",
     * gives false.
     */
    public boolean isExpired()
    {
        return TextUtils.isEmpty(expire) || "0".equals(expire);
    }

    public boolean isDeleteChecked()
    {
        return isDeleteChecked;
    }

    public void setDeleteChecked(boolean deleteChecked)
    {
        isDeleteChecked = deleteChecked;
    }

    /**
     * Copies the alarm id, type, expiry, both times, both URLs and the delete-check flag. id,
     * isRead and encryptType keep this object's own values, and a null entity is ignored.
     */
    public void cloneObject(DeviceEventMsgEntity entity){
        if (null == entity){
            return;
        }
        this.alarmId = entity.alarmId;
        this.eventType = entity.eventType;
        this.expire = entity.expire;
        this.starttime = entity.starttime;
        this.endtime = entity.endtime;
        this.imgDownloadUrl = entity.imgDownloadUrl;
        this.isDeleteChecked = entity.isDeleteChecked;
        this.thumbnailDownloadUrl = entity.thumbnailDownloadUrl;
    }

    /**
     * 判断是否视频相关事件
     * */
    public boolean isVideoEvent(){
        try {
            // Parses eventType as a decimal int and tests its lowest bit, so "1" and "3" are video
            // events while "2" is not. A null or non-numeric type throws, is printed, and yields
            // false.
            int nType = Integer.valueOf(getEventType());
            return (nType & 1) == 1;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Ignores the receiver and returns a new object holding all eleven fields of cloneObj, so it
     * can be called on any instance. A null cloneObj throws NullPointerException on the first
     * field read.
     */
    public DeviceEventMsgEntity createEntity(DeviceEventMsgEntity cloneObj){
        DeviceEventMsgEntity dst = new DeviceEventMsgEntity();
        dst.eventType = cloneObj.eventType;
        dst.isRead = cloneObj.isRead;
        dst.id = cloneObj.id;
        dst.alarmId = cloneObj.alarmId;
        dst.starttime = cloneObj.starttime;
        dst.endtime = cloneObj.endtime;
        dst.imgDownloadUrl = cloneObj.imgDownloadUrl;
        dst.thumbnailDownloadUrl = cloneObj.thumbnailDownloadUrl;
        dst.encryptType = cloneObj.encryptType;
        dst.expire = cloneObj.expire;
        dst.isDeleteChecked = cloneObj.isDeleteChecked;

        return dst;
    }

    @Override
    public String toString()
    {
        // Passes alarmId through Utils.getPrivateMsg and leaves both download URLs out of the
        // text.
        return "DeviceEventMsgEntity{" +
                "eventType='" + eventType + '\'' +
                ", isRead=" + isRead +
                ", id='" + id + '\'' +
                ", alarmId='" + Utils.getPrivateMsg(alarmId) + '\'' +
                ", starttime='" + starttime + '\'' +
                ", endtime='" + endtime + '\'' +
                ", encryptType='" + encryptType + '\'' +
                ", expire='" + expire + '\'' +
                ", isDeleteChecked=" + isDeleteChecked +
                '}';
    }
}
