/*
 * Builds the callback body as a Gson JSON object whose single deviceId property holds mediaId, or
 * an empty string when mediaId is null or empty.
 */
package com.peldelia.libhilinkwork.remote.hostmonitor;

import android.text.TextUtils;

import com.google.gson.JsonObject;

public final class RemoteMediaUtils {

    public static String getCallbackResponse(String mediaId) {

        if (TextUtils.isEmpty(mediaId)) return "";

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("deviceId", mediaId);
        return jsonObject.toString();
    }
}
