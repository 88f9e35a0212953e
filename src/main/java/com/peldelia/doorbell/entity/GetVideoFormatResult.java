/*
 * Wraps a DHBaseResult around one VideoFormatInfo, whose only value is the String fvideoformat.
 */
package com.peldelia.doorbell.entity;

import com.callavex.http.DHBaseResult;

public class GetVideoFormatResult extends DHBaseResult {

    /**
     * getData returns null until setData is called.
     */
    private VideoFormatInfo data;

    public VideoFormatInfo getData() {
        return data;
    }

    public void setData(VideoFormatInfo data) {
        this.data = data;
    }

    public static class VideoFormatInfo {
        private String fvideoformat;

        public String getFvideoformat() {
            return fvideoformat;
        }

        public void setFvideoformat(String fvideoformat) {
            this.fvideoformat = fvideoformat;
        }
    }
}
