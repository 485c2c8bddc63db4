/*
 * Loads the user's order list, fetches a VipResp for a resource id, and creates orders. Each is an
 * independent request whose result goes to the matching OrderView method. Failures are turned into
 * a message by ErrorMessages.getErrorMessage and sent to onError2. Every request reads the user id
 * from the injected session at call time, so results follow whoever is signed in at that moment.
 */
package com.meldelix.roadbook.presenter.order;

import com.meldelix.roadbook.presenter2.BasePresenter;
import com.meldelix.roadbook.http.ApiClient;
import com.meldelix.roadbook.http.ErrorMessages;
import com.meldelix.roadbook.http.callback.CallbackSubscriber;
import com.meldelix.roadbook.http.callback.ResultCallback;
import com.meldelix.roadbook.model.CreateOrderResp;
import com.meldelix.roadbook.model.OrderListResp;
import com.meldelix.roadbook.model.VipResp;

import okhttp3.RequestBody;

public class OrderPresenter extends BasePresenter {

    /**
     * Set only by the constructor and called directly in the callbacks with no null check, so
     * callers must supply a non-null view.
     */
    private OrderView view;

    public OrderPresenter(OrderView view) {
        this.view = view;
    }

    public void getOrderList(int page, int count){
        // The api takes a fixed 0, then count, then page, which reverses this method's parameter
        // order. For page 2 with 20 per page, the call is getOrderList(userId, 0, 20, 2).
        api.getOrderList(userSession.getUserId(), 0, count, page)
                .map(new ApiClient.ResultUnwrapFunc())
                .compose(new ApiClient.SchedulerTransformer())
                .subscribe(new CallbackSubscriber<>(new ResultCallback<OrderListResp>() {
                    @Override
                    public void onSuccess(OrderListResp resp) {
                        view.onOrderListSuccess(resp);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onError2(ErrorMessages.getErrorMessage(e, null));
                    }
                }));
    }

    public void getVip(int resid, RequestBody body) {
        // The request goes to api.getOrderModel with the resource id and body, and the unwrapped
        // result is delivered as a VipResp.
        api.getOrderModel(userSession.getUserId(), resid, body)
                .map(new ApiClient.ResultUnwrapFunc())
                .compose(new ApiClient.SchedulerTransformer())
                .subscribe(new CallbackSubscriber<>(new ResultCallback<VipResp>() {
                    @Override
                    public void onSuccess(VipResp resp) {
                        view.onVipSuccess(resp);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onError2(ErrorMessages.getErrorMessage(e, null));
                    }
                }));
    }

    public void createOrder(RequestBody body) {
        // The body is passed through unchanged; on success the view receives the CreateOrderResp.
        api.createOrder(userSession.getUserId(), body)
                .map(new ApiClient.ResultUnwrapFunc())
                .compose(new ApiClient.SchedulerTransformer())
                .subscribe(new CallbackSubscriber<>(new ResultCallback<CreateOrderResp>() {
                    @Override
                    public void onSuccess(CreateOrderResp resp) {
                        view.onCreateOrderSuccess(resp);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onError2(ErrorMessages.getErrorMessage(e, null));
                    }
                }));
    }
}
