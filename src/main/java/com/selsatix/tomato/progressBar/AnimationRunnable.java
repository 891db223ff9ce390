/*
 * Runs on the worker thread that RoundProgressBar.startAnimation starts, and animates the bar's
 * finish. The ring widens on a decelerating curve while it fades, and an accelerating arcOffset
 * narrows the painted stroke. Each 10 ms step writes the bar's package fields and calls
 * postInvalidate. At the end it sends message 0 to completionHandler, which calls the listener.
 */
package com.selsatix.tomato.progressBar;

import android.os.Message;

class AnimationRunnable implements Runnable
{

    final RoundProgressBar bar;

    AnimationRunnable(RoundProgressBar roundProgressBar)
    {
        bar = roundProgressBar;
    }

    public void run()
    {
        // Growth target is radius, as last set by onDraw or the constructor, less half the initial
        // stroke, truncated; e.g. radius 100 and stroke 10 give 95.
        float totalGrow = (int) (bar.radius - bar.defaultStrokeWidth / 2);
        long elapsed = 0;
        float currentWidth = bar.strokeWidth;
        // Full progress, so the whole ring shows while it expands.
        bar.progress = 100;
        while (bar.animating)
        {
            // Both curves take elapsed/500, so the run lasts about 500 ms; at elapsed 250 the
            // decelerating value is 0.75 and the accelerating one 0.25.
            float ratio = bar.decelerateInterpolator.getInterpolation(elapsed / 500f);
            float secondRatio = bar.accelerateInterpolator.getInterpolation(elapsed / 500f);
            bar.strokeWidth = currentWidth + totalGrow * ratio;
            bar.alpha = (int) (255 * (1 - ratio));
            bar.arcOffset = (int) (bar.radius * secondRatio);
            // Keeps the painted width, strokeWidth minus arcOffset, at no less than 100.
            if (bar.strokeWidth - bar.arcOffset < 100)
            {
                bar.arcOffset = bar.strokeWidth - 100;
            }
            elapsed += 10;
            // Clearing animating ends the loop after this pass's redraw and sleep; alpha 0 and
            // arcOffset 0 leave the ring invisible at its grown width.
            if (elapsed >= 500 || bar.strokeWidth >= totalGrow)
            {
                bar.animating = false;
                bar.alpha = 0;

                Message message = new Message();
                message.what = 0;
                bar.arcOffset = 0;
                bar.completionHandler.sendMessage(message);
            }
            bar.postInvalidate();
            try
            {
                Thread.sleep(10);
            } catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }
    }
}
