/*
 * Binder returned by TimeService.onBind, so clients in the same process reach the service through
 * getService.
 */
package com.selsatix.tomato.timer;

import android.os.Binder;

public class LocalBinder extends Binder
{
    final TimeService service;

    public LocalBinder(TimeService timeService)
    {
        service = timeService;
    }

    public TimeService getService()
    {
        return service;
    }
}
