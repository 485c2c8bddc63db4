/*
 * Callbacks for GpsRoutePresenter: a loaded or cache-restored route, or an error message when
 * neither is available.
 */
package com.meldelix.roadbook.presenter;

import com.meldelix.roadbook.presenter2.BaseView;
import com.meldelix.roadbook.model.GpsRouteResp;

public interface GpsRouteView extends BaseView {
    void onGpsRouteLoaded(GpsRouteResp resp);
    void onGpsRouteError(String message);
}
