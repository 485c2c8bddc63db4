/*
 * Loads pages of road packages for a category and gives them to a RoadPackageView, caching the
 * first page as JSON in the user session. When a request fails, the cached first page for the same
 * category and page size is delivered instead. Only with no usable cache does onError2 get a
 * message.
 */
package com.meldelix.roadbook.presenter;

import android.text.TextUtils;

import com.meldelix.roadbook.presenter2.BasePresenter;
import com.meldelix.roadbook.http.ApiClient;
import com.meldelix.roadbook.http.ErrorMessages;
import com.meldelix.roadbook.http.callback.CallbackSubscriber;
import com.meldelix.roadbook.http.callback.ResultCallback;
import com.meldelix.roadbook.model.RoadLineResp;
import com.meldelix.roadbook.util.CommonUtils;
import com.google.gson.Gson;

public class RoadPackagePresenter extends BasePresenter {

    private RoadPackageView view;

    public RoadPackagePresenter(RoadPackageView view) {
        this.view = view;
    }

    public void loadRoadPackageList(final int categoryType, int pageSize, final int page) {
        // The "Debug" preference becomes 10 or 0 in the fourth argument, just before the page
        // number.
        boolean isDebug = prefs.getBoolean("Debug", false);
        api.loadRoadPackageList(userSession.getUserId(), categoryType, pageSize, isDebug ? 10 : 0, page)
                .map(new ApiClient.ResultUnwrapFunc())
                .compose(new ApiClient.SchedulerTransformer())
                .subscribe(new CallbackSubscriber<>(new ResultCallback<RoadLineResp>() {
                    @Override
                    public void onSuccess(RoadLineResp resp) {
                        // Only page 0 is written, so the cache holds a first page for this
                        // category and page size.
                        if (page == 0) {
                            userSession.putCache(CommonUtils.getPackageCacheKey(categoryType, pageSize), new Gson().toJson(resp));
                        }
                        view.onRoadPackageListLoaded(resp);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The fallback ignores the requested page. A failed request for page 3
                        // still receives the cached page 0, through the same callback as fresh
                        // data.
                        String json = userSession.getCache(CommonUtils.getPackageCacheKey(categoryType, pageSize));
                        if (!TextUtils.isEmpty(json)) {
                            RoadLineResp resp = new Gson().fromJson(json, RoadLineResp.class);
                            if (resp != null) {
                                view.onRoadPackageListLoaded(resp);
                                return;
                            }
                        }
                        view.onError2(ErrorMessages.getErrorMessage(e, null));
                    }
                }));
    }
}
