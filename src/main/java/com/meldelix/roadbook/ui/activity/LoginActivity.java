/*
 * Runs the phone login screen, where the user signs in either with a verification code or with a
 * password. onClick is the hub: it toggles between the two input panels, starts the 60-second
 * resend countdown and asks LoginCodePresenter for a code, then sends the login through
 * LoginPresenter. The presenters answer through onLoginCodeResult, which stores the verify token
 * that code login needs, and onLoginResult, which saves the session and phone number, posts a
 * LOGIN event and leaves the screen. onCreate must run first, since it binds the views, calls the
 * app component before prefs is read and creates the login presenter.
 */
package com.meldelix.roadbook.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldelix.roadbook.R;
import com.meldelix.roadbook.account.LoginCodePresenter;
import com.meldelix.roadbook.account.LoginCodeView;
import com.meldelix.roadbook.account.LoginPresenter;
import com.meldelix.roadbook.account.LoginView;
import com.meldelix.roadbook.app.AppState;
import com.meldelix.roadbook.app.MyApplication;
import com.meldelix.roadbook.event.Event;
import com.meldelix.roadbook.http.MyApi;
import com.meldelix.roadbook.model.CodeModel;
import com.meldelix.roadbook.model.LoginReq;
import com.meldelix.roadbook.model.LoginResp;
import com.meldelix.roadbook.ui.MainActivity;
import com.meldelix.roadbook.util.PreferenceStore;
import com.meldelix.roadbook.util.ToastUtils;
import com.tendcloud.tenddata.TCAgent;
import com.tendcloud.tenddata.TDAccount;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends Activity implements View.OnClickListener, LoginCodeView, LoginView {


    @BindView(R.id.fl_back)
    FrameLayout mFlBack;
    @BindView(R.id.btn_login)
    Button mTvLogin;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_pass)
    EditText mEtPass;
    @BindView(R.id.ll_pass)
    LinearLayout mLlPass;
    @BindView(R.id.ll_code)
    LinearLayout mLlCode;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_code)
    TextView mTvGetCode;
    @BindView(R.id.tv_login_type)
    TextView mTvLoginType;
    @BindView(R.id.ll_load)
    LinearLayout mLlLoad;
    @BindView(R.id.tv_loading)
    TextView mTvLoad;
    protected MyApi api;
    protected PreferenceStore prefs;
    protected AppState userManager;
    /**
     * Flipped only by the tv_login_type click; the btn_login branch of onClick reads it to choose
     * the code or the password path.
     */
    private int loginType = 0;//登录类型：0-验证码；1-密码
    /**
     * Created lazily on the first get-code tap and reused afterwards, so a later tap restarts the
     * same timer.
     */
    private CodeCountDownTimer codeTimer;
    private LoginCodePresenter sendCodePresenter;
    /**
     * Set from the code response; code login refuses to run while it is empty.
     */
    private String verifyToken;

    private LoginPresenter loginPresenter;

    /**
     * The "from" extra; when present, a successful login opens MainActivity instead of simply
     * closing.
     */
    private String fromPage;

    /**
     * Closes with a fade-out and no enter animation; shared by the back button, the hardware back
     * key and a login with no from page.
     */
    private void exitWithAnimation() {
        finish();
        overridePendingTransition(0, android.R.anim.fade_out);
    }


    @Override
    public void onLoginCodeResult(CodeModel model) {
        // The loading panel is hidden whether or not a model came back; a null model leaves any
        // earlier token in place.
        mLlLoad.setVisibility(View.GONE);
        if (model != null) {
            verifyToken = model.vtoken;
        }
    }

    @Override
    public void onLoginResult(LoginResp loginResp) {
        mLlLoad.setVisibility(View.GONE);
        if (loginResp != null) {
            // Analytics calls run only when loginflag is set; the value "new" also records a
            // registration before the login.
            if (!TextUtils.isEmpty(loginResp.loginflag)) {
                if (loginResp.loginflag.equals("new")) {
                    TCAgent.onRegister(loginResp.profile.userid,TDAccount.AccountType.REGISTERED,loginResp.profile.name);
                }
                TCAgent.onLogin(loginResp.profile.userid,TDAccount.AccountType.REGISTERED,loginResp.profile.name);//账号登录
            }
            // The response is stored even when loginflag is empty; the saved phone is what
            // onCreate prefills next time.
            userManager.setLoginResp(loginResp);
            prefs.putString("user_phone", loginResp.profile.phone);//保存手机号
            Event event = new Event();
            event.type = Event.EventType.LOGIN;
            EventBus.getDefault().post(event);
            // Any non-empty from extra, whatever its value, routes to MainActivity; a missing or
            // empty one just closes this screen.
            if (TextUtils.isEmpty(fromPage)) {
                exitWithAnimation();
            } else {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
            }
        }
    }

    /**
     * Error callback from the presenters: hides the loading panel and shows the message, which
     * showToast skips if it is null.
     */
    @Override
    public void onError2(String msg) {
        mLlLoad.setVisibility(View.GONE);
        showToast(msg);
    }


    /**
     * 以Toast显示信息
     *
     * @param message 提示信息
     */
    public void showToast(String message) {
        if (message != null) {
            ToastUtils.showToast(this, message);
        }
    }

    protected void trackPageStart(String pageName) {
        TCAgent.onPageStart(this, pageName);
    }

    protected void trackPageEnd(String pageName) {
        TCAgent.onPageEnd(this, pageName);
    }

    /**
     * 隐藏软键盘
     */
    public void hiddenKeyBords(View view) {
        // Uses the given view's window token, so any view in this window works as the argument.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onClick(View v) {

        String message;
        switch (v.getId()) {
            case R.id.fl_back://返回
                exitWithAnimation();
                break;
            case R.id.tv_login_type://切换登录方式
                hiddenKeyBords(v);
                if (loginType == 0) {
                    loginType = 1;
                    mLlCode.setVisibility(View.GONE);
                    mLlPass.setVisibility(View.VISIBLE);
                    mTvLoginType.setText("验证码登录");
                    mEtCode.setText("");
                    // Switching to password also clears the entered code and stops a running
                    // countdown; cancel does not call onFinish, so it is called by hand to make
                    // the get-code button clickable again.
                    if (codeTimer != null) {
                        codeTimer.cancel();
                        codeTimer.onFinish();
                    }
                } else {
                    loginType = 0;
                    mLlCode.setVisibility(View.VISIBLE);
                    mLlPass.setVisibility(View.GONE);
                    mTvLoginType.setText("密码登录");
                }
                break;
            case R.id.tv_code://获取验证码

                // The timer runs for 60000 ms with a tick every 1000 ms, so the button counts down
                // once per second for a minute.
                if (codeTimer == null) {
                    codeTimer = new CodeCountDownTimer(60000, 1000);
                }
                if (sendCodePresenter == null) {
                    sendCodePresenter = new LoginCodePresenter(this);
                }
                String phone = mEtPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    message = "请输入手机号码";
                } else if (phone.length() == 11) {
                    // The countdown starts before the request is sent, and the return skips the
                    // toast below, since no message was set on this path.
                    codeTimer.start();
                    LoginReq register = new LoginReq();
                    register.type = "login";
                    register.phone = phone;
                    mLlLoad.setVisibility(View.VISIBLE);
                    mTvLoad.setText("正在获取...");
                    sendCodePresenter.requestLoginCode(register);
                    return;
                } else {
                    message = "请输入正确的手机号码";
                }
                showToast(message);
                break;
            case R.id.btn_login:
                String tel = mEtPhone.getText().toString();
                if (TextUtils.isEmpty(tel)) {
                    message = "请输入手机号码！";
                    showToast(message);
                } else {
                    LoginReq login = new LoginReq();
                    login.phone=tel;
                    // Code login needs a non-empty code and a verify token from an earlier
                    // get-code response; without the token the user is told to request a new code.
                    if (loginType == 0) {
                        String code = mEtCode.getText().toString();
                        if (TextUtils.isEmpty(code)) {
                            message = "请输入验证码！";
                            showToast(message);
                        } else {
                            if (!TextUtils.isEmpty(verifyToken)) {
                                loginPresenter.loginQuick(verifyToken, code, "0", login);
                            } else {
                                message = "请重新获取验证码！";
                                showToast(message);
                            }
                        }
                    } else {
                        String pass = mEtPass.getText().toString();
                        if (TextUtils.isEmpty(pass)) {
                            message = "请输入密码！";
                            showToast(message);
                        } else {
                            login.password = pass;
                            // Only the password path shows the loading panel here; onLoginResult
                            // or onError2 hides it again.
                            mLlLoad.setVisibility(View.VISIBLE);
                            mTvLoad.setText("正在登录...");
                            loginPresenter.loginWithPassword(login);
                        }
                    }
                }
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Order matters: views are bound before listeners are attached to them, and the app
        // component call comes before prefs is read below, which relies on it being set.
        ButterKnife.bind(this);
        MyApplication.getAppComponent().injectLoginActivity(this);
        mFlBack.setOnClickListener(this);
        mTvLogin.setOnClickListener(this);
        mTvLoginType.setOnClickListener(this);
        mTvGetCode.setOnClickListener(this);
        mLlLoad.setVisibility(View.GONE);
        Intent intent = getIntent();
        fromPage = intent.getStringExtra("from");
        String phone = prefs.getString("user_phone", "");
        if (!TextUtils.isEmpty(phone)) {
            mEtPhone.setText(phone);
            mEtPhone.setSelection(phone.length());
        }
        // Created last; every login click uses it, while the code presenter waits until the first
        // get-code tap.
        loginPresenter = new LoginPresenter(this);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so it exits with the same fade as the on-screen back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitWithAnimation();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        trackPageEnd("LoginVC");
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackPageStart("LoginVC");
    }


    /**
     * Drives the get-code button: each tick disables it and shows the seconds left, and onFinish
     * makes it clickable again with its normal colours.
     */
    class CodeCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    倒计时总时长，单位毫秒
         * @param countDownInterval 回调间隔，单位毫秒
         */
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            mTvGetCode.setText("获取验证码");
            mTvGetCode.setTextColor(getResources().getColor(R.color.main_color));
            mTvGetCode.setBackground(getResources().getDrawable(R.drawable.main_color_stroke_20dp));
            mTvGetCode.setClickable(true);
        }

        @SuppressLint("NewApi")
        @Override
        public void onTick(long millisUntilFinished) {
            mTvGetCode.setClickable(false);
            mTvGetCode.setTextColor(getResources().getColor(R.color.content_color));
            mTvGetCode.setBackground(getResources().getDrawable(R.drawable.disable_stroke_20dp));
            // Integer division truncates, so 42500 ms left shows 42秒后重发.
            mTvGetCode.setText(millisUntilFinished / 1000 + "秒后重发");
        }
    }
}
