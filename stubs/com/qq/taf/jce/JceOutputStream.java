// Stand-in for Tencent's JCE (TARS) encoder: writes tagged fields (head byte tag<<4|type, then the value).
package com.qq.taf.jce;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Appends each field as a head byte, tag<<4|type, followed by its value at fixed width. A long
 * always takes eight bytes, whereas the JCE library stores it in the smallest type that fits.
 */
public class JceOutputStream {
    static final int LONG = 0, STRING = 1, SHORT = 2, STRUCT_BEGIN = 3, STRUCT_END = 4;

    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);

    private void head(int tag, int type) throws IOException {
        out.writeByte(tag << 4 | type);
    }

    public void write(long value, int tag) {
        try {
            head(tag, LONG);
            out.writeLong(value);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void write(short value, int tag) {
        try {
            head(tag, SHORT);
            out.writeShort(value);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void write(String value, int tag) {
        try {
            byte[] data = value.getBytes(StandardCharsets.UTF_8);
            head(tag, STRING);
            out.writeInt(data.length);
            out.write(data);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void write(JceStruct value, int tag) {
        try {
            head(tag, STRUCT_BEGIN);
            value.writeTo(this);
            head(0, STRUCT_END);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The encoded fields, to hand to a JceInputStream. */
    public byte[] toByteArray() {
        return bytes.toByteArray();
    }
}
