/*
 * Single callback for RoadLinePresenter; null means the request failed.
 */
package com.meldelix.roadbook.presenter;

import com.meldelix.roadbook.model.RoadLineResp;

public interface RoadLineView {
    void onRoadLineLoaded(RoadLineResp resp);
}
