/*
 * Loads one road book's detail and pages of the road book list for a RoadBookView, caching results
 * as JSON in the user session. The detail is cached on every success. The list is cached only for
 * its first page, and only when it has entries. On failure each method reads its cache back with
 * Gson and delivers it through the same callback as fresh data.
 */
package com.meldelix.roadbook.presenter;

import android.text.TextUtils;

import com.meldelix.roadbook.presenter2.BasePresenter;
import com.meldelix.roadbook.http.ApiClient;
import com.meldelix.roadbook.http.ErrorMessages;
import com.meldelix.roadbook.http.callback.CallbackSubscriber;
import com.meldelix.roadbook.http.callback.ResultCallback;
import com.meldelix.roadbook.model.RoadBookResp;
import com.meldelix.roadbook.util.CommonUtils;
import com.google.gson.Gson;

public class RoadBookPresenter extends BasePresenter {

    private RoadBookView view;

    public RoadBookPresenter(RoadBookView view) {
        this.view = view;
    }

    public void loadRoadBook(final int roadId) {
        // The user's current location from the session is sent along with the user id and road id.
        api.getRoadDetail(userSession.getUserId(), roadId, userSession.getLocation())
                .map(new ApiClient.ResultUnwrapFunc())
                .compose(new ApiClient.SchedulerTransformer())
                .subscribe(new CallbackSubscriber<>(new ResultCallback<RoadBookResp>() {
                    @Override
                    public void onSuccess(RoadBookResp resp) {
                        userSession.putCache(CommonUtils.getTripCacheKey(roadId, userSession.getUserId()),
                                new Gson().toJson(resp));
                        view.onRoadBookDetailLoaded(resp);
                    }

                    @Override
                    public void onError(Throwable e) {
                        String json = userSession.getCache(CommonUtils.getTripCacheKey(roadId, userSession.getUserId()));
                        // Any stored text takes this branch, so onError2 runs only when the cache
                        // entry is empty. A null from Gson here leads to no callback.
                        if (!TextUtils.isEmpty(json)) {
                            RoadBookResp resp = new Gson().fromJson(json, RoadBookResp.class);
                            if (resp != null) {
                                view.onRoadBookDetailLoaded(resp);
                            }
                        } else {
                            view.onError2(ErrorMessages.getErrorMessage(e, null));
                        }
                    }
                }));
    }

    public void loadRoadBookList(final int pageIndex, String keyword, int type, String dataFilter) {
        boolean isDebug = prefs.getBoolean("Debug", false);
        api.getRoadBookList(userSession.getUserId(), pageIndex, isDebug ? 10 : 0, keyword, type, dataFilter)
                .map(new ApiClient.ResultUnwrapFunc())
                .compose(new ApiClient.SchedulerTransformer())
                .subscribe(new CallbackSubscriber<>(new ResultCallback<RoadBookResp>() {
                    @Override
                    public void onSuccess(RoadBookResp resp) {
                        // Only a non-empty first page (pageIndex 0) is stored, so an empty result
                        // or a later page never overwrites the cached list. For example, page 0
                        // with 20 entries is saved, while page 1 is not.
                        if (resp.waylist != null && resp.waylist.size() > 0 && pageIndex == 0) {
                            userSession.putCache(CommonUtils.getHomeTripListCacheKey(keyword, type), new Gson().toJson(resp));
                        }
                        view.onRoadBookListLoaded(resp);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The cache key is built from keyword and type but not dataFilter. A
                        // failed request with any filter therefore falls back to the list last
                        // cached for that keyword and type.
                        String json = userSession.getCache(CommonUtils.getHomeTripListCacheKey(keyword, type));
                        if (!TextUtils.isEmpty(json)) {
                            RoadBookResp resp = new Gson().fromJson(json, RoadBookResp.class);
                            // Cached data is shown only for a first-page request. For later pages,
                            // a present cache means no callback at all, while an empty cache still
                            // produces onError2.
                            if (resp != null && pageIndex == 0) {
                                view.onRoadBookListLoaded(resp);
                            }
                        } else {
                            view.onError2(ErrorMessages.getErrorMessage(e, null));
                        }

                    }
                }));

    }

}
