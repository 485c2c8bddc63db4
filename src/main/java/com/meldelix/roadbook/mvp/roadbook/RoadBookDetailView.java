/*
 * Callback through which the detail presenter hands over the loaded group and its routes, on top
 * of BaseView.
 */
package com.meldelix.roadbook.mvp.roadbook;

import com.meldelix.roadbook.model.BuyRoadResp;
import com.meldelix.roadbook.presenter2.BaseView;

/**
 * 套餐详情页的回调
 */
public interface RoadBookDetailView extends BaseView {
    void showRoadBookDetail(BuyRoadResp data);
}
