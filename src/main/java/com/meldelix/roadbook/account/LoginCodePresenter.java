/*
 * Requests a login code for the data in a LoginReq and hands the resulting CodeModel to a
 * LoginCodeView. Unlike the other account presenters, it sends no session user id, only the
 * request object.
 */
package com.meldelix.roadbook.account;

import com.meldelix.roadbook.presenter2.BasePresenter;
import com.meldelix.roadbook.http.ApiClient;
import com.meldelix.roadbook.http.ErrorMessages;
import com.meldelix.roadbook.http.callback.CallbackSubscriber;
import com.meldelix.roadbook.http.callback.ResultCallback;
import com.meldelix.roadbook.model.CodeModel;
import com.meldelix.roadbook.model.LoginReq;

public class LoginCodePresenter extends BasePresenter{
    private LoginCodeView view;

    public LoginCodePresenter(LoginCodeView view) {
        this.view = view;
    }

    /**
     * Each call sends a new request; nothing here limits repeat calls, so any resend interval has
     * to be enforced by the caller.
     */
    public void requestLoginCode(LoginReq loginReq){
        api.getCode(loginReq)
                .map(new ApiClient.ResultUnwrapFunc<CodeModel>())
                .compose(new ApiClient.SchedulerTransformer<CodeModel>())
                .subscribe(new CallbackSubscriber<CodeModel>(new ResultCallback<CodeModel>() {
                    @Override
                    public void onSuccess(CodeModel result) {
                        view.onLoginCodeResult(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onError2(ErrorMessages.getErrorMessage(e, null));
                    }
                }));



    }
}
