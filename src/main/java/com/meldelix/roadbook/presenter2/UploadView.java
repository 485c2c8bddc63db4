/*
 * Receives the key of a finished upload through logInfo; failures arrive at onError2.
 */
package com.meldelix.roadbook.presenter2;

public interface UploadView extends BaseView {

    void logInfo(String msg);

}
