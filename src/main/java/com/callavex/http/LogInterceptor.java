/*
 * OkHttp interceptor that logs each request's method, URL, headers and UTF-8 body, passes the
 * request on unchanged, then logs the response URL, body, elapsed time and headers.
 */
package com.callavex.http;

import com.peldelia.liblog.LogUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

/**
 * 拦截器输入输出
 */

public class LogInterceptor implements Interceptor {
    private static final String TAG = "LogInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();

        // Timing starts before the request is logged, so the reported time covers that logging
        // plus the network call.
        long startTime = System.nanoTime();

        RequestBody requestBody = request.body();
        String requestPayload = "";
        if (requestBody != null) {
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            requestPayload = buffer.getBuffer().readUtf8();

        }
        LogUtils.i(TAG, String.format("REQUEST %s %s%n%sbody:%s",
                request.method(), request.url(), request.headers(),requestPayload));
        LogUtils.i(TAG,"request header:" + request.headers());
        LogUtils.i(TAG,"request header finish");

        Response response = chain.proceed(request);

        long endTime = System.nanoTime();
        // peekBody copies at most 1 MiB without consuming the real body, so later readers still
        // get it in full; longer bodies appear truncated in the log.
        ResponseBody responseBody = response.peekBody(1024 * 1024);
        // Nanoseconds divided by 1e6 give milliseconds; for example, 12,345,678 ns is logged as
        // 12.3ms.
        LogUtils.i(TAG, String.format("RESPONSE\uff1a[%s]%njson:%s  %.1fms%n%s",
                response.request().url(),
                responseBody.string(),
                (endTime - startTime) / 1e6,
                response.headers()));

        return response;
    }
}
