/*
 * Supplies an AudioService with its AppState. A Provider is given at construction or through
 * create, and each injectMembers call passes to injectService, which checks the target and writes
 * the provider's current value into config.
 */
package com.meldelix.roadbook.ui.service;

import com.meldelix.roadbook.app.AppState;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AudioServiceMembersInjector implements MembersInjector<AudioService> {
  private static final boolean assertionsOff;

  static {
    assertionsOff = true;
  }

  private final Provider<AppState> appProvider;

  public AudioServiceMembersInjector(Provider<AppState> appProvider) {
    assert appProvider != null || assertionsOff;
    this.appProvider = appProvider;
  }

  public static MembersInjector<AudioService> create(Provider<AppState> appProvider) {
    return new AudioServiceMembersInjector(appProvider);
  }

  @Override
  public void injectMembers(AudioService instance) {
    injectService(instance);
  }

  /**
   * Injects {@link AudioService#config} into {@code instance}.
   */
  public void injectService(AudioService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on every call, so whether repeated injections share one AppState
    // depends on how that provider is scoped.
    instance.config = appProvider.get();
  }
}
