package com.peldelia.doorbell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.cydara.utils.MD5;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peldelia.backend.BackendServer;
import com.peldelia.doorbell.activity.LoginActivity;
import com.peldelia.doorbell.activity.LogoActivity;
import com.peldelia.doorbell.activity.MainActivity;
import com.peldelia.doorbell.widget.EditContentView;
import com.peldelia.doorbell.widget.EditPasswordView;
import com.peldelia.libhilinkwork.activity.MainMonitorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Random;

/**
 * The library screens (com.peldelia.libhilinkwork) as the app reaches them: a HiLink camera (product group "6")
 * bound to the user, opened from the device list after a UI login, on the backend and P2P device stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    private static final String PWD = "abc12345";
    private static final String MODEL = "DPH-HL-320"; // the HiLink camera of XTProductList.json

    private String deviceId;

    @Test
    public void liveMonitorOpensFromDeviceList() throws Exception {
        MainMonitorActivity monitor = openMonitor("live");
        assertNotNull(monitor);
    }

    // ---------------------------------------------------------------- the path there

    /** Registers an account, binds a HiLink camera to it (the device's side), logs in by the UI and taps play. */
    private MainMonitorActivity openMonitor(String name) throws Exception {
        String server = AppHost.startServers();
        String email = name + System.nanoTime() + "@mail.test";
        String userId = register(server, email);
        deviceId = String.valueOf(7000000 + new Random().nextInt(999999));
        JsonObject dev = new JsonObject();
        dev.addProperty("fdeviceid", deviceId);
        dev.addProperty("fmodel", MODEL);
        dev.addProperty("fbellname", "Hall");
        dev.addProperty("fversionno", "13.0.1");
        dev.addProperty("ffunctionmask", 0);
        dev.addProperty("userId", userId);
        dev.addProperty("fnetsetid", "1" + deviceId);
        BackendServer.deviceOnline(dev);

        Activity main = login(email);
        AppHost.idle(3000);
        View play = main.findViewById(R.id.iv_play);
        assertNotNull(play);
        play.performClick();
        AppHost.idle(500);
        Activity next = AppHost.next();
        assertTrue(String.valueOf(next), next instanceof MainMonitorActivity);
        return (MainMonitorActivity) next;
    }

    private static Activity login(String email) throws Exception {
        Robolectric.buildActivity(LogoActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.tx_confirm).performClick();
        AppHost.idle(2500);
        AppHost.next(); // MainActivity, not logged in
        Activity link = AppHost.next();
        link.findViewById(R.id.tx_login).performClick();
        LoginActivity login = AppHost.next();
        AppHost.idle(200);
        ((EditContentView) login.findViewById(R.id.et_account)).setContent(email);
        ((EditPasswordView) login.findViewById(R.id.et_pwd_view)).setPassword(PWD);
        login.findViewById(R.id.ll_protocol).performClick();
        login.findViewById(R.id.btn_login).performClick();
        AppHost.idle(1500);
        System.out.println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " dlg " + ShadowDialog.getLatestDialog());
        Activity main = AppHost.next();
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        return main;
    }

    /** An e-mail account on the server stand-in, with the code it "sent"; returns the user id. */
    private static String register(String server, String email) throws Exception {
        post(server + "/code/emailCode", "femail=" + enc(email) + "&freg=1");
        JsonObject user = post(server + "/user/emailReg", "femail=" + enc(email) + "&fpwd="
                + new MD5().getMD5ofStr(PWD) + "&fvcode=" + BackendServer.lastCode(email));
        assertEquals("0", user.get("code").getAsString());
        return user.get("fuserid").getAsString();
    }

    private static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }

    private static JsonObject post(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream os = c.getOutputStream()) {
            os.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
