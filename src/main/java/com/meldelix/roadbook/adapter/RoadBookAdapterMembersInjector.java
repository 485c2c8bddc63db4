/*
 * Fills a RoadBookListAdapter's locationStore with the value the AppState provider returns,
 * fetched anew on each injection.
 */
package com.meldelix.roadbook.adapter;

import com.meldelix.roadbook.app.AppState;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class RoadBookAdapterMembersInjector
    implements MembersInjector{

  private final Provider<AppState> provider;

  public RoadBookAdapterMembersInjector(
      Provider<AppState> provider){
    // The assert runs only when assertions are enabled. Otherwise a null provider fails later, at
    // get().
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<RoadBookListAdapter> create(
      Provider<AppState> provider){
      return new RoadBookAdapterMembersInjector(provider);
  }

  public void injectAdapterMembers(RoadBookListAdapter instance){
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }else{
        instance.locationStore=provider.get();}
  }

  @Override
  public void injectMembers(Object instance){
      // Any instance that is not a RoadBookListAdapter throws ClassCastException here.
      injectAdapterMembers((RoadBookListAdapter) instance);
  }

}
