/*
 * Loads the point list of a GPS route for the current user and delivers it to a GpsRouteView. Each
 * successful response is cached as JSON in the user session. When the request fails, the cached
 * copy is restored instead. For a route that is not activated, its point resources past the first
 * big point are blanked and flagged as locked before display. Only with no usable cache does the
 * view get an error message.
 */
package com.meldelix.roadbook.presenter;

import android.text.TextUtils;

import com.meldelix.roadbook.presenter2.BasePresenter;
import com.meldelix.roadbook.http.ApiClient;
import com.meldelix.roadbook.http.ErrorMessages;
import com.meldelix.roadbook.http.callback.CallbackSubscriber;
import com.meldelix.roadbook.http.callback.ResultCallback;
import com.meldelix.roadbook.model.GetGpsRouteModel;
import com.meldelix.roadbook.model.GpsRouteResp;
import com.meldelix.roadbook.util.CommonUtils;
import com.google.gson.Gson;

public class GpsRoutePresenter extends BasePresenter {

    private GpsRouteView view;

    public GpsRoutePresenter(GpsRouteView view) {
        this.view = view;
    }

    public void loadGpsRoute(int waeyId, int status, int time) {

        // After waeyId the arguments go out as time, 0, status, -1, which is not the order of this
        // method's own parameters.
        api.getViewPoints(userSession.getUserId(), waeyId, time, 0, status, -1)
                .map(new ApiClient.ResultUnwrapFunc())
                .compose(new ApiClient.SchedulerTransformer())
                .subscribe(new CallbackSubscriber<>(new ResultCallback<GpsRouteResp>() {
                    @Override
                    public void onSuccess(GpsRouteResp resp) {
                        // The cache key is built from the user id, route id, status and time, the
                        // same values onError uses to read it back.
                        userSession.putCache(CommonUtils.getBroadcastCacheKey(userSession.getUserId(), waeyId, status, time),
                                new Gson().toJson(resp));
                        view.onGpsRouteLoaded(resp);
                    }

                    @Override
                    public void onError(Throwable e) {
                        String json = userSession.getCache(CommonUtils.getBroadcastCacheKey(userSession.getUserId(), waeyId, status, time));
                        if (!TextUtils.isEmpty(json)) {
                            GpsRouteResp resp = new Gson().fromJson(json, GpsRouteResp.class);
                            if (resp != null) {
                                // Not activated: lock the resources of every point after the first big point
                                if (!resp.isActived()) {
                                    // Tracks whether the first big point has been seen. That point
                                    // and every point before it keep their resources; only the
                                    // points after it are changed.
                                    boolean hasBeginPoint = false;
                                    if (resp.pointlist != null) {
                                        for (GetGpsRouteModel model : resp.pointlist) {
                                            if (!hasBeginPoint) {
                                                if (model.isBigPoint()) {
                                                    hasBeginPoint = true;
                                                }
                                            } else {
                                                // Each resource field is cleared and gets its own
                                                // lock flag independently. A point with only
                                                // preresid gets lockpre = 1 and keeps lock as it
                                                // was.
                                                if (!TextUtils.isEmpty(model.resid)) {
                                                    model.resid = "";
                                                    model.lock = 1;
                                                }
                                                if (!TextUtils.isEmpty(model.preresid)) {
                                                    model.preresid = "";
                                                    model.lockpre = 1;
                                                }
                                            }
                                        }
                                    }
                                }
                                // The locking applies only to this cached fallback object. A
                                // network response in onSuccess reaches the view unchanged, and
                                // the stored JSON is not rewritten.
                                view.onGpsRouteLoaded(resp);
                                return;
                            }
                        }
                        // Reached when the cache is empty or Gson gives null. This view reports
                        // failures through its own onGpsRouteError instead of onError2.
                        view.onGpsRouteError(ErrorMessages.getErrorMessage(e, null));
                    }
                }));




    }
}
