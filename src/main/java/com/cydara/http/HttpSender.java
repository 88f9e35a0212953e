/*
 * Builds and runs HTTP calls on OkHttp, Retrofit and RxJava 2. initContext must come first to
 * create the builders, and cutoverService must set a base URL before getRetrofit returns anything
 * but null. Every request passes through an interceptor that appends common query parameters, read
 * from the same preferences HttpRegistrant writes. Because automatic redirects are turned off, the
 * interceptor itself follows a single 301, 302 or 307. toSubscribe runs an Observable on the io
 * scheduler and delivers results to a ProgressSubscriber on the main thread, and getHttpMode reads
 * a debug mode and custom hosts back from preferences.
 */
package com.cydara.http;

import android.content.Context;
import android.text.TextUtils;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.cydara.entity.HttpMode;
import com.cydara.subscribers.ProgressSubscriber;
import com.cydara.utils.HttpUtils;
import com.cydara.utils.MD5;
import com.callavex.http.utils.SharedPrefreUtils;
import com.peldelia.liblog.LogUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * @Function: 描述：   HTTP接口 对外封装
 */
public class HttpSender {
    private static final String TAG = "HttpSender";

    /**
     * Seconds, applied alike to the connect, read and write timeouts.
     */
    private static final int DEFAULT_TIMEOUT = 10;
    private Retrofit.Builder retrofitBuilder;
    private Retrofit retrofit;
    private OkHttpClient.Builder httpBuilder;
    private Context context;
    /**
     * Returned by getHttpMode only when no mode is stored in preferences.
     */
    private HttpMode httpMode = HttpMode.RELEASE;
    private String hostApi;
    public static final String KEY_HTTPMODE = "http_mode";
    public static final String KEY_HTTPDEBUG_HOST = "http_debug_host";

