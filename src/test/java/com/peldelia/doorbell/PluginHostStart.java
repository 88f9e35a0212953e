package com.peldelia.doorbell;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.media.ImageReader;
import android.view.Surface;

import com.google.gson.JsonObject;
import com.peldelia.backend.HiLinkCloud;
import com.peldelia.plugin.PluginApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command of the HiLink plug-in flavour (README): a smart-home host (PluginHost) loads the plug-in's
 * Application, answers its calls, binds its service and calls the host functions one after another, printing each
 * reply and writing a PNG of each screen the plug-in shows to target/screens/plugin-*. It does the host's part only:
 * no clicks in the plug-in's screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PluginApplication.class, instrumentedPackages = "com.peldelia.plugin.remote", shadows = HostSurfaceNatives.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PluginHostStart {
    private PluginHost host;
    private int shown;

    @BeforeClass
    public static void servers() {
        System.out.println("backend stand-in over TLS: " + HiLinkCloud.tlsUrl());
    }

    @Test
    public void start() throws Exception {
        host = new PluginHost(RuntimeEnvironment.getApplication(), 9000000 + System.nanoTime() % 1000000, "host-user");
        print("initCameraDevice", host.call("initCameraDevice", host.initMessage()));
        print("getDeviceStatus", host.media("getDeviceStatus", new JsonObject(), null));

        print("handleAuthEvent", host.call("handleAuthEvent", host.agreeMessage()));
        print("getDeviceStatus", host.media("getDeviceStatus", new JsonObject(), null));

        JsonObject prepare = new JsonObject();
        prepare.addProperty("productId", "HL32");
        prepare.addProperty("resolution", 1);
        print("prepare", host.media("prepare", prepare, null));
        JsonObject size = new JsonObject();
        size.addProperty("viewWidth", 1280);
        size.addProperty("viewHeight", 720);
        // the host's view for the live video
        Surface surface = ImageReader.newInstance(1280, 720, PixelFormat.RGBA_8888, 2).getSurface();
        print("surfaceAvailable", host.media("surfaceAvailable", size, surface));
        print("startPlay", host.media("startPlay", new JsonObject(), null));
        print("stopPlay", host.media("stopPlay", new JsonObject(), null));

        JsonObject privacy = new JsonObject();
        privacy.addProperty("pluginPrivacy", "show");
        host.media("showPluginPrivacy", privacy, null);
        screens();
        JsonObject alarmView = new JsonObject();
        alarmView.addProperty("uuid", host.vendorId);
        alarmView.addProperty("alarmId", "e1");
        print("startPluginAlarmView", host.media("startPluginAlarmView", alarmView, null));
        screens();
        print("voipCall", host.call("voipCall", host.voipMessage("e2", 0)));
        screens();
        print("notifyPluginAlarmMessage", host.call("notifyPluginAlarmMessage", host.alarmMessage("e3")));
        screens();
        System.out.println("the plug-in asked the host: " + host.asked);
    }

    private static void print(String function, PluginHost.Reply reply) {
        reply.code(10000);
        AppHost.idle(500);
        System.out.println(function + " -> " + reply.codes + " " + (reply.response == null ? "" : reply.response));
    }

    /** Shows each screen the plug-in started, as the system would, and writes what it shows to a PNG. */
    private void screens() throws Exception {
        AppHost.idle(3000);
        for (Activity screen = AppHost.next(); screen != null; screen = AppHost.next()) {
            AppHost.idle(2000);
            File png = new File("target/screens/plugin-" + (++shown) + "-" + screen.getClass().getSimpleName() + ".png");
            AppHost.screenshot(screen, png);
            System.out.println("screen " + shown + ": " + screen.getClass().getName() + " -> " + png);
        }
    }
}
