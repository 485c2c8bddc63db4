/*
 * Callbacks for PlanPresenter's three requests, each receiving an OrderResp; failures for all
 * three arrive through BaseView's onError2.
 */
package com.meldelix.roadbook.presenter;

import com.meldelix.roadbook.presenter2.BaseView;
import com.meldelix.roadbook.model.OrderResp;

public interface PlanView extends BaseView {
    void onPlanEdited(OrderResp resp);
    void onPlanDetailLoaded(OrderResp resp);
    void onMyPlansLoaded(OrderResp resp);
}
