/*
 * Loads one album's detail for the current user and hands it to an AlbumDetailView. A JSON copy of
 * each good result is kept in the user session cache, so a later failed request can still show the
 * last good result. The request passes through ApiClient.ResultUnwrapFunc and
 * ApiClient.SchedulerTransformer before the callback runs.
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

public class AlbumDetailPresenter extends BasePresenter {

    private AlbumDetailView view;

    public AlbumDetailPresenter(AlbumDetailView view) {
        this.view = view;
    }

    public void loadAlbumDetail(final int albumId) {
        api.loadAlbumDetail(userSession.getUserId(), albumId)
                .map(new ApiClient.ResultUnwrapFunc())
                .compose(new ApiClient.SchedulerTransformer())
                .subscribe(new CallbackSubscriber<>(new ResultCallback<RoadBookResp>() {
                    @Override
                    public void onSuccess(RoadBookResp resp) {
                        // Each success replaces the stored JSON before the view is told, so the
                        // fallback in onError reflects the latest successful load for this album
                        // id.
                        userSession.putCache(CommonUtils.getAlbumCacheKey(albumId), new Gson().toJson(resp));
                        view.onAlbumDetailLoaded(resp);
                    }

                    @Override
                    public void onError(Throwable e) {
                        String json = userSession.getCache(CommonUtils.getAlbumCacheKey(albumId));
                        // Falls back to the cache and gives the stored response to the view as if
                        // it were fresh. Only when nothing is stored, or Gson yields null, does
                        // the error message reach onError2.
                        if (!TextUtils.isEmpty(json)) {
                            RoadBookResp resp = new Gson().fromJson(json, RoadBookResp.class);
                            if (resp != null) {
                                view.onAlbumDetailLoaded(resp);
                                return;
                            }
                        }
                        view.onError2(ErrorMessages.getErrorMessage(e, null));
                    }
                }));
    }
}
