/*
 * View used for the countdown circle; as given, it only forwards the two standard constructors.
 */
package com.meldelix.roadbook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 导航页倒计时圆圈（count_down、count_down_ph）
 */
public class CircleCountDownView extends View {
    public CircleCountDownView(Context context) {
        super(context);
    }

    public CircleCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
