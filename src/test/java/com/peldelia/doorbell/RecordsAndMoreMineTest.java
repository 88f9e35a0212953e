/*
 * Robolectric tests that drive the app's screens from login onward against the backend stub and
 * the app host's servers: standalone mode on the doorbell's hotspot, system messages and notices,
 * help and contact pages, and the about page with an app update. Each test starts from
 * freshProcess, then publishes data with BackendServer.publish, opens screens by clicking, and
 * checks the activity each click starts. Between steps, AppHost.idle and LoginFlow.until give
 * background work time to finish. Shared helpers (logIn, register, started, list, confirm) come
 * from RecordsAndMoreTest, so both classes follow the same login and navigation path.
 */
package com.peldelia.doorbell;

import static com.peldelia.doorbell.LoginFlow.click;
import static com.peldelia.doorbell.LoginFlow.until;
import static com.peldelia.doorbell.RecordsAndMoreTest.confirm;
import static com.peldelia.doorbell.RecordsAndMoreTest.list;
import static com.peldelia.doorbell.RecordsAndMoreTest.logIn;
import static com.peldelia.doorbell.RecordsAndMoreTest.register;
import static com.peldelia.doorbell.RecordsAndMoreTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.peldelia.backend.BackendServer;
import com.peldelia.doorbell.activity.AboutActivity;
import com.peldelia.doorbell.activity.AttentionFacebookActivity;
import com.peldelia.doorbell.activity.ContactCustomerActivity;
import com.peldelia.doorbell.activity.HelpAndFeedbackActivity;
import com.peldelia.doorbell.activity.LogoActivity;
import com.peldelia.doorbell.activity.MineActivity;
import com.peldelia.doorbell.activity.QuitStandaloneActivity;
import com.peldelia.doorbell.activity.StandaloneModeActivity;
import com.peldelia.doorbell.activity.SystemMsgActivity;
import com.peldelia.doorbell.activity.SystemMsgInfoActivity;
import com.peldelia.doorbell.activity.SystemPermissionActivity;
import com.peldelia.doorbell.activity.UpgradeWebPageActivity;
import com.peldelia.doorbell.activity.WebPageActivity;
import com.peldelia.doorbell.entity.html.JsResult;
import com.peldelia.doorbell.global.AppConfig;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.widget.dialog.WaitDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Standalone mode on the doorbell's hotspot, and the "me" page's messages, help and about. */
@RunWith(RobolectricTestRunner.class)
public class RecordsAndMoreMineTest {

    /**
     * Runs before every test so that static app state, such as MyApp.IS_IN_STAND_ALONE_MODE, and
     * any screens from the previous test do not carry over.
     */
    @Before
    public void startAnew() throws Exception {
        RecordsAndMoreTest.freshProcess();
    }

