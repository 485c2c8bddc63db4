/*
 * Callbacks for RoadBookPresenter: one for list pages and one for a single road book's detail,
 * both fed from the network or the cache.
 */
package com.meldelix.roadbook.presenter;

import com.meldelix.roadbook.presenter2.BaseView;
import com.meldelix.roadbook.model.RoadBookResp;

public interface RoadBookView extends BaseView {
    void onRoadBookListLoaded(RoadBookResp resp);
    void onRoadBookDetailLoaded(RoadBookResp resp);
}
