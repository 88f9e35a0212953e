// Stand-in for the closed P2P SDK (com.p2p.core.httpproxy.entity.QueryVersion): the latest firmware
// of a device as answered to /dophigo/upg/queryVersion.
package com.p2p.core.httpproxy.entity;

public class QueryVersion {
    private String version;
    private String upgDescs;

    public QueryVersion(String version, String upgDescs) {
        this.version = version;
        this.upgDescs = upgDescs;
    }

    public String getVersion() {
        return version;
    }

    public String getUpgDescs() {
        return upgDescs;
    }
}
