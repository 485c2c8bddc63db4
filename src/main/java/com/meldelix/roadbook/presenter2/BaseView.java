/*
 * Common error sink: every presenter shown except UpdatePresenter reports failures here as a
 * message.
 */
package com.meldelix.roadbook.presenter2;

public interface BaseView {

    void onError2(String msg);

}
