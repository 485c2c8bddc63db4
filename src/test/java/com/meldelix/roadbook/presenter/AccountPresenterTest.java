/*
 * Drives the account presenters through ViewProbe views, and each scenario reads back the value a
 * view callback received. login() performs the password login. The first test checks that AppState
 * keeps the login response until clearLogin resets the token, the user id and the logged-in flag.
 * The others cover a rejected password, a quick login that reuses the vtoken and texted code from
 * requestLoginCode, and a profile change that a later login reads back.
 */
package com.meldelix.roadbook.presenter;

import static com.meldelix.roadbook.app.ViewProbe.PHONE;
import static com.meldelix.roadbook.app.ViewProbe.appState;
import static com.meldelix.roadbook.app.ViewProbe.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.meldelix.roadbook.account.LoginCodePresenter;
import com.meldelix.roadbook.account.LoginCodeView;
import com.meldelix.roadbook.account.LoginPresenter;
import com.meldelix.roadbook.account.LoginView;
import com.meldelix.roadbook.account.ProfilePresenter;
import com.meldelix.roadbook.account.ProfileView;
import com.meldelix.roadbook.app.AppState;
import com.meldelix.roadbook.app.TestMyApplication;
import com.meldelix.roadbook.app.ViewProbe;
import com.meldelix.roadbook.model.CodeModel;
import com.meldelix.roadbook.model.LoginReq;
import com.meldelix.roadbook.model.LoginResp;
import com.meldelix.roadbook.model.RegistorResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 账号：密码登录、错误密码、验证码快速登录、修改资料，以及 AppState 保存和清除登录 */
@RunWith(RobolectricTestRunner.class)
public class AccountPresenterTest {

    @Test
    public void passwordLoginIsKeptByAppStateUntilCleared() {
        // login() is the shared password login for PHONE, and the account behind it is user 10001.
        LoginResp resp = login();
        assertEquals("10001", resp.profile.userid);
        assertNotNull(resp.token);

        AppState state = appState();
        assertEquals(resp.token, state.loadLoginResp().token);
        assertEquals("10001", state.getUserId());
        assertTrue(state.isLoggedIn());

        // After clearLogin, loadLoginResp still returns an object, because its token is read
        // without a null check. The user id falls back to "0", so callers must ask isLoggedIn
        // rather than test for null.
        state.clearLogin();
        assertNull(state.loadLoginResp().token);
        assertEquals("0", state.getUserId());
        assertFalse(state.isLoggedIn());
    }

    @Test
    public void wrongPasswordShowsTheServerMessage() {
        ViewProbe<LoginView> v = new ViewProbe<>(LoginView.class);
        LoginReq req = new LoginReq();
        req.phone = PHONE;
        req.password = "wrong";
        new LoginPresenter(v.view).loginWithPassword(req);
        // The text passed to onError2 is compared verbatim with the server's message for a wrong
        // phone or password, so the presenter must not rewrite it.
        assertEquals("手机号或密码错误", v.<String>await("onError2"));
    }

    @Test
    public void quickLoginWithTheTextedCode() {
        ViewProbe<LoginCodeView> codeView = new ViewProbe<>(LoginCodeView.class);
        LoginReq register = new LoginReq();
        register.type = "login";
        register.phone = PHONE;
        new LoginCodePresenter(codeView.view).requestLoginCode(register);
        // requestLoginCode must finish before the next line. The code is read back from the server
        // for the same phone and the type "login", and the vtoken from this callback must go with
        // it.
        CodeModel code = codeView.await("onLoginCodeResult");
        String sms = TestMyApplication.server.lastCode(PHONE, "login");
        assertNotNull(sms);

        ViewProbe<LoginView> v = new ViewProbe<>(LoginView.class);
        LoginReq login = new LoginReq();
        login.phone = PHONE;
        // Both the vtoken and the texted code are needed; the request body itself carries only the
        // phone.
        new LoginPresenter(v.view).loginQuick(code.vtoken, sms, "0", login);
        LoginResp resp = v.await("onLoginResult");
        assertEquals("10001", resp.profile.userid);
        assertNotNull(resp.token);
    }

    @Test
    public void profileUpdateChangesTheStoredName() {
        LoginResp before = login();
        // The whole profile object from a login response is sent with only the name changed.
        before.profile.name = "新名字";
        ViewProbe<ProfileView> v = new ViewProbe<>(ProfileView.class);
        new ProfilePresenter(v.view).updateProfile(before.profile);
        assertTrue(v.<RegistorResp>await("onProfileUpdated").success);

        // A second login reads the name from the server, which shows the update was stored and not
        // just echoed to the view.
        assertEquals("新名字", login().profile.name);
    }
}
