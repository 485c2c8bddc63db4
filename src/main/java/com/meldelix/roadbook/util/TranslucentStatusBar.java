/*
 * Tints an activity's status bar with a color resource: it makes the bar translucent on API 19 and
 * later, then draws a tint through SystemBarTintManager.
 */
package com.meldelix.roadbook.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

public class TranslucentStatusBar {
    private Activity activity;

    public TranslucentStatusBar(Activity activity) {
        this.activity = activity;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucent(boolean on) { //设置状态栏透明
        Window window = activity.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        final int bts = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            layoutParams.flags |= bts;
        } else {
            layoutParams.flags &= ~bts;
        }
        window.setAttributes(layoutParams);
    }

    public void setBarColor(int colorId) {
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucent(true);
        }
        // The tint manager is created on every call and runs even below API 19, where the
        // translucent flag was not set.
        com.readystatesoftware.systembartint.SystemBarTintManager systemTint = new com.readystatesoftware.systembartint.SystemBarTintManager(activity);
        systemTint.setStatusBarTintEnabled(true);
        systemTint.setStatusBarTintResource(colorId);
    }
}
