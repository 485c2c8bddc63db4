/*
 * Two static helpers for map widgets: one converts density-independent pixels to device pixels
 * using the system display density, and the other paints a drawable into a bitmap that the map SDK
 * can use as an overlay texture.
 */
package com.meldelix.roadbook.widget.radar;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;

class RadarUtils {
    static int dpToPx(int dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive input; for
        // example, 10 dp at density 2.75 is 27.5, plus 0.5 is 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 按 drawable 的固有尺寸画成 Bitmap 作为地图覆盖物纹理
     */
    static BitmapDescriptor toBitmapDescriptor(Drawable drawable) {
        // The drawable must report a positive intrinsic width and height, because createBitmap
        // rejects zero or negative sizes.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }
}
