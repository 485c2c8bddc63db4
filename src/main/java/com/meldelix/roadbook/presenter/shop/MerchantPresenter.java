/*
 * Loads either a page of merchants or one merchant's detail for the signed-in user, sending both
 * through the same unwrap-and-schedule chain into a MerchantView. The view is held in a field that
 * setMerchantView can replace or clear. Each callback checks that field for null before using it,
 * so a screen can detach itself while a request is still in flight.
 */
package com.meldelix.roadbook.presenter.shop;

import com.meldelix.roadbook.presenter2.BasePresenter;
import com.meldelix.roadbook.http.ApiClient;
import com.meldelix.roadbook.http.ErrorMessages;
import com.meldelix.roadbook.http.callback.CallbackSubscriber;
import com.meldelix.roadbook.http.callback.ResultCallback;
import com.meldelix.roadbook.model.shop.MerchantResp;

public class MerchantPresenter extends BasePresenter {
    private MerchantView merchantView;

    public MerchantPresenter(MerchantView merchantView) {
        this.merchantView = merchantView;
    }

    /**
     * Results go to showMerchants; both this method and loadMerchantDetail decode the response as
     * MerchantResp.
     */
    public void loadMerchants(int page_id) {
        api.loadMerchantList(userSession.getUserId(), page_id)
                .map(new ApiClient.ResultUnwrapFunc())
                .compose(new ApiClient.SchedulerTransformer())
                .subscribe(new CallbackSubscriber(new ResultCallback<MerchantResp>() {
                    @Override
                    public void onSuccess(MerchantResp merchantResp) {
                        if (merchantView != null) {
                            merchantView.showMerchants(merchantResp);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (merchantView != null) {
                            merchantView.onError2(ErrorMessages.getErrorMessage(t, null));
                        }
                    }
                }));
    }

    /**
     * The date strings are forwarded to the API as given; success goes to showMerchantDetail
     * rather than showMerchants, while errors take the same onError2 path.
     */
    public void loadMerchantDetail(int merchant_id, String start_date, String end_date) {
        api.getMerchantDetail(userSession.getUserId(), merchant_id, start_date, end_date)
                .map(new ApiClient.ResultUnwrapFunc())
                .compose(new ApiClient.SchedulerTransformer())
                .subscribe(new CallbackSubscriber(new ResultCallback<MerchantResp>() {
                    @Override
                    public void onSuccess(MerchantResp merchantResp) {
                        if (merchantView != null) {
                            merchantView.showMerchantDetail(merchantResp);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (merchantView != null) {
                            merchantView.onError2(ErrorMessages.getErrorMessage(t, null));
                        }
                    }
                }));
    }

    /**
     * Passing null here silences any pending callbacks, since each one skips the view when this
     * field is null.
     */
    public void setMerchantView(MerchantView merchantView) {
        this.merchantView = merchantView;
    }
}
