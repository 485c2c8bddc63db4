/*
 * Loads one page of all the current user's trips and hands the RoadLineResp to a TripListView.
 * Failures are formatted by ErrorMessages and sent to onError2. No caching or paging state is kept
 * here, so the caller supplies each page index.
 */
package com.meldelix.roadbook.presenter;

import com.meldelix.roadbook.presenter2.BasePresenter;
import com.meldelix.roadbook.http.ApiClient;
import com.meldelix.roadbook.http.ErrorMessages;
import com.meldelix.roadbook.http.callback.CallbackSubscriber;
import com.meldelix.roadbook.http.callback.ResultCallback;
import com.meldelix.roadbook.model.RoadLineResp;

public class TripListPresenter extends BasePresenter {

    private TripListView view;

    public TripListPresenter(TripListView view) {
        this.view = view;
    }

    public void loadAllTrips(int pageIndex) {
        api.getAllTripList(userSession.getUserId(), pageIndex)
                .map(new ApiClient.ResultUnwrapFunc())
                .compose(new ApiClient.SchedulerTransformer())
                .subscribe(new CallbackSubscriber<>(new ResultCallback<RoadLineResp>() {
                    @Override
                    public void onSuccess(RoadLineResp resp) {
                        view.onTripListLoaded(resp);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onError2(ErrorMessages.getErrorMessage(e, null));
                    }
                }));
    }
}
