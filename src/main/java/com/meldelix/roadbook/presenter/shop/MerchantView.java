/*
 * Receives merchant lists and merchant detail from MerchantPresenter, both carried as a
 * MerchantResp.
 */
package com.meldelix.roadbook.presenter.shop;

import com.meldelix.roadbook.presenter2.BaseView;
import com.meldelix.roadbook.model.shop.MerchantResp;

public interface MerchantView extends BaseView {
    void showMerchants(MerchantResp merchantResp);
    void showMerchantDetail(MerchantResp merchantResp);
}
