/*
 * Subclasses Glide's RequestOptions so that option chains return GlideRequestOptions. Most
 * overrides call the matching Glide method and cast its result. Each cast holds while Glide
 * returns this object or a copy of the same class. decode and lock keep the RequestOptions return
 * type and forward to decodeType and lockAsOptions, and clone forwards to cloneAsOptions.
 * retainAnimation exposes useAnimationPool under another name.
 */
package com.fentarex.library.widgets.imagepreview.progress;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequestOptions extends RequestOptions implements Cloneable {

    /**
     * Returns super.clone() cast. The cast throws ClassCastException unless that call yields a
     * GlideRequestOptions.
     */
    public final GlideRequestOptions cloneAsOptions() {
        return (GlideRequestOptions) super.clone();
    }

    /**
     * This cast has the same condition as cloneAsOptions: super.lock() must yield a
     * GlideRequestOptions.
     */
    public final GlideRequestOptions lockAsOptions() {
        return (GlideRequestOptions) super.lock();
    }

    @Override
    public GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.centerCrop();
    }

    @Override
    public GlideRequestOptions fitCenter() {
        return (GlideRequestOptions) super.fitCenter();
    }

    @Override
    public GlideRequestOptions centerInside() {
        return (GlideRequestOptions) super.centerInside();
    }

    @Override
    public GlideRequestOptions circleCrop() {
        return (GlideRequestOptions) super.circleCrop();
    }

    @Override
    public GlideRequestOptions dontTransform() {
        // dontTransform and dontAnimate switch Glide features off rather than setting a value.
        return (GlideRequestOptions) super.dontTransform();
    }

    @Override
    public GlideRequestOptions dontAnimate() {
        return (GlideRequestOptions) super.dontAnimate();
    }

    /**
     * The raw decode(Class) override forwards to the named method, and that calls super. If the
     * named method called this.decode(...) instead, the call would recurse forever.
     */
    @Override
    public RequestOptions decode(Class<?> resourceClass) {
        return decodeType(resourceClass);
    }

    @Override
    public GlideRequestOptions sizeMultiplier(float sizeMultiplier) {
        return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public GlideRequestOptions override(int width, int height) {
        return (GlideRequestOptions) super.override(width, height);
    }

    @Override
    public GlideRequestOptions priority(Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    /**
     * The generic signature keeps option and value types matched.
     */
    @Override
    public final <T> GlideRequestOptions set(Option<T> option, T value) {
        return (GlideRequestOptions) super.set(option, value);
    }

    @Override
    public final GlideRequestOptions transform(Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.transform(transformation);
    }

    @Override
    public final GlideRequestOptions downsample(DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.downsample(strategy);
    }

    @Override
    public GlideRequestOptions apply(BaseRequestOptions<?> o1) {
        return (GlideRequestOptions) super.apply(o1);
    }

    @Override
    public GlideRequestOptions placeholder(int resourceId) {
        return (GlideRequestOptions) super.placeholder(resourceId);
    }

    @Override
    public GlideRequestOptions signature(Key signature) {
        return (GlideRequestOptions) super.signature(signature);
    }

    @Override
    public GlideRequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    /**
     * Declares the narrowed return type that the raw decode override cannot have.
     */
    public GlideRequestOptions decodeType(Class<?> resourceClass) {
        return (GlideRequestOptions) super.decode(resourceClass);
    }

    @Override
    public GlideRequestOptions skipMemoryCache(boolean skipMemoryCache) {
        return (GlideRequestOptions) super.skipMemoryCache(skipMemoryCache);
    }

    /**
     * clone() ends in cloneAsOptions, so copies keep this type.
     */
    @Override
    public GlideRequestOptions clone() {
        return cloneAsOptions();
    }

    /**
     * lock() routes to lockAsOptions, which calls super.lock(), not this.lock(), so there is no loop.
     */
    @Override
    public RequestOptions lock() {
        return lockAsOptions();
    }

    @Override
    public final GlideRequestOptions error(int resourceId) {
        return (GlideRequestOptions) super.error(resourceId);
    }

    public final GlideRequestOptions retainAnimation(boolean retainAnimation) {
        // Sets the same Glide option as useAnimationPool; the flag is passed unchanged.
        return (GlideRequestOptions) super.useAnimationPool(retainAnimation);
    }
}
