/*
 * Receives filtered road book results from RoadFilterPresenter; errors come through BaseView's
 * onError2.
 */
package com.meldelix.roadbook.presenter;

import com.meldelix.roadbook.presenter2.BaseView;
import com.meldelix.roadbook.model.RoadBookResp;

public interface RoadFilterView extends BaseView {
    void onRoadsFiltered(RoadBookResp roadBookResp);
}
