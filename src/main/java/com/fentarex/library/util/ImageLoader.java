/*
 * Wraps a Glide RequestManager bound to a Context or a Fragment, so requests follow that owner's
 * lifecycle, and offers loads into views or targets with circle, rounded and blur transforms, plus
 * blocking downloads. Each placeholder load uses the same drawable while loading and on error.
 * Blurring is done by the inner transformation, which shrinks the bitmap and then box-blurs it
 * horizontally and then vertically. Its equals, hashCode and disk cache key are built from radius
 * and sampling, so Glide can cache and reuse blurred results per setting.
 */
package com.fentarex.library.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.security.MessageDigest;

/**
 * 图片加载（Glide）：普通、圆形、圆角、模糊，以及下载
 */
public class ImageLoader {

    private final Context context;
    private final RequestManager requestManager;

    public ImageLoader(Context context) {
        this.context = context;
        this.requestManager = Glide.with(context);
    }

    public ImageLoader(Fragment fragment) {
        // fragment.getContext returns null while the fragment is not attached, so the context
        // field can be null here; the request manager follows the fragment's lifecycle.
        this.context = fragment.getContext();
        this.requestManager = Glide.with(fragment);
    }

    public void loadImage(Object model, ImageView imageView, int placeholder) {
        requestManager.load(model).apply(placeholder(placeholder)).into(imageView);
    }

    public void loadImage(Object model, int placeholder, Target<Drawable> target) {
        requestManager.load(model).apply(placeholder(placeholder)).into(target);
    }

    public void loadCircleImage(Object model, ImageView imageView, int placeholder) {
        requestManager.load(model).apply(placeholder(placeholder).circleCrop()).into(imageView);
    }

    /**
     * 圆角图，radius 为像素
     */
    public void loadRoundImage(Object model, ImageView imageView, int radius, int placeholder) {
        // CenterCrop runs before RoundedCorners so corners are cut on the final cropped size; the
        // radius is raised to at least 1 pixel.
        requestManager.load(model).apply(placeholder(placeholder).transforms(new CenterCrop(), new RoundedCorners(Math.max(1, radius)))).into(imageView);
    }

    public void loadBitmap(Object model, int placeholder, Target<Bitmap> target) {
        requestManager.asBitmap().load(model).apply(placeholder(placeholder)).into(target);
    }

    /**
     * 模糊图：先按 sampling 缩小，再以 radius 模糊
     */
    public void loadBlur(Object model, ImageView imageView, int radius, int sampling) {
        // bitmapTransform makes the blur the only transformation and adds no placeholder, unlike
        // loadBlurInto.
        requestManager.load(model).apply(RequestOptions.bitmapTransform(new BlurTransformation(radius, sampling))).into(imageView);
    }

    public void loadBlurInto(Object model, int radius, int sampling, int placeholder, Target<Drawable> target) {
        requestManager.load(model).apply(placeholder(placeholder).transform(new BlurTransformation(radius, sampling))).into(target);
    }

    /**
     * 下载图片，结果在调用线程回调。会阻塞，须在后台线程调用（如 IntentService）
     */
    public void downloadBitmap(String url, final DownloadCallback<Bitmap> callback) {
        Bitmap resource;
        try {
            // submit().get() waits on the calling thread until Glide finishes; any exception,
            // including interruption, becomes onFailure carrying the URL.
            resource = requestManager.asBitmap().load(url).submit().get();
        } catch (Exception e) {
            callback.onFailure("download failed: " + url);
            return;
        }
        callback.onSuccess(resource);
    }

    public void downloadGif(String url, RequestListener<GifDrawable> listener) {
        // submit without a target only starts the load; the result reaches the caller solely
        // through the listener.
        requestManager.asGif().load(url).listener(listener).submit();
    }

