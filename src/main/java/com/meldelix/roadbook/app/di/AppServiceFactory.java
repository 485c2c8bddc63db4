/*
 * Produces an AppState on demand from the module and three dependency providers. get() delegates
 * to provideAppService, which pulls the context, API and preference store from their providers in
 * that order, passes them to the module, and rejects a null result with NullPointerException
 * carrying the given message. The factory keeps nothing between calls, so each get() builds a new
 * AppState; in the component it sits behind DoubleCheck, which caches the first result.
 */
package com.meldelix.roadbook.app.di;

import android.content.Context;

import com.meldelix.roadbook.app.AppState;
import com.meldelix.roadbook.http.MyApi;
import com.meldelix.roadbook.util.PreferenceStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppServiceFactory implements Factory<AppState> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<MyApi> myApiProvider;

  private final Provider<PreferenceStore> preferencesProvider;

  public AppServiceFactory(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<MyApi> myApiProvider,
      Provider<PreferenceStore> preferencesProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert myApiProvider != null;
    this.myApiProvider = myApiProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public AppState get() {
    return provideAppService();
  }

  // Static entry used by the component; it is equivalent to calling the constructor.
  public static Factory<AppState> create(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<MyApi> myApiProvider,
      Provider<PreferenceStore> preferencesProvider) {
    return new AppServiceFactory(
        module, contextProvider, myApiProvider, preferencesProvider);
  }

  public AppState provideAppService() {
    return Preconditions.checkNotNull(
        module.provideAppService(
            contextProvider.get(), myApiProvider.get(), preferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