    /**
     * Adds the common parameters, then follows at most one redirect: a 301, 302 or 307 reply with
     * a Location header is closed and the same request is sent to that URL. A second redirect
     * reaches the caller unchanged.
     */
    private Interceptor httpInterceptor = new Interceptor() {
        @Override
        public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
            Request newRequest = addPublicParameter(chain.request());
            okhttp3.Response proceedReps = chain.proceed(newRequest);
            final int responseCode = proceedReps.code();
            String location = proceedReps.headers().get("Location");
            if ((responseCode == 302 || responseCode == 301 || responseCode == 307) && !TextUtils.isEmpty(location)) {
                // Releases the first response before proceeding again on the same chain.
                proceedReps.close();
                // The Location replaces the whole URL, so the query parameters added above are
                // lost unless the Location already carries them.
                newRequest = newRequest.newBuilder().url(location).build();
                proceedReps = chain.proceed(newRequest);
            }
            return proceedReps;
        }
    };

    public static HttpSender getInstance() {
        return HttpSenderHolder.INSTANCE;
    }

    private static class HttpSenderHolder {
        private static final HttpSender INSTANCE = new HttpSender();
    }

    /**
     * Must run before getHttpMode, cutoverService or any request, since those use context or
     * retrofitBuilder.
     */
    public void initContext(Context context) {
        this.context = context;
        HttpMethods.getInstance().initContext(this.context);
        initHttp();
    }

    private void initHttp() {
        // Redirects are disabled so the interceptor can handle them itself.
        httpBuilder = new OkHttpClient.Builder()
                .followRedirects(false)
                .followSslRedirects(false)
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)//连接超时时间
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)//读取超时时间
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)//写入超时时间
                .addInterceptor(httpInterceptor)
                .retryOnConnectionFailure(true);//开启重连
        //创建Retrofit
        retrofitBuilder = new Retrofit.Builder()
                //设置OKHttpClient
                .client(httpBuilder.build())
                //添加gson转化器
                .addConverterFactory(GsonConverterFactory.create())
                //添加rx适配器
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());

    }

    public HttpMode getHttpMode() {
        // Re-reads preferences on each call: no stored mode returns the in-memory httpMode, mode
        // "0" with a custom host switches to DEBUG and installs the host list, and any other
        // stored value returns RELEASE without changing httpMode.
        String mode = SharedPrefreUtils.getInstance().getHttpMode(context, KEY_HTTPMODE);
        String customHost = SharedPrefreUtils.getInstance().getHttpMode(context, KEY_HTTPDEBUG_HOST);
        if (TextUtils.isEmpty(mode)) {
            return this.httpMode;
        } else if (mode.equals("0") && !TextUtils.isEmpty(customHost)) {
            // Clears hostApi to "" while switching the in-memory mode to DEBUG.
            setMode(HttpMode.DEBUG, "");
            List<String> customHostList;
            // Hosts are split on "|", so "a.example|b.example" gives two entries, while a host
            // without "|" becomes a one-item list.
            if (customHost.contains("|")) {
                String[] customHosts = customHost.split("\\|");
                customHostList = new ArrayList<>(Arrays.asList(customHosts));
                setDomainNames(customHostList);
            } else {
                customHostList = new ArrayList<>();
                customHostList.add(customHost);
            }
            setDomainNames(customHostList);
            return HttpMode.DEBUG;
        } else {
            return HttpMode.RELEASE;
        }
    }

    /**
     * Changes only the in-memory mode and host; the String overload below persists the values that
     * getHttpMode reads.
     */
    public HttpSender setMode(HttpMode httpMode, String hostApi) {
        this.httpMode = httpMode;
        this.hostApi = hostApi;
        return this;
    }

    /**
     * Persists mode and host without touching the in-memory mode; they take effect at the next
     * getHttpMode call.
     */
    public HttpSender setMode(String httpMode, String customHost) {
        SharedPrefreUtils.getInstance().putHttpMode(context, KEY_HTTPMODE, httpMode);
        SharedPrefreUtils.getInstance().putHttpMode(context, KEY_HTTPDEBUG_HOST, customHost);
        return this;
    }

    public HttpSender closeDebugMode() {
        this.httpMode = HttpMode.RELEASE;
        return this;
    }

    public HttpSender setDomainNames(List<String> CloudLinksService) {
        ServicePath.getInstance().setCloud_links_Service(CloudLinksService);
        return this;
    }

    /**
     * Rebuilds retrofit on every call, so services made from an earlier getRetrofit result keep
     * the old base URL.
     */
    public void cutoverService(String baseUrl) {
        retrofitBuilder.baseUrl(baseUrl);
        retrofit = retrofitBuilder.build();
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    /**
     * Because doOnSubscribe sits above subscribeOn, onSubscriberStart runs on an io thread rather
     * than the caller's; results and errors reach progressSubscriber on the Android main thread.
     */
    public <T> void toSubscribe(Observable<T> o, final ProgressSubscriber<T> progressSubscriber) {
        o.doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                progressSubscriber.onSubscriberStart();
            }
        }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progressSubscriber);
    }

    /**
     * Holds an MD5 digest set by setHttpSerialNumber; request URLs are logged only when it equals
     * the fixed digest checked below.
     */
    private String httpSerialNumber = "";

    /**
     * 添加公共请求参数
     */
    private Request addPublicParameter(Request request) {
        // Parameters are appended to any query the URL already has; AppName and PackageName both
        // carry the package name, and AppOS is always "3".
        HttpUrl.Builder builder = request.url()
                .newBuilder()
                .addQueryParameter("AppID", SharedPrefreUtils.getInstance().getStringData(context, HttpRegistrant.HTTP_APPID))
                .addQueryParameter("AppToken", SharedPrefreUtils.getInstance().getStringData(context, HttpRegistrant.HTTP_APPTOKEN))
                .addQueryParameter("Language", HttpUtils.getLanguage(context))
                .addQueryParameter("AppOS", "3")
                .addQueryParameter("AppName", context.getPackageName())
                .addQueryParameter("AppVersion", HttpUtils.getBitProcessingVersion(context))
                .addQueryParameter("PackageName", context.getPackageName()).addQueryParameter("ApiVersion", "1");
        // Read fresh from preferences for each request, so saveUserIdAndSessionId applies from the
        // next call.
        builder.addQueryParameter("UserID", SharedPrefreUtils.getInstance().getStringData(context, HttpRegistrant.HTTP_USERID));
        builder.addQueryParameter("SessionID", SharedPrefreUtils.getInstance().getStringData(context, HttpRegistrant.HTTP_SESSIONID));

        // Only the service hub whose mark is 6 receives the Token and JavaApiVersion parameters.
        if (6 == HttpMethods.getInstance().getServiceHub().getMark()) {
            builder.addQueryParameter("Token", SharedPrefreUtils.getInstance().getStringData(context, HttpRegistrant.VAS_TOKEN));
            builder.addQueryParameter("JavaApiVersion", "V1");
        }

        // Digests are compared, so logging starts only after setHttpSerialNumber receives the
        // matching input.
        if ("15AC56B9D04278CE86D888BE52667ABF".equals(httpSerialNumber)) {
            // query is dropped so tokens and session ids stay out of the log
            LogUtils.e(TAG, "addPublicParameter: httpsender, \n\n------------------------------------\n\n" + builder.build().newBuilder().query(null).build() + "\n\n------------------------------------\n\n");
        }

        // Keeps the method and body and swaps in the URL with the added parameters.
        return request.newBuilder().method(request.method(), request.body()).url(builder.build()).build();
    }

    public void setHttpSerialNumber(String httpSerialNumber) {
        // Stores only the MD5 digest of the given string, never the string itself.
        this.httpSerialNumber = new MD5().getMD5ofStr(httpSerialNumber);
    }
}
