package com.selsatix.tomato.lockWinView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * Circle wave emitter. Used to underline the current target on slider layout.
 */
public class CircleWaveView extends View {

    private float centerX;
    private float centerY;

    float maxRadius;
    /**
     * Stays -1 until setCircleRadius supplies half the target's width.
     */
    private float radius = -1f;
    Paint paint;
    /**
     * Volatile because the wave thread polls this flag while stopWave clears it from the UI
     * thread; without it the loop might never see the change.
     */
    volatile boolean running = false;
    DecelerateInterpolator interpolator;
    float strokeWidth = 0f;
    /**
     * Kept between runs and never reset by startWave, so a restarted wave resumes its phase
     * instead of beginning again at zero.
     */
    long elapsed = 0;

    private Runnable waveRunnable = new WaveRunnable(this);
    /**
     * The thread that runs the current wave; an older one that has not yet seen stopWave ends at
     * its next step.
     */
    volatile Thread waveThread;

    public CircleWaveView(Context context) {
        this(context, null);
    }

    public CircleWaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleWaveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);

        interpolator = new DecelerateInterpolator();
    }

    /**
     * Initialize dimensions of wave emitter. Run with lazy invocation.
     *
     * @see #onWindowFocusChanged(boolean)
     */
    private void initGeometry() {
        centerY = getHeight() / 2f;
        // Used as the wave's largest stroke width. For example, a height of 300 gives centerY 150
        // and maxRadius 100.
        maxRadius =  getHeight() / 2f - 50f;

        startWave();
    }

    /**
     * Start wave emitter.
     */
    public void startWave() {
        // Without this guard, every focus gain would start another wave thread.
        if(!running) {
            running = true;
            waveThread = new Thread(waveRunnable);
            waveThread.start();
        }
    }

    /**
     * Stop wave emitter.
     */
    public void stopWave() {
        running = false;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        stopWave();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawCircle(centerX, centerY, radius, paint);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Height is only known after layout, so geometry is read here, and each focus gain
        // recomputes it and restarts the wave.
        if(hasFocus) {
            initGeometry();
        } else {
            stopWave();
        }
    }

    /**
     * Set X coordinate in bounds of hosting view.
     *
     * @param centerX X coordinate in bounds of hosting view
     */
    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    /**
     * Sets the radius of underlying circle. Depends on size of current target.
     *
     * @param radius circle radius
     */
    public void setCircleRadius(float radius) {
        this.radius = radius;
    }
}
