/*
 * Receives the untyped feedback reply from LocationFeedbackPresenter, so implementations must cast
 * it themselves.
 */
package com.meldelix.roadbook.account;

import com.meldelix.roadbook.presenter2.BaseView;

public interface LocationFeedbackView extends BaseView {
    void onFeedbackResult(Object o);

}
