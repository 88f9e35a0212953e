/*
 * Pairs an exit type string with a list of raltara device IDs. The constructor and the setter
 * store the list reference as given, so later changes to that list show through
 * getRaltaraDeviceIds.
 */
package com.peldelia.libhilinkwork.eventbus.action;

import java.util.List;

public class ExistPluginNotifyEvent {
    String exitType;
    List<String> raltaraDeviceIds;

    public ExistPluginNotifyEvent(List<String> raltaraDeviceIds, String exitType) {
        this.raltaraDeviceIds = raltaraDeviceIds;
        this.exitType = exitType;
    }

    public String getExitType() {
        return exitType;
    }

    public void setExitType(String exitType) {
        this.exitType = exitType;
    }

    public List<String> getRaltaraDeviceIds() {
        return raltaraDeviceIds;
    }

    public void setRaltaraDeviceIds(List<String> raltaraDeviceIds) {
        this.raltaraDeviceIds = raltaraDeviceIds;
    }

    /**
     * Prints only exitType; the device ID list is left out.
     */
    @Override
    public String toString() {
        return "ExistPluginNotifyEvent{" +
                "exitType='" + exitType + '\'' +
                '}';
    }
}
