/*
 * Stand-in for the app's backend REST server (the com.callavex.http endpoints) and for the ad server
 * (com.obdero.http): a small HTTP server (the JDK's com.sun.net.httpserver) on 127.0.0.1 at a free port.
 * It keeps accounts, sessions, devices, shares, records and messages in memory and answers only from what it
 * was given. Verification codes it "sends" by SMS or e-mail are printed to its log. Runs inside the
 * Robolectric JVM, so it uses the JDK and Gson only (no android.*).
 */
package com.peldelia.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.function.Function;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Replies are JSON with a string "code" ("0" = success, else the 80xxxxxxx codes of HttpErrorCode). Shapes, as
 * the app's beans read them: user replies are flat User fields (+ sessionid); /device/info is flat Device
 * fields; lists: /device/myListInfo {bellList}, /videobell/loglist {logList}, /user/message/list {queuelist},
 * shares/notices/upload URL/owner nick/QR token/findDevByNet/product config under {data}.
 * Signing: /code/v2/sms (x-iotvideo-* headers, HMAC-SHA1 over sorted "key:value" lines) and every ad request
 * (headers, HMAC-SHA1 over sorted "key=value&" pairs, URL-encoded) are checked with the keys given in the
 * system property backend.signkeys ("accessIdOrSecretId=key;..."); without a key the request is refused
 * with 801001003 (InvalidSignature).
 */
public final class BackendServer {

    private static final Gson GSON = new Gson();
    private static final long CODE_TTL = 10 * 60 * 1000L;
    private static BackendServer instance;

    private final String baseUrl;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Function<Req, JsonObject>> routes = new HashMap<>();
    private final Map<String, String> signKeys = new HashMap<>();

    private final Map<String, JsonObject> users = new LinkedHashMap<>();     // fuserid -> User fields
    private final Map<String, String> passwords = new HashMap<>();           // fuserid -> MD5 sent by the app
    private final Map<String, String> logins = new HashMap<>();              // account / e-mail / phone key -> fuserid
    private final Map<String, String> sessions = new HashMap<>();            // sessionid -> fuserid
    private final Map<String, String[]> codes = new HashMap<>();             // account -> {code, expiry}
    private final Map<String, int[]> failures = new HashMap<>();             // account -> {count, locked-until hour}
    private final Map<String, String> thirdIds = new HashMap<>();            // type:id -> fuserid
    private final Map<String, JsonObject> devices = new LinkedHashMap<>();   // fdeviceid -> Device fields
    private final Map<String, Set<String>> shares = new HashMap<>();         // fdeviceid -> shared fuserids
    private final Map<String, JsonObject> settings = new HashMap<>();        // fuserid|fdeviceid -> settings
    private final Map<Long, JsonObject> shareTokens = new HashMap<>();
    private final List<JsonObject> records = new ArrayList<>();
    private final Map<String, Set<String>> recordReaders = new HashMap<>();  // flogid -> readers
    private final Map<String, Set<String>> recordHidden = new HashMap<>();   // flogid -> users who deleted it
    private final List<JsonObject> systemMessages = new ArrayList<>();
    private final List<JsonObject> notices = new ArrayList<>();
    private final Map<String, JsonObject> pushTokens = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, JsonObject> published = new HashMap<>();
    private final Map<String, List<JsonObject>> plans = new HashMap<>();     // "watch|" or "stay|" + fdeviceid -> plans
    private final Map<String, List<JsonObject>> presets = new HashMap<>();   // fdeviceid -> preset positions
    private final List<JsonObject> songs = new ArrayList<>();
    private long nextPlanId = 1, nextPresetId = 1;
    private long nextUserId = 100000001L, nextLogId = 1;

