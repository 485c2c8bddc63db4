/*
 * Unchecked exception that carries an HttpResult and uses its msg as the message, or an empty
 * string when msg is null or empty. The result must be non-null because getMsg() is called on it.
 */
package com.meldelix.roadbook.http;

import com.meldelix.roadbook.http.entity.HttpResult;

public class ApiException extends RuntimeException {
    public HttpResult result;

    public ApiException(HttpResult result) {
        this(messageOf(result));
        this.result = result;
    }

    public ApiException(String detailMessage) {
        super(detailMessage);
    }

    private static String messageOf(HttpResult result) {
        String msg = result.getMsg();
        if (msg != null && msg.length() != 0) {
            return msg;
        } else {
            return "";
        }
    }
}
