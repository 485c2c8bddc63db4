/*
 * Sends a cancel request for one order on behalf of the current user and reports the outcome to a
 * CancelOrderView. The call uses the same pipeline as the other presenters here. The api
 * observable is mapped by ApiClient.ResultUnwrapFunc and given schedulers by
 * ApiClient.SchedulerTransformer. It is then subscribed with a CallbackSubscriber that wraps a
 * ResultCallback.
 */
package com.meldelix.roadbook.presenter.order;

import com.meldelix.roadbook.presenter2.BasePresenter;
import com.meldelix.roadbook.http.ApiClient;
import com.meldelix.roadbook.http.ErrorMessages;
import com.meldelix.roadbook.http.callback.CallbackSubscriber;
import com.meldelix.roadbook.http.callback.ResultCallback;
import com.meldelix.roadbook.model.OrderModel;

public class CancelOrderPresenter extends BasePresenter {
    
    /**
     * Set only by the constructor. Both callbacks check it for null, so a presenter built with a
     * null view drops the result.
     */
    private CancelOrderView view;

    public CancelOrderPresenter(CancelOrderView view) {
        this.view = view;
    }
    
    public void cancelOrder(OrderModel order) {
        // The user id is read from the injected session when the call is made, not when the
        // presenter is built.
        api.cancelOrder(userSession.getUserId(), order)
                .map(new ApiClient.ResultUnwrapFunc())
                .compose(new ApiClient.SchedulerTransformer())
                .subscribe(new CallbackSubscriber<>(new ResultCallback<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        if (view != null) {
                            view.onCancelOrderSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.onError2(ErrorMessages.getErrorMessage(e, null));
                        }
                    }
                }));
    }
    
}
