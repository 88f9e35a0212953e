/*
 * Wraps the app's backend calls in one Retrofit-based sender whose wiring depends on the
 * PluginFlavorsManager flavor, XT or HiLink. The constructor configures OkHttp builders and
 * creates Retrofit services once. Each public request method first calls cutoverService to point
 * the shared Retrofit instances at the base URL it needs, then gets a cold Observable from a
 * service interface and hands it to toSubscribe. By default the call runs on the io scheduler and
 * its result reaches a DHProgressSubscriber on the Android main thread. Interceptors append
 * session and client parameters to every request, and the XT signature client signs GET requests
 * through headers instead. initContext must run before the first request, and the base URL,
 * Retrofit objects and service fields are mutable state shared by all calls.
 */
package com.callavex.http;

import android.content.Context;
import android.text.TextUtils;

import com.callavex.http.service.DHBlelockService;
import com.callavex.http.service.DHDoorbellService;
import com.callavex.http.service.DHHiLinkService;
import com.callavex.http.service.DHIpcService;
import com.callavex.http.service.DHSecuritySignatureService;
import com.callavex.http.service.DHService;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.cydara.entity.BindPushEntity;
import com.cydara.utils.HttpUtils;
import com.cydara.utils.MD5;
import com.obdero.http.DHSharedPrefreUtils;
import com.peldelia.liblog.LogUtils;
import com.peldelia.xthilinkapi.PluginFlavorsManager;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Usually reached through getInstance, but the constructor is public, so a separately constructed
 * sender has its own clients, base-URL cache and Context, independent of the singleton.
 */
public class DHSender {
    private static final String TAG = "DHSender";
    /**
     * Set only by initContext and read at request time by both interceptors, decorateGetRequest
     * and getPubNoticeMsg; it stays null until initContext is called.
     */
    private Context context;

    /**
     * The main, doorbell, blelock and IPC services are created only in the XT flavor; in the
     * HiLink flavor these fields stay null, and only hiLinkService is filled.
     */
    private DHService service;
    private DHDoorbellService doorbellService;
    private DHBlelockService blelockService;
    private DHIpcService ipcService;

    /**
     * Exists in both flavors: in XT it is created from the main Retrofit alongside the other
     * services, in HiLink it is the only service; cutoverService recreates it on every base-URL
     * change.
     */
    private DHHiLinkService hiLinkService;
    /**
     * Built from signatureRetrofit, whose client signs GET requests in decorateGetRequest instead
     * of running addPublicParameter; set only in the XT flavor.
     */
    private DHSecuritySignatureService signatureService;

    /**
     * Shared OkHttp configuration: openHttpLog adds to it, createRetrofitAndService builds the
     * client from it, and every rebuild by cutoverService reuses the client already attached to
     * retrofitBuilder.
     */
    private OkHttpClient.Builder httpBuilder;

    /**
     * Kept so cutoverService can change only the base URL and rebuild, without repeating the
     * converter, call-adapter and client setup.
     */
    private Retrofit.Builder retrofitBuilder;
    private Retrofit retrofit;

    /**
     * Configuration for the XT-only signing client; null in the HiLink flavor, where
     * createRetrofitAndService never reads it.
     */
    private OkHttpClient.Builder signatureHttpBuilder;

    /**
     * Counterpart of retrofitBuilder for signatureService; re-pointed together with it by
     * cutoverService so both always share one base URL.
     */
    private Retrofit.Builder signatureRetrofitBuilder;
    private Retrofit signatureRetrofit;

    /**
     * All timeouts are in seconds: 60 to read, 60 to write and 10 to connect, applied to the main,
     * signing and per-download clients alike.
     */
    private static final int DEFAULT_READ_TIMEOUT = 60;
    private static final int DEFAULT_WRITE_TIMEOUT = 60;
    private static final int DEFAULT_CONNECT_TIMEOUT = 10;

    /**
     * Hashes passwords, the user name in checkAccount and bind codes before they are passed to a
     * service, so those values travel only as getMD5ofStr output.
     */
    private MD5 md5;

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this nested class, and JVM
     * class initialisation guarantees that happens once even under concurrent first calls.
     */
    private static class DHSenderHolder {
        private static final DHSender INSTANCE = new DHSender();
    }

    public static DHSender getInstance() {
        return DHSenderHolder.INSTANCE;
    }

    //域名地址
    private String ordinaryApiUrl = "https://api.vendor.example";
    /**
     * Base for the file endpoints: avatar and picture uploads, audio upload and download, both
     * update-package downloads and downloadFile.
     */
    private String resUploadUrl = "https://res.vendor.example"; // 图片文件服务器地址

    /**
     * Base for the three push-binding calls: bindingPushToken, unbindPush and bindingPushTokenV2.
     */
    private String pushUrl = "https://push.vendor.example";

    /**
     * Base for every hiLinkService method except the two double-speed playback calls; also the
     * initial base of the HiLink-flavor Retrofit.
     */
    private String baseHilinkUrl = "https://hilink-test.vendor.example:8443";
    /**
     * Used only by doubleSpeedSeek and notifyStopLastDoubleSpeedPlay, which switch hiLinkService
     * to this host for their request.
     */
    private String hilinkDoubleSpeedUrl = "http://speedplayback-test.vendor.example:8012";

    /**
     * The base URL the shared Retrofit instances were last re-pointed to by cutoverService; empty
     * at start, so the first cutoverService call always rebuilds.
     */
    private String nowHttpUrl = "";

    /**
     * Order matters: createHttpBuilder must fill the OkHttp builders before
     * createRetrofitAndService builds clients from them. The two interceptor fields are instance
     * initialisers, which Java runs before this body, so they are already set when the builders
     * add them.
     */
    public DHSender() {
        md5 = new MD5();
        createHttpBuilder();
        createRetrofitAndService();
    }

    /**
     * Must be called before any request is made, because the interceptors read shared preferences,
     * the package name and the language through this Context on every call.
     */
    public void initContext(Context context) {
        this.context = context;
    }

    /**
     * Only stores the URL; the services use it the next time a request method passes it to
     * cutoverService and it differs from nowHttpUrl.
     */
    public void setOrdinaryApiUrl(String httpUrl) {
        this.ordinaryApiUrl = httpUrl;
    }

    /**
     * Affects only the two double-speed playback calls, and only from their next cutoverService
     * onward.
     */
    public void setSpeedPlaybackApiUrl(String httpUrl) {
        this.hilinkDoubleSpeedUrl = httpUrl;
    }

    /**
     * Stored only; the per-call download client in downAppUpdateFile ignores it because that
     * client starts at ordinaryApiUrl.
     */
    public void setResUploadUrl(String httpUrl) {
        this.resUploadUrl = httpUrl;
    }

    /**
     * Unlike the five-argument overload of the same name, changes just baseHilinkUrl and logs the
     * switch; the Retrofit objects are rebuilt only when a HiLink call next runs cutoverService.
     */
    public void setSeverUrl(String httpUrl) {
        this.baseHilinkUrl = httpUrl;
        LogUtils.i(TAG, "switch url");
    }

    /**
     * Used by the push methods from their next cutoverService on; nothing is rebuilt here.
     */
    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    /**
     * Replaces all five base URLs at once without rebuilding anything; each takes effect when a
     * method next switches to it.
     */
    public void setSeverUrl(String ordinaryApiUrl, String resUploadUrl, String pushUrl, String baseHilinkUrl, String hilinkDoubleSpeedUrl) {
        this.ordinaryApiUrl = ordinaryApiUrl;
        this.resUploadUrl = resUploadUrl;
        this.pushUrl = pushUrl;
        this.baseHilinkUrl = baseHilinkUrl;
        this.hilinkDoubleSpeedUrl = hilinkDoubleSpeedUrl;
    }

    /**
     * Logs full request and response bodies through LogUtils. Because the interceptor goes into
     * the shared builder, createRetrofitAndService runs again to build clients that include it.
     * That rebuild resets the bases to the flavor default and leaves the signature client without
     * logging.
     */
    public void openHttpLog() {
        // The lambda forwards each line HttpLoggingInterceptor produces, headers and bodies alike,
        // to LogUtils under this class's tag.
        final HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(message -> {
            LogUtils.i(TAG, message);
        });
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        httpBuilder.addInterceptor(interceptor);
        createRetrofitAndService();
    }


    /**
     * Yields a context initialised with the platform's default key and trust managers, or null
     * when the protocol is unavailable or init fails, so a caller has to handle null.
     */
    private static SSLContext getSSLContext() {
        SSLContext sslContext;
        try {
            sslContext = SSLContext.getInstance("SSL");
            // 使用系统默认的证书校验
            sslContext.init(null, null, new SecureRandom());
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
            sslContext = null;
        }
        return sslContext;
    }


