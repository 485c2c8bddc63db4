/*
 * Draws an animated row of vertical bars as a playing indicator. onLayout computes the baseline,
 * the gap that spreads barCount bars across the padded width, and random starting heights. onDraw
 * paints each bar upward from the baseline. start launches one background thread running
 * WaveRunnable, which rewrites the shared Bar heights from a moving sine wave and posts to a
 * Handler that calls invalidate; stop interrupts that thread so that start can make a new one.
 */
package com.meldelix.roadbook.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.meldelix.roadbook.util.CommonUtils;
import com.meldelix.roadbook.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 播放语音时的图标
 */

public class VoicePlayingIcon extends View {
    private Paint barPaint;//柱子画笔
    private int barCount;//一页内柱子的个数
    private float barWidth;//柱子宽度
    private float baseline;//基准线（就是竖线的底部所在的那一条线）
    private float barLeft;//竖线的起始位置
    private float barGap;//两条柱子间的间隙
    private List<Bar> bars;//竖条集合
    private Thread animThread;//执行动画的线程


    private int barColor = Color.RED;//竖线颜色
    private boolean isRunning = false;
    private int animDelay;//每执行一次动画，线程延时的时间


    public VoicePlayingIcon(Context context) {
        super(context);
        initPaint();
    }

    public VoicePlayingIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.voisePlayingIconAttr);
        // Attributes are read by index: 0 is the color, 1 the bar count (default 4), 3 the bar
        // width in dp (default 5), and 2 the frame delay in milliseconds (default 40).
        barColor = typedArray.getColor(0, Color.RED);
        barCount = typedArray.getInt(1, 4);
        barWidth = CommonUtils.dpToPx(typedArray.getFloat(3, 5), getContext());
        animDelay = typedArray.getInt(2, 40);
        initPaint();
    }

    public VoicePlayingIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.voisePlayingIconAttr);
        barColor = typedArray.getColor(0, Color.RED);
        barCount = typedArray.getInt(1, 4);
        barWidth = CommonUtils.dpToPx(typedArray.getFloat(3, 5), getContext());
        animDelay = typedArray.getInt(2, 40);
        initPaint();
    }


    /**
     * The no-argument Handler binds to the Looper of the thread that builds the view. Each message
     * posted by the animation thread therefore runs invalidate on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler invalidateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            invalidate();
        }
    };

    private void initPaint() {
        barPaint = new Paint();
        barPaint.setAntiAlias(true);
        barPaint.setColor(barColor);
        bars = new ArrayList<>();
    }

    /**
     * 开始播放
     */
    public void start() {
        // Only one animation thread exists at a time. Repeated start calls are ignored until stop
        // clears the field.
        if (animThread == null) {
            animThread = new Thread(new WaveRunnable());
            animThread.start();
        }

    }

    /**
     * 停止播放
     */
    public void stop() {
        try {
            if (animThread != null) {
                // The interrupt either throws InterruptedException out of sleep or is caught by
                // the Thread.interrupted check, and both paths end the loop. Nulling the field
                // lets start create a fresh thread. The following invalidate redraws the bars at
                // their last heights.
                animThread.interrupt();
                animThread = null;
            }
            invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This is reset on every draw, so bar i starts at paddingLeft + i * (barWidth + barGap).
        barLeft = getPaddingLeft();
        for (int i = 0; i < bars.size(); i++) {
            canvas.drawRect(barLeft, baseline - bars.get(i).getHeight2(), barLeft + barWidth, baseline, barPaint);
            barLeft += barWidth + barGap;
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        //基线
        baseline = getHeight() - getPaddingBottom();
        Random random = new Random();
        if (bars != null) {
            bars.clear();
        }
        for (int i = 0; i < barCount; i++) {
            float barHeight = getHeight() - getPaddingBottom() - getPaddingTop();
            // nextInt(10) + 1 yields 1 to 10, so each starting height is 10% to 100% of the
            // content height. The heights are re-rolled on every layout pass.
            barHeight = (float) ((random.nextInt(10) + 1) * 0.1 * barHeight);
            Bar bar = new Bar(barHeight);
            bars.add(bar);
        }
        // Example: width 100, no padding, barWidth 10 and 4 bars give (100 - 40) / 3 = 20 px gaps.
        // The last bar then ends at the right padding.
        barGap = (getWidth() - getPaddingLeft() - getPaddingRight() - barWidth * barCount) / (barCount - 1);
    }


    public class WaveRunnable implements Runnable {

        @Override
        public void run() {
            // i is the wave phase and advances by 0.1 each frame; the frame rate is set by
            // animDelay.
            for (float i = 0; i < Integer.MAX_VALUE; i = (float) (i + 0.1)) {
                try {
                    // Only the list is copied. The Bar objects are shared, so setHeight here
                    // changes what onDraw paints.
                    List<Bar> bars = new ArrayList<>();
                    bars.addAll(VoicePlayingIcon.this.bars);
                    for (int j = 0; j < bars.size(); j++) {
                        // Adding j offsets neighbouring bars by one radian. At i = 0, bar 0 gets 0
                        // and bar 1 gets sin 1, about 0.84 of the content height.
                        float percent = (float) Math.abs(Math.sin(j + i));
                        bars.get(j).setHeight(percent * (baseline - getPaddingTop()));
                    }
                    Thread.sleep(animDelay);
                    // Thread.interrupted clears the flag. If the flag was set, the loop ends
                    // instead of posting another redraw.
                    if (!Thread.interrupted()) {
                        invalidateHandler.sendEmptyMessage(0);
                    } else {
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            }
        }
    }

    /**
     * Holds one bar's height in pixels above the baseline; the animation thread writes it and
     * onDraw reads it.
     */
    public class Bar {
        private float height;

        public Bar(float height) {
            this.height = height;
        }

        public float getHeight2() {
            return height;
        }

        public void setHeight(float height) {
            this.height = height;
        }
    }

}
