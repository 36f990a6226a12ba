package com.fentarex.library.widgets.imagepreview.progress;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * RequestBuilder subclass whose overrides only narrow the return type. Each one casts the
 * superclass result, so those calls must return a GlideRequestBuilder.
 */
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Package-private constructors: instances are built in this package, either fresh or by
     * copying another builder.
     */
    GlideRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    GlideRequestBuilder(Class<TranscodeType> transcodeClass, RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    /**
     * d() is routed to downloadOnlyRequest so that the download builder is also this subtype.
     */
    @Override
    protected RequestBuilder d() {
        return downloadOnlyRequest();
    }

    /**
     * Copies this builder with File as the transcode type, then calls a on the copy with field a.
     */
    protected GlideRequestBuilder<File> downloadOnlyRequest() {
        return new GlideRequestBuilder<>(File.class, this).a(a);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> b() {
        return (GlideRequestBuilder<TranscodeType>) super.b();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(Bitmap bitmap) {
        return (GlideRequestBuilder<TranscodeType>) super.a(bitmap);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(RequestBuilder<TranscodeType> thumbnailRequest) {
        return (GlideRequestBuilder<TranscodeType>) super.a(thumbnailRequest);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.a(transitionOptions);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(RequestListener<TranscodeType> requestListener) {
        return (GlideRequestBuilder<TranscodeType>) super.a(requestListener);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(RequestOptions requestOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.a(requestOptions);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(Integer resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.a(resourceId);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.a(model);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(String url) {
        return (GlideRequestBuilder<TranscodeType>) super.a(url);
    }

    /**
     * clone() goes through super.b(), the same call that b() makes.
     */
    @Override
    public Object clone() {
        return (GlideRequestBuilder<TranscodeType>) super.b();
    }
}
