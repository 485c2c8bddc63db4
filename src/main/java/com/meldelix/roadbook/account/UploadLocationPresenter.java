/*
 * Uploads a location update and, on success, passes the server's UploadLocaResp to an
 * UploadLocationView. The UpdateLoc is sent as given, with no session user id added here, through
 * the same ResultUnwrapFunc and SchedulerTransformer chain as the other presenters.
 */
package com.meldelix.roadbook.account;

import com.meldelix.roadbook.presenter2.BasePresenter;
import com.meldelix.roadbook.http.callback.CallbackSubscriber;
import com.meldelix.roadbook.http.callback.ResultCallback;
import com.meldelix.roadbook.model.UpdateLoc;
import com.meldelix.roadbook.model.UploadLocaResp;

public class UploadLocationPresenter extends BasePresenter {

    private UploadLocationView view;


    public UploadLocationPresenter(UploadLocationView view) {

        this.view = view;
    }


    /**
     * The view's onError2 is never called from this class, so the absence of onLocationUploaded is
     * the only sign that an upload did not succeed.
     */
    public void uploadLocation(UpdateLoc updateLoc) {

        api.uploadUserLocation(updateLoc).map(new com.meldelix.roadbook.http.ApiClient.ResultUnwrapFunc<UploadLocaResp>())
                .compose(new com.meldelix.roadbook.http.ApiClient.SchedulerTransformer<UploadLocaResp>())
                .subscribe(new CallbackSubscriber<UploadLocaResp>(new ResultCallback<UploadLocaResp>() {
                    @Override
                    public void onSuccess(UploadLocaResp result) {

                        view.onLocationUploaded(result);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // upload failures are silently ignored
                    }
                }));

    }
}
