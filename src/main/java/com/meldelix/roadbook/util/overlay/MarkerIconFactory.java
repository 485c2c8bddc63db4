/*
 * Builds map marker icons for route start and end points by decoding drawable resources into
 * bitmaps for the map's BitmapDescriptor.
 */
package com.meldelix.roadbook.util.overlay;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.meldelix.roadbook.R;

/**
 * 路线起点、终点的标记图标
 */
public class MarkerIconFactory {

    /**
     * @param iconRes 起点图标，0 为默认图标
     */
    public static BitmapDescriptor startIcon(Context context, int iconRes) {
        return icon(context, iconRes != 0 ? iconRes : R.mipmap.icon_map_marker_start);
    }

    public static BitmapDescriptor endIcon(Context context) {
        return icon(context, R.mipmap.icon_map_marker_end);
    }

    private static BitmapDescriptor icon(Context context, int iconRes) {
        // Decodes the resource at full size on each call; nothing is cached.
        return BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(context.getResources(), iconRes));
    }
}
