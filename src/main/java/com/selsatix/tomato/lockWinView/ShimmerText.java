/*
 * A three-stop gradient, dim, full and dim, is built from the text colour whenever the size
 * changes and set as the text paint's shader. Each draw moves that gradient with a translation
 * matrix according to time elapsed since the first draw and asks for another frame, so the sweep
 * repeats every 1500 ms for as long as the view keeps drawing. A change of direction shows on the
 * next frame.
 */
package com.selsatix.tomato.lockWinView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text with a band of light running across it, left to right or the other way.
 */
public class ShimmerText extends TextView {
    private static final long SWEEP_MILLIS = 1500;
    private final Matrix matrix = new Matrix();
    private LinearGradient gradient;
    private boolean leftToRight = true;
    private long startTime = -1;

    public ShimmerText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLeftToRight(boolean leftToRight) {
        this.leftToRight = leftToRight;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int color = getCurrentTextColor();
        // Keeps the text colour's RGB and sets its alpha to 0x66 for the dim ends of the band.
        int dim = (color & 0x00FFFFFF) | 0x66000000;
        // The band spans from -w to 0, wholly left of the text before any shift; CLAMP spreads the
        // dim end colours over the rest of the text.
        gradient = new LinearGradient(-w, 0, 0, 0, new int[]{dim, color, dim},
                new float[]{0f, 0.5f, 1f}, Shader.TileMode.CLAMP);
        getPaint().setShader(gradient);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (gradient != null) {
            long now = SystemClock.uptimeMillis();
            // The first drawn frame becomes time zero of the sweep.
            if (startTime < 0) {
                startTime = now;
            }
            // E.g. 750 ms into a 1500 ms sweep gives 0.5, a shift of one width, which puts the
            // band's bright centre at w/2, the middle of the text.
            float share = ((now - startTime) % SWEEP_MILLIS) / (float) SWEEP_MILLIS;
            // The band travels from just before one edge to past the other.
            float shift = 2 * getWidth() * (leftToRight ? share : 1 - share);
            matrix.setTranslate(shift, 0);
            gradient.setLocalMatrix(matrix);
            // Asking for the next frame from inside onDraw keeps the animation going without a
            // timer.
            postInvalidateOnAnimation();
        }
        super.onDraw(canvas);
    }
}
