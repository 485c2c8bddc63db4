/*
 * Drives three plan requests for a PlanView: fetching one plan request's detail, paging through
 * the user's own plans, and submitting an edited plan. The calls are independent and follow the
 * same shape. The API observable is unwrapped and scheduled through ApiClient, then its result or
 * a formatted error goes to a matching view callback. All three results are typed as OrderResp,
 * and none is cached.
 */
package com.meldelix.roadbook.presenter;

import com.meldelix.roadbook.presenter2.BasePresenter;
import com.meldelix.roadbook.http.ApiClient;
import com.meldelix.roadbook.http.ErrorMessages;
import com.meldelix.roadbook.http.callback.CallbackSubscriber;
import com.meldelix.roadbook.http.callback.ResultCallback;
import com.meldelix.roadbook.model.OrderResp;
import com.meldelix.roadbook.model.dingzhi.DingZhiInfo;

public class PlanPresenter extends BasePresenter {

    private PlanView view;

    public PlanPresenter (PlanView view) {
        this.view = view;
    }

    public void loadPlanRequestDetail(int reqId) {
        // The current user id is passed as both of the first two arguments of getPlanReqDetail.
        api.getPlanReqDetail(userSession.getUserId(), userSession.getUserId(), reqId)
                .map(new ApiClient.ResultUnwrapFunc())
                .compose(new ApiClient.SchedulerTransformer())
                .subscribe(new CallbackSubscriber<>(new ResultCallback<OrderResp>() {
                    @Override
                    public void onSuccess(OrderResp resp) {
                        view.onPlanDetailLoaded(resp);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onError2(ErrorMessages.getErrorMessage(e, null));
                    }
                }));
    }

    /**
     * page and type are forwarded unchanged. Nothing here merges pages, so combining results is up
     * to the view's onMyPlansLoaded.
     */
    public void loadMyPlans(int page, int type) {
        api.getMyPlans(userSession.getUserId(), page, type)
                .map(new ApiClient.ResultUnwrapFunc())
                .compose(new ApiClient.SchedulerTransformer())
                .subscribe(new CallbackSubscriber<>(new ResultCallback<OrderResp>() {
                    @Override
                    public void onSuccess(OrderResp resp) {
                        view.onMyPlansLoaded(resp);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onError2(ErrorMessages.getErrorMessage(e, null));
                    }
                }));
    }

    /**
     * Sends the whole DingZhiInfo as the edit payload. The view learns of success only through
     * onPlanEdited with the server's OrderResp.
     */
    public void editPlan(DingZhiInfo req) {
        api.editPlanReq(userSession.getUserId(), req)
                .map(new ApiClient.ResultUnwrapFunc())
                .compose(new ApiClient.SchedulerTransformer())
                .subscribe(new CallbackSubscriber<>(new ResultCallback<OrderResp>() {
                    @Override
                    public void onSuccess(OrderResp resp) {
                        view.onPlanEdited(resp);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onError2(ErrorMessages.getErrorMessage(e, null));
                    }
                }));
    }
}
