/*
 * Receives the LoginResp from either login path of LoginPresenter.
 */
package com.meldelix.roadbook.account;

import com.meldelix.roadbook.presenter2.BaseView;
import com.meldelix.roadbook.model.LoginResp;

public interface LoginView extends BaseView{
    void onLoginResult(LoginResp result);

}
