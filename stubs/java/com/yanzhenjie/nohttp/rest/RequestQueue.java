/*
 * Stand-in for NoHttp's request queue: runs each request on a worker thread over HttpURLConnection
 * and delivers the listener's calls on the main thread.
 */
package com.yanzhenjie.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.OkHttpNetworkExecutor;
import com.yanzhenjie.nohttp.RequestMethod;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {
    private final ExecutorService mExecutor;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public RequestQueue(int threadPoolSize) {
        mExecutor = Executors.newFixedThreadPool(threadPoolSize, runnable -> {
            Thread thread = new Thread(runnable, "NoHttp-request");
            thread.setDaemon(true);
            return thread;
        });
    }

    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        mMainHandler.post(() -> listener.onStart(what));
        mExecutor.execute(() -> {
            Response<T> response;
            boolean succeeded;
            try {
                response = execute(request);
                succeeded = true;
            } catch (IOException e) {
                // The IOException is not passed on: the listener gets code -1 and a null result,
                // while a failed NoHttp response carries the exception that ended the request.
                response = new Response<T>(-1, null);
                succeeded = false;
            }
            final Response<T> result = response;
            final boolean ok = succeeded;
            mMainHandler.post(() -> {
                if (ok) {
                    listener.onSucceed(what, result);
                } else {
                    listener.onFailed(what, result);
                }
                listener.onFinish(what);
            });
        });
    }

    private static <T> Response<T> execute(Request<T> request) throws IOException {
        String params = request.encodedParams();
        String url = request.url();
        boolean post = request.getRequestMethod() == RequestMethod.POST;
        if (!post && params.length() > 0) {
            url = url + (url.contains("?") ? "&" : "?") + params;
        }
        HttpURLConnection connection = OkHttpNetworkExecutor.connect(url, request.getRequestMethod());
        try {
            if (post) {
                byte[] body = params.getBytes(StandardCharsets.UTF_8);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                connection.setFixedLengthStreamingMode(body.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            return new Response<T>(code, request.parseResponse(readAll(in)));
        } finally {
            connection.disconnect();
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in == null) {
            return out.toByteArray();
        }
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }
}
