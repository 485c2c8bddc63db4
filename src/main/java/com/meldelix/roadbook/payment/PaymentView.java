/*
 * Receives the outcomes of PaymentPresenter's three requests; failures arrive through onError2
 * inherited from BaseView instead of a method declared here.
 */
package com.meldelix.roadbook.payment;

import com.meldelix.roadbook.presenter2.BaseView;
import com.meldelix.roadbook.model.AliSignResp;
import com.meldelix.roadbook.model.WxSignResp;

public interface PaymentView extends BaseView {
    void onPayResult(Object object);

    void onAliSignResult(AliSignResp aliSignResp);

    void onWxSignResult(WxSignResp wxSignResp);

}
