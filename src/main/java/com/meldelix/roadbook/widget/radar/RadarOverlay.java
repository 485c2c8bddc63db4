/*
 * Animates a radar on an AMap map with two ground overlays centered on position: a ring drawn from
 * the background drawable and a sweep-gradient disc that keeps rotating. Setters configure the
 * object before start. start renders both textures and posts two tasks to Handlers on the calling
 * thread; those tasks add the overlays. The sweep task then starts a ValueAnimator whose every
 * update advances the bearing and moves the sweep to the latest position. Radius and transparency
 * are read only when the overlays are added; rotateStep, sweepCycles and position are read on each
 * update.
 */
package com.meldelix.roadbook.widget.radar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.GroundOverlay;
import com.amap.api.maps.model.GroundOverlayOptions;
import com.amap.api.maps.model.LatLng;
import com.meldelix.roadbook.R;

public class RadarOverlay {
    private AMap map;
    private LatLng position;
    private LatLng lastPosition;
    // 添加扫描覆盖物的Handler
    private Handler overlayHandler;
    // 添加脉冲覆盖物的Handler
    private Handler pulseHandler;
    // 动画覆盖物
    private GroundOverlay sweepOverlay, pulseOverlay;
    // 扫描覆盖物的旋转动画
    private ValueAnimator rotateAnimator;
    private float pulseTransparency = 0.5f;
    // 雷达覆盖物的半径(米)，可通过外部修改
    private volatile int radius = 2000;
    // 雷达覆盖物扫描区域的填充颜色
    private int fillColor = 0x00000000;
    // 雷达覆盖物扫描区域的边框颜色
    private int strokeColor = 0x38728f;
    // 雷达覆盖物扫描区域边框宽度
    private int strokeWidth = 4;
    // 标识雷达覆盖物是否已启动
    private boolean started = false;
    // 扫描覆盖物的当前角度
    private int bearing = 0;
    private boolean isReverse = false;
    // 扫描覆盖物的透明度
    private float sweepTransparency = 0.5f;
    // 是否执行旋转
    private boolean isRotating = false;
    // 扫描波图像
    private BitmapDescriptor fillImage, gradientImage;
    private GradientDrawable background;
    // 旋转周期
    private int sweepCycles = 1;
    // 旋转的步长
    private int rotateStep = 2;
    // 扫描波的渐变色数组
    private int[] gradientColors = {0x38728f, 0xff38728f};
    // 添加扫描覆盖物并启动旋转
    private final Runnable addSweepTask = new Runnable() {
        @Override
        public void run() {
            // The sweep disc covers radius metres around position, so its size stays at the radius
            // current when this task runs.
            sweepOverlay = map.addGroundOverlay(new GroundOverlayOptions()
                    .position(position, radius)
                    .transparency(sweepTransparency)
                    .image(gradientImage));
            startRotation();
        }
    };

    private final Runnable addPulseTask = new Runnable() {
        @Override
        public void run() {
            // The ring is strokeWidth wider than the sweep; for example, radius 2000 gives 2004.
            // The animator does not move it, so it stays where it was added.
            pulseOverlay = map.addGroundOverlay(new GroundOverlayOptions()
                    .position(position, radius + strokeWidth)
                    .transparency(pulseTransparency)
                    .image(fillImage));
        }
    };

    public RadarOverlay(final AMap map, LatLng latLng, Context context) {
        this.map = map;
        this.position = latLng;
        this.lastPosition = latLng;
        background = (GradientDrawable) ContextCompat.getDrawable(context, R.drawable.map_radar_background);
    }

