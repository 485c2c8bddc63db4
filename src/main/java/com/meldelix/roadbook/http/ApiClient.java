/*
 * Creates the app's Retrofit client and its MyApi proxy, and supplies two RxJava helpers for the
 * Observables that proxy returns. The constructor first has the application component inject the
 * PreferenceStore, then reads an optional NetHost override for the base URL. It then builds OkHttp
 * with timeouts and two interceptors and hands it to Retrofit with Gson and RxJava support.
 * ResultUnwrapFunc turns a failed HttpResult into an ApiException, and SchedulerTransformer moves
 * the work between threads.
 */
package com.meldelix.roadbook.http;

import android.content.Context;

import com.meldelix.roadbook.app.MyApplication;
import com.meldelix.roadbook.http.entity.HttpResult;
import com.meldelix.roadbook.http.interceptor.HeaderInterceptor;
import com.meldelix.roadbook.http.interceptor.LoggingInterceptor;
import com.meldelix.roadbook.util.PreferenceStore;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * APP网络请求类
 */
public class ApiClient {
    /**
     * Only set by injection; the constructor reads it right after injectHttpClient, so that call
     * has to come first.
     */
    @Inject
    PreferenceStore preferences;
    private Retrofit retrofit;
    private MyApi api;
    private OkHttpClient okHttpClient;

    /**
     * A non-empty NetHost value replaces the default base URL whole. Retrofit rejects a base URL
     * whose path lacks a trailing slash, so an override needs one.
     */
    public ApiClient(Context context) {
        MyApplication.getAppComponent().injectHttpClient(this);
        String baseUrl = "http://online.service.example:9000/club/api/";
        if (preferences.getString("NetHost", "") != null && preferences.getString("NetHost", "").length() > 0) {
            baseUrl = preferences.getString("NetHost", "");
        }
        // OkHttp runs application interceptors in the order they are added, so LoggingInterceptor
        // sees the request after HeaderInterceptor has handled it.
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(new LoggingInterceptor(context))
                .build();
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)

                // 增加返回值为gson的支持(以实体类返回)
                .addConverterFactory(GsonConverterFactory.create())
                // 增加返回值为Oservable<T>的支持
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build();

        // RxJavaCallAdapterFactory.create() runs each call synchronously on the subscribing
        // thread. Without SchedulerTransformer, subscribing on the main thread would do network
        // I/O there.
        api = retrofit.create(MyApi.class);
    }

    public MyApi getApi() {
        return api;
    }

    /**
     * Under Observable.map, a result whose isSuccess() is false is thrown as ApiException, which
     * map delivers to onError; any successful result yields getData().
     */
    public static class ResultUnwrapFunc<T> implements Func1<HttpResult<T>, T> {
        @Override
        public T call(HttpResult<T> result) {
            if (!result.isSuccess()) {
                throw new ApiException(result);
            } else {
                if (result.getCode() == 8) {
                    return result.getData();
                }
                return result.getData();
            }
        }
    }

    /**
     * Apply with compose(): the call subscribes and unsubscribes on the io scheduler and delivers
     * items and errors on the Android main thread.
     */
    public static class SchedulerTransformer<T> implements Observable.Transformer<T, T> {
        @Override
        public Observable<T> call(Observable<T> observable) {
            return observable.subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }
}
