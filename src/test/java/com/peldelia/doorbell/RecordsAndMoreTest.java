package com.peldelia.doorbell;

import static com.peldelia.doorbell.LoginFlow.click;
import static com.peldelia.doorbell.LoginFlow.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cydara.utils.MD5;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.peldelia.backend.BackendServer;
import com.peldelia.doorbell.activity.AccountInfoActivity;
import com.peldelia.doorbell.activity.AccountInviteActivity;
import com.peldelia.doorbell.activity.AddDeviceActivity;
import com.peldelia.doorbell.activity.DeviceQRCodeShareActivity;
import com.peldelia.doorbell.activity.DeviceRecordActivity;
import com.peldelia.doorbell.activity.DoorbellVideoPlaybackActivity;
import com.peldelia.doorbell.activity.LinkPageActivity;
import com.peldelia.doorbell.activity.LoginActivity;
import com.peldelia.doorbell.activity.LogoActivity;
import com.peldelia.doorbell.activity.LookHomeRecordActivity;
import com.peldelia.doorbell.activity.LookLocalImageActivity;
import com.peldelia.doorbell.activity.LookSingleBigPicActivity;
import com.peldelia.doorbell.activity.MainActivity;
import com.peldelia.doorbell.activity.MineActivity;
import com.peldelia.doorbell.activity.MineFileActivity;
import com.peldelia.doorbell.activity.ShareDeviceActivity;
import com.peldelia.doorbell.fragment.DeviceAllFragment;
import com.peldelia.doorbell.global.AppConfig;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.greendao.service.DbUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;

/** A logged-in owner's event records on the server, files on the phone, and sharing a device. */
@RunWith(RobolectricTestRunner.class)
public class RecordsAndMoreTest {
    static final String PASSWORD = "secret123";
    private static int seq;

    /** A form POST to the backend stand-in, as another client would send it. */
    static JsonObject post(String path, String form) throws Exception {
        return AppHost.post(AppHost.startServers() + "/" + path, form);
    }

    /** An account registered on the server (from another phone); returns its e-mail and user id. */
    static String[] register() throws Exception {
        String email = "misc" + System.nanoTime() + "_" + (++seq) + "@example.com", e = URLEncoder.encode(email, "UTF-8");
        post("code/emailCode", "femail=" + e + "&freg=1");
        JsonObject user = post("user/emailReg", "femail=" + e + "&fpwd=" + new MD5().getMD5ofStr(PASSWORD)
                + "&fvcode=" + BackendServer.lastCode(email));
        return new String[]{email, user.get("fuserid").getAsString()};
    }

    /** The device's side: a D2 doorbell comes online bound to the user; returns its id. */
    static String deviceOnline(String userId) {
        return deviceOnline(userId, "DPH-D2", "Front door", "1.0.0");
    }

    /** As above, a device of the given model, name and firmware version. */
    static String deviceOnline(String userId, String model, String name, String version) {
        String id = String.valueOf(30000000 + System.nanoTime() % 10000000);
        JsonObject dev = new JsonObject();
        dev.addProperty("fdeviceid", id);
        dev.addProperty("fmodel", model);
        dev.addProperty("fbellname", name);
        dev.addProperty("fversionno", version);
        dev.addProperty("userId", userId);
        dev.addProperty("fnetsetid", "1");
        BackendServer.deviceOnline(dev);
        return id;
    }

