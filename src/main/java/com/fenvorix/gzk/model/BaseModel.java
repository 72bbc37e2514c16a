package com.fenvorix.gzk.model;

/**
 * 接口返回的统一外层。statusCode 为 1 且 success 为 true 时 data 才有效。
 */
public class BaseModel<T> {

    private T data;
    private String message;
    private int statusCode;
    private boolean success;

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public boolean isSuccess() {
        return success;
    }
}
