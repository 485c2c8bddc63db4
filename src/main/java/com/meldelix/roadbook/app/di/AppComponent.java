/*
 * Declares the injection entry points of the application graph, one per receiving type. Each
 * method takes an object the caller has already constructed, such as the application, an activity,
 * the fragment, the presenter, a service, the adapter or an HTTP piece, and fills its
 * dependencies. Nothing is returned.
 */
package com.meldelix.roadbook.app.di;

import com.meldelix.roadbook.BaseActivity;
import com.meldelix.roadbook.adapter.RoadBookListAdapter;
import com.meldelix.roadbook.app.MyApplication;
import com.meldelix.roadbook.presenter2.BasePresenter;
import com.meldelix.roadbook.http.ApiClient;
import com.meldelix.roadbook.http.interceptor.HeaderInterceptor;
import com.meldelix.roadbook.model.triplog.TripStatLogger;
import com.meldelix.roadbook.ui.activity.LoginActivity;
import com.meldelix.roadbook.ui.activity.SplashActivity;
import com.meldelix.roadbook.ui.service.AudioService;
import com.meldelix.roadbook.ui.service.RandomAudioService;
import com.meldelix.roadbook.BaseFragment;

public interface AppComponent {

    void injectMyApplication(MyApplication myApplication);

    void injectApiRequest(HeaderInterceptor apiRequest);
    void injectBaseActivity(BaseActivity baseActivity);

    void injectLoginActivity(LoginActivity loginActivity);
    void injectSplashActivity(SplashActivity splashActivity);

    void injectBasePresenter(BasePresenter basePresenter);

    /**
     * Accepts a BaseFragment; the implementation hands it to an injector built from the app state,
     * API and preference providers.
     */
    void injectSettingsActivity(BaseFragment baseFragment);

    void injectHttpClient(ApiClient apiClient);

    void injectTripAdapter(RoadBookListAdapter roadBookListAdapter);

    void injectTripStatLogger(TripStatLogger tripStatLogger);

    void injectAudioService(AudioService audioService);

    void injectRandomAudioService(RandomAudioService randomAudioService);

}
