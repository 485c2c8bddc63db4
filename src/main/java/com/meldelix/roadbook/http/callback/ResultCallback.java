/*
 * Two-method callback that receives either a successful result or a failure.
 */
package com.meldelix.roadbook.http.callback;

public interface ResultCallback<T> {
    void onError(Throwable th);

    void onSuccess(T t);
}
