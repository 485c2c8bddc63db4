/*
 * Supplies the concrete objects behind the component's providers: the application context, an
 * ApiClient built on it, the MyApi taken from that client, a PreferenceStore, and an AppState
 * combining context, API and preferences. The constructor-backed methods build a new object on
 * every call; reuse comes only from the component's DoubleCheck wrappers.
 */
package com.meldelix.roadbook.app.di;

import android.content.Context;

import com.meldelix.roadbook.app.AppState;
import com.meldelix.roadbook.app.MyApplication;
import com.meldelix.roadbook.http.ApiClient;
import com.meldelix.roadbook.http.MyApi;
import com.meldelix.roadbook.util.PreferenceStore;

public class AppModule {
    MyApplication application;

    public AppModule(MyApplication application) {
        this.application = application;
    }

    Context getContext() {
        return application.getApplicationContext();
    }

    ApiClient provideHttpClient(Context context) {
        return new ApiClient(context);
    }

    MyApi provideMyApi(ApiClient httpClient) {
        return httpClient.getApi();
    }

    PreferenceStore providePreferences(Context context) {
        return new PreferenceStore(context);
    }

    AppState provideAppService(Context context, MyApi api, PreferenceStore preferenceStore) {
        return new AppState(context, api, preferenceStore);
    }

}
