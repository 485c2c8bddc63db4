/*
 * Adds identity, device and app headers to every outgoing request, and adds a body signature and a
 * timestamp to POST requests. The AppState session is injected lazily on the first intercepted
 * request. When the session is still null, or holds no login, the header values fall back to "0"
 * or to empty strings.
 */
package com.meldelix.roadbook.http.interceptor;

import com.meldelix.roadbook.app.AppState;
import com.meldelix.roadbook.app.MyApplication;
import com.meldelix.roadbook.model.LoginResp;
import com.meldelix.roadbook.util.CipherUtils;
import com.meldelix.roadbook.util.Md5Utils;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

public class HeaderInterceptor implements Interceptor {
    @Inject
    AppState session;

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Injection runs here rather than at construction, so the first request fills session; the
        // code below still copes with a null session.
        if (session == null) {
            MyApplication.getAppComponent().injectApiRequest(this);
        }
        Request originalRequest = chain.request();
        Request.Builder builder = originalRequest.newBuilder();

        LoginResp info;
        if (session == null) {
            info = new LoginResp();
        } else {
            info = session.loadLoginResp();
            if (info == null) {
                info = new LoginResp();
            }
        }
        // uid is read from the stored login profile, not from session.getUserId(), which the
        // signature uses instead.
        builder.header("uid", info.profile != null && info.profile.userid != null ? info.profile.userid : "0");
        builder.header("token", info.token != null ? info.token : "");
        builder.header("udid", session != null ? session.getDeviceId() : "");
        builder.header("User-Agent", session != null ? session.getUserAgent() : "");
        // Example: a version code of 57 gives an appbuild of "android,57".
        builder.header("appbuild", String.format("%s%s", "android,", session != null ? session.getVersionCode() : ""));
        builder.header("app", "roadmap");
        builder.header("Content-Type", "application/json;charset=utf-8");
        if (originalRequest.method().equals("POST")) {
            // POST requests carry a signature over the body and a timestamp
            try {
                // Any failure here, such as a POST without a body, is printed, and the request is
                // sent without the sign and timestamp headers.
                Request copyReq = originalRequest.newBuilder().build();
                Buffer buf = new Buffer();
                copyReq.body().writeTo(buf);
                String oldBody = buf.readUtf8();
                String timeStamp = "" + System.currentTimeMillis();
                String payload = signPayload(oldBody, timeStamp);
                builder.header("sign", Md5Utils.shortMd5(payload));
                builder.header("timestamp", timeStamp);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return chain.proceed(builder.build());
    }

    /**
     * Builds the string that is passed to Md5Utils.shortMd5 for the sign header, in the form
     * speed-<userId>-<timestamp>-<key>-<body>, with an empty userId when the session has none. For
     * example, user 42 with body {} gives speed-42-<timestamp>-<key>-{}.
     */
    private String signPayload(String body, String timestamp) {
        return String.format("speed-%s-%s-%s-%s",
                session.getUserId() != null ? session.getUserId() : "",
                timestamp,
                CipherUtils.buildKey(),
                body);
    }
}
