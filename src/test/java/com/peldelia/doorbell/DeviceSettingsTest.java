package com.peldelia.doorbell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.p2p.core.P2PHandler;
import com.peldelia.doorbell.activity.DeviceChangeWiFiActivity;
import com.peldelia.doorbell.activity.DoorbellInfoActivity;
import com.peldelia.doorbell.activity.LogoActivity;
import com.peldelia.doorbell.activity.LookHomePlanSetActivity;
import com.peldelia.doorbell.activity.LookHomePlanTimeSetActivity;
import com.peldelia.doorbell.activity.MainActivity;
import com.peldelia.doorbell.activity.VideoMonitorActivity;
import com.peldelia.doorbell.global.FList;
import com.peldelia.doorbell.widget.settings.JumpSettingView;
import com.peldelia.doorbell.widget.settings.SwitchSettingView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A logged-in owner reads and changes what the device itself holds (defence, watch-home plan, siren,
 * Wi-Fi signal, firmware) and the do-not-disturb setting of the device, through the device list and the settings hub.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsTest {
    private static final String CAMERA = "DPH-IP-310";

    @Before
    public void newProcess() throws ReflectiveOperationException {
        AppHost.freshProcess();
    }

    @After
    public void endProcess() {
        new DeviceP2PTest().endProcess();
    }

    /** A camera's card arms and disarms it; the device keeps the state, which the app's status poll reads back. */
    @Test
    public void cameraCardArmsAndDisarms() throws Exception {
        MainActivity main = DeviceP2PTest.loginOwner("10001301", CAMERA, 7, "Garden");
        View card = DeviceP2PTest.deviceCard(main);
        AppHost.idle(300);
        assertTrue(!"error data from device!".equals(ShadowToast.getTextOfLatestToast())); // its watch-home plan reads
        View row = card.findViewById(R.id.ll_look_home);
        TextView state = card.findViewById(R.id.tx_looking_home);
        assertEquals(View.VISIBLE, row.getVisibility()); // a new camera watches home
        assertEquals(main.getString(R.string.home), state.getText().toString());

        row.performClick();
        AppHost.idle(300);
        assertEquals(main.getString(R.string.away), state.getText().toString());
        FList.getInstance().getDevicesStatus(); // the app's status poll (MainThread)
        AppHost.idle(300);
        assertEquals(main.getString(R.string.away), ((TextView) card.findViewById(R.id.tx_looking_home)).getText().toString());

        card.findViewById(R.id.ll_look_home).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tx_confirm).performClick();
        AppHost.idle(300);
        assertEquals(main.getString(R.string.home), ((TextView) card.findViewById(R.id.tx_looking_home)).getText().toString());
    }

    /** The watch-home plan of a new camera shows (on, daytime); an all-day plan is set and read back from the device. */
    @Test
    public void lookHomePlanSetAndReadBack() throws Exception {
        MainActivity main = DeviceP2PTest.loginOwner("10001302", CAMERA, 7, "Garden");
        Activity hub = DeviceP2PTest.settingsHub(main);
        assertEquals(hub.getString(R.string.open), ((JumpSettingView) hub.findViewById(R.id.rl_look_home_plan)).getContent());

        LookHomePlanSetActivity plan = openPlan(hub);
        assertEquals(1, ((SwitchSettingView) plan.findViewById(R.id.ssv_look_home)).getSwitchState());
        String daytime = ((TextView) plan.findViewById(R.id.tx_duration)).getText().toString();

        plan.findViewById(R.id.rl_alarm_time_bucket).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(plan).getNextStartedActivityForResult();
        LookHomePlanTimeSetActivity times = Robolectric.buildActivity(LookHomePlanTimeSetActivity.class,
                forResult.intent).setup().get();
        times.findViewById(R.id.rl_all_day_look_home).performClick();
        shadowOf(plan).receiveResult(forResult.intent, shadowOf(times).getResultCode(), shadowOf(times).getResultIntent());
        AppHost.idle(300);
        plan.finish();

        plan = openPlan(hub);
        String allDay = ((TextView) plan.findViewById(R.id.tx_duration)).getText().toString();
        assertTrue(daytime + " / " + allDay, !daytime.equals(allDay) && !allDay.isEmpty());
    }

    /** On live video, the siren plays the sound chosen from the device's own list. */
    @Test
    public void sirenPlaysChosenSound() throws Exception {
        MainActivity main = DeviceP2PTest.loginOwner("10001303");
        DeviceP2PTest.deviceCard(main).findViewById(R.id.iv_play).performClick();
        VideoMonitorActivity monitor = DeviceP2PTest.next();
        AppHost.idle(300);
        monitor.findViewById(R.id.port_fragment_container).findViewById(R.id.iv_play_alarm_sound).performClick();
        PopupWindow sounds = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View dog = find(sounds.getContentView(), monitor.getString(R.string.dog_sound));
        dog.performClick();
        AppHost.idle(300);
        assertEquals(2, P2PHandler.deviceSirenSound("10001303"));
    }

    /** The hub's do-not-disturb row starts off and toggles; the setting is read back on reopening. */
    @Test
    public void doNotDisturbToggles() throws Exception {
        MainActivity main = DeviceP2PTest.loginOwner("10001304");
        Activity hub = DeviceP2PTest.settingsHub(main);
        SwitchSettingView dnd = hub.findViewById(R.id.rl_msg_not_disturb_setting);
        assertEquals(2, dnd.getSwitchState());
        dnd.findViewById(R.id.sv_switch).performClick();
        AppHost.idle(300);
        assertEquals(1, dnd.getSwitchState());
        hub.finish();

        hub = DeviceP2PTest.settingsHub(main);
        assertEquals(1, ((SwitchSettingView) hub.findViewById(R.id.rl_msg_not_disturb_setting)).getSwitchState());
    }

    /** The device information page shows the strength of the Wi-Fi signal the device receives. */
    @Test
    public void wifiSignalShows() throws Exception {
        MainActivity main = DeviceP2PTest.loginOwner("10001305");
        Activity hub = DeviceP2PTest.settingsHub(main);
        hub.findViewById(R.id.cl_middle).performClick();
        Activity info = DeviceP2PTest.next();
        assertTrue(String.valueOf(info), info instanceof DoorbellInfoActivity);
        AppHost.idle(300);
        List<String> shown = texts(info.findViewById(R.id.rc_device_info));
        int label = shown.indexOf(info.getString(R.string.wifi_signal_level));
        assertTrue(shown.toString(), label >= 0);
        assertEquals(info.getString(R.string.strong), shown.get(label + 1));
    }

    /**
     * The vendor publishes a newer firmware; the hub marks its upgrade row, the upgrade runs on the device with its
     * progress, and the device information shows the new version.
     */
    @Test
    public void offeredFirmwareIsInstalled() throws Exception {
        P2PHandler.firmwareReleased("2001", "2.1.3.0", "Faster wake-up");
        DeviceP2PTest.loginOwner("10001306", "DPH-D2", 12, "Front door", 0x00020100, 3);
        MainActivity main = restartApp(); // the device is known from the last run: its card marks the offer
        assertEquals(View.VISIBLE, DeviceP2PTest.deviceCard(main).findViewById(R.id.v_device_upgrade_mark).getVisibility());
        Activity hub = DeviceP2PTest.settingsHub(main);
        JumpSettingView upgrade = hub.findViewById(R.id.rl_upgrade);
        assertEquals(View.VISIBLE, upgrade.getVisibility());
        assertEquals(View.VISIBLE, upgrade.findViewById(R.id.v_new_msg).getVisibility());

        upgrade.performClick();
        AppHost.idle(200);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        assertTrue(texts(content).toString(), texts(content).contains("2.1.3.0"));
        content.findViewById(R.id.tx_confirm).performClick();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        looper.idleFor(Duration.ofMillis(100)); // the device starts downloading
        assertEquals(View.VISIBLE, content.findViewById(R.id.ll_progress).getVisibility());
        looper.idleFor(Duration.ofMillis(200));
        assertEquals("50%", ((TextView) content.findViewById(R.id.tx_progress)).getText().toString());
        looper.idleFor(Duration.ofMillis(1000)); // downloaded, installed
        assertEquals(View.VISIBLE, content.findViewById(R.id.ll_success).getVisibility());
        looper.idleFor(Duration.ofMillis(3000));
        assertTrue(!popup.isShowing());
        assertEquals(View.GONE, upgrade.findViewById(R.id.v_new_msg).getVisibility());

        hub.findViewById(R.id.cl_middle).performClick();
        Activity info = DeviceP2PTest.next();
        AppHost.idle(300);
        List<String> shown = texts(info.findViewById(R.id.rc_device_info));
        assertEquals(shown.toString(), "2.1.3.0", shown.get(shown.indexOf(info.getString(R.string.firmware_version)) + 1));
    }

    // ---------------------------------------------------------------- the path there

    /** The app's process ends and the launcher starts it again, logged in: the device list. */
    private static MainActivity restartApp() throws Exception {
        new DeviceP2PTest().endProcess();
        AppHost.freshProcess();
        Robolectric.buildActivity(LogoActivity.class).setup();
        AppHost.idle(2500);
        Activity main = DeviceP2PTest.next();
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        DeviceP2PTest.runServices();
        AppHost.idle(1500);
        return (MainActivity) main;
    }

    private static LookHomePlanSetActivity openPlan(Activity hub) throws Exception {
        hub.findViewById(R.id.rl_look_home_plan).performClick();
        Activity plan = DeviceP2PTest.next();
        assertTrue(String.valueOf(plan), plan instanceof LookHomePlanSetActivity);
        AppHost.idle(300);
        return (LookHomePlanSetActivity) plan;
    }

    /** The texts a view shows, in order (a list laid out first). */
    private static List<String> texts(View root) {
        if (root instanceof RecyclerView) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, 1080, 1920);
        }
        List<String> out = new ArrayList<>();
        if (root instanceof TextView) {
            out.add(((TextView) root).getText().toString());
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    private static View find(View root, String text) {
        View v = findOrNull(root, text);
        if (v == null) {
            throw new AssertionError("no " + text + " in " + texts(root));
        }
        return v;
    }

    private static View findOrNull(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = findOrNull(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /**
     * The hub's change-Wi-Fi screen: the device lists the network it is on and one more; the owner picks the other,
     * gives its password, and the device turns the change down with an error other than a wrong password. The screen
     * says the change failed, with the device's code.
     */
    @Test
    public void wifiChangeTurnedDownByTheDeviceSaysItFailed() throws Exception {
        Activity hub = DeviceP2PTest.settingsHub(DeviceP2PTest.loginOwner("10001307"));
        hub.findViewById(R.id.rl_change_net).performClick();
        Activity wifi = DeviceP2PTest.next();
        assertTrue(String.valueOf(wifi), wifi instanceof DeviceChangeWiFiActivity);
        SettingListener device = new SettingListener();
        byte[] list = ByteBuffer.allocate(4 + 8 + 10).put(new byte[]{0, 1, 2, 0})
                .put(new byte[]{1, 1, -50, 4}).put("Home".getBytes()).put(new byte[]{0, 1, -60, 6}).put("Garden".getBytes()).array();
        device.vGetDeviceWiFiList("10001307", deviceReply(0x1000F, msgId(wifi, "getWiFiListMsgId"), 0, list));
        RecyclerView rows = wifi.findViewById(R.id.rc_wifi);
        texts(rows);
        rows.getChildAt(1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tx_confirm).performClick();
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.et_pwd)).setText("secret123");
        password.findViewById(R.id.tx_confirm).performClick();

        int refused = (5 << 28) | (64 << 20) | (5 << 12) | 9;
        device.vSetDeviceWiFi("10001307", deviceReply(0x10010, msgId(wifi, "setWiFiInfoMsgId"), refused, new byte[0]));
        assertEquals(wifi.getString(R.string.change_wifi_failure_try_again) + "(" + Integer.toHexString(refused) + ")",
                LoginFlow.lastToast());
    }

    /** The id of the request a screen keeps in {@code field}, which the device's reply carries. */
    private static int msgId(Activity screen, String field) throws ReflectiveOperationException {
        java.lang.reflect.Field f = screen.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return f.getInt(screen);
    }

    /** A device's answer: cmd, option, message id, return code, reserve, data length (little-endian), data. */
    private static byte[] deviceReply(int cmd, int msgId, int retCode, byte[] data) {
        return ByteBuffer.allocate(24 + data.length).order(ByteOrder.LITTLE_ENDIAN)
                .putInt(cmd).putInt(0).putInt(msgId).putInt(retCode).putInt(0).putInt(data.length).put(data).array();
    }
}
