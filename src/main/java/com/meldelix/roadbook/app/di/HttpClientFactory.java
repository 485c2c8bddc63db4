/*
 * Creates an ApiClient by resolving the Context provider and handing the context to
 * AppModule.provideHttpClient on each get(). A null client is rejected with NullPointerException.
 * In the component, only MyApiFactory consumes the cached client.
 */
package com.meldelix.roadbook.app.di;

import android.content.Context;

import com.meldelix.roadbook.http.ApiClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HttpClientFactory implements Factory<ApiClient> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public HttpClientFactory(AppModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public ApiClient get() {
    return provideHttpClient();
  }

  public static Factory<ApiClient> create(AppModule module, Provider<Context> contextProvider) {
    return new HttpClientFactory(module, contextProvider);
  }

  // Because the context is resolved first, the first client request also creates the context if
  // nothing has asked for it yet.
  public ApiClient provideHttpClient() {
    return Preconditions.checkNotNull(
        module.provideHttpClient(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
