package com.fentarex.library.widgets.imagepreview.progress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * RequestManager whose builders are GlideRequestBuilder and whose stored options are always
 * GlideRequestOptions.
 */
public class GlideRequestManager extends RequestManager {

    public GlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * The raw a(Class) forwards to asType, so builders made here are GlideRequestBuilder. Fields a
     * and b are passed through as they are.
     */
    @Override
    public RequestBuilder a(Class resourceClass) {
        return asType(resourceClass);
    }

    public <ResourceType> GlideRequestBuilder<ResourceType> asType(Class<ResourceType> resourceClass) {
        return new GlideRequestBuilder<>(a, this, resourceClass, b);
    }

    /**
     * f, g, h and i map to asBitmap, asGif, asDrawable and asFile. Those call super, so there is
     * no loop back into these overrides.
     */
    @Override
    public RequestBuilder f() {
        return asBitmap();
    }

    @Override
    public RequestBuilder g() {
        return asGif();
    }

    @Override
    public RequestBuilder h() {
        return asDrawable();
    }

    @Override
    public RequestBuilder i() {
        return asFile();
    }

    /**
     * The cast requires super.f() to return a GlideRequestBuilder; otherwise it throws
     * ClassCastException.
     */
    public GlideRequestBuilder<Bitmap> asBitmap() {
        return (GlideRequestBuilder<Bitmap>) super.f();
    }

    public GlideRequestBuilder<GifDrawable> asGif() {
        return (GlideRequestBuilder<GifDrawable>) super.g();
    }

    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>) super.h();
    }

    public GlideRequestBuilder<File> asFile() {
        return (GlideRequestBuilder<File>) super.i();
    }

    /**
     * Loading from a Bitmap, Integer or String yields a Drawable builder.
     */
    @Override
    public GlideRequestBuilder<Drawable> a(Bitmap bitmap) {
        return (GlideRequestBuilder<Drawable>) super.a(bitmap);
    }

    @Override
    public GlideRequestBuilder<Drawable> a(Integer resourceId) {
        return (GlideRequestBuilder<Drawable>) super.a(resourceId);
    }

    @Override
    public GlideRequestBuilder<Drawable> a(String string) {
        return (GlideRequestBuilder<Drawable>) super.a(string);
    }

    @Override
    protected void a(RequestOptions requestOptions) {
        // Plain options are wrapped so that the stored options are always GlideRequestOptions
        if (!(requestOptions instanceof GlideRequestOptions)) {
            requestOptions = new GlideRequestOptions().apply(requestOptions);
        }
        super.a(requestOptions);
    }
}
