/*
 * Per-context request factory that wraps Glide's RequestManager; each load starts a Drawable
 * request and rewraps it as GlideRequestBuilder.
 */
package com.meldelix.roadbook.app.glide;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestManager;

/**
 * 一个 Context 的图片请求，load 返回 GlideRequestBuilder
 */
public class GlideRequests {
    /**
     * Comes from Glide.with in GlideApp, so requests follow that context's lifecycle.
     */
    private final RequestManager requestManager;

    GlideRequests(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    /**
     * model：图片 url（String）或资源 id
     */
    public GlideRequestBuilder<Drawable> load(Object model) {
        return new GlideRequestBuilder<>(Drawable.class, requestManager.load(model));
    }
}
