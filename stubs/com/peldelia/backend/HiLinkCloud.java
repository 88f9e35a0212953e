/*
 * Stand-in for the part of the app's backend that serves the HiLink plug-in flavour (DHHiLinkService): the
 * smart-home host's users sign in to it with the authorization code the host gives the plug-in (getHmsCode),
 * per device or for a list of devices, and read a device's information. Registered from
 * BackendServer.addRoutes; it runs under BackendServer's lock and reads the devices that reported themselves
 * there. The HiLink flavour's HTTP client speaks TLS only, so the same server also listens with TLS, on a
 * certificate for 127.0.0.1 made here with the JDK's keytool, which this JVM is told to trust. Uses the JDK
 * and Gson only.
 */
package com.peldelia.backend;

import static com.peldelia.backend.BackendServer.err;
import static com.peldelia.backend.BackendServer.ok;
import static com.peldelia.backend.BackendServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * The host's authorization code stands for one host account: the first account that signs in with a device
 * owns it, another account is refused with 801003003 ("bound by others"). A sign-in gives a session token
 * (sent back by the plug-in as "sessionid"), the P2P codes and, per device, a P2P access token and the
 * state of its two privacy protocols (1 cloud storage, 2 anomaly detection), "1" once agreed.
 */
public final class HiLinkCloud {
    static final String NOT_FOUND = "801001004";
    static final String PARAM_ERROR = "801001002";
    static final String SESSION_ERROR = "801001001";
    static final String BOUND_BY_OTHERS = "801003003";

    private static String tlsUrl;

    private final Function<String, JsonObject> devices;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> owners = new HashMap<>();          // device id -> account (auth code)
    private final Map<String, Long> activated = new HashMap<>();         // device id -> first sign-in, ms
    private final Map<String, String[]> privacy = new HashMap<>();       // device id -> status of protocols 1, 2
    private final Map<String, String> terminals = new HashMap<>();       // phone uniqueId -> P2P terminal id
    private final Map<String, String> sessions = new HashMap<>();        // token -> account
    final Map<String, Function<Map<String, String>, JsonObject>> routes = new LinkedHashMap<>();

    /**
     * devices: the backend's device record by decimal id (null when no such device reported itself); server: the
     * backend's handler, which this serves over TLS too. The backend hands its /hwzx/privacyProtocol/agree requests
     * of HiLink sessions (account) to agree.
     */
    HiLinkCloud(Function<String, JsonObject> devices, HttpHandler server) {
        this.devices = devices;
        routes.put("/user/hwzx/vertify", this::verify);
        routes.put("/user/hwzx/list/vertify", this::verifyList);
        routes.put("/hwzx/device/info/query", this::deviceInfo);
        try {
            tlsUrl = serveTls(server);
        } catch (Exception e) {
            throw new IllegalStateException("backend TLS did not start", e);
        }
    }

    /** The base URL of the server over TLS, e.g. "https://127.0.0.1:40124/", once the server started. */
    public static String tlsUrl() {
        BackendServer.start();
        return tlsUrl;
    }

