/*
 * Generic server reply holding a code, message and payload. Only code 0 counts as success, and the
 * fields have no setters.
 */
package com.meldelix.roadbook.http.entity;

/**
 * 服务器返回的统一结构：code 为 0 表示成功，8 表示需要重新登录
 */
public class HttpResult<T> {
    private int code;
    private String msg;
    private T data;

    public boolean isSuccess() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
