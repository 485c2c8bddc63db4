/*
 * Lists shop orders page by page, creates a shop order from a post body, and loads the detail of a
 * single order, reporting each result to a ShopOrderView. setView can swap or clear the view.
 * Every callback checks the view for null first, so a response that arrives after setView(null) is
 * dropped. Failures become a message through ErrorMessages and go to onError2.
 */
package com.meldelix.roadbook.presenter.order;

import com.meldelix.roadbook.presenter2.BasePresenter;
import com.meldelix.roadbook.http.ApiClient;
import com.meldelix.roadbook.http.ErrorMessages;
import com.meldelix.roadbook.http.callback.CallbackSubscriber;
import com.meldelix.roadbook.http.callback.ResultCallback;
import com.meldelix.roadbook.model.CreateOrderResp;
import com.meldelix.roadbook.model.OrderListResp;
import com.meldelix.roadbook.model.shop.ShopOrderPostBody;

public class ShopOrderPresenter extends BasePresenter {
    /**
     * Replaceable through setView. It is read only when a callback fires, so the view in place
     * when the response arrives receives the result, not the view in place when the request was
     * made.
     */
    private ShopOrderView view;

    public ShopOrderPresenter(ShopOrderView view) {
        this.view = view;
    }

    public void loadShopOrderList(int page, int pageSize) {
        // Unlike the other list calls, page and pageSize are passed in this method's own order,
        // with no leading constant.
        api.loadShopOrderList(userSession.getUserId(), page, pageSize)
                .map(new ApiClient.ResultUnwrapFunc())
                .compose(new ApiClient.SchedulerTransformer())
                .subscribe(new CallbackSubscriber<>(new ResultCallback<OrderListResp>() {
                    @Override
                    public void onSuccess(OrderListResp resp) {
                        if (view != null) {
                            view.onOrderListSuccess(resp);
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

    /**
     * Pass null to detach. Requests already in flight still complete, but their callbacks then do
     * nothing.
     */
    public void setView(ShopOrderView view) {
        this.view = view;
    }

    public void createShopOrder(ShopOrderPostBody postBody) {
        api.createShopOrder(userSession.getUserId(), postBody)
                .map(new ApiClient.ResultUnwrapFunc())
                .compose(new ApiClient.SchedulerTransformer())
                .subscribe(new CallbackSubscriber<>(new ResultCallback<CreateOrderResp>() {
                    @Override
                    public void onSuccess(CreateOrderResp resp) {
                        if (view != null) {
                            view.onCreateOrderSuccess(resp);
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

    public void loadOrderDetail(String orderid) {
        // Here the order id comes before the user id, the reverse of the other calls.
        api.loadOrderDetail(orderid, userSession.getUserId())
                .map(new ApiClient.ResultUnwrapFunc())
                .compose(new ApiClient.SchedulerTransformer())
                .subscribe(new CallbackSubscriber<>(new ResultCallback<OrderListResp>() {
                    @Override
                    public void onSuccess(OrderListResp resp) {
                        if (view != null) {
                            // The detail request reuses OrderListResp, and only its order field is
                            // handed to the view.
                            view.onOrderDetailSuccess(resp.order);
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
