// Stand-in for the print logger com.logging.print.Logger (no artifact has it): writes to android.util.Log.
package com.logging.print;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

public class Logger {
    private static final String TAG = "Logger";

    public static void error(String msg) { Log.e(TAG, String.valueOf(msg)); }

    /** Pretty-printed when the text is a JSON object or array, else as it is. */
    public static void json(String json) {
        String out = String.valueOf(json);
        try {
            String t = out.trim();
            if (t.startsWith("{")) out = new JSONObject(t).toString(2);
            else if (t.startsWith("[")) out = new JSONArray(t).toString(2);
        } catch (Exception e) {
            // 不是 JSON：原样输出
        }
        Log.d(TAG, out);
    }
}
