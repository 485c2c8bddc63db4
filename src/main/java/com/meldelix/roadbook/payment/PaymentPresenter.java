/*
 * Drives the payment exchange with the server for the session user: it fetches an Ali or Wx
 * signature for a PaySignBean and reports the Ali client result back. Each of the three methods
 * starts an independent request chain through ResultUnwrapFunc, SchedulerTransformer and a raw
 * CallbackSubscriber, routes success to its own PaymentView method and sends every failure to
 * onError2. The code enforces no order between requesting a signature and submitting a result, so
 * sequencing is up to the caller.
 */
package com.meldelix.roadbook.payment;

import com.meldelix.roadbook.presenter2.BasePresenter;
import com.meldelix.roadbook.http.ApiClient;
import com.meldelix.roadbook.http.callback.CallbackSubscriber;
import com.meldelix.roadbook.http.ErrorMessages;
import com.meldelix.roadbook.http.callback.ResultCallback;
import com.meldelix.roadbook.model.AliSignResp;
import com.meldelix.roadbook.model.PayResult;
import com.meldelix.roadbook.model.PaySignBean;
import com.meldelix.roadbook.model.WxSignResp;

public class PaymentPresenter extends BasePresenter {

    private PaymentView view;

    public PaymentPresenter(PaymentView view) {
        this.view = view;

    }

    /**
     * Reports the Alipay client result to the server with the session user id. Success passes the
     * unwrapped body straight to the view, and any failure reaches the view only as a message
     * string.
     */
    public void submitAliPayResult(PayResult body) {
        api.getAliCallBack(userSession.getUserId(), body).
                map(new ApiClient.ResultUnwrapFunc<Object>())
                .compose(new ApiClient.SchedulerTransformer<Object>())
                .subscribe(new CallbackSubscriber(new ResultCallback<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        view.onPayResult(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                      view.onError2( ErrorMessages.getErrorMessage(e, null));

                    }
                }));
    }

    /**
     * Success is delivered only to onAliSignResult; the same PaySignBean type is used for the Wx
     * request, so one bean can be sent to either method.
     */
    public void requestAliSign(PaySignBean paySignBean) {
        api.getAliSign(userSession.getUserId(), paySignBean).map(new ApiClient.ResultUnwrapFunc<AliSignResp>())
                .compose(new ApiClient.SchedulerTransformer<AliSignResp>())
                .subscribe(new CallbackSubscriber(new ResultCallback<AliSignResp>() {
                    @Override
                    public void onSuccess(AliSignResp aliSignResp) {
                        view.onAliSignResult(aliSignResp);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onError2( ErrorMessages.getErrorMessage(e, null));
                    }
                }));
    }

    /**
     * Works like requestAliSign but calls getWxSign and reports to onWxSignResult; because all
     * three methods share onError2, the view cannot tell from the callback alone which request
     * failed.
     */
    public void requestWxSign(PaySignBean paySignBean) {
        api.getWxSign(userSession.getUserId(), paySignBean).map(new ApiClient.ResultUnwrapFunc<WxSignResp>())
                .compose(new ApiClient.SchedulerTransformer<WxSignResp>())
                .subscribe(new CallbackSubscriber(new ResultCallback<WxSignResp>() {
                    @Override
                    public void onSuccess(WxSignResp wxSignResp) {
                        view.onWxSignResult(wxSignResp);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onError2( ErrorMessages.getErrorMessage(e, null));
                    }
                }));


    }
}
