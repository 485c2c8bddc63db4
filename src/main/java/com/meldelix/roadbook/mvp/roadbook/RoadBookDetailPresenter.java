/*
 * Loads one road-book group and its routes for the detail view. The API observable is mapped to
 * RoadLineResp, passed through SchedulerTransformer and delivered through a ResultCallback. On
 * success the reply is repackaged as a BuyRoadResp for the view; on failure the view gets a
 * message from ErrorMessages.
 */
package com.meldelix.roadbook.mvp.roadbook;

import com.meldelix.roadbook.http.ApiClient;
import com.meldelix.roadbook.http.ErrorMessages;
import com.meldelix.roadbook.http.callback.CallbackSubscriber;
import com.meldelix.roadbook.http.callback.ResultCallback;
import com.meldelix.roadbook.model.BuyRoadResp;
import com.meldelix.roadbook.model.RoadLineResp;
import com.meldelix.roadbook.presenter2.BasePresenter;

/**
 * 套餐详情：按 groupid 取路书组及其路线
 */
public class RoadBookDetailPresenter extends BasePresenter {

    private RoadBookDetailView view;

    public RoadBookDetailPresenter(RoadBookDetailView view) {
        this.view = view;
    }

    public void loadDetail(int groupId) {
        api.getRoadLine(groupId, 0, 0)
                .map(new ApiClient.ResultUnwrapFunc<RoadLineResp>())
                .compose(new ApiClient.SchedulerTransformer<RoadLineResp>())
                .subscribe(new CallbackSubscriber<>(new ResultCallback<RoadLineResp>() {
                    @Override
                    public void onSuccess(RoadLineResp resp) {
                        // Only group and waylist are carried over into the object the view
                        // receives; other fields of the reply are not passed on.
                        BuyRoadResp data = new BuyRoadResp();
                        data.group = resp.group;
                        data.details = resp.waylist;
                        view.showRoadBookDetail(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onError2(ErrorMessages.getErrorMessage(e, null));
                    }
                }));
    }
}
