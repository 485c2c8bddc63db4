/*
 * Loads radio station lists for a RadioView in two ways: stations near a position within a trip,
 * and an automatic list chosen by adcode and keyword. Both results arrive as RadioResp through
 * separate callbacks, so the view can tell them apart. Both report failures through onError2, and
 * nothing is cached.
 */
package com.meldelix.roadbook.presenter;

import com.meldelix.roadbook.presenter2.BasePresenter;
import com.meldelix.roadbook.http.ApiClient;
import com.meldelix.roadbook.http.ErrorMessages;
import com.meldelix.roadbook.http.callback.CallbackSubscriber;
import com.meldelix.roadbook.http.callback.ResultCallback;
import com.meldelix.roadbook.model.radio.RadioResp;

public class RadioPresenter extends BasePresenter {

    private RadioView view;

    public RadioPresenter(RadioView view) {
        this.view = view;
    }

    public void loadRadioList(int tripId, double latitude, double longitude) {
        // Reads the "Debug" flag from the inherited preferences. When it is true the request sends
        // 10 as its last argument, otherwise 0. Latitude is passed before longitude, followed by
        // the trip id.
        boolean isDebug = prefs.getBoolean("Debug", false);
        api.loadRadioList(userSession.getUserId(), latitude, longitude, tripId, isDebug ? 10 : 0)
                .map(new ApiClient.ResultUnwrapFunc())
                .compose(new ApiClient.SchedulerTransformer())
                .subscribe(new CallbackSubscriber<>(new ResultCallback<RadioResp>() {
                    @Override
                    public void onSuccess(RadioResp resp) {
                        view.onRadiosLoaded(resp);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onError2(ErrorMessages.getErrorMessage(e, null));
                    }
                }));

    }

    /**
     * Unlike loadRadioList, this request ignores the Debug preference and sends no position.
     */
    public void loadAutoRadios(String adcode, String keyword) {
        api.loadAutoRadioList(userSession.getUserId(), adcode, keyword)
                .map(new ApiClient.ResultUnwrapFunc())
                .compose(new ApiClient.SchedulerTransformer())
                .subscribe(new CallbackSubscriber<>(new ResultCallback<RadioResp>() {
                    @Override
                    public void onSuccess(RadioResp resp) {
                        view.onAutoRadiosLoaded(resp);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onError2(ErrorMessages.getErrorMessage(e, null));
                    }
                }));

    }
}
