/*
 * Receives VIP information loaded by VipPresenter for the session user.
 */
package com.meldelix.roadbook.account;

import com.meldelix.roadbook.presenter2.BaseView;
import com.meldelix.roadbook.model.VipResp;

public interface VipView extends BaseView {
    void onVipInfoLoaded(VipResp result);

}
