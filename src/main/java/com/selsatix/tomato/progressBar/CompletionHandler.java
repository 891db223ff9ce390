/*
 * Turns AnimationRunnable's message 0 into an AnimationEndListener call on the looper thread where
 * the bar created this handler.
 */
package com.selsatix.tomato.progressBar;

import android.os.Handler;
import android.os.Message;

class CompletionHandler extends Handler
{

    final RoundProgressBar bar;

    CompletionHandler(RoundProgressBar roundProgressBar)
    {
        bar = roundProgressBar;
    }

    public void handleMessage(Message message)
    {
        switch (message.what)
        {
            case 0:
                // The listener is the one stored by startAnimation.
                bar.animationListener.onAnimationEnd();
                break;
            default:
                break;
        }
        super.handleMessage(message);
    }
}
