/*
 * Touches go to a GestureDetector with a RippleGestureListener; on a single tap the view stores
 * the touch point, starts a 300 ms animator and calls performClick. Every animator update sets the
 * radius from the elapsed fraction times the larger side and posts refreshTask to redraw. When the
 * animator ends the radius goes back to 0, the view is redrawn and the RippleListener is called.
 * The circle is drawn over the children in draw.
 */
package com.selsatix.tomato.otherSelfView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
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
    private static final int DURATION = 300;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A Handler made with no looper argument is bound to the looper of the thread that builds the
     * view.
     */
    private final Handler handler = new Handler();
    private final Runnable refreshTask = new RippleRefreshTask(this);
    private final GestureDetector gestureDetector;
    /**
     * The animator gives a fraction from 0 to 1 over DURATION milliseconds.
     */
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(DURATION);
    private RippleStyle rippleStyle = RippleStyle.SIMPLE;
    private RippleListener rippleListener;
    private float x;
    private float y;
    private float radius;

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A RelativeLayout skips its own drawing by default; this makes draw run so the circle can
        // be painted.
        setWillNotDraw(false);
        // Black at alpha 0x33, about 20 percent, so the ripple shades the content without hiding
        // it.
        paint.setColor(0x33000000);
        gestureDetector = new GestureDetector(context, new RippleGestureListener(this));
        // Each frame of the ripple is redrawn by a RippleRefreshTask; its end calls the listener.
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // E.g. a 200 by 100 view halfway through the animation gives a radius of 100.
                radius = Math.max(getWidth(), getHeight()) * animation.getAnimatedFraction();
                handler.post(refreshTask);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A zero radius hides the circle, since draw paints only when the radius is above
                // 0.
                radius = 0;
                invalidate();
                if (rippleListener != null) {
                    rippleListener.onRippleTriggered(RippleView.this);
                }
            }
        });
    }

    public void setOnRippleCompleteListener(RippleListener listener) {
        this.rippleListener = listener;
    }

    void startRipple(MotionEvent event) {
        // A tap during a running ripple neither restarts it nor moves its centre, yet
        // dispatchClick still runs for that tap, while the listener is called once per ripple.
        if (!animator.isRunning()) {
            x = event.getX();
            y = event.getY();
            animator.start();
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
        // Returning true for every event keeps the whole gesture, including the lift that the
        // detector needs, coming to this view.
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (radius > 0) {
            canvas.drawCircle(x, y, radius, paint);
            // The DOUBLE style adds an inner circle of half the radius; where the translucent
            // circles overlap the shade is darker.
            if (rippleStyle == RippleStyle.DOUBLE) {
                canvas.drawCircle(x, y, radius / 2, paint);
            }
        }
    }
}
