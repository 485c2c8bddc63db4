// Stand-in for the debug logger com.debug.log.Logger (no artifact has it): writes to android.util.Log.
package com.debug.log;

import android.util.Log;

import java.util.Arrays;

public class Logger {
    private static final String TAG = "Logger";

    public static void d(String msg) { Log.d(TAG, String.valueOf(msg)); }

    /** Arrays are printed by their items. */
    public static void d(Object obj) {
        String s = obj != null && obj.getClass().isArray() ? Arrays.deepToString(new Object[]{obj}) : String.valueOf(obj);
        Log.d(TAG, s);
    }

    public static void log(String msg) { Log.d(TAG, String.valueOf(msg)); }
    public static void log(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }
    public static void logValue(String name, boolean value) { Log.d(TAG, name + value); }
    public static void logValue(String name, String value) { Log.d(TAG, name + value); }
    public static void print(String msg) { Log.i(TAG, String.valueOf(msg)); }
}
