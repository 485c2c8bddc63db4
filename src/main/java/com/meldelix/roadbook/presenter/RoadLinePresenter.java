/*
 * Fetches a route line by route id, time and status and hands it to a RoadLineView. No user id is
 * sent and nothing is cached.
 */
package com.meldelix.roadbook.presenter;

import com.meldelix.roadbook.presenter2.BasePresenter;
import com.meldelix.roadbook.http.ApiClient;
import com.meldelix.roadbook.http.callback.CallbackSubscriber;
import com.meldelix.roadbook.http.callback.ResultCallback;
import com.meldelix.roadbook.model.RoadLineResp;

public class RoadLinePresenter extends BasePresenter {

    private RoadLineView view;

    public RoadLinePresenter(RoadLineView view) {
        this.view = view;
    }

    public void loadRoadLine(int waelid, int time, int status) {
        api.getRoadLine(waelid, time, status)
                .map(new ApiClient.ResultUnwrapFunc())
                .compose(new ApiClient.SchedulerTransformer())
                .subscribe(new CallbackSubscriber<>(new ResultCallback<RoadLineResp>() {
                    @Override
                    public void onSuccess(RoadLineResp resp) {
                        view.onRoadLineLoaded(resp);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view has no error callback, so null is the only failure signal and
                        // the Throwable itself is dropped.
                        view.onRoadLineLoaded(null);
                    }
                }));

    }
}
