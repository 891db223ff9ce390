/*
 * AsyncTask that paces a progress animation in 10 ms steps on a background thread and applies each
 * step to a ProgressListener on the UI thread. Forward runs take progress from startProgress down
 * to 0 along a decelerating curve, while reverse runs hold it at startProgress until endTime. The
 * task always ends by cancelling itself, so onCancelled, not onPostExecute, reports the direction
 * back through setReversed.
 */
package com.selsatix.tomato.progressBar;

import android.os.AsyncTask;
import android.view.animation.DecelerateInterpolator;

import com.selsatix.tomato.util.Logger;

public class ProgressAnimTask extends AsyncTask<Void, Long, Integer>
{
    private final static String TAG = ProgressAnimTask.class.getSimpleName();
    private final ProgressListener listener;
    private float startProgress;
    private long startOffset;
    private long endTime;
    private long duration;
    private DecelerateInterpolator interpolator;
    private boolean reverse;

    public ProgressAnimTask(long startOffset, float startProgress, long duration, boolean reverse,
                            ProgressListener listener)
    {
        this.startOffset = startOffset;
        this.listener = listener;
        this.startProgress = startProgress;
        this.duration = duration;
        this.reverse = reverse;
        // Reverse runs keep publishing until twice the duration.
        this.endTime = 2 * duration;
        interpolator = new DecelerateInterpolator();
    }

    @Override
    protected void onProgressUpdate(Long... values)
    {
        updateProgress(values);
    }

    protected void updateProgress(Long... values)
    {
        // Updates that reach the UI thread after cancel are dropped, which can include the final
        // one.
        if (isCancelled())
        {
            return;
        }
        if (reverse)
        {
            listener.setElapsed(duration);
            listener.setProgressValue(startProgress);
        } else
        {
            listener.setElapsed(values[0]);
            // E.g. startProgress 100, duration 1000 and value 500 give 100 - 100*0.75 = 25.
            listener.setProgressValue(startProgress - startProgress * interpolator
                    .getInterpolation((float) values[0] / duration));
        }
    }

    @Override
    protected Integer doInBackground(Void... params)
    {
        return runAnimation(params);
    }

    protected Integer runAnimation(Void... params)
    {
        int index = 0;
        while (!isCancelled())
        {
            if (reverse)
            {
                // Values below duration are published; after that duration is held until value
                // reaches endTime, where the task cancels itself.
                long value = startOffset + 10 * index++;
                if (value >= duration && value < endTime)
                {
                    publishProgress(duration);
                } else if (value >= endTime)
                {
                    publishProgress(duration);
                    // cancel(false) only sets the cancelled flag, so the loop ends at its next
                    // check.
                    cancel(false);
                } else
                {
                    publishProgress(value);
                }
            } else
            {
                long value = startOffset + 10 * index++;
                if (value >= duration)
                {
                    publishProgress(duration);
                    cancel(false);
                } else
                {
                    publishProgress(value);
                }
            }
            try
            {
                Thread.sleep(10);
            } catch (InterruptedException e)
            {
                Logger.error(TAG, "", e);
            }
        }
        return 1;
    }

    @Override
    protected void onCancelled(Integer result)
    {
        finishAnimation(result);
    }

    protected void finishAnimation(Integer result)
    {
        super.onCancelled(result);
        listener.setReversed(reverse);
    }

    public void setReverse(boolean reverse)
    {
        // With the offset at endTime, the next step of either branch lands at or past the end, so
        // for a non-negative duration a running task finishes at once.
        this.startOffset = endTime;
        this.reverse = reverse;
    }
}
