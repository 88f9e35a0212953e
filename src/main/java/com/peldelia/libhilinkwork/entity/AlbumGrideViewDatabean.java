/*
 * Serializable entry for one album grid item: a capture time, a file path, device and user ids,
 * and a file type from AlbumPictureBean.RecordFileType. Two flags record whether the item is
 * selected and whether its selection control is shown. AlbumPictureBean groups these entries by
 * day and pushes its own visible and selected flags down to each of them. compareTo orders entries
 * newest first.
 */
package com.peldelia.libhilinkwork.entity;

import java.io.Serializable;

public class AlbumGrideViewDatabean implements Serializable, Comparable<AlbumGrideViewDatabean>
{
    private long time;
    private String filePath;
    private String deviceId;
    private String userId;
    private boolean isSelected = false;
    /**
     * Package-private and defaulting to RECORD_PICTURES, so the no-argument constructor yields a
     * picture entry.
     */
    AlbumPictureBean.RecordFileType fileType = AlbumPictureBean.RecordFileType.RECORD_PICTURES;
    private boolean isVisibleSelect = false;

    public AlbumGrideViewDatabean()
    {
    }

    /**
     * Leaves isSelected and isVisibleSelect at false; the six-argument form below also sets
     * isSelected.
     */
    public AlbumGrideViewDatabean(long time, String filePath, String deviceId, String userId, AlbumPictureBean.RecordFileType fileType)
    {
        this.time = time;
        this.filePath = filePath;
        this.deviceId = deviceId;
        this.userId = userId;
        this.fileType = fileType;
    }

    public AlbumGrideViewDatabean(long time, String filePath, String deviceId, String userId, boolean isSelected, AlbumPictureBean.RecordFileType fileType)
    {
        this.time = time;
        this.filePath = filePath;
        this.deviceId = deviceId;
        this.userId = userId;
        this.isSelected = isSelected;
        this.fileType = fileType;
    }

    /**
     * Copies every field from data into this object, including both flags, and shares the strings
     * by reference; a null argument leaves this object unchanged.
     */
    public void cloneData(AlbumGrideViewDatabean data){
        if (null == data){
            return;
        }

        this.time = data.getTime();
        this.filePath = data.getFilePath();
        this.deviceId = data.getDeviceId();
        this.userId = data.getUserId();
        this.isSelected = data.isSelected();
        this.fileType = data.getFileType();
        this.isVisibleSelect = data.isVisibleSelect();
    }

    public String getFilePath()
    {
        return filePath;
    }

    public void setFilePath(String filePath)
    {
        this.filePath = filePath;
    }

    public String getDeviceId()
    {
        return deviceId;
    }

    public void setDeviceId(String deviceId)
    {
        this.deviceId = deviceId;
    }

    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public boolean isSelected()
    {
        return isSelected;
    }

    public void setSelected(boolean selected)
    {
        isSelected = selected;
    }

    public AlbumPictureBean.RecordFileType getFileType()
    {
        return fileType;
    }

    public void setFileType(AlbumPictureBean.RecordFileType fileType)
    {
        this.fileType = fileType;
    }

    public long getTime()
    {
        return time;
    }

    public void setTime(long time)
    {
        this.time = time;
    }

    public boolean isVisibleSelect()
    {
        return isVisibleSelect;
    }

    public void setVisibleSelect(boolean visibleSelect)
    {
        isVisibleSelect = visibleSelect;
    }

    @Override
    public int compareTo(AlbumGrideViewDatabean date) {
        // Subtracts this time from the other's, so larger times sort first. With this.time=100 and
        // date.time=200, diff is 100 and the result is 1, placing this entry after the newer one.
        long diff = date.getTime() - this.time;
        if(diff > 0) {
            return 1;
        } else if(diff < 0){
            return -1;
        }
        return 0; //相等为0
    }

    @Override
    public String toString() {
        return "AlbumGrideViewDatabean{" +
                "time='" + time + '\'' +
                ", filePath='" + filePath + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", userId='" + userId + '\'' +
                ", isSelected=" + isSelected +
                ", fileType=" + fileType +
                ", isVisibleSelect=" + isVisibleSelect +
                '}';
    }
}
