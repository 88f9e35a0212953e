/*
 * Stand-in for the backend's cloud storage, a paid value-added service (/vas/..., /speedplayback/...,
 * /hwzx/cloudsData/clear), and for the OSS/OBS object storage that keeps its files. A device has no service
 * until a test gives it one (giveService: the free type "1" or a paid "2"/"3"); then its cloud events are
 * the records the device posted (BackendServer.deviceRecord) while its service was on and recording was
 * switched on, less what was deleted or cleared. The object storage listens on its own port of 127.0.0.1,
 * answers path-style requests (/bucket/key) as the OSS and OBS clients sign them, and holds what was put
 * there plus each cloud event's picture and video, read from the files the device posted.
 * Runs in the Robolectric JVM: JDK and Gson only.
 */
package com.peldelia.backend;

import static com.peldelia.backend.BackendServer.err;
import static com.peldelia.backend.BackendServer.hmac;
import static com.peldelia.backend.BackendServer.ok;
import static com.peldelia.backend.BackendServer.parseParams;
import static com.peldelia.backend.BackendServer.readAll;
import static com.peldelia.backend.BackendServer.send;
import static com.peldelia.backend.BackendServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.function.BiPredicate;
import java.util.function.Function;

/**
 * Replies as the library's beans read them: storage support info {service {deviceId, serviceType, enable
 * ("2" = recording on), duration, eventDuration, playDuration}, vasExpireTime, unreadAmount, permission}
 * (service null without the service); event list {imgurlPrefix, eventList[]}; event play and playback list
 * {tsUrlPrefix, tsList[{tsUrlSuffix, duration (ms), time (ms)}]}; playback index {listFileIndex[],
 * listEventAlarm[]}; speed play {url, sessionid}; auth info {data[{bucketName, endpoint, accessKeyId,
 * accessKeySecret, securityToken, expiration (s)}]}. A device without the service, or a user who can't see
 * it, gets 801002007 (no permission) from every call but the support info.
 */
public final class CloudStorage {

    /** The bucket of the cloud events' files; records may name other buckets (objects put there by a device). */
    public static final String BUCKET = "peldelia-cloud";
    private static final String NO_PERMISSION = "801002007";
    private static final long DAY = 24L * 3600 * 1000;
    private static final long AUTH_TTL = 3600;
    private static CloudStorage instance;

    private final Object lock;
    private final Map<String, String> sessions;
    private final Map<String, JsonObject> devices;
    private final List<JsonObject> records;
    private final Map<String, byte[]> files;
    private final BiPredicate<String, String> canSee;
    private final String objectUrl;
    final Map<String, Function<Map<String, String>, JsonObject>> routes = new LinkedHashMap<>();

    private final Map<String, Service> services = new HashMap<>();            // fdeviceid -> service
    private final Map<String, byte[]> objects = new HashMap<>();               // "bucket/key" -> content
    private final Map<Long, JsonObject> speedPlays = new HashMap<>();          // spbid -> {deviceId, time, multiple}
    private final Map<String, String[]> keys = new HashMap<>();                // key id -> {id, secret, token, user, expiry (s)}
    private final Map<String, String> grants = new HashMap<>();                // path grant -> user
    private final SecureRandom random = new SecureRandom();
    private long nextSpeedPlay = 1;

    /** One device's service: its type, when recording was on, what was deleted, cleared and set. */
    private static final class Service {
        String type;
        final List<long[]> recording = new ArrayList<>();   // [from, to) in ms; to = MAX while on
        final Set<String> deleted = new HashSet<>();
        final Set<String> read = new HashSet<>();
        long clearedBefore;
        long permission;
        long expires;

        boolean on() {
            return !recording.isEmpty() && recording.get(recording.size() - 1)[1] == Long.MAX_VALUE;
        }

        boolean recordedAt(long time) {
            for (long[] span : recording) {
                if (time >= span[0] && time < span[1]) {
                    return true;
                }
            }
            return false;
        }

        void switchRecording(boolean on, long now) {
            if (on && !on()) {
                recording.add(new long[]{now / 1000 * 1000, Long.MAX_VALUE}); // records carry whole seconds
            } else if (!on && on()) {
                recording.get(recording.size() - 1)[1] = now;
            }
        }

        /** Days of events kept and shown: a week for the free type, a month for the paid ones. */
        long keepMillis() {
            return ("1".equals(type) ? 7 : 30) * DAY;
        }
    }

