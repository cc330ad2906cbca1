/*
 * Stand-in for NoHttp's download error of the same name.
 */
package com.yanzhenjie.nohttp.error;

public class ServerError extends Exception {
    public ServerError(String message) {
        super(message);
    }
}
