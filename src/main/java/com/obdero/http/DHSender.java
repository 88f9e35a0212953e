/*
 * Singleton HTTP client for the ad backend, built on OkHttp, Retrofit and RxJava. initPublicParam
 * stores app identity and signing values. Every request then passes an interceptor that collects
 * its payload, adds common parameters, signs them and copies them into headers. Each public
 * request method first rebuilds the Retrofit service if the base URL changed. It then subscribes a
 * DHProgressSubscriber on the io scheduler, observes on the Android main thread, and wires a retry
 * that resubscribes the same Observable. initPublicParam must run before the first request, since
 * the interceptor dereferences the context it sets.
 */
package com.obdero.http;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obdero.http.requestentity.AdvLoadTimesModel;
import com.obdero.http.service.AdSdkService;
import com.obdero.http.utils.Constant;
import com.obdero.http.utils.HttpUtils;
import com.obdero.http.utils.SignUitl;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.peldelia.liblog.LogUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DHSender {

    private static final String TAG = "DHSender";

    /**
     * Timeouts are in seconds.
     */
    private static final int DEFAULT_READ_TIMEOUT = 60;
    private static final int DEFAULT_WRITE_TIMEOUT = 60;
    private static final int DEFAULT_CONNECT_TIMEOUT = 10;

    private OkHttpClient.Builder httpBuilder;
    private Retrofit.Builder retrofitBuilder;
    private Retrofit retrofit;

    private Context context;
    private String appName;
    private String packageName;
    private String appVersion;
    private String appId;
    private String userId;
    private String sdkVersion;
    private String secretId;
    /**
     * Key passed to SignUitl.sign; it is the base key plus "_" plus appId.
     */
    private String signKey;
    private String region;
    private String platForm;
    private String mBaseSecretId;
    private String mBaseSecretKey;

    /**
     * Used when the caller passes an empty base secret id or key.
     */
    private static final String DEFAULT_BASE_SECRET_ID = "YOUR_BASE_SECRET_ID";
    private static final String DEFAULT_BASE_SECRET_KEY = "YOUR_BASE_SECRET_KEY";
    public static final String WB_AD_URL_HEADER = "WbAdURLHeader";

    /**
     * Base URL for the next request; initPublicParam and setSeverUrl can replace it.
     */
    private String baseAdUrl = Constant.BASE_AD_URL;

    /**
     * URL the current adSdkService was built for. It starts empty, so the first request always
     * rebuilds the service.
     */
    private String nowHttpUrl = "";

    /**
     * Field initializers such as httpInterceptor run before this body, so the builder can already
     * reference the interceptor.
     */
    public DHSender() {
        createHttpBuilder();
        createRetrofitAndService();
    }

    public static DHSender getInstance() {
        return DHSenderHolder.INSTANCE;
    }

    private static class DHSenderHolder {
        private static final DHSender INSTANCE = new DHSender();
    }

    /**
     * appName is URL-encoded as UTF-8, which keeps the header value ASCII; for example, "My Game"
     * becomes "My+Game". If encoding fails, appName becomes empty. appId "42" makes secretId and
     * signKey end in "_42".
     */
    public void initPublicParam(Context context, String appName, String appVersion, String appId, String userId, String region,
                                String sdkVersion, String serverUrl, String baseSecretId, String baseSecretKey) {
        this.context = context;
        if (!TextUtils.isEmpty(appName)) {
            LogUtils.i(TAG, "before sigure:" + appName+","+region);
            try {
                String EncoderStr = URLEncoder.encode(appName, "UTF-8");
                LogUtils.i(TAG, "after sigure:" + EncoderStr + "; decode:" + URLDecoder.decode(EncoderStr, "UTF-8"));
                appName = EncoderStr;
            } catch (UnsupportedEncodingException e) {
                appName = "";
                e.printStackTrace();
            }
        }
        this.appName = appName;
        // context must be non-null; it is dereferenced unconditionally.
        this.packageName = context.getPackageName();
        this.appVersion = appVersion;
        this.appId = appId;
        this.userId = userId;
        this.region = region;
        mBaseSecretId = TextUtils.isEmpty(baseSecretId) ? DEFAULT_BASE_SECRET_ID : baseSecretId;
        mBaseSecretKey = TextUtils.isEmpty(baseSecretKey) ? DEFAULT_BASE_SECRET_KEY : baseSecretKey;
        this.secretId = mBaseSecretId + "_" + appId;
        this.signKey = mBaseSecretKey + "_" + appId;
        this.sdkVersion = sdkVersion;
        this.platForm = "1";
        // An empty serverUrl keeps the current base URL.
        if (!TextUtils.isEmpty(serverUrl)) {
            baseAdUrl = serverUrl;
        }
    }

    public void setSeverUrl(String httpUrl) {
        baseAdUrl = httpUrl;
    }

    /**
     * Adds a body-level logger and rebuilds the client and service so the logger takes effect.
     * Each call adds one more logger to the builder.
     */
    public void OpenHttpLog() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        httpBuilder.addInterceptor(logging);
        createRetrofitAndService();
    }

    /**
     * OkHttp's silent connection retry is turned off, so a failed connection reaches the
     * subscriber's onError.
     */
    private void createHttpBuilder() {
        httpBuilder = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_WRITE_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(httpInterceptor)
                .retryOnConnectionFailure(false);
    }

    private Interceptor httpInterceptor = chain -> {
        Request request = chain.request();
        return chain.proceed(addPublicParameter(request));
    };

    /**
     * The client is built from the current httpBuilder, so every interceptor added before this
     * call is included. Retrofit rejects a base URL whose path does not end with a slash.
     */
    private void createRetrofitAndService() {
        Gson gson = new Gson();
        retrofitBuilder = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(httpBuilder.build())
                .baseUrl(baseAdUrl);
        retrofit = retrofitBuilder.build();
        adSdkService = retrofit.create(AdSdkService.class);
    }

    /**
     * An optional "unsigned" header names one parameter, taken from its first value only, which is
     * removed before signing. The remaining entries, including the signature, become headers; the
     * "payLoad" entry and null values are left out. Every request also asks for the connection to
     * close.
     */
    private Request addPublicParameter(Request request) {
        String unsignedParam = "";
        List<String> unSigns = request.headers("unsigned");
        if (unSigns.size()>0) {
            unsignedParam = unSigns.get(0);
        }
        // Keys are kept sorted, so the map iterates in a fixed order when it is signed and copied
        // to headers.
        TreeMap<String, Object> signMap = SignUitl.getPayload(request);
        LogUtils.d(TAG, "unsignedParam:" + unsignedParam + ",payLoad: " + signMap);
        generateCommonParams(signMap, unsignedParam);

        Request.Builder builder = request.newBuilder();
        for (String key : signMap.keySet()) {
            if (!"payLoad".equals(key) && signMap.get(key) != null) {
                builder.addHeader(key, String.valueOf(signMap.get(key)));
            }
        }
        return builder
                .method(request.method(), request.body())
                .addHeader("Connection", "close")
                .build();
    }

    /**
     * doOnSubscribe sits above subscribeOn, so onSubscriberStart runs on an io thread; the
     * subscriber's Handler then moves the start event to its Looper. Results arrive on the main
     * thread.
     */
    private <T> void toSubscribe(Observable<T> ob, final DHProgressSubscriber<T> subscriber) {
        ob.doOnSubscribe(subscriber::onSubscriberStart)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Rebuilds the service only when the URL differs from the last one used, for example after
     * setSeverUrl. The same URL twice in a row costs nothing.
     */
    private void cutoverService(String httpUrl) {
        if (nowHttpUrl.equals(httpUrl)) {
            return;
        }
        nowHttpUrl = httpUrl;
        LogUtils.e(TAG, httpUrl);
        retrofitBuilder.baseUrl(httpUrl);
        retrofit = retrofitBuilder.build();
        adSdkService = retrofit.create(AdSdkService.class);
    }

    /**
     * Writes the common values into the payload map, drops the entry named by unsignedParam, then
     * signs the whole map with signKey and stores the result under "signature". reqTime is the
     * current time in milliseconds. If signing throws, an empty signature is sent.
     */
    private void generateCommonParams(TreeMap<String, Object> allParamsData, String unsignedParam) {
        allParamsData.put(DHRegistrant.APP_NAME, appName);
        allParamsData.put("packageName", packageName);
        allParamsData.put(DHRegistrant.APP_VERSION, appVersion);
        allParamsData.put("lang", HttpUtils.getLanguage(context));
        allParamsData.put(DHRegistrant.USER_ID, userId);
        allParamsData.put("region", region);
        allParamsData.put(DHRegistrant.SECRET_ID, secretId);
        allParamsData.put(DHRegistrant.SDK_VERSION, sdkVersion);
        allParamsData.put(DHRegistrant.APP_ID, appId);
        allParamsData.put("platform", platForm);
        allParamsData.put("reqTime", new Date().getTime());
        allParamsData.remove(unsignedParam);
        LogUtils.i(TAG, "before signature,allParamsData:" + allParamsData.toString());
        String signature = "";
        try {
            signature = SignUitl.sign(allParamsData, signKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        allParamsData.put("signature", signature);
    }

    /**
     * Replaced whenever the Retrofit instance is rebuilt. Request methods read it only after
     * cutoverService.
     */
    private AdSdkService adSdkService;

    /**
     * Each request method switches the URL, creates the Observable, then subscribes. The retry
     * lambda resubscribes the same Retrofit Observable, which issues a fresh HTTP call and passes
     * the interceptor again with a new reqTime and signature.
     */
    public void getAdSdkInitInfo(DHSubscriberListener<JsonObject> listener, boolean isNeedHandler) {
        cutoverService(baseAdUrl);
        Observable observable = adSdkService.getAdSdkInitInfo();
        final DHProgressSubscriber subscriber = new DHProgressSubscriber<JsonObject>(listener, isNeedHandler);
        subscriber.setOnRetryListener(() -> toSubscribe(observable, subscriber));
        toSubscribe(observable, subscriber);
    }

    /**
     * The list is serialized to JSON and parsed back as a JsonArray so it can be nested under
     * "advLoadTimesModelList" in the body object.
     */
    public void uploadAdvShowData(List<AdvLoadTimesModel> advLoadTimesModelList, DHSubscriberListener<JsonObject> listener, boolean isNeedHandler) {
        cutoverService(baseAdUrl);

        JsonObject paramJsonObject = new JsonObject();
        paramJsonObject.add("advLoadTimesModelList", HttpUtils.JsonToEntity(HttpUtils.entityToJsonStr(advLoadTimesModelList), JsonArray.class));
        Observable observable = adSdkService.uploadAdvShowData(paramJsonObject);
        final DHProgressSubscriber subscriber = new DHProgressSubscriber<JsonObject>(listener, isNeedHandler);
        subscriber.setOnRetryListener(() -> toSubscribe(observable, subscriber));
        toSubscribe(observable, subscriber);
    }

    /**
     * Both ids go straight to the service call; AdSdkService decides where they appear in the
     * request.
     */
    public void getSelfAdvInfo(String thirdAppId, String positonId, DHSubscriberListener<JsonObject> listener, boolean isNeedHandler){
        cutoverService(baseAdUrl);
        Observable observable = adSdkService.getSelfAdvInfo(thirdAppId, positonId);
        final DHProgressSubscriber subscriber = new DHProgressSubscriber<JsonObject>(listener, isNeedHandler);
        subscriber.setOnRetryListener(() -> toSubscribe(observable, subscriber));
        toSubscribe(observable, subscriber);
    }

    public void getWbAdvInfo(DHSubscriberListener<JsonObject> listener, boolean isNeedHandler){
        cutoverService(baseAdUrl);
        Observable observable = adSdkService.getWbAdvInfo();
        final DHProgressSubscriber subscriber = new DHProgressSubscriber<JsonObject>(listener, isNeedHandler);
        subscriber.setOnRetryListener(() -> toSubscribe(observable, subscriber));
        toSubscribe(observable, subscriber);
    }
}
