/*
 * Stand-in for NoHttp's OkHttp executor: opens plain HttpURLConnections with the configured timeouts.
 */
package com.yanzhenjie.nohttp;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class OkHttpNetworkExecutor {
    public HttpURLConnection open(String url, RequestMethod method) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method.name());
        connection.setConnectTimeout(NoHttp.getConfig().getConnectTimeout());
        connection.setReadTimeout(NoHttp.getConfig().getReadTimeout());
        connection.setInstanceFollowRedirects(true);
        return connection;
    }

    /** Opens a connection through the executor set in NoHttp's config. */
    public static HttpURLConnection connect(String url, RequestMethod method) throws IOException {
        return NoHttp.getConfig().getNetworkExecutor().open(url, method);
    }
}
