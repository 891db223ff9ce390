/*
 * Receives elapsed time, progress value and final direction from ProgressAnimTask.
 */
package com.selsatix.tomato.progressBar;

public interface ProgressListener
{
    void setReversed(boolean reversed);

    void setProgressValue(float value);

    void setElapsed(long elapsed);
}
