package com.util.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Simple network utility methods.
 */
public final class NetworkUtils {

    /**
     * Returns whether the active network is connected; also true when no context
     * is available or the check itself fails.
     */
    public static boolean isNetworkConnected() {
        // With no context the method reports connected, so callers go ahead and attempt the
        // request rather than block on an unknown state.
        Context ctx = AppContextHolder.getContext();
        if (null == ctx) {
            return true;
        }

        ConnectivityManager cm = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Starts true so a failing lookup counts as connected, matching the no-context case above.
        boolean ok = true;
        try {
            NetworkInfo ni = cm.getActiveNetworkInfo();
            // No active network gives a null NetworkInfo, which counts as disconnected.
            ok = (ni != null ) && ni.isConnected();
        } catch (Exception ignore) {
        }
        return ok;
    }
}