    /** Starts the server once and returns its base URL, e.g. "http://127.0.0.1:40123/". */
    public static synchronized String start() {
        if (instance == null) {
            // Created on a daemon thread: the server's dispatcher thread inherits that, so it never keeps the JVM alive.
            Thread t = new Thread(() -> {
                try {
                    instance = new BackendServer();
                } catch (IOException e) {
                    throw new IllegalStateException("backend server did not start", e);
                }
            });
            t.setDaemon(true);
            t.start();
            try {
                t.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            if (instance == null) {
                throw new IllegalStateException("backend server did not start");
            }
        }
        return instance.baseUrl;
    }

    /** The last verification code sent to an account (e-mail, or phone as the app logs in: "tel" for 86, else "cc-tel"). */
    public static synchronized String lastCode(String account) {
        String[] c = instance == null ? null : instance.codes.get(account.toLowerCase(Locale.ROOT));
        return c == null ? null : c[0];
    }

    /**
     * The device stand-in reports itself (fdeviceid, fmodel, fversionno, ffunctionmask ...). With the pairing data
     * it was given by the app ("userId", "fnetsetid") an unbound device is bound to that user.
     */
    public static void deviceOnline(JsonObject info) {
        start();
        synchronized (instance) {
            String id = info.get("fdeviceid").getAsString();
            JsonObject dev = instance.devices.computeIfAbsent(id, k -> new JsonObject());
            String userId = str(info, "userId");
            for (Map.Entry<String, JsonElement> e : info.entrySet()) {
                if (!e.getKey().equals("userId") && !e.getKey().equals("fnetsetid")) {
                    dev.add(e.getKey(), e.getValue());
                }
            }
            String owner = str(dev, "fownerid");
            if (userId != null && instance.users.containsKey(userId) && (owner == null || owner.equals(userId))) {
                dev.addProperty("fownerid", userId);
                dev.addProperty("fnetsetid", str(info, "fnetsetid"));
                dev.addProperty("createTime", System.currentTimeMillis());
                log("device " + id + " bound to user " + userId + " (pairing id " + str(info, "fnetsetid") + ")");
            }
        }
    }

    /** A ring or motion event reported by a device (ftype, fpicurl, fvideourl, faudiourl, fduration ...). */
    public static void deviceRecord(JsonObject record) {
        start();
        synchronized (instance) {
            JsonObject r = record.deepCopy();
            r.addProperty("flogid", String.valueOf(instance.nextLogId++));
            if (!r.has("ftime")) {
                r.addProperty("ftime", System.currentTimeMillis() / 1000);
            }
            instance.records.add(r);
        }
    }

    /**
     * Content an operator publishes: "systemMessage", "notice", "upgrade" (app release), "productConfig",
     * "bellInfo" (the doorbells' voice-message wait times) or a "song" (a ringtone: fmodel, flang, fno, fname, furl).
     */
    public static void publish(String kind, JsonObject data) {
        start();
        synchronized (instance) {
            JsonObject d = data.deepCopy();
            // system messages and notices are numbered from one sequence (the app keeps both in one table by id)
            int nextId = instance.systemMessages.size() + instance.notices.size() + 1;
            if (kind.equals("systemMessage")) {
                d.addProperty("fid", String.valueOf(nextId));
                d.addProperty("fpublishtime", String.valueOf(System.currentTimeMillis()));
                instance.systemMessages.add(d);
            } else if (kind.equals("notice")) {
                d.addProperty("noticeId", nextId);
                d.addProperty("pubTime", System.currentTimeMillis());
                instance.notices.add(d);
            } else if (kind.equals("song")) {
                instance.songs.add(d);
            } else {
                instance.published.put(kind, d);
            }
        }
    }

    private BackendServer() throws IOException {
        String keys = System.getProperty("backend.signkeys", "");
        for (String pair : keys.split(";")) {
            int eq = pair.lastIndexOf('=');
            if (eq > 0) {
                signKeys.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        baseUrl = "http://127.0.0.1:" + serve(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0), this::handle, "backend-server") + "/";
        addRoutes();
        log("listening on " + baseUrl);
    }

    /** Starts a stand-in's server on daemon threads named threads, each request going to handler; returns its port. */
    static int serve(HttpServer server, HttpHandler handler, String threads) {
        server.createContext("/", handler);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, threads);
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return server.getAddress().getPort();
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private static final class Req {
        String path, method, host;
        final Map<String, String> p = new HashMap<>();     // query and form parameters
        final Map<String, String> query = new TreeMap<>();
        final Map<String, String> form = new HashMap<>();      // form parameters only
        JsonObject json;
        byte[] body, file;
        HttpExchange ex;

        String p(String k) {
            String v = p.get(k);
            return v == null || v.isEmpty() ? null : v;
        }
    }

    private static final class Fail extends RuntimeException {
        final String code;

        Fail(String code) {
            super(code, null, false, false);
            this.code = code;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.ex = ex;
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getRawPath();
        r.host = ex.getRequestHeaders().getFirst("Host");
        parseParams(ex.getRequestURI().getRawQuery(), r.p, r.query);
        r.body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseParams(new String(r.body, StandardCharsets.UTF_8), r.p, r.form);
        } else if (type.startsWith("application/json") && r.body.length > 0) {
            r.json = new JsonParser().parse(new String(r.body, StandardCharsets.UTF_8)).getAsJsonObject();
        } else if (type.startsWith("multipart/form-data")) {
            r.file = multipartFile(r.body, type.substring(type.indexOf("boundary=") + 9));
        }
        byte[] out;
        int status = 200;
        String contentType = "application/json; charset=utf-8";
        synchronized (this) {
            if (r.path.startsWith("/res/file/")) {
                String name = r.path.substring("/res/file/".length());
                if (r.method.equals("PUT") || r.method.equals("POST")) {
                    files.put(name, r.file != null ? r.file : r.body);
                    out = GSON.toJson(ok()).getBytes(StandardCharsets.UTF_8);
                } else {
                    out = files.get(name);
                    contentType = "application/octet-stream";
                }
                if (out == null) {
                    out = new byte[0];
                    status = 404;
                }
            } else {
                Function<Req, JsonObject> route = routes.get(r.path);
                JsonObject reply;
                if (route == null) {
                    reply = null;
                    status = 404;
                    log(r.method + " " + r.path + " -> 404 (not served by this stand-in)");
                } else {
                    try {
                        reply = route.apply(r);
                    } catch (Fail f) {
                        reply = err(f.code);
                    } catch (RuntimeException e) {
                        log(r.method + " " + r.path + " -> 500 " + e);
                        reply = null;
                        status = 500;
                    }
                }
                out = reply == null ? new byte[0] : GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
            }
        }
        send(ex, status, contentType, out);
    }

    /** Sends a reply: its headers, and its body unless it is empty or the request was HEAD. */
    static void send(HttpExchange ex, int status, String contentType, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(status, head || out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            if (!head) {
                os.write(out);
            }
        }
    }

    static void parseParams(String raw, Map<String, String> into, Map<String, String> alsoInto) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            into.putIfAbsent(k, v);
            if (alsoInto != null) {
                alsoInto.putIfAbsent(k, v);
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    /** The content of the first part of a multipart body (the app uploads one file per request). */
    private static byte[] multipartFile(byte[] body, String boundary) {
        String s = new String(body, StandardCharsets.ISO_8859_1);
        int start = s.indexOf("\r\n\r\n", s.indexOf("--" + boundary)) + 4;
        int end = s.indexOf("\r\n--" + boundary, start);
        return start < 4 || end < 0 ? body : Arrays.copyOfRange(body, start, end);
    }

    static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("code", "0");
        o.addProperty("msg", "success");
        return o;
    }

    static JsonObject err(String code) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", "error " + code);
        return o;
    }

    static JsonObject ok(String key, JsonElement value) {
        JsonObject o = ok();
        o.add(key, value);
        return o;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static void log(String s) {
        System.out.println("[backend] " + s);
    }

    private String token(int len) {
        String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder sb = new StringBuilder("s");
        for (int i = 1; i < len; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    // ---------------------------------------------------------------- routes

    private void on(Function<Req, JsonObject> handler, String... paths) {
        for (String path : paths) {
            routes.put(path, handler);
        }
    }

    private void addRoutes() {
        // accounts
        on(r -> ok("support", GSON.toJsonTree(Locale.getISOCountries())), "/code/smsSupport");
        on(r -> sendCode(phoneKey(r.p("fcountrycode"), r.p("ftel")), r.p("freg"), "801002012", "801002013"), "/code/sms");
        on(r -> {
            checkIotSignature(r);
            return sendCode(phoneKey(r.p("fcountrycode"), r.p("ftel")), r.p("freg"), "801002012", "801002013");
        }, "/code/v2/sms");
        on(r -> sendCode(lower(r.p("femail")), r.p("freg"), "801002010", "801002011"), "/code/emailCode");
        on(r -> checkCode(phoneKey(r.p("fcountrycode"), r.p("ftel")), r.p("fvcode"), "801003008", false), "/code/validate");
        on(r -> checkCode(lower(r.p("femail")), r.p("fvcode"), "801003009", false), "/code/valiEmailCode");
        on(r -> register(phoneKey(r.p("fcountrycode"), r.p("ftel")), r, false), "/user/reg");
        on(r -> register(lower(r.p("femail")), r, true), "/user/emailReg");
        on(this::login, "/user/login");
        on(r -> {
            sessions.remove(r.p("sessionid"));
            return ok();
        }, "/user/logout");
        on(r -> user(uid(r), null), "/user/info", "/v2/user/info");
        on(r -> {
            JsonObject u = users.get(uid(r));
            if (r.p("fnick") != null) {
                u.addProperty("fnick", r.p("fnick"));
            }
            if (r.p("furl") != null) {
                u.addProperty("flogo", r.p("furl"));
            }
            return ok();
        }, "/user/update");
        on(r -> {
            String id = uid(r);
            if (!r.p.getOrDefault("foldpwd", "").equals(passwords.get(id))) {
                throw new Fail("801005001");
            }
            passwords.put(id, r.p("fpwd"));
            sessions.values().removeIf(u -> u.equals(id));
            sessions.put(r.p("sessionid"), id);
            return ok();
        }, "/user/pwdchange");
        on(r -> resetPassword(phoneKey(r.p("fcountrycode"), r.p("ftel")), r, "801003008", "801002013"), "/user/pwdreset");
        on(r -> resetPassword(lower(r.p("femail")), r, "801003009", "801002011"), "/user/pwdResetByEmail");
        on(r -> r.p.getOrDefault("fpwd", "").equals(passwords.get(uid(r))) ? ok() : err("801005003"), "/user/checkAccount");
        on(this::closeAccount, "/user/unRegist");
        on(this::thirdLogin, "/user/thridLogin");
        on(this::thirdBind, "/user/thridBind");
        on(r -> {
            String id = uid(r), key = r.p("fthridtype") + ":" + r.p("fcode");
            if (thirdIds.containsKey(key) && !thirdIds.get(key).equals(id)) {
                throw new Fail("804002006");
            }
            thirdIds.put(key, id);
            users.get(id).addProperty("1".equals(r.p("fthridtype")) ? "fwechat" : "facebook", "1");
            return ok();
        }, "/user/bindOpenIdOAuth");
        on(r -> bindIdentity(r, lower(r.p("femail")), "femail", "801003009", "801002010"), "/user/bindEmail");
        on(r -> bindIdentity(r, phoneKey(r.p("fcountrycode"), r.p("ftel")), "ftel", "801003008", "801002012"), "/user/bindPhoneNum");
        on(r -> ok(), "/app/init");
        on(r -> ok("data", GSON.toJsonTree(System.currentTimeMillis())), "/comm/serverTime");

        // devices
        on(this::deviceInfo, "/device/info");
        on(r -> {
            String id = uid(r);
            JsonArray list = new JsonArray();
            for (String d : devices.keySet()) {
                if (canSee(id, d)) {
                    list.add(devices.get(d).deepCopy());
                }
            }
            return ok("bellList", list);
        }, "/device/myListInfo", "/device/myList", "/device/my");
        on(r -> {
            String id = uid(r), net = r.p("netsetId");
            for (JsonObject dev : devices.values()) {
                if (id.equals(str(dev, "fownerid")) && net != null && net.equals(str(dev, "fnetsetid"))) {
                    JsonObject d = new JsonObject();
                    d.addProperty("userId", id);
                    d.addProperty("deviceId", str(dev, "fdeviceid"));
                    d.addProperty("netsetId", net);
                    d.add("functionMask", dev.get("ffunctionmask"));
                    d.add("createTime", dev.get("createTime"));
                    return ok("data", d);
                }
            }
            return ok();
        }, "/device/findDevByNet");
        on(r -> {
            JsonObject dev = ownDevice(r, r.p("fid"));
            if (r.p("fname") != null) {
                dev.addProperty("fbellname", r.p("fname"));
            }
            if (r.p("fstandbymode") != null) {
                dev.addProperty("fstandbymode", r.p("fstandbymode"));
            }
            return ok();
        }, "/device/update");
        on(r -> {
            JsonObject dev = ownDevice(r, r.p("fdeviceid"));
            dev.remove("fownerid");
            dev.remove("fnetsetid");
            shares.remove(str(dev, "fdeviceid"));
            return ok();
        }, "/device/unbind");
        on(r -> {
            uid(r);
            JsonObject dev = devices.get(r.p("deviceid"));
            if (dev == null) {
                throw new Fail("801001004");
            }
            JsonObject d = new JsonObject();
            d.addProperty("model", str(dev, "fmodel"));
            return ok("data", d);
        }, "/device/scan/qrcode");
        on(r -> {
            String id = uid(r);
            JsonObject s = settings.get(id + "|" + r.p("deviceId"));
            return s == null ? ok("noDisturbFlag", GSON.toJsonTree("0")) : merge(ok(), s); // never set: off
        }, "/userDeviceConf/querySettings");
        on(r -> {
            String id = uid(r);
            if (!canSee(id, r.p("deviceId"))) {
                throw new Fail("803001001");
            }
            JsonObject s = settings.computeIfAbsent(id + "|" + r.p("deviceId"), k -> new JsonObject());
            s.addProperty("noDisturbFlag", r.p("noDisturbFlag"));
            return ok();
        }, "/userDeviceConf/modifySettings");
        on(r -> {
            JsonObject dev = seenDevice(r);
            for (Map.Entry<String, String> e : r.form.entrySet()) {
                if (!e.getKey().equalsIgnoreCase("fdeviceid") && !e.getKey().equalsIgnoreCase("deviceid") && !e.getValue().isEmpty()) {
                    dev.addProperty(e.getKey(), e.getValue());
                    if (e.getKey().equals("watchSwitch") && "7".equals(str(dev, "fsort"))) {
                        dev.addProperty("fvmdswitch", e.getValue()); // a camera keeps one alarm switch, reported as both
                    }
                }
            }
            return ok();
        }, "/ipc/setAttr", "/videobell/setAttr", "/bell/update", "/device/setDevLanguage");
        on(r -> ok("data", seenDevice(r).deepCopy()), "/ipc/info", "/ipc/alarmInterval", "/ipc/getMonitor", "/ipc/getVoice",
                "/ipc/getTime", "/ipc/getRecorden", "/bell/getTimeZone", "/bell/getRecorden", "/videobell/getVideoFormat",
                "/videobell/getAlarmInfo", "/ipc/getSiren", "/ipc/getLightMode", "/ipc/getGuideLightonSwitch",
                "/ipc/getTfRecordType", "/ipc/getTfAlarmRecordDuration", "/ipc/getAlarmInfo", "/ipc/getVideoFormat");

        // shares
        on(r -> {
            String id = uid(r), c = r.p("condition");
            JsonArray list = new JsonArray();
            String found = c == null ? null : logins.get(lower(c));
            if (found != null && !found.equals(id)) {
                list.add(shareUser(found));
            }
            return ok("data", list);
        }, "/share/user/listUsersByCondition");
        on(r -> {
            JsonObject dev = ownDevice(r, r.p("deviceId"));
            String to = r.p("sharedUserId");
            Set<String> set = shares.computeIfAbsent(str(dev, "fdeviceid"), k -> new LinkedHashSet<>());
            if (!users.containsKey(to)) {
                throw new Fail("801002008");
            }
            if (to.equals(str(dev, "fownerid")) || set.contains(to)) {
                throw new Fail("804002006");
            }
            if (set.size() >= 10) {
                throw new Fail("803002005");
            }
            set.add(to);
            return ok();
        }, "/share/user/accountShare");
        on(r -> {
            JsonObject dev = ownDevice(r, r.p("deviceId"));
            long t = 1 + (random.nextLong() & 0xFFFFFFFFFFL);
            JsonObject share = new JsonObject();
            share.addProperty("deviceId", str(dev, "fdeviceid"));
            share.addProperty("deviceName", r.p("deviceName"));
            share.addProperty("userNick", str(users.get(str(dev, "fownerid")), "fnick"));
            share.addProperty("expiry", System.currentTimeMillis() + CODE_TTL);
            shareTokens.put(t, share);
            JsonObject d = new JsonObject();
            d.addProperty("qrcodeToken", t);
            return ok("data", d);
        }, "/share/user/genShareQrcode");
        on(r -> {
            String id = uid(r);
            JsonObject share = null;
            try {
                share = shareTokens.get(Long.parseLong(r.p.getOrDefault("qrcodeToken", "")));
            } catch (NumberFormatException ignored) {
            }
            if (share == null || share.get("expiry").getAsLong() < System.currentTimeMillis()) {
                throw new Fail("801003035");
            }
            String devId = str(share, "deviceId");
            if (!devices.containsKey(devId) || id.equals(str(devices.get(devId), "fownerid"))) {
                throw new Fail("804002006");
            }
            shares.computeIfAbsent(devId, k -> new LinkedHashSet<>()).add(id);
            JsonObject d = share.deepCopy();
            d.remove("expiry");
            return ok("data", d);
        }, "/share/user/scanShareQrcode");
        on(r -> {
            String id = uid(r), devId = r.p("deviceId"), target = r.p("targetUserId");
            JsonObject dev = devices.get(devId);
            Set<String> set = shares.getOrDefault(devId, new HashSet<>());
            if (dev != null && id.equals(str(dev, "fownerid")) && set.remove(target)) {
                return ok();
            }
            if (dev != null && target != null && target.equals(str(dev, "fownerid")) && set.remove(id)) {
                return ok();
            }
            throw new Fail("803001001");
        }, "/share/device/cancelShare");
        on(r -> {
            String id = uid(r), devId = r.p("deviceId");
            if (!canSee(id, devId)) {
                throw new Fail("803001001");
            }
            JsonObject d = new JsonObject();
            d.addProperty("ownerNick", str(users.get(str(devices.get(devId), "fownerid")), "fnick"));
            return ok("data", d);
        }, "/share/device/queryOwnerNick");
        on(r -> {
            JsonObject dev = ownDevice(r, r.p("deviceId"));
            JsonArray list = new JsonArray();
            for (String u : shares.getOrDefault(str(dev, "fdeviceid"), new HashSet<>())) {
                list.add(shareUser(u));
            }
            return ok("data", list);
        }, "/share/device/listSharedUsers");

        // ring and motion records
        on(this::recordList, "/videobell/loglist");
        on(r -> markRecords(r, r.p("fids"), null, null, recordHidden), "/videobell/delete");
        on(r -> markRecords(r, r.p("fids"), null, null, recordReaders), "/videobell/updateReadById");
        on(r -> markRecords(r, null, r.p("deviceId"), r.p("ftypes"), recordReaders), "/videobell/updateReadByDevice");
        on(r -> markRecords(r, null, r.p("deviceId"), r.p("ftypes"), recordHidden), "/videobell/removeAll");

        // messages, notices, app release, product configuration
        on(r -> {
            uid(r);
            JsonArray list = new JsonArray();
            for (JsonObject m : systemMessages) {
                JsonObject item = m.deepCopy();
                item.remove("fmsgcontent");
                list.add(item);
            }
            return ok("queuelist", list);
        }, "/user/message/list");
        on(r -> {
            uid(r);
            for (JsonObject m : systemMessages) {
                if (m.get("fid").getAsString().equals(r.p("fmessageid"))) {
                    return ok("data", m.deepCopy());
                }
            }
            throw new Fail("801003001");
        }, "/user/message/info");
        on(r -> ok("data", GSON.toJsonTree(notices)), "/api/notice/getPubNotice");
        on(r -> {
            JsonObject up = published.get("upgrade");
            return up != null && newer(str(up, "fversionno"), r.p("fversionno")) ? merge(ok(), up) : ok();
        }, "/upgrade/info");
        on(r -> published.containsKey("productConfig") ? ok("data", published.get("productConfig")) : ok(), "/upgrade/appConfig");

        // push binding
        on(r -> {
            bindPush(uid(r), GSON.toJsonTree(r.form).getAsJsonObject());
            return ok();
        }, "/push/androidBind");
        on(r -> {
            String id = sessions.get(str(r.json, "sessionid"));
            if (id == null) {
                throw new Fail("801001001");
            }
            bindPush(id, r.json);
            return ok();
        }, "/openapi/offlinePush/register");
        on(r -> {
            pushTokens.remove(uid(r));
            return ok();
        }, "/push/cancelalidevid");

        // uploads
        on(r -> upload(r, ".jpg"), "/res/pic/upload");
        on(r -> upload(r, ".amr"), "/comm/voice/upload");
        on(r -> {
            uid(r);
            // a signed URL, as object storage gives: the query carries its expiry (the file store ignores it)
            return ok("data", GSON.toJsonTree(baseUrl + "res/file/" + token(16) + "." + r.p.getOrDefault("fileType", "bin")
                    + "?expires=" + (System.currentTimeMillis() + CODE_TTL)));
        }, "/res/app/getUploadUrl");

        // device settings screens: look-home and person-stay plans, languages, ringtones, firmware upgrade
        on(r -> ok("data", planList(r, "watch")), "/device/getWatchPlan");
        on(r -> ok("data", planList(r, "stay")), "/videobell/personStayAlarmSettings");
        on(r -> addPlan(r, "watch"), "/device/addWatchPlan");
        on(r -> addPlan(r, "stay"), "/videobell/addPersonStayAlarmSettings");
        on(r -> changePlan(r, "watch", false), "/device/setWatchPlan");
        on(r -> changePlan(r, "stay", false), "/videobell/setPersonStayAlarmSettings");
        on(r -> changePlan(r, "watch", true), "/device/delWatchPlan");
        on(r -> changePlan(r, "stay", true), "/videobell/delPersonStayAlarmSettings");
        on(r -> {
            JsonObject dev = seenDevice(r), d = new JsonObject();
            d.addProperty("currentLanguage", str(dev, "language"));
            d.add("languageList", dev.has("languageList") ? dev.get("languageList").deepCopy() : new JsonArray());
            return ok("data", d);
        }, "/device/getDevLanguages");
        on(this::songList, "/song/list");
        on(r -> {
            JsonObject dev = ownDevice(r, r.p("deviceId"));
            dev.addProperty("fupgrade", "1"); // the owner's go-ahead, kept on the device's record
            return ok();
        }, "/device/setUpgrade");
        on(r -> {
            uid(r);
            return published.containsKey("bellInfo") ? ok("data", published.get("bellInfo")) : ok();
        }, "/bell/info");
        on(r -> {
            JsonObject u = users.get(uid(r));
            if (r.p("ftouser") == null) {
                throw new Fail("801003001");
            }
            u.addProperty("fwxopenid", r.p("ftouser"));
            u.addProperty("fwxscene", r.p("fscene"));
            return ok();
        }, "/user/followOfficialAccounts");

        // the library (com.peldelia.libhilinkwork) in the app's flavour
        on(this::refreshTokens, "/device/hwzx/at/refresh");
        on(this::unbindRole, "/device/hwzx/unbind");
        on(r -> {
            JsonArray list = new JsonArray();
            for (JsonObject p : presets.getOrDefault(str(seenDevice(r), "fdeviceid"), new ArrayList<>())) {
                list.add(p.deepCopy());
            }
            return ok("data", list);
        }, "/hwzx/preset/position/list");
        on(this::addPreset, "/hwzx/preset/position/add");
        on(r -> changePreset(r, false), "/hwzx/preset/position/modify");
        on(r -> changePreset(r, true), "/hwzx/preset/position/delete");

        // cloud storage, a paid service, and its object storage (CloudStorage.java)
        new CloudStorage(this, sessions, devices, records, files, this::canSee).routes.forEach((path, h) -> on(r -> h.apply(r.p), path));

        // the ad server: it has no ads to give
        on(r -> {
            checkAdSignature(r);
            JsonObject o = new JsonObject();
            o.addProperty("code", 0);
            o.addProperty("msg", "no ad");
            return o;
        }, "/adv/app/getAdvSpaceInfo", "/adv/app/getSelfAdvAccess", "/adv/app/weibo/hotList", "/adv/app/uploadAdvLoadTimes");

        // the HiLink plug-in's sign-in (HiLinkCloud.java), whose sessions answer the privacy protocols there; TLS too
        HiLinkCloud hiLink = new HiLinkCloud(devices::get, this::handle);
        hiLink.routes.forEach((path, h) -> on(r -> h.apply(r.p), path));
        on(r -> hiLink.account(r.p("sessionid")) != null ? hiLink.agree(r.p) : privacyAgree(r), "/hwzx/privacyProtocol/agree");
    }

    // ---------------------------------------------------------------- device settings and library

    /** A device's plans of one kind ("watch": look-home plan, "stay": person-stay alarm), as the app reads them. */
    private JsonArray planList(Req r, String kind) {
        JsonObject dev = seenDevice(r);
        JsonArray list = new JsonArray();
        for (JsonObject p : plans.getOrDefault(kind + "|" + str(dev, "fdeviceid"), new ArrayList<>())) {
            list.add(p.deepCopy());
        }
        return list;
    }

    /** Adds a plan with the given level and time domain; its new id is the reply's data. */
    private JsonObject addPlan(Req r, String kind) {
        JsonObject dev = seenDevice(r), plan = new JsonObject();
        if (r.p("sensibilityLevel") == null || r.p("alarmTimeDomain") == null) {
            throw new Fail("801003001");
        }
        long id = nextPlanId++;
        plan.addProperty("id", id);
        plan.addProperty("deviceId", str(dev, "fdeviceid"));
        plan.addProperty("sensibilityLevel", Integer.parseInt(r.p("sensibilityLevel")));
        plan.addProperty("alarmTimeDomain", Long.parseLong(r.p("alarmTimeDomain")));
        plans.computeIfAbsent(kind + "|" + str(dev, "fdeviceid"), k -> new ArrayList<>()).add(plan);
        return ok("data", GSON.toJsonTree(id));
    }

    /** Changes (level, time domain) or deletes the device's plan with the given id. */
    private JsonObject changePlan(Req r, String kind, boolean delete) {
        JsonObject dev = seenDevice(r);
        List<JsonObject> list = plans.getOrDefault(kind + "|" + str(dev, "fdeviceid"), new ArrayList<>());
        for (JsonObject p : list) {
            if (p.get("id").getAsString().equals(r.p("id"))) {
                if (delete) {
                    list.remove(p);
                } else {
                    if (r.p("sensibilityLevel") != null) {
                        p.addProperty("sensibilityLevel", Integer.parseInt(r.p("sensibilityLevel")));
                    }
                    if (r.p("alarmTimeDomain") != null) {
                        p.addProperty("alarmTimeDomain", Long.parseLong(r.p("alarmTimeDomain")));
                    }
                }
                return ok();
            }
        }
        throw new Fail("801003001");
    }

    /** The ringtones published for a model in a language ("1" Chinese, "2" other), a page at a time. */
    private JsonObject songList(Req r) {
        uid(r);
        int page = r.p("pageno") == null ? 0 : Integer.parseInt(r.p("pageno"));
        int size = r.p("pagesize") == null ? Integer.MAX_VALUE : Integer.parseInt(r.p("pagesize"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject song : songs) {
            if ((str(song, "fmodel") == null || str(song, "fmodel").equals(r.p("fmodel")))
                    && (str(song, "flang") == null || r.p("flang") == null || str(song, "flang").equals(r.p("flang")))) {
                found.add(song);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = page * size; i >= 0 && i < found.size() && list.size() < size; i++) {
            list.add(found.get(i).deepCopy());
        }
        JsonObject o = ok("queuelist", list);
        o.addProperty("totalcount", String.valueOf(found.size()));
        return o;
    }

    /** A new P2P access token for each device of devList ([{deviceId, role}]) that the user may see. */
    private JsonObject refreshTokens(Req r) {
        String id = uid(r);
        JsonArray atList = new JsonArray();
        if (r.p("devList") != null) {
            for (JsonElement e : new JsonParser().parse(r.p("devList")).getAsJsonArray()) {
                String devId = str(e.getAsJsonObject(), "deviceId");
                if (canSee(id, devId)) {
                    String t = token(32);
                    devices.get(devId).addProperty("accessToken", t);
                    com.p2p.core.P2PHandler.deviceTokenIssued(devId, t); // the P2P server tells the device
                    JsonObject at = new JsonObject();
                    at.addProperty("deviceId", devId);
                    at.addProperty("accessToken", t);
                    atList.add(at);
                }
            }
        }
        JsonObject d = new JsonObject();
        d.add("atList", atList);
        return ok("data", d);
    }

    /**
     * The owner ("owner") unbinds the device, and gets the token the device is reset with; anyone else
     * ("family") drops their share of it.
     */
    private JsonObject unbindRole(Req r) {
        JsonObject dev = seenDevice(r);
        String id = uid(r), devId = str(dev, "fdeviceid");
        if (!id.equals(str(dev, "fownerid"))) {
            shares.getOrDefault(devId, new HashSet<>()).remove(id);
            return ok();
        }
        dev.remove("fownerid");
        dev.remove("fnetsetid");
        shares.remove(devId);
        plans.remove("watch|" + devId);
        plans.remove("stay|" + devId);
        presets.remove(devId);
        String t = token(32);
        dev.addProperty("resetToken", t);
        JsonObject d = new JsonObject();
        d.addProperty("token", t);
        return ok("data", d);
    }

    /**
     * The user's answer (operateType AGREE or REFUSE) to a protocol (protocolType, e.g. "1" or "1,2") for one device
     * (deviceId, role) or a list (devList: [{deviceId, role}]); kept per user and device.
     */
    private JsonObject privacyAgree(Req r) {
        String id = uid(r);
        List<String> devIds = new ArrayList<>();
        if (r.p("devList") != null) {
            for (JsonElement e : new JsonParser().parse(r.p("devList")).getAsJsonArray()) {
                devIds.add(str(e.getAsJsonObject(), "deviceId"));
            }
        } else {
            devIds.add(r.p("deviceId"));
        }
        String op = r.p("operateType"), types = r.p("protocolType");
        if (op == null || types == null || devIds.isEmpty()) {
            throw new Fail("801003001");
        }
        for (String devId : devIds) {
            if (!canSee(id, devId)) {
                throw new Fail(devices.containsKey(devId) ? "803001001" : "801001004");
            }
        }
        for (String devId : devIds) {
            JsonObject s = settings.computeIfAbsent(id + "|" + devId, k -> new JsonObject());
            JsonObject privacy = s.has("privacy") ? s.getAsJsonObject("privacy") : new JsonObject();
            for (String type : types.split(",")) {
                privacy.addProperty(type.trim(), op);
            }
            s.add("privacy", privacy);
        }
        return ok();
    }

    /** A preset position of a camera (positionId 0..5 on the device, name, picture URL, x, y); data is its new id. */
    private JsonObject addPreset(Req r) {
        String devId = str(seenDevice(r), "fdeviceid");
        if (r.p("positionId") == null || r.p("name") == null) {
            throw new Fail("801003001");
        }
        List<JsonObject> list = presets.computeIfAbsent(devId, k -> new ArrayList<>());
        list.removeIf(p -> p.get("positionId").getAsString().equals(r.p("positionId")));
        long id = nextPresetId++;
        JsonObject p = new JsonObject();
        p.addProperty("id", id);
        p.addProperty("positionId", Integer.parseInt(r.p("positionId")));
        p.addProperty("name", r.p("name"));
        p.addProperty("imgurl", r.p("imgurl"));
        p.addProperty("x", r.p("x"));
        p.addProperty("y", r.p("y"));
        list.add(p);
        return ok("data", GSON.toJsonTree(String.valueOf(id)));
    }

    /** Renames (name) or deletes the preset with id uniqueId of the camera deviceid. */
    private JsonObject changePreset(Req r, boolean delete) {
        List<JsonObject> list = presets.getOrDefault(str(seenDevice(r), "fdeviceid"), new ArrayList<>());
        for (JsonObject p : list) {
            if (p.get("id").getAsString().equals(r.p("uniqueId"))) {
                if (delete) {
                    list.remove(p);
                } else if (r.p("name") == null) {
                    throw new Fail("801003001");
                } else {
                    p.addProperty("name", r.p("name"));
                }
                return ok();
            }
        }
        throw new Fail("801003001");
    }

    // ---------------------------------------------------------------- accounts

    private static String lower(String s) {
        return s == null ? null : s.toLowerCase(Locale.ROOT);
    }

    /** A phone number as the app sends it at log-in: the number alone for China (86), else "cc-number". */
    private static String phoneKey(String countryCode, String tel) {
        if (tel == null) {
            return null;
        }
        return countryCode == null || countryCode.equals("86") ? tel : countryCode + "-" + tel;
    }

    private String uid(Req r) {
        String id = sessions.get(r.p("sessionid"));
        if (id == null) {
            throw new Fail("801001001");
        }
        return id;
    }

    private JsonObject user(String id, String session) {
        JsonObject o = merge(ok(), users.get(id));
        if (session != null) {
            o.addProperty("sessionid", session);
        }
        return o;
    }

    private String newSession(String id) {
        String s = token(24);
        sessions.put(s, id);
        return s;
    }

    /** freg "1": the account must be new (registration, binding); "0": it must exist (password reset). */
    private JsonObject sendCode(String account, String freg, String existsCode, String missingCode) {
        if (account == null) {
            throw new Fail("801003001");
        }
        if ("1".equals(freg) && logins.containsKey(account)) {
            throw new Fail(existsCode);
        }
        if ("0".equals(freg) && !logins.containsKey(account)) {
            throw new Fail(missingCode);
        }
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        codes.put(account, new String[]{code, String.valueOf(System.currentTimeMillis() + CODE_TTL)});
        log("verification code for " + account + ": " + code);
        return ok();
    }

    /** The two binding calls (old form and V2) come one after the other: each adds its fields to the user's binding. */
    private void bindPush(String userId, JsonObject fields) {
        JsonObject bound = pushTokens.computeIfAbsent(userId, k -> new JsonObject());
        fields.entrySet().forEach(e -> bound.add(e.getKey(), e.getValue().deepCopy()));
    }

    private JsonObject checkCode(String account, String code, String wrongCode, boolean consume) {
        String[] c = account == null ? null : codes.get(account);
        if (c == null || code == null || !c[0].equals(code)) {
            throw new Fail(wrongCode);
        }
        if (Long.parseLong(c[1]) < System.currentTimeMillis()) {
            throw new Fail("801004007");
        }
        if (consume) {
            codes.remove(account);
        }
        return ok();
    }

    private JsonObject register(String account, Req r, boolean email) {
        checkCode(account, r.p("fvcode"), email ? "801003009" : "801003008", false);
        if (logins.containsKey(account)) {
            throw new Fail(email ? "801002010" : "801002012");
        }
        codes.remove(account);
        String id = String.valueOf(nextUserId++);
        JsonObject u = new JsonObject();
        u.addProperty("fuserid", id);
        u.addProperty("faccount", account);
        u.addProperty("fnick", account);
        u.addProperty("flogo", "");
        u.addProperty("fregtype", email ? "2" : "1");
        if (email) {
            u.addProperty("femail", account);
        } else {
            u.addProperty("ftel", r.p("ftel"));
            u.addProperty("fcountrycode", r.p("fcountrycode"));
        }
        p2pCodes(u);
        users.put(id, u);
        passwords.put(id, r.p("fpwd"));
        logins.put(account, id);
        log("registered user " + id + " (" + account + ")");
        return user(id, newSession(id));
    }

    private JsonObject login(Req r) {
        String account = lower(r.p("faccount"));
        String id = account == null ? null : logins.get(account);
        if (id == null) {
            throw new Fail("801002008");
        }
        int[] f = failures.computeIfAbsent(account, k -> new int[2]);
        int hour = (int) (System.currentTimeMillis() / 3600000L);
        if (f[0] >= 5 && f[1] == hour) {
            throw new Fail("801002017");
        }
        if (f[1] != hour) {
            f[0] = 0;
        }
        if (!r.p.getOrDefault("fpwd", "").equals(passwords.get(id))) {
            f[0]++;
            f[1] = hour;
            JsonObject o = err(f[0] >= 5 ? "801002017" : "801002008");
            o.addProperty("remain", 5 - f[0]);
            return o;
        }
        f[0] = 0;
        return user(id, newSession(id));
    }

    private JsonObject resetPassword(String account, Req r, String wrongCode, String missingCode) {
        String id = account == null ? null : logins.get(account);
        if (id == null) {
            throw new Fail(missingCode);
        }
        checkCode(account, r.p("fvcode"), wrongCode, true);
        passwords.put(id, r.p("fpwd"));
        failures.remove(account);
        sessions.values().removeIf(u -> u.equals(id));
        return ok();
    }

    private JsonObject closeAccount(Req r) {
        String id = uid(r);
        users.remove(id);
        passwords.remove(id);
        logins.values().removeIf(u -> u.equals(id));
        thirdIds.values().removeIf(u -> u.equals(id));
        sessions.values().removeIf(u -> u.equals(id));
        pushTokens.remove(id);
        for (JsonObject dev : devices.values()) {
            if (id.equals(str(dev, "fownerid"))) {
                dev.remove("fownerid");
                dev.remove("fnetsetid");
                shares.remove(str(dev, "fdeviceid"));
            }
        }
        for (Set<String> set : shares.values()) {
            set.remove(id);
        }
        log("closed account " + id + " (" + r.p("reasonTypes") + ")");
        return ok();
    }

    private JsonObject thirdLogin(Req r) {
        String key = r.p("fthridtype") + ":" + r.p("fcode");
        String id = thirdIds.get(key);
        if (id != null) {
            return user(id, newSession(id));
        }
        JsonObject o = err("803002005");
        o.addProperty("ftoken", r.p("fcode"));
        return o;
    }

    /** The two numeric codes a user's phone logs in to the P2P network with (MainService parses them). */
    private void p2pCodes(JsonObject u) {
        u.addProperty("fvcode1", String.valueOf(random.nextInt(Integer.MAX_VALUE)));
        u.addProperty("fvcode2", String.valueOf(random.nextInt(Integer.MAX_VALUE)));
    }

    /** ftype 1: a new account for the third-party identity; otherwise bind it to faccount/fpwd. */
    private JsonObject thirdBind(Req r) {
        String type = r.p("fthridtype"), key = type + ":" + r.p("ftoken");
        String id;
        if ("1".equals(r.p("ftype"))) {
            id = String.valueOf(nextUserId++);
            JsonObject u = new JsonObject();
            u.addProperty("fuserid", id);
            u.addProperty("fnick", r.p.getOrDefault("nick", ""));
            u.addProperty("flogo", "");
            p2pCodes(u);
            users.put(id, u);
        } else {
            id = logins.get(lower(r.p("faccount")));
            if (id == null || !r.p.getOrDefault("fpwd", "").equals(passwords.get(id))) {
                throw new Fail("801002008");
            }
        }
        thirdIds.put(key, id);
        users.get(id).addProperty("1".equals(type) ? "fwechat" : "facebook", "1");
        return user(id, newSession(id));
    }

    private JsonObject bindIdentity(Req r, String account, String field, String wrongCode, String takenCode) {
        String id = uid(r);
        if (logins.containsKey(account) && !logins.get(account).equals(id)) {
            throw new Fail(takenCode);
        }
        checkCode(account, r.p("fvcode"), wrongCode, true);
        if (r.p("fpwd") != null && passwords.get(id) != null && !r.p("fpwd").equals(passwords.get(id))) {
            throw new Fail("801005003");
        }
        if (r.p("fpwd") != null) {
            passwords.put(id, r.p("fpwd"));
        }
        JsonObject u = users.get(id);
        u.addProperty(field, field.equals("ftel") ? r.p("ftel") : account);
        if (field.equals("ftel")) {
            u.addProperty("fcountrycode", r.p("fcountrycode"));
        }
        logins.put(account, id);
        return ok();
    }

    // ---------------------------------------------------------------- devices, shares, records

    private boolean canSee(String userId, String deviceId) {
        JsonObject dev = deviceId == null ? null : devices.get(deviceId);
        return dev != null && (userId.equals(str(dev, "fownerid")) || shares.getOrDefault(deviceId, new HashSet<>()).contains(userId));
    }

    private JsonObject ownDevice(Req r, String deviceId) {
        String id = uid(r);
        JsonObject dev = deviceId == null ? null : devices.get(deviceId);
        if (dev == null || !id.equals(str(dev, "fownerid"))) {
            throw new Fail(dev == null ? "801001004" : "803001001");
        }
        return dev;
    }

    private JsonObject seenDevice(Req r) {
        String id = uid(r), devId = r.p("fdeviceid") != null ? r.p("fdeviceid") : r.p("deviceid") != null ? r.p("deviceid") : r.p("deviceId");
        if (!canSee(id, devId)) {
            throw new Fail(devices.containsKey(devId) ? "803001001" : "801001004");
        }
        return devices.get(devId);
    }

    /** Unknown or unbound: 801003007 (the app keeps polling); bound to someone else: 801003003. */
    private JsonObject deviceInfo(Req r) {
        String id = uid(r);
        JsonObject dev = devices.get(r.p.getOrDefault("fdeviceid", ""));
        if (dev == null || str(dev, "fownerid") == null) {
            throw new Fail("801003007");
        }
        return merge(canSee(id, str(dev, "fdeviceid")) ? ok() : err("801003003"), dev);
    }

    private JsonObject shareUser(String id) {
        JsonObject u = users.get(id), o = new JsonObject();
        o.addProperty("userId", id);
        o.addProperty("nick", str(u, "fnick"));
        o.addProperty("headUrl", str(u, "flogo"));
        return o;
    }

    private JsonObject recordList(Req r) {
        String id = uid(r), devId = r.p("fdeviceid");
        if (!canSee(id, devId)) {
            throw new Fail("803001001");
        }
        List<String> types = r.p("ftypes") == null ? null : Arrays.asList(r.p("ftypes").split(","));
        long from = r.p("fstarttime") == null ? 0 : Long.parseLong(r.p("fstarttime"));
        long to = r.p("fendtime") == null ? Long.MAX_VALUE : Long.parseLong(r.p("fendtime"));
        int offset = r.p("pageno") == null ? 0 : Integer.parseInt(r.p("pageno"));
        int size = r.p("pagesize") == null ? Integer.MAX_VALUE : Integer.parseInt(r.p("pagesize"));
        JsonArray list = new JsonArray();
        int skipped = 0;
        for (int i = records.size() - 1; i >= 0 && list.size() < size; i--) {
            JsonObject rec = records.get(i);
            String logId = str(rec, "flogid");
            long time = rec.get("ftime").getAsLong();
            if (!devId.equals(str(rec, "fdeviceid")) || (types != null && !types.contains(str(rec, "ftype")))
                    || time < from || time > to || recordHidden.getOrDefault(logId, new HashSet<>()).contains(id)
                    || skipped++ < offset) {
                continue;
            }
            JsonObject item = rec.deepCopy();
            item.addProperty("readed", recordReaders.getOrDefault(logId, new HashSet<>()).contains(id) ? 1 : 0);
            list.add(item);
        }
        return ok("logList", list);
    }

    /** Adds the user to the readers or hiders of the records named by ids, or of a device's records of the given types. */
    private JsonObject markRecords(Req r, String ids, String devId, String types, Map<String, Set<String>> marks) {
        String id = uid(r);
        List<String> idList = ids == null ? null : Arrays.asList(ids.split(","));
        List<String> typeList = types == null ? null : Arrays.asList(types.split(","));
        for (JsonObject rec : records) {
            String logId = str(rec, "flogid");
            boolean match = idList != null ? idList.contains(logId)
                    : str(rec, "fdeviceid").equals(devId) && (typeList == null || typeList.contains(str(rec, "ftype")));
            if (match && canSee(id, str(rec, "fdeviceid"))) {
                marks.computeIfAbsent(logId, k -> new HashSet<>()).add(id);
            }
        }
        return ok();
    }

    private JsonObject upload(Req r, String ext) {
        uid(r);
        if (r.file == null) {
            throw new Fail("801003003");
        }
        String name = token(16) + ext;
        files.put(name, r.file);
        JsonObject item = new JsonObject();
        item.addProperty("subcode", "0");
        item.addProperty("furl", baseUrl + "res/file/" + name);
        JsonArray list = new JsonArray();
        list.add(item);
        JsonObject o = ok("queuelist", list);
        o.addProperty("totalcount", "1");
        return o;
    }

    private static JsonObject merge(JsonObject into, JsonObject from) {
        if (from != null) {
            for (Map.Entry<String, JsonElement> e : from.entrySet()) {
                if (!into.has(e.getKey())) {
                    into.add(e.getKey(), e.getValue().deepCopy());
                }
            }
        }
        return into;
    }

    /** Dotted version numbers compared part by part. */
    private static boolean newer(String published, String current) {
        if (published == null) {
            return false;
        }
        String[] a = published.split("\\."), b = current == null ? new String[0] : current.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i].replaceAll("\\D", "0")) : 0;
            int y = i < b.length ? Integer.parseInt(b[i].replaceAll("\\D", "0")) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- request signatures

    static String hmac(String data, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The SMS-code request: sorted "key:value" lines of the query and the x-iotvideo-* values, HMAC-SHA1, Base64. */
    private void checkIotSignature(Req r) {
        TreeMap<String, String> map = new TreeMap<>(r.query);
        map.remove("signature");
        String accessId = r.ex.getRequestHeaders().getFirst("x-iotvideo-accessid");
        for (String h : new String[]{"accessid", "nonce", "timestamp", "appver", "appid"}) {
            map.put("x-iotvideo-" + h, r.ex.getRequestHeaders().getFirst("x-iotvideo-" + h));
        }
        map.put("x-iotvideo-host", r.host == null ? null : r.host.replaceAll(":\\d+$", ""));
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : map.entrySet()) {
            if (e.getValue() != null) {
                sb.append(sb.length() == 0 ? "" : "\n").append(e.getKey()).append(':').append(e.getValue());
            }
        }
        String key = accessId == null ? null : signKeys.get(accessId);
        String sent = r.ex.getRequestHeaders().getFirst("x-iotvideo-signature");
        if (key == null || sent == null || !hmac(sb.toString(), key).equals(sent.trim())) {
            throw new Fail("801001003");
        }
    }

    private static final String[] AD_PARAMS = {"appName", "packageName", "appVersion", "lang", "userId", "region",
            "secretId", "sdkVersion", "appId", "platform", "reqTime"};

    /** Ad requests: query, sorted JSON body ("payLoad") and the common header values as sorted "k=v&", HMAC-SHA1, Base64, URL-encoded. */
    private void checkAdSignature(Req r) {
        TreeMap<String, String> map = new TreeMap<>(r.query);
        for (String k : AD_PARAMS) {
            String v = r.ex.getRequestHeaders().getFirst(k);
            if (v != null) {
                map.put(k, v);
            }
        }
        if (r.json != null) {
            map.put("payLoad", GSON.toJson(sorted(r.json)));
        }
        String unsigned = r.ex.getRequestHeaders().getFirst("unsigned");
        map.remove(unsigned == null ? "signature" : unsigned);
        map.remove("signature");
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : map.entrySet()) {
            sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        String secretId = map.get("secretId");
        String key = secretId == null ? null : signKeys.get(secretId);
        String sent = r.ex.getRequestHeaders().getFirst("signature");
        try {
            if (key == null || sent == null || !URLEncoder.encode(hmac(sb.toString(), key), "UTF-8").equals(sent)) {
                throw new Fail("801001003");
            }
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonElement sorted(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            TreeMap<String, JsonElement> map = new TreeMap<>();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                map.put(en.getKey(), sorted(en.getValue()));
            }
            for (Map.Entry<String, JsonElement> en : map.entrySet()) {
                o.add(en.getKey(), en.getValue());
            }
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                a.add(sorted(x));
            }
            return a;
        }
        return e;
    }
}
