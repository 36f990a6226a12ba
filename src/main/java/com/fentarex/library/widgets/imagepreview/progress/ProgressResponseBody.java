/*
 * Wraps an OkHttp response body so that reading it reports running byte totals for one URL.
 * source() wraps the original source once in a counting ForwardingSource. Each read that raises
 * the total posts a callback to the main thread with that total and the body's content length.
 */
package com.fentarex.library.widgets.imagepreview.progress;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {

    interface ProgressCallback {
        void onProgress(String url, long bytesRead, long totalBytes);
    }

    private BufferedSource bufferedSource;
    private ResponseBody responseBody;
    private ProgressCallback listener;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String url;

    ProgressResponseBody(String url, ProgressCallback listener, ResponseBody responseBody) {
        this.url = url;
        this.listener = listener;
        this.responseBody = responseBody;
    }

    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            long totalBytesRead;
            long lastReportedBytes;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // End of stream returns -1, which adds nothing, so the final read does not post
                // again.
                totalBytesRead += bytesRead == -1 ? 0 : bytesRead;
                if (null != listener && lastReportedBytes != totalBytesRead) {
                    lastReportedBytes = totalBytesRead;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // totalBytesRead is read when the Runnable runs, so it can be higher
                            // than when it was posted.
                            listener.onProgress(url, totalBytesRead, ProgressResponseBody.this.contentLength());
                        }
                    });
                }
                return bytesRead;
            }
        };
    }

    @Override
    public long contentLength() {
        // OkHttp gives -1 when the length is unknown.
        return responseBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public BufferedSource source() {
        // Built once, so every read goes through the same counter.
        if (null == bufferedSource) {
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }
}
