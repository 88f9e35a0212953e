// Stand-in for the closed P2P SDK's media side (com.p2p.core.MediaPlayer: decoding, rendering, audio,
// HTTP over P2P). Frames, shots and recordings come from the device's stream (P2PStream); the audio
// calls only keep their state; HTTP over P2P is answered by P2PHandler.
package com.p2p.core;

import android.content.Context;

import com.p2p.core.P2PInterface.IMultiMonitorListener;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

public class MediaPlayer {
    private static final MediaPlayer INSTANCE = new MediaPlayer();
    // key of the SDK's XOR coder (utils.XORCrypto) and of the HTTP layer's stored values
    private static final String XOR_KEY = "p2p-standin-key";

    public static Context mAppContext;
    public static int discardAudioFrameFromBackStage;

    private static boolean speakerClosed;
    private static boolean micMuted = true;
    private static int callType;
    private static float renderScale;
    private static String monitorFinishPicturePath;
    private IMultiMonitorListener multiMonitorListener;
    private P2PView display;
    private boolean recvAVDataEnabled;

    public static MediaPlayer getInstance() {
        return INSTANCE;
    }

    public static String iGetSDKVersion() {
        return "stand-in";
    }

    public static String getXORCryptoKey() {
        return XOR_KEY;
    }

    public static void native_init_hardMessage(String mac, String imei) {
    }

    public static void iSetP2PResetNetwork() {
    }

    public static void setCallType(int type) {
        callType = type;
    }

    public static void setRenderScaleType(float scale) {
        renderScale = scale;
    }

    public static void setMonitorFinishPicturePath(String path) {
        monitorFinishPicturePath = path;
    }

    public static void openAudioTrack() {
    }

    public static void closeSpeaker(boolean close) {
        speakerClosed = close;
    }

    public static void setMute(boolean mute, int callId) {
        micMuted = mute;
    }

    public static void setAudioRecording(boolean recording, int callId) {
        micMuted = !recording;
    }

    // user data to the device on a call (cmd, option, data): answered like P2PHandler's commands
    public static void SendUserData(int cmd, int option, byte[] data, int length, int callId) {
        P2PHandler.getInstance().userData(cmd, option);
    }

    public static int p2PHttpProxyReq(byte[] json) {
        return P2PHandler.getInstance().httpProxy(json);
    }

    // device ids written in base 32 (digits 0-9, a-v) to decimal
    public static long deviceId32ToDec(String deviceId32) {
        return Long.parseLong(deviceId32.toLowerCase(), 32);
    }

    // The cloud-HLS key derivation is the vendor's secret; the stand-in derives nothing.
    public static byte[] ghls_get_aeskey(String fdir, String password) {
        return null;
    }

    public static String ghls_parse_fdir(String fdir) {
        return null;
    }

    // Joins MPEG-TS segments into one stream file (TS segments concatenate cleanly); 0 = success.
    public static int remuxings(String[] inputs, String output) {
        try (OutputStream os = new FileOutputStream(output)) {
            byte[] buf = new byte[8192];
            for (String input : inputs) {
                try (InputStream is = new FileInputStream(input)) {
                    int n;
                    while ((n = is.read(buf)) > 0) {
                        os.write(buf, 0, n);
                    }
                }
            }
            return 0;
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
    }

    // The stand-in device reads the match-network QR content as it is.
    public byte[] qrEncodeByte(byte[] content, int length) {
        return Arrays.copyOf(content, length);
    }

    public void init(int surfaceWidth, int surfaceHeight, int windowWidth) {
    }

    public void setDisplay(P2PView view) throws IOException {
        display = view;
    }

    public void start(int mode) {
    }

    public void release(int callId) {
    }

    public void _OnGesture(int gestureType, int touchType, float x, float y) throws IOException {
    }

    // The current call's picture goes to the path set with P2PHandler.setScreenShotpath (P2PStream);
    // the device side reports the result (status 1 written, 0 failure).
    public void _CaptureScreen() throws IOException {
        P2PHandler handler = P2PHandler.getInstance();
        String path = handler.screenShotPath;
        handler.captureResult(path != null && P2PStream.capture(handler.getCallId(), path) ? 1 : 0);
    }

    public void _SetMute(boolean mute, int callId) throws IOException {
        micMuted = mute;
    }

    public void _SetRecvAVDataEnable(boolean enable) {
        recvAVDataEnabled = enable;
    }

    public void setMultiMonitorListener(IMultiMonitorListener listener) {
        multiMonitorListener = listener;
    }

    public void native_multimonitor_force_render(int a, int b) {
    }
}
