/*
 * Fetches a plan's detail as a DingZhiDetailResp for the current user by plan id and forwards it
 * to a PlanDetailView. Failures become a message from ErrorMessages passed to onError2. Nothing is
 * cached, so a failed request always reaches the view as an error.
 */
package com.meldelix.roadbook.presenter;

import com.meldelix.roadbook.presenter2.BasePresenter;
import com.meldelix.roadbook.http.ApiClient;
import com.meldelix.roadbook.http.ErrorMessages;
import com.meldelix.roadbook.http.callback.CallbackSubscriber;
import com.meldelix.roadbook.http.callback.ResultCallback;
import com.meldelix.roadbook.model.dingzhi.DingZhiDetailResp;

public class PlanDetailPresenter extends BasePresenter {

    private PlanDetailView view;

    public PlanDetailPresenter(PlanDetailView view) {
        this.view = view;
    }

    public void loadPlanDetail(int planId) {
        api.loadPlanDetail(userSession.getUserId(), planId)
                .map(new ApiClient.ResultUnwrapFunc())
                .compose(new ApiClient.SchedulerTransformer())
                .subscribe(new CallbackSubscriber<>(new ResultCallback<DingZhiDetailResp>() {
                    @Override
                    public void onSuccess(DingZhiDetailResp resp) {
                        view.onPlanDetailLoaded(resp);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // There is no retry or fallback, so one failed request leaves the view
                        // with only the error text.
                        view.onError2(ErrorMessages.getErrorMessage(e, null));
                    }
                }));
    }
}
