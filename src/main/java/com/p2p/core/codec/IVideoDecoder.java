/*
 * Decoder contract: initialize from a header, send packets, receive frames, release.
 */
package com.p2p.core.codec;

public interface IVideoDecoder {

    int send_packet(AVData data);
    int receive_frame(AVData frame);
    void init(AVHeader avHeader);
    void onDestroy();
    void release();
}