    /**
     * A test's own call: the device gets the cloud service of the given type ("1" free, "2"/"3" paid), with
     * recording switched on from now, or not yet (the owner switches it on). A null type takes the service away.
     */
    public static void giveService(String deviceId, String serviceType, boolean recording) {
        BackendServer.start();
        synchronized (instance.lock) {
            if (serviceType == null) {
                instance.services.remove(deviceId);
                return;
            }
            Service s = instance.services.computeIfAbsent(deviceId, k -> new Service());
            s.type = serviceType;
            s.expires = System.currentTimeMillis() + s.keepMillis();
            s.switchRecording(recording, System.currentTimeMillis());
            System.out.println("[backend] cloud service type " + serviceType + " given to device " + deviceId);
        }
    }

    /** The object storage's base URL (the device's side uploads its files there: PUT /bucket/key). */
    public static String objectStorage() {
        BackendServer.start();
        return instance.objectUrl;
    }

    CloudStorage(Object lock, Map<String, String> sessions, Map<String, JsonObject> devices, List<JsonObject> records,
                 Map<String, byte[]> files, BiPredicate<String, String> canSee) {
        this.lock = lock;
        this.sessions = sessions;
        this.devices = devices;
        this.records = records;
        this.files = files;
        this.canSee = canSee;
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException("object storage did not start", e);
        }
        objectUrl = "http://127.0.0.1:" + BackendServer.serve(server, this::handleObject, "object-storage");
        instance = this;

