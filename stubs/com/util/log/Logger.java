// Stand-in for the logger com.util.log.Logger (no artifact has it): writes to android.util.Log.
package com.util.log;

import android.util.Log;

public class Logger {
    public static void debug(String msg) { Log.d("Logger", String.valueOf(msg)); }
}