    /**
     * Applied to every request of the main client as an application interceptor, so it runs once
     * per call before OkHttp connects and sees the URL the service method produced.
     */
    private Interceptor httpInterceptor = new Interceptor() {
        //添加公共参数头
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request addPublicParameter = addPublicParameter(chain.request());
            return chain.proceed(addPublicParameter);
        }
    };

    /**
     * Attached only to the XT signing client; GET requests are signed and decorated, every other
     * method passes through unchanged.
     */
    private Interceptor signatureHttpInterceptor = new Interceptor() {
        //添加公共参数头
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request addPublicParameter = addSignaturePublicParameter(chain.request());
            return chain.proceed(addPublicParameter);
        }
    };

    /**
     * Neither builder is set when the flavor is neither HiLink nor XT, and signatureHttpBuilder is
     * set only for XT.
     */
    private void createHttpBuilder() {
        if (PluginFlavorsManager.getInstance().isHiLink()) {

            // The HiLink client accepts only these five ECDHE suites using GCM or
            // ChaCha20-Poly1305; a server offering none of them fails the TLS handshake.
            List<CipherSuite> cipherSuites = new ArrayList<>();
            cipherSuites.add(CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256);
            cipherSuites.add(CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256);
            cipherSuites.add(CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384);
            cipherSuites.add(CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384);
            cipherSuites.add(CipherSuite.TLS_ECDHE_RSA_WITH_CHACHA20_POLY1305_SHA256);

            // Starts from MODERN_TLS so its TLS versions are kept, then narrows the cipher suites;
            // as the sole entry passed to connectionSpecs it governs every connection this client
            // opens.
            ConnectionSpec cs = new ConnectionSpec
                    .Builder(ConnectionSpec.MODERN_TLS)
                    .cipherSuites(cipherSuites.toArray(new CipherSuite[cipherSuites.size()]))
                    .build();

            // retryOnConnectionFailure(false) stops OkHttp from silently repeating a request after
            // a connection failure, so the error reaches the subscriber, whose retry listener,
            // where set, resubscribes explicitly.
            httpBuilder = new OkHttpClient
                    .Builder()
                    .connectTimeout(DEFAULT_CONNECT_TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(DEFAULT_READ_TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(DEFAULT_WRITE_TIMEOUT, TimeUnit.SECONDS)
                    .addInterceptor(httpInterceptor)
                    .connectionSpecs(Collections.singletonList(cs))
                    .retryOnConnectionFailure(false);
        } else if (PluginFlavorsManager.getInstance().isXT()) {
            // The XT main client keeps OkHttp's default connection specs; only the timeouts, the
            // public-parameter interceptor and the retry policy are customised.
            httpBuilder = new OkHttpClient
                    .Builder()
                    .connectTimeout(DEFAULT_CONNECT_TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(DEFAULT_READ_TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(DEFAULT_WRITE_TIMEOUT, TimeUnit.SECONDS)
                    .addInterceptor(httpInterceptor)
                    .retryOnConnectionFailure(false);

            // Same timeouts and retry policy as the main XT client, but its only interceptor is
            // the signing one, so its requests never pass through addPublicParameter.
            signatureHttpBuilder = new OkHttpClient
                    .Builder()
                    .connectTimeout(DEFAULT_CONNECT_TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(DEFAULT_READ_TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(DEFAULT_WRITE_TIMEOUT, TimeUnit.SECONDS)
                    .addInterceptor(signatureHttpInterceptor)
                    .retryOnConnectionFailure(false);
        }


    }

    /**
     * XT builds two Retrofit instances, both at ordinaryApiUrl; HiLink builds one at
     * baseHilinkUrl; other flavors build nothing. The method does not read or update nowHttpUrl.
     */
    private void createRetrofitAndService() {
        if (PluginFlavorsManager.getInstance().isXT()) {
            // Gson converts response bodies, and the RxJava2 adapter lets every service method
            // return an Observable that toSubscribe can schedule.
            retrofitBuilder = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(httpBuilder.build())
                    .baseUrl(ordinaryApiUrl);

            signatureRetrofitBuilder = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(signatureHttpBuilder.build())
                    .baseUrl(ordinaryApiUrl);

            // Builders are kept and only the built Retrofit objects are replaced, which lets
            // cutoverService later swap the base URL cheaply.
            retrofit = retrofitBuilder.build();
            signatureRetrofit = signatureRetrofitBuilder.build();

            // The five main-side services share one Retrofit, and therefore one client and one
            // base URL; they must be recreated together whenever that Retrofit changes.
            service = retrofit.create(DHService.class);
            doorbellService = retrofit.create(DHDoorbellService.class);
            blelockService = retrofit.create(DHBlelockService.class);
            ipcService = retrofit.create(DHIpcService.class);
            hiLinkService = retrofit.create(DHHiLinkService.class);

            signatureService = signatureRetrofit.create(DHSecuritySignatureService.class);

        } else if (PluginFlavorsManager.getInstance().isHiLink()) {
            // The HiLink flavor gets a single Retrofit on the cipher-restricted client, and
            // hiLinkService is the only service created from it.
            retrofitBuilder = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(httpBuilder.build())
                    .baseUrl(baseHilinkUrl);

            retrofit = retrofitBuilder.build();
            hiLinkService = retrofit.create(DHHiLinkService.class);
        }
    }

    /**
     * Returns a copy of the request with client parameters added to its query and a Connection:
     * close header; the method and body are carried over unchanged. Parameter names depend on the
     * flavor and, in XT, on whether the URL is a HiLink one.
     */
    private Request addPublicParameter(Request oldRequest) {
        if (PluginFlavorsManager.getInstance().isXT()) {
            Request request = null;
            HttpUrl.Builder builderHttpUrl;
            String token = "";

            // WebUtils.isHilinkUrl picks the naming scheme: HiLink URLs get the unprefixed names,
            // other URLs get the f-prefixed set plus fipaddr.
            boolean isHilink = WebUtils.isHilinkUrl(oldRequest.url().toString());

            if (isHilink) {
                // The package name here comes from the application Context, while the
                // HiLink-flavor branch below reads it from the PACKAGE_NAME preference instead.
                builderHttpUrl = oldRequest.url().newBuilder()
                        .addEncodedQueryParameter("appversion", DHSharedPrefreUtils.getInstance().getStringData(context, "HTTP_FAPPVERSION"))
                        .addEncodedQueryParameter("platform", "1")
                        .addEncodedQueryParameter("pkname", context.getApplicationContext().getPackageName())
                        .addEncodedQueryParameter("applan", HttpUtils.getCountryLanguage(context));
            } else {
                builderHttpUrl = oldRequest.url().newBuilder()
                        .addEncodedQueryParameter("fappversion", DHSharedPrefreUtils.getInstance().getStringData(context, "HTTP_FAPPVERSION"))
                        .addEncodedQueryParameter("fipaddr", DHSharedPrefreUtils.getInstance().getStringData(context, "HTTP_FIPADDR"))
                        .addEncodedQueryParameter("fplatform", "1")
                        .addEncodedQueryParameter("fpkname", context.getPackageName())
                        .addEncodedQueryParameter("fapplan", HttpUtils.getCountryLanguage(context));
            }

            // sessionid is appended in both cases, so the key is always present: it carries the
            // stored HTTP_SESSIONID only while HTTP_IS_TO_LOGIN is true, otherwise an empty value.
            if (DHSharedPrefreUtils.getInstance().getBooleanData(context, "HTTP_IS_TO_LOGIN")) {
                token = DHSharedPrefreUtils.getInstance().getStringData(context, "HTTP_SESSIONID");
                builderHttpUrl.addEncodedQueryParameter("sessionid", token);
            } else {
                builderHttpUrl.addEncodedQueryParameter("sessionid", token);
            }

            // Connection: close asks for the connection to be closed after the response rather
            // than kept for reuse; the URL is swapped for the extended one while method and body
            // stay as built.
            request = oldRequest.newBuilder()
                    .method(oldRequest.method(), oldRequest.body())
                    .addHeader("Connection", "close")
                    .url(builderHttpUrl.build())
                    .build();
            return request;
        } else if (PluginFlavorsManager.getInstance().isHiLink()) {

            String token;
            // In the HiLink flavor every request gets the unprefixed parameter set, with pkname
            // read from preferences rather than from the Context.
            HttpUrl.Builder builderHttpUrl = oldRequest.url().newBuilder()
                    .addEncodedQueryParameter("appversion", DHSharedPrefreUtils.getInstance().getStringData(context, "HTTP_FAPPVERSION"))
                    .addEncodedQueryParameter("platform", "1")
                    .addEncodedQueryParameter("pkname", DHSharedPrefreUtils.getInstance().getStringData(context, "PACKAGE_NAME"))
                    .addEncodedQueryParameter("applan", HttpUtils.getCountryLanguage(context));
            token = DHSharedPrefreUtils.getInstance().getStringData(context, "HTTP_SESSIONID");

            // The two verification endpoints matched by isAuthRequest are always sent with an
            // empty sessionid, even when a token is stored.
            boolean isAuth = isAuthRequest(oldRequest.url().toString());
            LogUtils.i(TAG, "addPublicParameter isAuth:" + isAuth);
            // Example: a stored token on an ordinary URL gives sessionid=<token>; an empty token,
            // or a URL containing /user/hwzx/vertify, gives sessionid= with no value.
            if (!TextUtils.isEmpty(token) && !isAuth) {
                // Only the form returned by LogUtils.getPrivateMsg is logged, not the token as
                // stored.
                LogUtils.i(TAG, "http id :" + LogUtils.getPrivateMsg(token));
                builderHttpUrl.addEncodedQueryParameter("sessionid", token);
            } else {
                LogUtils.i(TAG, "session id is null");
                builderHttpUrl.addEncodedQueryParameter("sessionid", "");
            }

            // As in the XT branch, the original method and body are reused, so this interceptor
            // never alters POST form or multipart content.
            Request request = oldRequest.newBuilder()
                    .method(oldRequest.method(), oldRequest.body())
                    .addHeader("Connection", "close")
                    .url(builderHttpUrl.build())
                    .build();
            return request;
        } else {
            // When neither flavor is reported at request time, this method produces no request at
            // all.
            return null;
        }


    }

    /**
     * Only GET requests are signed and decorated; POST and other methods go out from the signing
     * client exactly as Retrofit built them, with no public query parameters or sessionid.
     * toUpperCase makes the method check case-insensitive.
     */
    private Request addSignaturePublicParameter(Request oldRequest) {
        if (!oldRequest.method().toUpperCase().equals("GET")) {
            return oldRequest;
        }

        return decorateGetRequest(oldRequest);
    }

    /**
     * Rebuilds a GET request for the signing client. It merges the URL's payload with the client
     * parameters, appends the missing ones to the query, and signs the merged map together with
     * the x-iotvideo fields. The signature goes out in headers.
     */
    private Request decorateGetRequest(Request oldRequest) {

        HttpUrl httpUrl = oldRequest.url();
        // SignUitl.getPayload returns a TreeMap, so keys are iterated in ascending order when the
        // query is extended below.
        TreeMap<String, Object> map = SignUitl.getPayload(oldRequest);

        // The nonce lies in 0..9999999 and the timestamp is whole seconds since the epoch; both go
        // into the signed map and the headers, so the signature covers exactly the values sent.
        int rNumber = new Random().nextInt(10000000);
        int time = (int) (System.currentTimeMillis() / 1000);

        String host = httpUrl.host();
        String mAppVersion = DHSharedPrefreUtils.getInstance().getStringData(context, "HTTP_FAPPVERSION");
        // JniUtils returns a two-element array for the fixed app id joined with the stored app
        // version: element 0 is the access id sent in headers, element 1 the key used only for
        // signing.
        String[] accessIdAndKey = JniUtils.getSecretIdAndKey("APP_ID_PLACEHOLDER" + mAppVersion);
        String accessId = accessIdAndKey[0];
        String signKey = accessIdAndKey[1];

        // put overwrites any payload entry with the same key, so the signed map always holds the
        // client's own values for these five parameters.
        map.put("fappversion", mAppVersion);
        map.put("fplatform", "1");
        map.put("fpkname", context.getPackageName());
        map.put("fapplan", HttpUtils.getCountryLanguage(context));
        map.put("fipaddr", DHSharedPrefreUtils.getInstance().getStringData(context, "HTTP_FIPADDR"));

        // The query is extended by hand: '?' starts a query when the URL has none, '&' continues
        // an existing one.
        StringBuilder stringBuilder = new StringBuilder(httpUrl.url().toString());
        if (!httpUrl.url().toString().contains("?")) {
            stringBuilder.append("?");
        } else {
            stringBuilder.append("&");
        }

        for (String key : map.keySet()) {

            // This is a plain substring test on the URL built so far, so a key is skipped whenever
            // its text appears anywhere in it, including the path, the host or another parameter's
            // name or value.
            if (stringBuilder.toString().contains(key)) {
                continue;
            }
            // Values are appended as they stand, without encoding; HttpUrl.get parses and
            // normalises the finished string.
            stringBuilder.append(key).append("=").append(map.get(key)).append("&");
        }
        String newUrl = stringBuilder.substring(0, stringBuilder.length() - 1);

        // These fields are added after newUrl is built, so they are part of the signature but
        // never appear in the query.
        map.put("x-iotvideo-host", host);
        map.put("x-iotvideo-accessid", accessId);
        map.put("x-iotvideo-nonce", rNumber);
        map.put("x-iotvideo-timestamp", time);
        map.put("x-iotvideo-appver", mAppVersion);
        map.put("x-iotvideo-appid", "APP_ID_PLACEHOLDER");

        LogUtils.d(TAG, "payLoad:" + map.toString());

        LogUtils.i(TAG, "url:" + oldRequest.url().toString() + "; newUrl:" + newUrl);


        // If SignUitl.sign throws, the request is still sent, carrying an empty
        // x-iotvideo-signature header.
        String signatureCal = "";
        try {
            signatureCal = SignUitl.sign(map, signKey);
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtils.i(TAG, "signatureCal:" + signatureCal);
        Request.Builder builder = oldRequest.newBuilder();

        // x-iotvideo-host is signed but is not among these headers.
        Map<String, String> headerHashMap = new HashMap<String, String>();
        headerHashMap.put("x-iotvideo-accessid", accessId);
        headerHashMap.put("x-iotvideo-nonce", String.valueOf(rNumber));
        headerHashMap.put("x-iotvideo-timestamp", String.valueOf(time));
        headerHashMap.put("x-iotvideo-signature", signatureCal);
        headerHashMap.put("x-iotvideo-appid", "APP_ID_PLACEHOLDER");
        headerHashMap.put("x-iotvideo-appver", mAppVersion);

        // builder.headers replaces every header the original request carried with these six, and
        // Headers.of rejects null names or values, so a null access id or app version fails the
        // call here.
        builder.headers(Headers.of(headerHashMap));

        // HttpUrl.get throws IllegalArgumentException if the hand-built URL cannot be parsed;
        // Connection: close is added after the header replacement so it survives.
        Request request = builder
                .method(oldRequest.method(), oldRequest.body())
                .addHeader("Connection", "close")
                .url(HttpUrl.get(newUrl))
                .build();
        return request;
    }

    /**
     * Substring test, so the two paths match anywhere in the URL, query included; a null or empty
     * URL is never an auth request.
     */
    private boolean isAuthRequest(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        boolean isAuth = false;
        if (url.contains("/user/hwzx/vertify") ||
                url.contains("/user/hwzx/list/vertify")) {
            isAuth = true;
        }

        return isAuth;
    }


    /**
     * 被观察者和观察者进行订阅
     */
    private <T> void toSubscribe(Observable<T> observable, DHProgressSubscriber<T> subscriber) {
        // XT subscribes with the fixed io/main scheduler pair; HiLink delegates with null
        // schedulers, which the four-argument overload turns into the same pair. For any other
        // flavor nothing subscribes, so the request is never sent and the listener is never
        // called.
        if (PluginFlavorsManager.getInstance().isXT()) {
            // doOnSubscribe hands the Disposable to the subscriber before the HTTP call starts, so
            // it can be disposed early; unsubscribeOn(io) keeps that disposal off the main thread.
            observable.doOnSubscribe(subscriber::onSubscriberStart)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);

        } else if (PluginFlavorsManager.getInstance().isHiLink()) {
            toSubscribe(observable, subscriber, null, null);

        }

    }

    /**
     * 被观察者和观察者进行订阅
     */
    private <T> void toSubscribe(Observable<T> observable, DHProgressSubscriber<T> subscriber, Scheduler subscribeScheduler, Scheduler observeScheduler) {
        // Null schedulers fall back to io for work and disposal and to the Android main thread for
        // results. Retrofit Observables are cold, so each call here, including a retry, starts a
        // new HTTP request.
        observable.doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                subscriber.onSubscriberStart(disposable);
            }
        })
                .subscribeOn(subscribeScheduler == null ? Schedulers.io() : subscribeScheduler)
                .unsubscribeOn(subscribeScheduler == null ? Schedulers.io() : subscribeScheduler)
                .observeOn(observeScheduler == null ? AndroidSchedulers.mainThread() : observeScheduler)
                .subscribe(subscriber);
    }

    /**
     * 是否需要切换服务
     *
     * @param httpUrl
     */
    private void cutoverService(String httpUrl) {

         // Skips the rebuild when httpUrl equals the current base, so consecutive calls to one
         // server reuse the same services. Example: login, then uploadUserHead, then login
         // rebuilds twice, to resUploadUrl and back. An Observable already obtained keeps the
         // Retrofit, and so the base, it was created with.
         if (PluginFlavorsManager.getInstance().isXT()) {
            if (nowHttpUrl.equals(httpUrl)) {
                return;
            }
            nowHttpUrl = httpUrl;
            // Retrofit rejects a base URL whose non-empty path does not end in '/', so a URL
            // passed to the setters must satisfy that or this line throws.
            retrofitBuilder.baseUrl(nowHttpUrl);
            retrofit = retrofitBuilder.build();

            // The signing Retrofit always follows the main one, even for file and push hosts that
            // signatureService never calls.
            signatureRetrofitBuilder.baseUrl(nowHttpUrl);
            signatureRetrofit = signatureRetrofitBuilder.build();

            // Every XT service field is replaced, since a Retrofit instance fixes its base URL at
            // build time.
            service = retrofit.create(DHService.class);
            doorbellService = retrofit.create(DHDoorbellService.class);
            blelockService = retrofit.create(DHBlelockService.class);
            ipcService = retrofit.create(DHIpcService.class);
            hiLinkService = retrofit.create(DHHiLinkService.class);

            signatureService = signatureRetrofit.create(DHSecuritySignatureService.class);

        } else if (PluginFlavorsManager.getInstance().isHiLink()) {

            // In the HiLink flavor only hiLinkService exists, so a switch rebuilds just that one
            // service.
            if (nowHttpUrl.equals(httpUrl)) {
                return;
            }
            nowHttpUrl = httpUrl;
            retrofitBuilder.baseUrl(nowHttpUrl);
            retrofit = retrofitBuilder.build();
            hiLinkService = retrofit.create(DHHiLinkService.class);
        }
    }


    /**
     * 用户登陆接口
     *
     * @param account       账号
     * @param password      密码
     * @param subscriber    回调
     * @param showcheckPass 是否显示进度条
     */
    public void login(String account, String password, String countryCode, DHSubscriberListener<JsonObject> subscriber, boolean showcheckPass) {
        // All methods against the main API switch to ordinaryApiUrl first, which is a no-op unless
        // an upload, push or HiLink call moved the services elsewhere.
        cutoverService(ordinaryApiUrl);
        // The password is sent only as md5.getMD5ofStr output; account and country code pass
        // unchanged.
        Observable<JsonObject> observable = service.login(account, md5.getMD5ofStr(password), countryCode);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showcheckPass));

    }

    /**
     * @param userName      用户名
     * @param subscriber    回调
     * @param showcheckPass 是否显示进度条
     */
    public void checkAccount(String userName, DHSubscriberListener<DHBaseResult> subscriber, boolean showcheckPass) {
        cutoverService(ordinaryApiUrl);
        // The user name is sent only in hashed form, unlike login, which sends the account as
        // typed.
        Observable<DHBaseResult> observable = service.checkAccount(md5.getMD5ofStr(userName));
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showcheckPass));

    }

    /**
     * 注销
     *
     * @param fsessionid 用户登录凭证
     * @param smsCode    验证码
     * @param subscriber 回调
     * @param showcheckPass
     */
    public void unRegist(String fsessionid, String smsCode, DHSubscriberListener<DHBaseResult> subscriber, boolean showcheckPass) {
        cutoverService(ordinaryApiUrl);
        // The session id goes as an explicit argument in addition to the sessionid query parameter
        // the interceptor appends.
        Observable<DHBaseResult> observable = service.unRegist(fsessionid, smsCode);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showcheckPass));

    }

    /**
     * 获取手机验证码
     *
     * @param phoneNumber 手机账号
     * @param subscriber  回调
     */
    public void getPhoneSmsCode(String phoneNumber, String countryCode, String supportCode, DHSubscriberListener<DHBaseResult> subscriber, boolean showcheckPass) {
        cutoverService(ordinaryApiUrl);
        // The only method here that uses signatureService, so in XT a GET request is signed and
        // decorated by decorateGetRequest instead of addPublicParameter.
        Observable<DHBaseResult> observable = signatureService.getPhoneSmsCode(phoneNumber, countryCode, supportCode);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showcheckPass));

    }

    /**
     * 检测手机验证码
     *
     * @param phoneNumber 手机账号
     * @param subscriber  回调
     */
    public void checkPhoneSmsCode(String phoneNumber, String countryCode, String codeMsg, DHSubscriberListener<DHBaseResult> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // The SMS code goes unhashed here, unlike the bind codes in phoneNumBind and emailBind.
        Observable<DHBaseResult> observable = service.checkPhoneSmsCode(phoneNumber, countryCode, codeMsg);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));

    }

    /**
     * 手机号注册
     *
     * @param phoneNumber 手机账号
     * @param subscriber  回调
     */
    public void phoneRigster(String phoneNumber, String countryCode, String password, String smsCode, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // Only the password is hashed; phone number, country code and SMS code pass as given.
        Observable<JsonObject> observable = service.phoneRigster(phoneNumber, countryCode, md5.getMD5ofStr(password), smsCode);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));

    }


    /**
     * 重设手机密码
     *
     * @param phoneNumber 手机账号
     * @param subscriber  回调
     */
    public void pwdReset(String phoneNumber, String countryCode, String newPassword, String smsCode, DHSubscriberListener<DHBaseResult> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // The new password is hashed before sending, matching what login hashes, while the SMS
        // code stays plain.
        Observable<DHBaseResult> observable = service.pwdReset(phoneNumber, countryCode, md5.getMD5ofStr(newPassword), smsCode);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));

    }


    /**
     * 更该用户密码
     *
     * @param originalpasswordMD5 原始密码
     * @param newpasswordMD5      新密码
     * @param subscriber
     */
    public void pwdModify(String originalpasswordMD5, String newpasswordMD5, DHSubscriberListener<DHBaseResult> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // Both arguments go through getMD5ofStr here, so the server receives their hashes rather
        // than the values given.
        Observable<DHBaseResult> observable = service.pwdModify(md5.getMD5ofStr(originalpasswordMD5), md5.getMD5ofStr(newpasswordMD5));
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));

    }


    /**
     * 注销登陆
     *
     * @param fsessionid 用户登录凭证
     * @param subscriber
     */
    public void logout(String fsessionid, DHSubscriberListener<DHBaseResult> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // The explicit session id travels next to the interceptor's own sessionid parameter;
        // nothing here clears the stored session.
        Observable<DHBaseResult> observable = service.logout(fsessionid);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));

    }


    /**
     * 更该用户信息
     *
     * @param setKey     修改的key
     * @param setValue   修改的值
     * @param subscriber
     */
    public void updateUserInfo(String setKey, String setValue, DHSubscriberListener<DHBaseResult> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // Key and value are passed unchanged, so a single call updates one field of the user
        // record.
        Observable<DHBaseResult> observable = service.updateUserInfo(setKey, setValue);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));

    }

    /**
     * 查询用户信息
     *
     * @param subscriber 回调
     */
    @Deprecated
    public void queryUserInfo(DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // Kept for existing callers; queryUserInfos below calls the newer endpoint.
        Observable<JsonObject> observable = service.queryUserInfo();
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));

    }


    /**
     * 上传头像文件
     *
     * @param fsessionid 用户登录凭证
     * @param subscriber 回调
     */
    public void uploadUserHead(String fsessionid, String path, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        //构造要上传的文件


        File file = new File(path);
        // A missing file ends the call with only a log line; no subscriber is created, so the
        // listener gets no callback and no progress is shown.
        if (!file.exists()) {
            LogUtils.e(TAG, "uploadUserHead: " + TAG + ", file not exists");
            return;
        }

        // Switches the shared services to the upload host; the next main-API call switches them
        // back.
        cutoverService(resUploadUrl);
        // The form part is named aImage with file name file.jpg, and the file is streamed as
        // application/octet-stream whatever its real type.
        MultipartBody.Part part = MultipartBody.Part.createFormData("aImage", "file.jpg", RequestBody.create(MediaType.parse("application/octet-stream"), file));

        // uploadUserHead comes from the main service, now based on resUploadUrl after the switch
        // above.
        Observable<JsonObject> observable = service.uploadUserHead(fsessionid, part);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));

    }


    /**
     * 获取设备列表
     *
     * @param fsessionid 用户登录凭证
     * @param pageInfo   页数
     * @param subscriber 回调
     */
    @Deprecated
    public void getMyDeviceList(String fsessionid, String pageInfo, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // Older listing with explicit session and page; getMyDeviceList without parameters calls
        // the newer getMyDeviceListInfo endpoint.
        Observable<JsonObject> observable = service.getMyDeviceList(fsessionid, pageInfo);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));

    }


    /**
     * 创建分组
     *
     * @param fsessionid 用户登录凭证
     * @param groupName  分组名称
     * @param subscriber 回调
     */
    public void createGroup(String fsessionid, String groupName, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // Group creation returns a JsonObject, so the listener gets the raw response, including
        // any new group data.
        Observable<JsonObject> observable = service.createGroup(fsessionid, groupName);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));

    }


    /**
     * 更新账号分组
     *
     * @param fsessionid 用户登录凭证
     * @param groupInfo  分组信息
     * @param subscriber 回调
     */
    public void updateGroupInfo(String fsessionid, String groupInfo, DHSubscriberListener<DHBaseResult> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // groupInfo is forwarded as one string, so its internal format is up to the caller and the
        // server.
        Observable<DHBaseResult> observable = service.updateGroupInfo(fsessionid, groupInfo);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));

    }


    /**
     * 添加分组成员
     *
     * @param fsessionid 用户登录凭证
     * @param groupId    分组id
     * @param subscriber 回调
     */
    public void addGroupMember(String fsessionid, String groupId, String newGmember, DHSubscriberListener<DHBaseResult> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // The member to add is passed as newGmember next to the group id and the explicit session.
        Observable<DHBaseResult> observable = service.addGroupMember(fsessionid, groupId, newGmember);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));

    }


    /**
     * 删除分组成员
     *
     * @param userId     用户id
     * @param groupId    分组id
     * @param subscriber 回调
     */
    public void deleteGroupMember(String userId, String groupId, DHSubscriberListener<DHBaseResult> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // Removal takes a user id and group id but no explicit session; the interceptor's
        // sessionid still accompanies it.
        Observable<DHBaseResult> observable = service.deleteGroupMember(userId, groupId);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));

    }


    /**
     * 获取分组列表
     *
     * @param fsessionid 用户登录凭证
     * @param pageNo     页数
     * @param subscriber 回调
     */
    public void getMyGroupList(String fsessionid, String pageNo, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // Paging is by a page-number string passed straight through.
        Observable<JsonObject> observable = service.getMyGroupList(fsessionid, pageNo);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));

    }


    /**
     * 获取分组信息
     *
     * @param gid        分组id
     * @param subscriber 回调
     */
    public void getGroupInfo(String gid, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // Reads one group by id; no session argument beyond the interceptor's.
        Observable<JsonObject> observable = service.getGroupInfo(gid);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));

    }


    /**
     * 加入分组
     *
     * @param causercode 分享码
     * @param subscriber 回调
     */
    public void joinGroup(String causercode, DHSubscriberListener<DHBaseResult> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // The share code alone identifies the group to join.
        Observable<DHBaseResult> observable = service.joinGroup(causercode);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));

    }


    /**
     * 提交意见反馈
     *
     * @param fsessionid 用户登录凭证
     * @param opinion    意见内容
     * @param subscriber 回调
     */
    public void saveUserFeedback(String fsessionid, String opinion, DHSubscriberListener<DHBaseResult> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // Feedback text is passed unchanged.
        Observable<DHBaseResult> observable = service.saveUserFeedback(fsessionid, opinion);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));

    }


    /**
     * 获取升级apk下载地址
     *
     * @param subscriber 回调
     */
    public void getAppUpgradeAddress(String version, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // The app id is fixed at "1", and the caller supplies only the version being checked.
        String fappid = "1";
        Observable<JsonObject> observable = service.getAppUpgradeAddress(fappid,version);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));

    }

    /**
     * 上传音频文件
     *
     * @param path       上传音频文件路径
     * @param token      用户TOKEN
     * @param subscriber 回调
     */
    public void uploadAudioFile(String token, String path, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        //构造要上传的文件
        File file = new File(path);
        // Same rule as the avatar upload: a missing file only logs and the listener is never
        // called.
        if (!file.exists()) {
            LogUtils.e(TAG, "uploadAudioFile: " + TAG + ", file not exists");
            return;
        }
        cutoverService(resUploadUrl);
        // The form part is named aVoice with file name androidAudio.amr and sent as
        // application/octet-stream.
        MultipartBody.Part part = MultipartBody.Part.createFormData("aVoice", "androidAudio.amr", RequestBody.create(MediaType.parse("application/octet-stream"), file));

        Observable<JsonObject> observable = service.uploadVoiceFile(token, part);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));

    }


    /**
     * 下载音频文件音频文件
     *
     * @param fileId     文件ID
     * @param subscriber 回调
     */
    public void downloadAudioFile(String fileId, DHSubscriberListener<ResponseBody> subscriber, boolean showCheckProgress) {
        cutoverService(resUploadUrl);
        // The listener receives the raw ResponseBody, which it must read and close itself.
        Observable<ResponseBody> observable = service.downloadVoiceFile(fileId);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));

    }


    /**
     * 下载升级包文件
     *
     * @param urlAddress 文件地址
     * @param subscriber 回调
     */
    public void downAppUpdateFile(String urlAddress, DHSubscriberListener<ResponseBody> subscriber, boolean showCheckProgress) {
        cutoverService(resUploadUrl);
        // The shared service, re-pointed to resUploadUrl, fetches the update package by address.
        Observable<ResponseBody> observable = service.downAppUpdateFile(urlAddress);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));

    }


    /**
     * 下载升级包文件
     *
     * @param urlAddress 文件地址
     * @param subscriber 回调
     */
    public void downAppUpdateFile(String urlAddress, DHSubscriberListener<ResponseBody> subscriber, boolean showCheckProgress, ProgressListener progressListener) {
        // Builds a one-off client so the progress interceptor affects only this download; it
        // copies the XT timeouts and the public-parameter interceptor, but not the logging
        // interceptor or the HiLink connection spec.
        OkHttpClient.Builder httpBuilder = new OkHttpClient
                .Builder()
                .connectTimeout(DEFAULT_CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_WRITE_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(httpInterceptor)
                .retryOnConnectionFailure(false);
        // Registered as a network interceptor so it wraps the body as it arrives from the network;
        // ProgressResponseBody reports to progressListener while the body is read.
        httpBuilder.networkInterceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response originalResponse = chain.proceed(chain.request());
                return originalResponse.newBuilder()
                        .body(new ProgressResponseBody(originalResponse.body(),
                                progressListener))
                        .build();
            }
        });
        // This private service uses ordinaryApiUrl as its base; the cutoverService call below
        // re-points only the shared services and leaves this one unaffected.
        DHService updateService = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(httpBuilder.build())
                .baseUrl(ordinaryApiUrl)
                .build()
                .create(DHService.class);
        cutoverService(resUploadUrl);
        Observable<ResponseBody> observable = updateService.downAppUpdateFile(urlAddress);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));

    }


    /**
     * 绑定推送code
     *
     * @param subscriber 回调
     */
    public void bindingPushToken(String fpushuid, String fsessionid, String du, String code, String brand, String fmodel, String fosversion, String fappversion, String funcode, DHSubscriberListener<DHBaseResult> subscriber, boolean showCheckProgress) {
        // Push binding switches the services to pushUrl, and the next main-API call switches them
        // back.
        cutoverService(pushUrl);
        // The app id is the fixed value 1, sent as the string "1" alongside the device and push
        // details.
        int fappid = 1;
        Observable<DHBaseResult> observable = service.bindingPushToken(fpushuid, fsessionid, du, code, brand, fmodel, fosversion, fappversion, String.valueOf(fappid), funcode);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));

    }


    /**
     * 解绑推送
     *
     * @param subscriber 回调
     */
    public void unbindPush(String code, DHSubscriberListener<DHBaseResult> subscriber, boolean showCheckProgress) {
        cutoverService(pushUrl);
        // Unbinding needs only the code registered at bind time.
        Observable<DHBaseResult> observable = service.unbindPush(code);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));

    }

    /**
     * 绑定推送code
     *
     * @param subscriber 回调
     */
    public void bindingPushTokenV2(BindPushEntity param, DHSubscriberListener<DHBaseResult> subscriber) {
        cutoverService(pushUrl);
        Gson gson = new Gson();
        // Gson serialises the whole BindPushEntity as the JSON body with UTF-8 declared, and
        // progress display is always off for this call.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(param));

        Observable<DHBaseResult> observable = service.bindingPushTokenV2(requestBody);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, false));

    }


    /**
     * 获取系统消息列表
     *
     * @param subscriber 回调
     */
    public void getSystemMessagesList(DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // System messages need no argument beyond the interceptor's public parameters.
        Observable<JsonObject> observable = service.getSystemMessagesList();
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));

    }

    /**
     * 获取系统消息列表详情
     *
     * @param subscriber 回调
     */
    public void getSysteMsessageInfo(String msgId, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // Fetches one message's detail by its id.
        Observable<JsonObject> observable = service.getSysteMsessageInfo(msgId);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));

    }

    /**
     * 获取下载页
     */
    public void downloadFile(String url, DHSubscriberListener<ResponseBody> subscriber, boolean showCheckProgress) {
        cutoverService(resUploadUrl);
        // Downloads from the file host; the listener receives the raw body to read and close.
        Observable<ResponseBody> observable = service.downloadFile(url);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));
    }

    /**
     * 上传图片进度
     */
    public void uploadPictureByProgress(String fsessionid, MultipartBody.Part part, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(resUploadUrl);
        // Reuses the avatar endpoint with a caller-built part, so field name, file name and body
        // type are the caller's choice.
        Observable<JsonObject> observable = service.uploadUserHead(fsessionid, part);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));
    }


    /**
     * 获取设备列表
     *
     * @param subscriber 回调
     */
    public void getMyDeviceList(DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // Newer device listing, without paging or explicit session.
        Observable<JsonObject> observable = service.getMyDeviceListInfo();
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));

    }

    /**
     * 按账户查找用户
     *
     * @param fShareUserName
     * @param subscriber     回调
     */
    public void findUserByAccount(String fShareUserName, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // Looks up a user by account name before sharing.
        Observable<JsonObject> observable = service.findUserByAccount(fShareUserName);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));

    }

    /**
     * 获取短信码类型
     *
     * @param subscriber 回调
     */
    public void getSmsSupportCode(DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // Fetches the SMS code types accepted elsewhere as supportCode.
        Observable<JsonObject> observable = service.getSmsSupportCode();
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));

    }

    /**
     * 获取邮箱验证码
     *
     * @param email      邮箱
     * @param subscriber 回调
     */
    public void getEmailCode(String email, String supportCode, DHSubscriberListener<DHBaseResult> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // supportCode is forwarded unchanged with the address.
        Observable<DHBaseResult> observable = service.getEmailCode(email, supportCode);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));

    }

    /**
     * 检查邮箱验证码是否正确
     *
     * @param email      邮箱
     * @param code       验证码
     * @param subscriber 回调
     */
    public void checkEmailCode(String email, String code, DHSubscriberListener<DHBaseResult> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // Email code check sends the code unhashed.
        Observable<DHBaseResult> observable = service.checkEmailCode(email, code);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));

    }

    /**
     * 邮箱注册
     *
     * @param email
     * @param password
     * @param code
     * @param subscriber
     */
    public void registerByEmail(String email, String password, String code, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // Only the password is hashed; address and code pass unchanged.
        Observable<JsonObject> observable = service.registerByEmail(email, md5.getMD5ofStr(password), code);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));

    }

    /**
     * 邮箱方式重置密码
     *
     * @param email
     * @param newPassword
     * @param code
     * @param subscriber
     */
    public void pwdResetByEmail(String email, String newPassword, String code, DHSubscriberListener<DHBaseResult> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // Email reset hashes the new password exactly as pwdReset does.
        Observable<DHBaseResult> observable = service.pwdResetByEmail(email, md5.getMD5ofStr(newPassword), code);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));

    }

    /**
     * 三方登录
     *
     * @param thirdId
     * @param thirdType
     * @param subscriber
     */
    public void thirdLogin(String thirdId, String thirdType, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // Third-party login sends the external id and type with no password.
        Observable<JsonObject> observable = service.thirdLogin(thirdId, thirdType);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));
    }

    /**
     * 微信三方登录绑定账户
     *
     * @param thirdId
     * @param thirdType
     * @param subscriber
     */
    public void thirdBindUser(String thirdId, String thirdType, String nickName, String userName, String avatarUrl, String
            password, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // Only the password is hashed; nickname, user name and avatar URL pass unchanged.
        Observable<JsonObject> observable = service.thirdBindUser(thirdId, thirdType, nickName, userName, avatarUrl, md5.getMD5ofStr(password));
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));
    }

    /**
     * 绑定手机号码
     *
     * @param fsessionid
     * @param countryCode
     * @param account
     * @param code
     * @param subscriber
     */
    public void phoneNumBind(String fsessionid, String countryCode, String account, String code, DHSubscriberListener<DHBaseResult> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // An empty or null code is sent as null rather than as a hash of an empty string;
        // otherwise only its hash is passed.
        Observable<DHBaseResult> observable = service.phoneNumBind(fsessionid, countryCode, account, TextUtils.isEmpty(code) ? null : md5.getMD5ofStr(code));
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));
    }

    /**
     * 绑定邮箱
     *
     * @param fsessionid
     * @param account
     * @param code
     * @param subscriber
     */
    public void emailBind(String fsessionid, String account, String code, DHSubscriberListener<DHBaseResult> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // Same code rule as phoneNumBind: empty or null becomes null, anything else is hashed.
        Observable<DHBaseResult> observable = service.emailBind(fsessionid, account, TextUtils.isEmpty(code) ? null : md5.getMD5ofStr(code));
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));
    }

    /**
     * 发送微信订阅消息
     *
     * @param fsessionid
     * @param msgType    1-设备状态异常提醒 2-设备分享成功提醒
     * @param subscriber
     */
    public void sendWxSubMessage(String fsessionid, int msgType, DHSubscriberListener<DHBaseResult> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // msgType passes as an int without validation, so values other than those documented reach
        // the server.
        Observable<DHBaseResult> observable = service.sendWxSubscreMessage(fsessionid, msgType);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));
    }

    /**
     * 查询用户信息
     *
     * @param subscriber 回调
     */
    public void queryUserInfos(DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // Replacement for the deprecated queryUserInfo, using a different service method.
        Observable<JsonObject> observable = service.queryUserInfos();
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));

    }

    /**
     * 绑定三方登录登录方式
     *
     * @param thirdId    第三方登录唯一标识
     * @param subscriber 回调
     */
    public void bindOtherLogin(String fsessionid, String thirdId, DHSubscriberListener<DHBaseResult> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // Links an extra third-party id to the account of the explicit session.
        Observable<DHBaseResult> observable = service.bindOtherLogin(fsessionid, thirdId);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));
    }

    /**
     * 退出分组
     *
     * @param subscriber 回调
     */
    public void leaveGroup(String fgid, DHSubscriberListener<DHBaseResult> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // Leaving and dissolving a group both take only the group id.
        Observable<DHBaseResult> observable = service.leaveGroup(fgid);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));
    }

    /**
     * 解散分组
     *
     * @param subscriber 回调
     */
    public void dissolveGroup(String fgid, DHSubscriberListener<DHBaseResult> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // Dissolve differs from leave only in the endpoint called.
        Observable<DHBaseResult> observable = service.dissolveGroup(fgid);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));
    }

    /**
     * 调整设备所属分组
     *
     * @param subscriber 回调
     */
    public void deviceMoveGroup(String fsessionid, String deviceid, String fGroupDel, String fgid, String fSuserid,
                                DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // All five identifiers are forwarded as strings, including the group-delete flag.
        Observable<JsonObject> observable = service.deviceMoveGroup(fsessionid, deviceid, fGroupDel, fgid, fSuserid);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));
    }

    /**
     * 获取APP升级配置
     *
     * @param subscriber 回调
     */
    public void getUpgradeAppConfig(DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // Upgrade configuration needs no argument beyond the public parameters.
        Observable<JsonObject> observable = service.getUpgradeAppConfig();
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));

    }

    /**
     * 更新设备信息
     *
     * @param deviceId   设备ID
     * @param deviceName 更新设备名称
     * @param subscriber 回调
     */
    public void updateDeviceInfo(String fsessionid, String deviceId, String deviceName, DHSubscriberListener<DHBaseResult> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // Renames a device through the main service, with the explicit session.
        Observable<DHBaseResult> observable = service.updateDeviceInfo(fsessionid, deviceId, deviceName);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));

    }

    /**
     * 获取服务器时间戳
     *
     * @param subscriber 回调
     */
    public void getServerTime(DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // Server time arrives as a JsonObject for the listener to parse.
        Observable<JsonObject> observable = service.getServerTime();
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));

    }


    /**
     * 启用/停用分组
     *
     * @param subscriber 回调
     */
    public void updateGroupSetting(String fgid, String fgSetting, DHSubscriberListener<DHBaseResult> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // The on/off setting travels as a string next to the group id.
        Observable<DHBaseResult> observable = service.updateGroupSetting(fgid, fgSetting);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));

    }


    /**
     * 获取设备最新版本
     *
     * @param fdvid      设备ID
     * @param subscriber 回调
     */
    public void getDeviceLatestVersion(String fdvid, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // Latest firmware lookup for one device.
        Observable<JsonObject> observable = service.getDeviceLatestVersion(fdvid);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));

    }


    /**
     * 应用初始化
     *
     * @param subscriber 回调
     */
    public void appInit(DHSubscriberListener<DHBaseResult> subscriber, boolean showCheckProgress) {
        // Runs only in the XT flavor; elsewhere nothing is sent and the listener is never called.
        if (PluginFlavorsManager.getInstance().isXT()) {
            cutoverService(ordinaryApiUrl);
            Observable<DHBaseResult> observable = service.appInit();
            toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));
        }

    }

    /**
     * 设备固件更新
     *
     * @param fdvid      设备ID
     * @param subscriber 回调
     */
    public void setDeviceFirmwareUpgrade(String fdvid, DHSubscriberListener<DHBaseResult> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // Triggers a firmware upgrade for one device through the main service.
        Observable<DHBaseResult> observable = service.setDeviceFirmwareUpgrade(fdvid);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));

    }

    /**
     * 批量查询设备最新版本
     *
     * @param subscriber 回调
     */
    public void queryAllDeviceLatestVersion(DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // Batch version query for all the user's devices, no arguments.
        Observable<JsonObject> observable = service.queryAllDeviceLatestVersion();
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));

    }

    /**
     * 清空远程录像
     *
     * @param subscriber 回调
     */
    public void clearRemoteRecordList(String fdvid, String fsuserid, DHSubscriberListener<DHBaseResult> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // Clearing remote records takes device id and user id.
        Observable<DHBaseResult> observable = service.clearRemoteRecordList(fdvid, fsuserid);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));

    }

    /**
     * 设为已查看远程录像
     *
     * @param subscriber 回调
     */
    public void readRemoteRecordList(String fdvid, DHSubscriberListener<DHBaseResult> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // Marks records of one device as viewed.
        Observable<DHBaseResult> observable = service.readRemoteRecordList(fdvid);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));

    }

    /**
     * 全部设为已查看远程录像
     *
     * @param subscriber 回调
     */
    public void readAllRemoteRecordList(String fdvid, String fSuserid, DHSubscriberListener<DHBaseResult> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // Marks all records as viewed for a device and user pair.
        Observable<DHBaseResult> observable = service.readAllRemoteRecordList(fdvid, fSuserid);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));

    }

    /**
     * 删除设备
     *
     * @param fdvid      设备ID
     * @param subscriber 回调
     */
    public void unbindDevice(String fdvid, DHSubscriberListener<DHBaseResult> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // This overload goes through doorbellService; the two-argument unbindDevice further down
        // uses hiLinkService with a session id.
        Observable<DHBaseResult> observable = doorbellService.unbindDevice(fdvid);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));

    }

    /**
     * 获取设备铃声列表
     *
     * @param fdvid      设备ID
     * @param subscriber 回调
     */
    public void getDeviceSongList(String fdvid, String fsessionid, String fpage, String fpagesize, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // Paging values are strings and the session is explicit.
        Observable<JsonObject> observable = doorbellService.getDeviceSongList(fdvid, fsessionid, fpage, fpagesize);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));

    }


    /**
     * 获取设备信息
     *
     * @param fdvid      设备ID
     * @param subscriber 回调
     */
    public void getDeviceInfo(String fdvid, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // Doorbell device info comes from doorbellService, not the main service.
        Observable<JsonObject> observable = doorbellService.getDeviceInfo(fdvid);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));

    }

    /**
     * 更新门铃信息
     *
     * @param subscriber 回调
     */
    public void updateDoorbellInfo(String fdvid, String name, String doorLocation, String repeatSong, String volume, DHSubscriberListener<DHBaseResult> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // All doorbell settings are strings, so any numeric range checks happen server-side.
        Observable<DHBaseResult> observable = doorbellService.updateDoorbellInfo(fdvid, name, doorLocation, repeatSong, volume);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));

    }

    /**
     * 获取留言等待时间
     *
     * @param subscriber 回调
     */
    public void getDoorbellLeaveMessageWaitTime(DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // Fetches the message wait time with no device argument.
        Observable<JsonObject> observable = doorbellService.getDoorbellLeaveMessageWaitTime();
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));

    }

    /**
     * 获取门铃报警信息
     *
     * @param subscriber 回调
     */
    public void getDoorbellAlarmInfo(String fdvid, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // Alarm info for one doorbell, via doorbellService.getAlarmInfo.
        Observable<JsonObject> observable = doorbellService.getAlarmInfo(fdvid);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));

    }

    /**
     * 获取门铃获取时区
     *
     * @param subscriber 回调
     */
    public void getDoorbellTimeZone(String fdvid, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // Time zone for one doorbell.
        Observable<JsonObject> observable = doorbellService.getTimeZone(fdvid);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));

    }

    /**
     * 获取门铃视频编码格式
     *
     * @param subscriber 回调
     */
    public void getDoorbellVideoFormat(String fdvid, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // Video encoding format for one doorbell.
        Observable<JsonObject> observable = doorbellService.getVideoFormat(fdvid);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));

    }

    /**
     * 设置门铃属性
     *
     * @param subscriber 回调
     */
    public void setVideobellAttr(String fdvid, String fName, String fmodel, String ffirmware, String mac, String ssid, String wifiPassword, String resolution, String brightness, String videbellPower, String nightVisionMode, String motionDetection, Integer sensitivity, DHSubscriberListener<DHBaseResult> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // Thirteen values are forwarded positionally, and sensitivity is an Integer that may be
        // null.
        Observable<DHBaseResult> observable = doorbellService.setVideobellAttr(fdvid, fName, fmodel, ffirmware, mac, ssid, wifiPassword, resolution, brightness, videbellPower, nightVisionMode, motionDetection, sensitivity);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));

    }

    /**
     * 门铃远程相册列表
     *
     * @param subscriber 回调
     */
    public void getDoorbellRemoteRecordList(String fdvid, String fsessionid, String fstartTime, String fendTime, String fpage, String fpagesize, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // The doorbell remote album uses the main service's getRemoteRecordList with explicit time
        // range and paging.
        Observable<JsonObject> observable = service.getRemoteRecordList(fdvid, fsessionid, fstartTime, fendTime, fpage, fpagesize);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));

    }

    /**
     * 获取门铃远程相册删除
     *
     * @param subscriber 回调
     */
    public void deleteRemoteRecordList(String fids, DHSubscriberListener<DHBaseResult> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // fids is a single string, so several ids must be joined by the caller.
        Observable<DHBaseResult> observable = service.deleteRemoteRecordList(fids);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));

    }

    /**
     * 共享智锁
     *
     * @param subscriber 回调
     */
    public void lockShare(String fsessionid, String flockid, String fshareUserName, String fdevice, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // Lock sharing goes through blelockService, which exists only in the XT flavor.
        Observable<JsonObject> observable = blelockService.lockShare(fsessionid, flockid, fshareUserName, fdevice);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));

    }

    /**
     * 获取共享智锁列表
     *
     * @param subscriber 回调
     */
    public void getlockShareList(String flockid, Integer findex, Integer fpageSize, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // index and page size are Integer and may be passed as null.
        Observable<JsonObject> observable = blelockService.getlockShareList(flockid, findex, fpageSize);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));

    }

    /**
     * 停止共享智锁
     *
     * @param subscriber 回调
     */
    public void stopLockShare(String fsessionid, String flockid, String fUserId, String fdevice, DHSubscriberListener<DHBaseResult> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // Stops sharing with one user; StopLockAllShare below ends every share.
        Observable<DHBaseResult> observable = blelockService.stopLockShare(fsessionid, flockid, fUserId, fdevice);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));

    }

    /**
     * 停止全部共享智锁
     *
     * @param subscriber 回调
     */
    public void StopLockAllShare(String fsessionid, String flockid, String fUserId, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // Ends all shares of the lock for the given user id.
        Observable<JsonObject> observable = blelockService.StopLockAllShare(fsessionid, flockid, fUserId);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));

    }

    /**
     * 绑定智锁
     *
     * @param subscriber 回调
     */
    public void bindLock(String fsessionid, Integer fhwModel, String fhwSn, Integer hwVersion, String flockName, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // Model and hardware version are Integers forwarded with the serial number and name.
        Observable<JsonObject> observable = blelockService.bindLock(fsessionid, fhwModel, fhwSn, hwVersion, flockName);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));

    }

    /**
     * 确认锁绑定
     *
     * @param subscriber 回调
     */
    public void confirmLockBind(String fsessionid, String flockid, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // Confirms a bind started by bindLock.
        Observable<JsonObject> observable = blelockService.confirmLockBind(fsessionid, flockid);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));

    }

    /**
     * 解除锁绑定
     *
     * @param subscriber 回调
     */
    public void unbindLock(String fsessionid, String flockid, DHSubscriberListener<DHBaseResult> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // Unbinds the lock for the explicit session.
        Observable<DHBaseResult> observable = blelockService.unbindLock(fsessionid, flockid);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));
    }

    /**
     * 重设锁属性
     *
     * @param subscriber 回调
     */
    public void rsetLockAttr(String fsessionid, String flockid, Integer ftype, String flockName, DHSubscriberListener<DHBaseResult> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // ftype selects which attribute is reset; it passes through unchecked.
        Observable<DHBaseResult> observable = blelockService.rsetLockAttr(fsessionid, flockid, ftype, flockName);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));
    }

    /**
     * 获取锁属性
     *
     * @param subscriber 回调
     */
    public void getLockAttr(String flockid, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // Reads lock attributes by lock id.
        Observable<JsonObject> observable = blelockService.getLockAttr(flockid);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));
    }

    /**
     * 读取锁管理员ID
     *
     * @param subscriber 回调
     */
    public void getLockManageID(String flockid, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // Reads the lock's administrator id.
        Observable<JsonObject> observable = blelockService.getLockManageID(flockid);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));
    }

    /**
     * 获取口令通行证
     *
     * @param subscriber 回调
     */
    public void getLockDynaCip(String fLockId, Integer fType, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // Requests a passcode pass of the given type.
        Observable<JsonObject> observable = blelockService.getLockDynaCip(fLockId, fType);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));
    }

    /**
     * 使用口令通行证
     *
     * @param subscriber 回调
     */
    public void confirmLockDynaCip(String fPac, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // Consumes the pass returned by getLockDynaCip.
        Observable<JsonObject> observable = blelockService.confirmLockDynaCip(fPac);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));
    }

    /**
     * 创建数字密码
     *
     * @param subscriber 回调
     */
    public void createNumcip(String fPac, int fType, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // fType is a primitive int here, so it can never be null.
        Observable<JsonObject> observable = blelockService.createNumcip(fPac, fType);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));
    }

    /**
     * 获取门锁数字密码列表
     *
     * @param subscriber 回调
     */
    public void getLockNumcipList(String fPac, Integer index, Integer pageSize, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // Lists numeric passwords for the given pass, paged by Integer index and size.
        Observable<JsonObject> observable = blelockService.getLockNumcipList(fPac, index, pageSize);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));
    }

    /**
     * 删除数字密码
     *
     * @param subscriber 回调
     */
    public void deleteLockNumcip(String fPac, String fPid, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // Deletes one numeric password by its id.
        Observable<JsonObject> observable = blelockService.deleteLockNumcip(fPac, fPid);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));
    }


    /**
     * 上传智锁记录
     *
     * @param subscriber 回调
     */
    public void uploadLockRecord(String fLockId, String fData, DHSubscriberListener<DHBaseResult> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // fData is forwarded as one string of record data.
        Observable<DHBaseResult> observable = blelockService.uploadLockRecord(fLockId, fData);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));
    }

    /**
     * 获取门锁记录列表
     *
     * @param subscriber 回调
     */
    public void getLockRecordList(String fLockId, String curUserId, String startTime, Integer index, Integer pageSize, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // Record query filtered by user and start time, paged.
        Observable<JsonObject> observable = blelockService.getLockRecordList(fLockId, curUserId, startTime, index, pageSize);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));
    }

    /**
     * 扫描智锁二维码绑定
     *
     * @param subscriber 回调
     */
    public void findOwner(String fLockId, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // Looks up the owner of a scanned lock.
        Observable<JsonObject> observable = blelockService.findOwner(fLockId);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));
    }

    /**
     * 用户A绑定
     *
     * @param subscriber 回调
     */
    public void authcode(String fLockId, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // Requests an authorisation code for the lock.
        Observable<JsonObject> observable = blelockService.authcode(fLockId);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));
    }

    /**
     * 扫描二维码绑定
     *
     * @param subscriber 回调
     */
    public void bindByQrcode(String fsessionid, String qrCode, DHSubscriberListener<DHBaseResult> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // Binds a device from a scanned QR code through blelockService.
        Observable<DHBaseResult> observable = blelockService.bindByQrcode(fsessionid, qrCode);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));
    }

    /**
     * 设置IPC属性
     *
     * @param subscriber 回调
     */
    public void setIpcAttr(String fdvid, String fName, String fmodel, String ffirmware, String mac, String ssid,
                           String wifiPassword, String resolution, String brightness, String liveVideoVolume, String nightVisionMode, String motionDetection, String microphone, String speaker, Integer cloudservice, Integer fps, Integer bps,
                           DHSubscriberListener<DHBaseResult> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // This overload sends null for quality, so only the seventeen given values are set.
        Observable<DHBaseResult> observable = ipcService.setIpcAttr(fdvid, fName, fmodel, ffirmware, mac, ssid,
                wifiPassword, resolution, brightness, liveVideoVolume, nightVisionMode, motionDetection, microphone, speaker, cloudservice, fps, bps, null);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));
    }

    /**
     * 设置IPC属性
     *
     * @param subscriber 回调
     */
    public void setIpcAttr(String fdvid, String fName, String fmodel, String ffirmware, String mac, String ssid,
                           String wifiPassword, String resolution, String brightness, String liveVideoVolume, String nightVisionMode, String motionDetection, String microphone, String speaker, Integer cloudservice, Integer fps, Integer bps, Integer quality,
                           DHSubscriberListener<DHBaseResult> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // Same as the overload above, but the quality value is forwarded.
        Observable<DHBaseResult> observable = ipcService.setIpcAttr(fdvid, fName, fmodel, ffirmware, mac, ssid,
                wifiPassword, resolution, brightness, liveVideoVolume, nightVisionMode, motionDetection, microphone, speaker, cloudservice, fps, bps, quality);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));
    }

    /**
     * 获取IPC设备信息
     *
     * @param subscriber 回调
     */
    public void getIpcAttrInfo(String fdvid, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // IPC device info through ipcService, XT flavor only.
        Observable<JsonObject> observable = ipcService.getIpcAttrInfo(fdvid);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));
    }

    /**
     * 获取Ipc功能服务时间
     *
     * @param subscriber 回调
     */
    public void getIpcTimeAttr(String fdvid, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // Service-time attributes of one IPC.
        Observable<JsonObject> observable = ipcService.getIpcTimeAttr(fdvid);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));
    }

    /**
     * 获取IPC音量
     *
     * @param subscriber 回调
     */
    public void getIpcVoiceAttr(String fdvid, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        Observable<JsonObject> observable = ipcService.getIpcVoiceAttr(fdvid);
        // Volume attributes of one IPC.
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));
    }

    /**
     * 获取IPC居家模式属性
     *
     * @param subscriber 回调
     */
    public void getIpcLookHomeAttr(String fdvid, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        Observable<JsonObject> observable = ipcService.getIpcLookHomeAttr(fdvid);
        // Home-mode attributes of one IPC.
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));
    }

    /**
     * 获取云服务授权信息
     *
     * @param subscriber 回调
     */
    public void getCloudAuthInfo(String fdvid, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        Observable<JsonObject> observable = service.getCloudAuthInfo(fdvid);
        // Cloud authorisation info comes from the main service, not ipcService.
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));
    }

    /**
     * 获取设备共享列表
     *
     * @param subscriber 回调
     */
    public void getShareUserList(String fdvid, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        Observable<JsonObject> observable = service.getShareUserList(fdvid);
        // Lists users the device is shared with.
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));
    }

    /**
     * 取消分享
     *
     * @param subscriber 回调
     */
    public void cancelShare(String fsessionid, String fsid, String fAllid, String fDvid, DHSubscriberListener<DHBaseResult> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // fsid and fAllid choose what to cancel and are forwarded unchanged.
        Observable<DHBaseResult> observable = service.cancelShare(fsessionid, fsid, fAllid, fDvid);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));
    }

    /**
     * 用户查找
     *
     * @param subscriber 回调
     */
    public void queryUserByCondition(String fname, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        Observable<JsonObject> observable = service.queryUserByCondition(fname);
        // Searches users by name.
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));
    }

    /**
     * 设备分享
     *
     * @param subscriber 回调
     */
    public void shareDeviceByAccount(String sessionid, String deviceid, String ftousername, String fname, DHSubscriberListener<DHBaseResult> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        Observable<DHBaseResult> observable = service.shareDeviceByAccount(sessionid, deviceid, ftousername, fname);
        // Shares a device to the given account under the given name.
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));
    }

    /**
     * 获取分享码
     *
     * @param subscriber 回调
     */
    public void genShareQrcode(String sessionid, String deviceid, String fshareCode, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        Observable<JsonObject> observable = service.genShareQrcode(sessionid, deviceid, fshareCode);
        // Generates a share QR code for the device.
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));
    }

    /**
     * 扫描分享码设备绑定
     *
     * @param subscriber 回调
     */
    public void scanShareQrCode(String sessionid, String qrCode, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        Observable<JsonObject> observable = service.scanShareQrcode(sessionid, qrCode);
        // Binds via a scanned share QR code using scanShareQrcode.
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));
    }

    /**
     * 获取设备配置
     *
     * @param subscriber 回调
     */
    public void getDeviceSettings(String sessionid, String deviceid, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        Observable<JsonObject> observable = service.getDeviceSettings(sessionid, deviceid);
        // Reads device settings with an explicit session.
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));
    }

    /**
     * 设置设备配置
     *
     * @param subscriber 回调
     */
    public void setDeviceSettings(String sessionid, String deviceid, String settings, DHSubscriberListener<DHBaseResult> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        Observable<DHBaseResult> observable = service.setDeviceSettings(sessionid, deviceid, settings);
        // settings is one string, so serialising it is the caller's job.
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));
    }

    /**
     * 获取人形侦测计划
     *
     * @param subscriber 回调
     */
    public void getPersonStayAlarmSettings(String deviceid, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        Observable<JsonObject> observable = service.getPersonStayAlarmSettings(deviceid);
        // Reads the person-stay alarm plans.
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));
    }

    /**
     * 新增设备配置
     *
     * @param subscriber 回调
     */
    public void addPersonStayAlarmSettings(String deviceid, int fperiod, int interval, DHSubscriberListener<DHBaseResult> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        Observable<DHBaseResult> observable = service.addPersonStayAlarmSettings(deviceid, fperiod, interval);
        // Period and interval are primitive ints.
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));
    }

    /**
     * 修改设备配置
     *
     * @param subscriber 回调
     */
    public void setPersonStayAlarmSettings(String deviceid, int settingid, int fperiod, int interval, DHSubscriberListener<DHBaseResult> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        Observable<DHBaseResult> observable = service.setPersonStayAlarmSettings(deviceid, settingid, fperiod, interval);
        // Updates the plan identified by settingid.
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));
    }

    /**
     * 删除设备配置
     *
     * @param subscriber 回调
     */
    public void delPersonStayAlarmSettings(String deviceid, int settingid, DHSubscriberListener<DHBaseResult> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        Observable<DHBaseResult> observable = service.delPersonStayAlarmSettings(deviceid, settingid);
        // Deletes the plan identified by settingid.
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));
    }

    /**
     * 获取居家模式列表
     *
     * @param subscriber 回调
     */
    public void getIpcLookHomeSettings(String deviceid, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        Observable<JsonObject> observable = ipcService.getIpcLookHomeSettings(deviceid);
        // Home-mode plans come from ipcService.
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));
    }

    /**
     * 新增居家模式计划
     *
     * @param subscriber 回调
     */
    public void addIpcLookHomeSettings(String deviceid, int startTime, int endTime, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        Observable<JsonObject> observable = ipcService.addIpcLookHomeSettings(deviceid, startTime, endTime);
        // Start and end times are primitive ints.
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));
    }

    /**
     * 修改居家模式计划
     *
     * @param subscriber 回调
     */
    public void setIpcLookHomeSettings(String deviceid, int settingid, int startTime, int endTime, DHSubscriberListener<DHBaseResult> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        Observable<DHBaseResult> observable = ipcService.setIpcLookHomeSettings(deviceid, settingid, startTime, endTime);
        // Updates one home-mode plan.
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));
    }

    /**
     * 删除居家模式计划
     *
     * @param subscriber 回调
     */
    public void delIpcLookHomeSettings(String deviceid, int settingid, DHSubscriberListener<DHBaseResult> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        Observable<DHBaseResult> observable = ipcService.delIpcLookHomeSettings(deviceid, settingid);
        // Deletes one home-mode plan.
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));
    }

    /**
     * 查询设备所属用户昵称
     *
     * @param subscriber 回调
     */
    public void queryOwnerNick(String deviceid, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        Observable<JsonObject> observable = service.queryOwnerNick(deviceid);
        // Looks up the owner's nickname.
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));
    }

    /**
     * 配网通知设备发现列表
     *
     * @param subscriber 回调
     */
    public void findDevByNet(int second, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        Observable<JsonObject> observable = service.findDevByNet(second);
        // second is forwarded as a primitive int.
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));
    }

    /**
     * IPC获取录像计划
     *
     * @param subscriber 回调
     */
    public void getIpcRecorden(String deviceid, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        Observable<JsonObject> observable = ipcService.getRecorden(deviceid);
        // The IPC recording plan comes from ipcService, while the doorbell variant below uses
        // doorbellService.
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));
    }

    /**
     * 门铃获取录像计划
     *
     * @param subscriber 回调
     */
    public void getDoorbellRecorden(String deviceid, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        Observable<JsonObject> observable = doorbellService.getRecorden(deviceid);
        // Same endpoint name as the IPC variant, but on doorbellService.
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));
    }

    /**
     * 获取IPC报警信息
     *
     * @param subscriber 回调
     */
    public void getIPCAlarmInfo(String deviceid, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        Observable<JsonObject> observable = ipcService.getAlarmInfo(deviceid);
        // IPC alarm info comes from ipcService.getAlarmInfo.
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));
    }

    /**
     * 获取设备支持语言列表
     *
     * @param subscriber 回调
     */
    public void getDevLanguages(String deviceid, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        Observable<JsonObject> observable = service.getDevLanguages(deviceid);
        // Lists languages supported by the device.
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));
    }

    /**
     * 设备语言设置
     *
     * @param subscriber 回调
     */
    public void setDevLanguages(String deviceid, int language, DHSubscriberListener<DHBaseResult> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        Observable<DHBaseResult> observable = service.setDevLanguage(deviceid, language);
        // The language is a primitive int sent through setDevLanguage.
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));
    }

    /**
     * 解析二维码
     *
     * @param subscriber 回调
     */
    public void getScanQrCode(String qrNumber, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        Observable<JsonObject> observable = service.getScanQrCode(qrNumber);
        // Parses a scanned QR number through the main service.
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));
    }

    /**
     * 获取IPC视频编码格式
     *
     * @param subscriber 回调
     */
    public void getIpcVideoFormat(String deviceid, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        Observable<JsonObject> observable = ipcService.getVideoFormat(deviceid);
        // IPC video format through ipcService.
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));
    }

    /**
     * 获取控制报警间隔
     *
     * @param subscriber 回调
     */
    public void getIpcAlarmInterval(String deviceid, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        Observable<JsonObject> observable = ipcService.getAlarmInterval(deviceid);
        // Alarm interval through ipcService.getAlarmInterval.
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));
    }

    /**
     * 获取控制录像模式
     *
     * @param subscriber 回调
     */
    public void getIpcVideoRecordType(String deviceid, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        Observable<JsonObject> observable = ipcService.getVideoRecordType(deviceid);
        // Recording mode through ipcService.
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));
    }

    /**
     * 获取报警录像时间
     *
     * @param subscriber 回调
     */
    public void getIpcAlarmRecordDuration(String deviceid, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        Observable<JsonObject> observable = ipcService.getAlarmRecordDuration(deviceid);
        // Alarm recording duration.
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));
    }

    /**
     * 获取控制灯光模式
     *
     * @param subscriber 回调
     */
    public void getIpcLightMode(String deviceid, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        Observable<JsonObject> observable = ipcService.getLightMode(deviceid);
        // Light mode.
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));
    }

    /**
     * 获取控制报警鸣笛
     *
     * @param subscriber 回调
     */
    public void getIpcAlarmSound(String deviceid, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        Observable<JsonObject> observable = ipcService.getSiren(deviceid);
        // Reads the siren setting through ipcService.getSiren.
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));
    }

    /**
     * 查询IPC开机引导灯
     *
     * @param subscriber 回调
     */
    public void getIpcGuideLightOnSwitch(String deviceid, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        Observable<JsonObject> observable = ipcService.getIpcGuideLightOnSwitch(deviceid);
        // Boot guide-light switch.
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));
    }

    /**
     * 获取公告信息
     *
     * @param subscriber 回调
     */
    public void getPubNoticeMsg(String sessionId, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(ordinaryApiUrl);
        // Besides the caller's session id, sends the stored app version, the constant 2 and the
        // current language.
        Observable<JsonObject> observable = service.getPubNoticeMsg(sessionId, DHSharedPrefreUtils.getInstance().getStringData(context, "HTTP_FAPPVERSION"), 2, HttpUtils.getCountryLanguage(context));
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));
    }

    /**
     * 根据用户和设备id获取华为鉴权信息【实时视频】和【视频调速】
     *
     * @param subscriber 回调
     */
    public void getHinLinkAuthInfo(String userId, String deviceId, String sessionId, String refreshToken, Scheduler subscribeScheduler, Scheduler observeScheduler, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        // Switches to baseHilinkUrl; in the XT flavor this re-points all XT services too, since
        // they share one Retrofit.
        cutoverService(baseHilinkUrl);
        Observable<JsonObject> observable = hiLinkService.getHinLinkAuthInfo(userId, deviceId, sessionId, refreshToken);
        DHProgressSubscriber<JsonObject> dhProgressSubscriber = new DHProgressSubscriber<JsonObject>(subscriber, showCheckProgress);
        // The retry listener is set in every flavor here, and it resubscribes the same cold
        // Observable, so a retry sends the request again to the base it was created with.
        dhProgressSubscriber.setOnRetryListener(new DHProgressSubscriber.OnRetryListener() {
            @Override
            public void onRetry() throws UnsupportedEncodingException, NoSuchAlgorithmException {
                // The retry uses the two-argument toSubscribe, so it runs on the default io/main
                // schedulers rather than the ones given to this method.
                toSubscribe(observable, dhProgressSubscriber);
            }
        });
        // Only the first attempt uses the supplied schedulers, and a null value falls back to io
        // or main thread.
        toSubscribe(observable, dhProgressSubscriber, subscribeScheduler, observeScheduler);
    }

    /**
     * 根据用户和设备id获取华为鉴权信息【实时视频】和【视频调速】
     *
     * @param subscriber 回调
     */
    public void getHinLinkAuthInfo(String userId, String deviceId, String sessionId, String refreshToken, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(baseHilinkUrl);
        Observable<JsonObject> observable = hiLinkService.getHinLinkAuthInfo(userId, deviceId, sessionId, refreshToken);
        // This overload sets no retry listener, so a failure ends the call.
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));
    }

    /**
     * 获取上传文件的URL
     *
     * @param subscriber 回调
     */
    public void getUploadFileUrl(String sessionId, String fileName, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(baseHilinkUrl);
        Observable<JsonObject> observable = hiLinkService.getUploadFileUrl(sessionId, fileName);
        DHProgressSubscriber<JsonObject> dhProgressSubscriber = new DHProgressSubscriber<>(subscriber, showCheckProgress);
        // The retry listener is set only in the HiLink flavor; in XT a failure reaches the
        // listener without a retry.
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            dhProgressSubscriber.setOnRetryListener(new DHProgressSubscriber.OnRetryListener() {
                @Override
                public void onRetry() throws UnsupportedEncodingException, NoSuchAlgorithmException {
                    toSubscribe(observable, dhProgressSubscriber);
                }
            });
        }
        toSubscribe(observable, dhProgressSubscriber);
    }

    /**
     * 添加预置点
     *
     * @param subscriber 回调
     */
    public void addPresetPoint(String deviceId, String sessionId, String recoverTime, String presetName, String posX, String posY, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(baseHilinkUrl);
        // Preset points go through hiLinkService, with recovery time and coordinates as strings.
        Observable<JsonObject> observable = hiLinkService.addPresetPoint(deviceId, sessionId, recoverTime, presetName, posX, posY);
        DHProgressSubscriber<JsonObject> dhProgressSubscriber = new DHProgressSubscriber<>(subscriber, showCheckProgress);
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            dhProgressSubscriber.setOnRetryListener(new DHProgressSubscriber.OnRetryListener() {
                @Override
                public void onRetry() throws UnsupportedEncodingException, NoSuchAlgorithmException {
                    toSubscribe(observable, dhProgressSubscriber);
                }
            });
        }
        toSubscribe(observable, dhProgressSubscriber);
    }

    /**
     * 查询预置点
     *
     * @param subscriber 回调
     */
    public void queryPresetPoint(String deviceId, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(baseHilinkUrl);
        // Preset query by device id.
        Observable<JsonObject> observable = hiLinkService.queryPresetPoint(deviceId);
        DHProgressSubscriber<JsonObject> dhProgressSubscriber = new DHProgressSubscriber<>(subscriber, showCheckProgress);
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            dhProgressSubscriber.setOnRetryListener(new DHProgressSubscriber.OnRetryListener() {
                @Override
                public void onRetry() throws UnsupportedEncodingException, NoSuchAlgorithmException {
                    toSubscribe(observable, dhProgressSubscriber);
                }
            });
        }
        toSubscribe(observable, dhProgressSubscriber);
    }

    /**
     * 修改预置点名称
     *
     * @param subscriber 回调
     */
    public void revisePresetPoint(String deviceId, int presetIndex, String presetName, DHSubscriberListener<DHBaseResult> subscriber, boolean showCheckProgress) {
        cutoverService(baseHilinkUrl);
        // presetIndex is a primitive int.
        Observable<DHBaseResult> observable = hiLinkService.revisePresetPoint(deviceId, presetIndex, presetName);
        DHProgressSubscriber<DHBaseResult> dhProgressSubscriber = new DHProgressSubscriber<>(subscriber, showCheckProgress);
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            dhProgressSubscriber.setOnRetryListener(new DHProgressSubscriber.OnRetryListener() {
                @Override
                public void onRetry() throws UnsupportedEncodingException, NoSuchAlgorithmException {
                    toSubscribe(observable, dhProgressSubscriber);
                }
            });
        }
        toSubscribe(observable, dhProgressSubscriber);
    }

    /**
     * 删除预置点
     *
     * @param subscriber 回调
     */
    public void deletePresetPoint(String deviceId, int presetIndex, DHSubscriberListener<DHBaseResult> subscriber, boolean showCheckProgress) {
        cutoverService(baseHilinkUrl);
        // Deletes the preset at presetIndex.
        Observable<DHBaseResult> observable = hiLinkService.deletePresetPoint(deviceId, presetIndex);
        DHProgressSubscriber<DHBaseResult> dhProgressSubscriber = new DHProgressSubscriber<>(subscriber, showCheckProgress);
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            dhProgressSubscriber.setOnRetryListener(new DHProgressSubscriber.OnRetryListener() {
                @Override
                public void onRetry() throws UnsupportedEncodingException, NoSuchAlgorithmException {
                    toSubscribe(observable, dhProgressSubscriber);
                }
            });
        }
        toSubscribe(observable, dhProgressSubscriber);
    }

    /**
     * 查看设备事件列表
     *
     * @param subscriber 回调
     */
    public void queryCloudEventList(String deviceId, long startTime, long endTime, String limitCondition, Integer pageNum, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(baseHilinkUrl);
        // Times are longs and pageNum may be null.
        Observable<JsonObject> observable = hiLinkService.queryCloudEventList(deviceId, startTime, endTime, limitCondition, pageNum);
        DHProgressSubscriber<JsonObject> dhProgressSubscriber = new DHProgressSubscriber<>(subscriber, showCheckProgress);
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            dhProgressSubscriber.setOnRetryListener(new DHProgressSubscriber.OnRetryListener() {
                @Override
                public void onRetry() throws UnsupportedEncodingException, NoSuchAlgorithmException {
                    toSubscribe(observable, dhProgressSubscriber);
                }
            });
        }
        toSubscribe(observable, dhProgressSubscriber);
    }

    /**
     * 获取事件云视频地址
     *
     * @param subscriber 回调
     */
    public void getCloudEventUrl(String sessionId, String userId, String eventId, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(baseHilinkUrl);
        // The arguments reach the service as eventId, userId, sessionId, the reverse of this
        // method's parameter order.
        Observable<JsonObject> observable = hiLinkService.getCloudEventUrl(eventId, userId, sessionId);
        DHProgressSubscriber<JsonObject> dhProgressSubscriber = new DHProgressSubscriber<>(subscriber, showCheckProgress);
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            dhProgressSubscriber.setOnRetryListener(new DHProgressSubscriber.OnRetryListener() {
                @Override
                public void onRetry() throws UnsupportedEncodingException, NoSuchAlgorithmException {
                    toSubscribe(observable, dhProgressSubscriber);
                }
            });
        }
        toSubscribe(observable, dhProgressSubscriber);
    }

    /**
     * 修改事件查看状态
     *
     * @param subscriber 回调
     */
    public void reviseCloudEventState(String deviceId, String eventId, String eventType, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(baseHilinkUrl);
        // Marks an event viewed; the type is passed as a string.
        Observable<JsonObject> observable = hiLinkService.reviseCloudEventState(deviceId, eventId, eventType);
        DHProgressSubscriber<JsonObject> dhProgressSubscriber = new DHProgressSubscriber<>(subscriber, showCheckProgress);
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            dhProgressSubscriber.setOnRetryListener(new DHProgressSubscriber.OnRetryListener() {
                @Override
                public void onRetry() throws UnsupportedEncodingException, NoSuchAlgorithmException {
                    toSubscribe(observable, dhProgressSubscriber);
                }
            });
        }
        toSubscribe(observable, dhProgressSubscriber);
    }

    /**
     * 查看云端轻松事件
     *
     * @param subscriber 回调
     */
    public void queryCloudEventMinorInfo(String eventId, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(baseHilinkUrl);
        // Minor event details by event id.
        Observable<JsonObject> observable = hiLinkService.queryCloudEventMinorInfo(eventId);
        DHProgressSubscriber<JsonObject> dhProgressSubscriber = new DHProgressSubscriber<>(subscriber, showCheckProgress);
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            dhProgressSubscriber.setOnRetryListener(new DHProgressSubscriber.OnRetryListener() {
                @Override
                public void onRetry() throws UnsupportedEncodingException, NoSuchAlgorithmException {
                    toSubscribe(observable, dhProgressSubscriber);
                }
            });
        }
        toSubscribe(observable, dhProgressSubscriber);
    }

    /**
     * 查询云端录像天概要
     *
     * @param subscriber 回调
     */
    public void queryCloudPlaybackArea(String deviceId, String startTime, String endTime, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(baseHilinkUrl);
        // Daily summary for the given range.
        Observable<JsonObject> observable = hiLinkService.queryCloudPlaybackArea(deviceId, startTime, endTime);
        DHProgressSubscriber<JsonObject> dhProgressSubscriber = new DHProgressSubscriber<>(subscriber, showCheckProgress);
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            dhProgressSubscriber.setOnRetryListener(new DHProgressSubscriber.OnRetryListener() {
                @Override
                public void onRetry() throws UnsupportedEncodingException, NoSuchAlgorithmException {
                    toSubscribe(observable, dhProgressSubscriber);
                }
            });
        }
        toSubscribe(observable, dhProgressSubscriber);
    }

    /**
     * 查询云端录像列表
     *
     * @param subscriber 回调
     */
    public void queryCloudPlaybackList(String deviceId, String startTime, String endTime, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(baseHilinkUrl);
        // Recording list for the given range.
        Observable<JsonObject> observable = hiLinkService.queryCloudPlaybackList(deviceId, startTime, endTime);
        DHProgressSubscriber<JsonObject> dhProgressSubscriber = new DHProgressSubscriber<>(subscriber, showCheckProgress);
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            dhProgressSubscriber.setOnRetryListener(new DHProgressSubscriber.OnRetryListener() {
                @Override
                public void onRetry() throws UnsupportedEncodingException, NoSuchAlgorithmException {
                    toSubscribe(observable, dhProgressSubscriber);
                }
            });
        }
        toSubscribe(observable, dhProgressSubscriber);
    }

    /**
     * 获取倍速回放地址
     *
     * @param subscriber 回调
     */
    public void getDoubleSpeedPlaybackUrl(String sessionId, String userId, String deviceId, String seq, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(baseHilinkUrl);
        // Requests the double-speed playback address from baseHilinkUrl, not from
        // hilinkDoubleSpeedUrl.
        Observable<JsonObject> observable = hiLinkService.getDoubleSpeedPlaybackUrl(sessionId, userId, deviceId, seq);
        DHProgressSubscriber<JsonObject> dhProgressSubscriber = new DHProgressSubscriber<>(subscriber, showCheckProgress);
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            dhProgressSubscriber.setOnRetryListener(new DHProgressSubscriber.OnRetryListener() {
                @Override
                public void onRetry() throws UnsupportedEncodingException, NoSuchAlgorithmException {
                    toSubscribe(observable, dhProgressSubscriber);
                }
            });
        }
        toSubscribe(observable, dhProgressSubscriber);
    }

    /**
     * 云存储开关配置
     *
     * @param subscriber 回调
     */
    public void setCloudServiceSwitchState(String deviceId, String sessionId, String state, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(baseHilinkUrl);
        // The switch state is a string.
        Observable<JsonObject> observable = hiLinkService.setCloudServiceSwitchState(deviceId, sessionId, state);
        DHProgressSubscriber<JsonObject> dhProgressSubscriber = new DHProgressSubscriber<>(subscriber, showCheckProgress);
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            dhProgressSubscriber.setOnRetryListener(new DHProgressSubscriber.OnRetryListener() {
                @Override
                public void onRetry() throws UnsupportedEncodingException, NoSuchAlgorithmException {
                    toSubscribe(observable, dhProgressSubscriber);
                }
            });
        }
        toSubscribe(observable, dhProgressSubscriber);
    }

    /**
     * "查询设备在线状态"
     *
     * @param subscriber 回调
     */
    public void queryDeviceOnlineState(String sessionId, String userId, String deviceId, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(baseHilinkUrl);
        // The arguments are reordered to userId, deviceId, sessionId for the service.
        Observable<JsonObject> observable = hiLinkService.queryDeviceOnlineState(userId, deviceId, sessionId);
        DHProgressSubscriber<JsonObject> dhProgressSubscriber = new DHProgressSubscriber<>(subscriber, showCheckProgress);
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            dhProgressSubscriber.setOnRetryListener(new DHProgressSubscriber.OnRetryListener() {
                @Override
                public void onRetry() throws UnsupportedEncodingException, NoSuchAlgorithmException {
                    toSubscribe(observable, dhProgressSubscriber);
                }
            });
        }
        toSubscribe(observable, dhProgressSubscriber);
    }

    /**
     * 反馈隐私协议状态
     *
     * @param subscriber 回调
     */
    public void setPrivacyProtocolState(List<PrivacyRequest.Device> devices, String sessionId, String userId, DHSubscriberListener<DHBaseResult> subscriber, boolean showCheckProgress) {
        cutoverService(baseHilinkUrl);
        // Each device becomes one JSON object with deviceId and role, and the array is sent as a
        // single string. Example: two devices give
        // [{"deviceId":"d1","role":"r1"},{"deviceId":"d2","role":"r2"}], and an empty list gives
        // [].
        JsonArray jsonArray = new JsonArray();
        for (PrivacyRequest.Device device : devices) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("deviceId", device.getDeviceId());
            jsonObject.addProperty("role", device.getRole());
            jsonArray.add(jsonObject);
        }
        Observable<DHBaseResult> observable = hiLinkService.setPrivacyProtocolState(jsonArray.toString(), sessionId, userId);
        DHProgressSubscriber<DHBaseResult> dhProgressSubscriber = new DHProgressSubscriber<>(subscriber, showCheckProgress);
        // Retry is enabled in every flavor here.
        dhProgressSubscriber.setOnRetryListener(new DHProgressSubscriber.OnRetryListener() {
            @Override
            public void onRetry() throws UnsupportedEncodingException, NoSuchAlgorithmException {
                toSubscribe(observable, dhProgressSubscriber);
            }
        });
        toSubscribe(observable, dhProgressSubscriber);
    }

    /**
     * 反馈隐私协议状态
     *
     * @param subscriber 回调
     */
    public void setPrivacyProtocolState(String deviceId, String category, String sessonId, String userId, DHSubscriberListener<DHBaseResult> subscriber, boolean showCheckProgress) {
        cutoverService(baseHilinkUrl);
        // HiLink sends a one-element array with category as the role; XT calls the four-string
        // service method instead; other flavors send nothing.
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            DHProgressSubscriber<DHBaseResult> dhProgressSubscriber = new DHProgressSubscriber<>(subscriber, showCheckProgress);
            JsonArray jsonArray = new JsonArray();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("deviceId", deviceId);
            jsonObject.addProperty("role", category);
            jsonArray.add(jsonObject);
            Observable<DHBaseResult> observable = hiLinkService.setPrivacyProtocolState(jsonArray.toString(), sessonId, userId);
            dhProgressSubscriber.setOnRetryListener(new DHProgressSubscriber.OnRetryListener() {
                @Override
                public void onRetry() throws UnsupportedEncodingException, NoSuchAlgorithmException {
                    toSubscribe(observable, dhProgressSubscriber);
                }
            });
            toSubscribe(observable, dhProgressSubscriber);
        } else if (PluginFlavorsManager.getInstance().isXT()) {
            Observable<DHBaseResult> observable = hiLinkService.setPrivacyProtocolState(deviceId, category, sessonId, userId);
            toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));
        }
    }

    /**
     * 拿流之前，预请求服务，获取私有协议连接所需参数（安全令牌）
     *
     * @param subscriber 回调
     */
    public void doubleSpeedSeek(long startTime, long endTime, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        // Switches the services to the double-speed host, so the next baseHilinkUrl call switches
        // them back.
        cutoverService(hilinkDoubleSpeedUrl);

        // Times are longs passed straight to the service.
        Observable<JsonObject> observable = hiLinkService.doubleSpeedSeek(startTime, endTime);
        DHProgressSubscriber<JsonObject> dhProgressSubscriber = new DHProgressSubscriber<>(subscriber, showCheckProgress);

        if (PluginFlavorsManager.getInstance().isHiLink()) {
            dhProgressSubscriber.setOnRetryListener(new DHProgressSubscriber.OnRetryListener() {
                @Override
                public void onRetry() throws UnsupportedEncodingException, NoSuchAlgorithmException {
                    toSubscribe(observable, dhProgressSubscriber);
                }
            });
        }
        toSubscribe(observable, dhProgressSubscriber);
    }

    /**
     * 停拿流之前，预请求服务
     *
     * @param subscriber 回调
     */
    public void notifyStopLastDoubleSpeedPlay(long playInstanceCookie, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(hilinkDoubleSpeedUrl);

        // The play-instance cookie is a long passed as is.
        Observable<JsonObject> observable = hiLinkService.stopLastDoubleSpeedPlay(playInstanceCookie);
        DHProgressSubscriber<JsonObject> dhProgressSubscriber = new DHProgressSubscriber<>(subscriber, showCheckProgress);

        if (PluginFlavorsManager.getInstance().isHiLink()) {
            dhProgressSubscriber.setOnRetryListener(new DHProgressSubscriber.OnRetryListener() {
                @Override
                public void onRetry() throws UnsupportedEncodingException, NoSuchAlgorithmException {
                    toSubscribe(observable, dhProgressSubscriber);
                }
            });
        }
        toSubscribe(observable, dhProgressSubscriber);
    }


    /**
     * 解绑设备
     *
     * @param subscriber 回调
     */
    public void unbindDevice(String sessionId, String deviceId, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(baseHilinkUrl);
        // HiLink unbind with session; no retry listener, unlike unbindHiLinkDevice.
        Observable<JsonObject> observable = hiLinkService.unbindDevice(sessionId, deviceId);
        toSubscribe(observable, new DHProgressSubscriber<>(subscriber, showCheckProgress));
    }

    /**
     * 解绑设备
     *
     * @param subscriber 回调
     */
    public void unbindHiLinkDevice(String userId, String deviceId, DHSubscriberListener<DHBaseResult> subscriber, boolean showCheckProgress) {
        cutoverService(baseHilinkUrl);
        Observable<DHBaseResult> observable = hiLinkService.unbindHiLinkDevice(userId, deviceId);
        DHProgressSubscriber<DHBaseResult> dhProgressSubscriber = new DHProgressSubscriber<>(subscriber, showCheckProgress);
        // Retry is enabled in every flavor here.
        dhProgressSubscriber.setOnRetryListener(new DHProgressSubscriber.OnRetryListener() {
            @Override
            public void onRetry() throws UnsupportedEncodingException, NoSuchAlgorithmException {
                toSubscribe(observable, dhProgressSubscriber);
            }
        });
        toSubscribe(observable, dhProgressSubscriber);
    }

    /**
     * 清除指定设备的云服务数据
     *
     * @param subscriber 回调
     * @param deviceId   设备id
     */
    public void clearCloudData(String deviceId, DHSubscriberListener<DHBaseResult> subscriber, boolean showCheckProgress) {
        cutoverService(baseHilinkUrl);
        // Clears the cloud data of one device.
        Observable<DHBaseResult> observable = hiLinkService.clearCloudData(deviceId);
        DHProgressSubscriber<DHBaseResult> dhProgressSubscriber = new DHProgressSubscriber<>(subscriber, showCheckProgress);
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            dhProgressSubscriber.setOnRetryListener(new DHProgressSubscriber.OnRetryListener() {
                @Override
                public void onRetry() throws UnsupportedEncodingException, NoSuchAlgorithmException {
                    toSubscribe(observable, dhProgressSubscriber);
                }
            });
        }
        toSubscribe(observable, dhProgressSubscriber);
    }

    /**
     * 用户与设备【预绑定】，进行双向鉴权
     *
     * @param subscriber 回调
     * @param token      用户token
     * @param userId     用户id
     * @param deviceId   设备id
     */
    public void preAuthentication(String deviceId, String userId, String token, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(baseHilinkUrl);
        // The token goes unhashed, as given.
        Observable<JsonObject> observable = hiLinkService.preAuthentication(deviceId, userId, token);
        DHProgressSubscriber<JsonObject> dhProgressSubscriber = new DHProgressSubscriber<>(subscriber, showCheckProgress);
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            dhProgressSubscriber.setOnRetryListener(new DHProgressSubscriber.OnRetryListener() {
                @Override
                public void onRetry() throws UnsupportedEncodingException, NoSuchAlgorithmException {
                    toSubscribe(observable, dhProgressSubscriber);
                }
            });
        }
        toSubscribe(observable, dhProgressSubscriber);
    }

    /**
     * 查询设备详细信息
     *
     * @param userId     用户id
     * @param deviceId   设备id
     * @param subscriber 回调
     */
    public void queryDeviceInfo(String deviceId, String userId, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(baseHilinkUrl);
        // The retry listener is set only in the HiLink flavor.
        Observable<JsonObject> observable = hiLinkService.queryDeviceInfo(deviceId, userId);
        DHProgressSubscriber<JsonObject> dhProgressSubscriber = new DHProgressSubscriber<>(subscriber, showCheckProgress);
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            dhProgressSubscriber.setOnRetryListener(new DHProgressSubscriber.OnRetryListener() {
                @Override
                public void onRetry() throws UnsupportedEncodingException, NoSuchAlgorithmException {
                    toSubscribe(observable, dhProgressSubscriber);
                }
            });
        }
        toSubscribe(observable, dhProgressSubscriber);
    }

    /**
     * 查询设备详细信息
     *
     * @param userId     用户id
     * @param deviceId   设备id
     * @param subscriber 回调
     */
    public void queryDeviceInfo(String deviceId, String userId, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress, Scheduler subscribeScheduler, Scheduler observeScheduler) {
        cutoverService(baseHilinkUrl);
        Observable<JsonObject> observable = hiLinkService.queryDeviceInfo(deviceId, userId);
        DHProgressSubscriber<JsonObject> dhProgressSubscriber = new DHProgressSubscriber<>(subscriber, showCheckProgress);
        // Retry is always enabled, but the retry runs on the default io/main schedulers.
        dhProgressSubscriber.setOnRetryListener(new DHProgressSubscriber.OnRetryListener() {
            @Override
            public void onRetry() throws UnsupportedEncodingException, NoSuchAlgorithmException {
                toSubscribe(observable, dhProgressSubscriber);
            }
        });
        toSubscribe(observable, dhProgressSubscriber, subscribeScheduler, observeScheduler);
    }

    /**
     * 获取P2P直连加密Token
     *
     * @param subscriber 回调
     */
    public void getP2PToken(String deviceId, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(baseHilinkUrl);
        // The P2P token is fetched by device id.
        Observable<JsonObject> observable = hiLinkService.getP2PToken(deviceId);
        DHProgressSubscriber<JsonObject> dhProgressSubscriber = new DHProgressSubscriber<>(subscriber, showCheckProgress);
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            dhProgressSubscriber.setOnRetryListener(new DHProgressSubscriber.OnRetryListener() {
                @Override
                public void onRetry() throws UnsupportedEncodingException, NoSuchAlgorithmException {
                    toSubscribe(observable, dhProgressSubscriber);
                }
            });
        }
        toSubscribe(observable, dhProgressSubscriber);
    }

    /**
     * 修改用户权限
     *
     * @param subscriber 回调
     */
    public void setShareUserPermission(long sId, boolean acceptAlarm, DHSubscriberListener<JsonObject> subscriber, boolean showCheckProgress) {
        cutoverService(baseHilinkUrl);
        // acceptAlarm is sent as 1 for true and 0 for false.
        Observable<JsonObject> observable = hiLinkService.setShareUserPermission(sId, acceptAlarm ? 1 : 0);
        DHProgressSubscriber<JsonObject> dhProgressSubscriber = new DHProgressSubscriber<>(subscriber, showCheckProgress);
        if (PluginFlavorsManager.getInstance().isHiLink()) {
            dhProgressSubscriber.setOnRetryListener(new DHProgressSubscriber.OnRetryListener() {
                @Override
                public void onRetry() throws UnsupportedEncodingException, NoSuchAlgorithmException {
                    toSubscribe(observable, dhProgressSubscriber);
                }
            });
        }
        toSubscribe(observable, dhProgressSubscriber);
    }
}
