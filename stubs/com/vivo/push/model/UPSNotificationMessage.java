// Stand-in for the vivo push SDK, which no public registry serves.
// A notification message; the stand-in never receives one.
package com.vivo.push.model;

public class UPSNotificationMessage {
}
