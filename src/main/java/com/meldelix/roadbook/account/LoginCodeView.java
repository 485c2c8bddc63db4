/*
 * Receives the CodeModel returned when LoginCodePresenter requests a login code.
 */
package com.meldelix.roadbook.account;

import com.meldelix.roadbook.presenter2.BaseView;
import com.meldelix.roadbook.model.CodeModel;

public interface LoginCodeView extends BaseView{
    void onLoginCodeResult(CodeModel result);

}