    private static String serveTls(HttpHandler handler) throws Exception {
        File dir = Files.createTempDirectory("backend-tls").toFile();
        dir.deleteOnExit();
        File keys = new File(dir, "server.p12"), cert = new File(dir, "server.crt"), trust = new File(dir, "trust.p12");
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        char[] pass = "backend".toCharArray();
        keytool(keytool, "-genkeypair", "-alias", "backend", "-keyalg", "RSA", "-keysize", "2048",
                "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1", "-validity", "2",
                "-keystore", keys.getPath(), "-storetype", "PKCS12", "-storepass", "backend");
        keytool(keytool, "-exportcert", "-alias", "backend", "-keystore", keys.getPath(), "-storepass", "backend",
                "-file", cert.getPath());
        keytool(keytool, "-importcert", "-noprompt", "-alias", "backend", "-file", cert.getPath(),
                "-keystore", trust.getPath(), "-storetype", "PKCS12", "-storepass", "backend");
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keys)) {
            ks.load(in, pass);
        }
        javax.net.ssl.KeyManagerFactory kmf = javax.net.ssl.KeyManagerFactory.getInstance(javax.net.ssl.KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        javax.net.ssl.SSLContext ssl = javax.net.ssl.SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(kmf.getKeyManagers(), null, null);
        // The JDK's TLS, on its first use, looks up every EC curve it knows through the first EC provider; the one
        // Robolectric puts first where it has it (Conscrypt) throws on the binary curves. That first use happens
        // here, without it.
        java.security.Provider first = java.security.Security.getProviders()[0];
        boolean conscrypt = first.getName().startsWith("Conscrypt");
        if (conscrypt) {
            java.security.Security.removeProvider(first.getName());
        }
        try {
            ssl.createSSLEngine();
        } finally {
            if (conscrypt) {
                java.security.Security.insertProviderAt(first, 1);
            }
        }
        // the phone trusts this server's certificate (clients made from now on read the trust store)
        System.setProperty("javax.net.ssl.trustStore", trust.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "backend");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl) {
            @Override
            public void configure(com.sun.net.httpserver.HttpsParameters params) {
                // TLS 1.2: the JDK's TLS 1.3 server side fails its handshake while Conscrypt is installed
                params.setProtocols(new String[]{"TLSv1.2"});
            }
        });
        return "https://127.0.0.1:" + BackendServer.serve(server, handler, "backend-server-tls") + "/";
    }

    private static void keytool(String keytool, String... args) throws IOException, InterruptedException {
        String[] cmd = new String[args.length + 1];
        cmd[0] = keytool;
        System.arraycopy(args, 0, cmd, 1, args.length);
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        StringBuilder out = new StringBuilder();
        byte[] buf = new byte[4096];
        try (InputStream in = p.getInputStream()) {
            for (int n; (n = in.read(buf)) > 0; ) {
                out.append(new String(buf, 0, n));
            }
        }
        if (p.waitFor() != 0) {
            throw new IOException("keytool " + Arrays.toString(args) + ": " + out);
        }
    }

    /** The account of a session token, or null. */
    String account(String token) {
        return token == null ? null : sessions.get(token);
    }

    // ---------------------------------------------------------------- routes

    /** code, uniqueId, deviceId (decimal P2P id), hwDevId (the host's id): a HilinkAuthResult. */
    private JsonObject verify(Map<String, String> p) {
        String code = p.get("code"), uniqueId = p.get("uniqueId"), deviceId = p.get("deviceId");
        if (empty(code) || empty(uniqueId) || empty(deviceId) || empty(p.get("hwDevId"))) {
            return err(PARAM_ERROR);
        }
        String refused = admit(code, deviceId);
        if (refused != null) {
            return err(refused);
        }
        JsonObject o = signIn(code, uniqueId);
        JsonObject dev = deviceEntry(deviceId);
        o.add("role", dev.get("role"));
        o.add("accessToken", dev.get("accessToken"));
        o.add("privacy", dev.get("privacys"));
        return o;
    }

    /** code, uniqueId, devList ([{deviceId, hwDevId}]): a PreAuthResult; any device refused refuses all. */
    private JsonObject verifyList(Map<String, String> p) {
        String code = p.get("code"), uniqueId = p.get("uniqueId");
        JsonArray list;
        try {
            list = new JsonParser().parse(p.getOrDefault("devList", "")).getAsJsonArray();
        } catch (RuntimeException e) {
            return err(PARAM_ERROR);
        }
        if (empty(code) || empty(uniqueId) || list.size() == 0) {
            return err(PARAM_ERROR);
        }
        for (JsonElement e : list) {
            String refused = admit(code, str(e.getAsJsonObject(), "deviceId"));
            if (refused != null) {
                return err(refused);
            }
        }
        JsonObject o = signIn(code, uniqueId);
        JsonArray devList = new JsonArray();
        for (JsonElement e : list) {
            JsonObject dev = deviceEntry(str(e.getAsJsonObject(), "deviceId"));
            dev.addProperty("hwDeviceId", str(e.getAsJsonObject(), "hwDevId"));
            devList.add(dev);
        }
        o.add("devList", devList);
        return o;
    }

    /** deviceId, role, with the session of an account that owns it: a QueryDeviceInfoResult (numeric code). */
    private JsonObject deviceInfo(Map<String, String> p) {
        String account = account(p.get("sessionid")), deviceId = p.get("deviceId");
        JsonObject o = new JsonObject();
        if (account == null) {
            o.addProperty("code", Long.parseLong(SESSION_ERROR));
            return o;
        }
        JsonObject dev = deviceId == null ? null : devices.apply(deviceId);
        if (dev == null || !account.equals(owners.get(deviceId))) {
            o.addProperty("code", Long.parseLong(NOT_FOUND));
            return o;
        }
        JsonObject data = new JsonObject();
        data.addProperty("functionMask", dev.has("ffunctionmask") ? dev.get("ffunctionmask").getAsInt() : 0);
        data.add("privacy", deviceEntry(deviceId).get("privacys"));
        // activated when it was first set up (bound to an account of the app), else at its first HiLink sign-in
        data.addProperty("activeTime", dev.has("createTime") ? dev.get("createTime").getAsString() : String.valueOf(activated.get(deviceId)));
        o.addProperty("code", 0);
        o.add("data", data);
        return o;
    }

    /**
     * A signed-in user's answer (operateType AGREE / REFUSE, or 1 / 0) to protocols (protocolType "1", "2", "1,2"
     * or "ALL") for one device (deviceId) or a list (devList: [{deviceId, role, hwDeviceId}]) it owns.
     */
    JsonObject agree(Map<String, String> p) {
        String account = account(p.get("sessionid"));
        if (account == null) {
            return err(SESSION_ERROR);
        }
        List<String> ids = new ArrayList<>();
        try {
            if (!empty(p.get("devList"))) {
                for (JsonElement e : new JsonParser().parse(p.get("devList")).getAsJsonArray()) {
                    ids.add(str(e.getAsJsonObject(), "deviceId"));
                }
            } else if (!empty(p.get("deviceId"))) {
                ids.add(p.get("deviceId"));
            }
        } catch (RuntimeException e) {
            return err(PARAM_ERROR);
        }
        String op = p.get("operateType"), types = p.get("protocolType");
        if (ids.isEmpty() || empty(op) || types == null) {
            return err(PARAM_ERROR);
        }
        for (String id : ids) {
            if (!account.equals(owners.get(id))) {
                return err(NOT_FOUND);
            }
        }
        String status = op.equalsIgnoreCase("AGREE") || op.equals("1") ? "1" : "0";
        for (String id : ids) {
            String[] state = privacy.computeIfAbsent(id, k -> new String[]{"0", "0"});
            for (String type : types.split(",")) {
                for (int i = 0; i < state.length; i++) {
                    if (type.trim().equals(String.valueOf(i + 1)) || type.trim().equalsIgnoreCase("ALL")) {
                        state[i] = status;
                    }
                }
            }
        }
        return ok();
    }

    // ---------------------------------------------------------------- state

    /** Null when the account may use the device (binding an unowned one to it), else the refusal code. */
    private String admit(String account, String deviceId) {
        if (empty(deviceId) || devices.apply(deviceId) == null) {
            return NOT_FOUND;
        }
        String owner = owners.get(deviceId);
        if (owner != null && !owner.equals(account)) {
            return BOUND_BY_OTHERS;
        }
        if (owner == null) {
            owners.put(deviceId, account);
            activated.put(deviceId, System.currentTimeMillis());
            System.out.println("[backend] hilink: device " + deviceId + " bound to host account " + account);
        }
        return null;
    }

    /** The session part of a sign-in reply: token, its time, the phone's P2P terminal id and codes. */
    private JsonObject signIn(String account, String uniqueId) {
        String token = "h" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        sessions.put(token, account);
        JsonObject o = ok();
        o.addProperty("token", token);
        o.addProperty("timestamp", System.currentTimeMillis());
        o.addProperty("userId", "hw" + Integer.toHexString(account.hashCode()));
        o.addProperty("terminalId", terminals.computeIfAbsent(uniqueId, k -> String.valueOf(-(1 + random.nextInt(Integer.MAX_VALUE)))));
        o.addProperty("vcode1", String.valueOf(random.nextInt(Integer.MAX_VALUE)));
        o.addProperty("vcode2", String.valueOf(random.nextInt(Integer.MAX_VALUE)));
        return o;
    }

    /** A device as a sign-in lists it: deviceId, role, its P2P access token and privacy states. */
    private JsonObject deviceEntry(String deviceId) {
        String[] state = privacy.computeIfAbsent(deviceId, k -> new String[]{"0", "0"});
        JsonObject dev = new JsonObject();
        dev.addProperty("deviceId", deviceId);
        dev.addProperty("role", "owner");
        dev.addProperty("accessToken", "at" + Long.toHexString(random.nextLong() & Long.MAX_VALUE));
        JsonArray privacys = new JsonArray();
        for (int i = 0; i < state.length; i++) {
            JsonObject bean = new JsonObject();
            bean.addProperty("protoType", i + 1);
            bean.addProperty("status", state[i]);
            privacys.add(bean);
        }
        dev.add("privacys", privacys);
        return dev;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
