/*
 * Loads one radio item for the session user and passes the RadioResp to a RadioDetailView. The
 * call passes through ResultUnwrapFunc and SchedulerTransformer, then a CallbackSubscriber sends
 * success to onRadioDetailLoaded and failure, as a message string, to onError2.
 */
package com.meldelix.roadbook.radio;

import com.meldelix.roadbook.presenter2.BasePresenter;
import com.meldelix.roadbook.http.ApiClient;
import com.meldelix.roadbook.http.callback.CallbackSubscriber;
import com.meldelix.roadbook.http.ErrorMessages;
import com.meldelix.roadbook.http.callback.ResultCallback;
import com.meldelix.roadbook.model.radio.RadioResp;

public class RadioDetailPresenter extends BasePresenter {
    private RadioDetailView view;

    public RadioDetailPresenter(RadioDetailView view) {
        this.view = view;
    }

    /**
     * Loads a radio item by id with the session user id. The id goes to the server unchanged.
     */
    public void loadRadioDetail(String id){

        // The user id is read from the session when the method runs, so a request made after the
        // session changes uses the new id.
        api.loadRadioDetail(userSession.getUserId(),id)
                .map(new ApiClient.ResultUnwrapFunc<RadioResp>())
                .compose(new ApiClient.SchedulerTransformer<RadioResp>())
                .subscribe(new CallbackSubscriber<RadioResp>(new ResultCallback<RadioResp>() {
                    @Override
                    public void onSuccess(RadioResp result) {
                        view.onRadioDetailLoaded(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onError2( ErrorMessages.getErrorMessage(e, null));
                    }
                }));

    }
}
