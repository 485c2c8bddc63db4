/*
 * Loads the images for a road book item, identified by type, route id and point id, and passes
 * them to a RoadBookImageView. The request carries no user id. The view is not a BaseView, so a
 * failure is signalled by calling onImagesLoaded with null instead of an error message.
 */
package com.meldelix.roadbook.presenter;

import com.meldelix.roadbook.presenter2.BasePresenter;
import com.meldelix.roadbook.http.ApiClient;
import com.meldelix.roadbook.http.callback.CallbackSubscriber;
import com.meldelix.roadbook.http.callback.ResultCallback;
import com.meldelix.roadbook.model.RoadBookImageResp;

public class RoadBookImagePresenter extends BasePresenter {

    private RoadBookImageView view;

    public RoadBookImagePresenter(RoadBookImageView view) {
        this.view = view;
    }

    public void loadRoadBookImages(String type, int wayId, int pointId) {
        api.getRoadBookImages(type, wayId, pointId)
                .map(new ApiClient.ResultUnwrapFunc())
                .compose(new ApiClient.SchedulerTransformer())
                .subscribe(new CallbackSubscriber<>(new ResultCallback<RoadBookImageResp>() {
                    @Override
                    public void onSuccess(RoadBookImageResp resp) {
                        view.onImagesLoaded(resp);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onImagesLoaded(null);
                    }
                }));
    }
}
