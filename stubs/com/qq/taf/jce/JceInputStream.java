// Stand-in for Tencent's JCE (TARS) decoder: reads the tagged fields JceOutputStream writes, in tag order.
package com.qq.taf.jce;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Reads fields in ascending tag order from one buffer whose position every read moves. seek passes
 * over lower tags and stops before a higher tag or a struct end, so a later read can still take
 * that field. Unlike the JCE library, which widens a smaller stored number on read, here a stored
 * type that differs from the one asked for throws.
 */
public class JceInputStream {
    private final ByteBuffer in;

    public JceInputStream(byte[] data) {
        in = ByteBuffer.wrap(data);
    }

    /**
     * Skips fields with a lower tag and stops at the wanted one; returns false (nothing consumed)
     * when the field is absent, or throws when it is required.
     */
    private boolean seek(int tag, int type, boolean required) {
        while (in.hasRemaining()) {
            int head = in.get(in.position()) & 0xFF;
            int t = head >> 4, ty = head & 0x0F;
            if (ty == JceOutputStream.STRUCT_END || t > tag) {
                break;
            }
            in.get();
            if (t == tag) {
                if (ty != type) {
                    throw new IllegalStateException("tag " + tag + " has type " + ty + ", not " + type);
                }
                return true;
            }
            skip(ty);
        }
        if (required) {
            throw new IllegalStateException("required tag " + tag + " is missing");
        }
        return false;
    }

    private void skip(int type) {
        switch (type) {
            case JceOutputStream.LONG:
                in.position(in.position() + 8);
                break;
            case JceOutputStream.SHORT:
                in.position(in.position() + 2);
                break;
            case JceOutputStream.STRING:
                in.position(in.position() + in.getInt());
                break;
            case JceOutputStream.STRUCT_BEGIN:
                skipToStructEnd();
                break;
            default:
                throw new IllegalStateException("unknown type " + type);
        }
    }

    private void skipToStructEnd() {
        while (true) {
            int ty = in.get() & 0x0F;
            if (ty == JceOutputStream.STRUCT_END) {
                return;
            }
            skip(ty);
        }
    }

    public long read(long value, int tag, boolean required) {
        return seek(tag, JceOutputStream.LONG, required) ? in.getLong() : value;
    }

    public short read(short value, int tag, boolean required) {
        return seek(tag, JceOutputStream.SHORT, required) ? in.getShort() : value;
    }

    public String readString(int tag, boolean required) {
        if (!seek(tag, JceOutputStream.STRING, required)) {
            return null;
        }
        byte[] data = new byte[in.getInt()];
        in.get(data);
        return new String(data, StandardCharsets.UTF_8);
    }

    /**
     * Decodes into a new instance of the template's class; the template itself is left as it is.
     */
    public JceStruct read(JceStruct template, int tag, boolean required) {
        if (!seek(tag, JceOutputStream.STRUCT_BEGIN, required)) {
            return null;
        }
        try {
            JceStruct struct = template.getClass().getDeclaredConstructor().newInstance();
            struct.readFrom(this);
            skipToStructEnd();
            return struct;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
