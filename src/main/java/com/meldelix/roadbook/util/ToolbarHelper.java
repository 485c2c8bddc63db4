/*
 * Lays out title bars under a translucent status bar by setting the bar's top padding to the
 * system status bar height, keeping the other paddings. Also offers device checks based on
 * manufacturer and display strings.
 */
package com.meldelix.roadbook.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;

import com.meldelix.roadbook.R;

/**
 * 沉浸式状态栏下的标题栏：标题栏顶部留出状态栏的高度
 */
public class ToolbarHelper {

    /**
     * Case-insensitive match on Build.MANUFACTURER.
     */
    public static boolean isMiui() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * Matches "flyme" anywhere in the lower-cased Build.DISPLAY; a null DISPLAY gives false.
     */
    public static boolean isFlyme() {
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme");
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the framework dimen by name; a missing resource gives 0, so no padding is
        // added.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * 页面中 id 为 toolbar 的标题栏
     */
    public static void setupToolbar(Activity activity) {
        View toolbar = activity.findViewById(R.id.toolbar);
        // Pages without a view with id toolbar are skipped silently.
        if (toolbar != null) {
            setup(activity, toolbar);
        }
    }

    public static void setupToolbar(Activity activity, View toolbar) {
        setup(activity, toolbar);
    }

    public static void setup(Activity activity, View toolbar) {
        // Replaces the top padding instead of adding to it, so calling this twice on one view does
        // not double the offset.
        toolbar.setPadding(toolbar.getPaddingLeft(), getStatusBarHeight(activity),
                toolbar.getPaddingRight(), toolbar.getPaddingBottom());
    }

    /**
     * 启动页
     */
    public static void init(Activity activity) {
        setupToolbar(activity);
    }

    /**
     * 顶部阴影同样让出状态栏
     */
    public static void applyShadow(Activity activity, View shadowView) {
        setup(activity, shadowView);
    }
}
