package com.peldelia.doorbell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.peldelia.backend.BackendServer;
import com.peldelia.doorbell.activity.AddApDeviceWaitActivity;
import com.peldelia.doorbell.activity.AddDeviceActivity;
import com.peldelia.doorbell.activity.AddDeviceWebHelpActivity;
import com.peldelia.doorbell.activity.AddQrCodeDeviceWaitActivity;
import com.peldelia.doorbell.activity.DeviceRecordActivity;
import com.peldelia.doorbell.activity.InputDeviceMatchWiFiActivity;
import com.peldelia.doorbell.activity.LogoActivity;
import com.peldelia.doorbell.activity.MainActivity;
import com.peldelia.doorbell.activity.QrCodeMatchNetActivity;
import com.peldelia.doorbell.activity.SearchBleDeviceActivity;
import com.peldelia.doorbell.entity.Device;
import com.peldelia.doorbell.entity.ProductConfigResult;
import com.peldelia.doorbell.widget.dialog.AddDeviceSuccessDialog;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.Collections;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

/** The account's devices on the main screen, and adding one: by serial or model, Wi-Fi details, AP, BLE, QR code. */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceTest {
    private static final String PASSWORD = "Door2bell";
    private static final AtomicLong NEXT = new AtomicLong(System.currentTimeMillis() % 1_000_000L * 1000);
    /** The account and the main screen the last log-in reached. */
    private static String userId;
    private static MainActivity main;

    /**
     * Each test is a fresh install in a fresh process: the app's Wi-Fi helper must not keep the last test's system
     * service, and a click debounced at the end of the last test (ButterKnife re-enables clicks from the main looper,
     * which the next test starts empty) must not block this one's.
     */
    @Before
    public void freshProcess() throws Exception {
        AppHost.freshProcess();
    }

    // ------------------------------------------------------------------ the device list, serial or model, Wi-Fi

    /** A device bound to the account shows as a card on the main screen; its record button opens its records. */
    @Test
    public void mainScreenListsTheAccountsDevices() throws Exception {
        logIn();
        deviceOnline(newSerial(), "DPH-D2", "Front door", userId, "1");
        runStartedServices();
        RecyclerView cards = main.findViewById(R.id.rc_device);
        waitFor(() -> cards.getAdapter().getItemCount() > 0);
        assertEquals(2, cards.getAdapter().getItemCount());  // the device and the "add" card
        assertEquals("Front door", ((TextView) main.findViewById(R.id.tx_title)).getText().toString());
        main.findViewById(R.id.rl_record).performClick();
        assertEquals(DeviceRecordActivity.class.getName(), AppHost.next().getClass().getName());
    }

    /** From the empty main screen, "add device", then the serial on the label leads to the Wi-Fi step for its model. */
    @Test
    public void addDeviceBySerial() throws Exception {
        Activity wifi = wifiPageForSerial("DPH-D2");
        ProductConfigResult.Product product = (ProductConfigResult.Product) wifi.getIntent()
                .getSerializableExtra(ProductConfigResult.Product.class.getSimpleName());
        assertEquals("DPH-D2", product.getModel());
    }

    /** Or a photo of the device's label, picked from the gallery: its QR code leads to the Wi-Fi step for its model. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void addDeviceByScanningItsLabel() throws Exception {
        Activity add = addDevice(logIn());
        // a fixed label: for about 1 id in 500 the app's reader (zxing QRCodeReader) takes data modules for a finder pattern
        long id = 8_000_100L;
        deviceOnline(String.valueOf(id), "DPH-IP-310", null, null, null);
        // the label's code: Base64 of "DPH", function 1, command 8, length, the id (8 bytes, little-endian)
        ByteBuffer label = ByteBuffer.allocate(14).order(ByteOrder.LITTLE_ENDIAN);
        label.put("DPH".getBytes(StandardCharsets.US_ASCII)).put((byte) 1).put((byte) 8).put((byte) 8).putLong(id);
        BitMatrix matrix = new QRCodeWriter().encode(android.util.Base64.encodeToString(label.array(), android.util.Base64.NO_WRAP),
                BarcodeFormat.QR_CODE, 400, 400);
        Bitmap photo = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 400; y++) {
            for (int x = 0; x < 400; x++) {
                photo.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File file = new File(add.getCacheDir(), "label.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);  // the phone's shared storage
        add.findViewById(R.id.iv_gallery).performClick();
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();   // the gallery
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Activity wifi = awaitNext();
        assertTrue(String.valueOf(wifi), wifi instanceof InputDeviceMatchWiFiActivity);
        assertEquals("DPH-IP-310", ((ProductConfigResult.Product) wifi.getIntent()
                .getSerializableExtra(ProductConfigResult.Product.class.getSimpleName())).getModel());
    }

    /** A model picked from the list; the Wi-Fi page offers the phone's network, takes its password, opens the guide. */
    @Test
    public void wifiDetailsLeadToThePairingGuide() throws Exception {
        joinWifi("Home");
        Activity add = addDevice(logIn());
        add.findViewById(R.id.tx_manual_add).performClick();
        AppHost.idle(300);
        RecyclerView models = add.findViewById(R.id.rv_device);
        clickRow(models, add.getString(R.string.add_device_title_doorbell), R.id.iv_expand);
        clickRow(models, "D2", R.id.iv_device);
        Activity wifi = AppHost.next();
        assertTrue(String.valueOf(wifi), wifi instanceof InputDeviceMatchWiFiActivity);

        assertEquals("Home", ((TextView) wifi.findViewById(R.id.ed_wifi)).getText().toString());
        Activity help = enterWifi(wifi, "secret123");
        assertTrue(String.valueOf(help), help instanceof AddDeviceWebHelpActivity);
        assertEquals("Home", help.getIntent().getStringExtra("wifiSSID"));
        assertEquals("secret123", help.getIntent().getStringExtra("wifiPwd"));
        assertEquals(3, help.getIntent().getIntExtra("matchNetWay", 0));  // QR code, the model's default way
    }

    // ------------------------------------------------------------------ AP, BLE, QR code

    /** AP mode: the phone joins the device's hotspot, sends it the Wi-Fi; the device binds itself; the card appears. */
    @Test
    public void apModePairsTheDevice() throws Exception {
        joinWifi("Home");
        Activity wifi = wifiPageForSerial("DPH-D2");
        Activity help = enterWifi(wifi, "secret123");
        help.findViewById(R.id.tx_change_way).performClick();          // "use another way": AP
        returnResult(help, wifi);
        help = AppHost.next();
        assertEquals(1, help.getIntent().getIntExtra("matchNetWay", 0));
        help.findViewById(R.id.tx_next).performClick();                 // before preparing -> prepare
        help.findViewById(R.id.tx_next).performClick();                 // prepare -> join the hotspot
        joinWifi("Dph_D2");
        long cid = 7_000_000L + NEXT.incrementAndGet() % 1_000_000L;
        try (ServerSocket hotspot = new ServerSocket(10086, 1, InetAddress.getLoopbackAddress())) {
            Thread device = apDevice(hotspot, cid);
            help.findViewById(R.id.tx_next).performClick();
            Activity wait = AppHost.next();
            assertTrue(String.valueOf(wait), wait instanceof AddApDeviceWaitActivity);
            waitFor(wait::isFinishing);
            device.join(1000);
            assertEquals(1, shadowOf(wait).getResultCode());
            returnResult(wait, help);
        }
        returnResult(help, wifi);
        assertDeviceAdded();
    }

    /** BLE: no device advertises nearby; after the search time the app says so, and "not found" returns to the guide. */
    @Test
    public void bleSearchFindingNothingSaysSo() throws Exception {
        joinWifi("Home");
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true); // the phone's Bluetooth is on
        Activity wifi = wifiPageForSerial("DPH-B1");
        Activity help = enterWifi(wifi, "secret123");                   // the model's default way: Bluetooth
        assertEquals(2, help.getIntent().getIntExtra("matchNetWay", 0));
        help.findViewById(R.id.tx_next).performClick();
        help.findViewById(R.id.tx_next).performClick();
        Activity search = AppHost.next();
        assertTrue(String.valueOf(search), search instanceof SearchBleDeviceActivity);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        assertEquals(View.VISIBLE, search.findViewById(R.id.rl_not_found_device).getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.rl_reset_search).getVisibility());
        search.findViewById(R.id.tx_search_none_tip).performClick();
        assertEquals(SearchBleDeviceActivity.OPERATE_RESULT_FAILURE, shadowOf(search).getResultCode());
        returnResult(search, help);
        assertFalse(help.isFinishing());
    }

    /** QR code: the phone shows a code, the device reads it off the screen and binds itself; the app reports success. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void qrCodePairsTheDevice() throws Exception {
        joinWifi("Home");
        Activity wifi = wifiPageForSerial("DPH-D2");
        Activity help = enterWifi(wifi, "secret123");
        help.findViewById(R.id.tx_next).performClick();                 // before preparing -> prepare
        help.findViewById(R.id.tx_next).performClick();
        Activity qr = AppHost.next();
        assertTrue(String.valueOf(qr), qr instanceof QrCodeMatchNetActivity);
        AppHost.idle(500);

        ByteBuffer code = ByteBuffer.wrap(readQrCode(qr)).order(ByteOrder.LITTLE_ENDIAN);
        long userId = 0;
        int netMatchId = 0;
        for (int i = 3; i + 2 <= code.limit(); ) {       // head (3 bytes), then tag, length, value
            int tag = code.get(i), len = code.get(i + 1) & 0xff;
            if (tag == 5) {
                userId = code.getLong(i + 2);
            } else if (tag == 6) {
                netMatchId = code.getInt(i + 2);
            }
            i += 2 + len;
        }
        assertEquals(AddDeviceTest.userId, String.valueOf(userId));
        deviceOnline(newSerial(), "DPH-D2", null, String.valueOf(userId), String.valueOf(netMatchId));
        waitFor(qr::isFinishing);
        assertEquals(QrCodeMatchNetActivity.QR_CODE_MATCH_NET_SUCCESS, shadowOf(qr).getResultCode());
        returnResult(qr, help);
        returnResult(help, wifi);
        assertDeviceAdded();
    }

    /** "next" on the code's screen; the device binds while the app waits, and gets the phone's time zone (UTC+10). */
    @Test
    public void qrCodeWaitGivesTheDeviceThePhonesTimeZone() throws Exception {
        TimeZone phone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Australia/Brisbane"));
        try {
            joinWifi("Home");
            Activity wifi = wifiPageForSerial("DPH-D2");
            Activity help = enterWifi(wifi, "secret123");
            help.findViewById(R.id.tx_next).performClick();
            help.findViewById(R.id.tx_next).performClick();
            Activity qr = AppHost.next();
            AppHost.idle(500);
            qr.findViewById(R.id.tx_next).performClick();               // the device read the code: "next"
            returnResult(qr, help);
            Activity wait = AppHost.next();
            assertTrue(String.valueOf(wait), wait instanceof AddQrCodeDeviceWaitActivity);
            deviceOnline(newSerial(), "DPH-D2", null, userId, String.valueOf(wait.getIntent().getIntExtra("NetMatchId", 0)));
            waitFor(wait::isFinishing);
            assertEquals(1, shadowOf(wait).getResultCode());
            assertEquals(Integer.valueOf(10 * 3600), ((Device) shadowOf(wait).getResultIntent().getSerializableExtra("Device")).getFtimezone());
        } finally {
            TimeZone.setDefault(phone);
        }
    }

    /** Back on the main screen: the new device's card, and the "device added" dialog. */
    private static void assertDeviceAdded() throws Exception {
        Activity home = AppHost.next();
        assertTrue(String.valueOf(home), home instanceof MainActivity);
        AppHost.idle(500);
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.rc_device)).getAdapter().getItemCount());
        assertTrue(String.valueOf(shownDialog()), shownDialog() instanceof AddDeviceSuccessDialog);
    }

    // ------------------------------------------------------------------ rules and error paths

    /** Next waits for all 18 characters; an unknown serial, and a model this app does not support, are refused. */
    @Test
    public void serialsTheAppRefuses() throws Exception {
        Activity add = addDevice(logIn());
        add.findViewById(R.id.tv_device).performClick();
        AppHost.idle(300);
        String unknown = newSerial(), unsupported = newSerial();
        deviceOnline(unsupported, "DPH-X9", null, null, null);
        type(add.findViewById(R.id.et_serial), unknown.substring(1));
        assertFalse(add.findViewById(R.id.tv_next).isEnabled());

        type(add.findViewById(R.id.et_serial), unknown);
        add.findViewById(R.id.tv_next).performClick();
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertNotNull(lastToast());                                       // the server's message
        assertNotEquals(add.getString(R.string.invalid_id_code), lastToast());
        type(add.findViewById(R.id.et_serial), unsupported);
        add.findViewById(R.id.tv_next).performClick();
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(add.getString(R.string.invalid_id_code), lastToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    /** Without a network the page asks for one; an empty password is confirmed first, then sent as an open network. */
    @Test
    public void wifiPageAsksForANetworkAndConfirmsNoPassword() throws Exception {
        Activity wifi = wifiPageForSerial("DPH-D2");                    // the phone is on mobile data
        declineStorage();
        assertEquals("", ((TextView) wifi.findViewById(R.id.ed_wifi)).getText().toString());
        wifi.findViewById(R.id.tx_next).performClick();
        assertEquals(wifi.getString(R.string.please_choose_wifi), lastToast());
        AppHost.idle(100);

        type(wifi.findViewById(R.id.ed_wifi), "Cafe");
        wifi.findViewById(R.id.tx_next).performClick();
        assertEquals(wifi.getString(R.string.confirm_no_pwd_wifi),
                ((TextView) shownDialog().findViewById(R.id.tx_title)).getText().toString());
        shownDialog().findViewById(R.id.tx_confirm).performClick();
        shownDialog().findViewById(R.id.tx_confirm).performClick();     // location: allow
        AppHost.idle(200);
        allowPermission(wifi, Manifest.permission.ACCESS_FINE_LOCATION);
        AppHost.idle(200);
        Activity help = AppHost.next();
        assertEquals("Cafe", help.getIntent().getStringExtra("wifiSSID"));
        assertEquals("", help.getIntent().getStringExtra("wifiPwd"));
        assertEquals(0, help.getIntent().getIntExtra("wifiCapabType", -1));
    }

    /**
     * The phone is not on a device's hotspot: the wait fails at once and the guide goes to its failure step; the
     * user retries from there on the hotspot, but the device belongs to another account: the guide says so.
     */
    @Test
    public void apModeFailures() throws Exception {
        String otherUser = register().get("fuserid").getAsString();
        joinWifi("Home");
        Activity wifi = wifiPageForSerial("DPH-OP-200");
        Activity help = enterWifi(wifi, "secret123");                   // the model's default way: AP
        assertEquals(1, help.getIntent().getIntExtra("matchNetWay", 0));
        help.findViewById(R.id.tx_next).performClick();
        help.findViewById(R.id.tx_next).performClick();
        help.findViewById(R.id.tx_next).performClick();                 // still on "Home"
        Activity wait = AppHost.next();
        assertEquals(2, shadowOf(wait).getResultCode());
        assertEquals(wait.getString(R.string.connection_fail), lastToast());
        returnResult(wait, help);

        long cid = 7_000_000L + NEXT.incrementAndGet() % 1_000_000L;
        deviceOnline(String.valueOf(cid), "DPH-OP-200", null, otherUser, "1");
        help.findViewById(R.id.tx_next).performClick();                 // failure -> prepare
        help.findViewById(R.id.tx_next).performClick();                 // prepare -> join the hotspot
        joinWifi("Dph_OP200");
        try (ServerSocket hotspot = new ServerSocket(10086, 1, InetAddress.getLoopbackAddress())) {
            Thread device = apDevice(hotspot, cid);
            help.findViewById(R.id.tx_next).performClick();
            Activity again = AppHost.next();
            waitFor(again::isFinishing);
            device.join(1000);
            assertEquals(3, shadowOf(again).getResultCode());
            returnResult(again, help);
        }
        assertTrue(lastToast(), lastToast().contains("801003003"));
        assertFalse(help.isFinishing());
    }

    // ------------------------------------------------------------------ the user's steps

    /** An account registered on the server beforehand (by e-mail), then logged in through the app from a fresh install. */
    private static MainActivity logIn() throws Exception {
        JsonObject account = register();
        String email = account.get("faccount").getAsString();
        userId = account.get("fuserid").getAsString();

        Robolectric.buildActivity(LogoActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.tx_confirm).performClick();
        awaitNext();                                      // MainActivity: no user yet
        Activity link = AppHost.next();
        link.findViewById(R.id.tx_login).performClick();
        Activity login = AppHost.next();
        type(login.findViewById(R.id.et_account), email);
        type(login.findViewById(R.id.et_pwd_view), PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        if (shownDialog() != null && shownDialog().findViewById(R.id.tx_confirm) != null) {
            shownDialog().findViewById(R.id.tx_confirm).performClick();  // agree to the policy
        }
        Activity next = awaitNext();
        assertTrue(String.valueOf(next), next instanceof MainActivity);
        main = (MainActivity) next;
        return main;
    }

    /** Lets time pass until the app starts its next screen, then shows it. */
    private static Activity awaitNext() throws Exception {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return AppHost.next();
    }

    /** Lets time pass (and the servers answer) until the condition holds, at most 5 s. */
    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            AppHost.idle(100);
        }
    }

    /** Main screen (no devices yet): "add device"; the camera's permission prompt is declined. */
    private static Activity addDevice(MainActivity main) throws Exception {
        main.findViewById(R.id.tx_to_add_device).performClick();
        Activity add = AppHost.next();
        assertTrue(String.valueOf(add), add instanceof AddDeviceActivity);
        AppHost.idle(300);
        if (shownDialog() != null) {
            shownDialog().findViewById(R.id.tx_cancel).performClick();
        }
        return add;
    }

    /** A powered device of this model is known to the server; the user types its serial: returns the Wi-Fi page. */
    private static Activity wifiPageForSerial(String model) throws Exception {
        Activity add = addDevice(logIn());
        String serial = newSerial();
        deviceOnline(serial, model, null, null, null);
        add.findViewById(R.id.tv_device).performClick();
        AppHost.idle(300);
        type(add.findViewById(R.id.et_serial), serial);
        add.findViewById(R.id.tv_next).performClick();
        Activity wifi = awaitNext();
        assertTrue(String.valueOf(wifi), wifi instanceof InputDeviceMatchWiFiActivity);
        return wifi;
    }

    /** On the Wi-Fi page: declines the storage prompt, types the password, "next", allows location: returns the guide. */
    private static Activity enterWifi(Activity wifi, String password) throws Exception {
        declineStorage();
        type(wifi.findViewById(R.id.ed_pwd), password);
        wifi.findViewById(R.id.tx_next).performClick();
        shownDialog().findViewById(R.id.tx_confirm).performClick();
        AppHost.idle(200);
        allowPermission(wifi, Manifest.permission.ACCESS_FINE_LOCATION);
        AppHost.idle(200);
        return AppHost.next();
    }

    /** Types into one of the app's input rows (an EditText inside a custom view) or a plain EditText. */
    private static void type(View field, String text) {
        EditText edit = editIn(field);
        edit.requestFocus();
        edit.setText(text);
    }

    private static EditText editIn(View v) {
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = editIn(((ViewGroup) v).getChildAt(i));
            if (e != null) {
                return e;
            }
        }
        return v instanceof EditText ? (EditText) v : null;
    }

    /** The text of the last toast (the app's toasts carry their own view). */
    private static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tv_toast_content)).getText().toString();
    }

    private static Dialog shownDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** The Wi-Fi page may first explain why it wants the phone's storage: "cancel". */
    private static void declineStorage() {
        if (shownDialog() != null) {
            shownDialog().findViewById(R.id.tx_cancel).performClick();
        }
    }

    private static void clickRow(RecyclerView list, String text, int clickId) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (hasText(row, text)) {
                row.findViewById(clickId).performClick();
                AppHost.idle(300);
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static boolean hasText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ the phone (host) and the devices

    /** The phone is on this Wi-Fi network: connectivity reports Wi-Fi; the Wi-Fi service names it; its gateway is this host. */
    private static void joinWifi(String ssid) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED));
        WifiManager wifi = app.getSystemService(WifiManager.class);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setFrequency(2437);
        shadowOf(info).setNetworkId(1);
        shadowOf(wifi).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = ByteBuffer.wrap(InetAddress.getLoopbackAddress().getAddress()).order(ByteOrder.LITTLE_ENDIAN).getInt();
        shadowOf(wifi).setDhcpInfo(dhcp);
    }

    /** The user allows the permission in the system's dialog. */
    private static void allowPermission(Activity activity, String permission) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(request);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        int[] results = new int[request.requestedPermissions.length];
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** The system hands a finished screen's result to the screen that started it. */
    private static void returnResult(Activity child, Activity parent) {
        assertTrue(child + " still open", child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        AppHost.idle(200);
    }

    /** The system runs the services the app asked it to start. */
    @SuppressWarnings("unchecked")
    private static void runStartedServices() throws ClassNotFoundException {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent() != null) {
                Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
                Robolectric.buildService(cls, intent).create().startCommand(0, 1);
            }
        }
    }

    /** An 18-character serial no other test uses, as printed on a device's label. */
    private static String newSerial() {
        return String.format("DPHD2%013d", NEXT.incrementAndGet());
    }

    /** What a device does once online: it reports itself to the server, naming the user and pairing id it was given. */
    private static void deviceOnline(String deviceId, String model, String name, String userId, String netsetId) {
        JsonObject info = new JsonObject();
        info.addProperty("fdeviceid", deviceId);
        info.addProperty("fmodel", model);
        info.addProperty("fbellname", name);
        info.addProperty("fversionno", "1.0.0");
        info.addProperty("userId", userId);
        info.addProperty("fnetsetid", netsetId);
        BackendServer.deviceOnline(info);
    }

    /**
     * A device in AP mode behind its hotspot's gateway: answers the app's LAN protocol (24-byte little-endian header
     * "DGLP", cmd, option, message id, return code, 2 reserved, data length; then data). Asked for its data (cmd 2) it
     * gives its id and no time-zone need; given the Wi-Fi (cmd 3: user id in 32 bytes, pairing id, Wi-Fi) it goes
     * online, reports to the server, then acknowledges.
     */
    private static Thread apDevice(ServerSocket hotspot, long cid) {
        Thread t = new Thread(() -> {
            try (Socket app = hotspot.accept()) {
                DataInputStream in = new DataInputStream(app.getInputStream());
                for (int cmd = 0; cmd != 3; ) {
                    byte[] head = new byte[24];
                    in.readFully(head);
                    ByteBuffer h = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
                    cmd = h.getInt(4);
                    byte[] data = new byte[h.getShort(22)];
                    in.readFully(data);
                    ByteBuffer reply = ByteBuffer.allocate(36).order(ByteOrder.LITTLE_ENDIAN);
                    reply.put("DGLP".getBytes(StandardCharsets.US_ASCII)).putInt(cmd).putInt(0).putInt(cmd).putInt(0).putShort((short) 0);
                    if (cmd == 2) {
                        reply.putShort((short) 12).putLong(cid).putInt(0);
                    } else {
                        reply.putShort((short) 0);
                    }
                    if (cmd == 3) {
                        String userId = new String(data, 0, 32, StandardCharsets.US_ASCII).trim();
                        int netSetId = ByteBuffer.wrap(data, 32, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
                        deviceOnline(String.valueOf(cid), "DPH-D2", null, userId, String.valueOf(netSetId));
                    }
                    app.getOutputStream().write(reply.array(), 0, reply.position());
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
        t.start();
        return t;
    }

    /** The device's camera reads the QR code off the phone's screen. */
    private static byte[] readQrCode(Activity screen) throws Exception {
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                        new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.CHARACTER_SET, "ISO-8859-1")).getText();
        return text.getBytes(StandardCharsets.ISO_8859_1);
    }

    // ------------------------------------------------------------------ the account, set up on the server

    /** A new account, registered by e-mail on the server: returns the server's reply (the user's fields). */
    private static JsonObject register() throws Exception {
        String email = "u" + NEXT.incrementAndGet() + "@example.com";
        AppHost.startServers();
        String url = BackendServer.start();
        post(url + "code/emailCode", "femail=" + email + "&freg=1");
        return post(url + "user/emailReg", "femail=" + email + "&fpwd=" + md5(PASSWORD) + "&fvcode=" + BackendServer.lastCode(email));
    }

    private static JsonObject post(String url, String form) throws Exception {
        JsonObject reply = AppHost.post(url, form);
        assertEquals(reply.toString(), "0", reply.get("code").getAsString());
        return reply;
    }

    /** The password as the app sends it: MD5, upper-case hex. */
    private static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }
}
