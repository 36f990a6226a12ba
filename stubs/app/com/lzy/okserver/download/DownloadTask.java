// Stand-in for OkServer's com.lzy.okserver.download.DownloadTask: streams a request's body into a file off the main thread and reports its progress.
package com.lzy.okserver.download;

import android.net.Uri;

import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.lzy.okgo.utils.HttpUtils;
import com.lzy.okserver.OkDownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Response;

public class DownloadTask implements Runnable {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    /** Progress is reported at most this often, in milliseconds, besides the start and the end. */
    private static final long REFRESH_TIME = 300;

    public final Progress progress = new Progress();
    private final Request<File, ? extends Request> request;
    private final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();
    private volatile Call call;
    private volatile boolean running;

    public DownloadTask(String tag, Request<File, ? extends Request> request) {
        this.request = request;
        progress.tag = tag;
        progress.url = request.getUrl();
        progress.folder = OkDownload.getInstance().getFolder();
        progress.fileName = Uri.parse(progress.url).getLastPathSegment();
    }

    public DownloadTask fileName(String fileName) {
        progress.fileName = fileName;
        return this;
    }

    public DownloadTask save() {
        DownloadManager.getInstance().replace(progress);
        return this;
    }

    public DownloadTask register(DownloadListener listener) {
        listeners.add(listener);
        return this;
    }

    /** A task that is already running goes on as it is. */
    public void start() {
        if (!running) {
            running = true;
            EXECUTOR.execute(this);
        }
    }

    /**
     * Stops the download and forgets the task and its record; the file stays.
     */
    public DownloadTask remove() {
        running = false;
        if (call != null) {
            call.cancel();
        }
        DownloadManager.getInstance().delete(progress.tag);
        OkDownload.getInstance().removeTask(progress.tag);
        for (DownloadListener listener : listeners) {
            HttpUtils.runOnUiThread(() -> listener.onRemove(progress));
        }
        return this;
    }

    @Override
    public void run() {
        File file = new File(progress.folder, progress.fileName);
        progress.filePath = file.getAbsolutePath();
        progress.currentSize = 0;
        for (DownloadListener listener : listeners) {
            HttpUtils.runOnUiThread(() -> listener.onStart(progress));
        }
        try {
            call = request.getRawCall();
            try (Response response = call.execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " for " + progress.url);
                }
                progress.totalSize = response.body().contentLength();
                file.getParentFile().mkdirs();
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long reported = System.currentTimeMillis();
                    for (int read; running && (read = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, read);
                        progress.currentSize += read;
                        if (System.currentTimeMillis() - reported >= REFRESH_TIME) {
                            reported = System.currentTimeMillis();
                            for (DownloadListener listener : listeners) {
                                HttpUtils.runOnUiThread(() -> listener.onProgress(progress));
                            }
                        }
                    }
                }
            }
            if (running) {
                running = false;
                for (DownloadListener listener : listeners) {
                    HttpUtils.runOnUiThread(() -> {
                        listener.onProgress(progress);
                        listener.onFinish(file, progress);
                    });
                }
            }
        } catch (IOException e) {
            if (running) {
                running = false;
                progress.exception = e;
                for (DownloadListener listener : listeners) {
                    HttpUtils.runOnUiThread(() -> listener.onError(progress));
                }
            }
        }
    }
}
