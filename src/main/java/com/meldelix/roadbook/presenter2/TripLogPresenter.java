/*
 * Posts one trip log entry for the current user. It passes the untyped server result to a
 * TripLogView, or sends a message from ErrorMessages to onError2 on failure.
 */
package com.meldelix.roadbook.presenter2;

import com.meldelix.roadbook.http.ApiClient;
import com.meldelix.roadbook.http.ErrorMessages;
import com.meldelix.roadbook.http.callback.CallbackSubscriber;
import com.meldelix.roadbook.http.callback.ResultCallback;
import com.meldelix.roadbook.model.triplog.TripLogModel;

public class TripLogPresenter extends BasePresenter {
    private TripLogView view;

    public TripLogPresenter(TripLogView view) {
        this.view = view;
    }

    public void postLog(TripLogModel model) {
        // The model is handed to the api as is; the only thing this presenter adds is the user id
        // from the session.
        api.postLog(userSession.getUserId(), model)
                .map(new ApiClient.ResultUnwrapFunc())
                .compose(new ApiClient.SchedulerTransformer())
                .subscribe(new CallbackSubscriber<>(new ResultCallback<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        view.onPostLogSuccess(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onError2(ErrorMessages.getErrorMessage(e, null));
                    }
                }));
    }
}
