/*
 * Receives the server response after ProfilePresenter sends an edited profile.
 */
package com.meldelix.roadbook.account;

import com.meldelix.roadbook.presenter2.BaseView;
import com.meldelix.roadbook.model.RegistorResp;

public interface ProfileView extends BaseView {
    void onProfileUpdated(RegistorResp result);
}
