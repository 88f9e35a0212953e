// Stand-in for the TopOn (AnyThink) ad SDK, which no public registry serves. It links no ad network:
// no splash is ever shown, so this is never handed out.
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
}
