/*
 * Draws a draggable thumb bitmap between two target images and reports through SlideListener which
 * target it was released on. While dragging, onTouchEvent updates touchX and invalidates. onDraw
 * then calls drawSlider, which compares the thumb's left edge with the targets, sets leftReached
 * or rightReached, swaps the target images and starts or stops the CircleWaveView under each
 * target. On a release over neither target, SliderRunnable eases touchX back toward the thumb
 * view. onFinishInflate must run before the first draw or touch, because drawSlider and hitThumb
 * use the child views it looks up.
 */
package com.selsatix.tomato.lockWinView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selsatix.tomato.R;
import com.selsatix.tomato.util.ScreenUtils;

/**
 * Slider layout.
 */
public class SliderRelativeLayout extends RelativeLayout {

    private ImageView thumbView;

    private ImageView leftTarget;
    private ImageView rightTarget;

    private CircleWaveView leftWave;
    private CircleWaveView rightWave;

    private Bitmap thumbBitmap = null;
    /**
     * X of the thumb's centre in this layout's coordinates; it is set from touch events and driven
     * by SliderRunnable after a release.
     */
    int touchX = 0;

    private Context context;

    private SlideListener listener;

    DecelerateInterpolator interpolator;
    /**
     * Created on the constructing thread, normally the UI thread, so each step of the return
     * animation runs there.
     */
    Handler handler = new Handler();
    /**
     * Set by drawSlider and read on ACTION_UP, so a release is judged by the position at the last
     * draw, not by the up event's own coordinates.
     */
    private boolean leftReached = false;
    private boolean rightReached = false;

    public SliderRelativeLayout(Context context) {
        super(context);
        this.context = context;

        init();
    }

    public SliderRelativeLayout(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;

        init();
    }

    public SliderRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        init();
    }

    private void init() {
        if(thumbBitmap == null) {
            thumbBitmap = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.ic_slider_icon);
        }

        // Places the thumb centre at half the screen width before any touch.
        touchX = ScreenUtils.getScreenWidth() / 2;
        interpolator = new DecelerateInterpolator();
    }

    /**
     * Renders slider bar.
     *
     * @param canvas {@link android.graphics.Canvas} to draw on
     */
    private void drawSlider(Canvas canvas) {
        //Location of Paint slider canvas
        int left = touchX - thumbBitmap.getWidth() / 2;
        // left is the bitmap's left edge, touchX minus half its width; for example, touchX 540
        // with a 100-pixel bitmap gives 490.
        int top = thumbView.getTop();

        // The left target counts as reached once the bitmap's left edge passes the target's left
        // edge; for example, a target left of 40 and touchX 80 give left 30, which counts. No
        // bitmap is drawn in either reached branch.
        if(left < leftTarget.getLeft()) {
            leftReached = true;

            leftTarget.setImageResource(R.drawable.ic_slider_target_break_left_done);

            leftWave.setCenterX(leftTarget.getLeft() + leftTarget.getWidth() / 2);
            leftWave.setCircleRadius(leftTarget.getWidth() / 2);
            leftWave.setVisibility(VISIBLE);
            leftWave.startWave();
        } else if (left > rightTarget.getLeft() -  thumbView.getWidth() / 2) {
            rightTarget.setImageResource(R.drawable.ic_slider_target_pomo_right_done);
            rightReached = true;

            rightWave.setCenterX(rightTarget.getLeft() + rightTarget.getWidth() / 2);
            rightWave.setCircleRadius(rightTarget.getWidth() / 2);
            rightWave.setVisibility(VISIBLE);
            rightWave.startWave();
        } else {
            // Between the targets the static thumb view stays hidden and the bitmap is drawn in
            // its place.
            thumbView.setVisibility(GONE);
            leftReached = false;
            rightReached = false;
            // Each wave is stopped only while it is visible, so frames drawn between the targets
            // do not repeat the calls.
            if(leftWave.getVisibility()==View.VISIBLE) {
                leftWave.setVisibility(View.INVISIBLE);
                leftWave.stopWave();
            }
            if(rightWave.getVisibility()==View.VISIBLE) {
                rightWave.setVisibility(View.INVISIBLE);
                rightWave.stopWave();
            }

            leftTarget.setImageResource(R.drawable.ic_slider_target_break_left);
            rightTarget.setImageResource(R.drawable.ic_slider_target_pomo_right);

            // A negative left is replaced by 5.
            canvas.drawBitmap(thumbBitmap, left < 0 ? 5f:left, top, null);
        }
    }

    /**
     * Checks if touch event hit thumb view.
     *
     * @param event {@link android.view.MotionEvent} to check
     * @return true if event intersects with thumb bounds
     */
    private boolean hitThumb(MotionEvent event) {
        boolean hit = false;

        Rect thumbRect = new Rect();

        // The hit rectangle is in this layout's coordinates, the same space as the event delivered
        // to this layout.
        thumbView.getHitRect(thumbRect);

        int x = (int)event.getX();
        int y = (int)event.getY();

        if(thumbRect.contains(x, y)) {
            // On a hit the static view is hidden and the pressed bitmap is decoded, so drawSlider
            // paints the pressed look.
            thumbView.setVisibility(GONE);
            hit = true;
            thumbBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_slider_icon_clicked);
        }

        return hit;
    }

    /**
     * Set callback handler for target intersection.
     *
     * @param listener callback listener
     */
    public void setListener(SlideListener listener) {
        this.listener = listener;
    }

    /**
     * On draw delegate
     *
     * @param canvas {@link android.graphics.Canvas} to draw on
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawSlider(canvas);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        thumbView = (ImageView) findViewById(R.id.lock_seek);

        leftTarget = (ImageView) findViewById(R.id.left_target);
        rightTarget = (ImageView) findViewById(R.id.right_target);

        leftWave = (CircleWaveView)findViewById(R.id.left_wave);
        rightWave = (CircleWaveView)findViewById(R.id.right_wave);
    }

    /**
     * Touch events handler
     *
     * @param event stimuli info
     * @return true if event is handled
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean isHandled = true;

        int eventX = (int)event.getX();

        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchX = (int)event.getX();
                // Returning false when the thumb is missed means this layout receives no further
                // events of that gesture, so a drag must start on the thumb.
                isHandled = hitThumb(event);
                break;
            case MotionEvent.ACTION_UP:
                // The listener is called without a null check, so setListener must run before the
                // user can release the thumb.
                if(leftReached) {
                    listener.onSlideLeft();
                } else if (rightReached) {
                    listener.onSlideRight();
                } else {
                    // travelDistance is how far the thumb centre sits from its resting centre, the
                    // thumb view's left plus half the bitmap width; for example, touchX 700, view
                    // left 490 and width 100 give 160, easing touchX from 700 back to 540.
                    travelDistance = touchX - thumbView.getLeft() - thumbBitmap.getWidth() / 2;
                    originX = touchX;
                    animElapsed = 0;

                    thumbBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_slider_icon);
                    // The first step runs after 10 ms, and SliderRunnable reposts itself after
                    // that.
                    handler.postDelayed(animRunnable, 10);
                }

                break;
            case MotionEvent.ACTION_MOVE:
                // Only touchX changes here; the reached flags are updated when the redraw runs
                // drawSlider.
                touchX = eventX;
                invalidate();
                break;
            default:
                isHandled = super.onTouchEvent(event);
                break;
        }

        return isHandled;
    }

    /**
     * originX, animElapsed and travelDistance hold the return animation's state; ACTION_UP sets
     * them and SliderRunnable reads them.
     */
    int originX;
    int animElapsed;
    int travelDistance;
    Runnable animRunnable = new SliderRunnable(this);
}
