/*
 * Callback reporting a capture outcome together with an index and a file path.
 */
package com.peldelia.libhilinkwork.utils;

public interface OnPresetPointCaptureResult {
    void onCaptionResult(boolean result, int index, String path);
}
