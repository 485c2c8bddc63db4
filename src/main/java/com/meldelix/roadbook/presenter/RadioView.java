/*
 * Callbacks for RadioPresenter: one for the position-based list and one for the adcode and keyword
 * list.
 */
package com.meldelix.roadbook.presenter;

import com.meldelix.roadbook.presenter2.BaseView;
import com.meldelix.roadbook.model.radio.RadioResp;

public interface RadioView extends BaseView {
    void onRadiosLoaded(RadioResp resp);
    void onAutoRadiosLoaded(RadioResp resp);
}
