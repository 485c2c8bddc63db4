/*
 * Dagger injector for SplashActivity: create wraps an AppState provider, and injectMembers asks it
 * once per call and assigns the result to the activity's appState field, rejecting a null activity
 * with NullPointerException.
 */
package com.meldelix.roadbook.ui.activity;

import com.meldelix.roadbook.app.AppState;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SplashActivityFactory implements MembersInjector<SplashActivity> {
  private final Provider<AppState> appStateProvider;

  public SplashActivityFactory(Provider<AppState> appStateProvider) {
    assert appStateProvider != null;
    this.appStateProvider = appStateProvider;
  }

  public static MembersInjector<SplashActivity> create(Provider<AppState> appStateProvider) {
    return new SplashActivityFactory(appStateProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.appState = appStateProvider.get();
  }
}
