// Stand-in for the Meizu Flyme push SDK, which no public registry serves.
// A notification message; the stand-in never receives one.
package com.meizu.cloud.pushsdk.handler;

public class MzPushMessage {
}
