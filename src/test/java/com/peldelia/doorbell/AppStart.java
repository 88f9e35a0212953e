package com.peldelia.doorbell;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (README): launches the manifest's launcher activity as a phone would, with the stand-ins
 * running, and writes a PNG of each screen it shows to target/screens/. It does the host's part only: no clicks.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in: " + AppHost.startServers());
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity screen = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        for (int i = 1; screen != null && i <= 10; i++) {
            AppHost.idle(3000);
            File png = new File("target/screens/" + i + "-" + screen.getClass().getSimpleName() + ".png");
            AppHost.screenshot(screen, png);
            System.out.println("screen " + i + ": " + screen.getClass().getName() + " -> " + png);
            screen = AppHost.next();
        }
    }
}
