/*
 * Lazily created singleton holding the registered PluginFlavors and the P2P factory. Each is-check
 * compares the flavor string with one of three constants and returns false when no flavor is set,
 * while getCurrentPluginFlavors returns an empty string in that case. setAbstractP2PFactory must
 * run before getP2PHelper, which otherwise returns null.
 */
package com.peldelia.xthilinkapi;

public class PluginFlavorsManager {
    public static final String HI_LINK = "HiLink";
    public static final String XIAO_TUN = "PeldeLia";
    public static final String HI_LINK_PT = "HiLinkPt";

    private PluginFlavors pluginFlavors = null;
    private static PluginFlavorsManager pluginFlavorsMgr = null;
    private AbstractP2PFactory abstractP2PFactory;
    private P2PHelper p2pHelper;

    private PluginFlavorsManager() {}

    public static PluginFlavorsManager getInstance() {
        if (pluginFlavorsMgr == null) {
            synchronized (PluginFlavorsManager.class) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from creating two instances.
                if (pluginFlavorsMgr == null) {
                    pluginFlavorsMgr = new PluginFlavorsManager();
                }
            }
        }
        return pluginFlavorsMgr;
    }

    public void setPluginFlavors(PluginFlavors pluginFlavors) {
        this.pluginFlavors = pluginFlavors;
    }

    public void setAbstractP2PFactory(AbstractP2PFactory factory) {
        // Only the first factory is kept and later calls are ignored, so the helper is created
        // once.
        if (this.abstractP2PFactory != null) {
            return;
        }
        this.abstractP2PFactory = factory;
        p2pHelper = this.abstractP2PFactory.createP2PHelper();
    }

    public P2PHelper getP2PHelper() {
        return p2pHelper;
    }

    public String getCurrentPluginFlavors() {
        if (pluginFlavors == null)
            return "";
        return pluginFlavors.getPluginFlavors();
    }

    public boolean isHiLink() {
        if (pluginFlavors == null)
            return false;
        return HI_LINK.equals(pluginFlavors.getPluginFlavors());
    }

    public boolean isXT() {
        if (pluginFlavors == null)
            return false;
        return XIAO_TUN.equals(pluginFlavors.getPluginFlavors());
    }

    public boolean isHiLinkPt() {
        if (pluginFlavors == null)
            return false;
        return HI_LINK_PT.equals(pluginFlavors.getPluginFlavors());
    }

}
