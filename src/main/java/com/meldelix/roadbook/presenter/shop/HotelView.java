/*
 * Callbacks the hotel screen implements to receive a loaded page of hotels from HotelPresenter.
 */
package com.meldelix.roadbook.presenter.shop;

import com.meldelix.roadbook.presenter2.BaseView;
import com.meldelix.roadbook.model.HotelResp;

public interface HotelView extends BaseView {
    void showHotels(HotelResp hotelResp);
}
