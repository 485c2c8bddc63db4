/*
 * Dagger members injector that sets MyApplication.appState from the supplied Provider; the field
 * is package-private, so this class must live in the same package.
 */
package com.meldelix.roadbook.app;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MyApplicationMembersInjector implements MembersInjector<MyApplication> {
  private final Provider<AppState> appStateProvider;

  public MyApplicationMembersInjector(Provider<AppState> appStateProvider) {
    // The assert runs only when assertions are enabled; otherwise a null provider fails later, at
    // get().
    assert appStateProvider != null;
    this.appStateProvider = appStateProvider;
  }

  public static MembersInjector<MyApplication> create(Provider<AppState> appStateProvider) {
    return new MyApplicationMembersInjector(appStateProvider);
  }

  @Override
  public void injectMembers(MyApplication instance) {
    injectApplication(instance);
  }

  public void injectApplication(MyApplication instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.appState = appStateProvider.get();
  }
}
