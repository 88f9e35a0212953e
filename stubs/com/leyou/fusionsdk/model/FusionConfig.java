// Stand-in for the Leyou FusionSDK ad SDK, which no public registry serves. It links no ad network:
// the init config is kept as given.
package com.leyou.fusionsdk.model;

public class FusionConfig {
    private final String appId;

    private FusionConfig(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public static class Builder {
        private String appId;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public FusionConfig build() {
            return new FusionConfig(appId);
        }
    }
}
