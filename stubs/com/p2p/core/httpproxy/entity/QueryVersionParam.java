// Stand-in for the closed P2P SDK (com.p2p.core.httpproxy.entity.QueryVersionParam): the request
// body of /dophigo/upg/queryVersion.
package com.p2p.core.httpproxy.entity;

public class QueryVersionParam {
    private String devId;
    private String productId;
    private String currentVersion;
    private String language;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
