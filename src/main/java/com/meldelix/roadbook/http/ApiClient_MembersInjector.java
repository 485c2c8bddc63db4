/*
 * Sets ApiClient's package-visible preferences field from a Provider. create() wraps the provider,
 * and each injectMembers call takes a value from prefProvider.get() and rejects a null instance
 * with NullPointerException. The assert checks only when assertions are enabled.
 */
package com.meldelix.roadbook.http;

import com.meldelix.roadbook.util.PreferenceStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApiClient_MembersInjector implements MembersInjector<ApiClient> {
  private final Provider<PreferenceStore> prefProvider;

  public ApiClient_MembersInjector(Provider<PreferenceStore> prefProvider) {
    assert prefProvider != null;
    this.prefProvider = prefProvider;
  }

  public static MembersInjector<ApiClient> create(
      Provider<PreferenceStore> prefProvider) {
    return new ApiClient_MembersInjector(prefProvider);
  }

  @Override
  public void injectMembers(ApiClient instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.preferences = prefProvider.get();
  }
}
