/*
 * Builds a PreferenceStore from the application Context. get() resolves the context provider,
 * passes the context to AppModule.providePreferences, and rejects a null result with
 * NullPointerException. The factory holds no instance, so each get() makes a new store; within the
 * component, only the DoubleCheck wrapper shares one store across AppState, the injectors and the
 * logger.
 */
package com.meldelix.roadbook.app.di;

import android.content.Context;

import com.meldelix.roadbook.util.PreferenceStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PreferencesFactory implements Factory<PreferenceStore> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public PreferencesFactory(AppModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public PreferenceStore get() {
    return providePreferences();
  }

  public static Factory<PreferenceStore> create(AppModule module, Provider<Context> contextProvider) {
    return new PreferencesFactory(module, contextProvider);
  }

  public PreferenceStore providePreferences() {
    return Preconditions.checkNotNull(
        module.providePreferences(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
