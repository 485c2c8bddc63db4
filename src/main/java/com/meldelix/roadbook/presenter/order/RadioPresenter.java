/*
 * Fetches one page of the user's radio order list. It hands the RadioResp to a RadioView on
 * success, or sends a message from ErrorMessages to onError2 on failure. Each call is a separate
 * request, and this presenter keeps nothing between pages.
 */
package com.meldelix.roadbook.presenter.order;

import com.meldelix.roadbook.presenter2.BasePresenter;
import com.meldelix.roadbook.http.ApiClient;
import com.meldelix.roadbook.http.ErrorMessages;
import com.meldelix.roadbook.http.callback.CallbackSubscriber;
import com.meldelix.roadbook.http.callback.ResultCallback;
import com.meldelix.roadbook.model.radio.RadioResp;

public class RadioPresenter extends BasePresenter {

    private RadioView view;

    public RadioPresenter(RadioView view) {
        this.view = view;
    }

    public void getRadioOrderList(int page, int count) {
        // As in OrderPresenter, a fixed 0 comes before count and page, so the arguments reach the
        // api in count-then-page order.
        api.getRadioOrderList(userSession.getUserId(), 0, count, page)
                .map(new ApiClient.ResultUnwrapFunc())
                .compose(new ApiClient.SchedulerTransformer())
                .subscribe(new CallbackSubscriber<>(new ResultCallback<RadioResp>() {
                    @Override
                    public void onSuccess(RadioResp resp) {
                        view.onRadioOrderListSuccess(resp);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onError2(ErrorMessages.getErrorMessage(e, null));
                    }
                }));
    }

}
