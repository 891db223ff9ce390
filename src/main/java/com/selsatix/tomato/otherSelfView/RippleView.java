package com.selsatix.tomato.otherSelfView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A layout that draws a ripple spreading from the touch point. A tap reaches the OnClickListener
 * at once; the RippleListener is called when the ripple has run its course.
 */
public class RippleView extends RelativeLayout {
    private static final int FRAME_RATE = 10;
    private static final int DURATION = 300;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler handler = new Handler();
    private final Runnable refreshTask = new RippleRefreshTask(this);
    private final GestureDetector gestureDetector;
    private RippleStyle rippleStyle = RippleStyle.SIMPLE;
    private RippleListener rippleListener;
    private boolean animationRunning = false;
    private int timer = 0;
    private float x;
    private float y;
    private float radiusMax;

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        paint.setColor(0x33000000);
        gestureDetector = new GestureDetector(context, new RippleGestureListener(this));
    }

    public void setOnRippleCompleteListener(RippleListener listener) {
        this.rippleListener = listener;
    }

    void startRipple(MotionEvent event) {
        if (!animationRunning) {
            x = event.getX();
            y = event.getY();
            radiusMax = Math.max(getWidth(), getHeight());
            timer = 0;
            animationRunning = true;
            invalidate();
        }
    }

    void dispatchClick(boolean longClick) {
        if (longClick) {
            performLongClick();
        } else {
            performClick();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector answers true for the lift of a single tap.
        if (gestureDetector.onTouchEvent(event)) {
            startRipple(event);
            dispatchClick(false);
        }
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (!animationRunning) {
            return;
        }
        if (timer * FRAME_RATE >= DURATION) {
            animationRunning = false;
            if (rippleListener != null) {
                rippleListener.onRippleTriggered(this);
            }
            return;
        }
        handler.postDelayed(refreshTask, FRAME_RATE);
        float radius = radiusMax * timer * FRAME_RATE / DURATION;
        canvas.drawCircle(x, y, radius, paint);
        if (rippleStyle == RippleStyle.DOUBLE) {
            canvas.drawCircle(x, y, radius / 2, paint);
        }
        timer++;
    }
}