    /**
     * 图片在 Glide 磁盘缓存中的文件路径（没有则先下载），失败为 null。会阻塞，须在后台线程调用
     */
    public String getCacheFilePath(String url) {
        try {
            // downloadOnly fetches the original source into Glide's disk cache and hands back that
            // cached File.
            return requestManager.downloadOnly().load(url).submit().get().getAbsolutePath();
        } catch (Exception e) {
            LogUtil.error("ImageLoader", String.valueOf(e));
            return null;
        }
    }

    public static void clearMemory(Context context) {
        Glide.get(context).clearMemory();
    }

    private static RequestOptions placeholder(int placeholder) {
        return new RequestOptions().placeholder(placeholder).error(placeholder);
    }

    public interface DownloadCallback<T> {
        void onSuccess(T resource);

        void onFailure(String errorMsg);
    }

    /**
     * 缩小后做两遍（横、纵）均值模糊
     */
    private static class BlurTransformation extends BitmapTransformation {

        private final int radius;
        private final int sampling;

        BlurTransformation(int radius, int sampling) {
            this.radius = Math.max(1, radius);
            this.sampling = Math.max(1, sampling);
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // Integer division shrinks by sampling with a floor of 1 pixel, e.g. 1000x600 with
            // sampling 4 gives 250x150.
            int width = Math.max(1, toTransform.getWidth() / sampling);
            int height = Math.max(1, toTransform.getHeight() / sampling);
            Bitmap scaled = Bitmap.createScaledBitmap(toTransform, width, height, true);
            int[] pixels = new int[width * height];
            scaled.getPixels(pixels, 0, width, 0, 0, width, height);
            // The inner pass runs along rows (step 1, rows width apart) and the outer along
            // columns (step width, columns 1 apart); together they approximate a square box blur.
            pixels = blur(blur(pixels, width, height, 1, width), width, height, width, 1);
            // copy gives a mutable ARGB_8888 bitmap, which setPixels needs to write into.
            Bitmap result = scaled.copy(Bitmap.Config.ARGB_8888, true);
            result.setPixels(pixels, 0, width, 0, 0, width, height);
            return result;
        }

        /**
         * step 为相邻像素的下标差（1 横向，width 纵向），line 为相邻行（列）的下标差
         */
        private int[] blur(int[] in, int width, int height, int step, int line) {
            int[] out = new int[in.length];
            // count is the number of pixels per pass and lines the number of passes, e.g. a
            // 250x150 image gives 250 pixels over 150 rows for the horizontal pass and 150 pixels
            // over 250 columns for the vertical one.
            int count = step == 1 ? width : height;
            int lines = step == 1 ? height : width;
            for (int l = 0; l < lines; l++) {
                for (int i = 0; i < count; i++) {
                    int a = 0, r = 0, g = 0, b = 0, n = 0;
                    // The window is clamped at the edges so border pixels average fewer
                    // neighbours, e.g. radius 2 at i = 0 averages indices 0 to 2 with n = 3.
                    for (int k = Math.max(0, i - radius); k <= Math.min(count - 1, i + radius); k++) {
                        int p = in[l * line + k * step];
                        // The unsigned shift keeps alpha in 0 to 255; a signed shift would make an
                        // opaque pixel's alpha negative.
                        a += p >>> 24;
                        r += (p >> 16) & 0xff;
                        g += (p >> 8) & 0xff;
                        b += p & 0xff;
                        n++;
                    }
                    // Each channel mean is truncated by integer division and packed back into one
                    // ARGB int.
                    out[l * line + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | b / n;
                }
            }
            return out;
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            // The key must differ for each radius and sampling pair so that a cached blur of other
            // settings is never returned.
            messageDigest.update(("blur" + radius + "_" + sampling).getBytes());
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof BlurTransformation && ((BlurTransformation) o).radius == radius && ((BlurTransformation) o).sampling == sampling;
        }

        @Override
        public int hashCode() {
            return ("blur" + radius + "_" + sampling).hashCode();
        }
    }
}
