/*
 * Toggles TimeService when the notification button's broadcast arrives.
 */
package com.selsatix.tomato.timer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ActionReceiver extends BroadcastReceiver
{
    final TimeService service;

    public ActionReceiver(TimeService timeService)
    {
        service = timeService;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // The intent is not read; only the action registered by setupNotification reaches this
        // receiver, which starts or aborts depending on isRunning.
        if (!service.isRunning())
        {
            service.startTimer();
        } else
        {
            service.abortTimer();
        }
    }
}
