/*
 * A chat message record holding text, media, file and delivery fields, filled by the
 * fifteen-argument constructor or the setters. Identity for equals and hashCode is groupId,
 * userId, myuserid and mesgTime together. A message with the same group, sender, local user and
 * timestamp therefore counts as the same one whatever its id, while compareTo orders by id
 * instead. sendCount, progress, downloadCount and sendPicture are not constructor arguments and
 * start at 0 or false.
 */
package com.peldelia.doorbell.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class ChatMessage implements Serializable, Comparable<ChatMessage> {
    private Long id;
    private String groupId;
    private String userId;

    /**
     * These boxed fields can be null, unlike the int ones. A null mesgTime drops the message out
     * of the content-based hash.
     */
    private Long mesgTime;
    private Integer mesgType;

    private String mesgText;
    private Integer send;
    private Integer read;

    private String myuserid;

    private int sendCount;

    private Integer alarmType;
    private Short mediaType;
    private Integer fileFormat;
    private Integer fileSize;
    private Short fileDuration;


    /**
     * progress, downloadCount and sendPicture appear in none of toString, equals or hashCode, so
     * changing them never affects identity.
     */
    private int progress;
    private int downloadCount;
    private Integer download;

    private boolean sendPicture ;

    /**
     * The argument order differs from the field order: download follows read, and myuserid comes
     * last.
     */
    public ChatMessage(Long id, String groupId, String userId, Long mesgTime, Integer mesgType, String mesgText, Integer send, Integer read, Integer download, Integer alarmType, Short mediaType, Integer fileFormat, Integer fileSize, Short fileDuration, String myuserid) {
        this.id = id;
        this.groupId = groupId;
        this.userId = userId;
        this.mesgTime = mesgTime;
        this.mesgType = mesgType;
        this.mesgText = mesgText;
        this.send = send;
        this.read = read;
        this.download = download;
        this.alarmType = alarmType;
        this.mediaType = mediaType;
        this.fileFormat = fileFormat;
        this.fileSize = fileSize;
        this.fileDuration = fileDuration;
        this.myuserid = myuserid;
    }

    public ChatMessage() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Long getMesgTime() {
        return mesgTime;
    }

    public void setMesgTime(Long mesgTime) {
        this.mesgTime = mesgTime;
    }

    public Integer getMesgType() {
        return mesgType;
    }

    public void setMesgType(Integer mesgType) {
        this.mesgType = mesgType;
    }

    public String getMesgText() {
        return mesgText;
    }

    public void setMesgText(String mesgText) {
        this.mesgText = mesgText;
    }

    public Integer getSend() {
        return send;
    }

    public void setSend(Integer send) {
        this.send = send;
    }

    public Integer getRead() {
        return read;
    }

    public void setRead(Integer read) {
        this.read = read;
    }

    public Integer getDownload() {
        return download;
    }

    public void setDownload(Integer download) {
        this.download = download;
    }

    public String getMyuserid() {
        return myuserid;
    }

    public void setMyuserid(String myuserid) {
        this.myuserid = myuserid;
    }

    public int getSendCount() {
        return sendCount;
    }

    public void setSendCount(int sendCount) {
        this.sendCount = sendCount;
    }

    public Integer getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(Integer alarmType) {
        this.alarmType = alarmType;
    }

    public Short getMediaType() {
        return mediaType;
    }

    public void setMediaType(Short mediaType) {
        this.mediaType = mediaType;
    }

    public Integer getFileFormat() {
        return fileFormat;
    }

    public void setFileFormat(Integer fileFormat) {
        this.fileFormat = fileFormat;
    }

    public Integer getFileSize() {
        return fileSize;
    }

    public void setFileSize(Integer fileSize) {
        this.fileSize = fileSize;
    }

    public Short getFileDuration() {
        return fileDuration;
    }

    public void setFileDuration(Short fileDuration) {
        this.fileDuration = fileDuration;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getDownloadCount() {
        return downloadCount;
    }

    public void setDownloadCount(int downloadCount) {
        this.downloadCount = downloadCount;
    }

    public boolean getSendPicture() {
        return sendPicture;
    }

    public void setSendPicture(boolean sendPicture) {
        this.sendPicture = sendPicture;
    }

    /**
     * Orders by id ascending. For example, id 5 against id 9 gives -4, so sorting puts lower ids
     * first. Both ids are unboxed, so both must be non-null.
     */
    @Override
    public int compareTo(ChatMessage another) {
        return (int)(this.id - another.getId());
    }

    @Override
    public int hashCode() {
        // All four parts must be present. If any string is empty or mesgTime is null, the base
        // identity hash is used. For example, groupId "g1", userId "u2", myuserid "u9" and
        // mesgTime 1000 hash the string "g1u2u91000".
        if (!TextUtils.isEmpty(this.groupId) && !TextUtils.isEmpty(this.userId)
                && this.mesgTime != null && !TextUtils.isEmpty(this.myuserid)) {
            return (this.groupId + this.userId + this.myuserid + this.mesgTime).hashCode();
        }
        return super.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        // Compares the same four values the hash uses; groupId, userId, myuserid and mesgTime must
        // be non-null on this object. mesgTime goes through Long.equals, so equal values match
        // even when held in separate boxes.
        if (obj instanceof ChatMessage) {
            ChatMessage subMsgItem = (ChatMessage) obj;
            return this.groupId.equals(subMsgItem.getGroupId())
                    && this.getUserId().equals(subMsgItem.getUserId())
                    && this.myuserid.equals(subMsgItem.getMyuserid())
                    && this.mesgTime.equals(subMsgItem.getMesgTime());
        }

        return super.equals(obj);
    }

    @Override
    public String toString() {
        // The read field is labelled "READ" in the output, and sendCount is printed although it is
        // not a constructor argument.
        return "ChatMessage{" +
                "id=" + id +
                ", groupId='" + groupId + '\'' +
                ", userId='" + userId + '\'' +
                ", mesgTime=" + mesgTime +
                ", mesgType=" + mesgType +
                ", mesgText='" + mesgText + '\'' +
                ", send=" + send +
                ", READ=" + read +
                ", download=" + download +
                ", myuserid='" + myuserid + '\'' +
                ", alarmType=" + alarmType +
                ", mediaType=" + mediaType +
                ", fileFormat=" + fileFormat +
                ", fileSize=" + fileSize +
                ", fileDuration=" + fileDuration +
                ", sendCount=" + sendCount +
                '}';
    }
}
