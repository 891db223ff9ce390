/*
 * Callback that RoundProgressBar's completion handler invokes once the finishing animation ends.
 */
package com.selsatix.tomato.progressBar;

public interface AnimationEndListener
{
    void onAnimationEnd();
}
