/*
 * Logs each HTTP exchange passing through the OkHttp chain: before forwarding, it writes the
 * method, URL, headers and UTF-8 request body. After the response arrives, it writes the URL, up
 * to 1 MB of response text, the elapsed time and the headers, and returns the response unchanged.
 */
package com.obdero.http;

import com.peldelia.liblog.LogUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public class LogInterceptor implements Interceptor {
    private static final String TAG = "LogInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response;

        // Timing starts before the request is logged, so the reported duration includes copying
        // and logging the request body as well as the network call.
        long t1 = System.nanoTime();

        String requestBody = "";
        RequestBody body = request.body();
        if (body != null) {
            // The body is written into a separate buffer only to get its text; a null body is
            // logged as an empty string.
            Buffer buf = new Buffer();
            body.writeTo(buf);
            requestBody = buf.getBuffer().readUtf8();
        }

        LogUtils.i(TAG, String.format("REQUEST %s %s%n%sbody:%s", request.method(), request.url(), request.headers(), requestBody));
        LogUtils.i(TAG, "request header:" + request.headers());
        LogUtils.i(TAG, "request header finish");
        if (request.body() != null) {
            LogUtils.i(TAG, "request contentType:" + request.body().contentType());
        }

        response = chain.proceed(request);
        long t2 = System.nanoTime();

        // Peek at most 1 MB so the body stays readable for the caller
        ResponseBody peeked = response.peekBody(1024 * 1024);
        String json = peeked.string();

        // Nanoseconds divided by 1e6 give milliseconds, so 12,345,678 ns prints as 12.3ms.
        LogUtils.i(TAG, String.format("RESPONSE\uff1a[%s]%njson:%s  %.1fms%n%s",
                response.request().url(),
                json,
                (t2 - t1) / 1e6d,
                response.headers()));

        return response;
    }
}