        routes.put("/vas/obs/app/storage/support/info", this::supportInfo);
        routes.put("/vas/obs/app/event/list", this::eventList);
        routes.put("/vas/obs/app/event/delete", p -> {
            Service s = service(p, true);
            if (s == null) {
                return err(NO_PERMISSION);
            }
            for (String id : p.getOrDefault("id", "").split(",")) {
                ("READ".equalsIgnoreCase(p.get("type")) ? s.read : s.deleted).add(id.trim());
            }
            return ok();
        });
        routes.put("/vas/obs/app/video/event/play", this::eventPlay);
        routes.put("/vas/obs/app/playback/index/list", this::playbackIndex);
        routes.put("/vas/obs/app/playback/list", p -> {
            Service s = service(p, false);
            if (s == null) {
                return err(NO_PERMISSION);
            }
            List<JsonObject> events = events(p.get("deviceId"), s, num(p, "startTime", 0), num(p, "endTime", Long.MAX_VALUE));
            return ok("data", tsList(events, prefix(user(p))));
        });
        routes.put("/vas/obs/app/playback/video/speed/play", p -> {
            Service s = service(p, false);
            if (s == null) {
                return err(NO_PERMISSION);
            }
            long id = nextSpeedPlay++;
            JsonObject play = new JsonObject();
            play.addProperty("deviceId", p.get("deviceId"));
            play.addProperty("time", num(p, "startTime", 0));
            play.addProperty("multiple", num(p, "multiple", 1));
            play.addProperty("prefix", prefix(user(p)));
            play.addProperty("user", user(p));
            speedPlays.put(id, play);
            JsonObject d = new JsonObject();
            d.addProperty("url", str(play, "prefix") + "speed/" + id + ".m3u8");
            d.addProperty("sessionid", String.valueOf(id));
            return ok("data", d);
        });
        routes.put("/speedplayback/changeplaytime", p -> {
            JsonObject play = speedPlay(p);
            if (play == null) {
                return err("801003001");
            }
            play.addProperty("time", num(p, "startime", 0));
            return ok();
        });
        routes.put("/speedplayback/stop", p -> {
            JsonObject play = speedPlay(p);
            if (play == null) {
                return err("801003001");
            }
            speedPlays.values().remove(play);
            return ok();
        });
        routes.put("/vas/obs/app/permiss/setting", p -> {
            Service s = service(p, true);
            if (s == null) {
                return err(NO_PERMISSION);
            }
            s.permission = num(p, "permission", 0);
            return ok();
        });
        routes.put("/vas/cloudStorage/obs/app/service/switch", p -> {
            Service s = service(p, true);
            String op = p.getOrDefault("operateType", "");
            if (s == null) {
                return err(NO_PERMISSION);
            }
            if (p.get("serviceType") != null && !p.get("serviceType").equals(s.type)) {
                return err("801003001");
            }
            s.switchRecording(op.equals("OPEN") || op.equals("1"), System.currentTimeMillis());
            return ok();
        });
        routes.put("/hwzx/cloudsData/clear", p -> {
            Service s = service(p, true);
            if (s == null) {
                return err(NO_PERMISSION);
            }
            s.clearedBefore = System.currentTimeMillis();
            return ok();
        });
        routes.put("/vas/cloudStorage/app/getAuthInfo", this::authInfo);
    }

    // ---------------------------------------------------------------- the service's REST calls

    private String user(Map<String, String> p) {
        return sessions.get(p.get("sessionid"));
    }

    /**
     * The device's service if the caller may use it, else null: its settings only by the owner (owner=true), its
     * events by the owner and by the users it is shared with while the owner lets them (bit 0 of the permission).
     */
    private Service service(Map<String, String> p, boolean owner) {
        String user = user(p), dev = p.get("deviceId") != null ? p.get("deviceId") : p.get("deviceid");
        if (user == null || dev == null || !canSee.test(user, dev)) {
            return null;
        }
        Service s = services.get(dev);
        boolean isOwner = user.equals(str(devices.get(dev), "fownerid"));
        if (s == null || s.expires < System.currentTimeMillis() || (!isOwner && (owner || (s.permission & 1) == 0))) {
            return null;
        }
        return s;
    }

    private JsonObject supportInfo(Map<String, String> p) {
        String user = user(p), dev = p.get("deviceId");
        if (user == null) {
            return err("801001001");
        }
        if (dev == null || !canSee.test(user, dev)) {
            return err("803001001");
        }
        Service s = services.get(dev);
        JsonObject d = new JsonObject();
        if (s != null && s.expires > System.currentTimeMillis()) {
            JsonObject service = new JsonObject();
            service.addProperty("deviceId", dev);
            service.addProperty("serviceType", s.type);
            service.addProperty("enable", s.on() ? "2" : "1");
            service.addProperty("duration", String.valueOf(s.keepMillis() / DAY));
            service.addProperty("eventDuration", String.valueOf(s.keepMillis() / DAY));
            service.addProperty("playDuration", String.valueOf(s.keepMillis() / DAY));
            d.add("service", service);
            d.addProperty("vasExpireTime", s.expires);
            int unread = 0;
            for (JsonObject e : events(dev, s, 0, Long.MAX_VALUE)) {
                unread += e.get("readed").getAsBoolean() ? 0 : 1;
            }
            d.addProperty("unreadAmount", unread);
            d.addProperty("permission", s.permission);
        }
        return ok("data", d);
    }

    /** The device's cloud events in [from, to] (ms), newest first. */
    private List<JsonObject> events(String dev, Service s, long from, long to) {
        List<JsonObject> list = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (int i = records.size() - 1; i >= 0; i--) {
            JsonObject rec = records.get(i);
            String id = str(rec, "flogid");
            long time = rec.get("ftime").getAsLong() * 1000;
            if (!dev.equals(str(rec, "fdeviceid")) || !s.recordedAt(time) || s.deleted.contains(id)
                    || time < s.clearedBefore || time < now - s.keepMillis() || time < from || time > to) {
                continue;
            }
            boolean video = str(rec, "fvideourl") != null;
            JsonObject e = new JsonObject();
            e.addProperty("id", id);
            e.addProperty("readed", s.read.contains(id));
            e.addProperty("eventType", String.valueOf(eventType(str(rec, "ftype"), video)));
            e.addProperty("starttime", String.valueOf(time));
            e.addProperty("endtime", String.valueOf(time + (video ? seconds(rec) * 1000 : 0)));
            e.addProperty("alarmId", id);
            e.addProperty("imgurlSuffix", str(rec, "fpicurl") == null ? "" : dev + "/" + id + "/picture.jpg");
            e.addProperty("thumbnailSuffix", str(rec, "fpicurl") == null ? "" : dev + "/" + id + "/picture.jpg");
            e.addProperty("expire", String.valueOf(time + s.keepMillis()));
            e.addProperty("encryptType", "0");
            list.add(e);
        }
        return list;
    }

    /**
     * The cloud event type, bits as the library reads them: 0 video, 1 object moving, 2 person, 3 device
     * (a ring), 4 person staying. From the record's type: 1 staying, 4 a call at the door, 10 motion.
     */
    private static int eventType(String ftype, boolean video) {
        int type = video ? 1 : 0;
        switch (ftype == null ? "" : ftype) {
            case "1":
                return type | 1 << 4;
            case "4":
                return type | 1 << 3;
            case "10":
                return type | 1 << 1;
            default:
                return type;
        }
    }

    /** A record's video length in seconds (fduration), 10 when it gives none. */
    private static long seconds(JsonObject rec) {
        try {
            return Math.max(1, Long.parseLong(str(rec, "fduration")));
        } catch (RuntimeException e) {
            return 10;
        }
    }

    private JsonObject eventList(Map<String, String> p) {
        Service s = service(p, false);
        if (s == null) {
            return err(NO_PERMISSION);
        }
        List<JsonObject> events = events(p.get("deviceId"), s, num(p, "startTime", 0), num(p, "endTime", Long.MAX_VALUE));
        int from = 0;
        if (p.get("lastId") != null) {
            for (int i = 0; i < events.size(); i++) {
                if (str(events.get(i), "id").equals(p.get("lastId"))) {
                    from = i + 1;
                }
            }
        }
        int size = (int) num(p, "size", events.size());
        JsonArray list = new JsonArray();
        for (int i = from; i < events.size() && list.size() < size; i++) {
            list.add(events.get(i));
        }
        JsonObject d = new JsonObject();
        d.addProperty("imgurlPrefix", prefix(user(p)));
        d.add("eventList", list);
        return ok("data", d);
    }

    private JsonObject eventPlay(Map<String, String> p) {
        Service s = service(p, false);
        if (s == null) {
            return err(NO_PERMISSION);
        }
        for (JsonObject e : events(p.get("deviceId"), s, 0, Long.MAX_VALUE)) {
            if (str(e, "id").equals(p.get("alarmId")) || str(e, "id").equals(p.get("id"))) {
                List<JsonObject> one = new ArrayList<>();
                one.add(e);
                JsonObject d = tsList(one, prefix(user(p)));
                d.addProperty("imgurl", str(e, "imgurlSuffix").isEmpty() ? "" : prefix(user(p)) + str(e, "imgurlSuffix"));
                d.addProperty("startTime", str(e, "starttime"));
                d.addProperty("endtime", str(e, "endtime"));
                d.addProperty("eventType", str(e, "eventType"));
                return ok("data", d);
            }
        }
        return err("801003003");
    }

    /**
     * Where a user reads the cloud events' files: the bucket, then a grant (a path part that stands for the user,
     * as the event URLs are prefix + suffix and carry no signature), then device/event/file.
     */
    private String prefix(String user) {
        String grant = null;
        for (Map.Entry<String, String> g : grants.entrySet()) {
            grant = g.getValue().equals(user) ? g.getKey() : grant;
        }
        if (grant == null) {
            grant = hex(12);
            grants.put(grant, user);
        }
        return objectUrl + "/" + BUCKET + "/" + grant + "/";
    }

    /** One TS segment per event with video: the video the device posted, as an object of the bucket. */
    private JsonObject tsList(List<JsonObject> events, String prefix) {
        JsonArray ts = new JsonArray();
        for (int i = events.size() - 1; i >= 0; i--) {
            JsonObject e = events.get(i);
            if ((Integer.parseInt(str(e, "eventType")) & 1) == 0) {
                continue;
            }
            JsonObject seg = new JsonObject();
            seg.addProperty("tsUrlSuffix", str(record(str(e, "id")), "fdeviceid") + "/" + str(e, "id") + "/video.ts");
            seg.addProperty("duration", String.valueOf(Long.parseLong(str(e, "endtime")) - Long.parseLong(str(e, "starttime"))));
            seg.addProperty("time", str(e, "starttime"));
            ts.add(seg);
        }
        JsonObject d = new JsonObject();
        d.addProperty("tsUrlPrefix", prefix);
        d.add("tsList", ts);
        return d;
    }

    private JsonObject record(String logId) {
        for (JsonObject rec : records) {
            if (logId.equals(str(rec, "flogid"))) {
                return rec;
            }
        }
        return null;
    }

    private JsonObject playbackIndex(Map<String, String> p) {
        Service s = service(p, false);
        if (s == null) {
            return err(NO_PERMISSION);
        }
        JsonArray files = new JsonArray(), alarms = new JsonArray();
        List<JsonObject> events = events(p.get("deviceId"), s, num(p, "startTime", 0), num(p, "endTime", Long.MAX_VALUE));
        for (int i = events.size() - 1; i >= 0; i--) {
            JsonObject e = events.get(i);
            int type = Integer.parseInt(str(e, "eventType"));
            if ((type & 1) == 0) {
                continue;
            }
            JsonObject span = new JsonObject();
            span.addProperty("statTime", Long.parseLong(str(e, "starttime")));
            span.addProperty("endTime", Long.parseLong(str(e, "endtime")));
            files.add(span);
            JsonObject alarm = span.deepCopy();
            alarm.addProperty("eventType", type);
            alarms.add(alarm);
        }
        JsonObject d = new JsonObject();
        d.add("listFileIndex", files);
        d.add("listEventAlarm", alarms);
        return ok("data", d);
    }

    /** The caller's double-speed play named by spbid, or null. */
    private JsonObject speedPlay(Map<String, String> p) {
        try {
            JsonObject play = speedPlays.get(Long.parseLong(p.getOrDefault("spbid", "")));
            return play != null && str(play, "user").equals(user(p)) ? play : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Credentials for the object storage on this machine, for a user with a device that has the service: one
     * temporary key (id, secret, token) for every bucket the user's devices keep files in, valid for an hour.
     */
    private JsonObject authInfo(Map<String, String> p) {
        String user = user(p);
        if (user == null) {
            return err("801001001");
        }
        boolean paid = false;
        for (String dev : services.keySet()) {
            paid |= canSee.test(user, dev) && services.get(dev).expires > System.currentTimeMillis();
        }
        if (!paid) {
            return err(NO_PERMISSION);
        }
        Set<String> buckets = new TreeSet<>(Arrays.asList(BUCKET));
        for (JsonObject rec : records) {
            if (str(rec, "bucketName") != null && canSee.test(user, str(rec, "fdeviceid"))) {
                buckets.add(str(rec, "bucketName"));
            }
        }
        String[] key = {"STS." + hex(8), hex(16), hex(24), user, String.valueOf(System.currentTimeMillis() / 1000 + AUTH_TTL)};
        keys.put(key[0], key);
        JsonArray list = new JsonArray();
        for (String bucket : buckets) {
            JsonObject a = new JsonObject();
            a.addProperty("bucketName", bucket);
            a.addProperty("endpoint", objectUrl);
            a.addProperty("accessKeyId", key[0]);
            a.addProperty("accessKeySecret", key[1]);
            a.addProperty("securityToken", key[2]);
            a.addProperty("expiration", Long.parseLong(key[4]));
            list.add(a);
        }
        return ok("data", list);
    }

    private String hex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            sb.append(String.format("%02x", random.nextInt(256)));
        }
        return sb.toString();
    }

    // ---------------------------------------------------------------- the object storage

    /**
     * GET/HEAD /bucket/key as the OSS and OBS clients presign it for a path-style endpoint (Expires, Signature and
     * OSSAccessKeyId + security-token, or AWSAccessKeyId), signed with a key this service issued to a user who may
     * see the object's device; PUT /bucket/key from a device; the speed play playlists (their id is their key).
     */
    private void handleObject(HttpExchange ex) throws IOException {
        String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8");
        Map<String, String> query = new TreeMap<>();
        parseParams(ex.getRequestURI().getRawQuery(), query, null);
        byte[] body = readAll(ex.getRequestBody());
        byte[] out;
        int status = 200;
        String type = "application/octet-stream";
        synchronized (lock) {
            String name = path.startsWith("/") ? path.substring(1) : path;
            if (ex.getRequestMethod().equals("PUT")) {
                objects.put(name, body);
                out = new byte[0];
            } else if (name.split("/").length == 4 && name.split("/")[2].equals("speed") && grants.containsKey(name.split("/")[1])) {
                out = speedPlaylist(name.split("/")[3].replace(".m3u8", ""));
                type = "application/vnd.apple.mpegurl";
            } else if (name.split("/").length == 5 && grants.containsKey(name.split("/")[1])) {
                out = eventFile(grants.get(name.split("/")[1]), name);
            } else {
                String user = signer(ex.getRequestMethod(), path, query);
                out = user == null ? null : objectFor(user, name);
                status = user == null ? 403 : 200;
            }
        }
        if (out == null) {
            out = new byte[0];
            status = status == 200 ? 404 : status;
        }
        System.out.println("[backend] object storage " + ex.getRequestMethod() + " " + path + " -> " + status);
        send(ex, status, type, out);
    }

    /**
     * The user whose issued key signed this URL, or null: HMAC-SHA1 (Base64) of "VERB\n\n\nExpires\n/bucket/key"
     * plus, sorted, the signed sub-resources the URL carries (security-token, x-oss-process, x-image-process).
     */
    private String signer(String method, String path, Map<String, String> query) {
        String id = query.containsKey("OSSAccessKeyId") ? query.get("OSSAccessKeyId") : query.get("AWSAccessKeyId");
        String[] key = id == null ? null : keys.get(id);
        long now = System.currentTimeMillis() / 1000;
        if (key == null || Long.parseLong(key[4]) < now || num(query, "Expires", 0) < now
                || (query.containsKey("security-token") && !key[2].equals(query.get("security-token")))) {
            return null;
        }
        StringBuilder resource = new StringBuilder(path);
        char sep = '?';
        for (Map.Entry<String, String> q : query.entrySet()) {
            if (q.getKey().equals("security-token") || q.getKey().equals("x-oss-process") || q.getKey().equals("x-image-process")) {
                resource.append(sep).append(q.getKey()).append('=').append(q.getValue());
                sep = '&';
            }
        }
        String data = (method.equals("HEAD") ? "HEAD" : "GET") + "\n\n\n" + query.get("Expires") + "\n" + resource;
        return hmac(data, key[1]).equals(query.get("Signature")) ? key[3] : null;
    }

    /** An object a device put, for a user who may see a device whose records name it (bucketName + a file key). */
    private byte[] objectFor(String user, String name) {
        for (JsonObject rec : records) {
            String bucket = str(rec, "bucketName");
            for (String k : new String[]{"fpicurl", "fvideourl", "faudiourl"}) {
                if (bucket != null && name.equals(bucket + "/" + str(rec, k)) && canSee.test(user, str(rec, "fdeviceid"))) {
                    return objects.get(name);
                }
            }
        }
        return null;
    }

    /** BUCKET/grant/dev/logid/picture.jpg or video.ts: the file the device posted with that record, while it is a cloud event. */
    private byte[] eventFile(String user, String name) {
        String[] part = name.split("/"); // bucket, grant, device, record, file
        if (!part[0].equals(BUCKET) || !canSee.test(user, part[2])) {
            return null;
        }
        JsonObject rec = record(part[3]);
        Service s = services.get(part[2]);
        if (rec == null || s == null || !part[2].equals(str(rec, "fdeviceid"))
                || (!user.equals(str(devices.get(part[2]), "fownerid")) && (s.permission & 1) == 0)) {
            return null;
        }
        boolean listed = false;
        for (JsonObject e : events(part[2], s, 0, Long.MAX_VALUE)) {
            listed |= str(e, "id").equals(part[3]);
        }
        String url = str(rec, part[4].equals("picture.jpg") ? "fpicurl" : part[4].equals("video.ts") ? "fvideourl" : "-");
        int at = url == null ? -1 : url.indexOf("/res/file/");
        return !listed || at < 0 ? null : files.get(url.substring(at + "/res/file/".length()));
    }

    /** An HLS playlist of the device's cloud video from the play's time on, each segment lasting 1/multiple. */
    private byte[] speedPlaylist(String id) {
        JsonObject play;
        try {
            play = speedPlays.get(Long.parseLong(id));
        } catch (NumberFormatException e) {
            return null;
        }
        Service s = play == null ? null : services.get(str(play, "deviceId"));
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n");
        List<JsonObject> events = events(str(play, "deviceId"), s, play.get("time").getAsLong(), Long.MAX_VALUE);
        JsonArray ts = tsList(events, str(play, "prefix")).getAsJsonArray("tsList");
        long multiple = Math.max(1, play.get("multiple").getAsLong());
        for (JsonElement seg : ts) {
            double secs = Long.parseLong(str(seg.getAsJsonObject(), "duration")) / 1000.0 / multiple;
            sb.append(String.format(java.util.Locale.ROOT, "#EXTINF:%.3f,\n", secs))
                    .append(str(play, "prefix")).append(str(seg.getAsJsonObject(), "tsUrlSuffix")).append('\n');
        }
        sb.append("#EXT-X-ENDLIST\n");
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------- plumbing

    private static long num(Map<String, String> p, String k, long dflt) {
        try {
            return Long.parseLong(p.get(k));
        } catch (RuntimeException e) {
            return dflt;
        }
    }
}
