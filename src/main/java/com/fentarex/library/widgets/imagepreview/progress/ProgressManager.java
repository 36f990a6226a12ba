/*
 * Tracks image download progress per URL. getClient builds one OkHttpClient whose network
 * interceptor wraps each response body in ProgressResponseBody. That body reports byte counts on
 * the main thread to progressListener. The callback looks up the listener registered for the URL,
 * converts the counts to a percent, and unregisters the listener once it reaches 100.
 */
package com.fentarex.library.widgets.imagepreview.progress;

import android.text.TextUtils;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ProgressManager {

    private static OkHttpClient okHttpClient;
    /**
     * Keyed by the full request URL string; the key given to addListener must equal
     * request.url().toString() for updates to arrive.
     */
    private static Map<String, ProgressListener> listeners = Collections.synchronizedMap(new HashMap<String, ProgressListener>());

    private static final ProgressResponseBody.ProgressCallback progressListener = new ProgressResponseBody.ProgressCallback() {
        @Override
        public void onProgress(String url, long bytesRead, long totalBytes) {
            ProgressListener d = getListener(url);
            if (null != d) {
                // For 512 of 2048 bytes: 0.25 times 100 gives 25.
                int percentage = (int) ((bytesRead * 1.0f / totalBytes) * 100.0f);
                boolean isComplete = percentage >= 100;
                d.onProgress(isComplete, percentage, bytesRead, totalBytes);
                if (isComplete) {
                    // Removal at completion means a listener gets at most one complete report per
                    // registration.
                    removeListener(url);
                }
            }
        }
    };

    public static OkHttpClient getClient() {
        if (null == okHttpClient) {
            okHttpClient = new OkHttpClient.Builder()
                    .addNetworkInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            Response response = chain.proceed(request);
                            return response.newBuilder()
                                    .body(new ProgressResponseBody(request.url().toString(), progressListener, response.body()))
                                    .build();
                        }
                    }).build();
        }
        return okHttpClient;
    }

    public static void removeListener(String url) {
        if (!TextUtils.isEmpty(url)) {
            listeners.remove(url);
        }
    }

    public static void addListener(String url, ProgressListener listener) {
        if (!TextUtils.isEmpty(url) && null != listener) {
            listeners.put(url, listener);
            // Reports 1 percent with zero bytes right away, before any data arrives.
            listener.onProgress(false, 1, 0, 0);
        }
    }

    public static ProgressListener getListener(String url) {
        if (TextUtils.isEmpty(url) || null == listeners || listeners.size() == 0) {
            return null;
        }

        ProgressListener d = listeners.get(url);
        return null == d ? null : d;
    }

    public static void clearListeners() {
        listeners.clear();
    }

}
