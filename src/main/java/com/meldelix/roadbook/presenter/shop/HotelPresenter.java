/*
 * Fetches one page of hotel listings for the signed-in user and hands the result to the view given
 * at construction. The request is unwrapped by ApiClient.ResultUnwrapFunc and moved onto its
 * threads by SchedulerTransformer. A ResultCallback then either shows the hotels or reports a
 * message built by ErrorMessages.
 */
package com.meldelix.roadbook.presenter.shop;

import com.meldelix.roadbook.presenter2.BasePresenter;
import com.meldelix.roadbook.http.ApiClient;
import com.meldelix.roadbook.http.ErrorMessages;
import com.meldelix.roadbook.http.callback.CallbackSubscriber;
import com.meldelix.roadbook.http.callback.ResultCallback;
import com.meldelix.roadbook.model.HotelResp;

public class HotelPresenter extends BasePresenter {
    private HotelView hotelView;

    public HotelPresenter(HotelView hotelView) {
        this.hotelView = hotelView;
    }

    /**
     * pageId and keywords go to the API unchanged; both callbacks call the view with no null
     * check, so the view given to the constructor must not be null.
     */
    public void loadHotels(int pageId, String keywords) {
        api.getHotelList(userSession.getUserId(), pageId, keywords)
                .map(new ApiClient.ResultUnwrapFunc())
                .compose(new ApiClient.SchedulerTransformer())
                .subscribe(new CallbackSubscriber(new ResultCallback<HotelResp>() {
                    @Override
                    public void onSuccess(HotelResp hotelResp) {
                        hotelView.showHotels(hotelResp);
                    }

                    @Override
                    public void onError(Throwable t) {
                        hotelView.onError2(ErrorMessages.getErrorMessage(t, null));
                    }
                }));
    }
}
