/*
 * Shows a short toast unless the shared static enabled flag has been set to false.
 */
package com.meldelix.roadbook.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static boolean enabled = true;

    public static void showToast(Context context, CharSequence content) {
        if (enabled) {
            Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
        }
    }
}
