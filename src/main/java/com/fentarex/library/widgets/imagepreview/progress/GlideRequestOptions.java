package com.fentarex.library.widgets.imagepreview.progress;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Typed subclass of RequestOptions. Every chained call returns GlideRequestOptions, so callers
 * keep the subtype without casting.
 */
public final class GlideRequestOptions extends RequestOptions implements Cloneable {

    /**
     * Returns super.a() cast. The cast throws ClassCastException unless that call yields a
     * GlideRequestOptions.
     */
    public final GlideRequestOptions cloneAsOptions() {
        return (GlideRequestOptions) super.a();
    }

    public final GlideRequestOptions lockAsOptions() {
        return (GlideRequestOptions) super.d();
    }

    @Override
    public GlideRequestOptions e() {
        return (GlideRequestOptions) super.e();
    }

    @Override
    public GlideRequestOptions f() {
        return (GlideRequestOptions) super.f();
    }

    @Override
    public GlideRequestOptions g() {
        return (GlideRequestOptions) super.g();
    }

    @Override
    public GlideRequestOptions h() {
        return (GlideRequestOptions) super.h();
    }

    @Override
    public GlideRequestOptions i() {
        return (GlideRequestOptions) super.i();
    }

    @Override
    public GlideRequestOptions j() {
        return (GlideRequestOptions) super.j();
    }

    /**
     * The single-letter overrides below forward to the named methods, and those call super. If a
     * named method called this.a(...) instead, the call would recurse forever.
     */
    @Override
    public RequestOptions a() {
        return cloneAsOptions();
    }

    @Override
    public RequestOptions a(float f) {
        return sizeMultiplier(f);
    }

    @Override
    public RequestOptions a(int i) {
        return placeholder(i);
    }

    @Override
    public RequestOptions a(int i, int i1) {
        return override(i, i1);
    }

    @Override
    public RequestOptions a(Priority priority) {
        return priority(priority);
    }

    @Override
    public RequestOptions a(Option option, Object value) {
        return option(option, value);
    }

    @Override
    public RequestOptions a(Transformation transformation) {
        return transform(transformation);
    }

    @Override
    public RequestOptions a(DownsampleStrategy strategy) {
        return downsample(strategy);
    }

    /**
     * Does the same as apply(RequestOptions); both call super.a(o1) directly.
     */
    @Override
    public GlideRequestOptions a(RequestOptions o1) {
        return (GlideRequestOptions) super.a(o1);
    }

    @Override
    public RequestOptions b(int resourceId) {
        return error(resourceId);
    }

    @Override
    public RequestOptions b(Key signature) {
        return signature(signature);
    }

    @Override
    public RequestOptions b(DiskCacheStrategy diskCacheStrategy) {
        return diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public RequestOptions b(Class resourceClass) {
        return decodeType(resourceClass);
    }

    @Override
    public RequestOptions a(boolean skipMemoryCache) {
        return skipMemoryCache(skipMemoryCache);
    }

    @Override
    public RequestOptions b(boolean retainAnimation) {
        return retainAnimation(retainAnimation);
    }

    public GlideRequestOptions sizeMultiplier(float sizeMultiplier) {
        return (GlideRequestOptions) super.a(sizeMultiplier);
    }

    public GlideRequestOptions override(int width, int height) {
        return (GlideRequestOptions) super.a(width, height);
    }

    public GlideRequestOptions priority(Priority priority) {
        return (GlideRequestOptions) super.a(priority);
    }

    /**
     * The generic signature keeps option and value types matched. The raw a(Option, Object)
     * override above forwards here unchecked.
     */
    public final <T> GlideRequestOptions option(Option<T> option, T value) {
        return (GlideRequestOptions) super.a(option, value);
    }

    public final GlideRequestOptions transform(Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.a(transformation);
    }

    public final GlideRequestOptions downsample(DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.a(strategy);
    }

    public GlideRequestOptions apply(RequestOptions o1) {
        return (GlideRequestOptions) super.a(o1);
    }

    public GlideRequestOptions placeholder(int resourceId) {
        return (GlideRequestOptions) super.a(resourceId);
    }

    public GlideRequestOptions signature(Key signature) {
        return (GlideRequestOptions) super.b(signature);
    }

    public GlideRequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequestOptions) super.b(diskCacheStrategy);
    }

    public GlideRequestOptions decodeType(Class<?> resourceClass) {
        return (GlideRequestOptions) super.b(resourceClass);
    }

    public GlideRequestOptions skipMemoryCache(boolean skipMemoryCache) {
        return (GlideRequestOptions) super.a(skipMemoryCache);
    }

    /**
     * clone() and a() both end in cloneAsOptions, so copies keep this type.
     */
    @Override
    public Object clone() {
        return cloneAsOptions();
    }

    /**
     * d() routes to lockAsOptions, which calls super.d(), not this.d(), so there is no loop.
     */
    @Override
    public RequestOptions d() {
        return lockAsOptions();
    }

    public final GlideRequestOptions error(int resourceId) {
        return (GlideRequestOptions) super.b(resourceId);
    }

    public final GlideRequestOptions retainAnimation(boolean retainAnimation) {
        return (GlideRequestOptions) super.b(retainAnimation);
    }
}
