/*
 * Holds no fields, so a receiver can tell it apart only by its type.
 */
package com.peldelia.libhilinkwork.eventbus.action;

public class DeviceActivateTimeEvent {

}
