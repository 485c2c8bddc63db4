package com.meldelix.roadbook;

import com.meldelix.roadbook.app.AppState;
import com.meldelix.roadbook.http.MyApi;
import com.meldelix.roadbook.util.PreferenceStore;

/**
 * Copies AppState, MyApi and PreferenceStore from their providers into a BaseActivity's fields.
 */
public final class BaseActivityMembersInjector
implements a.a_2 {
    private final javax.a.a_2<AppState> appProvider;

    private final javax.a.a_2<MyApi> apiProvider;

    private final javax.a.a_2<PreferenceStore> prefsProvider;

    public BaseActivityMembersInjector(javax.a.a_2<AppState> appProvider,
                                       javax.a.a_2<MyApi> apiProvider, javax.a.a_2<PreferenceStore> prefsProvider) {
        // These asserts only run with assertions on; otherwise a null provider fails later, inside
        // injectMembers.
        assert appProvider != null;
        this.appProvider = appProvider;
        assert apiProvider != null;
        this.apiProvider = apiProvider;
        assert prefsProvider != null;
        this.prefsProvider = prefsProvider;
    }

    public static a.a_2<BaseActivity> create(
            javax.a.a_2<AppState> appProvider, javax.a.a_2<MyApi> apiProvider, javax.a.a_2<PreferenceStore> prefsProvider) {
        return new BaseActivityMembersInjector(appProvider, apiProvider, prefsProvider);
    }

    /**
     * A fresh b() call is made on every injection, so whether instances are shared depends on the
     * provider.
     */
    public void injectMembers(BaseActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fills the field appSession, which has a different name from the fragment's appComponent.
        instance.appSession = appProvider.b();
        instance.api = apiProvider.b();
        instance.prefs = prefsProvider.b();
    }

    @Override
    public void injectMembers(Object instance) {
        // A non-BaseActivity argument throws ClassCastException.
        injectMembers((BaseActivity) instance);
    }

}
