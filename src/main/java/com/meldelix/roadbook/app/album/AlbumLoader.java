/*
 * Adapts the album picker's image-loading hook to Glide: both overloads end in one Glide request
 * that loads a path or URL into the given view.
 */
package com.meldelix.roadbook.app.album;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.yanzhenjie.album.AlbumFile;

/**
 * 相册图片加载，使用 Glide
 */
public class AlbumLoader implements com.yanzhenjie.album.AlbumLoader {

    @Override
    public void load(ImageView imageView, AlbumFile albumFile) {
        // Delegates to the String overload, so album items load from their file path.
        load(imageView, albumFile.getPath());
    }

    @Override
    public void load(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }
}
