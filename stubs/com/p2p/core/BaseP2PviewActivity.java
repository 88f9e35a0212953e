// Stand-in for the closed P2P SDK's playback screen base (com.p2p.core.BaseP2PviewActivity); only
// the (unused) BasePlayBackActivity extends it. The activity-stack base is the app's BaseCoreActivity.
package com.p2p.core;

import com.peldelia.doorbell.base.BaseCoreActivity;

public abstract class BaseP2PviewActivity extends BaseCoreActivity {
}
