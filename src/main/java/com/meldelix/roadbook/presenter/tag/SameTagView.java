/*
 * Receives the road books that share a tag, as loaded by SameTagPresenter.
 */
package com.meldelix.roadbook.presenter.tag;

import com.meldelix.roadbook.presenter2.BaseView;
import com.meldelix.roadbook.model.RoadBookResp;

public interface SameTagView extends BaseView {
    void showSameTagRoadBooks(RoadBookResp roadBookResp);
}
