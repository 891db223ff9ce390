/*
 * Runnable that TimeService posts 30 seconds after showing the break alert, to cancel it.
 */
package com.selsatix.tomato.timer;

class BreakNotificationCanceller implements Runnable
{
    final TimeService service;

    BreakNotificationCanceller(TimeService service)
    {
        this.service = service;
    }

    @Override
    public void run()
    {
        service.cancelBreakNotification();
    }
}
