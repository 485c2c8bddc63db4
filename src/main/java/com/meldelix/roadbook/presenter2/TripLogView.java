/*
 * Receives the untyped result of posting a trip log.
 */
package com.meldelix.roadbook.presenter2;

public interface TripLogView extends BaseView {
    void onPostLogSuccess(Object result);
}
