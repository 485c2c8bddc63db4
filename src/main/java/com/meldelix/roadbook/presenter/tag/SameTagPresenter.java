/*
 * Loads the road books that share a given tag for the signed-in user and passes the RoadBookResp
 * to a SameTagView. On failure it passes an error message built by ErrorMessages instead. The
 * request uses the same unwrap and scheduler steps as the other presenters.
 */
package com.meldelix.roadbook.presenter.tag;

import com.meldelix.roadbook.presenter2.BasePresenter;
import com.meldelix.roadbook.http.ApiClient;
import com.meldelix.roadbook.http.ErrorMessages;
import com.meldelix.roadbook.http.callback.CallbackSubscriber;
import com.meldelix.roadbook.http.callback.ResultCallback;
import com.meldelix.roadbook.model.RoadBookResp;

public class SameTagPresenter extends BasePresenter {
    private SameTagView sameTagView;

    public SameTagPresenter(SameTagView sameTagView) {
        this.sameTagView = sameTagView;
    }

    /**
     * The view is called with no null check, so it must be non-null when the response or the error
     * arrives.
     */
    public void loadSameTagContent(int tagId) {
        api.loadContentSofSameTag(userSession.getUserId(), tagId)
                .map(new ApiClient.ResultUnwrapFunc())
                .compose(new ApiClient.SchedulerTransformer())
                .subscribe(new CallbackSubscriber(new ResultCallback<RoadBookResp>() {
                    @Override
                    public void onSuccess(RoadBookResp roadBookResp) {
                        sameTagView.showSameTagRoadBooks(roadBookResp);
                    }

                    @Override
                    public void onError(Throwable t) {
                        sameTagView.onError2(ErrorMessages.getErrorMessage(t, null));
                    }
                }));
    }
}
