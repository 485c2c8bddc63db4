/*
 * Receives the untyped result of a successful order cancellation.
 */
package com.meldelix.roadbook.presenter.order;

import com.meldelix.roadbook.presenter2.BaseView;

public interface CancelOrderView extends BaseView {
    
    void onCancelOrderSuccess(Object result);
    
}
