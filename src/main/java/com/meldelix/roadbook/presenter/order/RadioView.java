/*
 * Receives one page of radio orders from RadioPresenter on success.
 */
package com.meldelix.roadbook.presenter.order;

import com.meldelix.roadbook.presenter2.BaseView;
import com.meldelix.roadbook.model.radio.RadioResp;

public interface RadioView extends BaseView {

    void onRadioOrderListSuccess(RadioResp resp);

}
