/*
 * Callback surface for ShopOrderPresenter. onOrderDetailSuccess receives the single OrderModel
 * taken from the detail response, not the whole response.
 */
package com.meldelix.roadbook.presenter.order;

import com.meldelix.roadbook.presenter2.BaseView;
import com.meldelix.roadbook.model.CreateOrderResp;
import com.meldelix.roadbook.model.OrderListResp;
import com.meldelix.roadbook.model.OrderModel;

public interface ShopOrderView extends BaseView{

    void onOrderListSuccess(OrderListResp resp);

    void onCreateOrderSuccess(CreateOrderResp resp);

    void onOrderDetailSuccess(OrderModel order);
}
