/*
 * Contract for starting and stopping talk and for tracking its status.
 */
package com.peldelia.libhilinkwork.callmanager.CallOperation;

public interface ISpeak {
    void startSpeak();

    void stopSpeak();

    void setSpeakStatus(int status);

    int getSpeakStatus();

    boolean isSpeaking();
}
