package com.peldelia.doorbell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.callavex.http.DHSender;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.huawei.smarthome.plugin.communicate.HostRemoteControlManager;
import com.peldelia.libhilinkwork.activity.JumpActivity;
import com.peldelia.libhilinkwork.activity.LcdCloudPlayerActivity;
import com.peldelia.libhilinkwork.activity.MainMonitorActivity;
import com.peldelia.libhilinkwork.activity.VoIPMsgShowActivity;
import com.peldelia.libhilinkwork.activity.WebPageActivity;
import com.peldelia.libhilinkwork.entity.html.JsResult;
import com.peldelia.libhilinkwork.global.FList;
import com.peldelia.libhilinkwork.ui.questionnaire.QuestionnaireActivity;
import com.peldelia.libhilinkwork.utils.PluginAIDLManager;
import com.peldelia.libhilinkwork.utils.VOIPCallMsgManager;
import com.peldelia.libhilinkwork.widget.dialog.ConfirmDialog;
import com.peldelia.libhilinkwork.widget.dialog.WebViewDialog;
import com.peldelia.plugin.PluginApplication;
import com.peldelia.xthilinkapi.PluginFlavorsManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The HiLink plug-in flavour, started as its host starts it (PluginApplication), with the host's part played by
 * PluginHost: each host function reaches its handler and answers with the code the plug-in defines. The flavour
 * and the P2P factory are process-wide and set once, so this class runs in a sandbox of its own (the extra
 * instrumented package), apart from the app's MyApp tests. The host draws the live view on its own Surface, through
 * the plug-in's SurfaceRender, whose natives HostSurfaceNatives gives.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PluginApplication.class, instrumentedPackages = "com.peldelia.plugin.remote", shadows = HostSurfaceNatives.class)
public class PluginHostTest {
    private static final AtomicInteger NEXT_DEVICE = new AtomicInteger((int) (System.nanoTime() % 100000));

    private PluginHost host;

    /** The servers run before the plug-in starts: the phone trusts the backend's certificate from its first HTTPS client on. */
    @BeforeClass
    public static void servers() throws Exception {
        com.peldelia.backend.HiLinkCloud.tlsUrl();
    }

    /** A new plug-in process: no host bound yet, no plug-in screen open; the host owns a new camera. */
    @Before
    public void startPlugin() throws Exception {
        java.lang.reflect.Field bound = HostRemoteControlManager.class.getDeclaredField("iHostRemoteControlInterface");
        bound.setAccessible(true);
        bound.set(HostRemoteControlManager.getInstance(), null);
        java.lang.reflect.Field binding = PluginAIDLManager.class.getDeclaredField("isBindingService");
        binding.setAccessible(true);
        binding.set(PluginAIDLManager.getInstance(), false);
        FList.getInstance().setMainActivityIsFinished(true);
        int n = NEXT_DEVICE.incrementAndGet();
        host = new PluginHost(RuntimeEnvironment.getApplication(), 8000000 + n % 1000000, "user" + n);
    }

    /** The host's first call: the plug-in takes the host's cameras (200); unknown names and bad JSON are refused. */
    @Test
    public void initCameraDeviceAndRefusals() throws Exception {
        assertTrue(PluginFlavorsManager.getInstance().isHiLink());
        assertEquals(Integer.valueOf(200), host.call("initCameraDevice", host.initMessage()).code(5000));

        assertEquals(Integer.valueOf(-1001), host.call("openTheDoor", new JsonObject()).code(1000));
        assertEquals(Integer.valueOf(-1001), host.media("openTheDoor", new JsonObject(), null).code(1000));
        PluginHost.Reply bad = new PluginHost.Reply();
        host.plugin().call("{\"functionName\":", bad);
        assertEquals(Integer.valueOf(-1002), bad.code(1000));
        PluginHost.Reply badMedia = new PluginHost.Reply();
        host.plugin().callMedia("not json", null, badMedia);
        assertEquals(Integer.valueOf(-1002), badMedia.code(1000));
    }

    /** getDeviceStatus: 400 while the camera's privacy protocol is not agreed, 0 once handleAuthEvent agreed it. */
    @Test
    public void deviceStatusFollowsPreAgreedPrivacy() throws Exception {
        assertEquals(host.asked.toString(), Integer.valueOf(400), host.media("getDeviceStatus", new JsonObject(), null).code(5000));
        assertEquals(1, host.asked("getHmsCode").size());

        assertEquals(Integer.valueOf(200), agree().code(5000));
        assertEquals(Integer.valueOf(0), host.media("getDeviceStatus", new JsonObject(), null).code(5000));
    }

