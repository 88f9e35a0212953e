/*
 * One media packet or frame: up to three buffers with sizes, dimensions, timestamps and key-frame
 * flag.
 */
package com.p2p.core.codec;

import java.nio.ByteBuffer;

public class AVData {

    public ByteBuffer data;
    public ByteBuffer data1;
    public ByteBuffer data2;
    public int size;
    public int size1;
    public int size2;
    public int width;
    public int height;
    public long pts;
    public int keyFrame;
    public long dts;
}
