/*
 * Stand-in for NoHttp's response: the HTTP status, the parsed body, and the failure if any.
 */
package com.yanzhenjie.nohttp.rest;

public class Response<T> {
    private final int mCode;
    private final T mResult;
    private final Exception mException;

    public Response(int code, T result, Exception exception) {
        mCode = code;
        mResult = result;
        mException = exception;
    }

    public int responseCode() {
        return mCode;
    }

    public T get() {
        return mResult;
    }

    public Exception getException() {
        return mException;
    }
}
