package com.peldelia.plugin;

import android.app.Application;

import com.peldelia.libhilinkwork.global.PluginManager;
import com.peldelia.libhilinkwork.service.MainServiceHelper;
import com.peldelia.libhilinkwork.utils.VOIPCallMsgManager;
import com.peldelia.xthilinkapi.AbstractP2PFactory;
import com.peldelia.xthilinkapi.P2PHelper;
import com.peldelia.xthilinkapi.PluginFlavors;
import com.peldelia.xthilinkapi.PluginFlavorsManager;

/**
 * The plug-in's Application, the class the smart-home host loads: the library runs in its "HiLink" flavour.
 * The flavour and the P2P factory are set before PluginManager.init, whose HiLink branch reads the flavour.
 */
public class PluginApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        PluginFlavorsManager.getInstance().setPluginFlavors(new PluginFlavors() {
            @Override
            public String getPluginFlavors() {
                return PluginFlavorsManager.HI_LINK;
            }
        });
        PluginFlavorsManager.getInstance().setAbstractP2PFactory(new AbstractP2PFactory() {
            @Override
            protected P2PHelper createP2PHelper() {
                return new MainServiceHelper();
            }
        });
        PluginManager.getInstance().init(this);
        VOIPCallMsgManager.getInstance().setContext(this);
    }
}
