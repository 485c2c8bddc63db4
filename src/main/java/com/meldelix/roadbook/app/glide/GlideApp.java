/*
 * Static entry point that wraps Glide's RequestManager for a context in GlideRequests, so chained
 * loads return GlideRequestBuilder.
 */
package com.meldelix.roadbook.app.glide;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * 图片加载入口：GlideApp.with(context).load(...)...into(imageView)
 */
public final class GlideApp {
    /**
     * No instances: the class offers only the static with.
     */
    private GlideApp() {
    }

    /**
     * 请求跟随 context（Activity 等）的生命周期
     */
    public static GlideRequests with(Context context) {
        return new GlideRequests(Glide.with(context));
    }
}
