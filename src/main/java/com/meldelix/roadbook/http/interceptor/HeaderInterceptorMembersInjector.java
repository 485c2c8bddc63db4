/*
 * Sets the session field of a HeaderInterceptor from a Provider of AppState, and calls get() again
 * on each injection.
 */
package com.meldelix.roadbook.http.interceptor;

import com.meldelix.roadbook.app.AppState;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class HeaderInterceptorMembersInjector implements MembersInjector<HeaderInterceptor> {
    private static final boolean assertionsDisabled;
    private final Provider<AppState> provider;

    static {
        // Because this flag is true, the constructor accepts a null provider and never reaches the
        // AssertionError branch.
        assertionsDisabled = true;
    }

    public HeaderInterceptorMembersInjector(Provider<AppState> provider) {
        if (assertionsDisabled || provider != null) {
            this.provider = provider;
            return;
        }
        throw new AssertionError();
    }

    public static MembersInjector<HeaderInterceptor> create(Provider<AppState> provider) {
        return new HeaderInterceptorMembersInjector(provider);
    }

    @Override
    public void injectMembers(HeaderInterceptor instance) {
        injectSession(instance);
    }

    public void injectSession(HeaderInterceptor instance) {
        if (instance == null) {
            // A null target fails fast with a NullPointerException before the provider is called.
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.session = this.provider.get();
    }
}
