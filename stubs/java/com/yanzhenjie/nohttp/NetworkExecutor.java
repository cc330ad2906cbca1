/*
 * Stand-in for NoHttp's network executor type: opens the connection a request goes over.
 */
package com.yanzhenjie.nohttp;

import java.io.IOException;
import java.net.HttpURLConnection;

public interface NetworkExecutor {
    HttpURLConnection open(String url, RequestMethod method) throws IOException;
}