    /** A camera another host user signed in with first (on their phone) is not this user's: status 500, pre-agreeing -1000. */
    @Test
    public void cameraOfAnotherHostUserIsRefused() throws Exception {
        assertEquals("0", AppHost.post(com.peldelia.backend.BackendServer.start() + "user/hwzx/vertify",
                "code=hms-someone-else&uniqueId=other-phone&deviceId=" + host.deviceId + "&hwDevId=hw-9").get("code").getAsString());

        assertEquals(Integer.valueOf(500), host.media("getDeviceStatus", new JsonObject(), null).code(5000));
        assertEquals(Integer.valueOf(-1000), agree().code(5000));
    }

    /** Live view drawn by the host: prepare 100 (P2P connected), surface 101, start 102 once the stream plays; PTZ 0; talk asks for the microphone. */
    @Test
    public void liveViewOnTheHostsSurface() throws Exception {
        assertEquals(Integer.valueOf(200), agree().code(5000));
        JsonObject prepare = new JsonObject();
        prepare.addProperty("productId", "HL32");
        prepare.addProperty("resolution", 1);
        assertEquals(Integer.valueOf(100), host.media("prepare", prepare, null).code(5000));
        JsonObject size = new JsonObject();
        size.addProperty("viewWidth", 1280);
        size.addProperty("viewHeight", 720);
        assertEquals(Integer.valueOf(101), host.media("surfaceAvailable", size, new Surface(new SurfaceTexture(0))).code(2000));
        assertTrue(host.media("startPlay", new JsonObject(), null).waitFor(102, 10000));
        assertEquals(Integer.valueOf(0), host.media("deviceControl", control("ptzControl", 0), null).code(2000));

        host.media("deviceControl", control("intercom", 1), null);
        Activity jump = AppHost.next();
        assertTrue(String.valueOf(jump), jump instanceof JumpActivity);
        assertTrue(shadowOf(jump).getLastRequestedPermission() != null
                && shadowOf(jump).getLastRequestedPermission().requestedPermissions[0].equals(android.Manifest.permission.RECORD_AUDIO));
    }

    /** showPluginPrivacy opens JumpActivity with the privacy agreement. */
    @Test
    public void showPluginPrivacyShowsAgreement() throws Exception {
        JsonObject show = new JsonObject();
        show.addProperty("pluginPrivacy", "show");
        host.media("showPluginPrivacy", show, null);
        Activity jump = AppHost.next();
        assertTrue(String.valueOf(jump), jump instanceof JumpActivity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(dialog), dialog instanceof WebViewDialog && dialog.isShowing());
    }

    /**
     * startPluginAlarmView opens the alarm's cloud player: the event has no image of its own to show, and the
     * playback controls hide 5 s after the player opens.
     */
    @Test
    public void startPluginAlarmViewOpensCloudPlayer() throws Exception {
        assertEquals(Integer.valueOf(0), openAlarmPlayer().code(2000));
        Activity player = AppHost.next();
        assertTrue(String.valueOf(player), player instanceof LcdCloudPlayerActivity);
        assertFalse(player.findViewById(R.id.id_iv).isShown());
        View seek = player.findViewById(R.id.id_video_progress_seek);
        assertTrue(seek.isShown());
        LoginFlow.until(() -> !seek.isShown());
        assertFalse(seek.isShown());
    }

