/*
 * Turns the shared ApiClient into the MyApi service object. Each get() fetches the client from its
 * provider, asks the module for that client's API, and throws NullPointerException with a fixed
 * message if the result is null. Because the component passes its cached client provider, every
 * MyApi comes from the same client.
 */
package com.meldelix.roadbook.app.di;

import com.meldelix.roadbook.http.ApiClient;
import com.meldelix.roadbook.http.MyApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MyApiFactory implements Factory<MyApi> {
  private final AppModule module;

  private final Provider<ApiClient> httpClientProvider;

  public MyApiFactory(AppModule module, Provider<ApiClient> httpClientProvider) {
    assert module != null;
    this.module = module;
    assert httpClientProvider != null;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public MyApi get() {
    return provideMyApi();
  }

  public static Factory<MyApi> create(AppModule module, Provider<ApiClient> httpClientProvider) {
    return new MyApiFactory(module, httpClientProvider);
  }

  public MyApi provideMyApi() {
    return Preconditions.checkNotNull(
        module.provideMyApi(httpClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
