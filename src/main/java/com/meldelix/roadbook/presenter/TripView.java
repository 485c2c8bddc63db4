/*
 * Callbacks for TripPresenter's add and remove requests, each given the untyped server result.
 */
package com.meldelix.roadbook.presenter;

import com.meldelix.roadbook.presenter2.BaseView;

public interface TripView extends BaseView {
    void onTripAdded(Object resp);
    void onTripRemoved(Object resp);
}