    /** Launcher, privacy consent, link page, "log in", account and password: returns the device list. */
    static View logIn(String email) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppHost.startServers();
        Robolectric.buildActivity(LogoActivity.class).setup();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tx_confirm));
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity link = started(LinkPageActivity.class).get();
        click(link.findViewById(R.id.tx_login));
        return typeLogin(started(LoginActivity.class).get(), email);
    }

    /** On the login page: account, password, the agreement ticked, "log in"; returns the device list it leads to. */
    static View typeLogin(FragmentActivity login, String email) throws Exception {
        AppHost.idle(200);
        View lf = login.getSupportFragmentManager().getFragments().get(0).getView();
        ((EditText) lf.findViewById(R.id.et_account).findViewById(R.id.et_content)).setText(email);
        ((EditText) lf.findViewById(R.id.et_pwd)).setText(PASSWORD);
        click(lf.findViewById(R.id.ll_protocol));
        click(lf.findViewById(R.id.btn_login));
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        MainActivity main = started(MainActivity.class).get();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DeviceAllFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no device list");
    }

    /**
     * Each test starts the app anew (AppHost.freshProcess), and a new process has none of the screens' statics a
     * previous test left in MyApp either: an open standalone screen, a fetched app release.
     */
    @Before
    public void startAnew() throws Exception {
        freshProcess();
    }

    static void freshProcess() throws Exception {
        AppHost.freshProcess();
        MyApp.IS_IN_STAND_ALONE_MODE = false;
        MyApp.updateInfo = null;
    }

    /**
     * Shows the screens the app started, in order, as the system would (a screen that finishes in onCreate goes no
     * further; the services each one starts are run), up to the first one of the given class.
     */
    static <T extends Activity> ActivityController<T> started(Class<T> cls) throws Exception {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null) {
                @SuppressWarnings("unchecked")
                Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
                ActivityController<T> controller = Robolectric.buildActivity(c, intent).create();
                if (controller.get().isFinishing()) {
                    controller.destroy(); // finished in onCreate: never started nor resumed
                } else {
                    controller.start().postCreate(null).resume().visible();
                }
                runServices();
                AppHost.idle(300);
                if (c == cls) {
                    return controller;
                }
            }
        }
        throw new AssertionError("not started: " + cls);
    }

    /** The system hands a finished screen's result back to the screen that started it. */
    static void returnResult(Activity caller, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        AppHost.idle(300);
    }

    /** Runs the services the app started, as the system would (the ones of this app). */
    static void runServices() throws Exception {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent() != null) {
                Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
                Robolectric.buildService(cls, intent).create().startCommand(0, 1);
            }
        }
    }

    /** Lays a list out on a phone-sized screen so its rows exist; returns it. */
    static RecyclerView list(Activity a, int id) {
        return AppHost.layout(a.findViewById(id));
    }

    /** The device list with its only card tapped, so that card's actions show. */
    static View deviceCard(View devices) {
        RecyclerView list = devices.findViewById(R.id.rc_device);
        until(() -> list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        click(list.getChildAt(0).findViewById(R.id.v_devicecard));
        AppHost.idle(300);
        return devices;
    }

    /** Confirms the dialog on top. */
    static void confirm() {
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tx_confirm));
        AppHost.idle(800);
    }

    /** The device posts a ring and a motion record; the owner lists both, opens the ring picture, deletes the motion one. */
    @Test
    public void eventRecordsOnTheServer() throws Exception {
        String[] user = register();
        String dev = deviceOnline(user[1]);
        JsonObject ring = new JsonObject();
        ring.addProperty("fdeviceid", dev);
        ring.addProperty("ftype", "1");
        ring.addProperty("fpicurl", AppHost.startServers() + "/res/file/ring" + dev + ".jpg");
        ring.addProperty("ftime", System.currentTimeMillis() / 1000 - 60);
        BackendServer.deviceRecord(ring);
        JsonObject motion = new JsonObject();
        motion.addProperty("fdeviceid", dev);
        motion.addProperty("ftype", "10");
        motion.addProperty("fpicurl", AppHost.startServers() + "/res/file/motion" + dev + ".jpg");
        motion.addProperty("fvideourl", AppHost.startServers() + "/res/file/motion" + dev + ".mp4");
        BackendServer.deviceRecord(motion);
        View devices = deviceCard(logIn(user[0]));

        click(devices.findViewById(R.id.rl_record));
        DeviceRecordActivity rings = started(DeviceRecordActivity.class).get();
        AppHost.idle(1000);
        RecyclerView ringList = list(rings, R.id.rc_doorbell_record);
        assertEquals(2, ringList.getAdapter().getItemCount());
        View picture = ringList.getChildAt(0).findViewById(R.id.iv_play) == null ? ringList.getChildAt(0) : ringList.getChildAt(1);
        click(picture.findViewById(R.id.rl_record_info)); // the ring's picture row (the motion record is a video row)
        LookSingleBigPicActivity big = started(LookSingleBigPicActivity.class).get();
        assertEquals(ring.get("fpicurl").getAsString(), big.getIntent().getStringExtra("picture"));

        click(devices.findViewById(R.id.rl_motion_detection_record));
        LookHomeRecordActivity motions = started(LookHomeRecordActivity.class).get();
        AppHost.idle(1000);
        RecyclerView motionList = list(motions, R.id.rc_look_home_record);
        assertEquals(1, motionList.getAdapter().getItemCount());
        click(motions.findViewById(R.id.iv_edit));
        click(list(motions, R.id.rc_look_home_record).getChildAt(0));
        click(motions.findViewById(R.id.tx_to_delete));
        confirm();
        assertEquals(0, motionList.getAdapter().getItemCount());

        click(devices.findViewById(R.id.rl_motion_detection_record));
        LookHomeRecordActivity again = started(LookHomeRecordActivity.class).get();
        AppHost.idle(1000);
        assertEquals(0, list(again, R.id.rc_look_home_record).getAdapter().getItemCount());
    }

    /** A motion record picked in select mode (then cancelled) stays when another one is deleted from its playback. */
    @Test
    public void deletingAMotionRecordFromItsPlaybackKeepsTheOthers() throws Exception {
        String[] user = register();
        String dev = deviceOnline(user[1]);
        for (String name : new String[]{"first", "second"}) {
            JsonObject motion = new JsonObject();
            motion.addProperty("fdeviceid", dev);
            motion.addProperty("ftype", "1");   // personnel stay: the type this model's list shows
            motion.addProperty("fpicurl", AppHost.startServers() + "/res/file/" + name + dev + ".jpg");
            motion.addProperty("fvideourl", AppHost.startServers() + "/res/file/" + name + dev + ".mp4");
            BackendServer.deviceRecord(motion);
        }
        View devices = deviceCard(logIn(user[0]));

        click(devices.findViewById(R.id.rl_motion_detection_record));
        LookHomeRecordActivity motions = started(LookHomeRecordActivity.class).get();
        RecyclerView motionList = list(motions, R.id.rc_look_home_record);
        until(() -> motionList.getAdapter().getItemCount() == 2);
        assertEquals(2, motionList.getAdapter().getItemCount());
        click(motions.findViewById(R.id.iv_edit));
        click(list(motions, R.id.rc_look_home_record).getChildAt(0));   // picked, then select mode is left
        click(motions.findViewById(R.id.iv_edit));
        click(list(motions, R.id.rc_look_home_record).getChildAt(1).findViewById(R.id.iv_record_play));
        DoorbellVideoPlaybackActivity playback = started(DoorbellVideoPlaybackActivity.class).get();
        click(playback.findViewById(R.id.iv_delete));
        confirm();
        returnResult(motions, playback);
        assertEquals(1, motionList.getAdapter().getItemCount());

        click(devices.findViewById(R.id.rl_motion_detection_record));
        LookHomeRecordActivity again = started(LookHomeRecordActivity.class).get();
        until(() -> list(again, R.id.rc_look_home_record).getAdapter().getItemCount() > 0);
        assertEquals(1, list(again, R.id.rc_look_home_record).getAdapter().getItemCount());
    }

    /** A snapshot lies in the user's folder as the app saves it; "my files" lists it, opens it and deletes it. */
    @Test
    public void filesOnThePhone() throws Exception {
        String[] user = register();
        View devices = logIn(user[0]);
        File dir = new File(AppConfig.Relese.LOCAL_PICTURE_AND_VIDEO_SAVE_SD_PATH + user[1]);
        dir.mkdirs();
        File shot = new File(dir, "monitor_" + user[1] + "_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, "monitor_" + user[1] + "_copy.jpg"))) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }   // a copy the user made: not a snapshot of the app's naming, so it is not listed

        click(devices.findViewById(R.id.iv_mine));
        MineActivity mine = started(MineActivity.class).get();
        click(mine.findViewById(R.id.tx_fun3));
        MineFileActivity files = started(MineFileActivity.class).get();
        RecyclerView grid = list(files, R.id.rc_image);
        until(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        list(files, R.id.rc_image);
        assertEquals(1, grid.getAdapter().getItemCount());
        click(grid.getChildAt(0).findViewById(R.id.v_mask));
        ActivityController<LookLocalImageActivity> viewer = started(LookLocalImageActivity.class);
        click(viewer.get().findViewById(R.id.iv_delete));
        confirm();
        assertFalse(shot.exists());
        assertTrue(viewer.get().isFinishing());
    }

    /** The owner shares the doorbell by account and shows a share QR code; another user scans it and gets the device. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareDeviceByAccountAndByQrCode() throws Exception {
        String[] owner = register(), friend = register(), scanner = register();
        deviceOnline(owner[1]);
        View devices = deviceCard(logIn(owner[0]));

        click(devices.findViewById(R.id.iv_share_device));
        ActivityController<ShareDeviceActivity> share = started(ShareDeviceActivity.class);
        click(share.get().findViewById(R.id.cv_account_invite));
        AccountInviteActivity invite = started(AccountInviteActivity.class).get();
        ((EditText) invite.findViewById(R.id.et_account)).setText(friend[0]);
        click(invite.findViewById(R.id.iv_search));
        AppHost.idle(800);
        click(list(invite, R.id.rc_shared_list).getChildAt(0).findViewById(R.id.root_view));
        confirm();
        assertTrue(invite.isFinishing());
        share.pause().resume();
        AppHost.idle(800);
        assertEquals(1, list(share.get(), R.id.rc_shared_list).getAdapter().getItemCount());

        click(share.get().findViewById(R.id.cv_qr_code_invite));
        DeviceQRCodeShareActivity qr = started(DeviceQRCodeShareActivity.class).get();
        AppHost.idle(800);
        click(qr.findViewById(R.id.iv_qr_code));
        AppHost.idle(800);
        Dialog big = ShadowDialog.getLatestDialog();
        Bitmap code = ((BitmapDrawable) ((ImageView) big.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String content = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        assertTrue(content, content.length() > 8);

        // Another user photographs the code (a picture in the phone's gallery); the owner logs out and that user logs in.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "share-code.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            code.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(big.findViewById(R.id.iv_qr_code));
        click(devices.findViewById(R.id.iv_mine));
        MineActivity mine = started(MineActivity.class).get();
        click(mine.findViewById(R.id.rl_account_info));
        AccountInfoActivity account = started(AccountInfoActivity.class).get();
        click(account.findViewById(R.id.btn_exit));
        confirm();
        returnResult(mine, account);
        View friendDevices = typeLogin(started(LoginActivity.class).get(), scanner[0]);
        assertTrue(DbUtil.getDeviceService().getAllDoorbell(scanner[1]).isEmpty());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(friendDevices.findViewById(R.id.iv_add_device));
        AddDeviceActivity add = started(AddDeviceActivity.class).get();
        click(add.findViewById(R.id.iv_gallery));
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        AppHost.idle(2000);
        assertEquals(1, DbUtil.getDeviceService().getAllDoorbell(scanner[1]).size());
    }
}
