/*
 * Receives update information, or the raw error if the update check fails.
 */
package com.meldelix.roadbook.presenter2;

import com.meldelix.roadbook.model.UpdateResp;

public interface UpdateView extends BaseView {

    void onUpdateSuccess(UpdateResp resp);

    void onUpdateError(Throwable e);

}
