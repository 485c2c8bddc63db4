/*
 * Receives the radio item that RadioDetailPresenter loads by id.
 */
package com.meldelix.roadbook.radio;

import com.meldelix.roadbook.presenter2.BaseView;
import com.meldelix.roadbook.model.radio.RadioResp;

public interface RadioDetailView extends BaseView {
    void onRadioDetailLoaded(RadioResp result);

}
