package com.peldelia.doorbell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.cydara.utils.MD5;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.p2p.core.P2PHandler;
import com.p2p.core.P2PInterface.ISetting;
import com.p2p.core.P2PView;
import com.peldelia.backend.BackendServer;
import com.peldelia.backend.CloudStorage;
import com.peldelia.doorbell.activity.LoginActivity;
import com.peldelia.doorbell.activity.LogoActivity;
import com.peldelia.doorbell.activity.MainActivity;
import com.peldelia.libhilinkwork.activity.AboutActivity;
import com.peldelia.libhilinkwork.activity.AlbumActivity;
import com.peldelia.libhilinkwork.activity.BaseCallActivity;
import com.peldelia.libhilinkwork.activity.DeviceSetActivity;
import com.peldelia.libhilinkwork.activity.KeepHouseHistoryActivity;
import com.peldelia.libhilinkwork.activity.LocalVideoViewActivity;
import com.peldelia.libhilinkwork.activity.LookLocalImageActivity;
import com.peldelia.libhilinkwork.activity.MainMonitorActivity;
import com.peldelia.libhilinkwork.callmanager.MonitorCall;
import com.peldelia.libhilinkwork.callmanager.CallOperation.QueryPlaybackInfo;
import com.peldelia.libhilinkwork.callmanager.CallOperation.Speak;
import com.peldelia.libhilinkwork.contract.BaseCallContract;
import com.peldelia.libhilinkwork.contract.LocalPlaybackFgContract;
import com.peldelia.libhilinkwork.entity.AlbumGrideViewDatabean;
import com.peldelia.libhilinkwork.fragment.LocalPlaybackFragment;
import com.peldelia.libhilinkwork.presenter.VideoPlaybackCache;
import com.peldelia.libhilinkwork.service.FloatingWindowService;
import com.peldelia.libhilinkwork.fragment.MultiMonitorFragment;
import com.peldelia.libhilinkwork.widget.GestureTextureView;
import com.peldelia.plugin.remote.hostmonitor.GwCallManager;
import com.peldelia.plugin.remote.hostmonitor.GwCallPlayer;
import com.peldelia.libhilinkwork.widget.SwitchView;
import com.peldelia.libhilinkwork.utils.PlaybackStatus;
import com.peldelia.libhilinkwork.entity.PlaybackVideoData;
import com.peldelia.libhilinkwork.widget.TimeRuleView;
import com.peldelia.libhilinkwork.widget.SwitchView.SwitchViewStatus;
import com.peldelia.libhilinkwork.widget.settings.SwitchSettingView;
import com.peldelia.libhilinkwork.widget.dialog.H5NotifyDialog;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The library screens (com.peldelia.libhilinkwork) as the app reaches them: a HiLink camera (product group "6")
 * bound to the user, opened from the device list after a UI login, on the backend and P2P device stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    private static final String PWD = "abc12345";
    private static final String MODEL = "DPH-HL-320"; // the HiLink camera of XTProductList.json
    private static final AtomicInteger NEXT_DEVICE = new AtomicInteger((int) (System.nanoTime() % 100000));

    private final List<ServiceController<? extends Service>> services = new ArrayList<>();
    private String session; // the account's session on another phone
    private String cameraId;
    private Activity main; // the device list
    private ActivityController<Activity> mainScreen; // its lifecycle
    private ActivityController<Activity> monitorScreen; // the monitor's lifecycle

    @Before
    public void freshProcess() throws Exception {
        AppHost.freshProcess();
    }

    /** The process ends: its services are destroyed (their threads stop polling for this test's user). */
    @After
    public void endProcess() {
        for (ServiceController<? extends Service> s : services) {
            s.destroy();
        }
    }

    /**
     * The camera answers the monitor's P2P call and its 1280x720 stream shows as "HD". The event area shows the
     * one panel of its state: "no cloud messages" without the cloud service; given the service with recording off,
     * the monitor back on top asks again and offers to open it.
     */
    @Test
    public void liveMonitorConnectsToCamera() throws Exception {
        MainMonitorActivity monitor = openMonitor();
        assertEquals(3, P2PHandler.getInstance().getChannelStatus(P2PHandler.getInstance().getCallId()));
        assertEquals(monitor.getString(R.string.high_definition_plugin),
                ((TextView) monitor.findViewById(R.id.tx_definition)).getText().toString());
        eventPanelShown(monitor, R.id.ll_no_cloud_msg_layout);

        CloudStorage.giveService(cameraId, "1", false);
        monitorScreen.pause().resume();
        eventPanelShown(monitor, R.id.ll_open_service_layout);
    }

    /** The event area's panels (the bound ones and their @BindView twins), their actions and spinner. */
    private static final int[] EVENT_AREA = {R.id.ll_wait_load_layout, R.id.ll_load_failure_layout,
            R.id.ll_open_service_layout, R.id.ll_open_keephouse_layout, R.id.ll_no_cloud_msg_layout,
            R.id.ll_event_loading, R.id.ll_event_load_failure, R.id.ll_event_open_service, R.id.ll_event_open_keep_house,
            R.id.ll_event_no_cloud_msg, R.id.tv_reload, R.id.tv_open_cloud_service, R.id.tv_open_keephouse,
            R.id.iv_event_loading};

    /** Waits until the event area shows {@code panel}; it shows that panel with what it holds, and nothing else. */
    private static void eventPanelShown(Activity monitor, int panel) {
        View shown = monitor.findViewById(panel);
        LoginFlow.until(shown::isShown);
        for (int id : EVENT_AREA) {
            View v = monitor.findViewById(id);
            boolean inPanel = false;
            for (View p = v; p != null && !inPanel; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
                inPanel = p == shown;
            }
            assertEquals(monitor.getResources().getResourceEntryName(id), inPanel, v.isShown());
        }
    }

    /**
     * The monitor plays the camera's stream (no connecting time-out); a snapshot and a recording of more than
     * 4 s are saved, the album lists both, the picture opens in the image viewer and the recording in the video player.
     * The viewer, made anew by a change of the phone's configuration, shares nothing and stays open.
     */
    @Test
    public void monitorSnapshotAndRecordingOpenFromAlbum() throws Exception {
        MainMonitorActivity monitor = openMonitor();
        Field field = BaseCallActivity.class.getDeclaredField("mPresenter");
        field.setAccessible(true);
        BaseCallContract.Presenter call = (BaseCallContract.Presenter) field.get(monitor);
        assertEquals(BaseCallActivity.STATUS_CONNECTED, call.getConnectionStatus());

        snapshot(monitor);
        monitor.findViewById(R.id.iv_record_video).performClick();
        for (int i = 0; i < 100 && call.getRecordingTime() < 5; i++) {
            AppHost.idle(100);
        }
        monitor.findViewById(R.id.iv_recording_video).performClick();
        AppHost.idle(500);

        monitor.findViewById(R.id.iv_more_menu).performClick(); // the first tap closes the recording's share view
        AppHost.idle(300);
        AlbumActivity album = openAlbum(monitor);
        GridView today = firstDay(album);
        RecyclerView media = album.findViewById(R.id.album_rv);
        assertEquals(View.VISIBLE, media.getVisibility());
        assertEquals(1, media.getAdapter().getItemCount()); // today
        assertEquals(2, today.getAdapter().getCount());
        today.getChildAt(0).performClick();
        ActivityController<LookLocalImageActivity> viewerScreen = AppHost.nextScreen();
        LookLocalImageActivity viewer = viewerScreen.get();
        ViewGroup pager = viewer.findViewById(R.id.picture_pager);
        List<View> playButtons = new ArrayList<>(); // a video's page has a play button over its picture
        for (int i = 0; i < pager.getChildCount(); i++) {
            ViewGroup page = (ViewGroup) pager.getChildAt(i);
            if (page.getChildCount() > 1) {
                playButtons.add(page.getChildAt(1));
            }
        }
        assertEquals(2, pager.getChildCount());
        assertEquals(1, playButtons.size());
        playButtons.get(0).performClick();
        Activity player = AppHost.next();
        assertTrue(String.valueOf(player), player instanceof LocalVideoViewActivity);
        assertEquals(BaseCallActivity.STATUS_CONNECTED, call.getConnectionStatus());

        viewerScreen.recreate();
        viewerScreen.get().findViewById(R.id.tx_share).performClick();
        AppHost.idle(300);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(viewerScreen.get().isFinishing());
    }

    /**
     * The floating-window button moves the live video into the floating window and the app to the home screen;
     * the window's full-screen button brings the video back into the monitor, which plays on; its close button closes it.
     */
    @Test
    public void floatingWindowTakesLiveVideoAndGivesItBack() throws Exception {
        MainMonitorActivity monitor = openMonitor();
        Application app = RuntimeEnvironment.getApplication();
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        ShadowSettings.setCanDrawOverlays(true); // the user lets the app draw over other apps
        Intent bind = new Intent(app, FloatingWindowService.class);
        ServiceController<FloatingWindowService> floating = Robolectric.buildService(FloatingWindowService.class, bind).create();
        services.add(floating);
        shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(), floating.get().onBind(bind));
        P2PView video = monitor.findViewById(R.id.p2pview);

        monitor.findViewById(R.id.iv_floating_window).performClick();
        AppHost.idle(300);
        assertTrue(shadowOf(monitor).isTaskMovedToBack()); // the home screen
        system.callActivityOnPause(monitor);
        system.callActivityOnStop(monitor);
        AppHost.idle(500);
        View window = video.getRootView();
        assertTrue(window.isAttachedToWindow());
        assertEquals(window.findViewById(R.id.video_content_view), video.getParent());
        assertTrue(video.hasRecieveFirstFrame()); // frames since the window took the video

        window.findViewById(R.id.iv_full_screen_window).performClick();
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(MainMonitorActivity.class.getName(), back.getComponent().getClassName());
        system.callActivityOnNewIntent(monitor, back);
        system.callActivityOnRestart(monitor);
        system.callActivityOnStart(monitor);
        system.callActivityOnResume(monitor);
        AppHost.idle(500);
        assertFalse(window.isAttachedToWindow());
        assertEquals(monitor.findViewById(R.id.video_view_container), video.getParent());
        assertTrue(video.hasRecieveFirstFrame()); // frames since the monitor took it back
        assertEquals(3, P2PHandler.getInstance().getChannelStatus(P2PHandler.getInstance().getCallId()));

        monitor.findViewById(R.id.iv_floating_window).performClick();
        AppHost.idle(300);
        system.callActivityOnPause(monitor);
        system.callActivityOnStop(monitor);
        assertTrue(window.isAttachedToWindow());
        window.findViewById(R.id.iv_close_window).performClick(); // closed over the home screen: the call ends
        AppHost.idle(300);
        assertFalse(window.isAttachedToWindow());
        assertTrue(monitor.isFinishing());
    }

    /** The settings page shows the camera's LED state; switching it is kept by the camera and read back. */
    @Test
    public void settingsLedRoundTrip() throws Exception {
        MainMonitorActivity monitor = openMonitor();
        DeviceSetActivity set = openSettings(monitor);
        SwitchSettingView led = set.findViewById(R.id.rl_led);
        assertEquals(SwitchViewStatus.SWITCH_OFF, led.getSwitchState());

        led.findViewById(R.id.sv_switch).performClick();
        AppHost.idle(300);
        assertEquals(SwitchViewStatus.SWITCH_ON, led.getSwitchState());

        set.findViewById(R.id.iv_back).performClick();
        AppHost.idle(300);
        SwitchSettingView again = openSettings(monitor).findViewById(R.id.rl_led);
        assertEquals(SwitchViewStatus.SWITCH_ON, again.getSwitchState());
    }

    /** Settings, about: the plug-in's version. */
    @Test
    public void aboutShowsPluginVersion() throws Exception {
        DeviceSetActivity set = openSettings(openMonitor());
        set.findViewById(R.id.rl_about).performClick();
        Activity about = AppHost.next();
        assertTrue(String.valueOf(about), about instanceof AboutActivity);
        assertEquals(about.getString(R.string.version_information) + ":10.0.100174",
                ((TextView) about.findViewById(R.id.tv_plugin_version)).getText().toString());
    }

    /** More menu, album: nothing was saved from this camera yet, so the album says so. */
    @Test
    public void albumOpensFromMoreMenu() throws Exception {
        AlbumActivity album = openAlbum(openMonitor());
        assertEquals(View.VISIBLE, album.findViewById(R.id.ll_no_media).getVisibility());
        assertEquals(View.GONE, album.findViewById(R.id.album_rv).getVisibility());
    }

    /**
     * In the album the user asks to delete one picture and cancels; then deletes the other one and confirms: only
     * that one is deleted, the first stays.
     */
    @Test
    public void albumCancelledDeleteKeepsPicture() throws Exception {
        MainMonitorActivity monitor = openMonitor();
        snapshot(monitor);
        AppHost.idle(2100); // snapshots at least 2 s apart
        monitor.findViewById(R.id.iv_shotscreen).performClick(); // the first tap closes the picture's share view
        snapshot(monitor);
        monitor.findViewById(R.id.iv_more_menu).performClick();
        AppHost.idle(300);
        GridView today = firstDay(openAlbum(monitor));
        assertEquals(2, today.getAdapter().getCount());
        File kept = new File(((AlbumGrideViewDatabean) today.getAdapter().getItem(0)).getFilePath());
        File deleted = new File(((AlbumGrideViewDatabean) today.getAdapter().getItem(1)).getFilePath());

        today.getChildAt(0).performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_option_1).performClick();
        LoginFlow.shownDialog().findViewById(R.id.tx_left).performClick(); // cancel
        today.getChildAt(1).performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_option_1).performClick();
        LoginFlow.shownDialog().findViewById(R.id.tx_right).performClick(); // delete
        LoginFlow.until(() -> !deleted.exists());
        AppHost.idle(300);
        assertFalse(deleted.exists());
        assertTrue(kept.getPath(), kept.exists());
    }

    /** Playback, SD-card tab: the camera's record list is read over P2P; its card recording is off. */
    @Test
    public void localPlaybackAsksCameraForRecords() throws Exception {
        MainMonitorActivity monitor = openMonitor();
        monitor.findViewById(R.id.iv_playback).performClick();
        Activity history = AppHost.next();
        assertTrue(String.valueOf(history), history instanceof KeepHouseHistoryActivity);
        history.findViewById(R.id.ll_local_msg).performClick();
        AppHost.idle(300);
        View local = ((FragmentActivity) history).getSupportFragmentManager()
                .findFragmentByTag(LocalPlaybackFragment.class.getName()).getView();
        for (int i = 0; i < 30 && local.findViewById(R.id.ll_loading_layout).getVisibility() == View.VISIBLE; i++) {
            AppHost.idle(100);
        }
        assertEquals(View.GONE, local.findViewById(R.id.ll_loading_layout).getVisibility());
        assertEquals(View.VISIBLE, local.findViewById(R.id.ll_no_open_record_switch).getVisibility());
    }

    /**
     * Presets another phone of the user saved are listed; one is added from the live view (its picture shot and
     * uploaded, the camera's position read), one renamed, one deleted, and the camera's list keeps that. A loaded list,
     * empty or not, shows no failure row; a load the server refuses (the camera unbound on the other phone) shows it,
     * and its retry, once the camera is paired again, lists the presets.
     */
    @Test
    public void presetsAddedRenamedListedAndDeleted() throws Exception {
        MainMonitorActivity monitor = openMonitor();
        String server = AppHost.startServers();
        openPresets(monitor); // none saved yet
        View failure = monitor.findViewById(R.id.ll_loading_failure); // the failure row's retry
        assertTrue(monitor.findViewById(R.id.ll_add_first_preset_point).isShown());
        assertEquals(false, failure.isShown());
        monitor.findViewById(R.id.iv_close_popwindow).performClick();
        AppHost.idle(300);
        for (String[] p : new String[][]{{"0", "Gate"}, {"1", "Garage"}}) {
            post(server + "/hwzx/preset/position/add", "sessionid=" + session + "&deviceId=" + cameraId + "&positionId=" + p[0]
                    + "&name=" + p[1] + "&imgurl=&x=10&y=20");
        }
        RecyclerView grid = openPresets(monitor);
        assertEquals(false, failure.isShown());
        assertEquals("Gate", presetName(grid, 0));
        assertEquals("Garage", presetName(grid, 1));

        grid.getChildAt(2).findViewById(R.id.iv_picture).performClick(); // the "add" item: the camera's view is shot
        AppHost.idle(1000);
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.et_input_name)).setText("Door");
        add.findViewById(R.id.tx_right).performClick();
        AppHost.idle(3000);
        assertEquals(monitor.getString(R.string.add_preset_point_successful), LoginFlow.lastToast());
        assertEquals("Door", presetName(grid, 2));

        grid.getChildAt(0).findViewById(R.id.iv_picture).performLongClick();
        PopupWindow actions = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        actions.getContentView().findViewById(R.id.tv_rename_preset_point).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.et_text)).setText("Front gate");
        rename.findViewById(R.id.tx_confirm).performClick();
        AppHost.idle(500);
        grid.getChildAt(1).findViewById(R.id.iv_picture).performLongClick();
        actions = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        actions.getContentView().findViewById(R.id.tv_delete_preset_point).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tx_right).performClick();
        AppHost.idle(500);

        monitor.findViewById(R.id.iv_close_popwindow).performClick();
        AppHost.idle(300);
        post(server + "/device/unbind", "sessionid=" + session + "&fdeviceid=" + cameraId); // on the other phone
        grid = openPresets(monitor);
        assertEquals(monitor.getString(R.string.loading_data_failure), LoginFlow.lastToast());
        assertTrue(failure.isShown());
        JsonObject pairing = new JsonObject(); // the camera is paired to the user again (the device's side)
        pairing.addProperty("fdeviceid", cameraId);
        pairing.addProperty("userId", post(server + "/user/info", "sessionid=" + session).get("fuserid").getAsString());
        pairing.addProperty("fnetsetid", "2");
        BackendServer.deviceOnline(pairing);
        failure.performClick();
        AppHost.idle(800);
        assertEquals(false, failure.isShown());
        AppHost.layout(grid);
        assertEquals("Front gate", presetName(grid, 0));
        assertEquals("Door", presetName(grid, 1));
        assertEquals(3, grid.getAdapter().getItemCount()); // the two left and the "add" item
    }

    /**
     * Settings, delete the camera: it is unbound on the server, the library closes, and the device list it leaves
     * for shows no card (the page to add a device).
     */
    @Test
    public void deleteCameraFromSettings() throws Exception {
        DeviceSetActivity set = openSettings(openMonitor());
        set.findViewById(R.id.rl_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tx_right).performClick();
        AppHost.idle(500);
        assertEquals(set.getString(R.string.device_setting_successful), LoginFlow.lastToast());
        assertTrue(set.isFinishing());
        assertEquals(0, myDevices().size());
        RecyclerView cameras = backToDeviceList();
        assertEquals(0, cameras.getChildCount());
        assertTrue(main.findViewById(R.id.ll_add_device).isShown());
    }

    /**
     * Settings, the camera's name: a new name is kept by the server and shown; once the camera was removed on the
     * other phone, the server refuses a rename and the page keeps the name it had.
     */
    @Test
    public void renameCameraFromSettings() throws Exception {
        DeviceSetActivity set = openSettings(openMonitor());
        renameTo(set, "Porch");
        assertEquals("Porch", content(set, R.id.rl_revise_device_name));
        assertEquals("Porch", myDevices().get(0).getAsJsonObject().get("fbellname").getAsString());

        post(AppHost.startServers() + "/device/unbind", "sessionid=" + session + "&fdeviceid=" + cameraId); // on the other phone
        renameTo(set, "Shed");
        assertEquals(set.getString(R.string.device_setting_failure), LoginFlow.lastToast());
        assertEquals("Porch", content(set, R.id.rl_revise_device_name));
    }

    /** The name row, a new name typed into its dialog, confirmed. */
    private static void renameTo(DeviceSetActivity set, String name) {
        set.findViewById(R.id.rl_revise_device_name).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_text)).setText(name);
        LoginFlow.tapAndWait(set, input.findViewById(R.id.tx_confirm));
    }

    /**
     * The library's screens have closed and the device list is on top again. Robolectric left it resumed under them;
     * the system would have paused and stopped it while they covered it, and now restarts and resumes it (its list
     * reloads from the database). Returns the laid-out list.
     */
    private RecyclerView backToDeviceList() {
        mainScreen.pause().stop().restart().start().resume();
        AppHost.idle(300);
        RecyclerView cameras = main.findViewById(R.id.rc_device);
        cameras.measure(0, 0);
        cameras.layout(0, 0, 1080, 1920);
        return cameras;
    }

    /** Settings, refuse the terms of service: the refusal is accepted and the camera is removed. */
    @Test
    public void refuseServiceFromSettings() throws Exception {
        DeviceSetActivity set = openSettings(openMonitor());
        set.findViewById(R.id.rl_refuse_terms_service).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tx_right).performClick();
        AppHost.idle(800);
        assertEquals(set.getString(R.string.device_setting_successful), LoginFlow.lastToast());
        assertTrue(set.isFinishing());
        assertEquals(0, myDevices().size());
    }

    /** More menu, frequent locations: the preset view loads the camera's presets. */
    private static RecyclerView openPresets(MainMonitorActivity monitor) {
        monitor.findViewById(R.id.iv_more_menu).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.ll_often_location).performClick();
        AppHost.idle(800);
        return AppHost.layout(monitor.findViewById(R.id.gv_preset_point));
    }

    private static String presetName(RecyclerView grid, int i) {
        return ((TextView) grid.getChildAt(i).findViewById(R.id.tv_preset_point_name)).getText().toString();
    }

    /** The user's devices, as the server lists them to another phone of the user. */
    private JsonArray myDevices() throws Exception {
        return post(AppHost.startServers() + "/device/myListInfo", "sessionid=" + session).getAsJsonArray("bellList");
    }

    /**
     * The settings pages show what the camera holds before anyone set it: housekeeping (human detection and message
     * push on), the frame's automatic night vision, the network it receives, who it is, and its storage: the healthy
     * 16 GB card shows its capacity without the error or no-card row; once the card needs formatting, the page shows
     * the error row in place of the card's info.
     */
    @Test
    public void settingsPagesShowCameraValues() throws Exception {
        DeviceSetActivity set = openSettings(openMonitor());
        set.findViewById(R.id.rl_housekeeping).performClick();
        Activity housekeeping = AppHost.next();
        AppHost.idle(300);
        assertEquals(SwitchViewStatus.SWITCH_ON, ((SwitchView) housekeeping.findViewById(R.id.sw_people_move)).getModeStatde());
        assertEquals(SwitchViewStatus.SWITCH_ON, ((SwitchView) housekeeping.findViewById(R.id.sw_msg_push)).getModeStatde());

        set.findViewById(R.id.rl_frame).performClick();
        Activity frame = AppHost.next();
        AppHost.idle(300);
        assertEquals(R.drawable.ic_choose_check, shadowOf(((ImageView) frame.findViewById(R.id.iv_night_vision_automatic_switch))
                .getDrawable()).getCreatedFromResId());

        set.findViewById(R.id.rl_device_net_nformation).performClick();
        Activity network = AppHost.next();
        AppHost.idle(300);
        assertEquals("-48", content(network, R.id.rl_rssi));
        assertEquals("100", content(network, R.id.rl_wifi_strength));

        set.findViewById(R.id.rl_device_info).performClick();
        Activity info = AppHost.next();
        AppHost.idle(300);
        assertEquals(cameraId, content(info, R.id.rl_serial_number));
        assertEquals("13.0.1.0", content(info, R.id.rl_version_info));
        assertTrue(content(info, R.id.rl_mac_addr).matches("([0-9a-f]{2}:){5}[0-9a-f]{2}"));

        set.findViewById(R.id.rl_storage).performClick();
        Activity storage = AppHost.next();
        TextView free = storage.findViewById(R.id.tv_free_size);
        String remaining = storage.getString(R.string.remaining_capacity);
        LoginFlow.until(() -> free.getText().toString().startsWith(remaining));
        assertEquals(remaining + "16384M", free.getText().toString());
        assertTrue(storage.findViewById(R.id.ll_t_f_card_info).isShown());
        assertFalse(storage.findViewById(R.id.ll_t_f_card_error).isShown());
        assertFalse(storage.findViewById(R.id.rl_no_tf_card).isShown());
        storage.finish();

        P2PHandler.deviceCardNeedsFormat(cameraId);
        set.findViewById(R.id.rl_storage).performClick();
        Activity again = AppHost.next();
        LoginFlow.until(() -> again.findViewById(R.id.ll_tf_card_error).getVisibility() == View.VISIBLE);
        assertTrue(again.findViewById(R.id.ll_t_f_card_error).isShown());
        assertFalse(again.findViewById(R.id.ll_t_f_card_info).isShown());
        assertFalse(again.findViewById(R.id.tv_free_size).isShown());
    }

    /** A newer firmware is published; the settings' upgrade row offers it, the camera installs it and reports it. */
    @Test
    public void settingsUpgradeInstallsOfferedFirmware() throws Exception {
        P2PHandler.firmwareReleased("13000", "13.0.2", "Night vision");
        DeviceSetActivity set = openSettings(openMonitor());
        View upgrade = set.findViewById(R.id.rl_device_upgrade);
        assertEquals(View.VISIBLE, upgrade.findViewById(R.id.v_new_msg).getVisibility());

        upgrade.performClick();
        AppHost.idle(200);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.tx_confirm).performClick();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        looper.idleFor(Duration.ofMillis(300)); // downloading
        assertEquals("50%", ((TextView) popup.findViewById(R.id.tx_progress)).getText().toString());
        looper.idleFor(Duration.ofMillis(1000));
        assertEquals(View.VISIBLE, popup.findViewById(R.id.ll_success).getVisibility());
        looper.idleFor(Duration.ofMillis(3000));
        assertEquals(View.GONE, upgrade.findViewById(R.id.v_new_msg).getVisibility());

        set.findViewById(R.id.rl_device_info).performClick();
        Activity info = AppHost.next();
        AppHost.idle(300);
        assertEquals("13.0.2", content(info, R.id.rl_version_info));
    }

    /**
     * SD-card playback: with the camera's card recording turned on in its storage settings, the local tab lists
     * the camera's recording and plays it (no failure or card panel over it); pause holds the position, play goes on, and
     * a seek moves there. A day a week back, with nothing recorded, shows the failure panel with its "no record" tip.
     */
    @Test
    public void localPlaybackPlaysCameraRecording() throws Exception {
        MainMonitorActivity monitor = openMonitor();
        String camera = String.valueOf(7000000 + NEXT_DEVICE.get() % 1000000);
        int end = (int) (System.currentTimeMillis() / 1000) - 600, clip = end - 4 * 3600;
        P2PHandler.deviceRecorded(camera, clip, end);
        DeviceSetActivity set = openSettings(monitor);
        set.findViewById(R.id.rl_storage).performClick();
        Activity storage = AppHost.next();
        AppHost.idle(500);
        storage.findViewById(R.id.sw_local_record).performClick();
        AppHost.idle(500);
        storage.finish();
        set.finish();

        monitor.findViewById(R.id.iv_playback).performClick();
        Activity history = AppHost.next();
        history.findViewById(R.id.ll_local_msg).performClick();
        AppHost.idle(2000);
        LocalPlaybackFragment local = (LocalPlaybackFragment) ((FragmentActivity) history).getSupportFragmentManager()
                .findFragmentByTag(LocalPlaybackFragment.class.getName());
        LocalPlaybackFgContract.ContentPresenter player = local.getFragmentPresenter();
        TimeRuleView ruler = local.getView().findViewById(R.id.time_rule_view);
        Field parts = TimeRuleView.class.getDeclaredField("timePartList");
        parts.setAccessible(true);
        boolean listed = false;
        for (PlaybackVideoData part : (List<PlaybackVideoData>) parts.get(ruler)) {
            listed |= part.getVideoType() != 0 && part.getStartClock() <= clip && end <= part.getEndClock();
        }
        assertTrue(listed);
        assertTrue(player.getIsPlaybackPlaying());
        for (int panel : new int[]{R.id.ll_load_failure_layout, R.id.tv_failure_tip_view, R.id.ll_no_exist_sd, R.id.ll_sd_exception,
                R.id.tv_exception_format_sd, R.id.ll_sd_capacity_insufficient, R.id.tv_go_to_format_sd_hint}) {
            assertFalse(history.getResources().getResourceEntryName(panel), local.getView().findViewById(panel).isShown());
        }
        int playing = ruler.getCurrentTime();
        assertTrue(end - playing + "", playing >= clip && playing < end);

        local.getView().findViewById(R.id.iv_port_pause).performClick();
        AppHost.idle(300);
        assertEquals(PlaybackStatus.PlaybackConnectStatus.STATUS_PLAYBACK_PAUSE, player.getPlaybackStatus());
        int paused = ruler.getCurrentTime();
        AppHost.idle(1000);
        assertEquals(paused, ruler.getCurrentTime());
        local.getView().findViewById(R.id.iv_port_play).performClick();
        AppHost.idle(1000);
        assertTrue(player.getIsPlaybackPlaying());
        assertTrue(ruler.getCurrentTime() > paused);

        int before = ruler.getCurrentTime();
        long t = SystemClock.uptimeMillis(); // the ruler dragged on by some minutes
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, 50, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_MOVE, 590, 50, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_MOVE, 580, 50, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, 580, 50, 0));
        int dropped = ruler.getCurrentTime();
        assertTrue(dropped - before + "", dropped > before + 600 && dropped < end);
        AppHost.idle(1000);
        assertTrue(player.getIsPlaybackPlaying());
        assertTrue(ruler.getCurrentTime() - dropped + "", ruler.getCurrentTime() > dropped && ruler.getCurrentTime() < dropped + 10);

        RecyclerView days = local.getView().findViewById(R.id.horizontal_scroll_date_view); // a day a week back: nothing recorded
        int weekBack = days.getAdapter().getItemCount() - 8;
        days.scrollToPosition(weekBack);
        AppHost.layout(days).findViewHolderForAdapterPosition(weekBack).itemView.findViewById(R.id.tv_date).performClick();
        View failure = local.getView().findViewById(R.id.ll_load_failure_layout);
        LoginFlow.until(failure::isShown);
        assertTrue(failure.isShown());
        TextView tip = local.getView().findViewById(R.id.tv_failure_tip_view);
        assertTrue(tip.isShown());
        assertEquals(history.getString(R.string.sd_card_no_record), tip.getText().toString());
    }

    // ---------------------------------------------------------------- the path there

    private static String content(Activity screen, int row) {
        return ((TextView) screen.findViewById(row).findViewById(R.id.tx_content)).getText().toString();
    }

    /** A snapshot from the monitor, on a phone with storage; saving files to the phone is asked once, and allowed. */
    static void snapshot(MainMonitorActivity monitor) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19); // a phone with 2 GB free
        monitor.findViewById(R.id.iv_shotscreen).performClick();
        AppHost.idle(300);
        Dialog consent = LoginFlow.shownDialog();
        if (consent != null) {
            consent.findViewById(R.id.tx_right).performClick();
            AppHost.idle(300);
        }
    }

    /** More menu, album. */
    static AlbumActivity openAlbum(MainMonitorActivity monitor) throws Exception {
        monitor.findViewById(R.id.iv_more_menu).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(R.id.ll_album).performClick();
        Activity album = AppHost.next();
        assertTrue(String.valueOf(album), album instanceof AlbumActivity);
        AppHost.idle(500);
        return (AlbumActivity) album;
    }

    /** The album's list laid out on the phone's screen, and its first day's grid of pictures. */
    private static GridView firstDay(AlbumActivity album) {
        RecyclerView media = album.findViewById(R.id.album_rv);
        media.measure(0, 0);
        media.layout(0, 0, 1080, 1920);
        GridView day = media.getChildAt(0).findViewById(R.id.gv_picture_view);
        day.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        day.layout(0, 0, 1080, day.getMeasuredHeight());
        return day;
    }

    static DeviceSetActivity openSettings(MainMonitorActivity monitor) throws Exception {
        monitor.findViewById(R.id.iv_setting).performClick();
        Activity set = AppHost.next();
        assertTrue(String.valueOf(set), set instanceof DeviceSetActivity);
        AppHost.idle(500);
        return (DeviceSetActivity) set;
    }

    /** Registers an account, binds a HiLink camera "Hall" and the others named to it, logs in by the UI and taps play. */
    MainMonitorActivity openMonitor(String... others) throws Exception {
        String server = AppHost.startServers();
        String email = "lib" + System.nanoTime() + "@mail.test";
        String userId = register(server, email);
        cameraId = bindCamera(userId, "Hall");
        for (String name : others) {
            bindCamera(userId, name);
        }

        mainScreen = login(email);
        main = mainScreen.get();
        runStartedServices();
        deviceCard(main).findViewById(R.id.iv_play).performClick();
        monitorScreen = AppHost.nextScreen();
        Activity monitor = monitorScreen.get();
        assertTrue(String.valueOf(monitor), monitor instanceof MainMonitorActivity);
        AppHost.idle(500);
        return (MainMonitorActivity) monitor;
    }

    /** A HiLink camera bound to the user and online (the device's side); returns its id. */
    private static String bindCamera(String userId, String name) {
        JsonObject dev = new JsonObject();
        String id = String.valueOf(7000000 + NEXT_DEVICE.incrementAndGet() % 1000000);
        dev.addProperty("fdeviceid", id);
        dev.addProperty("fmodel", MODEL);
        dev.addProperty("fbellname", name);
        dev.addProperty("fversionno", "13.0.1");
        dev.addProperty("userId", userId);
        dev.addProperty("fnetsetid", "1");
        BackendServer.deviceOnline(dev);
        P2PHandler.deviceOnline(id, 7, 0x0D000100, 1); // firmware 13.0.1.0
        return id;
    }

    /** Waits for the device list to show the camera and taps its card, so its actions apply to it. */
    private static View deviceCard(Activity main) {
        RecyclerView list = main.findViewById(R.id.rc_device);
        for (int i = 0; i < 50 && (list.getAdapter() == null || list.getAdapter().getItemCount() < 2); i++) {
            AppHost.idle(100);
        }
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).findViewById(R.id.v_devicecard).performClick();
        AppHost.idle(300);
        return main.findViewById(R.id.iv_play).getRootView();
    }

    /** On the home Wi-Fi: launcher, privacy consent, link page, log in; returns the main screen. */
    private static ActivityController<Activity> login(String email) throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Robolectric.buildActivity(LogoActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.tx_confirm).performClick();
        AppHost.idle(2500);
        AppHost.next(); // MainActivity, not logged in
        Activity link = AppHost.next();
        link.findViewById(R.id.tx_login).performClick();
        LoginActivity login = AppHost.next();
        AppHost.idle(200);
        LoginFlow.type(login.findViewById(R.id.et_account), email);
        LoginFlow.type(login.findViewById(R.id.et_pwd_view), PWD);
        login.findViewById(R.id.ll_protocol).performClick();
        login.findViewById(R.id.btn_login).performClick();
        AppHost.idle(1500);
        ActivityController<Activity> main = AppHost.nextScreen();
        assertTrue(String.valueOf(main.get()), main.get() instanceof MainActivity);
        return main;
    }

    /** Runs the services the app asked the system to start, as the system would. */
    @SuppressWarnings("unchecked")
    private void runStartedServices() throws ClassNotFoundException {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent() == null) {
                continue; // an implicit intent: no service of this app answers it
            }
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            services.add(Robolectric.buildService(cls, intent).create().startCommand(0, 1));
        }
    }

    /** An e-mail account on the server stand-in, with the code it "sent"; returns the user id. */
    private String register(String server, String email) throws Exception {
        post(server + "/code/emailCode", "femail=" + enc(email) + "&freg=1");
        JsonObject user = post(server + "/user/emailReg", "femail=" + enc(email) + "&fpwd="
                + new MD5().getMD5ofStr(PWD) + "&fvcode=" + BackendServer.lastCode(email));
        assertEquals("0", user.get("code").getAsString());
        session = user.get("sessionid").getAsString();
        return user.get("fuserid").getAsString();
    }

    private static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }

    private static JsonObject post(String url, String form) throws Exception {
        return AppHost.post(url, form);
    }

    /**
     * Multi-screen, from the monitor's more menu: with three cameras "Multi screen" lists the two others, and the
     * ticked ones open in cells beside the monitor's own; once a camera is deleted, with two the other one's cell opens
     * at once. Each cell plays its camera's stream (the system gives the cell's view its surface); the same item goes
     * back to the single monitor, which plays on, and the cells' calls end.
     */
    @Test
    @Config(shadows = {HostSurfaceNatives.class, CallPlayerNatives.class})
    public void multiScreenPlaysChosenCameras() throws Exception {
        MainMonitorActivity monitor = openMonitor("Yard", "Gate");
        int call = P2PHandler.getInstance().getCallId();
        assertEquals(Arrays.asList("Yard", "Gate"), multiScreenPlays(monitor));
        singleMonitorPlays(monitor, call);

        DeviceSetActivity set = openSettings(monitor); // Hall goes
        set.findViewById(R.id.rl_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tx_right).performClick();
        AppHost.idle(1500);
        backToDeviceList().getChildAt(0).findViewById(R.id.v_devicecard).performClick(); // Yard's card
        AppHost.idle(300);
        main.findViewById(R.id.iv_play).performClick();
        monitor = AppHost.next();
        AppHost.idle(500);
        call = P2PHandler.getInstance().getCallId();
        assertEquals(Collections.singletonList("Gate"), multiScreenPlays(monitor));
        singleMonitorPlays(monitor, call);
    }

    /**
     * More menu, "Multi screen" (the chooser, when it shows, gets all its cameras ticked). The system lays out each
     * cell's view and gives it its surface; each cell loads, then plays its camera's stream from the device. The names
     * the cells show.
     */
    private static List<String> multiScreenPlays(MainMonitorActivity monitor) {
        monitor.findViewById(R.id.iv_more_menu).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_multi_screen).performClick();
        AppHost.idle(300);
        Dialog chooser = ShadowDialog.getLatestDialog();
        if (chooser != null && chooser.isShowing()) {
            RecyclerView rows = chooser.findViewById(R.id.choosee_recyclerview);
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            rows.layout(0, 0, 1080, rows.getMeasuredHeight());
            for (int i = 1; i < rows.getChildCount(); i++) { // the first is the monitor's camera
                rows.getChildAt(i).performClick();
            }
            chooser.findViewById(R.id.tx_right).performClick();
            AppHost.idle(300);
        }
        List<MultiMonitorFragment> cells = new ArrayList<>();
        for (Fragment f : monitor.getSupportFragmentManager().getFragments()) {
            if (f instanceof MultiMonitorFragment) {
                cells.add((MultiMonitorFragment) f);
                GestureTextureView view = f.getView().findViewById(R.id.texture_view);
                view.layout(0, 0, 960, 540); // a cell of the landscape screen the monitor asks for
                view.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 960, 540);
                assertEquals(View.VISIBLE, f.getView().findViewById(R.id.cl_multi_screen_loading).getVisibility());
            }
        }
        LoginFlow.until(() -> cells.stream().allMatch(cell -> cell.getView().findViewById(R.id.cl_multi_screen_loading).getVisibility() == View.GONE));
        List<String> names = new ArrayList<>();
        for (MultiMonitorFragment cell : cells) {
            assertEquals(View.GONE, cell.getView().findViewById(R.id.cl_multi_screen_loading).getVisibility());
            assertEquals(View.GONE, cell.getView().findViewById(R.id.cl_multi_screen_state).getVisibility());
            GwCallPlayer player = GwCallManager.getInstance().getMultiPlayer(cell.getDeviceId());
            assertTrue(player.isPlaying()); // a frame of its call was drawn
            assertEquals(3, P2PHandler.getInstance().getChannelStatus(player.getCurrentCallId()));
            names.add(((TextView) cell.getView().findViewById(R.id.tv_multi_title)).getText().toString());
        }
        return names;
    }

    /** The same item again: the cells close and their calls end; the monitor's own call plays on in its view. */
    private static void singleMonitorPlays(MainMonitorActivity monitor, int call) {
        List<Integer> cellCalls = new ArrayList<>();
        for (Fragment f : monitor.getSupportFragmentManager().getFragments()) {
            if (f instanceof MultiMonitorFragment) {
                cellCalls.add(GwCallManager.getInstance().getMultiPlayer(((MultiMonitorFragment) f).getDeviceId()).getCurrentCallId());
            }
        }
        monitor.findViewById(R.id.iv_more_menu).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_multi_screen).performClick();
        AppHost.idle(500);
        assertEquals(1, ((ViewGroup) monitor.findViewById(R.id.activity_content)).getChildCount()); // its own view only
        for (int cellCall : cellCalls) {
            assertEquals(0, P2PHandler.getInstance().getChannelStatus(cellCall));
        }
        assertEquals(call, P2PHandler.getInstance().getCallId());
        assertEquals(3, P2PHandler.getInstance().getChannelStatus(call));
        assertTrue(P2PHandler.getInstance().getAvBytesPerSec() > 0); // the camera streams to it
        assertTrue(((P2PView) monitor.findViewById(R.id.p2pview)).hasRecieveFirstFrame());
    }

    /**
     * The camera renamed "Mum's room" in settings; back on the monitor, the camera's promotion opens its page over it:
     * the page reads the camera's name as the user typed it.
     */
    @Test
    public void promotionPageReadsRenamedCamera() throws Exception {
        MainMonitorActivity monitor = openMonitor();
        DeviceSetActivity set = openSettings(monitor);
        renameTo(set, "Mum's room");
        set.findViewById(R.id.iv_back).performClick();
        AppHost.idle(300);
        WebView page = promotion("https://help.vendor.example/promo.html");
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        String script = shadowOf(page).getLastEvaluatedJavascript();
        String key = "setItem('currentDevice',";
        Object device = new JSONTokener(script.substring(script.indexOf(key) + key.length())).nextValue();
        assertEquals(script, "Mum's room", new JSONObject((String) device).getString("deviceName"));
    }

    /**
     * The promotion's page links to another page of its site: the dialog loads that page itself, so the WebView is
     * told not to load it a second time.
     */
    @Test
    public void promotionLinkLoadsOnce() throws Exception {
        openMonitor();
        WebView page = promotion("https://help.vendor.example/promo.html");
        String next = "https://help.vendor.example/promo/detail.html";
        assertTrue("the WebView loads " + next + " again", shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, next));
        assertEquals(next, shadowOf(page).getLastLoadedUrl());
    }

    /**
     * The camera's promotion, a single P2P message (command 14 with its page's address), as the SDK hands it to the
     * app while the monitor is open. Returns the page's view in the (latest) dialog it opens.
     */
    static WebView promotion(String url) throws Exception {
        JsonObject data = new JsonObject();
        data.addProperty("cmdType", 14);
        data.addProperty("url", url);
        JsonObject bean = new JsonObject();
        bean.add("data", data);
        JsonObject custom = new JsonObject();
        custom.addProperty("dophiGoBase", java.util.Base64.getEncoder().encodeToString(bean.toString().getBytes("UTF-8")));
        JsonArray customs = new JsonArray();
        customs.add(custom);
        JsonObject payload = new JsonObject();
        payload.add("custom", customs);
        byte[] topic = "promotion\0".getBytes("UTF-8");
        byte[] body = payload.toString().getBytes("UTF-8");
        Field listener = P2PHandler.class.getDeclaredField("settingListener");
        listener.setAccessible(true);
        ((ISetting) listener.get(P2PHandler.getInstance())).vSingleMsgNotify(System.currentTimeMillis(), 0, topic, topic.length, 0, body, body.length);
        LoginFlow.until(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof H5NotifyDialog));
        Dialog dialog = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof H5NotifyDialog).reduce((a, b) -> b).orElse(null);
        assertTrue(String.valueOf(ShadowDialog.getShownDialogs()), dialog != null && dialog.isShowing());
        WebView page = dialog.findViewById(R.id.wb_content_view);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        return page;
    }

    /** Talkback on a monitor call: talk started, then stopped; the call's speaker listeners hear each state. */
    @Test
    public void monitorCallTellsSpeakerListenersOfTalk() {
        MonitorCall call = new MonitorCall(RuntimeEnvironment.getApplication(), "10000007", "0", 7);
        call.init();
        List<Integer> heard = new ArrayList<>();
        call.addSpeakerStateChangedListener((c, state) -> heard.add(state));
        call.startSpeak();
        call.stopSpeak();
        LoginFlow.until(() -> heard.size() == 4);
        assertEquals(Arrays.asList(Speak.SPEAKER_STATUS_OPENING, Speak.SPEAKER_STATUS_TALKING,
                Speak.SPEAKER_STATUS_CLOSING, Speak.SPEAKER_STATUS_IDLE), heard);
    }

    /** Playback: asking a camera's fresh cache for the days holding records sends the exist query, not the detail one. */
    @Test
    public void playbackInfoQueriesExistingRecords() throws Exception {
        VideoPlaybackCache cache = new VideoPlaybackCache("10000007");
        new QueryPlaybackInfo(cache).startQueryExistInfo(0, 3);
        Field getting = VideoPlaybackCache.class.getDeclaredField("mIsGettingExistRecord");
        getting.setAccessible(true);
        assertTrue("no exist-record query sent", (Boolean) getting.get(cache));
    }
}
