/*
 * LinearLayout used as the lane-information bar; it only forwards the two standard constructors.
 */
package com.meldelix.roadbook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 导航页车道信息栏（drive_way_view）
 */
public class DriveWayLinear extends LinearLayout {
    public DriveWayLinear(Context context) {
        super(context);
    }

    public DriveWayLinear(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
