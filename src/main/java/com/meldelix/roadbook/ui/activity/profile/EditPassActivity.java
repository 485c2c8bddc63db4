/*
 * Resets the account password with an SMS code. Tapping the get-code view starts a 60-second
 * countdown and asks LoginCodePresenter for a "findpwd" code for the shown phone. The token
 * returned through onLoginCodeResult is kept in verifyToken. Tapping the edit button checks the
 * token, the code and the new password, then changePassword sends all four to api.editPass.
 * Success closes the screen and failure shows a toast; mLlLoad is shown while either request runs
 * and is hidden by each callback.
 */
package com.meldelix.roadbook.ui.activity.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.meldelix.roadbook.BaseActivity;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.account.LoginCodePresenter;
import com.meldelix.roadbook.account.LoginCodeView;
import com.meldelix.roadbook.http.ApiClient;
import com.meldelix.roadbook.http.ErrorMessages;
import com.meldelix.roadbook.http.callback.CallbackSubscriber;
import com.meldelix.roadbook.http.callback.ResultCallback;
import com.meldelix.roadbook.model.CodeModel;
import com.meldelix.roadbook.model.LoginReq;
import com.meldelix.roadbook.util.SmsCountDownTimer;

public class EditPassActivity extends BaseActivity implements View.OnClickListener,
        LoginCodeView
{
    @BindView(R.id.et_pass)
    EditText mEtPass;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_get_code)
    TextView mTvGetCode;
    @BindView(R.id.btn_edit)
    Button mBtnEdit;
    @BindView(R.id.fl_back)
    FrameLayout mFlBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.ll_load)
    LinearLayout mLlLoad;
    @BindView(R.id.tv_loading)
    TextView mTvLoad;
    private SmsCountDownTimer countDownTimer;
    private LoginCodePresenter codeRequester;
    /**
     * Token from the last code request. It stays empty until a request succeeds, and the edit
     * button refuses to submit without it.
     */
    private String verifyToken;

    private void changePassword(LoginReq req)
    {
        // The editPass result is unwrapped by ResultUnwrapFunc, scheduled by SchedulerTransformer
        // and delivered to the callback below through CallbackSubscriber.
        api.editPass(req).map(new ApiClient.ResultUnwrapFunc()).compose(new ApiClient.SchedulerTransformer()).subscribe(new CallbackSubscriber(new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object obj) {
                mLlLoad.setVisibility(View.GONE);
                showToast("修改成功");
                finish();
            }

            @Override
            public void onError(Throwable error) {
                mLlLoad.setVisibility(View.GONE);
                showToast(ErrorMessages.getErrorMessage(error, null));
            }
        }));
    }

    // Wires up the click listeners and the initial view state.
    private void makeStatusBarTransparent()
    {
        // All three taps go to onClick, which tells them apart by view id.
        mFlBack.setOnClickListener(this);
        mTvGetCode.setOnClickListener(this);
        mBtnEdit.setOnClickListener(this);

        mLlLoad.setVisibility(View.GONE);
        // The countdown is set for 60000 ms in total with 1000 ms steps, and it drives the
        // get-code view.
        countDownTimer = new SmsCountDownTimer(this, 60000, 1000, mTvGetCode);
        mTvTitle.setText("设置新密码");
        // The phone is shown only when the session has one. Otherwise mTvPhone keeps its layout
        // text, and a get-code tap with empty text does nothing.
        if (appSession.getPhone().length() > 0)
            mTvPhone.setText(appSession.getPhone());
    }

    @Override
    public void initView(Bundle savedInstanceState)
    {
        setupStatusBar();
        makeStatusBarTransparent();
    }

    @Override
    public void onLoginCodeResult(CodeModel result) {
        mLlLoad.setVisibility(View.GONE);
        if (result != null)
        {
            // A null result leaves any earlier token in place.
            verifyToken = result.vtoken;
        }
    }

    @Override
    public void onError2(String msg) {
        mLlLoad.setVisibility(View.GONE);
        showToast(msg);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_pass;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.fl_back:
                finish();
                break;
            case R.id.tv_get_code:
                // The presenter is created on the first tap and reused on later taps.
                if (codeRequester == null)
                {
                    codeRequester = new LoginCodePresenter(this);
                }
                String cellNo = mTvPhone.getText().toString().trim();
                if (TextUtils.isEmpty(cellNo))
                {
                    return;
                }
                // The countdown starts before the request is sent and runs whatever the request's
                // outcome.
                countDownTimer.start();

                LoginReq req = new LoginReq();
                req.type = "findpwd"; //修改密码
                req.phone = cellNo;
                mLlLoad.setVisibility(View.VISIBLE);
                mTvLoad.setText("正在获取...");
                codeRequester.requestLoginCode(req);
                break;
            case R.id.btn_edit:
                // The checks run in order (token, then code, then password), and the first failure
                // becomes the toast. For example, with a token present, code "1234" and password
                // "abc12" (5 characters after trim), the user gets the at-least-6 message.
                String errMsg = "";
                if (TextUtils.isEmpty(verifyToken))
                {
                    errMsg = "请重新获取验证码";
                }
                else
                {
                    String verifyCode = mEtCode.getText().toString().trim();
                    if (TextUtils.isEmpty(verifyCode))
                    {
                        errMsg = "请输入验证码";
                    }
                    else
                    {
                        String pwd = mEtPass.getText().toString().trim();
                        if (TextUtils.isEmpty(pwd))
                        {
                            errMsg = "请输入新密码";
                        }
                        else if (pwd.length() < 6)
                        {
                            errMsg = "密码至少6位";
                        }
                        else
                        {
                            LoginReq req2 = new LoginReq();
                            // The phone comes from the session, not from the text shown in
                            // mTvPhone.
                            req2.phone = appSession.getPhone();
                            req2.password = pwd;
                            req2.vcode = verifyCode;
                            req2.vtoken = verifyToken;
                            mLlLoad.setVisibility(View.VISIBLE);
                            mTvLoad.setText("修改中...");
                            changePassword(req2);
                            // The return skips the toast below; the outcome is reported by
                            // changePassword's callbacks instead.
                            return;
                        }
                    }
                }
                showToast(errMsg);
                break;
        }
    }
}
