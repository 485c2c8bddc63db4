/*
 * Writes the three injectable fields of a BaseFragment (appComponent, api, prefs) from stored
 * providers. It matches BaseActivityMembersInjector except for the name of the app-state field.
 * Providers are stored at construction and queried once per field on every injectMembers call.
 */
package com.meldelix.roadbook;

import com.meldelix.roadbook.app.AppState;
import com.meldelix.roadbook.http.MyApi;
import com.meldelix.roadbook.util.PreferenceStore;

public final class BaseFragmentMembersInjector
implements dagger.MembersInjector<BaseFragment> {
    private final javax.inject.Provider<AppState> appProvider;

    private final javax.inject.Provider<MyApi> apiProvider;

    private final javax.inject.Provider<PreferenceStore> prefsProvider;

    public BaseFragmentMembersInjector(javax.inject.Provider<AppState> appProvider,
                                       javax.inject.Provider<MyApi> apiProvider, javax.inject.Provider<PreferenceStore> prefsProvider) {
        // Checked only when assertions are enabled. Otherwise a null provider fails later with a
        // NullPointerException inside injectMembers.
        assert appProvider != null;
        this.appProvider = appProvider;
        assert apiProvider != null;
        this.apiProvider = apiProvider;
        assert prefsProvider != null;
        this.prefsProvider = prefsProvider;
    }

    public static dagger.MembersInjector<BaseFragment> create(
            javax.inject.Provider<AppState> appProvider, javax.inject.Provider<MyApi> apiProvider, javax.inject.Provider<PreferenceStore> prefsProvider) {
        return new BaseFragmentMembersInjector(appProvider, apiProvider, prefsProvider);
    }

    /**
     * A fresh get() call is made on every injection, so whether instances are shared depends on the
     * provider.
     */
    @Override
    public void injectMembers(BaseFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields are assigned in declaration order. If a provider throws, the earlier fields keep
        // their new values and the later ones keep their old ones.
        instance.appComponent = appProvider.get();
        instance.api = apiProvider.get();
        instance.prefs = prefsProvider.get();
    }

}
