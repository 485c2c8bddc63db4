/*
 * Turns errors from the network Observables into user-facing Chinese text. getErrorMessage only
 * returns that text, while showError also shows it in a Toast and reports whether the text came
 * from the error itself.
 */
package com.meldelix.roadbook.http;

import android.content.Context;
import android.widget.Toast;

import java.net.ConnectException;
import java.util.concurrent.TimeoutException;

public class ErrorMessages {
    /**
     * Checks in order: a timeout or connect failure gives a network hint. An HttpException gives a
     * prefix plus its status code, so a 500 reply gives "网络出错 500". An ApiException with a
     * non-empty message gives that message. Anything else returns defaultMessage, which may be
     * null.
     */
    public static String getErrorMessage(Throwable e, String defaultMessage) {
        if (e instanceof TimeoutException) {
            return "请检查您的网络状态";
        }
        if (e instanceof ConnectException) {
            return "请检查您的网络状态";
        }
        if (e instanceof retrofit2.adapter.rxjava.HttpException) {
            return "网络出错 " + String.valueOf(((retrofit2.adapter.rxjava.HttpException) e).code());
        }
        if (e instanceof ApiException) {
            String message = ((ApiException)e).getMessage();
            if (message != null && message.length() > 0) {
                return message;
            }
        }
        return defaultMessage;
    }

    /**
     * Returns true only when the Toast shows text derived from e; otherwise it shows
     * defaultMessage if that is non-null and returns false. Toast needs a thread with a Looper,
     * such as the main thread.
     */
    public static boolean showError(Context context, Throwable e, String defaultMessage) {
        String message;
        if (e instanceof TimeoutException || e instanceof ConnectException) {
            message = "网络中断，请检查您的网络状态";
        } else if (e instanceof retrofit2.adapter.rxjava.HttpException) {
            message = "网络出错 " + String.valueOf(((retrofit2.adapter.rxjava.HttpException) e).code());
        } else if (e instanceof ApiException) {
            message = ((ApiException)e).getMessage();
            if (message == null || message.length() <= 0) {
                if (defaultMessage != null) {
                    Toast.makeText(context, defaultMessage, Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        } else {
            if (defaultMessage != null) {
                Toast.makeText(context, defaultMessage, Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        return true;
    }


}
