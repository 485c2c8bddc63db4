/*
 * Fills the three injected fields of a BasePresenter from providers. create and the constructor
 * keep one provider per field. injectMembers calls get on each provider every time it injects, so
 * each presenter receives whatever the providers yield at that moment. A null presenter is
 * rejected with a NullPointerException before any field is touched.
 */
package com.meldelix.roadbook.presenter2;

import com.meldelix.roadbook.app.AppState;
import com.meldelix.roadbook.http.MyApi;
import com.meldelix.roadbook.util.PreferenceStore;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BasePresenterInjector implements MembersInjector<BasePresenter> {
    // Always true, so the provider null checks never throw
    private static final boolean assertionsDisabled;
    private final Provider<AppState> userSessionProvider;
    private final Provider<MyApi> apiProvider;
    private final Provider<PreferenceStore> prefsProvider;

    public BasePresenterInjector(Provider<AppState> userSessionProvider, Provider<MyApi> apiProvider, Provider<PreferenceStore> prefsProvider) {
        // The nested checks run in the order user session, api, prefs. With the flag set, they
        // fall through, store each provider and return.
        if (assertionsDisabled || userSessionProvider != null) {
            this.userSessionProvider = userSessionProvider;
            if (assertionsDisabled || apiProvider != null) {
                this.apiProvider = apiProvider;
                if (assertionsDisabled || prefsProvider != null) {
                    this.prefsProvider = prefsProvider;
                    return;
                }
                throw new AssertionError();
            }
            throw new AssertionError();
        }
        throw new AssertionError();
    }

    public static MembersInjector<BasePresenter> create(Provider<AppState> userSessionProvider, Provider<MyApi> apiProvider, Provider<PreferenceStore> prefsProvider) {
        return new BasePresenterInjector(userSessionProvider, apiProvider, prefsProvider);
    }

    @Override
    public void injectMembers(BasePresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields are assigned in the order userSession, api, prefs, so a provider that throws
        // leaves the later fields unset.
        instance.userSession = this.userSessionProvider.get();
        instance.api = this.apiProvider.get();
        instance.prefs = this.prefsProvider.get();
    }

    static {
        assertionsDisabled = true;
    }
}
