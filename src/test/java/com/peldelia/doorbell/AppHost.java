package com.peldelia.doorbell;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peldelia.backend.BackendServer;
import com.peldelia.doorbell.global.HttpSeverConfig;
import com.peldelia.libhilinkwork.global.PluginHttpSeverConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** What a phone and its network give the app: the servers it talks to, time passing, started screens shown. */
public final class AppHost {
    private AppHost() {
    }

    /**
     * Starts the backend stand-in on this machine and points the app's server settings at it: HttpSeverConfig's
     * current and release URLs (the REST client, the ad SDK and the web pages read one or the other) and the plug-in's.
     */
    public static String startServers() {
        // the ad server knows the key the app was given (its placeholder values in InitOtherSdkUtils)
        System.setProperty("backend.signkeys", "YOUR_BASE_SECRET_ID_YOUR_AD_APP_ID=YOUR_BASE_SECRET_KEY_YOUR_AD_APP_ID");
        String url = BackendServer.start().replaceAll("/$", "");
        HttpSeverConfig.CurrentSeverUrl.ORDINARY_API_URL = url;
        HttpSeverConfig.CurrentSeverUrl.RES_UPLOAD_URL = url;
        HttpSeverConfig.CurrentSeverUrl.PUSH_URL = url;
        HttpSeverConfig.CurrentSeverUrl.HELP_AND_FEED_BACK_API = url;
        HttpSeverConfig.CurrentSeverUrl.AD_WEB_URL = url;
        HttpSeverConfig.SeverURL.ORDINARY_API_URL = url;
        HttpSeverConfig.SeverURL.RES_UPLOAD_URL = url;
        HttpSeverConfig.SeverURL.PUSH_URL = url;
        HttpSeverConfig.SeverURL.HELP_AND_FEED_BACK_API = url;
        HttpSeverConfig.SeverURL.AD_WEB_URL = url;
        PluginHttpSeverConfig.ReleaseSeverURL.ORDINARY_API_URL = url;
        PluginHttpSeverConfig.ReleaseSeverURL.SPEED_PLAY_BACK_URL = url;
        return url;
    }

    /**
     * Each test is a new process on a phone; in one JVM some of the app's singletons outlive a test: the Wi-Fi helper
     * keeps the old application's manager, FList keeps its pending push countdown, and ButterKnife's click debounce
     * stays off when a test ends right after a click, and the polling threads of MainThread sleep on for minutes with
     * the old user (a running one is not started again), and an AsyncTask of an earlier test can still hold the
     * serial AsyncTask executor, and the P2P SDK (P2PHandler) keeps the last video mode the app set, at which a new
     * call streams. Call from @Before.
     */
    public static void freshProcess() throws ReflectiveOperationException {
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(java.util.concurrent.Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "AsyncTask");
            t.setDaemon(true);
            return t;
        }));
        com.peldelia.doorbell.thread.MainThread.getInstance().kill();
        reset(com.peldelia.doorbell.thread.MainThread.class, "manager", null);
        reset(com.peldelia.doorbell.utils.WifiUtils.class, "wifiutils", null);
        reset(com.peldelia.doorbell.global.FList.class, "manager", null);
        reset(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        java.lang.reflect.Field videoMode = com.p2p.core.P2PHandler.class.getDeclaredField("videoMode");
        videoMode.setAccessible(true);
        videoMode.set(com.p2p.core.P2PHandler.getInstance(), 7); // its first mode (720p)
    }

    private static void reset(Class<?> cls, String field, Object value) throws ReflectiveOperationException {
        java.lang.reflect.Field f = cls.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Lets time pass on the main thread, running what falls due, while background work (HTTP) finishes. */
    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Shows the next screen that the app started, as the system would, or returns null when it started none. */
    public static <T extends Activity> T next() throws ClassNotFoundException {
        ActivityController<T> screen = nextScreen();
        return screen == null ? null : screen.get();
    }

    /** {@link #next()} with the screen's controller, for what the system does to it later (covered, back on top). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> nextScreen() throws ClassNotFoundException {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** Lays a list out on a phone-sized screen, as the system would, so its rows exist; returns it. */
    static <T extends View> T layout(T list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Writes what the screen shows (and its own dialog over it) to a PNG. */
    public static void screenshot(Activity activity, File out) throws IOException {
        View root = activity.getWindow().getDecorView();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context owner = dialog.getContext(); // a dialog belongs to the screen whose context it wraps
            while (owner instanceof ContextWrapper && owner != activity) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (owner == activity && dialog.isShowing()) {
                root = dialog.getWindow().getDecorView();
            }
        }
        draw(root, out);
    }

    static void draw(View root, File out) throws IOException {
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
    }

    /** A form POST to the backend stand-in, as another client sends it (another phone, the device, an operator). */
    static JsonObject post(String url, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream os = c.getOutputStream()) {
            os.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** An upload to the stand-in's file store (a device's or an operator's). */
    static void put(String url, byte[] content) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("PUT");
        c.setDoOutput(true);
        try (OutputStream os = c.getOutputStream()) {
            os.write(content);
        }
        if (c.getResponseCode() != 200) {
            throw new IOException("PUT " + url + ": " + c.getResponseCode());
        }
    }
}
