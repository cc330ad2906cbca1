/*
 * Stand-in for the NoHttp client library (com.yanzhenjie.nohttp), which no registry serves.
 * A small working replacement: real HTTP over HttpURLConnection, callbacks on the main thread.
 */
package com.yanzhenjie.nohttp;

import android.content.Context;

import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.download.DownloadRequest;
import com.yanzhenjie.nohttp.rest.RequestQueue;

public class NoHttp {

    private static Config sConfig = new Config();

    /**
     * The context argument is ignored in this stub, whereas NoHttp keeps it as its application
     * context; only the config is stored here.
     */
    public static void initialize(Context context, Config config) {
        sConfig = config;
    }

    static Config getConfig() {
        return sConfig;
    }

    public static RequestQueue newRequestQueue(int threadPoolSize) {
        return new RequestQueue(threadPoolSize);
    }

    public static DownloadQueue newDownloadQueue() {
        return new DownloadQueue();
    }

    public static DownloadRequest createDownloadRequest(String url, String fileFolder, String fileName, boolean isRange, boolean isDeleteOld) {
        return new DownloadRequest(url, fileFolder, fileName, isRange, isDeleteOld);
    }

    public static class Config {
        private OkHttpNetworkExecutor mExecutor = new OkHttpNetworkExecutor();
        private int mConnectTimeout = 10 * 1000;
        private int mReadTimeout = 10 * 1000;

        public Config setNetworkExecutor(OkHttpNetworkExecutor executor) {
            mExecutor = executor;
            return this;
        }

        public Config setConnectTimeout(int timeout) {
            mConnectTimeout = timeout;
            return this;
        }

        public Config setReadTimeout(int timeout) {
            mReadTimeout = timeout;
            return this;
        }

        OkHttpNetworkExecutor getNetworkExecutor() {
            return mExecutor;
        }

        int getConnectTimeout() {
            return mConnectTimeout;
        }

        int getReadTimeout() {
            return mReadTimeout;
        }
    }
}
