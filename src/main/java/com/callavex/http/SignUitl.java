/*
 * Builds HMAC-SHA1 request signatures. getPayload gathers an OkHttp request's query parameters
 * and, for POST or PUT, its JSON body with object keys sorted, into a TreeMap. getStringToSign
 * joins that map into key:value lines in key order, and sign hashes the result with the secret key
 * and Base64-encodes it. Sorting at every level means the signed text does not depend on the order
 * in which the fields were written.
 */
package com.callavex.http;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.peldelia.liblog.LogUtils;

import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.Buffer;

public class SignUitl {
    private static final String CHARSET = "UTF-8";
    private static final String TAG = "SignUitl";

    /**
     * Map key under which the body text is stored. It sorts among the query parameter names by
     * natural string order.
     */
    public static final String PAYLOAD = "payLoad";

    public static final String APP_IP = "dophigo";

    /**
     * 对参数表进行签名
     *
     * @param params
     * @param secretKey
     */
    public static String sign(TreeMap<String, Object> params, String secretKey) throws Exception {

        // The TreeMap supplies ascending key order, which fixes the line order of the signed
        // string.
        String stringToSign = getStringToSign(params);
        return sign(stringToSign, secretKey);
    }

    /**
     * 进行Base64 HMAC SHA1 签名
     *
     * @param stringToSign 待签名的字符串
     * @param secretKey    密钥
     * @return 返回签名
     */
    public static String sign(String stringToSign, String secretKey) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        // Both the key and the message are encoded as UTF-8, so non-ASCII characters sign the same
        // on every platform.
        mac.init(new SecretKeySpec(secretKey.getBytes(CHARSET), mac.getAlgorithm()));
        byte[] hash = mac.doFinal(stringToSign.getBytes(CHARSET));
        // The 20-byte HMAC-SHA1 digest becomes 28 Base64 characters; Base64.DEFAULT also appends a
        // trailing newline to the result.
        return Base64.encodeToString(hash, Base64.DEFAULT);
    }

    public static String getStringToSign(TreeMap<String, Object> params) {
        StringBuilder s2s = new StringBuilder();
        // Entries with null values and the signature key are skipped. For example, {a=1, b=null,
        // c=x} yields "a:1\nc:x".
        for (String k : params.keySet()) {
            if (params.get(k) != null && !"signature".equals(k)) {
                s2s.append(k)
                        .append(":")
                        .append(params.get(k).toString())
                        .append("\n");
            }
        }
        // Drops the final newline. If nothing was appended, an empty string is returned.
        return s2s.length() == 0 ? "" : s2s.toString().substring(0, s2s.length() - 1);
    }

    public static TreeMap<String, Object> getPayload(Request request) {

        RequestBody body = request.body();

        String requestPayload;

        TreeMap<String, Object> payloadMap = new TreeMap<>();

        HttpUrl httpUrl = request.url();
        Set<String> paramsNames = httpUrl.queryParameterNames();
        for (String name : paramsNames) {
            // Empty names and any incoming signature parameter are excluded. For a repeated name,
            // queryParameter returns only its first value.
            if (!TextUtils.isEmpty(name) && !"signature".equals(name)) {
                payloadMap.put(name, httpUrl.queryParameter(name));
            }
        }

        // Only POST and PUT bodies are signed, so GET or DELETE bodies never reach the map.
        if ("POST".equals(request.method().toUpperCase()) || "PUT".equals(request.method().toUpperCase())) {
            LogUtils.d(TAG, "request method:" + request.method());

            requestPayload = "";
            try {
                Buffer buffer = new Buffer();
                // If the body is null, or writing it fails, the exception is caught and the
                // payload stays empty, so no payLoad entry is added.
                body.writeTo(buffer);
                requestPayload = buffer.getBuffer().readUtf8();

            } catch (Exception e) {
                e.printStackTrace();
            }

            LogUtils.i(TAG, "requestPayload:" + requestPayload);

            if (!TextUtils.isEmpty(requestPayload)) {
                String requestSort = null;
                try {
                    // Non-JSON text makes parsing throw; that is caught, and the raw body is kept
                    // as the payload.
                    requestSort = sortJsonForKey(requestPayload);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (!TextUtils.isEmpty(requestSort)) {
                    // The signed payload is the re-serialized JSON, so its whitespace may differ
                    // from the bytes actually sent.
                    requestPayload = requestSort;
                } 
                
                LogUtils.i(TAG, "requestPayload sort:" + requestPayload);
                payloadMap.put(PAYLOAD, requestPayload);
            }
        }
        
        return payloadMap;
    }

    private static Comparator<String> getComparator() {
        return new Comparator<String>() {
            public int compare(String s1, String s2) {
                // Plain String.compareTo orders by UTF-16 code units, so uppercase keys sort
                // before lowercase ones ("B" before "a").
                return s1.compareTo(s2);
            }
        };
    }

    /**
     * Rewrites the element in place, sorting object keys ascending at every depth. Arrays keep
     * their element order, but objects inside them are sorted, and primitives and nulls are left
     * alone.
     */
    public static void sort(JsonElement jsonElement) {
        try {
            if (jsonElement.isJsonNull()) {
                return;
            }
            if (jsonElement.isJsonPrimitive()) {
                return;
            }

            if (jsonElement.isJsonArray()) {

                Iterator<JsonElement> iterator = jsonElement.getAsJsonArray().iterator();
                while (iterator.hasNext()) {
                    JsonElement node = iterator.next();
                    sort(node);
                }

            } else if (jsonElement.isJsonObject()) {

                Map<String, JsonElement> jsonMap = new TreeMap<>(getComparator());
                Set<Map.Entry<String, JsonElement>> mapSet = jsonElement.getAsJsonObject().entrySet();
                for (Map.Entry<String, JsonElement> entry : mapSet) {
                    jsonMap.put(entry.getKey(), entry.getValue());
                }

                // 按键的顺序重新放入对象
                mapSet = jsonMap.entrySet();
                for (Map.Entry<String, JsonElement> entry : mapSet) {
                    // Gson's JsonObject keeps insertion order, so removing and re-adding each key
                    // in sorted order moves it to the end and leaves the object in sorted order.
                    // For example, {"b":1,"a":{"d":2,"c":3}} becomes {"a":{"c":3,"d":2},"b":1}.
                    jsonElement.getAsJsonObject().remove(entry.getKey());
                    jsonElement.getAsJsonObject().add(entry.getKey(), entry.getValue());
                    // Recursing after re-insertion sorts nested objects too, since the value
                    // object is shared and not copied.
                    sort(entry.getValue());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String sortJsonForKey(String requestPayload) {
        Gson gson = new Gson();
        JsonParser parser = new JsonParser();
        // Malformed JSON throws here; getPayload catches that and falls back to the raw text.
        JsonElement jsonElement = parser.parse(requestPayload);
        sort(jsonElement);
        return gson.toJson(jsonElement);
    }

}
