/*
 * Subclass of Glide's RequestBuilder that narrows the return type of transform, transforms and
 * placeholder. A chain such as load(...).placeholder(...).transform(...) therefore stays a
 * GlideRequestBuilder until into.
 */
package com.meldelix.roadbook.app.glide;

import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;

/**
 * Glide RequestBuilder；transform / placeholder 仍返回本类型，便于先拼好再 into
 */
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {

    /**
     * Built from an existing builder of the given transcode class; GlideRequests.load creates it
     * this way.
     */
    GlideRequestBuilder(Class<TranscodeType> transcodeClass, RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    @Override
    @SuppressWarnings({"unchecked", "varargs"})
    public GlideRequestBuilder<TranscodeType> transform(Transformation<Bitmap>... transformations) {
        // Each cast relies on the superclass method returning this same builder object.
        return (GlideRequestBuilder<TranscodeType>) super.transform(transformations);
    }

    @Override
    @SuppressWarnings({"unchecked", "varargs"})
    public GlideRequestBuilder<TranscodeType> transforms(Transformation<Bitmap>... transformations) {
        return (GlideRequestBuilder<TranscodeType>) super.transforms(transformations);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> placeholder(@DrawableRes int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.placeholder(resourceId);
    }
}
