/*
 * Sends a location feedback report for the session user and passes the server's reply to a
 * LocationFeedbackView. The request uses the same chain as the other presenters here: api call,
 * ResultUnwrapFunc, SchedulerTransformer, then a CallbackSubscriber wrapping a ResultCallback.
 */
package com.meldelix.roadbook.account;

import com.meldelix.roadbook.presenter2.BasePresenter;
import com.meldelix.roadbook.http.callback.CallbackSubscriber;
import com.meldelix.roadbook.http.callback.ResultCallback;
import com.meldelix.roadbook.model.UpdateLoc;

public class LocationFeedbackPresenter extends BasePresenter {
    private LocationFeedbackView view;

    public LocationFeedbackPresenter( LocationFeedbackView view) {
        this.view = view;
    }

    /**
     * Sends location feedback with the session user id. The untyped result is handed to the view as
     * is, and a failure becomes an onError2 message.
     */
    public void submitFeedback(UpdateLoc updateLoc) {
        api.feedback(userSession.getUserId(), updateLoc).map(new com.meldelix.roadbook.http.ApiClient.ResultUnwrapFunc<Object>())
                .compose(new com.meldelix.roadbook.http.ApiClient.SchedulerTransformer<Object>())
                .subscribe(new CallbackSubscriber(new ResultCallback<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        view.onFeedbackResult(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onError2( com.meldelix.roadbook.http.ErrorMessages.getErrorMessage(e, null));
                    }
                }));



    }
}