    private void startRotation() {
        // 旋转动画执行器
        rotateAnimator = ValueAnimator.ofInt(0, 360);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // With isRotating true, the sweep swings back and forth: sweepProgress flips
                // direction at sweepCycles * 720. With sweepCycles 1 and rotateStep 2 that is 720
                // after 360 updates, and back to 0 after 360 more. As initialized, isRotating is
                // false and the else branch keeps turning one way.
                if (isRotating) {
                    // 判断扫描波图像扫描完成并开始逆时针旋转
                    if (sweepProgress >= sweepCycles * 720)
                        isReverse = true;
                    // 判断扫描波图像逆时针旋转完成并开始顺时针旋转
                    if (sweepProgress <= 0)
                        isReverse = false;
                    // 实现扫描波图像的逆时针旋转
                    if (isReverse) {
                        // Java's % keeps the sign, so going backwards from 0 gives -2, -4 and so
                        // on down to -358, then wraps to 0.
                        bearing = (bearing - rotateStep) % 360;
                        sweepProgress -= rotateStep;
                    } else {
                        // 实现扫描波图像的顺时针旋转
                        bearing = (bearing + rotateStep) % 360;
                        sweepProgress += rotateStep;
                    }
                } else {// 实现扫描波图像的持续旋转
                    bearing = (bearing + rotateStep) % 360;
                }
                // 设置扫描图层的bearing
                sweepOverlay.setBearing(bearing);
                // 更新扫描波覆盖物的位置
                if (position != lastPosition)
                    sweepOverlay.setPosition(position);
            }
        });
        rotateAnimator.start();
    }


    private int sweepProgress = 0;

    /**
     * 构建动画覆盖物的纹理
     */
    private void buildTextures() {
        // 设置面状覆盖物的填充色
        background.setColor(fillColor);
        // 设置面状覆盖物的边框度和边框颜色
        background.setStroke(RadarUtils.dpToPx(strokeWidth), strokeColor);
        // 面状覆盖物的填充图片
        fillImage = RadarUtils.toBitmapDescriptor(background);
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, gradientColors);
        // 渐变模式为扫描渐变
        drawable.setGradientType(GradientDrawable.SWEEP_GRADIENT);
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setSize(1200, 1200);
        gradientImage = RadarUtils.toBitmapDescriptor(drawable);
    }


    public RadarOverlay setPulseTransparency(float pulseTransparency) {
        this.pulseTransparency = pulseTransparency;
        return this;
    }

    public RadarOverlay setSweepCycles(int sweepCycles) {
        this.sweepCycles = sweepCycles;
        return this;
    }

    /*
    * 设置扫描波图像的渐变色
    * @param startColor 渐变色起始颜色
    * @param endColor 渐变色终止颜色
    * */
    public RadarOverlay setGradientColors(int startColor, int endColor) {
        // The shared array is changed in place. Only textures built by a later start call use the
        // new colors, and an overlay already on the map keeps its image.
        gradientColors[0] = startColor;
        gradientColors[1] = endColor;
        return this;
    }

    public RadarOverlay setPosition(LatLng position) {
        // The animator compares position and lastPosition by reference, so passing a new LatLng
        // object here makes every later update move the sweep.
        this.lastPosition = this.position;
        this.position = position;
        return this;
    }


    /**
     * 获取雷达覆盖物启动状态
     */
    public boolean isStarted() {
        return started;
    }

    /**
     * 设置扫描覆盖物透明度
     *
     * @param transparency 透明度(0~1)
     * @return 雷达覆盖物实体
     */
    public RadarOverlay setSweepTransparency(float transparency) {
        this.sweepTransparency = transparency;
        return this;
    }

    /**
     * 设置旋转覆盖物的旋转步长
     *
     * @param step 旋转步长，旋转步长越大，旋转速度越快
     * @return 雷达覆盖物的实体
     */
    public RadarOverlay setRotateStep(int step) {
        this.rotateStep = step;
        return this;
    }


    /**
     * 设置雷达覆盖物的半径(米)
     *
     * @param radius 雷达覆盖面的半径(米)
     * @return 雷达覆盖物的实体
     */
    public RadarOverlay setRadius(int radius) {
        // Clamps to a minimum of 200 m, so 150 becomes 200; only overlays added after this call
        // use the new value.
        this.radius = radius < 200 ? 200 : radius;
        return this;
    }

    /**
     * 设置雷达覆盖物的边框颜色
     *
     * @return 雷达覆盖物的实体
     */
    public RadarOverlay setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }

    /**
     * Textures are rebuilt on every call, but overlays are added only on the first. started
     * becomes true at once, before the posted tasks run.
     */
    public void start() {
        //构建纹理
        buildTextures();
        // 标识未启动状态
        if (!started) {
            // new Handler() binds to the calling thread's Looper, so start must be called on a
            // thread that has one.
            overlayHandler = new Handler();
            // 将添加工作交给Handler处理
            overlayHandler.post(addSweepTask);

            pulseHandler = new Handler();
            pulseHandler.post(addPulseTask);

            started = true;
        }
    }

}
