/*
 * Logs each request's method, URL, headers and body, refuses to send when the device is offline,
 * and then logs the response body and the round-trip time. The response body is read fully into
 * memory and replaced with an equivalent body, so later readers still get its content.
 */
package com.meldelix.roadbook.http.interceptor;

import android.content.Context;

import com.meldelix.roadbook.http.NetworkUtils;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.net.ConnectException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

public class LoggingInterceptor implements Interceptor {
    private Context context;

    public LoggingInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        String uri = originalRequest.url().toString();
        long t1 = System.nanoTime();
        String content = "";
        // Requests without a body, such as GET, log an empty string.
        if (originalRequest.body() != null) {
            Buffer jsonCode = new Buffer();
            originalRequest.body().writeTo(jsonCode);
            content = jsonCode.readUtf8();
        }

        Logger.d(String.format("Sending (%s) %s, %nheader: %n%s", new Object[]{
                originalRequest.method(),
                uri,
                originalRequest.headers().toString()
        }));
        // Bodies of 100000 characters or more are skipped in the JSON log; shorter ones, including
        // empty ones, are logged.
        if (content.length() < 100000) {
            Logger.json(content);
        }
        // The connectivity check comes after the logging, so offline attempts still appear in the
        // log before the ConnectException is thrown.
        if (!NetworkUtils.isConnected(context)) {
            throw new ConnectException();
        }
        try {
            Response response = chain.proceed(originalRequest);
            MediaType contentType = response.body().contentType();
            String respBody = response.body().string();
            long t2 = System.nanoTime();
            // Elapsed nanoseconds are divided by 1,000,000 to give milliseconds, so 2,500,000 ns
            // prints as 2.5ms; the measured time includes the request logging.
            Logger.d(String.format("Received response for %s in %.1fms", response.request().url(), ((double) (t2 - t1)) / 1000000.0d));
            Logger.json(respBody);
            // The body was consumed for logging, so hand on a fresh copy
            ResponseBody body = ResponseBody.create(contentType, respBody);
            return response.newBuilder().body(body).build();
        } catch (Exception e) {
            Logger.d(e);
            throw e;
        }
    }
}
