/*
 * Builds the object graph behind AppComponent. A Builder collects the AppModule, build()
 * constructs the component, and initialize wires five shared providers plus one members injector
 * per entry point. The providers are chained, so the context, HTTP client, API, preference store
 * and app state are each created on first request and then reused by every later injection from
 * the same component. Each inject method only delegates to its prebuilt injector, and the private
 * constructor makes initialize finish before any inject call is possible.
 */
package com.meldelix.roadbook.app.di;

import android.content.Context;

import com.meldelix.roadbook.BaseActivity;
import com.meldelix.roadbook.BaseActivityMembersInjector;
import com.meldelix.roadbook.adapter.RoadBookAdapterMembersInjector;
import com.meldelix.roadbook.adapter.RoadBookListAdapter;
import com.meldelix.roadbook.app.AppState;
import com.meldelix.roadbook.app.MyApplication;
import com.meldelix.roadbook.app.MyApplicationMembersInjector;
import com.meldelix.roadbook.presenter2.BasePresenter;
import com.meldelix.roadbook.presenter2.BasePresenterInjector;
import com.meldelix.roadbook.http.ApiClient;
import com.meldelix.roadbook.http.ApiClient_MembersInjector;
import com.meldelix.roadbook.http.MyApi;
import com.meldelix.roadbook.http.interceptor.HeaderInterceptor;
import com.meldelix.roadbook.http.interceptor.HeaderInterceptorMembersInjector;
import com.meldelix.roadbook.model.triplog.TripStatLogger;
import com.meldelix.roadbook.model.triplog.TripStatLogger_MembersInjector;
import com.meldelix.roadbook.ui.activity.LoginActivity;
import com.meldelix.roadbook.ui.activity.LoginActivityFactory;
import com.meldelix.roadbook.ui.activity.SplashActivity;
import com.meldelix.roadbook.ui.activity.SplashActivityFactory;
import com.meldelix.roadbook.ui.service.AudioService;
import com.meldelix.roadbook.ui.service.AudioServiceMembersInjector;
import com.meldelix.roadbook.ui.service.RandomAudioService;
import com.meldelix.roadbook.ui.service.RandomAudioServiceMembersInjector;
import com.meldelix.roadbook.BaseFragment;
import com.meldelix.roadbook.BaseFragmentMembersInjector;
import com.meldelix.roadbook.util.PreferenceStore;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppComponentImpl implements AppComponent {
  // All providers and injectors are written only in initialize; the providers hold one cached
  // instance per component object.
  private Provider<Context> contextProvider;

  private Provider<ApiClient> httpClientProvider;

  private Provider<MyApi> myApiProvider;

  private Provider<PreferenceStore> preferencesProvider;

  private Provider<AppState> appServiceProvider;

  // One injector per entry point, each holding the providers for the fields its target type
  // receives.
  private MembersInjector<MyApplication> myApplicationInjector;

  private MembersInjector<HeaderInterceptor> apiRequestInjector;

  private MembersInjector<BaseActivity> baseActivityInjector;

  private MembersInjector<LoginActivity> loginActivityInjector;

  private MembersInjector<SplashActivity> splashActivityInjector;

  private MembersInjector<BasePresenter> tripFragmentInjector;

  private MembersInjector<BaseFragment> settingsActivityInjector;

  private MembersInjector<ApiClient> httpClientInjector;

  private MembersInjector<RoadBookListAdapter> tripAdapterInjector;

  private MembersInjector<TripStatLogger> tripStatLoggerInjector;

  private MembersInjector<AudioService> audioServiceInjector;

  private MembersInjector<RandomAudioService> randomAudioServiceInjector;

  // Private, so components come only from Builder.build, which has already rejected a missing
  // module; the assert runs only when assertions are enabled.
  private AppComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  // The only construction path is builder().appModule(module).build().
  public static Builder builder() {
    return new Builder();
  }

  // Order matters: each factory stores the provider reference it is given, so every provider must
  // be assigned before the line that passes it on; otherwise a factory gets null and fails its
  // assert, or throws NullPointerException on its first get.
  private void initialize(final Builder builder) {
    // Every module-backed provider is wrapped by DoubleCheck.provider before being shared; all later
    // providers and injectors receive the wrapped one.
    this.contextProvider = DoubleCheck.provider(ContextFactory.create(builder.appModule));
    // For example, the first MyApi request builds the context, then the ApiClient from it, then
    // asks the client for its API, and caches each step.
    this.httpClientProvider =
        DoubleCheck.provider(HttpClientFactory.create(builder.appModule, contextProvider));
    // MyApi is taken from the cached ApiClient, so repeated requests return one API instance per
    // component.
    this.myApiProvider = DoubleCheck.provider(MyApiFactory.create(builder.appModule, httpClientProvider));
    this.preferencesProvider =
        DoubleCheck.provider(PreferencesFactory.create(builder.appModule, contextProvider));
    // AppState needs the other three services; its first get builds any that are not yet cached,
    // in argument order: context, API (with its HTTP client), then the preference store.
    this.appServiceProvider =
        DoubleCheck.provider(
            AppServiceFactory.create(
                builder.appModule, contextProvider, myApiProvider, preferencesProvider));
    // Injectors receive the wrapped providers, so any AppState, MyApi or PreferenceStore they
    // obtain is the same instance within this component.
    this.myApplicationInjector = MyApplicationMembersInjector.create(appServiceProvider);
    this.apiRequestInjector = HeaderInterceptorMembersInjector.create(appServiceProvider);
    this.baseActivityInjector =
        BaseActivityMembersInjector.create(
            appServiceProvider, myApiProvider, preferencesProvider);
    this.loginActivityInjector =
        LoginActivityFactory.create(appServiceProvider, myApiProvider, preferencesProvider);
    this.splashActivityInjector = SplashActivityFactory.create(appServiceProvider);
    this.tripFragmentInjector =
        BasePresenterInjector.create(appServiceProvider, myApiProvider, preferencesProvider);
    this.settingsActivityInjector =
        BaseFragmentMembersInjector.create(
            appServiceProvider, myApiProvider, preferencesProvider);
    // ApiClient objects passed to injectHttpClient receive only the preference store provider, not
    // app state.
    this.httpClientInjector = ApiClient_MembersInjector.create(preferencesProvider);
    this.tripAdapterInjector = RoadBookAdapterMembersInjector.create(appServiceProvider);
    this.tripStatLoggerInjector =
        TripStatLogger_MembersInjector.create(preferencesProvider, appServiceProvider);
    this.audioServiceInjector = AudioServiceMembersInjector.create(appServiceProvider);
    this.randomAudioServiceInjector =
        RandomAudioServiceMembersInjector.create(appServiceProvider);
  }

  // Inject methods are plain delegations with no checks or caching of their own; injecting the
  // same object twice runs its injector again.
  @Override
  public void injectMyApplication(MyApplication myApplication) {
    myApplicationInjector.injectMembers(myApplication);
  }

  @Override
  public void injectApiRequest(HeaderInterceptor apiRequest) {
    apiRequestInjector.injectMembers(apiRequest);
  }

  @Override
  public void injectBaseActivity(BaseActivity baseActivity) {
    baseActivityInjector.injectMembers(baseActivity);
  }

  @Override
  public void injectLoginActivity(LoginActivity loginActivity) {
    loginActivityInjector.injectMembers(loginActivity);
  }

  @Override
  public void injectSplashActivity(SplashActivity splashActivity) {
    splashActivityInjector.injectMembers(splashActivity);
  }

  @Override
  public void injectBasePresenter(BasePresenter basePresenter) {
    tripFragmentInjector.injectMembers(basePresenter);
  }

  @Override
  public void injectSettingsActivity(BaseFragment baseFragment) {
    settingsActivityInjector.injectMembers(baseFragment);
  }

  @Override
  public void injectHttpClient(ApiClient apiClient) {
    httpClientInjector.injectMembers(apiClient);
  }

  @Override
  public void injectTripAdapter(RoadBookListAdapter roadBookListAdapter) {
    tripAdapterInjector.injectMembers(roadBookListAdapter);
  }

  @Override
  public void injectTripStatLogger(TripStatLogger tripStatLogger) {
    tripStatLoggerInjector.injectMembers(tripStatLogger);
  }

  @Override
  public void injectAudioService(AudioService audioService) {
    audioServiceInjector.injectMembers(audioService);
  }

  @Override
  public void injectRandomAudioService(RandomAudioService randomAudioService) {
    randomAudioServiceInjector.injectMembers(randomAudioService);
  }

  // Holds the single required module; calling appModule again replaces the earlier one.
  public static final class Builder {
    private AppModule appModule;

    private Builder() {
    }

    public AppComponent build() {
      // A missing module fails here with IllegalStateException naming AppModule, rather than later
      // inside a factory.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new AppComponentImpl(this);
    }

    public Builder appModule(AppModule appModule) {
      // Null is rejected at once with NullPointerException, so build() sees null only when
      // appModule was never called.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
