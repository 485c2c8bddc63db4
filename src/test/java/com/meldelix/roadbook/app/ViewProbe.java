/*
 * Test double for presenter view interfaces. A dynamic proxy records each interface call by method
 * name with its arguments, and await idles the main looper and scans that record until the wanted
 * call appears. Static helpers log in through LoginPresenter with fixed credentials, expose the
 * shared AppState and build JSON request bodies for presenters.
 */
package com.meldelix.roadbook.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.meldelix.roadbook.account.LoginPresenter;
import com.meldelix.roadbook.account.LoginView;
import com.meldelix.roadbook.model.LoginReq;
import com.meldelix.roadbook.model.LoginResp;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 测试用的界面：记录 presenter 回给界面的每个调用；await 轮询主线程（Rx 在此回调）直到它到来。
 * 名字含 Error 的回调（onError2、onGpsRouteError、onUpdateError）先到则等待失败。
 */
public class ViewProbe<V> {
    public static final String PHONE = "13800000001";
    public static final String PASSWORD = "road2020";

    public final V view;
    /**
     * Calls in arrival order as {method name, argument array}; every read and write synchronizes
     * on the list itself.
     */
    private final List<Object[]> calls = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public ViewProbe(Class<V> type) {
        view = (V) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, m, args) -> {
            switch (m.getName()) {
                // Object methods are answered directly, so hashCode, equals and toString never
                // enter the call record and never count as callbacks.
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "equals":
                    return proxy == args[0];
                case "toString":
                    return "ViewProbe(" + type.getSimpleName() + ")";
                default:
                    synchronized (calls) {
                        // Null args, which a no-argument method produces, become an empty array so
                        // await can test the length instead of checking for null.
                        calls.add(new Object[]{m.getName(), args == null ? new Object[0] : args});
                    }
                    // Null is returned for every recorded call, so probed interfaces need void or
                    // reference return types; a primitive return would fail when the proxy unboxes
                    // the null.
                    return null;
            }
        });
    }

    /** 等待名为 name 的回调，返回它的第一个参数 */
    @SuppressWarnings("unchecked")
    public <T> T await(String name) {
        // A ten-second wall-clock deadline, checked only after a full scan so that a call already
        // recorded is still found.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (calls) {
                // The scan runs oldest first. An Error-named call that comes before the match
                // fails the wait, while one after the match is left for a later await. For
                // example, a record of [onError2, onLoginResult] makes await("onLoginResult")
                // throw on onError2.
                for (Iterator<Object[]> it = calls.iterator(); it.hasNext(); ) {
                    Object[] call = it.next();
                    Object[] args = (Object[]) call[1];
                    if (call[0].equals(name)) {
                        // Removing the match lets a second await for the same name wait for the
                        // next such call.
                        it.remove();
                        return args.length == 0 ? null : (T) args[0];
                    }
                    if (((String) call[0]).contains("Error")) {
                        throw new AssertionError("expected " + name + " but got " + call[0] + ": " + args[0]);
                    }
                }
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no " + name + " within 10 s");
            }
            try {
                // A short pause gives background work time to post back before the looper is idled
                // again.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** 与界面共用的 AppState（应用图里的单例） */
    public static AppState appState() {
        return MyApplication.instance.appState;
    }

    /** 像 LoginActivity 一样用密码登录数据文件里的用户，并保存登录结果 */
    public static LoginResp login() {
        ViewProbe<LoginView> v = new ViewProbe<>(LoginView.class);
        LoginReq req = new LoginReq();
        req.phone = PHONE;
        req.password = PASSWORD;
        new LoginPresenter(v.view).loginWithPassword(req);
        // Blocks until the presenter delivers onLoginResult, whose first argument is the
        // LoginResp.
        LoginResp resp = v.await("onLoginResult");
        // Stored in the shared AppState so that later requests in the same test carry this login's
        // token.
        appState().setLoginResp(resp);
        return resp;
    }

    /** 界面发送的 JSON 请求体 */
    public static RequestBody json(String content) {
        // Uses okhttp3's RequestBody.create(MediaType, String) with a UTF-8 JSON type; the content
        // is not parsed here.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
    }
}
