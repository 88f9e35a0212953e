// Stand-in for the OPPO (HeyTap) push SDK, which no public registry serves.
// A data message; the stand-in never receives one.
package com.heytap.msp.push.mode;

public class DataMessage {
}
