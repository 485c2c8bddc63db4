/*
 * Repeats a request after a fixed delay while the response is null or unsuccessful, up to a
 * bounded count. The Builder supplies the settings, with defaults of 3 retries and 500 ms. Each
 * attempt runs through proceedAndLog, which logs timing. An exception thrown by any attempt is not
 * retried and leaves intercept at once.
 */
package com.meldelix.roadbook.http.interceptor;

import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.io.InterruptedIOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RetryInterceptor implements Interceptor {
    public int maxRetries;
    private long retryDelayMillis;

    public static final class Builder {
        private int maxRetries = 3;
        private long retryDelayMillis = 500;

        public Builder setMaxRetries(int maxRetries) {
            this.maxRetries = maxRetries;
            return this;
        }

        public Builder setRetryDelayMillis(long retryDelayMillis) {
            this.retryDelayMillis = retryDelayMillis;
            return this;
        }

        public RetryInterceptor build() {
            return new RetryInterceptor(this);
        }
    }

    /**
     * Returns null when chain is null. Otherwise it returns the response after logging its send
     * and receive times; on failure it logs the elapsed milliseconds and rethrows.
     */
    private Response proceedAndLog(Chain chain, Request request) throws IOException {
        Response response;
        long sentRequestMillis = System.currentTimeMillis();
        if (chain == null) {
            return null;
        }
        try {
            response = chain.proceed(request);
            if (response != null) {
                Logger.d("RetryInterceptor", "sentRequestAtMillis==" + response.sentRequestAtMillis());
                Logger.d("RetryInterceptor", "receivedResponseAtMillis==" + response.receivedResponseAtMillis());
            }
            Logger.d("RetryInterceptor", chain.request().url().toString());
            return response;
        } catch (Exception e) {
            Logger.d("RetryInterceptor", "errorTime==" + (System.currentTimeMillis() - sentRequestMillis));
            e.printStackTrace();
            throw e;
        }
    }

    private RetryInterceptor(Builder builder) {
        this.maxRetries = builder.maxRetries;
        this.retryDelayMillis = builder.retryDelayMillis;
    }

    public long getRetryDelayMillis() {
        return this.retryDelayMillis;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response originalResponse = proceedAndLog(chain, request);
        int tryCount = 0;
        // Retry after a fixed delay until the response succeeds or the retries run out
        while (originalResponse == null || !originalResponse.isSuccessful()) {
            // The check runs before the increment, so maxRetries + 1 retries take place. With 3,
            // tryCount goes from 0 to 4 over four retries, five attempts in all, and then the last
            // response is returned even if it is unsuccessful.
            if (tryCount > this.maxRetries) {
                return originalResponse;
            }
            Logger.d("RetryInterceptor", "url===" + chain.request().url().toString());
            tryCount++;
            // With the defaults, the waits add up to 4 × 500 = 2000 ms before the loop gives up.
            long delay = getRetryDelayMillis();
            try {
                Thread.sleep(delay);
                originalResponse = proceedAndLog(chain, request);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so callers can still see it, and reports the
                // interruption as an InterruptedIOException to fit the IOException signature.
                Thread.currentThread().interrupt();
                throw new InterruptedIOException();
            }
        }
        return originalResponse;
    }
}
