/*
 * Sets a TripStatLogger's shareDB and wrapper fields from two providers held by this injector.
 * injectMembers rejects null, then fills shareDB and then wrapper, with each value taken from its
 * provider's get() at the moment of injection. The two static setters can also be called on their
 * own with any provider.
 */
package com.meldelix.roadbook.model.triplog;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.meldelix.roadbook.app.AppState;
import com.meldelix.roadbook.util.PreferenceStore;

public final class TripStatLogger_MembersInjector implements MembersInjector<TripStatLogger> {
  private final Provider<PreferenceStore> shareDBProvider;

  private final Provider<AppState> wrapperProvider;

  public TripStatLogger_MembersInjector(
      Provider<PreferenceStore> shareDBProvider, Provider<AppState> wrapperProvider) {
    this.shareDBProvider = shareDBProvider;
    this.wrapperProvider = wrapperProvider;
  }

  public static MembersInjector<TripStatLogger> create(
      Provider<PreferenceStore> shareDBProvider, Provider<AppState> wrapperProvider) {
    return new TripStatLogger_MembersInjector(shareDBProvider, wrapperProvider);
  }

  @Override
  public void injectMembers(TripStatLogger instance) {
    // The null check runs before either provider is asked, so a null instance leaves both
    // providers untouched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    injectShareDB(instance, shareDBProvider);
    injectWrapper(instance, wrapperProvider);
  }

  public static void injectShareDB(
      TripStatLogger instance, Provider<PreferenceStore> shareDBProvider) {
    // Writes the field directly, so shareDB and wrapper cannot be private in TripStatLogger.
    instance.shareDB = shareDBProvider.get();
  }

  public static void injectWrapper(
      TripStatLogger instance, Provider<AppState> wrapperProvider) {
    instance.wrapper = wrapperProvider.get();
  }
}
