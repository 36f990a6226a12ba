// Stand-in for OkGo's com.lzy.okgo.request.base.Request: one HTTP request run on OkHttp, with retries, a cache and a converter.
package com.lzy.okgo.request.base;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.convert.Converter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Okio;

public abstract class Request<T, R extends Request> {

    protected String url;
    /** How long a stored response stays usable, in milliseconds; -1 never expires. */
    protected long cacheTime = -1;
    /** Extra tries after a failed connection. */
    protected int retryCount = 3;
    protected CacheMode cacheMode = CacheMode.NO_CACHE;
    protected Converter<T> converter;

    public Request(String url) {
        this.url = url;
    }

    public R cacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return (R) this;
    }

    public R retryCount(int retryCount) {
        this.retryCount = retryCount;
        return (R) this;
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    public R converter(Converter<T> converter) {
        this.converter = converter;
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    public <E> E adapt(CallAdapter<T, E> adapter) {
        return adapter.adapt(this::fetch);
    }

    public okhttp3.Call getRawCall() {
        return OkGo.getInstance().getOkHttpClient().newCall(generateRequest());
    }

    protected abstract okhttp3.Request generateRequest();

    /**
     * Runs the request and converts the body. A failed connection or a 404 or 5xx answer falls
     * back on the stored response when the cache mode allows it.
     */
    private T fetch() throws Throwable {
        File cache = cacheMode == CacheMode.NO_CACHE ? null : cacheFile();
        Response response;
        byte[] body = null;
        try {
            response = executeWithRetries();
            if (cache != null) {
                body = response.body().bytes();
                response = response.newBuilder().body(ResponseBody.create(response.body().contentType(), body)).build();
            }
        } catch (IOException e) {
            if (cache == null || !cache.exists()
                    || (cacheTime != -1 && cache.lastModified() + cacheTime < System.currentTimeMillis())) {
                throw e;
            }
            response = new Response.Builder().request(generateRequest()).protocol(Protocol.HTTP_1_1)
                    .code(200).message("OK").body(ResponseBody.create(null, Okio.buffer(Okio.source(cache)).readByteArray()))
                    .build();
        }
        try {
            T result = converter.convertResponse(response);
            if (body != null) {
                try (OutputStream out = new FileOutputStream(cache)) {
                    out.write(body);
                }
            }
            return result;
        } finally {
            response.close();
        }
    }

    private Response executeWithRetries() throws IOException {
        for (int tries = 0; ; tries++) {
            try {
                Response response = getRawCall().execute();
                if (response.code() == 404 || response.code() >= 500) {
                    response.close();
                    throw new IOException("HTTP " + response.code() + " for " + url);
                }
                return response;
            } catch (IOException e) {
                if (tries >= retryCount) {
                    throw e;
                }
            }
        }
    }

    /** The stored response of this URL, in the app's cache folder; null before OkGo.init. */
    private File cacheFile() throws NoSuchAlgorithmException {
        Context context = OkGo.getInstance().getContext();
        if (context == null) {
            return null;
        }
        File folder = new File(context.getCacheDir(), "okgo");
        folder.mkdirs();
        StringBuilder name = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8))) {
            name.append(String.format("%02x", b));
        }
        return new File(folder, name.toString());
    }
}
