/*
 * Receives the server reply after UploadLocationPresenter uploads a location successfully.
 */
package com.meldelix.roadbook.account;

import com.meldelix.roadbook.presenter2.BaseView;
import com.meldelix.roadbook.model.UploadLocaResp;

public interface UploadLocationView extends BaseView {
    void onLocationUploaded(UploadLocaResp result);
}
