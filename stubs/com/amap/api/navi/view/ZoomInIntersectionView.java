// Stand-in for AMap navi's ZoomInIntersectionView (native junction view, not served): a plain ImageView.
package com.amap.api.navi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ZoomInIntersectionView extends ImageView {
    public ZoomInIntersectionView(Context context) { super(context); }
    public ZoomInIntersectionView(Context context, AttributeSet attrs) { super(context, attrs); }
    public ZoomInIntersectionView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
}
