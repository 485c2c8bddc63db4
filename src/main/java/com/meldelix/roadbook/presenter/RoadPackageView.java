/*
 * Receives road package pages from RoadPackagePresenter, from the network or the cached first
 * page.
 */
package com.meldelix.roadbook.presenter;

import com.meldelix.roadbook.presenter2.BaseView;
import com.meldelix.roadbook.model.RoadLineResp;

public interface RoadPackageView extends BaseView {
    void onRoadPackageListLoaded(RoadLineResp resp);
}
