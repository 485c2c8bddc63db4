/*
 * Fetches the session user's VIP information and reports it to a VipView. The response passes
 * through ResultUnwrapFunc and SchedulerTransformer, and a CallbackSubscriber routes the result or
 * failure to the view's matching method.
 */
package com.meldelix.roadbook.account;

import com.meldelix.roadbook.presenter2.BasePresenter;
import com.meldelix.roadbook.http.callback.CallbackSubscriber;
import com.meldelix.roadbook.http.callback.ResultCallback;
import com.meldelix.roadbook.model.VipResp;

public class VipPresenter extends BasePresenter {
    private VipView view;

    public VipPresenter(VipView view) {
        this.view = view;
    }

    /**
     * Loads the user's VIP info with the session user id. Errors go to the view as a message.
     */
    public void loadVipInfo() {
        api.loadUserVipInfo(userSession.getUserId()).map(new com.meldelix.roadbook.http.ApiClient.ResultUnwrapFunc<VipResp>())
                .compose(new com.meldelix.roadbook.http.ApiClient.SchedulerTransformer<VipResp>())
                .subscribe(new CallbackSubscriber<VipResp>(new ResultCallback<VipResp>() {
                    @Override
                    public void onSuccess(VipResp result) {
                        view.onVipInfoLoaded(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onError2( com.meldelix.roadbook.http.ErrorMessages.getErrorMessage(e, null));
                    }
                }));

    }
}
