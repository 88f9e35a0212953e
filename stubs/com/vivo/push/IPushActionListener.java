// Stand-in for the vivo push SDK, which no public registry serves.
// Result of PushClient.turnOnPush; state 0 is success.
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