    /** A VoIP call message: with the screen off the plug-in shows its call screen, with it on a notification. */
    @Test
    public void voipCallScreenOffAndOn() throws Exception {
        assertEquals(Integer.valueOf(200), agree().code(5000));
        assertEquals(Integer.valueOf(200), host.call("voipCall", host.voipMessage("e0", 0)).code(2000));
        Activity call = null;
        for (int i = 0; i < 50 && call == null; i++) {
            AppHost.idle(100);
            call = AppHost.next();
        }
        assertTrue(String.valueOf(call), call instanceof VoIPMsgShowActivity);

        assertEquals(Integer.valueOf(200), host.call("voipCall", host.voipMessage("e1", 1)).code(2000));
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < 50 && shadowOf(nm).getAllNotifications().isEmpty(); i++) {
            AppHost.idle(100);
        }
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        assertEquals(1, host.asked("getResourceIdFromHostBatch").size());
    }

    /**
     * The host hands an alarm message to the plug-in while none of its screens is open: the monitor opens on it. The
     * camera has been in use for three days, so the monitor offers the host's questionnaire 1; the user takes it,
     * answers, and the answers go to the host.
     */
    @Test
    public void alarmMessageOpensMonitorWithQuestionnaire() throws Exception {
        openMonitor();
        for (int i = 0; i < 50 && host.asked("getNpsQuestionnaireQuestions").isEmpty(); i++) {
            AppHost.idle(100);
        }
        AppHost.idle(500);
        assertEquals("1", host.asked("getNpsQuestionnaireQuestions").get(0).get("times").getAsString());
        PopupWindow hint = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(hint != null && hint.isShowing());
        hint.getContentView().findViewById(R.id.id_nps_take_tv).performClick();
        Activity questionnaire = AppHost.next();
        assertTrue(String.valueOf(questionnaire), questionnaire instanceof QuestionnaireActivity);
        AppHost.idle(300);

        questionnaire.findViewById(R.id.id_take_in_tv).performClick();
        AppHost.idle(300);
        RecyclerView options = visible(questionnaire, R.id.id_recycle_view);
        options.measure(0, 0);
        options.layout(0, 0, 1080, 1920);
        options.getChildAt(0).findViewById(R.id.id_item_root_layout).performClick();
        nextOf(options).performClick();
        AppHost.idle(500);
        assertEquals(1, host.asked("submitNpsQuestionnaireQuestions").size());
        String answers = host.asked("submitNpsQuestionnaireQuestions").get(0).toString();
        assertTrue(answers, answers.contains("q1") && answers.contains("Yes"));
    }

    /** The host cancels the camera's share, or removes it from the home: the open monitor says so and closes. */
    @Test
    public void shareCancelledOrDeviceRemovedClosesMonitor() throws Exception {
        for (String function : new String[]{"deleteShareDevice", "deleteHomeDevice"}) {
            FList.getInstance().setMainActivityIsFinished(true);
            MainMonitorActivity monitor = openMonitor();
            JsonObject msg = new JsonObject();
            msg.addProperty("accessId", PluginHost.ACCESS_ID);
            JsonArray ids = new JsonArray();
            JsonObject id = new JsonObject();
            id.addProperty("deviceId", PluginHost.HOST_DEVICE_ID);
            id.addProperty("vendorDevId", host.vendorId);
            id.addProperty("vendorDeviceId", host.vendorId);
            id.addProperty("role", "family");
            ids.add(id);
            msg.add("deviceIds", ids);
            int expected = function.equals("deleteHomeDevice") ? 2000 : 200;
            assertEquals(Integer.valueOf(expected), host.call(function, msg).code(2000));
            AppHost.idle(300);
            Dialog notice = ShadowDialog.getLatestDialog();
            assertTrue(function, notice instanceof ConfirmDialog && notice.isShowing());
            notice.findViewById(R.id.tx_confirm).performClick();
            AppHost.idle(300);
            assertTrue(function, monitor.isFinishing());
        }
    }

    // ---------------------------------------------------------------- the host's requests

    /** notifyPluginAlarmMessage with no plug-in screen open, then the monitor as the system shows it. */
    private MainMonitorActivity openMonitor() throws Exception {
        assertEquals(Integer.valueOf(200), agree().code(5000));
        assertEquals(Integer.valueOf(200), host.call("notifyPluginAlarmMessage", host.alarmMessage("e1")).code(2000));
        Activity monitor = AppHost.next();
        assertTrue(String.valueOf(monitor), monitor instanceof MainMonitorActivity);
        AppHost.idle(1500);
        return (MainMonitorActivity) monitor;
    }

    /** The host's handleAuthEvent: its user agrees the camera's privacy protocol in advance. */
    private PluginHost.Reply agree() throws Exception {
        return host.call("handleAuthEvent", host.agreeMessage());
    }

    /** The view with this id on the page the user sees (the pager keeps its neighbours too). */
    @SuppressWarnings("unchecked")
    private static <T extends View> T visible(Activity activity, int id) {
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f.isResumed() && f.getView() != null && f.getView().findViewById(id) != null && f.getUserVisibleHint()) {
                return (T) f.getView().findViewById(id);
            }
        }
        return (T) activity.findViewById(id);
    }

    /** The next button of the question page that holds this view. */
    private static View nextOf(View inPage) {
        View page = inPage;
        while (page.findViewById(R.id.id_next_tv) == null) {
            page = (View) page.getParent();
        }
        return page.findViewById(R.id.id_next_tv);
    }

    private static JsonObject control(String type, int value) {
        JsonObject v = new JsonObject();
        v.addProperty(type, value);
        v.addProperty("orientation", 1);
        JsonObject o = new JsonObject();
        o.addProperty("controlType", type);
        o.add("controlValue", v);
        return o;
    }

    /** The host stops the live view it prepared: the player's audio thread ends with the player. */
    @Test
    public void stopPlayEndsAudioThread() throws Exception {
        assertEquals(Integer.valueOf(200), agree().code(5000));
        JsonObject prepare = new JsonObject();
        prepare.addProperty("productId", "HL32");
        assertEquals(Integer.valueOf(100), host.media("prepare", prepare, null).code(5000));
        long playing = audioThreads();
        assertEquals(Integer.valueOf(107), host.media("stopPlay", new JsonObject(), null).code(2000));
        LoginFlow.until(() -> audioThreads() < playing);
        assertEquals(playing - 1, audioThreads());
    }

    private static long audioThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("GwAudioRenderThread")).count();
    }

    /** A VoIP notification of someone lingering: tapping its "no more today" tip sends the host that choice. */
    @Test
    public void voipNotificationTodayNoHintTip() throws Exception {
        assertEquals(Integer.valueOf(200), agree().code(5000));
        JsonObject msg = host.voipMessage("e1", 1);
        msg.addProperty("voipMsg", "alarmId=e1&alarmType=16&ScreenStatus=1");
        assertEquals(Integer.valueOf(200), host.call("voipCall", msg).code(2000));
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        LoginFlow.until(() -> !shadowOf(nm).getAllNotifications().isEmpty());
        View tip = shadowOf(nm).getAllNotifications().get(0).bigContentView.apply(app, new android.widget.FrameLayout(app))
                .findViewById(R.id.tv_bottom_tip_public);
        assertEquals(View.VISIBLE, tip.getVisibility());
        tip.performClick();
        android.content.Intent toHost = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        java.lang.reflect.Field ids = VOIPCallMsgManager.class.getDeclaredField("resResultJsonArrays");
        ids.setAccessible(true);
        ids.set(VOIPCallMsgManager.getInstance(), null); // the host's ids are asked again in a new plug-in process
        assertTrue(String.valueOf(toHost), toHost != null && toHost.getDataString().contains("isClickTodayNoHint=true"));
    }

    /**
     * The camera's promotion over the monitor asks the plug-in to open its offer page, and that page links to a site
     * off the whitelist: the WebView is told not to load it, and the reload prompt shows.
     */
    @Test
    public void offerPageKeepsLinkOffWhitelistOut() throws Exception {
        openMonitor();
        WebView promotion = LibraryTest.promotion("https://help.vendor.example/promo.html");
        ((JsResult) shadowOf(promotion).getJavascriptInterface("mJavaNativeObj")).postMsgData(
                "{\"mesgContent\":{\"option\":\"openUrlInNative\",\"data\":{\"url\":\"https://help.vendor.example/offer.html\"}}}");
        AppHost.idle(300);
        Activity offer = AppHost.next();
        assertTrue(String.valueOf(offer), offer instanceof WebPageActivity);
        WebView page = offer.findViewById(R.id.wv_web_page);
        assertEquals("https://help.vendor.example/offer.html", shadowOf(page).getLastLoadedUrl());
        String link = "https://www.example.com/";
        assertTrue("the WebView loads " + link, shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link));
        assertEquals(View.VISIBLE, offer.findViewById(R.id.ll_reload_prmpt).getVisibility());
    }

    /**
     * The questionnaire is re-created (turned) while its question shows: it opens again on its entry page, as it
     * opened, and the user who takes it again still gets the answers to the host.
     */
    @Test
    public void questionnaireRecreatedOpensAgain() throws Exception {
        takeQuestionnaireOverMonitor();
        org.robolectric.android.controller.ActivityController<QuestionnaireActivity> screen = AppHost.nextScreen();
        AppHost.idle(300);
        screen.get().findViewById(R.id.id_take_in_tv).performClick();
        AppHost.idle(300);

        screen.recreate();
        AppHost.idle(300);
        Activity questionnaire = screen.get();
        assertEquals(0, ((androidx.viewpager.widget.ViewPager) questionnaire.findViewById(R.id.id_view_pager)).getCurrentItem());
        visible(questionnaire, R.id.id_take_in_tv).performClick();
        AppHost.idle(300);
        RecyclerView options = AppHost.layout(visible(questionnaire, R.id.id_recycle_view));
        options.getChildAt(0).findViewById(R.id.id_item_root_layout).performClick();
        nextOf(options).performClick();
        LoginFlow.until(() -> !host.asked("submitNpsQuestionnaireQuestions").isEmpty());
        String answers = host.asked("submitNpsQuestionnaireQuestions").get(0).toString();
        assertTrue(answers, answers.contains("q1") && answers.contains("Yes"));
    }

    /**
     * The host is gone when the user submits the questionnaire: the questionnaire stays open with the answers for
     * another try, instead of thanking the user and closing as if they had been taken.
     */
    @Test
    public void questionnaireSubmitFailureKeepsItOpen() throws Exception {
        takeQuestionnaireOverMonitor();
        Activity questionnaire = AppHost.next();
        AppHost.idle(300);
        questionnaire.findViewById(R.id.id_take_in_tv).performClick();
        AppHost.idle(300);
        RecyclerView options = AppHost.layout(visible(questionnaire, R.id.id_recycle_view));
        options.getChildAt(0).findViewById(R.id.id_item_root_layout).performClick();

        // the host app went away and cannot be bound again
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.huawei.smarthome.plugin.communicate.HostRemoteControlService");
        java.lang.reflect.Field bound = HostRemoteControlManager.class.getDeclaredField("iHostRemoteControlInterface");
        bound.setAccessible(true);
        bound.set(HostRemoteControlManager.getInstance(), null);
        nextOf(options).performClick();
        AppHost.idle(300);
        assertTrue(host.asked("submitNpsQuestionnaireQuestions").isEmpty());
        assertFalse("closed as if it had been submitted", questionnaire.isFinishing());
    }

    /** The monitor offers the questionnaire, and the user chooses to take it. */
    private void takeQuestionnaireOverMonitor() throws Exception {
        // A new plug-in process builds its sign-in manager anew, on this process's Application.
        java.lang.reflect.Field auth = com.peldelia.libhilinkwork.mode.HiLinkAuthManger.class.getDeclaredField("mContext");
        auth.setAccessible(true);
        auth.set(com.peldelia.libhilinkwork.mode.HiLinkAuthManger.getInstance(), RuntimeEnvironment.getApplication());
        openMonitor();
        LoginFlow.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.id_nps_take_tv).performClick();
    }

    /**
     * The user leaves the alarm's cloud player while the server has taken its event url request but not answered
     * yet: the player gives the request up and hangs up, so no late answer reaches the closed player.
     */
    @Test
    public void cloudPlayerLeftBeforeEventUrlAnswers() throws Exception {
        try (ServerSocket slow = new ServerSocket(0)) {
            DHSender.getInstance().setSeverUrl("https://127.0.0.1:" + slow.getLocalPort());
            openAlarmPlayer();
            org.robolectric.android.controller.ActivityController<Activity> player = AppHost.nextScreen();
            slow.setSoTimeout(5000);
            Socket request = slow.accept();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            player.pause().stop().destroy();
            request.setSoTimeout(5000);
            try {
                while (request.getInputStream().read() != -1) {
                    // the request's first bytes, until the player hangs up
                }
            } catch (SocketTimeoutException e) {
                throw new AssertionError("the closed player still waits for the event url");
            }
        }
    }

    /** The alarm's cloud player cannot reach the server for the event url: it shows the failure with its reload. */
    @Test
    public void cloudPlayerShowsFailureWhenServerUnreachable() throws Exception {
        DHSender.getInstance().setSeverUrl("https://127.0.0.1:1"); // nothing listens there
        openAlarmPlayer();
        Activity player = AppHost.next();
        View failure = player.findViewById(R.id.ll_load_failure_layout);
        LoginFlow.until(failure::isShown);
        assertTrue("the player stays loading", failure.isShown());
    }

    /** The host opens the cloud player of the camera's alarm e1. */
    private PluginHost.Reply openAlarmPlayer() throws Exception {
        JsonObject alarm = new JsonObject();
        alarm.addProperty("uuid", host.vendorId);
        alarm.addProperty("alarmId", "e1");
        return host.media("startPluginAlarmView", alarm, null);
    }
}
