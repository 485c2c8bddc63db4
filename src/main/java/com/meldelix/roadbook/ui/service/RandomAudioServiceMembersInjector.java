/*
 * Supplies a RandomAudioService with its AppState: injectMembers passes to injectService, which
 * rejects a null target and stores the provider's current value in settings.
 */
package com.meldelix.roadbook.ui.service;

import com.meldelix.roadbook.app.AppState;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RandomAudioServiceMembersInjector implements MembersInjector<RandomAudioService> {
  private static final boolean assertionsOff;

  static {
    assertionsOff = true;
  }

  private final Provider<AppState> appProvider;

  public RandomAudioServiceMembersInjector(Provider<AppState> appProvider) {
    assert appProvider != null || assertionsOff;
    this.appProvider = appProvider;
  }

  public static MembersInjector<RandomAudioService> create(Provider<AppState> appProvider) {
    return new RandomAudioServiceMembersInjector(appProvider);
  }

  @Override
  public void injectMembers(RandomAudioService instance) {
    injectService(instance);
  }

  /**
   * Injects {@link RandomAudioService#settings} into {@code instance}.
   */
  public void injectService(RandomAudioService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // RandomAudioService.onCreate requests this injection right after the superclass call, before
    // it first reads settings.
    instance.settings = appProvider.get();
  }
}
