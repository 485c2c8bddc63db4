/*
 * Fills a LoginActivity's dependencies from three Dagger providers: the app state, the API client
 * and the preference store. create only wraps the providers, and each injectMembers call asks
 * every provider once and writes the results into the activity's fields, rejecting a null activity
 * with NullPointerException.
 */
package com.meldelix.roadbook.ui.activity;

import com.meldelix.roadbook.app.AppState;
import com.meldelix.roadbook.http.MyApi;
import com.meldelix.roadbook.util.PreferenceStore;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LoginActivityFactory implements MembersInjector<LoginActivity> {
  private final Provider<AppState> appStateProvider;

  private final Provider<MyApi> apiProvider;

  private final Provider<PreferenceStore> spHelperProvider;

  public LoginActivityFactory(
      Provider<AppState> appStateProvider,
      Provider<MyApi> apiProvider,
      Provider<PreferenceStore> spHelperProvider) {
    // These asserts only run when Java assertions are enabled; otherwise a null provider shows up
    // later, inside injectMembers.
    assert appStateProvider != null;
    this.appStateProvider = appStateProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert spHelperProvider != null;
    this.spHelperProvider = spHelperProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<AppState> appStateProvider,
      Provider<MyApi> apiProvider,
      Provider<PreferenceStore> spHelperProvider) {
    return new LoginActivityFactory(appStateProvider, apiProvider, spHelperProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The AppState provider fills the activity field named userManager.
    instance.userManager = appStateProvider.get();
    instance.api = apiProvider.get();
    instance.prefs = spHelperProvider.get();
  }
}
