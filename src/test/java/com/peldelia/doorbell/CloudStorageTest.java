package com.peldelia.doorbell;

import static com.peldelia.doorbell.RecordsAndMoreTest.click;
import static com.peldelia.doorbell.RecordsAndMoreTest.deviceCard;
import static com.peldelia.doorbell.RecordsAndMoreTest.logIn;
import static com.peldelia.doorbell.RecordsAndMoreTest.register;
import static com.peldelia.doorbell.RecordsAndMoreTest.started;
import static com.peldelia.doorbell.RecordsAndMoreTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.peldelia.backend.BackendServer;
import com.peldelia.backend.CloudStorage;
import com.peldelia.libhilinkwork.activity.KeepHouseHistoryActivity;
import com.peldelia.libhilinkwork.activity.MainMonitorActivity;
import com.peldelia.libhilinkwork.fragment.CloudMainFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The cloud tab of the library's record page (J4), reached from the device list's play button, the monitor's
 * playback button: cloud storage is paid, so a device has it only when the test gives it.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudStorageTest {

    @Before
    public void startAnew() throws Exception {
        RecordsAndMoreTest.freshProcess();
    }

    /** A camera without the service: the cloud tab shows the app's "open the cloud service" state. */
    @Test
    public void withoutServiceCloudTabOffersIt() throws Exception {
        String[] user = register();
        cameraOnline(user[1]);
        View state = cloudTab(user[0]).getView().findViewById(R.id.load_state_view);
        until(() -> state.findViewById(R.id.ll_open_service_layout).isShown());
        assertTrue(state.findViewById(R.id.ll_open_service_layout).isShown());
        assertTrue(state.findViewById(R.id.tv_open_cloud_service).isShown());
    }

    // ---------------------------------------------------------------- the path there

    /** The device's side: a HiLink camera of XTProductList.json comes online bound to the user; returns its id. */
    private static String cameraOnline(String userId) {
        String id = String.valueOf(40000000 + System.nanoTime() % 10000000);
        JsonObject dev = new JsonObject();
        dev.addProperty("fdeviceid", id);
        dev.addProperty("fmodel", "DPH-HL-320");
        dev.addProperty("fbellname", "Garden");
        dev.addProperty("fversionno", "13.0.1");
        dev.addProperty("userId", userId);
        dev.addProperty("fnetsetid", "1");
        BackendServer.deviceOnline(dev);
        return id;
    }

    /** Log in, tap the camera's play button, then the monitor's playback button: the record page opens on its cloud tab. */
    private static Fragment cloudTab(String email) throws Exception {
        View devices = deviceCard(logIn(email));
        click(devices.findViewById(R.id.iv_play));
        MainMonitorActivity monitor = started(MainMonitorActivity.class).get();
        AppHost.idle(500);
        click(monitor.findViewById(R.id.iv_playback));
        KeepHouseHistoryActivity history = started(KeepHouseHistoryActivity.class).get();
        AppHost.idle(500);
        Fragment cloud = history.getSupportFragmentManager().findFragmentByTag(CloudMainFragment.class.getName());
        assertTrue(String.valueOf(cloud), cloud instanceof CloudMainFragment);
        return cloud;
    }
}
