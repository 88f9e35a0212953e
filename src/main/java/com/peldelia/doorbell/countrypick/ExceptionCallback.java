/*
 * Callback that reports I/O failures and JSON parsing failures through separate methods.
 */
package com.peldelia.doorbell.countrypick;

import java.io.IOException;

import org.json.JSONException;

public abstract class ExceptionCallback {
    public abstract void onIOException(IOException e);

    public abstract void onJSONException(JSONException e);
}
