/*
 * Searches road books one page at a time, using a filter whose criteria travel in a prebuilt
 * OkHttp RequestBody. The resulting RoadBookResp goes to a RoadFilterView. Results are not cached,
 * and failures go to onError2.
 */
package com.meldelix.roadbook.presenter;

import com.meldelix.roadbook.presenter2.BasePresenter;
import com.meldelix.roadbook.http.ApiClient;
import com.meldelix.roadbook.http.ErrorMessages;
import com.meldelix.roadbook.http.callback.CallbackSubscriber;
import com.meldelix.roadbook.http.callback.ResultCallback;
import com.meldelix.roadbook.model.RoadBookResp;

import okhttp3.RequestBody;

public class RoadFilterPresenter extends BasePresenter{

    private RoadFilterView view;

    public RoadFilterPresenter(RoadFilterView view) {
        this.view = view;
    }

    public void searchRoadByFilter(int pageIndex, RequestBody body) {
         // The literal 0 is always sent as the second argument; only the page index and body vary
         // between calls.
         api.searchRoadByFilter(userSession.getUserId(), 0, pageIndex, body)
                .map(new ApiClient.ResultUnwrapFunc())
                .compose(new ApiClient.SchedulerTransformer())
                .subscribe(new CallbackSubscriber<>(new ResultCallback<RoadBookResp>() {
                    @Override
                    public void onSuccess(RoadBookResp resp) {
                        view.onRoadsFiltered(resp);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onError2(ErrorMessages.getErrorMessage(e, null));
                    }
                }));
    }
}
