// Stand-in for the TopOn (AnyThink) ad SDK, which no public registry serves. It links no ad network:
// no ad is ever filled, so no ad info is ever handed out.
package com.anythink.core.api;

public class ATAdInfo {
}
