/*
 * Loads the detail of one point of interest for the current user and passes it to a
 * PointDetailView, with no caching. The point id, route id and category id are forwarded to the
 * API as given. Any failure is turned into a message for onError2.
 */
package com.meldelix.roadbook.presenter;

import com.meldelix.roadbook.presenter2.BasePresenter;
import com.meldelix.roadbook.http.ApiClient;
import com.meldelix.roadbook.http.ErrorMessages;
import com.meldelix.roadbook.http.callback.CallbackSubscriber;
import com.meldelix.roadbook.http.callback.ResultCallback;
import com.meldelix.roadbook.model.PointDetailResp;

public class PointDetailPresenter extends BasePresenter {

    private PointDetailView view;

    public PointDetailPresenter(PointDetailView view) {
        this.view = view;
    }

    public void loadPointDetail(int poiid, int routeID, int categoryId) {
        api.getPointDetail(userSession.getUserId(), poiid, routeID, categoryId)
                .map(new ApiClient.ResultUnwrapFunc())
                .compose(new ApiClient.SchedulerTransformer())
                .subscribe(new CallbackSubscriber<>(new ResultCallback<PointDetailResp>() {
                    @Override
                    public void onSuccess(PointDetailResp resp) {
                        view.onPointDetailLoaded(resp);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // There is no cached fallback, so a failed request leaves the view with
                        // only this error text.
                        view.onError2(ErrorMessages.getErrorMessage(e, null));
                    }
                }));

    }
}
