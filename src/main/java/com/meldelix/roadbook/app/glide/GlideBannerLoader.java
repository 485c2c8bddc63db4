/*
 * Banner image loader whose items are ImageEntity objects: empty entries show the placeholder
 * drawable, and the rest load a built URL through GlideApp.
 */
package com.meldelix.roadbook.app.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.meldelix.roadbook.R;
import com.meldelix.roadbook.model.ImageEntity;
import com.meldelix.roadbook.util.CommonUtils;
import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图的图片加载：每项是一个 ImageEntity，isEmpty 的项只显示占位图
 */
public class GlideBannerLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Any other item type in the banner's list makes this cast throw ClassCastException.
        ImageEntity image = (ImageEntity) path;
        if (image.isEmpty) {
            imageView.setImageResource(R.drawable.placeholder);
            return;
        }
        // Shows the entity's own placeholder while loading and center-crops the result to fill the
        // view.
        GlideApp.with(context).load(CommonUtils.buildImageUrl(image.resid, 1080))
                .placeholder(image.placeholder).transform(new CenterCrop()).into(imageView);
    }
}
