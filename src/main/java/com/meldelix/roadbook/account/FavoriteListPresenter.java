/*
 * Fetches one page of the session user's favorites list and reports it to a FavoriteListView. Each
 * call builds one request chain: the api call's result goes through ApiClient.ResultUnwrapFunc,
 * then ApiClient.SchedulerTransformer via compose, and a CallbackSubscriber hands success or
 * failure to the view.
 */
package com.meldelix.roadbook.account;

import com.meldelix.roadbook.presenter2.BasePresenter;
import com.meldelix.roadbook.http.callback.CallbackSubscriber;
import com.meldelix.roadbook.http.callback.ResultCallback;
import com.meldelix.roadbook.model.RoadLineResp;

public class FavoriteListPresenter extends BasePresenter {
    private FavoriteListView view;

    public FavoriteListPresenter(FavoriteListView view) {
        this.view = view;
    }


    /**
     * The page number goes to the server unchanged, with no range check, and nothing here
     * remembers earlier pages or pending calls, so paging state belongs to the caller.
     */
    public void loadFavorites(int page) {


        api.loadMyFavoriteList(userSession.getUserId(), page)
                .map(new com.meldelix.roadbook.http.ApiClient.ResultUnwrapFunc<RoadLineResp>())
                .compose(new com.meldelix.roadbook.http.ApiClient.SchedulerTransformer<RoadLineResp>())
                .subscribe(new CallbackSubscriber<RoadLineResp>(new ResultCallback<RoadLineResp>() {
                    @Override
                    public void onSuccess(RoadLineResp result) {
                        view.onFavoritesLoaded(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the message string from ErrorMessages.getErrorMessage reaches the
                        // view; the Throwable itself is not passed on.
                        view.onError2( com.meldelix.roadbook.http.ErrorMessages.getErrorMessage(e, null));
                    }
                }));

    }
}
