/*
 * Adds a trip to, or removes a trip from, the current user's trips and reports the untyped server
 * result to a TripView. Each request is sent from a caller-built OkHttp RequestBody. The two calls
 * are independent and share no state, and either failure is formatted and sent to onError2.
 */
package com.meldelix.roadbook.presenter;

import com.meldelix.roadbook.presenter2.BasePresenter;
import com.meldelix.roadbook.http.ApiClient;
import com.meldelix.roadbook.http.ErrorMessages;
import com.meldelix.roadbook.http.callback.CallbackSubscriber;
import com.meldelix.roadbook.http.callback.ResultCallback;

import okhttp3.RequestBody;

public class TripPresenter extends BasePresenter {

    private TripView view;

    public TripPresenter(TripView view) {
        this.view = view;
    }

    /**
     * The body is sent as given; this presenter adds only the user id.
     */
    public void addTrip(RequestBody body) {
        api.addToMyTrip(userSession.getUserId(), body)
                .map(new ApiClient.ResultUnwrapFunc())
                .compose(new ApiClient.SchedulerTransformer())
                .subscribe(new CallbackSubscriber<>(new ResultCallback<Object>() {
                    @Override
                    public void onSuccess(Object resp) {
                        view.onTripAdded(resp);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onError2(ErrorMessages.getErrorMessage(e, null));
                    }
                }));
    }


    public void removeTrip(RequestBody body) {
        api.removeTrip(userSession.getUserId(), body)
                .map(new ApiClient.ResultUnwrapFunc())
                .compose(new ApiClient.SchedulerTransformer())
                .subscribe(new CallbackSubscriber<>(new ResultCallback<Object>() {
                    @Override
                    public void onSuccess(Object resp) {
                        // The result is passed on as a plain Object, so the view must know its
                        // runtime type to use it.
                        view.onTripRemoved(resp);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onError2(ErrorMessages.getErrorMessage(e, null));
                    }
                }));
    }
}
