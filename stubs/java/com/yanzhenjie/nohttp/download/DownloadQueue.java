/*
 * Stand-in for NoHttp's download queue: downloads over HttpURLConnection on a worker thread into
 * "<name>.nohttp", resumes it with a Range header, renames it when complete, and reports start,
 * progress, errors and the end on the main thread.
 */
package com.yanzhenjie.nohttp.download;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.OkHttpNetworkExecutor;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.error.NetworkError;
import com.yanzhenjie.nohttp.error.ServerError;
import com.yanzhenjie.nohttp.error.StorageReadWriteError;
import com.yanzhenjie.nohttp.error.StorageSpaceNotEnoughError;
import com.yanzhenjie.nohttp.error.TimeoutError;
import com.yanzhenjie.nohttp.error.URLError;
import com.yanzhenjie.nohttp.error.UnKnownHostError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadQueue {
    /**
     * Downloads run one at a time on this single daemon thread, while a queue from NoHttp's
     * newDownloadQueue runs several downloads at once.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "NoHttp-download");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * No handle to a queued download is kept, so nothing can cancel it and onCancel is never
     * called in this stub, unlike NoHttp, whose queue can cancel downloads and then reports
     * onCancel.
     */
    public void add(final int what, final DownloadRequest request, final DownloadListener listener) {
        mExecutor.execute(() -> {
            try {
                download(what, request, listener);
            } catch (final Exception e) {
                mMainHandler.post(() -> listener.onDownloadError(what, e));
            }
        });
    }

    private void download(final int what, DownloadRequest request, final DownloadListener listener) throws Exception {
        File folder = new File(request.fileFolder);
        if (!folder.exists() && !folder.mkdirs()) {
            throw new StorageReadWriteError("cannot create " + folder);
        }
        final File target = new File(folder, request.fileName);
        File temp = new File(folder, request.fileName + ".nohttp");
        if (request.isDeleteOld) {
            target.delete();
            temp.delete();
        } else if (target.exists()) {
            mMainHandler.post(() -> listener.onFinish(what, target.getAbsolutePath()));
            return;
        }
        final long rangeSize = request.isRange && temp.exists() ? temp.length() : 0;

        HttpURLConnection connection;
        int code;
        try {
            connection = OkHttpNetworkExecutor.connect(request.url, RequestMethod.GET);
            if (rangeSize > 0) {
                connection.setRequestProperty("Range", "bytes=" + rangeSize + "-");
            }
            code = connection.getResponseCode();
        } catch (MalformedURLException | IllegalArgumentException e) {
            throw new URLError(e.getMessage());
        } catch (UnknownHostException e) {
            throw new UnKnownHostError(e.getMessage());
        } catch (SocketTimeoutException e) {
            throw new TimeoutError(e.getMessage());
        } catch (IOException e) {
            throw new NetworkError(e.getMessage());
        }
        try {
            if (code >= 400) {
                throw new ServerError("HTTP " + code);
            }
            final boolean resume = code == 206 && rangeSize > 0;
            final long start = resume ? rangeSize : 0;
            long length = connection.getContentLengthLong();
            final long allCount = length < 0 ? 0 : start + length;
            if (allCount > 0 && folder.getUsableSpace() < allCount - start) {
                throw new StorageSpaceNotEnoughError("need " + (allCount - start) + " bytes");
            }
            // An empty Headers is passed to onStart in this stub, unlike NoHttp, which passes the
            // response's headers.
            final Headers headers = new Headers();
            mMainHandler.post(() -> listener.onStart(what, resume, start, headers, allCount));

            long written = start;
            long begin = System.currentTimeMillis();
            int lastProgress = -1;
            try (InputStream in = connection.getInputStream();
                 OutputStream out = openTemp(temp, resume)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = read(in, buffer)) != -1) {
                    try {
                        out.write(buffer, 0, n);
                    } catch (IOException e) {
                        throw new StorageReadWriteError(e.getMessage());
                    }
                    written += n;
                    final int progress = allCount > 0 ? (int) (written * 100 / allCount) : 0;
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        final long fileCount = written;
                        final long speed = written * 1000 / Math.max(1, System.currentTimeMillis() - begin);
                        mMainHandler.post(() -> listener.onProgress(what, progress, fileCount, speed));
                    }
                }
            }
            if (!temp.renameTo(target)) {
                throw new StorageReadWriteError("cannot rename " + temp);
            }
            mMainHandler.post(() -> listener.onFinish(what, target.getAbsolutePath()));
        } finally {
            connection.disconnect();
        }
    }

    private static OutputStream openTemp(File temp, boolean append) throws StorageReadWriteError {
        try {
            return new FileOutputStream(temp, append);
        } catch (IOException e) {
            throw new StorageReadWriteError(e.getMessage());
        }
    }

    private static int read(InputStream in, byte[] buffer) throws Exception {
        try {
            return in.read(buffer);
        } catch (SocketTimeoutException e) {
            throw new TimeoutError(e.getMessage());
        } catch (IOException e) {
            throw new NetworkError(e.getMessage());
        }
    }
}
