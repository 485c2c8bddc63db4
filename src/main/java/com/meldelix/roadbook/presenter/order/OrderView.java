/*
 * Callback surface for OrderPresenter, with one success method per request; failures arrive
 * through the inherited onError2 message method.
 */
package com.meldelix.roadbook.presenter.order;

import com.meldelix.roadbook.presenter2.BaseView;
import com.meldelix.roadbook.model.CreateOrderResp;
import com.meldelix.roadbook.model.OrderListResp;
import com.meldelix.roadbook.model.VipResp;

public interface OrderView extends BaseView {

    void onOrderListSuccess(OrderListResp resp);

    void onVipSuccess(VipResp resp);

    void onCreateOrderSuccess(CreateOrderResp resp);
}
