/*
 * Exposes a shareMin method to JavaScript in a WebView through @JavascriptInterface; the method
 * only pretty-prints the received JSON to the log through Logger.json.
 */
package com.meldelix.roadbook.util;

import android.content.Context;
import android.webkit.JavascriptInterface;

public class ShareJsBridge {
    private Context context;

    public ShareJsBridge(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void shareMin(String jsonString) {
        com.orhanobut.logger.Logger.json(jsonString);
    }
}
