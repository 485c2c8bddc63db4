/*
 * Loads tags for the signed-in user in two ways: the home tag set, which is cached as JSON in the
 * user's settings, and a keyword-filtered set of all tags, which is not cached. A successful home
 * load overwrites the cache. A failed one falls back to the last cached copy before reporting an
 * error, so once a home load has succeeded, tags can still be shown after a failed request.
 */
package com.meldelix.roadbook.presenter.tag;

import android.text.TextUtils;

import com.meldelix.roadbook.presenter2.BasePresenter;
import com.meldelix.roadbook.http.ApiClient;
import com.meldelix.roadbook.http.ErrorMessages;
import com.meldelix.roadbook.http.callback.CallbackSubscriber;
import com.meldelix.roadbook.http.callback.ResultCallback;
import com.meldelix.roadbook.model.tag.AppTagResp;
import com.meldelix.roadbook.util.CommonUtils;
import com.google.gson.Gson;

public class TagPresenter extends BasePresenter {
    private TagView tagView;

    public TagPresenter(TagView tagView) {
        this.tagView = tagView;
    }

    public void loadHomeTags() {
        api.loadHomeTags(userSession.getUserId())
                .map(new ApiClient.ResultUnwrapFunc())
                .compose(new ApiClient.SchedulerTransformer())
                .subscribe(new CallbackSubscriber(new ResultCallback<AppTagResp>() {
                    @Override
                    public void onSuccess(AppTagResp appTagResp) {
                        // The cache is written before the view is told, under the key from
                        // CommonUtils.getHomeTagCacheKey, so the fallback in onError reads back
                        // exactly this serialized response.
                        userSession.saveSetting(CommonUtils.getHomeTagCacheKey(), new Gson().toJson(appTagResp));
                        tagView.showTags(appTagResp);
                    }

                    @Override
                    public void onError(Throwable t) {
                        String tagCache = userSession.getSetting(CommonUtils.getHomeTagCacheKey());
                        // An empty or missing cache, or JSON that Gson turns into null, falls
                        // through to the normal error report below.
                        if (!TextUtils.isEmpty(tagCache)) {
                            AppTagResp appTagResp = new Gson().fromJson(tagCache, AppTagResp.class);
                            if (appTagResp != null) {
                                tagView.showTags(appTagResp);
                                // Returning here means a cache hit hides the request error from
                                // the view entirely.
                                return;
                            }
                        }
                        tagView.onError2(ErrorMessages.getErrorMessage(t, null));
                    }
                }));
    }

    /**
     * Results go to showFilteredTags and are never cached, so a failure reports the error with no
     * fallback.
     */
    public void loadAllTags(String keywords) {
        api.loadAllTags(userSession.getUserId(), keywords)
                .map(new ApiClient.ResultUnwrapFunc())
                .compose(new ApiClient.SchedulerTransformer())
                .subscribe(new CallbackSubscriber(new ResultCallback<AppTagResp>() {
                    @Override
                    public void onSuccess(AppTagResp appTagResp) {
                        tagView.showFilteredTags(appTagResp);
                    }

                    @Override
                    public void onError(Throwable t) {
                        tagView.onError2(ErrorMessages.getErrorMessage(t, null));
                    }
                }));
    }
}
