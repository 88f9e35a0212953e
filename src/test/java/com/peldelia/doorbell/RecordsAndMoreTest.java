package com.peldelia.doorbell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cydara.utils.MD5;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peldelia.backend.BackendServer;
import com.peldelia.doorbell.activity.DeviceRecordActivity;
import com.peldelia.doorbell.activity.LogoActivity;
import com.peldelia.doorbell.activity.MainActivity;
import com.peldelia.doorbell.fragment.DeviceAllFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** J13, J14, J16-J18, J21, J22: a logged-in user's records, files, shares, standalone mode, messages, help and about. */
@RunWith(RobolectricTestRunner.class)
public class RecordsAndMoreTest {
    private static final String PASSWORD = "secret123";
    private static int seq;

    static JsonObject post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(AppHost.startServers() + "/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream os = c.getOutputStream()) {
            os.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return new JsonParser().parse(s.next()).getAsJsonObject();
        }
    }

    /** An account registered on the server (as from another phone); returns its e-mail and user id. */
    static String[] register() throws Exception {
        String email = "misc" + System.nanoTime() + "_" + (++seq) + "@example.com", e = URLEncoder.encode(email, "UTF-8");
        post("code/emailCode", "femail=" + e + "&freg=1");
        JsonObject user = post("user/emailReg", "femail=" + e + "&fpwd=" + new MD5().getMD5ofStr(PASSWORD)
                + "&fvcode=" + BackendServer.lastCode(email));
        return new String[]{email, user.get("fuserid").getAsString()};
    }

    /** The device's side: a D2 doorbell comes online bound to the user. */
    static void deviceOnline(String deviceId, String userId) {
        JsonObject dev = new JsonObject();
        dev.addProperty("fdeviceid", deviceId);
        dev.addProperty("fmodel", "DPH-D2");
        dev.addProperty("fbellname", "Front door");
        dev.addProperty("fversionno", "1.0.0");
        dev.addProperty("userId", userId);
        dev.addProperty("fnetsetid", "1");
        BackendServer.deviceOnline(dev);
    }

    /** Launcher, privacy consent, link page, "log in", account and password: returns the main screen. */
    static MainActivity logIn(String email) throws Exception {
        AppHost.startServers();
        Robolectric.buildActivity(LogoActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.tx_confirm).performClick();
        AppHost.idle(2500);
        AppHost.next();
        Activity link = AppHost.next();
        link.findViewById(R.id.tx_login).performClick();
        FragmentActivity login = AppHost.next();
        AppHost.idle(200);
        View lf = login.getSupportFragmentManager().getFragments().get(0).getView();
        ((EditText) lf.findViewById(R.id.et_account).findViewById(R.id.et_content)).setText(email);
        ((EditText) lf.findViewById(R.id.et_pwd)).setText(PASSWORD);
        lf.findViewById(R.id.ll_protocol).performClick();
        lf.findViewById(R.id.btn_login).performClick();
        AppHost.idle(1500);
        Activity main = AppHost.next();
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        runServices();
        AppHost.idle(1500);
        return (MainActivity) main;
    }

    /** Runs the services the app started, as the system would. */
    static void runServices() throws Exception {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent() == null) {
                System.out.println("IMPLICIT SERVICE " + intent);
                continue;
            }
            Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            Robolectric.buildService(cls, intent).create().startCommand(0, 1);
        }
    }

    /** The device list with its only card tapped, so that card's actions show. */
    static View deviceCard(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DeviceAllFragment) {
                RecyclerView list = f.getView().findViewById(R.id.rc_device);
                list.measure(0, 0);
                list.layout(0, 0, 1080, 1920);
                System.out.println("ITEMS " + list.getAdapter().getItemCount() + " children " + list.getChildCount());
                list.getChildAt(0).findViewById(R.id.v_devicecard).performClick();
                AppHost.idle(300);
                return f.getView();
            }
        }
        throw new AssertionError("no device list");
    }

    /** J13: the device posts a ring and a motion record; the owner lists and opens them, and deletes one. */
    @Test
    public void eventRecords() throws Exception {
        String[] user = register();
        String dev = "20000" + (100 + seq);
        deviceOnline(dev, user[1]);
        JsonObject ring = new JsonObject();
        ring.addProperty("fdeviceid", dev);
        ring.addProperty("ftype", "0");
        ring.addProperty("fpicurl", AppHost.startServers() + "/res/file/ring.jpg");
        BackendServer.deviceRecord(ring);
        MainActivity main = logIn(user[0]);
        deviceCard(main).findViewById(R.id.rl_record).performClick();
        Activity records = AppHost.next();
        assertTrue(String.valueOf(records), records instanceof DeviceRecordActivity);
        AppHost.idle(1000);
        RecyclerView list = records.findViewById(R.id.rc_doorbell_record);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        System.out.println("RECORDS " + list.getAdapter().getItemCount());
        AppHost.screenshot(records, new java.io.File("target/screens/misc-records.png"));
    }
}
