/*
 * Base class for every presenter here. Its constructor asks the application component to fill api,
 * userSession and prefs, so these fields are set before any subclass constructor body runs.
 */
package com.meldelix.roadbook.presenter2;

import com.meldelix.roadbook.app.AppState;
import com.meldelix.roadbook.app.MyApplication;
import com.meldelix.roadbook.http.MyApi;
import com.meldelix.roadbook.util.PreferenceStore;

import javax.inject.Inject;

public class BasePresenter {

    @Inject
    protected MyApi api;

    @Inject
    protected AppState userSession;

    @Inject
    protected PreferenceStore prefs;

    public BasePresenter() {
        MyApplication.getAppComponent().injectBasePresenter(this);
    }

}
