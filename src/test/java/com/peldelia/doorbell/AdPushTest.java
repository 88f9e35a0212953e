package com.peldelia.doorbell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.peldelia.backend.BackendServer;
import com.peldelia.doorbell.activity.DeviceRecordActivity;
import com.peldelia.doorbell.activity.LogoActivity;
import com.peldelia.doorbell.activity.MainActivity;
import com.peldelia.doorbell.activity.SystemMsgActivity;
import com.peldelia.doorbell.entity.Device;
import com.peldelia.doorbell.global.FList;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.utils.MD5;
import com.prinodex.lib_gpush.GPushManager;
import com.prinodex.lib_gpush.entity.PushChannel;
import com.raltara.GWAdSDK.GwAdConfig;
import com.raltara.GWAdSDK.GwAdSdk;
import com.raltara.GWAdSDK.GwAdSdkCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The splash ad at a logged-in start, push registration and binding, and where a push payload leads. */
@RunWith(RobolectricTestRunner.class)
public class AdPushTest {
    static final String PASSWORD = "secret123";

    /** The splash of a later start, with the user stored: the ad SDK reports no ad and the app goes on to its main screen. */
    @Test
    public void laterStartSplashAdReportsNoAdThenMain() throws Exception {
        String[] user = register();
        logIn(user[0]);
        // the next start: Android runs the application's onCreate (it reads the stored user and sets up the ad SDK
        // against the ad server) and then the launcher; Robolectric keeps this process, so both are run here
        RuntimeEnvironment.getApplication().onCreate();
        Activity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        AppHost.idle(800);  // well before the 2 s that a start without a user waits
        Activity main = AppHost.next();
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        assertTrue(logo.isFinishing());
        assertEquals(user[1], MyApp.mUserBean.getFuserid());
    }

    /** On a Huawei phone the push channel hands a token at the start; logging in binds it to the user on the server. */
    @Test
    public void pushTokenIsBoundToTheUserOnTheServer() throws Exception {
        ShadowBuild.setBrand("HUAWEI");
        freshProcessState();
        String[] user = register();
        logIn(user[0]);
        AppHost.idle(1500);
        String token = GPushManager.INSTANCE.getPushService().getRegisterTokens(null).get(PushChannel.BRAND_HUAWEI);
        assertNotNull(token);
        JsonObject bound = boundPush(user[1]);
        assertNotNull("no push binding on the server", bound);
        assertEquals(token, bound.get("mfrPushId").getAsString());
        assertEquals("HUAWEI", bound.get("mfrName").getAsString());
        assertEquals(Long.parseLong(user[1]), bound.get("userId").getAsLong());
    }

