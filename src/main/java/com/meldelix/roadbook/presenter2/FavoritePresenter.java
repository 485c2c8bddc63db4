/*
 * Sends a favorite request for a road line and reports success to a FavoriteView, together with
 * the type value the caller passed.
 */
package com.meldelix.roadbook.presenter2;

import com.meldelix.roadbook.http.ApiClient;
import com.meldelix.roadbook.http.ErrorMessages;
import com.meldelix.roadbook.http.callback.CallbackSubscriber;
import com.meldelix.roadbook.http.callback.ResultCallback;

import okhttp3.RequestBody;

public class FavoritePresenter extends BasePresenter {

    private FavoriteView view;

    public FavoritePresenter(FavoriteView view) {
        this.view = view;
    }

    /**
     * type is not sent to the server. The callback captures it and echoes it to onFavoriteSuccess,
     * so the view can tell which request finished. Unlike most calls here, no user id is added.
     */
    public void favorite(RequestBody body, final int type) {
        api.favoriteRoadLine(body)
                .map(new ApiClient.ResultUnwrapFunc())
                .compose(new ApiClient.SchedulerTransformer())
                .subscribe(new CallbackSubscriber<>(new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                view.onFavoriteSuccess(result, type);
            }

            @Override
            public void onError(Throwable e) {
                view.onError2(ErrorMessages.getErrorMessage(e, null));
            }
        }));
    }
}
