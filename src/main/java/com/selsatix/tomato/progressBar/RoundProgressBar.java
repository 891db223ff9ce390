/*
 * Custom view that draws a ring with a progress arc over it, both with the same stroke width and
 * alpha, and shares its drawing state with two worker runnables. startAnimation runs
 * AnimationRunnable, which widens and fades the ring and reports through CompletionHandler to an
 * AnimationEndListener. animateToZero runs ResetRunnable, which eases progress down through
 * setProgress. The runnables write the package fields from their own threads and request redraws
 * with postInvalidate, which may be called off the UI thread; onDraw reads those fields on each
 * frame.
 */
package com.selsatix.tomato.progressBar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.selsatix.tomato.R;

public class RoundProgressBar extends View
{

    private int circleColor;
    private int progressColor;
    private int textColor;
    private float textSize;
    /**
     * Current stroke width; the finish animation grows it, and resetProgress and startAnimation
     * restore it from defaultStrokeWidth.
     */
    float strokeWidth;
    private int maxProgress;
    private int startAngle;
    /**
     * Starts as a dimension resource and is recomputed on every draw from the view width, so
     * AnimationRunnable sees the last drawn value.
     */
    int radius;
    /**
     * 圆环的样式（空心或者实新）
     */
    private int style;
    /**
     * True while the finish animation runs; it guards startAnimation and ends AnimationRunnable's
     * loop.
     */
    boolean animating = false;
    float progress = 0;
    /**
     * Subtracted from strokeWidth to give the painted width.
     */
    float arcOffset = 0;
    float defaultStrokeWidth;
    private boolean started = false;
    private Runnable animateInRunnable;
    Handler completionHandler;
    private Runnable resetRunnable;
    AnimationEndListener animationListener;
    int alpha;
    private Paint paint;
    DecelerateInterpolator decelerateInterpolator;
    AccelerateInterpolator accelerateInterpolator;

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        // A Handler built without a Looper binds to the constructing thread's Looper, so end
        // callbacks arrive on that thread.
        completionHandler = new CompletionHandler(this);
        paint = new Paint();
        decelerateInterpolator = new DecelerateInterpolator();
        accelerateInterpolator = new AccelerateInterpolator();
        animateInRunnable = new AnimationRunnable(this);
        resetRunnable = new ResetRunnable(this);
        // 获取自定义属性和默认值
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
        radius = context.getResources().getDimensionPixelSize((R.dimen.total_tt_view_height));
        alpha = 255;
        // 获取外圆的颜色
        circleColor = mTypedArray.getColor(R.styleable.RoundProgressBar_circleColor, Color.RED);

        // 获取进度条的颜色
        progressColor = mTypedArray.getColor(R.styleable.RoundProgressBar_progressColor, Color.GREEN);

        // 获取中间进度百分比的字符串的颜色
        textColor = mTypedArray.getColor(R.styleable.RoundProgressBar_textColor, Color.GREEN);

        // 获取中间进度百分比的字符串的字体
        textSize = mTypedArray.getDimension(R.styleable.RoundProgressBar_textSize, 15);

        // 获取圆环的宽度
        strokeWidth = mTypedArray.getDimension(R.styleable.RoundProgressBar_roundWidth, 5);

        // 最大进度
        maxProgress = mTypedArray.getInteger(R.styleable.RoundProgressBar_maxNum, 100);
        startAngle = mTypedArray.getInteger(R.styleable.RoundProgressBar_startAngle, -90);
        // 读取是否显示进度百分比，结果未使用
        mTypedArray.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, false);

        // 获取进度条的样式
        style = mTypedArray.getInt(R.styleable.RoundProgressBar_BarStyle, 0);
        // Saved after the attribute is read, so the width can be restored after the animation
        // changes strokeWidth.
        defaultStrokeWidth = strokeWidth;
        mTypedArray.recycle();
    }

    public RoundProgressBar(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context)
    {
        this(context, null);
    }

    public void resetProgress()
    {
        this.progress = 0;
        this.strokeWidth = defaultStrokeWidth;
        this.alpha = 255;
        postInvalidate();
    }

    /**
     * Ignored while an animation runs; the width is reset before the worker thread starts, so
     * growth begins from the default.
     */
    public void startAnimation(AnimationEndListener animationListener)
    {
        if (!animating)
        {
            animating = true;
            this.animationListener = animationListener;
            strokeWidth = defaultStrokeWidth;
            Thread thread = new Thread(animateInRunnable);
            thread.start();
        }
    }

    /**
     * Each call starts another thread, with no check for one already running.
     */
    public void animateToZero()
    {
        Thread thread = new Thread(resetRunnable);
        thread.start();
    }

    public synchronized float getProgress()
    {
        return progress;
    }

    public int getTextColor()
    {
        return textColor;
    }

    public float getTextSize()
    {
        return textSize;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        int centre = getWidth() / 2; // 获取圆心的x坐标
        // Keeps the stroke inside the view: e.g. width 200 and stroke 10 give centre 100 and
        // radius 95.
        radius = (int) (centre - strokeWidth / 2); // 圆环的半径
        paint.setColor(circleColor); // 设置圆环的颜色
        paint.setStyle(Style.STROKE); // 设置空心
        // Ring and arc share strokeWidth minus arcOffset and the current alpha, so the finish
        // animation narrows and fades both.
        paint.setStrokeWidth(strokeWidth - arcOffset); // 设置圆环的宽度
        paint.setAntiAlias(true); // 消除锯齿
        paint.setAlpha(alpha);
        canvas.drawCircle(centre, centre, radius, paint); // 画出圆环
        paint.setStrokeWidth(strokeWidth - arcOffset); // 设置进度条的宽度
        paint.setColor(progressColor); // 设置进度的颜色
        paint.setAlpha(alpha);
        RectF oval = new RectF(centre - radius, centre - radius, centre + radius, centre + radius); // 用于定义的圆弧的形状和大小的界限

        switch (style)
        {
            case 0: // 空心
            {
                paint.setStyle(Style.STROKE);
                // Sweep is 360*progress/maxProgress clockwise from startAngle; e.g. 25 of 100
                // sweeps 90 degrees, starting at the top with the default -90.
                canvas.drawArc(oval, startAngle, 360 * progress / maxProgress, false, paint); // 根据进度画圆弧
                break;
            }
            case 1: // 满心
            {
                paint.setStyle(Style.FILL_AND_STROKE);
                if (progress != 0)
                {
                    canvas.drawArc(oval, startAngle, 360 * progress / maxProgress, true, paint); // 根据进度画圆弧
                }
                break;
            }
        }
    }

    public void setCircleColor(int circleColor)
    {
        this.circleColor = circleColor;
    }

    /**
     * Clamps into 0..maxProgress, so 130 becomes 100 and -5 becomes 0. After clamping, the last
     * check fails only for NaN, which leaves the stored progress unchanged.
     */
    public synchronized void setProgress(float progress)
    {
        if (progress < 0)
        {
            progress = 0;
        }
        if (progress > maxProgress)
        {
            progress = maxProgress;
        }
        if (progress <= maxProgress)
        {
            this.progress = progress;
            postInvalidate();
        }

    }

    public void setTextColor(int textColor)
    {
        this.textColor = textColor;
    }

    public void setTextSize(float textSize)
    {
        this.textSize = textSize;
    }
}
