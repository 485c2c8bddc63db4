package com.util.common;

import android.os.Handler;
import android.os.Looper;

/**
 * Helper class for functions that must execute on UI/Main thread.
 */
public final class MainThreadPoster {

    /**
     * Posts even when already on the main thread, so the action always runs later, never inline.
     */
    public static void runOnMainThread(Runnable action) {
        // A new Handler per call is bound to the main looper, so the caller may be on any thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(action);
    }
}
