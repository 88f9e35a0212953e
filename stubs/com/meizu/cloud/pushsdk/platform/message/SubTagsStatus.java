// Stand-in for the Meizu Flyme push SDK, which no public registry serves.
// A status the stand-in never reports.
package com.meizu.cloud.pushsdk.platform.message;

public class SubTagsStatus {
}
