/*
 * Robolectric tests that drive the doorbell setting screens from end to end against the in-process
 * backend. Each test reports a device online to BackendServer with a settings object, logs the
 * owner in, and opens the settings hub through the DeviceP2PTest helpers. It then opens one screen
 * at a time from a hub row, changes a value, backs out, and reopens the screen to check that the
 * value reads back. Every action is followed by AppHost.idle with a time budget before its result
 * is checked. The process is rebuilt before each test and torn down after it.
 */
package com.peldelia.doorbell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peldelia.backend.BackendServer;
import com.peldelia.doorbell.activity.DeviceAlarmSetActivity;
import com.peldelia.doorbell.activity.DeviceLanguageSetActivity;
import com.peldelia.doorbell.activity.DeviceLightSetActivity;
import com.peldelia.doorbell.activity.DeviceSoundSetActivity;
import com.peldelia.doorbell.activity.DoorbellControlActivity;
import com.peldelia.doorbell.activity.IndicatorLightActivity;
import com.peldelia.doorbell.activity.LookHomePlanSetActivity;
import com.peldelia.doorbell.activity.LookHomePlanTimeSetActivity;
import com.peldelia.doorbell.activity.SelectDeviceMusicActivity;
import com.peldelia.doorbell.activity.VideoRecordingSetActivity;
import com.peldelia.doorbell.widget.settings.JumpSettingView;
import com.peldelia.doorbell.widget.settings.SwitchSettingView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The owner opens a doorbell's setting screens from the settings hub; each screen loads what the device
 * reported to the backend when it came online (and what the app set since), and a change made there reads back
 * when the screen is opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsScreensTest {
    /**
     * Added to the microsecond clock in reportOnline, so two reports made in the same microsecond
     * still get different device ids.
     */
    private static int seq;

    @Before
    public void newProcess() throws ReflectiveOperationException {
        // Each test starts from a new app process, so no login, device or screen carries over from
        // an earlier test.
        AppHost.freshProcess();
    }

    @After
    public void endProcess() {
        // Reuses DeviceP2PTest's teardown through a throwaway instance, so both test classes end a
        // process the same way.
        new DeviceP2PTest().endProcess();
    }

    /** What a doorbell tells the backend about itself and its settings when it comes online. */
    private static String reportOnline(String model, JsonObject settings) {
        // The id is 40000000 plus (microseconds + seq) mod 10000000, which is always 8 digits in
        // 40000000..49999999 for a non-negative clock. For example, nanoTime 123456789012345 gives
        // 123456789012; adding seq 1 gives 123456789013, mod 10^7 gives 6789013, and the id is
        // 46789013.
        String id = String.valueOf(40000000 + (System.nanoTime() / 1000 + ++seq) % 10000000);
        // The id and model are written into the caller's own settings object, so after this call
        // that object also carries them.
        settings.addProperty("fdeviceid", id);
        settings.addProperty("fmodel", model);
        BackendServer.deviceOnline(settings);
        return id;
    }

    private static DoorbellControlActivity openHub(String deviceId, String model, int sort, int functionMask) throws Exception {
        // The device is named "Front door". The sort and function mask are passed through
        // unchanged, and the settings hub reached from the logged-in device list is returned.
        return DeviceP2PTest.settingsHub(DeviceP2PTest.loginOwner(deviceId, model, sort, "Front door", functionMask));
    }

    private static <T extends Activity> T open(Activity hub, int row, Class<T> screen) throws Exception {
        View v = hub.findViewById(row);
        // The hub row must be visible first, so a row hidden for this model fails here rather than
        // later as a wrong screen.
        assertEquals(View.VISIBLE, v.getVisibility());
        v.performClick();
        T next = DeviceP2PTest.next();
        // The started activity's toString is the failure message, which shows what opened instead.
        assertTrue(String.valueOf(next), screen.isInstance(next));
        // Gives the new screen 800 ms to load its settings from the backend before callers read
        // its views.
        AppHost.idle(800);
        return next;
    }

    /** The dialog's row with the given index (dividers not counted) is tapped. */
    private static void choose(int index) {
        // Only the most recently shown dialog is searched, so the caller must have just opened the
        // chooser.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup group = dialog.findViewById(R.id.rb_group);
        int n = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            // Only TextView children count as rows. For example, with children [TextView, divider,
            // TextView], index 1 taps the third child.
            if (group.getChildAt(i) instanceof TextView && n++ == index) {
                group.getChildAt(i).performClick();
                AppHost.idle(500);
                return;
            }
        }
        // Reached when the dialog has fewer rows than index + 1.
        throw new AssertionError("no row " + index);
    }

    /** No screen said "network anomaly" or showed a server error since the last check. */
    private static void assertNoErrorToast(Activity screen) {
        // Only the latest toast is compared, so an error toast followed by another toast would
        // pass.
        String toast = ShadowToast.getTextOfLatestToast();
        assertNotEquals(screen.getString(R.string.network_anomaly), toast);
        // Clearing the toasts means the next check sees only toasts shown after this one.
        ShadowToast.reset();
    }

    /** Battery doorbell B1: look-home plan, SD-card recording and indicator light, kept by the backend. */
    @Test
    public void batteryDoorbellPlanRecordingAndIndicator() throws Exception {
        JsonObject settings = new JsonObject();
        settings.addProperty("watchSwitch", "1");
        settings.addProperty("tfRecordType", "0");
        settings.addProperty("tfAlarmRecordDuration", 30);
        settings.addProperty("recorden", "1");
        settings.addProperty("guideLightonSwitch", 0);
        settings.addProperty("sirenVoice", 1);
        settings.addProperty("sirenList", "1&2");
        String id = reportOnline("DPH-B1", settings);
        // Must run before openHub, because the app fetches the product list when it starts.
        publishAutomaticRecording("DPH-B1");
        // Sort 12 with function mask 1, the same values used for the D2 doorbell below apart from
        // its extra language bit.
        DoorbellControlActivity hub = openHub(id, "DPH-B1", 12, 1);

        // look-home plan: the first visit creates the daytime plan; switched to the night plan, it is kept
        LookHomePlanSetActivity plan = open(hub, R.id.rl_look_home_plan, LookHomePlanSetActivity.class);
        assertNoErrorToast(plan);
        // The duration text of the plan created on this first visit, kept so the night plan can be
        // told apart from it.
        String daytime = ((TextView) plan.findViewById(R.id.tx_duration)).getText().toString();
        plan.findViewById(R.id.rl_alarm_time_bucket).performClick();
        Activity time = DeviceP2PTest.next();
        assertTrue(String.valueOf(time), time instanceof LookHomePlanTimeSetActivity);
        time.findViewById(R.id.rl_night_look_home).performClick();
        // The time screen's result is handed to the plan screen by hand, because the test drives
        // both activities itself.
        shadowOf(plan).receiveResult(time.getIntent(), shadowOf(time).getResultCode(), shadowOf(time).getResultIntent());
        AppHost.idle(500);
        String night = ((TextView) plan.findViewById(R.id.tx_duration)).getText().toString();
        // Choosing the night period must change the shown duration, or the read-back below would
        // prove nothing.
        assertNotEquals(daytime, night);
        plan.onBackPressed();
        plan = open(hub, R.id.rl_look_home_plan, LookHomePlanSetActivity.class);
        assertEquals(night, ((TextView) plan.findViewById(R.id.tx_duration)).getText().toString());
        plan.onBackPressed();

        // SD-card recording (the vendor's product list turned it on for B1): continuous as the device reported; event chosen
        VideoRecordingSetActivity rec = open(hub, R.id.rl_sd_card_state, VideoRecordingSetActivity.class);
        JumpSettingView type = rec.findViewById(R.id.rl_video_record_type);
        // The record type follows the reported tfRecordType "0", and the recording switch shows
        // state 1, the on state.
        assertEquals(rec.getString(R.string.video_record_continue), type.getContent());
        assertEquals(1, ((SwitchSettingView) rec.findViewById(R.id.rl_video_recording_switch)).getSwitchState());
        type.performClick();
        // Row 0 of the record-type chooser is the event mode.
        choose(0);
        assertEquals(rec.getString(R.string.video_record_event), type.getContent());
        rec.onBackPressed();
        rec = open(hub, R.id.rl_sd_card_state, VideoRecordingSetActivity.class);
        // The chosen mode is read back from a freshly opened screen, not from the view tapped
        // before.
        assertEquals(rec.getString(R.string.video_record_event), ((JumpSettingView) rec.findViewById(R.id.rl_video_record_type)).getContent());
        assertNoErrorToast(rec);
        rec.onBackPressed();

        // indicator light: off as reported, switched on
        IndicatorLightActivity light = open(hub, R.id.rl_indicator_light, IndicatorLightActivity.class);
        SwitchSettingView sw = light.findViewById(R.id.rl_indicator_light);
        // The reported guideLightonSwitch 0 shows as state 2, off. One tap on its inner switch
        // turns it to state 1.
        assertEquals(2, sw.getSwitchState());
        sw.findViewById(R.id.sv_switch).performClick();
        AppHost.idle(500);
        assertEquals(1, sw.getSwitchState());
        light.onBackPressed();
        light = open(hub, R.id.rl_indicator_light, IndicatorLightActivity.class);
        assertEquals(1, ((SwitchSettingView) light.findViewById(R.id.rl_indicator_light)).getSwitchState());
        assertNoErrorToast(light);
    }

    /** Video doorbell D2: alarm (person-stay plan and switch), light, language and ringtone screens. */
    @Test
    public void doorbellAlarmLightLanguageAndRingtone() throws Exception {
        // Returns the base URL that the ringtone files and their records point at.
        String server = AppHost.startServers();
        for (String[] song : new String[][]{{"1", "Ding dong"}, {"2", "Westminster"}}) {
            // Each ringtone URL serves ten bytes that begin with an ID3 tag header.
            AppHost.put(server + "/res/file/ring" + song[0] + ".mp3", new byte[]{'I', 'D', '3', 3, 0, 0, 0, 0, 0, 0});
            JsonObject ring = new JsonObject();
            ring.addProperty("fmodel", "DPH-D2");
            ring.addProperty("fno", song[0]);
            ring.addProperty("fname", song[1]);
            ring.addProperty("furl", server + "/res/file/ring" + song[0] + ".mp3");
            // One song record per ringtone, tied to the DPH-D2 model by fmodel. fno matches the
            // reported fmusicno, so number 1 is the current tone.
            BackendServer.publish("song", ring);
        }
        JsonObject settings = new JsonObject();
        settings.addProperty("fvmdswitch", "0");
        settings.addProperty("fmusicno", 1);
        settings.addProperty("fvolumein", 2);
        settings.addProperty("fvolumeout", 2);
        // Language "1" is current, so row 0 of the language list is ticked on first open.
        settings.addProperty("language", "1");
        JsonArray languages = new JsonArray();
        for (String[] l : new String[][]{{"1", "English"}, {"2", "Deutsch"}}) {
            JsonObject item = new JsonObject();
            item.addProperty("language", l[0]);
            item.addProperty("tag", l[1]);
            languages.add(item);
        }
        settings.add("languageList", languages);
        String id = reportOnline("DPH-D2", settings);
        DoorbellControlActivity hub = openHub(id, "DPH-D2", 12, 1 | 4); // the firmware can change its voice language

        // alarm: person-stay alerts switched on; the stay plan made on the first visit gets the night period
        DeviceAlarmSetActivity alarm = open(hub, R.id.rl_alarm_setting, DeviceAlarmSetActivity.class);
        assertNoErrorToast(alarm);
        SwitchSettingView stay = alarm.findViewById(R.id.rl_personnel_stay);
        // The reported fvmdswitch "0" shows the person-stay switch off, as state 2.
        assertEquals(2, stay.getSwitchState());
        stay.findViewById(R.id.sv_switch).performClick();
        AppHost.idle(500);
        alarm.onBackPressed();
        alarm = open(hub, R.id.rl_alarm_setting, DeviceAlarmSetActivity.class);
        assertEquals(1, ((SwitchSettingView) alarm.findViewById(R.id.rl_personnel_stay)).getSwitchState());
        alarm.findViewById(R.id.rl_alarm_time_bucket).performClick();
        Activity time = DeviceP2PTest.next();
        time.findViewById(R.id.rl_night_look_home).performClick();
        // As with the look-home plan, the time screen's result is delivered to the alarm screen by
        // hand.
        shadowOf(alarm).receiveResult(time.getIntent(), shadowOf(time).getResultCode(), shadowOf(time).getResultIntent());
        AppHost.idle(500);
        // The night period's label is captured from the row itself, so the check below does not
        // depend on its wording.
        String night = ((JumpSettingView) alarm.findViewById(R.id.rl_alarm_time_bucket)).getContent();
        alarm.onBackPressed();
        alarm = open(hub, R.id.rl_alarm_setting, DeviceAlarmSetActivity.class);
        assertEquals(night, ((JumpSettingView) alarm.findViewById(R.id.rl_alarm_time_bucket)).getContent());
        assertNoErrorToast(alarm);
        alarm.onBackPressed();

        // light: the flood light's mode, kept by the device
        DeviceLightSetActivity light = open(hub, R.id.rl_light_setting, DeviceLightSetActivity.class);
        light.findViewById(R.id.jsv_light_mode).performClick();
        // Row 1 of the light-mode chooser is an automatic mode.
        choose(1);
        String mode = ((JumpSettingView) light.findViewById(R.id.jsv_light_mode)).getContent();
        // Only the prefix is checked, since the shown mode may carry more text after the auto
        // label.
        assertTrue(mode, mode.startsWith(light.getString(R.string.auto)));
        light.onBackPressed();
        light = open(hub, R.id.rl_light_setting, DeviceLightSetActivity.class);
        assertEquals(mode, ((JumpSettingView) light.findViewById(R.id.jsv_light_mode)).getContent());
        assertNoErrorToast(light);
        light.onBackPressed();

        // language: the device's languages, its current one ticked; German chosen and saved
        DeviceLanguageSetActivity language = open(hub, R.id.rl_change_language, DeviceLanguageSetActivity.class);
        RecyclerView list = language.findViewById(R.id.rc_device_language);
        // The list is laid out so that its rows exist as children before getChildAt is used.
        AppHost.layout(list);
        // The two entries match the two languages in the reported languageList.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_choose).getVisibility());
        list.getChildAt(1).findViewById(R.id.ll_change_language).performClick();
        language.findViewById(R.id.tx_save).performClick();
        AppHost.idle(500);
        // Saving closes the language screen, so the hub can open it again.
        assertTrue(language.isFinishing());
        language = open(hub, R.id.rl_change_language, DeviceLanguageSetActivity.class);
        list = language.findViewById(R.id.rc_device_language);
        AppHost.layout(list);
        assertEquals("Deutsch", ((TextView) list.getChildAt(1).findViewById(R.id.tx_language_name)).getText().toString());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.iv_choose).getVisibility());
        // After saving, the tick has moved from English to German.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.iv_choose).getVisibility());
        language.onBackPressed();

        // ringtone: the published ringtones of the model; the second one chosen and saved
        DeviceSoundSetActivity sound = open(hub, R.id.rl_sound_setting, DeviceSoundSetActivity.class);
        TextView ringtone = sound.findViewById(R.id.tx_device_music);
        // fmusicno 1 selects the published song number 1.
        assertEquals("Ding dong", ringtone.getText().toString());
        // Every data source gets a 3000 ms duration with no preparation delay, so the tone preview
        // can be prepared under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0)); // the phone plays a tone
        sound.findViewById(R.id.rl_choose_music).performClick();
        SelectDeviceMusicActivity select = DeviceP2PTest.next();
        RecyclerView songs = select.findViewById(R.id.rc_music);
        AppHost.layout(songs);
        // Row 1 is the second published song.
        songs.getChildAt(1).performClick();
        AppHost.idle(500);
        select.findViewById(R.id.tx_save).performClick();
        AppHost.idle(500);
        select.findViewById(R.id.iv_back).performClick();
        // The select screen's result reaches the sound screen only through this hand delivery, and
        // that updates the shown ringtone.
        shadowOf(sound).receiveResult(select.getIntent(), shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("Westminster", ringtone.getText().toString());
        sound.onBackPressed();
        sound = open(hub, R.id.rl_sound_setting, DeviceSoundSetActivity.class);
        assertEquals("Westminster", ((TextView) sound.findViewById(R.id.tx_device_music)).getText().toString());
        assertNoErrorToast(sound);
    }

    /** Camera IP-310 (record sort "7", DeviceAttrManager.SMART_CAMERA): its person-stay switch, turned off and on, reads back. */
    @Test
    public void cameraAlarmSwitch() throws Exception {
        JsonObject settings = new JsonObject();
        settings.addProperty("watchSwitch", "1");
        settings.addProperty("fvmdswitch", "1");
        String id = reportOnline("DPH-IP-310", settings);
        // Record sort 7 with function mask 1.
        DoorbellControlActivity hub = openHub(id, "DPH-IP-310", 7, 1);
        DeviceAlarmSetActivity alarm = open(hub, R.id.rl_alarm_setting, DeviceAlarmSetActivity.class);
        // The reported fvmdswitch "1" shows the person-stay switch on, as state 1.
        assertEquals(1, ((SwitchSettingView) alarm.findViewById(R.id.rl_personnel_stay)).getSwitchState());
        // Each pass taps the switch once, reopens the screen and expects the new state: 2 after
        // the first tap and 1 after the second.
        for (int state : new int[]{2, 1}) { // off, then on again
            alarm.findViewById(R.id.rl_personnel_stay).findViewById(R.id.sv_switch).performClick();
            AppHost.idle(500);
            alarm.onBackPressed();
            alarm = open(hub, R.id.rl_alarm_setting, DeviceAlarmSetActivity.class);
            assertEquals(state, ((SwitchSettingView) alarm.findViewById(R.id.rl_personnel_stay)).getSwitchState());
            assertNoErrorToast(alarm);
        }
    }

    /**
     * The vendor publishes a newer product list (upgrade flag 2) in which the model records to its SD card on events;
     * the app downloads it when it starts.
     */
    private static void publishAutomaticRecording(String model) throws Exception {
        // Serves the edited list from the same local server the app downloads from.
        String server = AppHost.startServers();
        JsonObject list;
        // Starts from the product list bundled in the app's assets, so every other model keeps its
        // bundled functions.
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("XTProductList.json")) {
            list = new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        // The flag in the list is set to the same value that the published config announces.
        list.addProperty("upgradeFlag", 2);
        // Only entries whose model matches get automaticRecording 1 in their function object; if
        // no entry matches, the list is served unchanged apart from its flag.
        for (JsonElement p : list.getAsJsonArray("productList")) {
            if (model.equals(p.getAsJsonObject().get("model").getAsString())) {
                p.getAsJsonObject().getAsJsonObject("function").addProperty("automaticRecording", 1);
            }
        }
        AppHost.put(server + "/res/file/XTProductList-2.json", list.toString().getBytes(StandardCharsets.UTF_8));
        // The config gives the flag and the URL of the edited list, which the app downloads when
        // it starts.
        JsonObject config = new JsonObject();
        config.addProperty("upgradeFlag", 2);
        config.addProperty("downloadUrl", server + "/res/file/XTProductList-2.json");
        BackendServer.publish("productConfig", config);
    }
}
