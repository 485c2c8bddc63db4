/*
 * Tests of the shared network rules. ResultUnwrapFunc turns an HttpResult with code 0 into its
 * data, and a non-zero code such as 4 or 8 into an ApiException that carries the server message
 * and the result. ErrorMessages maps exceptions to text or a toast. HeaderInterceptor adds
 * identity headers to each request and, for POSTs, an MD5 sign. The header test logs in against
 * the stub server and captures the outgoing request in a terminal interceptor instead of sending
 * it.
 */
package com.meldelix.roadbook.http;

import static com.meldelix.roadbook.app.ViewProbe.appState;
import static com.meldelix.roadbook.app.ViewProbe.json;
import static com.meldelix.roadbook.app.ViewProbe.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meldelix.roadbook.app.MyApplication;
import com.meldelix.roadbook.app.TestMyApplication;
import com.meldelix.roadbook.app.ViewProbe;
import com.meldelix.roadbook.http.entity.HttpResult;
import com.meldelix.roadbook.http.interceptor.HeaderInterceptor;
import com.meldelix.roadbook.model.LoginResp;
import com.meldelix.roadbook.presenter.TripPresenter;
import com.meldelix.roadbook.presenter.TripView;
import com.meldelix.roadbook.util.CipherUtils;
import com.meldelix.roadbook.util.Md5Utils;

import java.io.IOException;
import java.net.ConnectException;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 网络层的共同规则：结果拆封、错误提示、请求头与 POST 签名 */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    /**
     * The anonymous TypeToken subclass keeps the generic argument, so data is read as a String.
     */
    private static HttpResult<String> result(String json) {
        return new Gson().fromJson(json, new TypeToken<HttpResult<String>>() { }.getType());
    }

    /**
     * Returns the ApiException that the unwrap step throws; returning normally, or throwing any
     * other exception, fails the test.
     */
    private static ApiException unwrapFails(String json) {
        try {
            new ApiClient.ResultUnwrapFunc<String>().call(result(json));
        } catch (ApiException e) {
            return e;
        }
        throw new AssertionError("no ApiException for " + json);
    }

    @Test
    public void resultUnwrapping() {
        assertEquals("way", new ApiClient.ResultUnwrapFunc<String>().call(result("{\"code\":0,\"msg\":\"\",\"data\":\"way\"}")));
        assertEquals("路书不存在", unwrapFails("{\"code\":4,\"msg\":\"路书不存在\",\"data\":null}").getMessage());
        // code 8：启动页据此转到登录页
        ApiException relogin = unwrapFails("{\"code\":8,\"msg\":\"请先登录\",\"data\":null}");
        // The exception keeps the whole HttpResult, so callers can branch on the code and not only
        // read the message.
        assertEquals(8, relogin.result.getCode());
        assertEquals("请先登录", relogin.getMessage());
    }

    @Test
    public void code8FromTheServerReachesTheView() {
        ViewProbe<TripView> v = new ViewProbe<>(TripView.class);
        // No login precedes this call, and the text awaited on onError2 is the message of a code-8
        // result.
        new TripPresenter(v.view).addTrip(json("{'wayid':1,'groupid':1}"));
        assertEquals("请先登录", v.<String>await("onError2"));
    }

    @Test
    public void errorMessages() {
        assertEquals("路书不存在", ErrorMessages.getErrorMessage(unwrapFails("{\"code\":4,\"msg\":\"路书不存在\"}"), "默认"));
        // An empty server message falls back to the supplied default.
        assertEquals("默认", ErrorMessages.getErrorMessage(unwrapFails("{\"code\":4,\"msg\":\"\"}"), "默认"));
        // ResponseBody.create(null, "") gives an empty body with no media type, which is enough
        // for an error Response with status 502.
        retrofit2.Response<Object> bad = retrofit2.Response.error(502, ResponseBody.create(null, ""));
        assertEquals("网络出错 502", ErrorMessages.getErrorMessage(new retrofit2.adapter.rxjava.HttpException(bad), null));
        assertEquals("请检查您的网络状态", ErrorMessages.getErrorMessage(new ConnectException(), null));

        // For the same ConnectException, showError uses different text from getErrorMessage: it
        // adds the 网络中断， prefix.
        ErrorMessages.showError(MyApplication.getAppContext(), new ConnectException(), null);
        assertEquals("网络中断，请检查您的网络状态", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void headersAndPostSignature() throws IOException {
        // Logs in first so that AppState holds the token that HeaderInterceptor copies into the
        // headers.
        LoginResp login = login();
        // One-element array because the lambda can capture only effectively final locals.
        final Request[] sent = new Request[1];
        // HeaderInterceptor runs first. The second interceptor then records the request it
        // receives and returns a canned 200, so nothing reaches the network and sent[0] holds
        // exactly the decorated request.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(chain -> {
                    sent[0] = chain.request();
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                            .code(200).message("OK").body(ResponseBody.create(null, "")).build();
                })
                .build();
        String body = "{\"wayid\":1}";
        client.newCall(new Request.Builder().url(TestMyApplication.server.apiUrl() + "map/addmytrip/10001").post(json(body)).build()).execute();

        Request r = sent[0];
        assertEquals("10001", r.header("uid"));
        assertEquals(login.token, r.header("token"));
        assertEquals(appState().getDeviceId(), r.header("udid"));
        assertEquals("android," + appState().getVersionCode(), r.header("appbuild"));
        assertEquals("roadmap", r.header("app"));
        // The sign is shortMd5 of speed-uid-timestamp-key-body, for example speed-10001-<timestamp
        // header>-<buildKey()>-{"wayid":1}. Reusing the timestamp header that was sent keeps the
        // expectation independent of the clock.
        String expected = Md5Utils.shortMd5(String.format("speed-%s-%s-%s-%s",
                "10001", r.header("timestamp"), CipherUtils.buildKey(), body));
        assertEquals(expected, r.header("sign"));

        // The same client is reused, so this GET overwrites sent[0].
        client.newCall(new Request.Builder().url(TestMyApplication.server.apiUrl() + "map/mytrips/10001").build()).execute();
        // GET requests get no sign but still carry the token.
        assertNull("a GET carries no sign", sent[0].header("sign"));
        assertEquals(login.token, sent[0].header("token"));
    }
}
