/*
 * Submits an edited UserProfile for the session user and forwards the server's RegistorResp to a
 * ProfileView. The request passes through ResultUnwrapFunc and SchedulerTransformer before a
 * CallbackSubscriber splits the outcome into onProfileUpdated or onError2.
 */
package com.meldelix.roadbook.account;

import com.meldelix.roadbook.presenter2.BasePresenter;
import com.meldelix.roadbook.http.callback.CallbackSubscriber;
import com.meldelix.roadbook.http.callback.ResultCallback;
import com.meldelix.roadbook.model.RegistorResp;
import com.meldelix.roadbook.model.UserProfile;

public class ProfilePresenter extends BasePresenter {
    private ProfileView view;

    public ProfilePresenter(ProfileView view) {
        this.view = view;
    }

    /**
     * Sends the edited profile with the session user id. The view gets the server's response, not
     * the profile that was sent.
     */
    public void updateProfile(UserProfile userProfile) {
        api.updateUserInformation(userSession.getUserId(), userProfile).map(new com.meldelix.roadbook.http.ApiClient.ResultUnwrapFunc<RegistorResp>())
                .compose(new com.meldelix.roadbook.http.ApiClient.SchedulerTransformer<RegistorResp>())
                .subscribe(new CallbackSubscriber<RegistorResp>(new ResultCallback<RegistorResp>() {
                    @Override
                    public void onSuccess(RegistorResp result) {
                        view.onProfileUpdated(result);
                    }

                    // Only the message string reaches the view, so it cannot retry with the same
                    // profile unless the caller kept the UserProfile it passed in.
                    @Override
                    public void onError(Throwable e) {view.onError2( com.meldelix.roadbook.http.ErrorMessages.getErrorMessage(e, null));
                    }
                }));

    }
}
