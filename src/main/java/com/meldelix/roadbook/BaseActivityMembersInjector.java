/*
 * Writes the three injectable fields of a BaseActivity (appSession, api, prefs) from providers
 * handed over at construction. The constructor and create only store the providers. Instances are
 * fetched later, once per field, each time injectMembers runs.
 */
package com.meldelix.roadbook;

import com.meldelix.roadbook.app.AppState;
import com.meldelix.roadbook.http.MyApi;
import com.meldelix.roadbook.util.PreferenceStore;

public final class BaseActivityMembersInjector
implements dagger.MembersInjector<BaseActivity> {
    private final javax.inject.Provider<AppState> appProvider;

    private final javax.inject.Provider<MyApi> apiProvider;

    private final javax.inject.Provider<PreferenceStore> prefsProvider;

    public BaseActivityMembersInjector(javax.inject.Provider<AppState> appProvider,
                                       javax.inject.Provider<MyApi> apiProvider, javax.inject.Provider<PreferenceStore> prefsProvider) {
        // These asserts take effect only when assertions are enabled. Otherwise a null provider is
        // stored and only surfaces as a NullPointerException on the first injectMembers call.
        assert appProvider != null;
        this.appProvider = appProvider;
        assert apiProvider != null;
        this.apiProvider = apiProvider;
        assert prefsProvider != null;
        this.prefsProvider = prefsProvider;
    }

    public static dagger.MembersInjector<BaseActivity> create(
            javax.inject.Provider<AppState> appProvider, javax.inject.Provider<MyApi> apiProvider, javax.inject.Provider<PreferenceStore> prefsProvider) {
        return new BaseActivityMembersInjector(appProvider, apiProvider, prefsProvider);
    }

    /**
     * A fresh get() call is made on every injection, so whether instances are shared depends on the
     * provider.
     */
    @Override
    public void injectMembers(BaseActivity instance) {
        // A null target is rejected before any provider is asked for an instance.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.appSession = appProvider.get();
        instance.api = apiProvider.get();
        instance.prefs = prefsProvider.get();
    }

}
