// Stand-in for Huawei HMS Push Kit, which no public registry serves (Huawei keeps it in its own repository).
// A push message; the stand-in never receives one.
package com.huawei.hms.push;

public class RemoteMessage {
}
