// Stand-in for the Huawei smart-home host's plug-in SDK (com.huawei.smarthome.plugin.communicate), which no
// registry serves; the host app is not part of this build. Result of a bind or a call to the host.
package com.huawei.smarthome.plugin.communicate;

public interface ICallback {
    void onSuccess(int code, String msg, String response);

    void onFailure(int code, String msg, String response);
}
