/*
 * Glide circle-crop transformation for avatars and covers, inheriting all cropping from
 * CircleCrop.
 */
package com.meldelix.roadbook.widget;

import android.content.Context;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/**
 * Glide 圆形裁剪（头像、封面）
 */
public class CircleTransform extends CircleCrop {
    public CircleTransform(Context context) {
        super();
    }
}
