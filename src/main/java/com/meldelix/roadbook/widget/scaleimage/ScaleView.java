/*
 * Image view that follows a two-finger pinch by setting its own view scale, held between 1x and
 * 4x. While a pinch is in progress it reports touches as handled, so they are not passed on to
 * click handling.
 */
package com.meldelix.roadbook.widget.scaleimage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放的图片（1~4 倍）
 */
public class ScaleView extends ImageView {
    private final ScaleGestureDetector scaleDetector;
    private float scale = 1f;

    public ScaleView(Context context) {
        this(context, null);
    }

    public ScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The running scale is multiplied by the detector's factor for this event and then
                // clamped; for example, at 3.5 a factor of 1.2 gives 4.2, which is clamped to 4.
                scale = Math.max(1f, Math.min(4f, scale * detector.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector must see every event, including the one that ends the gesture, before
        // isInProgress is read.
        scaleDetector.onTouchEvent(event);
        // 缩放手势中不当作点击
        return scaleDetector.isInProgress() || super.onTouchEvent(event);
    }
}
