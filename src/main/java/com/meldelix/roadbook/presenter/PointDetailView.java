/*
 * Receives the point detail loaded by PointDetailPresenter; errors come through BaseView's
 * onError2.
 */
package com.meldelix.roadbook.presenter;

import com.meldelix.roadbook.presenter2.BaseView;
import com.meldelix.roadbook.model.PointDetailResp;

public interface PointDetailView extends BaseView {
    void onPointDetailLoaded(PointDetailResp resp);
}
