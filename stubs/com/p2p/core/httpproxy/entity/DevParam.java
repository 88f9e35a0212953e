// Stand-in for the closed P2P SDK (com.p2p.core.httpproxy.entity.DevParam): the request body of
// /dophigo/upg/getDeviceVersions.
package com.p2p.core.httpproxy.entity;

public class DevParam {
    private String action;
    private String[] devids;

    public void setAction(String action) {
        this.action = action;
    }

    public String[] getDevids() {
        return devids;
    }

    public void setDevids(String[] devids) {
        this.devids = devids;
    }
}
