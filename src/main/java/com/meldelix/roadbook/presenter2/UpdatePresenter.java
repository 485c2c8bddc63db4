/*
 * Asks the server for update information for the current user and reports it to an UpdateView.
 */
package com.meldelix.roadbook.presenter2;

import com.meldelix.roadbook.http.ApiClient;
import com.meldelix.roadbook.http.callback.CallbackSubscriber;
import com.meldelix.roadbook.http.callback.ResultCallback;
import com.meldelix.roadbook.model.UpdateReq;
import com.meldelix.roadbook.model.UpdateResp;

public class UpdatePresenter extends BasePresenter {

    private UpdateView view;

    public UpdatePresenter(UpdateView view) {
        this.view = view;
    }

    public void checkUpdate(UpdateReq req) {
        api.loadUpdateInfo(userSession.getUserId(), req)
                .map(new ApiClient.ResultUnwrapFunc())
                .compose(new ApiClient.SchedulerTransformer())
                .subscribe(new CallbackSubscriber<>(new ResultCallback<UpdateResp>() {
                    @Override
                    public void onSuccess(UpdateResp resp) {
                        view.onUpdateSuccess(resp);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike the other presenters, the raw Throwable goes to onUpdateError
                        // instead of a message to onError2, so the view decides how to show a
                        // failed check.
                        view.onUpdateError(e);
                    }
                }));
    }

}
