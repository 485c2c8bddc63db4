// Stand-in for the core logger com.logging.core.Logger (no artifact has it): writes to android.util.Log.
package com.logging.core;

import android.util.Log;

public class Logger {
    public static void log(String msg) { Log.d("Logger", String.valueOf(msg)); }
}
