/*
 * Worker-thread animation that takes the bar's current progress down to 0 over about 500 ms on a
 * decelerating curve, redrawing through setProgress every 10 ms.
 */
package com.selsatix.tomato.progressBar;

class ResetRunnable implements Runnable
{

    final RoundProgressBar bar;

    ResetRunnable(RoundProgressBar roundProgressBar)
    {
        bar = roundProgressBar;
    }

    public void run()
    {
        float totalValue = bar.progress;
        bar.progress = 100;
        long elapsed = 0;
        boolean forward = true;
        while (forward)
        {
            // E.g. from 60, progress is 60 - 60*0.75 = 15 at elapsed 250; at elapsed 500 it
            // reaches 0 and the loop stops.
            bar.progress = totalValue - totalValue * bar.decelerateInterpolator.getInterpolation(elapsed / 500f);
            elapsed += 10;
            if (bar.progress <= 0)
            {
                forward = false;
            }
            bar.setProgress(bar.progress);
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
