/*
 * Callback a decoder invokes when decoded video starts playing.
 */
package com.p2p.core.codec;

public interface IPlayListener {

    void onPlay();
}
