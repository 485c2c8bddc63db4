/*
 * FrameLayout used as the page indicator container; it only forwards the two standard
 * constructors.
 */
package com.meldelix.roadbook.widget.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 看图页的页码指示器容器
 */
public class MagicIndicator extends FrameLayout {
    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
