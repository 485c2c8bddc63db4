// Stand-in for AMap's AMapNaviView (navigation engine's native view, not served): a plain FrameLayout keeping its options.
package com.amap.api.navi;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AMapNaviView extends FrameLayout {
    private AMapNaviViewOptions viewOptions = new AMapNaviViewOptions();

    public AMapNaviView(Context context) { super(context); }
    public AMapNaviView(Context context, AttributeSet attrs) { super(context, attrs); }
    public AMapNaviView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    /**
     * These lifecycle calls do nothing here, whereas the SDK view drives its map renderer through
     * them.
     */
    public void onCreate(Bundle savedInstanceState) {}
    public void onResume() {}
    public void onPause() {}
    public void onDestroy() {}
    public void onSaveInstanceState(Bundle outState) {}
    public void setViewOptions(AMapNaviViewOptions options) { viewOptions = options; }
}
