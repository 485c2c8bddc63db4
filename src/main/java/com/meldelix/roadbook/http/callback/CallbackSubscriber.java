/*
 * Adapts an RxJava Subscriber to a ResultCallback: each emitted item goes to onSuccess and an
 * error goes to onError, while completion is ignored and a null callback drops every event.
 */
package com.meldelix.roadbook.http.callback;

import rx.Subscriber;

public class CallbackSubscriber<T> extends Subscriber<T> {
    private ResultCallback<T> callback;

    public CallbackSubscriber(ResultCallback<T> caller) {
        callback = caller;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        if (callback != null) {
            callback.onError(e);
        }
    }

    @Override
    public void onNext(T t) {
        if (callback != null) {
            callback.onSuccess(t);
        }
    }
}
