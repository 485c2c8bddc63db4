// Stand-in for loopeer's ShadowView (a FrameLayout that draws a coloured shadow, not served): keeps the shadow
// colour and shows it as the view's outline shadow where the platform draws one.
package com.loopeer.shadow;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowView extends FrameLayout {
    private int shadowColor;

    public ShadowView(Context context) { super(context); }
    public ShadowView(Context context, AttributeSet attrs) { super(context, attrs); }
    public ShadowView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public void setShadowColor(int color) {
        shadowColor = color;
        if (Build.VERSION.SDK_INT >= 28) {
            setOutlineAmbientShadowColor(color);
            setOutlineSpotShadowColor(color);
        }
        invalidate();
    }
}
