// Stand-in for the closed P2P SDK (com.p2p.core.codec.AVHeader): the stream header a decoder is
// initialised with, read as integer fields ("width", "height", "frame-rate", "video-type").
package com.p2p.core.codec;

import java.util.HashMap;
import java.util.Map;

public class AVHeader {
    private final Map<String, Integer> fields = new HashMap<>();

    public int getInteger(String key, int defaultValue) {
        Integer value = fields.get(key);
        return value == null ? defaultValue : value;
    }

    @Override
    public String toString() {
        return "AVHeader" + fields;
    }
}