    /** The row of the message list that shows the given text. */
    private static View row(RecyclerView list, String text) {
        // Only the children the RecyclerView has laid out are scanned, so a row scrolled out of
        // view is not found; tagged() reaches all rows by binding them itself.
        for (int i = 0; i < list.getChildCount(); i++) {
            // getText returns a CharSequence that may be styled, so its characters are compared
            // rather than relying on String.equals.
            if (text.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.tx_msg_content)).getText())) {
                return list.getChildAt(i);
            }
        }
        // The adapter's item count in the message tells whether the row was missing from the data
        // or only not laid out.
        throw new AssertionError("no row " + text + " among " + list.getAdapter().getItemCount());
    }

    /** The address the page's web view was last told to load. */
    private static String loadedUrl(Activity page) {
        return shadowOf((WebView) page.findViewById(R.id.wv_web_page)).getLastLoadedUrl();
    }

    /** The phone's Wi-Fi: connected to the named network (the host's part). */
    private static void joinWifi(String ssid) {
        // Fakes a connected Wi-Fi network in the shadowed system services, then announces it the
        // way the platform would.
        Application app = RuntimeEnvironment.getApplication();
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        // Marks the Wi-Fi network type as connected so that connectivity checks see an active
        // Wi-Fi link, not only the SSID.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Without this broadcast, receivers registered for connectivity changes would not learn
        // that the network changed.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** On the doorbell's hotspot the app opens standalone mode and asks the device who it is; leaving the hotspot ends it. */
    @Test
    public void standaloneModeOnTheDoorbellHotspot() throws Exception {
        AppHost.startServers();
        // DhcpInfo holds IPv4 addresses as little-endian ints: the loopback bytes 127,0,0,1 read
        // little-endian give 0x0100007F, so the gateway the app computes is this host, where the
        // servers run.
        DhcpInfo dhcp = new DhcpInfo();
        // the doorbell is the hotspot's gateway: this host
        dhcp.gateway = java.nio.ByteBuffer.wrap(java.net.InetAddress.getLoopbackAddress().getAddress()).order(java.nio.ByteOrder.LITTLE_ENDIAN).getInt();
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        // The doorbell's hotspot name; gateway and SSID are both set before the app starts, so its
        // first network check already sees the hotspot.
        joinWifi("Dphs_10000001");
        Robolectric.buildActivity(LogoActivity.class).setup();
        // Accepts the privacy dialog that LogoActivity shows at setup; the next screen starts only
        // after this.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tx_confirm));
        // The next activity is started asynchronously, so the test polls until one is queued
        // before taking it.
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ActivityController<StandaloneModeActivity> standalone = started(StandaloneModeActivity.class);
        try {
            AppHost.idle(1000);
            assertTrue(MyApp.IS_IN_STAND_ALONE_MODE);
            // A WaitDialog still showing would mean the app's query to the device had not come
            // back within the idle time.
            assertFalse(ShadowDialog.getLatestDialog() instanceof WaitDialog && ShadowDialog.getLatestDialog().isShowing());

            // Switching to an ordinary network should bring up the quit prompt for standalone
            // mode.
            joinWifi("Home");
            AppHost.idle(300);
            started(QuitStandaloneActivity.class);
            confirm();
            assertTrue(standalone.get().isFinishing());
            // After confirming, the app sends the user to the system Wi-Fi settings.
            assertEquals("android.settings.WIFI_SETTINGS", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        } finally {
            // Tearing the activity down in finally keeps a failed assertion from leaving it alive
            // for later tests; the flag check after it expects standalone mode to be off once the
            // activity is destroyed.
            standalone.pause().stop().destroy();
        }
        assertFalse(MyApp.IS_IN_STAND_ALONE_MODE);
    }

    /** A system message published on the server is listed and opens in full; a public notice that follows opens its page. */
    @Test
    public void systemMessagesAndNotices() throws Exception {
        // A nanoTime tag makes the texts unique, so a row match can only be this test's own
        // message.
        String tag = String.valueOf(System.nanoTime());
        JsonObject msg = new JsonObject();
        msg.addProperty("fname", "Maintenance " + tag);
        msg.addProperty("fmsg", "Servers are down at 2 am " + tag);
        BackendServer.publish("systemMessage", msg);
        View devices = logIn(register()[0]);

        click(devices.findViewById(R.id.iv_mine));
        click(started(MineActivity.class).get().findViewById(R.id.iv_system_msg));
        SystemMsgActivity messages = started(SystemMsgActivity.class).get();
        AppHost.idle(800);
        // The click target is the row's inner layout, the view that opens the message in full.
        click(row(list(messages, R.id.rc_sys_msg), "Servers are down at 2 am " + tag).findViewById(R.id.rl_sys_msg));
        AppHost.idle(800);
        SystemMsgInfoActivity info = started(SystemMsgInfoActivity.class).get();
        assertEquals("Maintenance " + tag, ((TextView) info.findViewById(R.id.tx_msg_title)).getText().toString());
        assertEquals("Servers are down at 2 am " + tag, ((TextView) info.findViewById(R.id.tx_msg_content)).getText().toString());

        JsonObject notice = new JsonObject();
        notice.addProperty("title", "New doorbell " + tag);
        // Notice type 2 with a url is the case where opening the row loads that page in
        // WebPageActivity.
        notice.addProperty("noticeType", 2);
        notice.addProperty("url", "https://notice.example/" + tag);
        BackendServer.publish("notice", notice);
        // The list is only reloaded on refresh, so the notice published after the list loaded
        // appears only after this.
        click(messages.findViewById(R.id.iv_refresh));
        AppHost.idle(800);
        row(list(messages, R.id.rc_sys_msg), "Servers are down at 2 am " + tag); // both are listed
        click(row(list(messages, R.id.rc_sys_msg), "New doorbell " + tag).findViewById(R.id.rl_sys_msg));
        assertEquals("https://notice.example/" + tag, loadedUrl(started(WebPageActivity.class).get()));
    }

    /** More system messages than one page; a swipe to the list's end loads the older ones, each once, newest first. */
    @Test
    public void systemMessagesNextPage() throws Exception {
        String tag = String.valueOf(System.nanoTime());
        // Twelve messages are used because the test expects more than one page of the list.
        for (int i = 1; i <= 12; i++) {
            JsonObject msg = new JsonObject();
            msg.addProperty("fname", "News " + i);
            msg.addProperty("fmsg", tag + " " + i);
            BackendServer.publish("systemMessage", msg);
            long t = System.currentTimeMillis();
            // Spins until the clock passes t, so consecutive publishes are at least one
            // millisecond apart and newest-first order is well defined.
            until(() -> System.currentTimeMillis() > t); // one publish time each
        }
        View devices = logIn(register()[0]);
        click(devices.findViewById(R.id.iv_mine));
        click(started(MineActivity.class).get().findViewById(R.id.iv_system_msg));
        SystemMsgActivity messages = started(SystemMsgActivity.class).get();
        until(() -> list(messages, R.id.rc_sys_msg).getAdapter().getItemCount() > 0);
        RecyclerView rows = list(messages, R.id.rc_sys_msg);
        long t0 = SystemClock.uptimeMillis();
        // A drag from y=1800 up to y=100 in 17 moves 100 px apart, 1.8 s in all, scrolls the list
        // toward its end and triggers loading of the next page.
        rows.dispatchTouchEvent(MotionEvent.obtain(t0, t0, MotionEvent.ACTION_DOWN, 540, 1800, 0));
        for (int y = 1700; y >= 100; y -= 100) {
            rows.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + 1800 - y, MotionEvent.ACTION_MOVE, 540, y, 0));
        }
        rows.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + 1800, MotionEvent.ACTION_UP, 540, 100, 0));
        // At least 12 is waited for, but the equality check below also rejects any duplicated row.
        until(() -> tagged(rows, tag).size() >= 12);

        List<String> mine = tagged(rows, tag);
        List<String> expected = new ArrayList<>();
        for (int i = 12; i >= 1; i--) {
            expected.add(tag + " " + i);
        }
        assertEquals(expected, mine);
    }

    /** The texts of the listed system messages that start with {@code tag}, top to bottom. */
    private static List<String> tagged(RecyclerView rows, String tag) {
        // Each position is bound into a fresh holder, so every adapter item is read, including
        // rows never laid out on screen.
        List<String> mine = new ArrayList<>();
        RecyclerView.Adapter adapter = rows.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(rows, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            String text = ((TextView) holder.itemView.findViewById(R.id.tx_msg_content)).getText().toString();
            // The trailing space keeps one tag from matching a longer tag that starts with the
            // same digits.
            if (text.startsWith(tag + " ")) {
                mine.add(text);
            }
        }
        return mine;
    }

    /** Help and feedback pages with the user's details, contacting support by e-mail, following on Facebook. */
    @Test
    public void helpFeedbackContactAndFollow() throws Exception {
        String[] user = register();
        View devices = logIn(user[0]);
        click(devices.findViewById(R.id.iv_mine));
        MineActivity mine = started(MineActivity.class).get();

        click(mine.findViewById(R.id.tx_fun2));
        HelpAndFeedbackActivity help = started(HelpAndFeedbackActivity.class).get();
        // The return value of startServers is used as the app host's base address, here for the
        // help page.
        assertEquals(AppHost.startServers() + "/help/app.html", loadedUrl(help));
        // On the help page the refresh button opens the feedback page, whose address carries the
        // user's details.
        click(help.findViewById(R.id.iv_refresh));
        String feedback = loadedUrl(help);
        // register returns the e-mail at index 0 and the user id at index 1, as this check and
        // logIn use them.
        assertTrue(feedback, feedback.contains("/question/feedback.html?lang=") && feedback.contains("&userId=" + user[1])
                && feedback.contains("&email=" + user[0]));

        click(mine.findViewById(R.id.iv_contact_customer));
        ContactCustomerActivity contact = started(ContactCustomerActivity.class).get();
        click(contact.findViewById(R.id.tx_phone));
        // The e-mail app is not opened, so the intent is read from the queue of started
        // activities.
        Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The whole data string is compared, scheme prefix included.
        assertEquals("mailto: support@vendor.example", mail.getDataString());

        click(mine.findViewById(R.id.tx_fun1));
        AttentionFacebookActivity follow = started(AttentionFacebookActivity.class).get();
        assertEquals(View.VISIBLE, follow.findViewById(R.id.ll_amazon).getVisibility());
    }

    /** About (version, permissions, policy pages) and an app update published on the server, downloaded on request. */
    @Test
    public void aboutPoliciesPermissionsAndAppUpdate() throws Exception {
        View devices = logIn(register()[0]);
        click(devices.findViewById(R.id.iv_mine));
        MineActivity mine = started(MineActivity.class).get();

        click(mine.findViewById(R.id.rl_about));
        AboutActivity about = started(AboutActivity.class).get();
        assertEquals("3.22.6202", ((TextView) about.findViewById(R.id.tx_version)).getText().toString());
        click(about.findViewById(R.id.tv_system_permission));
        SystemPermissionActivity permissions = started(SystemPermissionActivity.class).get();
        // At least five permission rows must be listed, not an exact number.
        assertTrue(list(permissions, R.id.id_recycle_view).getAdapter().getItemCount() >= 5);
        click(about.findViewById(R.id.tx_privacy_policy));
        assertTrue(loadedUrl(started(WebPageActivity.class).get()).endsWith("/protocol/privacy/privacy.html"));
        click(about.findViewById(R.id.tx_privacy_user));
        assertTrue(loadedUrl(started(WebPageActivity.class).get()).endsWith("/protocol/user/user.html"));

        byte[] apk = ("release " + System.nanoTime()).getBytes();
        // The nanoTime file name keeps this upload separate from any earlier one on the same host.
        String apkUrl = AppHost.startServers() + "/res/file/app-" + System.nanoTime() + ".apk";
        HttpURLConnection put = (HttpURLConnection) new URL(apkUrl).openConnection(); // the operator uploads the release
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.getOutputStream().write(apk);
        // A 200 means the host stored the bytes that the app is expected to download later.
        assertEquals(200, put.getResponseCode());
        JsonObject release = new JsonObject();
        release.addProperty("fversionno", "3.23.1");
        release.addProperty("furl", apkUrl);
        release.addProperty("introduceUrl", AppHost.startServers() + "/release/3.23.1.html");
        // The warn level is sent as a string, not a number.
        release.addProperty("warnLevel", "1");
        BackendServer.publish("upgrade", release);
        try {
            click(mine.findViewById(R.id.rl_update));
            // The update check runs in the background, so idle time is needed before the upgrade
            // page has started.
            AppHost.idle(800);
            UpgradeWebPageActivity upgrade = started(UpgradeWebPageActivity.class).get();
            assertEquals(release.get("introduceUrl").getAsString(), loadedUrl(upgrade));
            // the page's script: "update now"
            ((JsResult) shadowOf((WebView) upgrade.findViewById(R.id.wv_web_page)).getJavascriptInterface("JsResult")).postMsgData("{\"cmd\":3}");
            AppHost.idle(1500);
            // The download is saved under the release's version number; comparing its content with
            // the upload shows it came from the furl address.
            File downloaded = new File(AppConfig.Relese.UPDATE_APK_PATH, "3.23.1.apk");
            assertTrue(downloaded.exists());
            assertEquals(new String(apk), new String(Files.readAllBytes(downloaded.toPath())));
        } finally {
            // Runs even when an assertion fails, publishing an empty upgrade record after this
            // test's release.
            BackendServer.publish("upgrade", new JsonObject());
        }
    }
}