    /** A push names a screen: online ones become a notification that opens it, a tapped offline one opens it. */
    @Test
    public void pushPayloadLeadsToTheScreenItNames() throws Exception {
        ShadowBuild.setBrand("HUAWEI");
        String[] user = register();
        String deviceId = "7" + (System.nanoTime() % 100000000L);
        deviceOnline(deviceId, user[1]);
        logIn(user[0]);
        AppHost.idle(1000);
        android.app.Application app = RuntimeEnvironment.getApplication();

        online("Notice", "Read me", "{\"source\":6,\"data\":{\"cmdType\":3}}");
        online("", "", "{\"source\":6,\"data\":{\"cmdType\":9,\"deviceID\":\"" + deviceId + "\"}}");
        online("", "", "{\"source\":6,\"data\":{\"cmdType\":9,\"deviceID\":\"99999\"}}");
        online("Odd", "x", "not json");
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(4, shown.size());
        assertOpens(shown.get(0), SystemMsgActivity.class, "Notice");
        Intent record = assertOpens(shown.get(1), DeviceRecordActivity.class, app.getString(R.string.doorbell_call));
        assertEquals(deviceId, ((Device) record.getBundleExtra("Device").getSerializable("Device")).getFdeviceid());
        assertEquals("99999", assertOpens(shown.get(2), LogoActivity.class, app.getString(R.string.doorbell_call)).getStringExtra("JUMP_CLASS"));
        assertOpens(shown.get(3), LogoActivity.class, "Odd");

        // the phone's push notification tapped: the vendor hands its extras to the launcher
        Intent tapped = new Intent(app, LogoActivity.class).putExtra("content", "Notice")
                .putExtra("DophiGoBase", base64("{\"source\":6,\"data\":{\"cmdType\":3}}"));
        Activity logo = Robolectric.buildActivity(LogoActivity.class, tapped).setup().get();
        assertTrue(logo.isFinishing());
        assertEquals(SystemMsgActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    // ---------------------------------------------------------------- helpers

    /** A payload as the P2P server delivers it to a logged-in phone (single message, type 3). */
    private static void online(String title, String body, String dophiGo) {
        String json = "{\"title\":\"" + title + "\",\"body\":\"" + body + "\",\"custom\":[{\"DophiGoBase\":\"" + base64(dophiGo) + "\"}]}";
        byte[] data = json.getBytes(StandardCharsets.UTF_8);
        FList.getInstance().singleMsgNotify(1, 1, new byte[0], 0, 3, data, data.length);
        AppHost.idle(100);
    }

    private static Intent assertOpens(Notification n, Class<?> screen, String title) {
        assertEquals(title, String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
        Intent intent = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String base64(String s) {
        return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * A new process holds no FList yet. Robolectric keeps statics from earlier tests in this JVM, and a push countdown
     * they started stays pending on a looper that no longer runs, so FList would never start its own.
     */
    private static void freshProcessState() throws Exception {
        AppHost.freshProcess();
    }

    /** What the server stored for the user's push binding (the stand-in has no reader for it). */
    private static JsonObject boundPush(String userId) throws Exception {
        java.lang.reflect.Field inst = BackendServer.class.getDeclaredField("instance");
        inst.setAccessible(true);
        Object server = inst.get(null);
        java.lang.reflect.Field tokens = BackendServer.class.getDeclaredField("pushTokens");
        tokens.setAccessible(true);
        synchronized (server) {
            return ((java.util.Map<String, JsonObject>) tokens.get(server)).get(userId);
        }
    }

    static JsonObject post(String path, String form) throws Exception {
        return AppHost.post(AppHost.startServers() + "/" + path, form);
    }

    /** An account made on the server beforehand (as from another phone): returns its e-mail and user id. */
    static String[] register() throws Exception {
        String email = "adpush" + System.nanoTime() + "@example.com", e = URLEncoder.encode(email, "UTF-8");
        post("code/emailCode", "femail=" + e + "&freg=1");
        JsonObject user = post("user/emailReg", "femail=" + e + "&fpwd=" + new MD5().getMD5ofStr(PASSWORD)
                + "&fvcode=" + BackendServer.lastCode(email));
        return new String[]{email, user.get("fuserid").getAsString()};
    }

    /** The device's side: a doorbell comes online bound to the user. */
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
        return (MainActivity) main;
    }

    /** A vivo phone set to Turkish finds its push channel (no dotted capital I) and binds its token. */
    @Test
    public void turkishVivoPhoneBindsItsPushToken() throws Exception {
        ShadowBuild.setBrand("vivo");
        java.util.Locale locale = java.util.Locale.getDefault();
        java.util.Locale.setDefault(new java.util.Locale("tr", "TR"));
        try {
            freshProcessState();
            String[] user = register();
            logIn(user[0]);
            LoginFlow.until(() -> {
                try {
                    return boundPush(user[1]) != null;
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            });
            JsonObject bound = boundPush(user[1]);
            assertNotNull("no push binding on the server", bound);
            assertEquals("VIVO", bound.get("mfrName").getAsString());
        } finally {
            java.util.Locale.setDefault(locale);
        }
    }

    /** A tapped push whose text begins with a brace but is no JSON still opens the screen its payload names. */
    @Test
    public void tappedPushWithBracedTextOpensItsScreen() throws Exception {
        ShadowBuild.setBrand("HUAWEI");
        logIn(register()[0]);
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent tapped = new Intent(app, LogoActivity.class).putExtra("content", "{Front door} rang")
                .putExtra("DophiGoBase", base64("{\"source\":6,\"data\":{\"cmdType\":3}}"));
        Activity logo = Robolectric.buildActivity(LogoActivity.class, tapped).setup().get();
        assertTrue(logo.isFinishing());
        assertEquals(SystemMsgActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** A phone without Honor push: registering the Honor channel tells its listener the phone is unsupported. */
    @Test
    public void honorChannelOnAnUnsupportedPhoneReportsFailure() {
        ShadowBuild.setBrand("samsung");
        List<Long> failures = new java.util.ArrayList<>();
        com.landalia.lib_gpush.channel.honor.GwHonorPushMgr.getInstance()
                .registerPushServer(RuntimeEnvironment.getApplication(), failureRecorder(failures));
        assertEquals(java.util.Collections.singletonList(102L), failures);
    }

    /** A phone without OPPO push: registering the OPPO channel tells its listener the phone is unsupported. */
    @Test
    public void oppoChannelOnAnUnsupportedPhoneReportsFailure() {
        ShadowBuild.setBrand("samsung");
        List<Long> failures = new java.util.ArrayList<>();
        com.landalia.lib_gpush.channel.oppo.GwOppoPushMgr.getInstance()
                .registerPushServer(RuntimeEnvironment.getApplication(), failureRecorder(failures));
        assertEquals(java.util.Collections.singletonList(102L), failures);
    }

    /** A channel listener that keeps the failure codes it is told. */
    private static com.prinodex.lib_gpush.listener.IGPushRegisterListener failureRecorder(List<Long> failures) {
        return new com.prinodex.lib_gpush.listener.IGPushRegisterListener() {
            @Override
            public void onSuccess(PushChannel channel, String token) {
            }

            @Override
            public void onFailure(PushChannel channel, long errCode, String errString) {
                failures.add(errCode);
            }
        };
    }

    /** A start within 30 minutes of all ad data being cleared, with nothing cached, does not ask the ad server again. */
    @Test
    public void startSoonAfterAdDataClearedAsksNoAdServer() {
        List<Integer> replies = new CopyOnWriteArrayList<>();
        GwAdConfig config = GwAdConfig.Builder.newBuilder()
                .appId("YOUR_AD_APP_ID").userId("01").webUrl(AppHost.startServers())
                .baseSecretId("YOUR_BASE_SECRET_ID").baseSecretKey("YOUR_BASE_SECRET_KEY")
                .sdkResultCallBack(new GwAdSdkCallBack() {
                    @Override
                    public void onInitFailure(int errorCode, String errorReason) {
                        replies.add(errorCode);
                    }
                }).build();
        GwAdSdk.init(RuntimeEnvironment.getApplication(), config);
        LoginFlow.until(() -> !replies.isEmpty());
        assertEquals("the ad server answers a first start: it has no ads", 1, replies.size());
        GwAdSdk.clearAdConfig(System.currentTimeMillis(), true);
        replies.clear();
        GwAdSdk.init(RuntimeEnvironment.getApplication(), config);
        LoginFlow.until(() -> !replies.isEmpty());
        assertEquals("the ad server was asked within 30 minutes of the clear", 0, replies.size());
    }
}
