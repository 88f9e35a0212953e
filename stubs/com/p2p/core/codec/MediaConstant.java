// Stand-in for the closed P2P SDK (com.p2p.core.codec.MediaConstant): codec helpers and the buffer
// holders of the (unused) MediaCodec video decoder.
package com.p2p.core.codec;

import java.nio.ByteBuffer;

public class MediaConstant {
    // Annex-B start code 00 00 00 01 followed by an IDR (5) or SPS (7) NAL unit.
    public static boolean isH264KeyFrame(byte[] header) {
        if (header == null || header.length < 5 || header[0] != 0 || header[1] != 0 || header[2] != 0 || header[3] != 1) {
            return false;
        }
        int nalType = header[4] & 0x1F;
        return nalType == 5 || nalType == 7;
    }

    public static String getVideoMineByAVHeader(AVHeader avHeader) {
        return avHeader.getInteger("video-type", AVConstants.VIDEO_TYPE_H264) == AVConstants.VIDEO_TYPE_H265
                ? "video/hevc" : "video/avc";
    }

    public static class MediaCodecInputBuffer {
        public ByteBuffer inputBuffer;
        public int size;
        public long presentationTimeUs;

        public MediaCodecInputBuffer(ByteBuffer inputBuffer, int size, long presentationTimeUs) {
            this.inputBuffer = inputBuffer;
            this.size = size;
            this.presentationTimeUs = presentationTimeUs;
        }
    }

    public static class MediaCodecOutputBuffer {
    }
}
