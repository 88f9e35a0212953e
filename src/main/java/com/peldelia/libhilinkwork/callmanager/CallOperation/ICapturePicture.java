/*
 * Contract for starting a screenshot to a given path and file name.
 */
package com.peldelia.libhilinkwork.callmanager.CallOperation;

public interface ICapturePicture {
    void startCapture(int prePoint, String shotPath, String fileName);
}
