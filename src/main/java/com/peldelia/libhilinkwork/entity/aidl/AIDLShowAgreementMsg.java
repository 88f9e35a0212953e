/*
 * Media message with one pluginPrivacy string; its constants give the values "sign", "show" and
 * "unsign", and the setter accepts any string.
 */
package com.peldelia.libhilinkwork.entity.aidl;

public class AIDLShowAgreementMsg extends AIDLBaseMediaMsg {

    public static final String PLUGIN_PRIVACY_SIGN = "sign";
    public static final String PLUGIN_PRIVACY_SHOW = "show";
    public static final String PLUGIN_PRIVACY_UNSIGN = "unsign";

    private String pluginPrivacy;



    public String getPluginPrivacy() {
        return pluginPrivacy;
    }

    public void setPluginPrivacy(String pluginPrivacy) {
        this.pluginPrivacy = pluginPrivacy;
    }
}
