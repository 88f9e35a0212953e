/*
 * Wraps a DHBaseResult around a VideoFormat whose single String is named videoformat.
 * GetVideoFormatResult.VideoFormatInfo names its field fvideoformat, so the two payloads do not
 * match by field name.
 */
package com.peldelia.doorbell.entity;

import com.callavex.http.DHBaseResult;

public class IpcVideoFormatResult extends DHBaseResult {

    private VideoFormat data;

    public VideoFormat getData() {
        return data;
    }

    public void setData(VideoFormat data) {
        this.data = data;
    }

    public static class VideoFormat {
        private String videoformat;

        public String getVideoformat() {
            return videoformat;
        }

        public void setVideoformat(String videoformat) {
            this.videoformat = videoformat;
        }
    }
}
