/*
 * Receives the plan detail loaded by PlanDetailPresenter; errors arrive through the inherited
 * BaseView onError2.
 */
package com.meldelix.roadbook.presenter;

import com.meldelix.roadbook.presenter2.BaseView;
import com.meldelix.roadbook.model.dingzhi.DingZhiDetailResp;

public interface PlanDetailView extends BaseView {
    void onPlanDetailLoaded(DingZhiDetailResp resp);
}
