package com.peldelia.doorbell;

import static com.peldelia.doorbell.LoginFlow.click;
import static com.peldelia.doorbell.LoginFlow.until;
import static com.peldelia.doorbell.RecordsAndMoreTest.deviceCard;
import static com.peldelia.doorbell.RecordsAndMoreTest.logIn;
import static com.peldelia.doorbell.RecordsAndMoreTest.register;
import static com.peldelia.doorbell.RecordsAndMoreTest.returnResult;
import static com.peldelia.doorbell.RecordsAndMoreTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.peldelia.backend.BackendServer;
import com.peldelia.backend.CloudStorage;
import com.peldelia.doorbell.activity.DeviceRecordActivity;
import com.peldelia.doorbell.activity.DoorbellVideoPlaybackActivity;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.libhilinkwork.activity.CloudServiceSetActivity;
import com.peldelia.libhilinkwork.activity.KeepHouseHistoryActivity;
import com.peldelia.libhilinkwork.activity.MainMonitorActivity;
import com.peldelia.libhilinkwork.entity.DeviceEventMsgEntity;
import com.peldelia.libhilinkwork.fragment.CloudMainFragment;
import com.peldelia.libhilinkwork.fragment.PortFreeCloudFragment;
import com.peldelia.libhilinkwork.widget.SwitchView;
import com.peldelia.libhilinkwork.widget.SwitchView.SwitchViewStatus;
import com.peldelia.libhilinkwork.widget.cloudplayer.GwVideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;

