// Stand-in for Tencent TPNS (XG) push, which no public registry serves.
// An event of XGPushBaseReceiver, which the stand-in never sends.
package com.tencent.android.tpush;

public class XGPushTextMessage {
}
