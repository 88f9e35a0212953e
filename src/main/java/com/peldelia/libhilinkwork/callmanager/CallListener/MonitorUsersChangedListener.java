/*
 * Callback reporting a call's new count of monitoring users.
 */
package com.peldelia.libhilinkwork.callmanager.CallListener;

import com.peldelia.libhilinkwork.callmanager.Call;

public interface MonitorUsersChangedListener {
    void onMonitorUsersChange(Call call, int monitorUserCount);
}
