// Stand-in for AMap's MapView (native GL renderer, not on the JVM): a plain FrameLayout whose AMap keeps what the code puts on it.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final AMap map = new AMap();

    public MapView(Context context) { super(context); }
    public MapView(Context context, AttributeSet attrs) { super(context, attrs); }
    public MapView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public AMap getMap() { return map; }

    /** The map is "loaded" once created, as the real view reports after its first frame. */
    public void onCreate(Bundle savedInstanceState) {
        new Handler(Looper.getMainLooper()).post(map::notifyLoaded);
    }
    public void onResume() {}
    public void onPause() {}
    public void onSaveInstanceState(Bundle outState) {}
    public void onDestroy() { map.clear(); }
}
