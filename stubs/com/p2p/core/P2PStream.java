// Stand-in for the closed P2P SDK's native media side and for the stream a device sends: once a
// call is ready (P2PHandler), the device streams frames of the call's video size at FRAME_RATE; the
// decoder reports each one (ISetting.vRetVideoFrame), a GL thread stand-in draws every P2PView on
// screen frame after frame (onSurfaceCreated / onSurfaceChanged / onDrawFrame, as GLSurfaceView's
// thread would), and the native renderer behind P2PView's n* methods (reached through the host's
// P2PView shadow) answers draws with the timestamp of the call's latest frame and writes a shot as
// a plain picture of the frame's size. Recordings get the frames streamed while they run, in a plain
// MP4 (ftyp, mdat of the frames, moov with the duration), or as the frames themselves for a .av file.
package com.p2p.core;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.p2p.core.P2PInterface.ISetting;
import com.p2p.core.utils.FileIOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class P2PStream {
    static final int FRAME_RATE = 15;
    private static final int FRAME_MS = 1000 / FRAME_RATE;
    // frame header: magic, frame number, timestamp (ms since the stream began), width, height, payload length
    private static final int FRAME_MAGIC = 0x50325046; // "P2PF"
    private static final int HEADER = 24;

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Map<Integer, Stream> streams = new HashMap<>();
    private static final Map<Long, Renderer> renderers = new HashMap<>();
    private static long rendererSeq;
    private static Recording recording;

    private P2PStream() {
    }

    /** One call's stream: live (pts follows the clock) or playback (pts follows the record position, seconds of the device's clock). */
    private static final class Stream {
        final int callId;
        int width;
        int height;
        final boolean playback;
        // the device whose SD card a playback reads
        P2PDevice device;
        int frames;
        long startMs;
        // playback: position in seconds of the device's clock and the ms of stream time at which it was set
        int position;
        long positionAtMs;
        boolean paused;
        long lastFrameMs = -1;
        // bytes of the frames of the last second, for the bit rate
        final List<long[]> recent = new ArrayList<>();

        Stream(int callId, int width, int height, boolean playback, int position) {
            this.callId = callId;
            this.width = width;
            this.height = height;
            this.playback = playback;
            this.position = position;
        }

        long streamMs() {
            return frames * (long) FRAME_MS;
        }

        // A playback reads the card's recordings in order: a position between them goes on at the
        // next one; after the last there is nothing more to send.
        boolean onRecording() {
            int at = position + (int) ((streamMs() - positionAtMs) / 1000);
            int next = Integer.MAX_VALUE;
            synchronized (device) {
                for (int[] r : device.records) {
                    if (r[0] > 0 && r[1] <= at && at < r[2]) {
                        return true;
                    }
                    if (r[0] > 0 && r[1] > at && r[1] < next) {
                        next = r[1];
                    }
                }
            }
            if (next == Integer.MAX_VALUE) {
                return false;
            }
            position = next;
            positionAtMs = streamMs();
            return true;
        }

        // the timestamp a renderer shows for the latest frame: seconds of the picture (UTC live, the device's clock in playback)
        int pts() {
            if (playback) {
                return position + (int) ((lastFrameMs - positionAtMs) / 1000);
            }
            return (int) ((startMs + lastFrameMs) / 1000);
        }
    }

    /** The native renderer of one P2PView: its surface and the call it last drew. */
    private static final class Renderer {
        final WeakReference<P2PView> view;
        boolean created;
        int surfaceW;
        int surfaceH;
        int callId = -1;

        Renderer(P2PView view) {
            this.view = new WeakReference<>(view);
        }
    }

    private static final class Recording {
        final File file;
        final int callId;
        final boolean mp4;
        final OutputStream out;
        long bytes;

        Recording(File file, int callId) throws IOException {
            this.file = file;
            this.callId = callId;
            this.mp4 = !file.getName().toLowerCase().endsWith(".av");
            this.out = new FileOutputStream(file);
        }
    }

    // ---- the device's side: streams of ready calls ----

    static synchronized void start(int callId, P2PDevice device, int[] size, boolean playback, int position) {
        int w = size == null ? 1280 : size[0];
        int h = size == null ? 720 : size[1];
        Stream s = new Stream(callId, w, h, playback, position);
        s.device = device;
        s.startMs = System.currentTimeMillis();
        streams.put(callId, s);
        schedule();
    }

    // a new video mode: the stream goes on at the new size
    static synchronized void resize(int callId, int[] size) {
        Stream s = streams.get(callId);
        if (s != null && size != null) {
            s.width = size[0];
            s.height = size[1];
        }
    }

    static synchronized void stop(int callId) {
        streams.remove(callId);
    }

    // playback control on a call: 1 seek (plays from value), 5 pause at value, 3 go on playing
    static synchronized void playbackControl(int callId, int option, int value) {
        Stream s = streams.get(callId);
        if (s == null || !s.playback) {
            return;
        }
        if (option == 1 || option == 5) {
            s.position = value;
            s.positionAtMs = s.lastFrameMs;
        }
        if (option == 5) {
            s.paused = true;
        } else if (option == 1 || option == 3) {
            s.paused = false;
        }
    }

    // bytes per second of the current call's stream over the last second
    static synchronized int bytesPerSec(int callId) {
        Stream s = streams.get(callId);
        if (s == null) {
            return 0;
        }
        long sum = 0;
        for (long[] f : s.recent) {
            sum += f[1];
        }
        return (int) sum;
    }

    private static final Runnable TICK = P2PStream::tick;

    private static void schedule() {
        if (!handler.hasCallbacks(TICK)) {
            handler.postDelayed(TICK, FRAME_MS);
        }
    }

    // One frame time: every playing stream sends a frame, the GL thread draws the views on screen,
    // the decoder reports the frame.
    private static void tick() {
        List<Stream> sent = new ArrayList<>();
        ISetting setting = P2PHandler.getInstance().setting();
        synchronized (P2PStream.class) {
            if (streams.isEmpty()) {
                return;
            }
            for (Stream s : streams.values()) {
                if (s.paused || (s.playback && !s.onRecording())) {
                    continue;
                }
                byte[] frame = frame(s);
                s.lastFrameMs = s.streamMs();
                s.frames++;
                s.recent.add(new long[]{s.lastFrameMs, frame.length});
                for (Iterator<long[]> it = s.recent.iterator(); it.hasNext(); ) {
                    if (it.next()[0] <= s.lastFrameMs - 1000) {
                        it.remove();
                    }
                }
                if (recording != null && recording.callId == s.callId) {
                    record(recording, frame);
                }
                sent.add(s);
            }
            schedule();
        }
        // The GL thread draws the new frames; the decoder's reports of them follow.
        drawViews();
        handler.post(() -> reportFrames(sent, setting));
    }

    private static void reportFrames(List<Stream> sent, ISetting setting) {
        for (Stream s : sent) {
            if (setting != null) {
                setting.vRetVideoFrame(s.width * s.height * 3 / 2);
            }
        }
    }

    // a frame of the stream: header, then a payload of the size the encoder gives this picture size
    private static byte[] frame(Stream s) {
        int payload = s.width * s.height / 100;
        ByteBuffer b = ByteBuffer.allocate(HEADER + payload);
        b.putInt(FRAME_MAGIC).putInt(s.frames).putInt((int) s.streamMs()).putInt(s.width).putInt(s.height).putInt(payload);
        for (int i = 0; i < payload; i++) {
            b.put((byte) (s.frames + i));
        }
        return b.array();
    }

    // ---- the GL thread: every P2PView on screen is drawn once per frame ----

    private static void drawViews() {
        List<Map.Entry<Long, Renderer>> list;
        synchronized (P2PStream.class) {
            list = new ArrayList<>(renderers.entrySet());
        }
        for (Map.Entry<Long, Renderer> e : list) {
            Renderer r = e.getValue();
            P2PView view = r.view.get();
            if (view == null || !view.isAttachedToWindow() || view.getHandler() == null) {
                continue;
            }
            if (!r.created) {
                r.created = true;
                view.onSurfaceCreated(null, null);
            }
            if (view.getWidth() > 0 && (view.getWidth() != r.surfaceW || view.getHeight() != r.surfaceH)) {
                view.onSurfaceChanged(null, view.getWidth(), view.getHeight());
            }
            view.onDrawFrame(null);
        }
    }

    // ---- the native renderer behind P2PView (its n* methods) ----

    public static synchronized long createRenderer(P2PView view) {
        long id = ++rendererSeq;
        renderers.put(id, new Renderer(view));
        return id;
    }

    public static synchronized void destroyRenderer(long id) {
        renderers.remove(id);
    }

    public static synchronized void surfaceChanged(long id, int width, int height) {
        Renderer r = renderers.get(id);
        if (r != null) {
            r.surfaceW = width;
            r.surfaceH = height;
        }
    }

    // the timestamp of the call's latest frame, or -1 while that call has sent none
    public static synchronized int drawFrame(long id, int callId) {
        Renderer r = renderers.get(id);
        Stream s = streams.get(callId);
        if (r == null || s == null || s.lastFrameMs < 0) {
            return -1;
        }
        r.callId = callId;
        return s.pts();
    }

    // Writes the picture the renderer shows (a plain picture of the frame's size); 1 = written.
    public static int shotScreen(long id, String path) {
        int callId;
        synchronized (P2PStream.class) {
            Renderer r = renderers.get(id);
            callId = r == null ? -1 : r.callId;
        }
        return capture(callId, path) ? 1 : 0;
    }

    // the call's picture, for a renderer's shot and MediaPlayer._CaptureScreen
    static boolean capture(int callId, String path) {
        int w;
        int h;
        synchronized (P2PStream.class) {
            Stream s = streams.get(callId);
            if (s == null || s.lastFrameMs < 0) {
                return false;
            }
            w = s.width;
            h = s.height;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.DKGRAY);
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream os = new FileOutputStream(file)) {
            return bitmap.compress(format, 90, os);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            bitmap.recycle();
        }
    }

    // ---- local recording of the current call's stream ----

    static synchronized boolean startRecording(File file, int callId) {
        stopRecording();
        try {
            recording = new Recording(file, callId);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static void record(Recording rec, byte[] frame) {
        try {
            rec.out.write(frame);
            rec.bytes += frame.length;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Ends the recording (an MP4 of its frames unless it is a .av file); the number of bytes of frames it holds.
    static synchronized int stopRecording() {
        Recording rec = recording;
        recording = null;
        if (rec == null) {
            return 0;
        }
        try {
            rec.out.close();
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
        return !rec.mp4 || mp4(rec.file.getPath(), rec.file.getPath()) ? (int) rec.bytes : 0;
    }

    // The .av file's frames into an MP4 of their duration; 1 = written, 0 = failure.
    static int avToMp4(String avPath, String mp4Path) {
        return new File(avPath).length() > 0 && mp4(avPath, mp4Path) ? 1 : 0;
    }

    // A file of frames into an MP4: ftyp, mdat of the frames, moov with their duration.
    private static boolean mp4(String framesPath, String mp4Path) {
        byte[] frames = FileIOUtils.readFile2BytesByStream(framesPath);
        if (frames == null) {
            return false;
        }
        ByteBuffer b = ByteBuffer.wrap(frames);
        long first = -1;
        long last = 0;
        for (int at = 0; at < frames.length; ) {
            int payload = frames.length - at >= HEADER && b.getInt(at) == FRAME_MAGIC ? b.getInt(at + 20) : -1;
            if (payload < 0 || payload > frames.length - at - HEADER) {
                return false;
            }
            long ms = b.getInt(at + 8) & 0xFFFFFFFFL;
            if (first < 0) {
                first = ms;
            }
            last = ms + FRAME_MS;
            at += HEADER + payload;
        }
        return FileIOUtils.writeFileFromBytesByStream(mp4Path, P2PDevice.concat(ftyp(), box("mdat", frames.length), frames,
                moov(first < 0 ? 0 : last - first)));
    }

    private static byte[] box(String type, int payload) {
        return ByteBuffer.allocate(8).putInt(8 + payload).put(type.getBytes(StandardCharsets.US_ASCII)).array();
    }

    private static byte[] ftyp() {
        ByteBuffer b = ByteBuffer.allocate(24);
        b.put(box("ftyp", 16)).put("isom".getBytes(StandardCharsets.US_ASCII)).putInt(512)
                .put("isommp41".getBytes(StandardCharsets.US_ASCII));
        return b.array();
    }

    // moov with its movie header: time scale 1000, the duration in ms
    private static byte[] moov(long durationMs) {
        ByteBuffer mvhd = ByteBuffer.allocate(108);
        mvhd.put(box("mvhd", 100)).putInt(0).putInt(0).putInt(0).putInt(1000).putInt((int) durationMs)
                .putInt(0x00010000).putShort((short) 0x0100).put(new byte[10])
                .putInt(0x00010000).putInt(0).putInt(0).putInt(0).putInt(0x00010000).putInt(0).putInt(0).putInt(0).putInt(0x40000000)
                .put(new byte[24]).putInt(2);
        ByteBuffer moov = ByteBuffer.allocate(8 + 108);
        moov.put(box("moov", 108)).put(mvhd.array());
        return moov.array();
    }
}