/**
 * Cloud storage, a paid service a device has only when the test gives it (CloudStorage.giveService): the cloud tab of
 * the library's record page (from the device list's play button and the monitor's playback button), its recording
 * switch, and the doorbell's ring records whose files lie in the object storage.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudStorageTest {
    /** A 1x1 PNG: the snapshot a device uploads. */
    private static final String PIXEL = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==";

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

    /**
     * A camera given the free service posts two motion clips: the cloud tab lists both, newest first, and plays the
     * newest; a tap plays the other; a long press deletes the newest.
     */
    @Test
    @Config(qualifiers = "w360dp-h800dp") // a phone's screen: the list shows both events below the player
    public void givenServiceCloudTabListsPlaysAndDeletes() throws Exception {
        String[] user = register();
        String dev = cameraOnline(user[1]);
        CloudStorage.giveService(dev, "1", true);
        postClip(dev);
        postClip(dev);
        // the phone's decoder plays what the player is given
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(8000, 0));

        Fragment cloud = cloudTab(user[0]);
        String tag = PortFreeCloudFragment.class.getName();
        until(() -> cloud.getChildFragmentManager().findFragmentByTag(tag) != null);
        Fragment free = cloud.getChildFragmentManager().findFragmentByTag(tag);
        assertTrue(String.valueOf(free), free instanceof PortFreeCloudFragment);
        ListView events = free.getView().findViewById(R.id.lv_today_event_list);
        until(() -> rows(events) != null && rows(events).getCount() == 2);
        assertEquals(2, rows(events).getCount());
        String newest = event(events, 0), other = event(events, 1);
        GwVideoView player = cloud.getView().findViewById(R.id.gw_video_player);
        until(() -> player.isPlaying() && playlist(player).contains("/" + newest + "/"));
        assertTrue(playlist(player).contains("/" + dev + "/" + newest + "/video.ts"));

        events.performItemClick(events.getChildAt(1), 1, events.getAdapter().getItemId(1));
        until(() -> player.isPlaying() && playlist(player).contains("/" + other + "/"));
        assertTrue(playlist(player).contains("/" + dev + "/" + other + "/video.ts"));

        // a long press on the newest, "delete", confirmed
        events.getOnItemLongClickListener().onItemLongClick(events, events.getChildAt(0), 0, events.getAdapter().getItemId(0));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(menu.getContentView().findViewById(R.id.ll_option_2));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tx_right));
        until(() -> rows(events).getCount() == 1);
        assertEquals(1, rows(events).getCount());
        assertEquals(other, event(events, 0));
    }

    /**
     * A camera given the free service with recording not yet switched on: the cloud tab offers to switch it on. On
     * the cloud service page the owner switches recording on and off again: back on the tab, which asks the server,
     * it is off. Switched on once more, the tab shows its events page.
     */
    @Test
    public void recordingSwitchedOnAndOff() throws Exception {
        String[] user = register();
        String dev = cameraOnline(user[1]);
        CloudStorage.giveService(dev, "1", false);
        Fragment cloud = cloudTab(user[0]);
        View state = cloud.getView().findViewById(R.id.load_state_view);
        until(() -> state.findViewById(R.id.tv_open_cloud_service).isShown());

        CloudServiceSetActivity set = openSwitchPage(state);
        SwitchView recording = set.findViewById(R.id.sv_cloud_on_off);
        click(recording);
        until(() -> recording.getModeStatde() == SwitchViewStatus.SWITCH_ON);
        assertEquals(SwitchViewStatus.SWITCH_ON, recording.getModeStatde());
        click(recording);
        until(() -> recording.getModeStatde() == SwitchViewStatus.SWITCH_OFF);
        assertEquals(SwitchViewStatus.SWITCH_OFF, recording.getModeStatde());
        click(set.findViewById(R.id.iv_back));
        returnResult(cloud.getActivity(), set);
        until(() -> state.findViewById(R.id.tv_open_cloud_service).isShown());
        assertTrue(state.findViewById(R.id.tv_open_cloud_service).isShown());

        CloudServiceSetActivity again = openSwitchPage(state);
        SwitchView read = again.findViewById(R.id.sv_cloud_on_off);
        click(read);
        until(() -> read.getModeStatde() == SwitchViewStatus.SWITCH_ON);
        assertEquals(SwitchViewStatus.SWITCH_ON, read.getModeStatde());
        click(again.findViewById(R.id.iv_back));
        returnResult(cloud.getActivity(), again);
        until(() -> !state.isShown());
        assertFalse(state.isShown());
        assertTrue(cloud.getChildFragmentManager().findFragmentByTag(PortFreeCloudFragment.class.getName()).isVisible());
    }

    /**
     * On a doorbell whose ring picture lies in its OSS bucket: without the service the record list gets no key
     * for the object storage and no thumbnail; given the service, the list fetches the thumbnail through the OSS
     * client with the key getAuthInfo hands out.
     */
    @Test
    public void ringThumbnailFromObjectStorage() throws Exception {
        String[] user = register();
        String dev = RecordsAndMoreTest.deviceOnline(user[1]);
        String key = "ring/" + dev + "/" + System.nanoTime() + ".png";
        AppHost.put(CloudStorage.objectStorage() + "/door-bucket/" + key, Base64.getDecoder().decode(PIXEL));
        JsonObject ring = new JsonObject();
        ring.addProperty("fdeviceid", dev);
        ring.addProperty("ftype", "1");
        ring.addProperty("fpicurl", key);
        ring.addProperty("bucketName", "door-bucket");
        ring.addProperty("cloudPlatform", 2);
        BackendServer.deviceRecord(ring);

        View devices = deviceCard(logIn(user[0]));
        File thumbnail = new File(MyApp.recordThumbnailPath + "door-bucket" + File.separator + key);
        click(devices.findViewById(R.id.rl_record));
        DeviceRecordActivity unpaid = started(DeviceRecordActivity.class).get();
        AppHost.idle(1500);
        assertFalse(thumbnail.exists());
        unpaid.onBackPressed();

        CloudStorage.giveService(dev, "2", true);
        click(devices.findViewById(R.id.rl_record));
        started(DeviceRecordActivity.class).get();
        until(thumbnail::exists);
        assertTrue(thumbnail.exists());
    }

    /**
     * Without the service: a ring video kept in the OSS bucket gets no credentials, so its player ends in "download
     * failed" instead of waiting for ever.
     */
    @Test
    public void ringVideoWithoutServiceFails() throws Exception {
        String[] user = register();
        String dev = RecordsAndMoreTest.deviceOnline(user[1]);
        JsonObject ring = new JsonObject();
        ring.addProperty("fdeviceid", dev);
        ring.addProperty("ftype", "1");
        ring.addProperty("fvideourl", "ring/" + dev + "/" + System.nanoTime() + ".mp4");
        ring.addProperty("bucketName", "door-bucket");
        ring.addProperty("cloudPlatform", 2);
        BackendServer.deviceRecord(ring);

        View devices = deviceCard(logIn(user[0]));
        click(devices.findViewById(R.id.rl_record));
        DeviceRecordActivity rings = started(DeviceRecordActivity.class).get();
        until(() -> RecordsAndMoreTest.list(rings, R.id.rc_doorbell_record).getChildCount() > 0);
        click(RecordsAndMoreTest.list(rings, R.id.rc_doorbell_record).getChildAt(0).findViewById(R.id.rl_record_info));
        DoorbellVideoPlaybackActivity player = started(DoorbellVideoPlaybackActivity.class).get();
        TextView wait = player.findViewById(R.id.tx_wait);
        String failed = player.getString(R.string.download_failed);
        until(() -> failed.contentEquals(wait.getText()));
        assertEquals(failed, wait.getText().toString());
    }

    // ---------------------------------------------------------------- the path there

    /** The tab's "open cloud service": the cloud service page, once it has read the service. */
    private static CloudServiceSetActivity openSwitchPage(View state) throws Exception {
        click(state.findViewById(R.id.tv_open_cloud_service));
        CloudServiceSetActivity set = started(CloudServiceSetActivity.class).get();
        AppHost.idle(500);
        return set;
    }

    /** The device's side: it uploads a snapshot and a clip and reports a motion event with them. */
    private static void postClip(String dev) throws Exception {
        String name = "clip" + System.nanoTime();
        AppHost.put(AppHost.startServers() + "/res/file/" + name + ".png", Base64.getDecoder().decode(PIXEL));
        AppHost.put(AppHost.startServers() + "/res/file/" + name + ".ts", new byte[188]);
        JsonObject rec = new JsonObject();
        rec.addProperty("fdeviceid", dev);
        rec.addProperty("ftype", "10");
        rec.addProperty("fpicurl", AppHost.startServers() + "/res/file/" + name + ".png");
        rec.addProperty("fvideourl", AppHost.startServers() + "/res/file/" + name + ".ts");
        rec.addProperty("fduration", "8");
        BackendServer.deviceRecord(rec);
    }

    /** The event rows of the list (the app's adapter, without the list's footer). */
    private static Adapter rows(ListView events) {
        return events.getAdapter() == null ? null : ((HeaderViewListAdapter) events.getAdapter()).getWrappedAdapter();
    }

    private static String event(ListView events, int position) {
        return ((DeviceEventMsgEntity) rows(events).getItem(position)).getId();
    }

    /** The HLS playlist the player was given. */
    private static String playlist(GwVideoView player) {
        try {
            return player.getVideoPath() == null ? "" : new String(Files.readAllBytes(Paths.get(player.getVideoPath())), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    /** The device's side: a HiLink camera of XTProductList.json comes online bound to the user; returns its id. */
    private static String cameraOnline(String userId) {
        return RecordsAndMoreTest.deviceOnline(userId, "DPH-HL-320", "Garden", "13.0.1");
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

    /**
     * A camera given the free service posts a clip whose video never reached the server: "download" on the playing
     * event ends in "save failed", not in a saved video made of the server's "not found" answer.
     */
    @Test
    public void downloadOfClipMissingOnServerFails() throws Exception {
        String[] user = register();
        String dev = cameraOnline(user[1]);
        CloudStorage.giveService(dev, "1", true);
        JsonObject rec = new JsonObject();
        rec.addProperty("fdeviceid", dev);
        rec.addProperty("ftype", "10");
        rec.addProperty("fvideourl", AppHost.startServers() + "/res/file/lost" + System.nanoTime() + ".ts");
        rec.addProperty("fduration", "8");
        BackendServer.deviceRecord(rec);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(8000, 0));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);

        Fragment cloud = cloudTab(user[0]);
        GwVideoView player = cloud.getView().findViewById(R.id.gw_video_player);
        until(player::isPlaying);
        click(player.getPlayStateView().findViewById(R.id.iv_download_event)); // the player's panel
        click(LoginFlow.shownDialog().findViewById(R.id.tx_right)); // saving files to the phone: allowed
        TextView saved = cloud.getActivity().findViewById(R.id.tv_download_resulted);
        String failed = cloud.getString(R.string.video_save_failure);
        until(() -> saved.isShown() && failed.contentEquals(saved.getText()));
        assertEquals(failed, saved.getText().toString());
    }
}
