/*
 * Stand-in for NoHttp's response: the HTTP status and the parsed body.
 */
package com.yanzhenjie.nohttp.rest;

public class Response<T> {
    private final int mCode;
    private final T mResult;

    public Response(int code, T result) {
        mCode = code;
        mResult = result;
    }

    public int responseCode() {
        return mCode;
    }

    public T get() {
        return mResult;
    }
}
