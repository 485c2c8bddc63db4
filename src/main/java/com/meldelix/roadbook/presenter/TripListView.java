/*
 * Receives each page of trips loaded by TripListPresenter; errors come through BaseView's
 * onError2.
 */
package com.meldelix.roadbook.presenter;

import com.meldelix.roadbook.presenter2.BaseView;
import com.meldelix.roadbook.model.RoadLineResp;

public interface TripListView extends BaseView {
    void onTripListLoaded(RoadLineResp resp);
}
