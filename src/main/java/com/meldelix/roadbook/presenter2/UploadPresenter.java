/*
 * Uploads one image or video file for the current user. uploadImage requests a token, builds
 * per-file metadata, and hands the file to the private upload method, which sends it through a
 * Qiniu UploadManager. That manager is created on the first upload and reused by this presenter
 * afterwards. On success the view receives the stored key through logInfo; otherwise it receives a
 * message through onError2. Both callbacks return early when the view is null.
 */
package com.meldelix.roadbook.presenter2;

import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.meldelix.roadbook.app.MyApplication;
import com.meldelix.roadbook.http.ApiClient;
import com.meldelix.roadbook.http.ErrorMessages;
import com.meldelix.roadbook.http.callback.CallbackSubscriber;
import com.meldelix.roadbook.http.callback.ResultCallback;
import com.meldelix.roadbook.model.GetFileTokenReq;
import com.meldelix.roadbook.model.GetFileTokenResp;
import com.meldelix.roadbook.util.CommonUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Two-step upload: first fetch a token and key from the api, then send the file with the stored
 * UploadManager instance.
 */
public class UploadPresenter extends BasePresenter {

    private UploadView view;

    /**
     * Created lazily from MyApplication.imageConfig and then reused, so that config is read only
     * once per presenter.
     */
    private UploadManager uploadManager;

    public UploadPresenter(UploadView view) {
        this.view = view;
    }

    private void upload(File file, String fileKey, String token, UploadOptions options, final UpCompletionHandler handler) {
        if (uploadManager == null) {
            uploadManager = new UploadManager(MyApplication.imageConfig);
        }
        // The inner handler forwards all three arguments unchanged to the caller's handler.
        uploadManager.put(file, fileKey, token, new UpCompletionHandler() {
            @Override
            public void complete(String s, com.qiniu.android.http.ResponseInfo info, JSONObject jsonObject) {
                handler.complete(s, info, jsonObject);
            }
        }, options);
    }

    public void uploadImage(double lat, double lon,
                            final File file,
                            final String imagetype,
                            final String format,
                            final int count,
                            String multipartkey) {
        // count, format, imagetype and multipartkey go into the token request; lat and lon are
        // used only later, in the upload metadata.
        GetFileTokenReq req = new GetFileTokenReq();
        req.count = count;
        req.format = format;
        req.imagetype = imagetype;
        req.multipartkey = multipartkey;
        api.getFileToken(req)
                .map(new ApiClient.ResultUnwrapFunc())
                .compose(new ApiClient.SchedulerTransformer())
                .subscribe(new CallbackSubscriber<>(new ResultCallback<GetFileTokenResp>() {
                    @Override
                    public void onSuccess(GetFileTokenResp resp) {

                        Map<String, String> params = new HashMap<>();

                        String temp;
                        // Capture time depends on format. mp4 uses the current time in
                        // milliseconds, jpg reads the time from the photo file through
                        // CommonUtils, and any other format sends no capture time.
                        if (format.equals("mp4")) {
                            temp = "" + System.currentTimeMillis();
                            params.put("x:capturetime", temp);
                        } else if (format.equals("jpg")) {
                            temp = CommonUtils.getPhotoDateTime(file.getPath());
                            params.put("x:capturetime", temp);
                        }
                        // A null or empty user id is stored as a null value, which HashMap allows.
                        params.put("x:userid", (userSession.getUserId() == null || userSession.getUserId().length() == 0) ? null : userSession.getUserId());
                        // Location is sent only when both coordinates are nonzero; lat 31.2 with
                        // lon 0.0 sends neither.
                        if (lon != 0.0 && lat != 0.0) {
                            params.put("x:lat", "" + lat);
                            params.put("x:lon", "" + lon);
                        }
                        params.put("x:imagetype", imagetype);

                        // The x:-prefixed metadata map becomes the parameters of the upload
                        // options.
                        UploadOptions options = new UploadOptions(params, null, true, null, null);
                        // Only the first resid in the token response is used as the file key,
                        // whatever count was requested.
                        upload(file, resp.upload.resids.get(0), resp.upload.token, options, new UpCompletionHandler() {
                            @Override
                            public void complete(String key, com.qiniu.android.http.ResponseInfo info, JSONObject response) {
                                if (view == null) return;
                                if (info.isOK()) {
                                    view.logInfo(key);
                                } else {
                                    // When info.error is null, a fixed message is shown; otherwise
                                    // the error text is shown after a fixed prefix.
                                    view.onError2(info.error == null ? "七牛视频上传失败" : "七牛_" + info.error);
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) return;
                        view.onError2(ErrorMessages.getErrorMessage(e, null));
                    }
                }));
    }

    public void setView(UploadView view) {
        this.view = view;
    }

}
