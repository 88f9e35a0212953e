/*
 * Serializable holder for one preset point being added: a numeric id, a byte preset point id, a
 * name and a URL, plus screen coordinates and thumbnail and picture file locations. The
 * four-argument constructor fills only the identifying fields. The location fields start at 0 and
 * the file fields start at null, and they are filled through their setters afterwards.
 */
package com.peldelia.libhilinkwork.entity;

import java.io.Serializable;

public class AddPresetPointbean implements Serializable {
    private int id;
    private String presetPointUrl;
    private String presetPointName;
    /**
     * Stored as a byte, so only values -128 to 127 fit; an int cast by the caller keeps only its
     * low 8 bits, for example 300 becomes 44.
     */
    private byte presetPointId;
    /**
     * Both coordinates stay 0 until setxLocation and setyLocation are called, since neither
     * constructor sets them.
     */
    private int xLocation;
    private int yLocation;
    private String thumbnailFileName;
    private String thumbnailFilePath;
    private String presetPointPictureFilePath;

    public AddPresetPointbean() {
    }

    public AddPresetPointbean(int id,byte presetPointId, String presetPointUrl, String presetPointName) {
        this.id = id;
        this.presetPointId = presetPointId;
        this.presetPointUrl = presetPointUrl;
        this.presetPointName = presetPointName;
    }

    public String getPresetPointUrl() {
        return presetPointUrl;
    }

    public void setPresetPointUrl(String presetPointUrl) {
        this.presetPointUrl = presetPointUrl;
    }

    public String getPresetPointName() {
        return presetPointName;
    }

    public void setPresetPointName(String presetPointName) {
        this.presetPointName = presetPointName;
    }

    public byte getPresetPointId() {
        return presetPointId;
    }

    public void setPresetPointId(byte presetPointId) {
        this.presetPointId = presetPointId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        // Includes only the URL, name and preset point id in the text; id, coordinates and file
        // paths are left out.
        return "PresetPointDatabean{" +
                ", presetPointUrl='" + presetPointUrl + '\'' +
                ", presetPointName='" + presetPointName + '\'' +
                ", presetPointId=" + presetPointId +
                '}';
    }

    public int getxLocation() {
        return xLocation;
    }

    public void setxLocation(int xLocation) {
        this.xLocation = xLocation;
    }

    public int getyLocation() {
        return yLocation;
    }

    public void setyLocation(int yLocation) {
        this.yLocation = yLocation;
    }

    public String getThumbnailFilePath() {
        return thumbnailFilePath;
    }

    public void setThumbnailFilePath(String thumbnailFilePath) {
        this.thumbnailFilePath = thumbnailFilePath;
    }

    public String getPresetPointPictureFilePath() {
        return presetPointPictureFilePath;
    }

    public void setPresetPointPictureFilePath(String presetPointPictureFilePath) {
        this.presetPointPictureFilePath = presetPointPictureFilePath;
    }

    public String getThumbnailFileName() {
        return thumbnailFileName;
    }

    public void setThumbnailFileName(String thumbnailFileName) {
        this.thumbnailFileName = thumbnailFileName;
    }
}
