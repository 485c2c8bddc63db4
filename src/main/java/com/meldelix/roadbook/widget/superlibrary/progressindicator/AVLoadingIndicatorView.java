/*
 * View that draws eight line segments radiating from its centre, each a step more opaque than the
 * last around the circle. Each onDraw advances a step counter and schedules the next redraw 100 ms
 * later, so the faded pattern rotates for as long as the view keeps being drawn.
 */
package com.meldelix.roadbook.widget.superlibrary.progressindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 加载动画：一圈渐隐的短线（LineSpinFadeLoader）
 */
public class AVLoadingIndicatorView extends View {
    private static final int LINES = 8;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int indicatorId;
    private int step;

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setIndicatorId(int indicatorId) {
        this.indicatorId = indicatorId;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius fits the smaller half, so the spinner stays round in a view that is not
        // square; the stroke width is a fifth of it.
        float radius = Math.min(cx, cy);
        paint.setStrokeWidth(radius / 5);
        for (int i = 0; i < LINES; i++) {
            // In integer math, the alpha for line i is 255*(k+1)/8 with k = (i+step) mod 8; for
            // example, i 3 and step 6 give k 1 and alpha 63.
            paint.setAlpha(255 * ((i + step) % LINES + 1) / LINES);
            canvas.save();
            canvas.rotate(360f * i / LINES, cx, cy);
            // Each segment runs from 90% to 50% of the radius above the centre, and is then
            // rotated about the centre into its place.
            canvas.drawLine(cx, cy - radius * 0.9f, cx, cy - radius * 0.5f, paint);
            canvas.restore();
        }
        step = (step + 1) % LINES;
        postInvalidateDelayed(100);
    }
}
