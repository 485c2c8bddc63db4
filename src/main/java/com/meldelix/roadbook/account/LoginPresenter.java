/*
 * Logs a user in by password or by code and reports the resulting LoginResp to a LoginView. Both
 * methods build the same chain of ResultUnwrapFunc, SchedulerTransformer and a raw
 * CallbackSubscriber, and both send success to onLoginResult, so the view cannot tell which path
 * produced a result. Neither method reads the session user id.
 */
package com.meldelix.roadbook.account;

import com.meldelix.roadbook.presenter2.BasePresenter;
import com.meldelix.roadbook.http.callback.CallbackSubscriber;
import com.meldelix.roadbook.http.callback.ResultCallback;
import com.meldelix.roadbook.model.LoginReq;
import com.meldelix.roadbook.model.LoginResp;

public class LoginPresenter extends BasePresenter{
    private LoginView view;

    public LoginPresenter( LoginView view) {
        this.view = view;
    }

    /**
     * The first argument to postLogin is always 1 here; only the LoginReq varies between calls.
     */
    public void loginWithPassword(LoginReq loginReq) {
        api.postLogin(1,loginReq).map(new com.meldelix.roadbook.http.ApiClient.ResultUnwrapFunc<LoginResp>())
                .compose(new com.meldelix.roadbook.http.ApiClient.SchedulerTransformer<LoginResp>())
                .subscribe(new CallbackSubscriber(new ResultCallback<LoginResp>() {
                    @Override
                    public void onSuccess(LoginResp result) {
                        view.onLoginResult(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onError2( com.meldelix.roadbook.http.ErrorMessages.getErrorMessage(e, null));
                    }
                }));

    }

    /**
     * phone, tel and code go to quickLogin as separate arguments in exactly this order, ahead of
     * loginReq; since all three are Strings, swapping them compiles but sends the wrong values.
     */
    public void loginQuick(String phone, String tel, String code, LoginReq loginReq) {
        api.quickLogin(phone,tel,code,loginReq).map(new com.meldelix.roadbook.http.ApiClient.ResultUnwrapFunc<LoginResp>())
                .compose(new com.meldelix.roadbook.http.ApiClient.SchedulerTransformer<LoginResp>())
                .subscribe(new CallbackSubscriber(new ResultCallback<LoginResp>() {
                    @Override
                    public void onSuccess(LoginResp result) {
                        view.onLoginResult(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onError2( com.meldelix.roadbook.http.ErrorMessages.getErrorMessage(e, null));
                    }
                }));

    }
}
