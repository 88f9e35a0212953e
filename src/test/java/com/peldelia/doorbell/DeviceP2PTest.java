package com.peldelia.doorbell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.callavex.http.DHSubscriberListener;
import com.cydara.utils.MD5;
import com.google.gson.JsonObject;
import com.peldelia.backend.BackendServer;
import com.p2p.core.P2PHandler;
import com.peldelia.doorbell.activity.BaseCallActivity;
import com.peldelia.doorbell.activity.CallActivity;
import com.peldelia.doorbell.activity.DoorbellControlActivity;
import com.peldelia.doorbell.activity.LogoActivity;
import com.peldelia.doorbell.activity.MainActivity;
import com.peldelia.doorbell.activity.MineFileActivity;
import com.peldelia.doorbell.activity.SmokeDetectorAlertActivity;
import com.peldelia.doorbell.activity.VideoMonitorActivity;
import com.peldelia.doorbell.activity.VideoPlaybackActivity;
import com.peldelia.doorbell.fragment.DeviceAllFragment;
import com.peldelia.doorbell.message.p2p.RemoteMsgData;
import com.peldelia.doorbell.contract.VideoPlaybackContract;
import com.peldelia.doorbell.presenter.VideoPlaybackCache;
import com.peldelia.doorbell.presenter.VideoPlaybackCacheManager;
import com.peldelia.doorbell.utils.P2PSettingRxObservable;
import com.peldelia.doorbell.widget.DirectionControlView;
import com.peldelia.doorbell.widget.ScrollCloseButton;
import com.peldelia.doorbell.widget.settings.SwitchSettingView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * A logged-in owner uses the screens that talk to a device over P2P (the device stand-in in com.p2p.core),
 * and the rules of the P2P setting layer they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceP2PTest {
    private static int seq;
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    private static JsonObject post(String url, String path, String form) throws Exception {
        return AppHost.post(url.replaceAll("/$", "") + "/" + path, form);
    }

    /** Registers an account on the server from another phone, brings a D2 doorbell online bound to it, logs in through the UI. */
    static MainActivity loginOwner(String deviceId) throws Exception {
        return loginOwner(deviceId, "DPH-D2", 12, "Front door");
    }

    static MainActivity loginOwner(String deviceId, String model, int type, String name) throws Exception {
        return loginOwner(deviceId, model, type, name, 0x00010000, 1);
    }

    /** As above, with the mask of functions the device's firmware tells the P2P server it supports. */
    static MainActivity loginOwner(String deviceId, String model, int type, String name, int functionMask) throws Exception {
        return loginOwner(deviceId, model, type, name, 0x00010000, functionMask);
    }

    /** As above, with the device's firmware version (one byte per part) and the mask of functions it supports. */
    static MainActivity loginOwner(String deviceId, String model, int type, String name, int swVer, int functionMask) throws Exception {
        String url = AppHost.startServers();
        String email = "p2p" + System.nanoTime() + "_" + (++seq) + "@example.com";
        String e = URLEncoder.encode(email, "UTF-8");
        post(url, "code/emailCode", "femail=" + e + "&freg=1");
        JsonObject user = post(url, "user/emailReg", "femail=" + e + "&fpwd=" + new MD5().getMD5ofStr("secret123")
                + "&fvcode=" + BackendServer.lastCode(email));
        JsonObject dev = new JsonObject();
        dev.addProperty("fdeviceid", deviceId);
        dev.addProperty("fmodel", model);
        dev.addProperty("fbellname", name);
        dev.addProperty("fsort", String.valueOf(type));
        dev.addProperty("fsubType", "0");
        dev.addProperty("fversionno", (swVer >> 16 & 0xFF) + "." + (swVer >> 8 & 0xFF) + "." + (swVer & 0xFF) + ".0");
        dev.addProperty("userId", user.get("fuserid").getAsString());
        dev.addProperty("fnetsetid", "1");
        BackendServer.deviceOnline(dev);
        P2PHandler.deviceOnline(deviceId, type, swVer, functionMask);

        screens.add(Robolectric.buildActivity(LogoActivity.class).setup());
        Dialog privacy = ShadowDialog.getLatestDialog();
        privacy.findViewById(R.id.tx_confirm).performClick();
        AppHost.idle(2500);
        next(); // MainActivity, no user yet
        Activity link = next();
        link.findViewById(R.id.tx_login).performClick();
        FragmentActivity login = next();
        AppHost.idle(200);
        Fragment lf = login.getSupportFragmentManager().getFragments().get(0);
        ((EditText) lf.getView().findViewById(R.id.et_account).findViewById(R.id.et_content)).setText(email);
        ((EditText) lf.getView().findViewById(R.id.et_pwd)).setText("secret123");
        lf.getView().findViewById(R.id.ll_protocol).performClick();
        lf.getView().findViewById(R.id.btn_login).performClick();
        AppHost.idle(1500);
        Activity main = next();
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        runServices();
        AppHost.idle(1500);
        return (MainActivity) main;
    }

    /** Runs the app's own services it started, as the system would. */
    static void runServices() throws Exception {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent() != null) {
                Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
                Robolectric.buildService(cls, intent).create().startCommand(0, 1);
            }
        }
    }

    /** Shows the next screen the app started (as AppHost.next), keeping it to close when the test ends. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next() throws ClassNotFoundException {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(cls, intent).setup();
        screens.add(0, screen);
        return screen.get();
    }

    @Before
    public void newProcess() throws ReflectiveOperationException {
        AppHost.freshProcess();
    }

    /** The app's process ends: its screens are closed. */
    @After
    public void endProcess() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        screens.clear();
    }

    /** The device list with the (only) device card tapped, so its actions show. */
    static View deviceCard(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DeviceAllFragment) {
                RecyclerView list = f.getView().findViewById(R.id.rc_device);
                list.getChildAt(0).findViewById(R.id.v_devicecard).performClick();
                AppHost.idle(300);
                return f.getView();
            }
        }
        throw new AssertionError("no device list");
    }

    /** Taps the card's settings: the device's settings hub. */
    static DoorbellControlActivity settingsHub(MainActivity main) throws Exception {
        deviceCard(main).findViewById(R.id.rl_setting).performClick();
        Activity hub = next();
        assertTrue(String.valueOf(hub), hub instanceof DoorbellControlActivity);
        AppHost.idle(300);
        return (DoorbellControlActivity) hub;
    }

    /**
     * Live video from the device card: the call gets ready, the stream plays and the stream's controls enable,
     * talking opens on the device, recording shows its badge.
     */
    @Test
    public void liveVideoFromDeviceCard() throws Exception {
        MainActivity main = loginOwner("10000001");
        deviceCard(main).findViewById(R.id.iv_play).performClick();
        VideoMonitorActivity monitor = next();
        AppHost.idle(300);
        View controls = monitor.findViewById(R.id.port_fragment_container);
        assertEquals(BaseCallActivity.STATUS_PLAYING_VIDEO, monitor.getBasePresenter().getConnectionStatus());
        for (int id : new int[]{R.id.iv_shotscreen, R.id.iv_start_record_video, R.id.iv_mute, R.id.iv_start_speaker}) {
            assertTrue(monitor.getResources().getResourceEntryName(id), controls.findViewById(id).isEnabled());
        }

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        controls.findViewById(R.id.iv_start_speaker).performClick();
        AppHost.idle(300);
        assertEquals(BaseCallActivity.STATUS_SPEAKING, monitor.getBasePresenter().getSpeakerStatus());
        assertEquals(View.VISIBLE, monitor.findViewById(R.id.rl_speaking).getVisibility());

        controls.findViewById(R.id.iv_start_record_video).performClick();
        assertTrue(monitor.getBasePresenter().isRecordingVideo());
        assertEquals(View.VISIBLE, monitor.findViewById(R.id.ll_recording).getVisibility());
        controls.findViewById(R.id.iv_stop_record_video).performClick();
        AppHost.idle(300);
        assertFalse(monitor.getBasePresenter().isRecordingVideo());
        assertEquals(View.GONE, monitor.findViewById(R.id.ll_recording).getVisibility());
    }

    /** A snapshot and a recording of more than 4 s from live video; the saved-file link opens "my files", which lists both. */
    @Test
    public void snapshotAndRecordingFromLiveVideoInMyFiles() throws Exception {
        MainActivity main = loginOwner("10000006");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        deviceCard(main).findViewById(R.id.iv_play).performClick();
        VideoMonitorActivity monitor = next();
        AppHost.idle(300);
        View controls = monitor.findViewById(R.id.port_fragment_container);
        controls.findViewById(R.id.iv_shotscreen).performClick();
        AppHost.idle(300);
        TextView saved = monitor.findViewById(R.id.tx_file_saved);
        assertEquals(monitor.getString(R.string.picture_saved), saved.getText().toString());

        controls.findViewById(R.id.iv_start_record_video).performClick();
        for (int i = 0; i < 100 && monitor.getBasePresenter().getRecordingTime() < 5; i++) {
            AppHost.idle(100);
        }
        controls.findViewById(R.id.iv_stop_record_video).performClick();
        AppHost.idle(300);
        assertEquals(monitor.getString(R.string.video_saved), saved.getText().toString());

        Spanned link = (Spanned) saved.getText();
        link.getSpans(0, link.length(), ClickableSpan.class)[0].onClick(saved);
        MineFileActivity files = next();
        AppHost.idle(500);
        RecyclerView grid = files.findViewById(R.id.rc_image);
        assertEquals(2, grid.getAdapter().getItemCount());
    }

    /** The settings hub opens the indicator-light screen; the switch set on the device is read back on reopening. */
    @Test
    public void indicatorLightSettingIsKeptOnTheDevice() throws Exception {
        Activity hub = settingsHub(loginOwner("10000002"));
        View row = hub.findViewById(R.id.rl_indicator_light);
        assertEquals(View.VISIBLE, row.getVisibility());

        row.performClick();
        Activity light = next();
        AppHost.idle(200);
        SwitchSettingView sw = light.findViewById(R.id.rl_indicator_light);
        assertEquals(2, sw.getSwitchState()); // never set on the device: off
        sw.findViewById(R.id.sv_switch).performClick();
        AppHost.idle(200);
        assertEquals(1, sw.getSwitchState());
        light.onBackPressed();

        row.performClick();
        light = next();
        AppHost.idle(200);
        assertEquals(1, ((SwitchSettingView) light.findViewById(R.id.rl_indicator_light)).getSwitchState());
    }

    /**
     * Playback from the SD card: the doorbell's recording of a visitor's call is listed; tapping it plays it from
     * its start, the play bar pauses it and plays on, and tapping it again seeks back to its start.
     */
    @Test
    public void playbackFromSdCard() throws Exception {
        // The doorbell keeps UTC+8, the zone the app takes for a device it has none stored for. The
        // playback opens an hour back on its clock and lists the events of that day: the call was
        // recorded half an hour ago, or just before that day's end. A day that begins there within
        // two minutes is waited for, so the login cannot cross its midnight.
        int zone = 8 * 3600;
        P2PHandler.deviceTimeZone("10000003", zone);
        long wait = 86400 - Math.floorMod(System.currentTimeMillis() / 1000 + zone - 3600, 86400);
        if (wait < 120) {
            Thread.sleep(wait * 1000);
        }
        int now = (int) (System.currentTimeMillis() / 1000);
        int clip = Math.min(now - 1800, (now + zone - 3600) / 86400 * 86400 + 86400 - zone - 360);
        P2PHandler.deviceRecordedEvent("10000003", 3, clip, clip + 300);
        clip += zone; // the app reads the card by the doorbell's clock
        MainActivity main = loginOwner("10000003");
        deviceCard(main).findViewById(R.id.iv_video_monitor_playback).performClick();
        VideoPlaybackActivity playback = next();
        AppHost.idle(500);
        View port = playback.findViewById(R.id.port_fragment_container);
        RecyclerView events = port.findViewById(R.id.rc_event_list);
        assertEquals(1, events.getAdapter().getItemCount());
        events.measure(0, 0);
        events.layout(0, 0, 1080, 1920);
        assertEquals(playback.getString(R.string.guest_call),
                ((TextView) events.getChildAt(0).findViewById(R.id.tv_event_name)).getText().toString());

        events.getChildAt(0).findViewById(R.id.iv_mask).performClick();
        AppHost.idle(1500);
        VideoPlaybackContract.Presenter player = playback.getPlaybackPresenter();
        assertEquals(BaseCallActivity.STATUS_PLAYING_VIDEO, playback.getBasePresenter().getConnectionStatus());
        int playing = player.getPlaybackTime();
        assertTrue(playing - clip + "", playing > clip && playing < clip + 10);

        tap(playback.findViewById(R.id.p2pview));
        assertEquals(View.VISIBLE, port.findViewById(R.id.group_play_bar).getVisibility());
        port.findViewById(R.id.iv_pause).performClick();
        AppHost.idle(300);
        assertTrue(player.isPause());
        int paused = player.getPlaybackTime();
        AppHost.idle(1000);
        assertEquals(paused, player.getPlaybackTime());

        tap(playback.findViewById(R.id.p2pview));
        port.findViewById(R.id.iv_play).performClick();
        AppHost.idle(1000);
        assertFalse(player.isPause());
        assertTrue(player.getPlaybackTime() > paused);

        SystemClock.sleep(1000); // the list takes one tap a second
        events.measure(0, 0);
        events.layout(0, 0, 1080, 1920);
        events.getChildAt(0).findViewById(R.id.iv_mask).performClick();
        AppHost.idle(300);
        assertTrue(player.getPlaybackTime() - clip + "", player.getPlaybackTime() - clip < 2);
    }

    /** A finger's tap on a view: down, up, and the time a double tap would take. */
    static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        AppHost.idle(400);
    }

    /** The doorbell rings: the call screen shows the device, answering connects and the call timer runs. */
    @Test
    public void answerIncomingDoorbellCall() throws Exception {
        loginOwner("10000004");
        P2PHandler.deviceRings("10000004");
        AppHost.idle(200);
        Activity call = next();
        assertTrue(String.valueOf(call), call instanceof CallActivity);
        assertEquals("Front door", ((TextView) call.findViewById(R.id.tx_call_name)).getText().toString());

        call.findViewById(R.id.tx_answer).performClick();
        AppHost.idle(500);
        String state = ((TextView) call.findViewById(R.id.tx_call_state)).getText().toString();
        assertTrue(state, state.matches("\\d+:\\d\\d"));
    }

    /** A smoke sensor raises its alarm: the alarm screen shows it; sliding to close silences the sensor, which closes the screen. */
    @Test
    public void smokeAlarmScreen() throws Exception {
        loginOwner("10000005", "DPH-SD1", 14, "Kitchen");
        P2PHandler.deviceAlarm("10000005", 5);
        AppHost.idle(200);
        Activity alert = next();
        assertTrue(String.valueOf(alert), alert instanceof SmokeDetectorAlertActivity);
        assertEquals("Kitchen", ((TextView) alert.findViewById(R.id.device_name)).getText().toString());

        ScrollCloseButton close = alert.findViewById(R.id.close_btn);
        int x = close.getButtonX(), y = close.getHeight() / 2, to = close.getWidth() * 3 / 4;
        long t = SystemClock.uptimeMillis();
        close.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        close.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, to, y, 0));
        AppHost.idle(100);
        close.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, to, y, 0));
        AppHost.idle(300);
        assertTrue(alert.isFinishing());
        assertEquals(alert.getString(R.string.alerting_silent_success), ShadowToast.getTextOfLatestToast());
    }

    /**
     * The P2P setting layer: a device reply (through SettingListener) reaches only the request with its message id,
     * once; a refused ack, or a reply whose return code has an error in its low 12 bits, ends the request with an error.
     */
    @Test
    public void settingRepliesReachTheirRequestAndCarryDeviceErrors() {
        List<String> got = new ArrayList<>();
        for (int id = 9001; id <= 9003; id++) {
            final int msgId = id;
            P2PSettingRxObservable.getInstance().toSubscribe(new DHSubscriberListener<RemoteMsgData>() {
                @Override
                public void onNext(RemoteMsgData data) {
                    got.add(msgId + " next " + data.getMesgId());
                }

                @Override
                public void onError(Throwable t) {
                    got.add(msgId + " error " + t.getMessage());
                }
            }, msgId);
        }
        shadowOf(Looper.getMainLooper()).idle();
        SettingListener sdk = new SettingListener();
        sdk.ACK_vSetDeviceSettings("1", 9001, 0);
        sdk.vSetDeviceSettings("1", reply(9002, 5 << 28)); // platform bits only: no error
        sdk.vSetDeviceSettings("1", reply(9001, (5 << 28) | (64 << 20) | (5 << 12) | 9));
        sdk.ACK_vSetDeviceSettings("1", 9003, 6);
        sdk.vSetDeviceSettings("1", reply(9003, 0));
        sdk.vSetDeviceSettings("1", reply(9002, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, got.size());
        assertEquals("9002 next 9002", got.get(0));
        assertEquals("9001 error remote message error with code 9", got.get(1));
        assertTrue(got.get(2), got.get(2).startsWith("9003 error ack error"));
    }

    /** A device's answer: cmd, option, message id, return code, reserve, data length (little-endian). */
    private static byte[] reply(int msgId, int retCode) {
        return ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN)
                .putInt(0x10001).putInt(0).putInt(msgId).putInt(retCode).putInt(0).putInt(0).array();
    }

    /**
     * The live view's direction pad: a press whose gesture the parent view takes over (the pad gets a cancel, not a
     * release) still ends the turn it started, as a release does.
     */
    @Test
    public void directionPadPressTakenOverByTheParentEndsTheTurn() {
        DirectionControlView pad = new DirectionControlView(RuntimeEnvironment.getApplication());
        int side = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY);
        pad.measure(side, side);
        pad.layout(0, 0, 300, 300);
        List<String> got = new ArrayList<>();
        pad.setOnDirectionPressListener(new DirectionControlView.OnDirectionPressListener() {
            @Override
            public void onLongPressedDown(int direction, int positionX, int positionY) {
                got.add("down " + direction);
            }

            @Override
            public void onLongPressedUp(int direction, int positionX, int positionY) {
                got.add("up " + direction);
            }
        });
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_CANCEL, 150, 40, 0));
        assertEquals("[down 0, up 0]", got.toString());
    }

    /**
     * SD-card playback: the portrait and landscape views of the playback screen listen to the device's playback
     * cache, which the app shares between screens; once the screen is closed the cache holds none of them.
     */
    @Test
    public void closedPlaybackScreenLeavesNoListenerOnTheSharedCache() throws Exception {
        MainActivity main = loginOwner("10000007");
        deviceCard(main).findViewById(R.id.iv_video_monitor_playback).performClick();
        VideoPlaybackActivity playback = next();
        AppHost.idle(500);
        Configuration land = new Configuration(playback.getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        screens.get(0).configurationChange(land); // the phone turns: the landscape view shows too
        AppHost.idle(300);
        VideoPlaybackCache cache = VideoPlaybackCacheManager.getInstance().getVideoPlaybackCache("10000007");
        java.lang.reflect.Field f = VideoPlaybackCache.class.getDeclaredField("mDataListeners");
        f.setAccessible(true);
        List<?> listeners = (List<?>) f.get(cache);
        assertEquals(2, listeners.size());

        screens.remove(0).pause().stop().destroy();
        assertTrue(playback.isDestroyed());
        assertEquals(0, listeners.size());
    }
}
